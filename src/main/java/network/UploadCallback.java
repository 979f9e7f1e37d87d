/*
 * Receives the outcome of one ImageUploader.upload, on that class's handler thread, after every
 * file has been tried.
 */
package network;

import java.util.List;

public interface UploadCallback {

    /**
     *
     * @param success 上传成功后的远程文件地址列表
     * @param failures 上传失败的本地路径
     */
    void onFinished(List<String> success, List<String> failures);
}
