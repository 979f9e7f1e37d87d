/*
 * Reads the server's answer envelope, shaped like
 * {"ANSWERS":[{"ANS_MSG_HDR":{...},"ANS_COMM_DATA":[...]}]}, and looks only at the first element
 * of ANSWERS; both methods return null on malformed JSON or a missing key instead of throwing.
 */
package network;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 响应数据解析器
 *
 */
public class ResponseParser {

	/**
	 * 解析数组型报文
	 */
	public static JSONArray parseAnswerArray(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			return jsonObject.getJSONArray("ANSWERS")
					.getJSONObject(0).getJSONArray("ANS_COMM_DATA");
		} catch (Exception e) {
			return null;
		}
	}
	public static CommonEntity parseMsgHeader(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject msgHeader = jsonObject.getJSONArray("ANSWERS")
					.getJSONObject(0).getJSONObject("ANS_MSG_HDR");
			CommonEntity entity = new CommonEntity();
			// optString gives "" for an absent header field, so only the header object itself is
			// required.
			entity.msgCode = msgHeader.optString("MSG_CODE");
			entity.msgText = msgHeader.optString("MSG_TEXT");
			entity.session = msgHeader.optString("SESSION_ID");
			return entity;
		} catch (Exception e) {
			return null;
		}
	}
}
