/*
 * Lets the user top up a balance by picking a preset amount or typing one, then paying through
 * Alipay or WeChat. A submit click validates the amount, builds a service-103 request body from
 * the current user's account data, and posts it on a background thread. An Alipay order string is
 * handed to PayTask, whose result returns to the main thread through payHandler. WeChat prepay
 * fields go into payReq and out through wxApi, and the outcome arrives as a broadcast to
 * RechargeResultReceiver.
 */
package com.evmetix.szsports.activity.alipay;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import network.ResponseParser;
import network.HttpUtils;
import network.RequestBuilder;
import network.ServiceCodes;
import network.UrlConfig;

import com.alipay.sdk.app.PayTask;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.RequestHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//用户充值
public class RechargeActivity extends BaseActivity implements OnClickListener {
	/**
	 * Registered in onCreate for the two WeChat result actions and unregistered in onDestroy; it
	 * calls back into this activity.
	 */
	private RechargeResultReceiver resultReceiver;

	TextView amount50View;
	TextView amount100View;
	TextView amount200View;
	TextView amount300View;
	EditText amountInput;
	private RadioGroup payMethodGroup;
	private RadioButton alipayRadio, wechatRadio;
	private Button rechargeButton;

	/**
	 * Set by a preset click, then overwritten on submit by the parsed input text, which is the
	 * amount actually charged.
	 */
	private double amount = 0d;
	private int payType = 1;// 支付类型1为支付宝支付，2为微信支付
	private List<String> payMethodNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recharge);
		bindViews();
		bindListeners();

		payMethodNames.add("支付宝支付");
		payMethodNames.add("微信支付");
		
		payReq = new PayReq();
		payLog = new StringBuffer();
		wxApi.registerApp("YOUR_WX_APP_ID");
	
		resultReceiver = new RechargeResultReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("wx_pay_result_success");
		filter.addAction("wx_pay_result_faile");
		// Each WeChat result broadcast is routed to onRechargeSuccess or to a failure toast by the
		// receiver.
		registerReceiver(resultReceiver, filter);
	}

	private void bindViews() {
		amount50View = (TextView) findViewById(R.id.recharge_amount_50);
		amount100View = (TextView) findViewById(R.id.recharge_amount_100);
		amount200View = (TextView) findViewById(R.id.recharge_amount_200);
		amount300View = (TextView) findViewById(R.id.recharge_amount_300);

		amountInput = (EditText) findViewById(R.id.recharge_amount_input);

		rechargeButton = (Button) findViewById(R.id.recharge_submit);

		// 标题
		((TextView) findViewById(R.id.recharge_title_text)).setText("用户充值");

		// 设置只能输入2位小数的监听器
		amountInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// For "12.345" the dot is at index 2 and 6-1-2=3 digits follow it, so the text
				// becomes "12.34" with the cursor at the end. setText fires the watcher again, but
				// the new text passes every check, so it stops there.
				if (s != null && s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						amountInput.setText(s);
						amountInput.setSelection(s.length());
					}
				}

				// A lone "." becomes "0." with the cursor after it.
				if (s != null && s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					amountInput.setText(s);
					amountInput.setSelection(2);
				}

				// Drops a leading zero that no dot follows: "05" is cut back to "0", while "0.5"
				// stays.
				if (s != null && s.toString().startsWith("0")
						&& s.toString().trim().length() > 1
						&& !s.toString().substring(1, 2).equals(".")) {
					amountInput.setText(s.subSequence(0, 1));
					amountInput.setSelection(1);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Any edit clears the preset highlights, so a typed amount never shows a preset as
				// chosen.
				amount50View.setSelected(false);
				amount100View.setSelected(false);
				amount200View.setSelected(false);
				amount300View.setSelected(false);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		payMethodGroup = (RadioGroup) findViewById(R.id.recharge_pay_method);
		alipayRadio = (RadioButton) findViewById(R.id.recharge_pay_method_alipay);
		wechatRadio = (RadioButton) findViewById(R.id.recharge_pay_method_wechat);
		alipayRadio.setChecked(true);
	}

	private void bindListeners() {

		amount50View.setOnClickListener(this);
		amount100View.setOnClickListener(this);
		amount200View.setOnClickListener(this);
		amount300View.setOnClickListener(this);

		rechargeButton.setOnClickListener(this);

	}

	/**
	 * payMethod is 1 for Alipay or 2 for WeChat, and money is the amount string, e.g. "50.0". The
	 * account codes come from the current user's RMB assets, so a logged-in user with assets is
	 * required.
	 */
	private String buildPayRequest(int payMethod, String money) {
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode103);
		params.put("cust_id", QSportsApplication.getCurrentUser()
				.getCust_id());
		params.put("sec_id", QSportsApplication.getCurrentUser()
				.getRMBAssets().getSecurity_account_code()); // 证监账号
		params.put("order_id", ""); // 商户订单号
		params.put("payment_method", String.valueOf(payMethod)); // 支付方式
		params.put("assets_code", QSportsApplication.getCurrentUser()
				.getRMBAssets().getAssets_code()); // 资金账号

		String money_password = QSportsApplication.getCurrentUser()
				.getPassword()
				+ "12345678";
		params.put("money_password", CommonUtils.md5(money_password)); // 资金密码
		params.put("digest_code", "01020101"); // 摘要代码
		params.put("orderamt", money); // 发生金额
		params.put("transtime",
				CommonUtils.formatTimestamp(System.currentTimeMillis())); // 操作时间
																			// 订单生成时间
		params.put("transtate", "1"); // 订单状态
		params.put("endtime",
				CommonUtils.formatTimestamp(System.currentTimeMillis())); // 结束时间
		params.put("content", "sport charge"); // 备注
		JSONObject requestJson = CommonUtils.toJsonObject(params);

		return RequestBuilder.buildRequestBody(requestJson,
				ServiceCodes.serviceCode103);
	}

	String alipayResponse;
	Map<String, String> alipayParams;

	/**
	 * The HTTP call blocks, so it runs off the main thread. A null, empty or "{}" reply ends the
	 * attempt with no message to the user; any other text is taken as the order string for
	 * startAlipayPay. Network errors are only printed.
	 */
	private void createAlipayOrder(String totalFee) {
		alipayParams = new HashMap<String, String>();
		alipayParams.put("order_name", "文体云充值");
		alipayParams.put("order_describe", "文体云充值");
		alipayParams.put("total_fee", totalFee);
		alipayParams.put("lbm_param", buildPayRequest(1, totalFee));
		alipayParams.put("lbm_code", ServiceCodes.serviceCode103);
		alipayParams.put("imei", CommonUtils.getDeviceId2());

		LogUtils.logDebug("paytrace", "creatpayInfoData()");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					alipayResponse = HttpUtils.httpPostForm(
							UrlConfig.alipayUrl, alipayParams);
					LogUtils.logDebug("paytrace", "huitu== " + alipayResponse);
					if (alipayResponse == null || "".equals(alipayResponse))
						return;
					else if ("{}".equals(alipayResponse))
						return;
					else
						startAlipayPay(alipayResponse);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * PayTask.pay blocks until the Alipay flow returns, so it gets its own thread; the raw result
	 * goes to payHandler as message 1 and is handled on the main thread.
	 */
	final void startAlipayPay(final String payInfoData) {

		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(RechargeActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfoData, true);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				payHandler.sendMessage(msg);
			}
		};

		// 异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_amount_50:
			amount = 50d;
			updateSelection(1);
			break;
		case R.id.recharge_amount_100:
			amount = 100d;
			updateSelection(2);
			break;
		case R.id.recharge_amount_200:
			amount = 200d;
			updateSelection(3);
			break;
		case R.id.recharge_amount_300:
			amount = 300d;
			updateSelection(4);
			break;
		// Submit reads only the input field; a preset click has already written its value there.
		case R.id.recharge_submit:
			// 先检查充值金额：不为空、大于0小于等于1W可以提交；否则提示！
			if (amountInput.getText().toString() == null
					|| "".equals(amountInput.getText().toString())) {
				ProgressDialogUtil.showToast(this, "请输入充值金额！");
				break;
			} else if (!(Double.valueOf(amountInput.getText().toString()) <= 10000
					&& Double.valueOf(amountInput.getText().toString()) > 0)) {
				ProgressDialogUtil.showToast(this, "单次充值金额不能大于10000元，或者小于等于0元！");
				break;
			} else {
				amount = Double.valueOf(amountInput.getText().toString());
			}

			// 判断是微信支付还是支付宝支付
			if (payMethodGroup.getCheckedRadioButtonId() == R.id.recharge_pay_method_alipay) {
				payType = 1;
			} else {
				payType = 2;
			}

			// 支付宝充值
			if (payType == 1) {
				// amount + "" turns 50 into "50.0", the fee string sent to the server.
				createAlipayOrder(amount + "");
			} else if (payType == 2) {
				// 微信支付充值
				createWechatOrder(amount + "");
			}

			break;
		}
	}

	Map<String, String> wechatParams;
	String wechatResponse;

	/**
	 * Reads sign, id, noncestr, timestamp and mchId from the JSON reply. Only id is required: if
	 * it is missing, getString throws, the exception is printed and nothing is sent to WeChat.
	 * Otherwise the request is sent from this same thread.
	 */
	private void createWechatOrder(String fee) {
		wechatParams = new HashMap<String, String>();
		wechatParams.put("body", "文体云充值");
		wechatParams.put("amt", CommonUtils.formatPercent(fee));
		wechatParams.put("spbill_create_ip", CommonUtils.getLocalIpAddress());
		wechatParams.put("lbm_param", buildPayRequest(2, fee)); // 微信支付（type=2）
		wechatParams.put("lbm_code", ServiceCodes.serviceCode103);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					wechatResponse = HttpUtils.httpPostForm(
							UrlConfig.wechatPayUrl, wechatParams);
					LogUtils.logDebug("paytrace", "wxResult==" + wechatResponse);
					if (wechatResponse != null && !"".equals(wechatResponse)) {
						JSONObject json = new JSONObject(wechatResponse);
						payLog = new StringBuffer(json.optString(wechatResponse));

						wechatSign = json.optString("sign");
						prepayId = json.getString("id");
						nonceStr = json.optString("noncestr");
						timeStamp = json.optString("timestamp");
						partnerId = json.optString("mchId");

						fillPayReq();
						sendWechatPay();
					}

					payHandler.sendEmptyMessage(3);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	String nonceStr;// 随机字符串
	String timeStamp;// 时间戳
	String partnerId;// 商户号
	String wechatSign;
	StringBuffer payLog;

	/**
	 * Must run after createWechatOrder has set the prepay fields and before sendWechatPay. The app
	 * id and package value are fixed, and the sign is the server's, not computed here.
	 */
	final void fillPayReq() {
		payReq.appId = "YOUR_WX_APP_ID";
		payReq.partnerId = partnerId;// 商户号
		payReq.prepayId = prepayId;// 预支付交易会话ID
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = nonceStr;
		payReq.timeStamp = timeStamp;
		/**
		 * 签名
		 */
		payReq.sign = wechatSign;
		payLog.append("sign\n" + payReq.sign + "\n\n");

		LogUtils.logDebug("paytrace", "sb" + payLog.toString());
	}

	final void sendWechatPay() {
		wxApi.registerApp("YOUR_WX_APP_ID");
		wxApi.sendReq(payReq);
	}

	/**
	 * Cases 1 to 4 map to 50, 100, 200 and 300. setText runs first because it triggers
	 * beforeTextChanged, which clears every highlight, and the switch then sets the chosen one.
	 * For 100 the text is "100.0" and the cursor goes to 5.
	 */
	private void updateSelection(int selection) {
		amountInput.setText(amount + "");
		amountInput.setSelection((amount + "").length());

		switch (selection) {
		case 1:
			amount50View.setSelected(true);
			amount100View.setSelected(false);
			amount200View.setSelected(false);
			amount300View.setSelected(false);
			break;
		case 2:
			amount50View.setSelected(false);
			amount100View.setSelected(true);
			amount200View.setSelected(false);
			amount300View.setSelected(false);
			break;
		case 3:
			amount50View.setSelected(false);
			amount100View.setSelected(false);
			amount200View.setSelected(true);
			amount300View.setSelected(false);
			break;
		case 4:
			amount50View.setSelected(false);
			amount100View.setSelected(false);
			amount200View.setSelected(false);
			amount300View.setSelected(true);
			break;
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate, so the receiver stops calling into this
		// activity once it is destroyed.
		unregisterReceiver(resultReceiver);
	}

	IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	String prepayId = "";
	PayReq payReq;
	/**
	 * Created with the activity on the main thread, so the payment threads post here to show
	 * toasts and finish the activity.
	 */
	Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case 1:
				// Message 1 carries the raw Alipay result string, which PayResult parses into its
				// status.
				PayResult payResult = new PayResult((String) msg.obj);
				Log.d("paytrace", "log== " + payResult.getResult());
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					onRechargeSuccess();
				} else {
					// Status "8000" counts as neither success nor failure: the user is told to
					// check the wallet, and the activity returns RESULT_OK and finishes.
					if(TextUtils.equals(resultStatus, "8000")){
						Toast.makeText(RechargeActivity.this, "充值结果请查看我的钱包确认！", Toast.LENGTH_SHORT).show();
						setResult(RESULT_OK);
						finish();
					}else{
						Toast.makeText(RechargeActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 2:
				Toast.makeText(RechargeActivity.this, "检查结果为：" + msg.obj,Toast.LENGTH_SHORT).show();
				break;
			case 3:
				break;
			default:
				ProgressDialogUtil.dismissProgress();
				break;
			}
		};
	};

	/**
	 * Reached from payHandler for Alipay and from RechargeResultReceiver for WeChat. On every
	 * outcome of the follow-up request, RESULT_OK ends up set, but the activity is not finished
	 * here.
	 */
	final void onRechargeSuccess(){
		ProgressDialogUtil.showToast(this, "充值成功！");
		// 充值后再查询一次
		RequestHelper.operateFavourite(this, "", "2", "9", new ResultHandler() {
		
			@Override
			public void onSuccess(String response) {
				JSONArray answers = ResponseParser.parseAnswerArray(response);

				// With no answers, the result is set at once; otherwise it is set only when the
				// reward dialog is dismissed.
				if (answers == null
						|| answers.length() == 0) {
					ProgressDialogUtil.showToast(
							RechargeActivity.this, "充值成功！");
					setResult(RESULT_OK);
				}

				RequestHelper.rewardDialog
						.setOnDismissListener(new OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								if (RequestHelper.rewardDialog != null)
									RequestHelper.rewardDialog = null;
								setResult(RESULT_OK);
							}
						});
			}
		
			@Override
			public void onFailure(String reason) {
				// Failure and error still set RESULT_OK, since the charge itself had already
				// succeeded.
				setResult(RESULT_OK);
			}
		
			@Override
			public void onError(String exception) {
				setResult(RESULT_OK);
			}
		});
	}
}
