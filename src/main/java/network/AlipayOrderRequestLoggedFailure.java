/*
 * Reports a failed payWithCode Alipay order to onNetworkError on the main handler, passing
 * whatever alipayResponse currently holds.
 */
package network;

class AlipayOrderRequestLoggedFailure implements Runnable {

    final AlipayOrderRequestLogged task;

    AlipayOrderRequestLoggedFailure(AlipayOrderRequestLogged request) {
        task = request;
    }

    @Override
    public void run() {
        task.owner.callback.onNetworkError(task.owner.alipayResponse);
    }
}
