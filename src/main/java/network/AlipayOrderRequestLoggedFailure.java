package network;

class AlipayOrderRequestLoggedFailure implements Runnable {

    final AlipayOrderRequestLogged task;

    AlipayOrderRequestLoggedFailure(AlipayOrderRequestLogged alipayorderrequestlogged) {
        task = alipayorderrequestlogged;
    }

    @Override
    public void run() {
        task.owner.callback.onNetworkError(task.owner.alipayResponse);
    }
}
