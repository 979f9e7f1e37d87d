/*
 * Compresses the given images through CommonUtils and, when that yields at least one file, uploads
 * them on a new thread through UploadTask, whose results come back on mainHandler.
 */
package network;

import android.os.Handler;

import com.evmetix.szsports.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传工具类
 */
public class ImageUploader {

    static Handler mainHandler = new Handler();

    /**
     * 上传图片
     *
     * @param paths    本地图片路径列表
     * @param callback 上传结果回调
     */
    public static void upload(List<String> paths, UploadCallback callback) {
        List files = new ArrayList();
        try {
            files = CommonUtils.compressImages(paths);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If compression throws, returns null or returns an empty list, no thread starts and the
        // callback is never called.
        if (files != null && files.size() > 0) {
           new Thread(new UploadTask(files, callback)).start();
        }
    }
}
