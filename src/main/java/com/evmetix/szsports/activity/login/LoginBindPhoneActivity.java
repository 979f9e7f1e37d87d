/*
 * Binds a phone number to the account that the application currently holds, then logs that account
 * in. Tapping the code button sends the phone number with datatype 4 and keeps the reply's
 * datavalid, checktoken and flag. A flag of "0" shows the extra bind row. Submitting passes those
 * tokens, the user's account type, third account and nickname, and the typed password to the
 * register API. The returned password is stored on the user, and postBind logs in with it. That
 * step replaces the application's current user, caches it and broadcasts the login.
 */
package com.evmetix.szsports.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.my.SetGenderActivity;
import com.evmetix.szsports.entities.User;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;

import java.util.HashMap;
import java.util.Map;

import storage.UserCache;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginBindPhoneActivity extends BaseActivity implements OnClickListener{

	private EditText phoneEdit;
	private EditText codeEdit;
	TextView getCodeText;
	private EditText pwdEdit;
	private Button bindButton;

	/**
	 * Set only by a successful code request. Both are sent with the register call, and submit
	 * refuses to go on while either is empty.
	 */
	protected String dataValid;
	protected String checkToken;
	/**注册已绑定的手机号码*/
	private String phone;
	/**
	 * Starts as the application's current user. postBind replaces it with the user parsed from the
	 * login reply.
	 */
	User user;
	/**
	 * Seconds left before the code button is re-enabled. The countdown thread writes it and the UI
	 * thread reads it.
	 */
	int countdown;
	private String verifyCode;
	private SharedPreferences prefs;
	/**
	 * Copied in onCreate so they can be put back on the fresh User that postBind builds from the
	 * login reply.
	 */
	String accountType;
	String thirdAccount;
	/**
	 * Comes from the code reply. "0" shows bindLayout and, after binding, sends the user on to
	 * SetGenderActivity.
	 */
	protected String flag;
	RelativeLayout bindLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_bindphone);
		// A current user must exist here, because its account type is read on the next line.
		user=QSportsApplication.getCurrentUser();
		accountType = user.getAccounttype();
		thirdAccount = user.getThirdaccount();
		LogUtils.logDebug("LoginBindPhoneActivity",user.toString());
		initViews();
		setListeners();
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		codeEdit = (EditText) findViewById(R.id.vcode_edit);
		getCodeText = (TextView) findViewById(R.id.code_tv);
		pwdEdit = (EditText) findViewById(R.id.pwd_edit);
		bindButton = (Button) findViewById(R.id.submit_btn);
		bindLayout=(RelativeLayout)findViewById(R.id.rlho_bind);
	}

	private void setListeners() {
		bindButton.setOnClickListener(this);
		getCodeText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.code_tv:
			// The checks run in this order: network, non-empty field, mobile format, then the
			// fast-click guard. The first one that fails shows its own message and stops.
			if (!CommonUtils.checkNetworkToast(this)) {
				return;
			}
			if (!checkNotEmpty(phoneEdit, "请输入手机号"))
				return;
			if (!CommonUtils.isValidMobile(phoneEdit.getText().toString())) {
				ProgressDialogUtil.showToast(this, "请输入正确手机号");
				return;
			}
			if (!CommonUtils.isFastClick()) {
				// The phone field must be set before buildVerifyCodeParams, which reads the field
				// rather than the EditText.
				phone=phoneEdit.getText().toString();
				startCountdown();
				ProgressDialogUtil.showProgress(this, "正在获取验证码", true);
				requestVerifyCode(buildVerifyCodeParams(),ServiceCodes.serviceCode39);
			}
			break;
		case R.id.submit_btn: // bind
			// Repeated taps are dropped before any validation runs.
			if (CommonUtils.isFastClick()) {
				return;
			}
			// Both tokens arrive only from a successful code request, so this stops a bind attempt
			// made before one.
			if (TextUtils.isEmpty(checkToken)||TextUtils.isEmpty(dataValid)) {
				ProgressDialogUtil.showToast(this, "请先获取验证码");
				return;
			}
			if (!checkNotEmpty(phoneEdit, "请输入用户名") || !checkNotEmpty(codeEdit, "请输入验证码") )
				return;
			phone=phoneEdit.getText().toString();
			verifyCode=codeEdit.getText().toString();
			if (!CommonUtils.checkNetworkToast(this)) {
				return;
			}
			if (!CommonUtils.isValidMobile(phone)) {
				ProgressDialogUtil.showToast(this, "请输入正确手机号");
				return;
			}
			// The password is sent as typed and may be empty when the bind row stayed hidden.
			SportsApi.registerAccount(this,phone, dataValid, checkToken, verifyCode, user.getAccounttype(),user.getThirdaccount(),pwdEdit.getText().toString(),user.getThird_nikename(), new RequestCallback() {

				@Override
				public void onSuccess(String result) {
					JSONArray answerArray = ResponseParser.parseAnswerArray(result);
					if (answerArray != null && answerArray.length() > 0) {
						try {
							JSONObject answer = answerArray.getJSONObject(0);
							// The returned "pwd" feeds trade_pwd in buildBindParams, so it must be
							// stored before the params are built on the next line.
							user.setPassword(answer.optString("pwd"));
							postBind(buildBindParams(), ServiceCodes.serviceCode2);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					ProgressDialogUtil.showToast(LoginBindPhoneActivity.this, "绑定成功！");
					ProgressDialogUtil.dismissProgress();
					// A new user, marked by flag "0", is sent on to SetGenderActivity before this
					// screen closes.
					if(flag!=null&&"0".equals(flag)){
						startActivity(new Intent(LoginBindPhoneActivity.this,SetGenderActivity.class));
					}
					finish();
				}

				@Override
				public void onFailure(String errorMsg) {
					ProgressDialogUtil.dismissProgress();
					ProgressDialogUtil.showToast(LoginBindPhoneActivity.this, errorMsg);
				}

				@Override
				public void onError(String exception) {
					ProgressDialogUtil.dismissProgress();
					LogUtils.logDebug("Exception", exception);
					ProgressDialogUtil.showToast(LoginBindPhoneActivity.this, "绑定失败,请检查您的网络连接!");
				}
			});
			break;
		}
	}

	/**
	 * Starts from the common request fields for serviceCode2 and adds the login fields. The bound
	 * phone becomes usr_code, and the location is taken as strings from the application's static
	 * fields.
	 */
	protected JSONObject buildBindParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode2));
		params.put("login_from_type", "1");
		params.put("usr_code", phone);
		// The fixed suffix is appended to the stored password before hashing, not prepended.
		params.put("trade_pwd", CommonUtils.md5(user.getPassword()+"12345678"));
		params.put("login_ip", CommonUtils.getLocalIpAddress());
		params.put("devinfos", CommonUtils.getDeviceId2()); //设备id
		params.put("lng", QSportsApplication.longitude+"");
		params.put("lat", QSportsApplication.latitude+"");
		// The key is left out entirely when the photo key is null or empty.
		if (user.getThirdphotokey()!=null&&!"".equals(user.getThirdphotokey())) {
			params.put("thirdphotokey", user.getThirdphotokey());
		}
		return CommonUtils.toJsonObject(params);
	}
	/**
	 * 绑定后登录
	 */
	final void postBind(JSONObject params, String serviceCode) {
		HttpReqHelper.request(this, params, serviceCode, new HttpCallback() {
			@Override
			public void onSuccess(String result) {
				JSONArray answerArray = ResponseParser.parseAnswerArray(result);
				if (answerArray != null && answerArray.length() > 0) {
					try {
						Gson gson = new Gson();
						// Gson builds a brand-new User, so the account type and third account
						// saved in onCreate are restored before it becomes the application's
						// current user.
						user = gson.fromJson(answerArray.get(0).toString(), User.class);
						user.setThirdaccount(thirdAccount);
						user.setAccounttype(accountType);
						QSportsApplication.setCurrentUser(user);
					} catch (Exception e) {
						e.printStackTrace();
						ProgressDialogUtil.dismissProgress();
						ProgressDialogUtil.showToast(LoginBindPhoneActivity.this, "登录失败");
						return;
					}
				} else {
					ProgressDialogUtil.dismissProgress();
					ProgressDialogUtil.showToast(LoginBindPhoneActivity.this, "登录失败");
					return;
				}
				// Runs only once the user has been replaced and published to the application.
				onLoginSuccess();
				ProgressDialogUtil.dismissProgress();
			}

			@Override
			public void onError(CommonEntity entity) {
				ProgressDialogUtil.dismissProgress();
				ProgressDialogUtil.showToast(LoginBindPhoneActivity.this, entity.msgText);
			}

			@Override
			public void onFailure(String exception) {
				ProgressDialogUtil.dismissProgress();
				LogUtils.logDebug("Exception", exception);
				ProgressDialogUtil.showToast(LoginBindPhoneActivity.this, "登录失败,请检查您的网络连接!");
			}
		});
	}

	/**
	 * Saves the user through UserCache, marks the application logged in and broadcasts both
	 * intents. It also sets result code 20 for whichever screen started this one.
	 */
	protected void onLoginSuccess() {
		new UserCache(this).saveUser(user);
		prefs = getSharedPreferences("qsport_shareference", MODE_PRIVATE);
		QSportsApplication.isLoggedIn=true;
		sendBroadcast(new Intent("QUERY_FOLLOWER_SUCCESSFUL"));
		this.setResult(20);
		sendBroadcast(new Intent("LOGIN_SUCCESSFUL"));
	}

	/**
	 * 获取验证码
	 */
	protected void requestVerifyCode(JSONObject params, String serviceCode) {
		Toast.makeText(this, "请等待接收验证码", Toast.LENGTH_LONG).show();
		HttpReqHelper.request(this, params, serviceCode, new HttpCallback() {
			@Override
			public void onSuccess(String jsonAnswer) {
				// optString returns "" for a missing key, so a reply without flag ends up hiding
				// the bind row.
				JSONArray answerArray = ResponseParser.parseAnswerArray(jsonAnswer);

				if (answerArray != null && answerArray.length() > 0) {
					try {
						JSONObject jsonObject = (JSONObject) answerArray.get(0);
						dataValid = jsonObject.optString("datavalid");
						checkToken = jsonObject.optString("checktoken");
						flag = jsonObject.optString("flag"); // 0-新用户
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// If the reply had no answer, flag keeps whatever an earlier request set, and the
				// row follows that value.
				if(flag!=null&&"0".equals(flag)){
					bindLayout.setVisibility(View.VISIBLE);
				}else{
					bindLayout.setVisibility(View.GONE);
				}
				ProgressDialogUtil.dismissProgress();
			}

			@Override
			public void onError(CommonEntity commonEntity) {
				ProgressDialogUtil.dismissProgress();
				Toast.makeText(LoginBindPhoneActivity.this, commonEntity.msgText, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(String exception) {
				LogUtils.logDebug("Exception", exception);
				ProgressDialogUtil.dismissProgress();
			}
		});
	}

	/**
	 * 开始倒计时
	 */
	protected void startCountdown() {
		// Starts at 60 and disables the button. A background thread shows the value, sleeps one
		// second and decrements it. After about 60 steps it reaches 0, and the button is
		// re-enabled with its label restored.
		countdown = 60;
		getCodeText.setText(countdown + "");
		getCodeText.setEnabled(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (countdown != 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getCodeText.setText(countdown + "");
						}
					});
					try {
						Thread.sleep(1000);
						// The decrement happens only after a full sleep. An interrupted sleep
						// skips it and that second is counted again.
						countdown--;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (countdown == 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getCodeText.setEnabled(true);
							getCodeText.setText("获取验证码");
						}
					});
				}
			}
		}).start();
	}

	/** 获取验证码参数 */
	protected JSONObject buildVerifyCodeParams() {
		// Reads the phone field, so onClick must set it first.
		Map<String, String> simpleParams = CommonUtils.buildRequestParams(ServiceCodes.serviceCode39);
		simpleParams.put("mobileno", phone);
		simpleParams.put("datatype", "4");// 4-绑定手机
		return CommonUtils.toJsonObject(simpleParams);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
