/*
 * Adapts HttpCallback so subclasses implement only onSuccess and onFailed, with both error
 * callbacks routed to onFailed.
 */
package network;

/**
 * HttpCallback 的简化形式：服务端错误和请求异常都交给 onFailed
 */
public abstract class INetCallBack implements HttpCallback {

	public abstract void onSuccess(String response);

	public abstract void onFailed(String message);

	@Override
	public void onError(CommonEntity error) {
		// A null error entity gives onFailed a null message instead of throwing.
		onFailed(error == null ? null : error.msgText);
	}

	@Override
	public void onFailure(String error) {
		onFailed(error);
	}
}
