// Stand-in for the WeChat SDK's WXAPIFactory: makes the IWXAPI. WeChat Pay is billing, so it never
// takes money: after sendReq, WeChat's answer comes back to the app as the broadcast the pay
// screens listen for, sent with the application context on the main looper:
// "wx_pay_result_faile" (unpaid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    /** The context may not be ready yet (an activity's field initialiser); it is used at sendReq. */
    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                final Context app = context.getApplicationContext();
                final String answer = "wx_pay_result_faile";
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        app.sendBroadcast(new Intent(answer));
                    }
                });
                return true;
            }
        };
    }
}
