/*
 * Starts an Alipay or WeChat payment. pay or payWithCode stores the callback, builds a form whose
 * lbm_param field carries a JSON request for serviceCode103, and starts a worker Runnable that
 * posts it to the payment server. The Runnables read and write this object's package-private
 * fields directly, storing the server response and, for WeChat, the signing fields that
 * signPayRequest copies into payReq. Results return through payHandler or mainHandler, so an
 * instance must be built on a thread with a Looper, and only one payment should be in flight per
 * instance.
 */
package network;

import android.app.Activity;
import android.os.Handler;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 支付工具类（支持支付宝、微信支付)
 *
 */
public class PayManager {

    Activity activity;
    final IWXAPI api;
    PayCallback callback;
    Map<String, String> alipayParams;
    Map<String, String> wxParams;
    /**
     * Bound to the constructing thread's Looper; Alipay order failures are posted here so the
     * callback runs on that thread.
     */
    Handler mainHandler;
    String alipayResponse;
    /**
     * Receives message 1 with the Alipay SDK result, and message 3 from the WeChat requests, which
     * only dismisses the progress dialog.
     */
    Handler payHandler;
    private PayReq payReq;
    StringBuffer signBuffer;
    String sign;
    String prepayId;
    String nonceStr;
    String timeStamp;
    String partnerId;
    String wxResponse;

