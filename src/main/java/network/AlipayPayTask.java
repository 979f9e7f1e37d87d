/*
 * Calls the Alipay SDK's PayTask.pay with the server's order string on its own thread, because
 * that call returns only when the payment flow ends. It sends the raw result to payHandler as
 * message 1, which PayResultHandler parses.
 */
package network;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {

    private final String orderInfo;
    final PayManager owner;

    AlipayPayTask(PayManager payManager, String orderInfo) {
        owner = payManager;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        String result = (new PayTask(owner.activity)).pay(orderInfo, true);
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        owner.payHandler.sendMessage(message);
    }

}
