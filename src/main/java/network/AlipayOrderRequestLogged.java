/*
 * Runs the same order request as AlipayOrderRequest but is started by payWithCode, so the posted
 * alipayParams carry a pay_code inside lbm_param. With the returned order string it launches the
 * Alipay SDK. Failures go through AlipayOrderRequestLoggedFailure on mainHandler so the callback
 * runs on the main thread.
 */
package network;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

import com.evmetix.szsports.util.LogUtils;

class AlipayOrderRequestLogged implements Runnable {

    final PayManager owner;

    AlipayOrderRequestLogged(PayManager payManager) {
        owner = payManager;
    }

    @Override
    public void run() {
        try {
            owner.alipayResponse = HttpUtils.httpPostForm(UrlConfig.alipayUrl, owner.alipayParams);
            LogUtils.logDebug("ali result", "huitu== "+ owner.alipayResponse);
            // A null body after a non-200 status, an empty body or "{}" all count as a failed
            // order request.
            if (owner.alipayResponse != null && !"".equals(owner.alipayResponse)&& !"{}".equals(owner.alipayResponse)) {
                owner.launchAlipay(owner.alipayResponse);
            } else {
                owner.mainHandler.post(new AlipayOrderRequestLoggedFailure(this));
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            owner.mainHandler.post(new AlipayOrderRequestLoggedFailure(this));
        } catch (IOException e) {
            e.printStackTrace();
            owner.mainHandler.post(new AlipayOrderRequestLoggedFailure(this));
        } catch (JSONException e) {
            e.printStackTrace();
            owner.mainHandler.post(new AlipayOrderRequestLoggedFailure(this));
        }
    }

}