    public PayManager(Activity activity) {
        prepayId = "";
        mainHandler = new Handler();
        payHandler = new PayResultHandler(this);
        this.activity = activity;
        // The WeChat API object is created with the activity and registered before any PayReq is
        // sent; sendPayRequest registers again before each send.
        api = WXAPIFactory.createWXAPI(activity, null);
        payReq = new PayReq();
        signBuffer = new StringBuffer();
        //APPID
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 支付
     *
     * @param paymentMethod 支付方式
     * @param amount        支付金额
     * @param extra         额外参数
     * @param callback      回调
     */
    public void pay(int paymentMethod, String amount, String order, int extra, String subject, PayCallback callback) {
        // The callback is replaced on every call, so results of an earlier unfinished payment go
        // to the newest callback.
        this.callback = callback;
        // Method 1 selects Alipay and 2 selects WeChat; any other value starts nothing, and the
        // stored callback is never called.
        if (paymentMethod == 1) {
            startAlipay(amount, order, extra, subject);
        } else if (paymentMethod == 2) {
            startWeixin(amount, order, extra, subject);
        }
    }
    public void payWithCode(int paymentMethod, String amount, String order, int extra, String payCode, String subject, PayCallback callback) {
        this.callback = callback;
        if (paymentMethod == 1) {
            startAlipayWithCode(amount, order, extra, payCode, subject);
        } else if (paymentMethod == 2) {
            startWeixinWithCode(amount, order, extra, payCode, subject);
        }
    }
    /**
     * 构建充值参数
     */
    private String buildLbmParam(int paymentMethod, String amount, String order, int extra) {
        Map<String, String> paramsMap = CommonUtils.buildRequestParams(ServiceCodes.serviceCode103);
        paramsMap.put("order_number", order);
        paramsMap.put("payment_method", String.valueOf(paymentMethod));
        // These lookups chain through getCurrentUser() and getRMBAssets() with no checks, so a
        // current user with RMB assets is required.
        paramsMap.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
        paramsMap.put("sec_id", QSportsApplication.getCurrentUser().getRMBAssets().getSecurity_account_code());
        paramsMap.put("assets_code", QSportsApplication.getCurrentUser().getRMBAssets().getAssets_code());
        paramsMap.put("money_password",CommonUtils.md5(QSportsApplication.getCurrentUser().getPassword() + "12345678"));
        // 按业务类型设置摘要代码
        if (3 == extra) {
            // Values of extra from 1 to 4 each select one digest_code, and any other value leaves
            // the key out of the request entirely.
            paramsMap.put("digest_code", "02050702");
        } else if (2 == extra) {
            paramsMap.put("digest_code", "02050602");
        } else if (1 == extra) {
            paramsMap.put("digest_code", "02050503");
        }else if (4 == extra) {
            paramsMap.put("digest_code", "02050802");
        }
        paramsMap.put("orderamt", amount);
        // transtime and endtime come from two separate currentTimeMillis calls, so they can differ
        // if the clock ticks between them.
        paramsMap.put("transtime", CommonUtils.formatTimestamp(System.currentTimeMillis()));
        paramsMap.put("transtate", "1");
        paramsMap.put("endtime", CommonUtils.formatTimestamp(System.currentTimeMillis()));
        paramsMap.put("content", "sport charge");
        return RequestBuilder.buildRequestBody(CommonUtils.toJsonObject(paramsMap), ServiceCodes.serviceCode103);
    }

    /**
     * Identical to buildLbmParam except that pay_code is added after payment_method, so a change
     * to one builder usually needs the same change in the other.
     */
    private String buildLbmParamWithCode(int paymentMethod, String amount, String order, int extra, String payCode) {
        Map<String, String> paramsMap = CommonUtils.buildRequestParams(ServiceCodes.serviceCode103);
        paramsMap.put("order_number", order);
        paramsMap.put("payment_method", String.valueOf(paymentMethod));
        paramsMap.put("pay_code", payCode);
        paramsMap.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
        paramsMap.put("sec_id", QSportsApplication.getCurrentUser().getRMBAssets().getSecurity_account_code());
        paramsMap.put("assets_code", QSportsApplication.getCurrentUser().getRMBAssets().getAssets_code());
        paramsMap.put("money_password",CommonUtils.md5(QSportsApplication.getCurrentUser().getPassword() + "12345678"));
        // 按业务类型设置摘要代码
        if (3 == extra) {
            paramsMap.put("digest_code", "02050702");
        } else if (2 == extra) {
            paramsMap.put("digest_code", "02050602");
        } else if (1 == extra) {
            paramsMap.put("digest_code", "02050503");
        }else if (4 == extra) {
            paramsMap.put("digest_code", "02050802");
        }
        paramsMap.put("orderamt", amount);
        paramsMap.put("transtime", CommonUtils.formatTimestamp(System.currentTimeMillis()));
        paramsMap.put("transtate", "1");
        paramsMap.put("endtime", CommonUtils.formatTimestamp(System.currentTimeMillis()));
        paramsMap.put("content", "sport charge");
        return RequestBuilder.buildRequestBody(CommonUtils.toJsonObject(paramsMap), ServiceCodes.serviceCode103);
    }
    /**
     * 启动支付宝
     */
    private void startAlipay(String amount, String order, int extra, String subject) {
        alipayParams = new HashMap<String, String>();
        alipayParams.put("order_name", subject);
        alipayParams.put("order_describe", subject);
        alipayParams.put("total_fee", amount);
        alipayParams.put("lbm_param", buildLbmParam(1, amount, order, extra));
        alipayParams.put("lbm_code", ServiceCodes.serviceCode103);
        alipayParams.put("imei", CommonUtils.getDeviceId2());
        LogUtils.logDebug("yeqiz", "creatpayInfoData()");
        // The HTTP call cannot run on the main thread, so the order request runs on a new thread
        // and reports back through the handlers.
        new Thread(new AlipayOrderRequest(this)).start();
    }
    private void startAlipayWithCode(String amount, String order, int extra, String payCode, String subject) {
        alipayParams = new HashMap<String, String>();
        alipayParams.put("order_name", subject);
        alipayParams.put("order_describe", subject);
        alipayParams.put("total_fee", amount);
        alipayParams.put("lbm_param", buildLbmParamWithCode(1, amount, order, extra, payCode));
        alipayParams.put("lbm_code", ServiceCodes.serviceCode103);
        alipayParams.put("imei", CommonUtils.getDeviceId2());
        LogUtils.logDebug("yeqiz", "creatpayInfoData()");
        new Thread(new AlipayOrderRequestLogged(this)).start();
    }
    /**
     * 启动支付宝
     */
    final void launchAlipay(String params) throws JSONException {
            new Thread(new AlipayPayTask(this, params)).start();
    }

    /**
     * 启动微信支付
     */
    private void startWeixin(String amount, String order, int extra, String subject) {
        wxParams = new HashMap<String, String>();
        wxParams.put("body", subject);
        wxParams.put("amt", CommonUtils.formatPercent(amount) + "");
        wxParams.put("spbill_create_ip", CommonUtils.getLocalIpAddress());
        wxParams.put("lbm_param", buildLbmParam(2, amount, order, extra));
        wxParams.put("lbm_code", ServiceCodes.serviceCode103);
        new Thread(new WeixinPayRequest(this)).start();
    }

    private void startWeixinWithCode(String amount, String order, int extra, String payCode, String subject) {
        wxParams = new HashMap<String, String>();
        wxParams.put("body", subject);
        wxParams.put("amt", CommonUtils.formatPercent(amount) + "");
        wxParams.put("spbill_create_ip", CommonUtils.getLocalIpAddress());
        wxParams.put("lbm_param", buildLbmParamWithCode(2, amount, order, extra, payCode));
        wxParams.put("lbm_code", ServiceCodes.serviceCode103);
        LogUtils.logDebug("weixinpay", "creatpayInfoData()");
        new Thread(new WeixinPayRequestLogged(this)).start();
    }
    //微信支付设置
    final void signPayRequest() {
        payReq.appId = "YOUR_WECHAT_APP_ID";
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;
        // signBuffer already holds the raw response at this point, so afterwards it ends with the
        // response followed by "sign", the sign value and a blank line.
        signBuffer.append("sign\n" + payReq.sign + "\n\n");
    }

    final void sendPayRequest() {
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The boolean returned by sendReq is ignored.
        api.sendReq(payReq);
    }
}
