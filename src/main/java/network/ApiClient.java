/*
 * Sends one service request to the server. sendRequest wraps the parameters and service code with
 * RequestBuilder, posts the text to UrlConfig.kesbUrl and returns the raw response body.
 * sendRawRequest uploads a file to UrlConfig.ossUploadUrl.
 */
package network;

import com.evmetix.szsports.util.LogUtils;

import java.io.IOException;

import org.json.JSONObject;

/**
 * API请求客户端
 */
public class ApiClient {

    public static String sendRequest(JSONObject parameterObject, String serviceCode) throws IOException {
        //服务器地址
        LogUtils.logDebug("HttpConfig.HOMEHOST", UrlConfig.kesbUrl);

        String requestData = RequestBuilder.buildRequestBody(parameterObject, serviceCode);

        //发送数据
        String result = HttpUtils.httpPostText(UrlConfig.kesbUrl, requestData);


        // This log runs after the post, so if httpPostText throws, the request body is never
        // logged.
        LogUtils.logDebug("requestData", "requestData" + requestData);

        return result;

    }

    /**
     * 发送原始请求，返回原始数据
     */
    public static String sendRawRequest(String filePath, String fileName, String key) {
        return HttpUtils.uploadFile(UrlConfig.ossUploadUrl, filePath, fileName, key);
    }

}
