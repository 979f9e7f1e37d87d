/*
 * Wraps the request parameters and service code in the JSON envelope that ApiClient posts.
 */
package network;

import org.json.JSONObject;

/**
 * 请参数构造工具
 */
public class RequestBuilder {
    /**
     * 构建请求体
     */
    public static String buildRequestBody(JSONObject jsonObject, String serviceCode) {
        StringBuilder builder = new StringBuilder();
        // Any code not starting with "600", such as "7001204", is sent as "123456"; a null code
        // throws here.
        if (!serviceCode.startsWith("600")) {
            serviceCode = "123456";
        }
        builder.append("{\"REQUESTS\":[{\"REQ_COMM_DATA\":");
        builder.append(jsonObject.toString());
        builder.append(",\"REQ_MSG_HDR\":{\"SERVICE_ID\":\"").append(serviceCode).append("\"}}]}");
        return builder.toString();
    }
}
