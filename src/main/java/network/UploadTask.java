/*
 * Uploads each compressed file in turn on a worker thread through ApiClient.sendRawRequest. Each
 * path is sorted into a list of remote URLs or a list of failed local paths, and both lists are
 * posted to ImageUploader.mainHandler once the loop ends.
 */
package network;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

class UploadTask implements Runnable {
    private final UploadCallback callback;
    private final List paths;

    UploadTask(List paths, UploadCallback callback) {
        this.paths = paths;
        this.callback = callback;
    }

    @Override
    public void run() {
        List failedPaths = new ArrayList();
        List uploadedUrls = new ArrayList();
        for (int i = 0; i < paths.size(); i++) {
            File file = new File((String) paths.get(i));
            try {
                // The key joins ossPathPrefix, the user's cust_id and the file name: prefix "img",
                // id "42" and file "a.jpg" give "img/42/a.jpg", and the stored URL is ossBaseUrl
                // followed by that key.
                String key = UrlConfig.ossPathPrefix + "/" + QSportsApplication.getCurrentUser().getCust_id() + "/" + file.getName();
                String response = ApiClient.sendRawRequest((String) paths.get(i), file.getName(), key);
                if(response!=null){
	                JSONObject jsonResult = new JSONObject(response);
	                if ("1".equals(jsonResult.getString("result"))) {
	                    // The value is discarded, but getString throws when "data" is missing, so
	                    // a "1" result without data counts as a failure.
	                    jsonResult.getString("data");
	                    uploadedUrls.add(UrlConfig.ossBaseUrl + key);
	                } else {
	                    failedPaths.add(paths.get(i));
	                }
                } else {
                    failedPaths.add(paths.get(i));
                }
                // The local file is deleted after a null or parsed response, but a JSONException
                // skips this line and leaves the file on disk.
                CommonUtils.deleteFile(file.getAbsolutePath());
            } catch (JSONException e) {
                e.printStackTrace();
                failedPaths.add(paths.get(i));
            }
        }

        ImageUploader.mainHandler.post(new UploadResultRunnable(this, callback, uploadedUrls, failedPaths));
    }
}
