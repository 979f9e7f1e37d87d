/*
 * Reports a failed Alipay order request to PayCallback.onNetworkError on the main handler, passing
 * whatever alipayResponse currently holds.
 */
package network;

class AlipayOrderRequestFailure implements Runnable {

    final AlipayOrderRequest task;

    AlipayOrderRequestFailure(AlipayOrderRequest request) {
        task = request;
    }

    @Override
    public void run() {
        task.owner.callback.onNetworkError(task.owner.alipayResponse);
    }
}
