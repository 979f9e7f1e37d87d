/*
 * Posts the WeChat form parameters to the payment server on a worker thread, copies the signing
 * fields from the JSON reply into PayManager, and sends the signed PayReq to the WeChat app. On
 * every handled path it then sends message 3 to payHandler, which only dismisses the progress
 * dialog; no PayCallback method is called here.
 */
package network;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import com.evmetix.szsports.util.LogUtils;

class WeixinPayRequest implements Runnable {

    final PayManager owner;

    WeixinPayRequest(PayManager payManager) {
        owner = payManager;
    }

    @Override
    public void run() {
        try {
            owner.wxResponse = HttpUtils.httpPostForm(UrlConfig.wechatPayUrl, owner.wxParams);
           LogUtils.logDebug("yeqiz", "wxResult=="+owner.wxResponse);
            // A null body after a non-200 status skips the payment and reaches only the message 3
            // below.
            if (owner.wxResponse != null && !"".equals(owner.wxResponse)) {
                JSONObject jsonObject = new JSONObject(owner.wxResponse);
                owner.signBuffer = new StringBuffer(owner.wxResponse);
                owner.sign = jsonObject.optString("sign");
                // id is the only required field: getString throws when it is missing, for example
                // on a "{}" body, after sign is already stored, and nothing is sent to WeChat.
                owner.prepayId = jsonObject.getString("id");
                owner.nonceStr = jsonObject.optString("noncestr");
                owner.timeStamp = jsonObject.optString("timestamp");
                owner.partnerId = jsonObject.optString("mchId");
                owner.signPayRequest();
                owner.sendPayRequest();
            }
            owner.payHandler.sendEmptyMessage(3);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            owner.payHandler.sendEmptyMessage(3);
        } catch (IOException e) {
            e.printStackTrace();
            owner.payHandler.sendEmptyMessage(3);
        } catch (JSONException e) {
            e.printStackTrace();
            owner.payHandler.sendEmptyMessage(3);
        }
    }

}
