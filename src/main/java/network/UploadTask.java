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

    UploadTask(List list, UploadCallback callback1) {
        paths = list;
        callback = callback1;
    }

    @Override
    public void run() {
        List result = new ArrayList();
        List success = new ArrayList();
        for (int i = 0; i < paths.size(); i++) {
            File file = new File((String) paths.get(i));
            try {
                String key = UrlConfig.ossPathPrefix + "/" + QSportsApplication.getCurrentUser().getCust_id() + "/" + file.getName();
                String response = ApiClient.sendRawRequest((String) paths.get(i), file.getName(), key);
                if(response!=null){
	                JSONObject jsonResult = new JSONObject(response);
	                if ("1".equals(jsonResult.getString("result"))) {
	                    jsonResult.getString("data");
	                    success.add(UrlConfig.ossBaseUrl + key);
	                } else {
	                    result.add(paths.get(i));
	                }
                } else {
                    result.add(paths.get(i));
                }
                CommonUtils.deleteFile(file.getAbsolutePath());
            } catch (JSONException e) {
                e.printStackTrace();
                result.add(paths.get(i));
            }
        }

        ImageUploader.mainHandler.post(new UploadResultRunnable(this, callback, success, result));
    }
}
