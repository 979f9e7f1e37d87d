package com.evmetix.szsports.util;

/**
 * 定义请求的回调
 */
public interface RequestCallback {
	// 成功回调
	public void onSuccess(String result);
	
	// 失败回调
	public void onFailure(String errorMessage);
	
	// 错误回调
	public void onError(String errorMessage);
}
