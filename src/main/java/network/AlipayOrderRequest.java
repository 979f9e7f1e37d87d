/*
 * Posts the Alipay order form held in PayManager.alipayParams to UrlConfig.alipayUrl on a worker
 * thread. When the server returns an order string, it passes that string to launchAlipay, which
 * starts the Alipay SDK on yet another thread. Every failure is posted to mainHandler as an
 * AlipayOrderRequestFailure so the callback runs on the main thread.
 */
package network;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

import com.evmetix.szsports.util.LogUtils;

class AlipayOrderRequest implements Runnable {

    final PayManager owner;

    AlipayOrderRequest(PayManager payManager) {
        owner = payManager;
    }

    @Override
    public void run() {
        try {
            owner.alipayResponse = HttpUtils.httpPostForm(UrlConfig.alipayUrl, owner.alipayParams);
            LogUtils.logDebug("yeqiz", "huitu== "+ owner.alipayResponse);
            // httpPostForm returns null for any non-200 status, and an empty body or "{}" is also
            // treated as no order.
            if (owner.alipayResponse != null && !"".equals(owner.alipayResponse) && !"{}".equals(owner.alipayResponse)) {
                owner.launchAlipay(owner.alipayResponse);
            } else {
                owner.mainHandler.post(new AlipayOrderRequestFailure(this));
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            owner.mainHandler.post(new AlipayOrderRequestFailure(this));
        } catch (IOException e) {
            e.printStackTrace();
            owner.mainHandler.post(new AlipayOrderRequestFailure(this));
        } catch (JSONException e) {
            e.printStackTrace();
            owner.mainHandler.post(new AlipayOrderRequestFailure(this));
        }
    }

}
