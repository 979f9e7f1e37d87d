/*
 * Extracts resultStatus and result from the raw SDK string by text search; empty input leaves both
 * fields null.
 */
package com.evmetix.szsports.activity.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果,由支付SDK返回的字符串解析而来:
 * resultStatus={9000};memo={...};result={...}
 * resultStatus 为 9000 表示支付成功,8000 表示结果确认中
 */
public class AlipayResult {
	private String resultStatus;
	private String result;

	public AlipayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	/**
	 * 取 key={value} 中的 value;value 里可以含有分号
	 */
	private static String getValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		// The value ends at the first "};" after it, so a semicolon inside the braces is kept:
		// "result={a;b};memo={}" gives "a;b". The last field has no trailing ";", so it falls back
		// to the last "}" in the string: "resultStatus={9000};result={x}" gives "x" for result.
		int end = content.indexOf("};", start);
		if (end < 0) {
			end = content.lastIndexOf("}");
		}
		// If the only "}" lies before the value start, substring would throw, so null is returned
		// instead.
		if (end < start) {
			return null;
		}
		return content.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
