/*
 * Runs the same WeChat flow as WeixinPayRequest, but is started by payWithCode, whose lbm_param
 * carries a pay_code. It posts wxParams, fills PayManager's signing fields from the reply and
 * sends the PayReq, then signals payHandler with message 3.
 */
package network;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import com.evmetix.szsports.util.LogUtils;

class WeixinPayRequestLogged implements Runnable {

    final PayManager owner;

    WeixinPayRequestLogged(PayManager payManager) {
        owner = payManager;
    }

    @Override
    public void run() {
        try {
            owner.wxResponse = HttpUtils.httpPostForm(UrlConfig.wechatPayUrl, owner.wxParams);
            LogUtils.logDebug("weixin result", "wxResult=="+owner.wxResponse);
            if (owner.wxResponse != null && !"".equals(owner.wxResponse)) {
                // A "{}" body passes the check above and then fails at getString("id") with a
                // JSONException, so nothing is sent to WeChat.
                JSONObject jsonObject = new JSONObject(owner.wxResponse);
                owner.signBuffer = new StringBuffer(owner.wxResponse);
                owner.sign = jsonObject.optString("sign");
                owner.prepayId = jsonObject.getString("id");
                owner.nonceStr = jsonObject.optString("noncestr");
                owner.timeStamp = jsonObject.optString("timestamp");
                owner.partnerId = jsonObject.optString("mchId");
                owner.signPayRequest();
                owner.sendPayRequest();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Sending from finally means message 3 goes out exactly once, whether the request
            // succeeded, a checked exception was caught or an unchecked one is propagating.
            owner.payHandler.sendEmptyMessage(3);
        }
    }

}
