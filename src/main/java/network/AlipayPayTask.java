package network;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {

    private final String orderInfo;
    final PayManager owner;

    AlipayPayTask(PayManager paymanager, String s) {
        owner = paymanager;
        orderInfo = s;
    }

    @Override
    public void run() {
        String s = (new PayTask(owner.activity)).pay(orderInfo, true);
        Message message = new Message();
        message.what = 1;
        message.obj = s;
        owner.payHandler.sendMessage(message);
    }

}
