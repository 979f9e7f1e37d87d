// Stand-in for the Alipay SDK's PayTask: the Alipay payment. This is billing, so it never takes
// money: pay answers unpaid ("resultStatus={6001}", not the 9000 of a paid order) unless a test's
// own call answerPaid(true) has asked for a paid answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paid = false;

    /** For tests only: whether pay answers paid (9000) from now on; false (the default) is unpaid. */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /**
     * The activity is ignored here, as is showLoading in pay; Alipay's PayTask shows its payment
     * pages over that activity.
     */
    public PayTask(Activity activity) {
    }

    /** Runs on the caller's (worker) thread and returns Alipay's result line for the order. */
    public synchronized String pay(String orderInfo, boolean showLoading) {
        if (paid) {
            return "resultStatus={9000};result={" + orderInfo + "};memo={支付成功}";
        }
        return "resultStatus={6001};result={};memo={支付未完成}";
    }
}
