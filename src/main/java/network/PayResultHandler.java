/*
 * Runs on the thread whose Looper was current when PayManager was built and turns Alipay SDK
 * results (message 1) into callback calls; every other message, such as the 3 sent by the WeChat
 * requests, only dismisses the progress dialog.
 */
package network;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evmetix.szsports.activity.alipay.AlipayResult;
import com.evmetix.szsports.util.ProgressDialogUtil;

class PayResultHandler extends Handler {

    final PayManager owner;

    PayResultHandler(PayManager payManager) {
        owner = payManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                AlipayResult payResult = new AlipayResult((String) msg.obj);
                String resultInfo = payResult.getResult();
                Log.d("yeqiz", "log== " + resultInfo);
                // A resultStatus of "9000" calls onSuccess, "8000" calls onPending, and any other
                // status, including null, calls onFailure; each call passes the result string from
                // AlipayResult.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表 支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                   owner.callback.onSuccess(resultInfo);
                    break;
                }
                if (TextUtils.equals(resultStatus, "8000")) {
                    owner.callback.onPending(resultInfo);
                    break;
                }
                owner.callback.onFailure(resultInfo);
				break;
			default:
				ProgressDialogUtil.dismissProgress();
				break;
			}
	}

}
