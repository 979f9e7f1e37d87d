package network;

class AlipayOrderRequestFailure implements Runnable {

    final AlipayOrderRequest task;

    AlipayOrderRequestFailure(AlipayOrderRequest alipayorderrequest) {
        task = alipayorderrequest;
    }

    @Override
    public void run() {
        task.owner.callback.onNetworkError(task.owner.alipayResponse);
    }
}
