package network;

/**
 * 统一的HTTP请求结果回调输出
 */
public interface HttpCallback {

	/**
	 * 成功回调
	 * @param response
	 */
    void onSuccess(String response);

	/**
	 * 错误回调
	 * @param error
	 */
    void onError(CommonEntity error);
    
    /**
     * 请求异常回调
     */
    void onFailure(String error);
}
