/*
 * Drives phone-number registration: the user asks for an SMS code, fills in the form, and after
 * the server accepts the registration the activity logs in with the same credentials and shows a
 * success view. A code request stores the server's datavalid and checktoken answers in fields that
 * the later register request sends back, so a code must be requested before registering. The
 * register success callback calls login(), whose answer fills user, and onLoginSuccess() caches
 * that user, marks the app as logged in, saves the credentials and broadcasts. mobileNo and
 * encryptedPassword are set during validation and read by both request builders.
 */
package com.evmetix.szsports.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import storage.UserCache;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import com.google.gson.Gson;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.my.MyEditUserActivity;
import com.evmetix.szsports.entities.User;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginRegActivity extends BaseActivity implements View.OnClickListener {
	private TextView loginEntryLabel;
	private LinearLayout loginPanel;
	private ImageView closePanelImage;
	private Button registerButton;
	/**
	 * Read and changed from the countdown thread, but only inside runOnUiThread blocks.
	 */
	Button getCodeButton;
	private EditText mobileEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	/**
	 * Opened in initViews, and used only in onLoginSuccess to remember the username and hashed
	 * password.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private Intent loginIntent;
	private LinearLayout formLayout;
	private RelativeLayout successLayout;
	private Button editUserButton;
	private EditText promoteKeyEdit;
	/**
	 * Holds the promotion key text, or "0" when that field was empty.
	 */
	private String agentId;
	private String code;

	/**
	 * 用户信息(查询出来)
	 */
	protected User user;
	/**
	 * Copied from the verify-code answer; null until a code request succeeds, and sent as they are
	 * in the register parameters.
	 */
	String dataValid, checkToken;

	/**
	 * 手机号
	 */
	private String mobileNo;
	/**
	 * md5加密密码
	 */
	String encryptedPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		initViews();
		setListeners();
	}

	/**
	 * 初始化Views
	 */
	private void initViews() {
		loginEntryLabel = (TextView) findViewById(R.id.login_entry_label);
		loginPanel = (LinearLayout) findViewById(R.id.login_panel);
		getCodeButton = (Button) findViewById(R.id.btn_getcode);
		closePanelImage = (ImageView) findViewById(R.id.close_image);
		registerButton = (Button) findViewById(R.id.btn_reg);
		// The login panel starts hidden; tapping the entry label opens it and the close image
		// hides it again.
		loginPanel.setVisibility(View.GONE);
		mobileEdit = (EditText) findViewById(R.id.phone_edit);
		passwordEdit = (EditText) findViewById(R.id.pwd_edit);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_pwd_edit);
		loginEntryLabel.setVisibility(View.VISIBLE);
		editUserButton = (Button) findViewById(R.id.button_edit_userinfo);
		formLayout = (LinearLayout) findViewById(R.id.layout_form);
		successLayout = (RelativeLayout) findViewById(R.id.layout_success);
		promoteKeyEdit = (EditText) findViewById(R.id.promote_key_edit);
		codeEdit = (EditText) findViewById(R.id.edittext_code);
		// The form shows first; onLoginSuccess hides it and shows the success layout instead.
		formLayout.setVisibility(View.VISIBLE);
		successLayout.setVisibility(View.GONE);
		preferences = getSharedPreferences("qsport_shareference",
				Context.MODE_PRIVATE);
	}

	/**
	 * 设置监听器
	 */
	private void setListeners() {
		loginEntryLabel.setOnClickListener(this);
		loginPanel.setOnClickListener(this);
		closePanelImage.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		editUserButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One handler serves all six registered views; a tap on loginPanel matches no case, so
		// nothing happens.
		switch (v.getId()) {
		case R.id.btn_getcode:
			if (CommonUtils.checkNetworkToast(this)) {
				if (checkNotEmpty(mobileEdit, "请先输入手机号")) {
					if (CommonUtils.isValidMobile(mobileEdit.getText()
							.toString())) {
						// Stored in the field because buildVerifyCodeParams reads mobileNo, not
						// the edit text.
						mobileNo = mobileEdit.getText().toString();
						// The countdown starts before the request is sent, so the button stays
						// locked for 60 seconds even if the request fails.
						startCountdown();
						ProgressDialogUtil.showProgress(this, "正在获取验证码", true);
						requestVerifyCode(buildVerifyCodeParams(),
								ServiceCodes.serviceCode39);
					} else {
						ProgressDialogUtil.showToast(getApplicationContext(),
								"请输入正确手机号");
					}
				}
			}
			break;
		case R.id.login_entry_label:
			loginPanel.setVisibility(View.VISIBLE);
			loginEntryLabel.setVisibility(View.GONE);
			break;
		case R.id.close_image:
			loginPanel.setVisibility(View.GONE);
			// Clearing the key means that a later registration sends an empty promotekey and
			// open_agentid "0".
			promoteKeyEdit.setText("");
			loginEntryLabel.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_reg:
			// isFastClick filters quick repeated taps, so one tap sends at most one register
			// request.
			if (!CommonUtils.isFastClick()) {
				register();
			}
			break;
		case R.id.button_edit_userinfo:
			if (!CommonUtils.isFastClick()) {
				startActivity(new Intent(LoginRegActivity.this,
						MyEditUserActivity.class));
				// Finishing here means that going back from the edit screen does not return to
				// this form.
				finish();
			}
			break;
		}
	}

	/**
	 * 注册
	 */

	private void register() {

		// Each check shows its own message and stops. The order is network, phone present, phone
		// valid, code, password, confirm, equality, then length. For example, "12345" typed twice
		// passes the equality check but fails checkPasswordLength.
		if (CommonUtils.checkNetworkToast(this)) {
			if (checkNotEmpty(mobileEdit, "请输入手机号")) {
				if (CommonUtils.isValidMobile(mobileEdit.getText().toString())) {
					if (checkNotEmpty(codeEdit, "请输入验证码")) {
						if (checkNotEmpty(passwordEdit, "请输入密码")) {
							if (checkNotEmpty(confirmPasswordEdit, "请输入确认密码")) {

								if (passwordEdit
										.getText()
										.toString()
										.equals(confirmPasswordEdit.getText()
												.toString())) {
									mobileNo = mobileEdit.getText().toString();
									// Only the MD5 of the password is kept; it is sent as
									// trade_pwd on register and hashed again for login.
									encryptedPassword = CommonUtils.md5(passwordEdit
											.getText().toString());
									code = codeEdit.getText().toString();
									agentId = promoteKeyEdit.getText()
											.toString();
									if (agentId.equals("")) {
										agentId = "0";
									}
									// Network and phone are checked a second time after the fields
									// are read, and the length check comes last.
									if (CommonUtils.checkNetworkToast(this)) {
										if (CommonUtils.isValidMobile(mobileNo)) {
											if (checkPasswordLength()) {
												ProgressDialogUtil
														.showProgress(this,
																"正在注册...", true);
												requestRegister(
														buildRegisterParams(),
														ServiceCodes.serviceCode40);
											}
										} else {
											ProgressDialogUtil.showToast(this,
													"请输入正确手机号");
										}
									}
								} else {
									Toast.makeText(this, "两次密码不一致",
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				}
			}
		}
	}

	protected void requestRegister(JSONObject params, String serviceCode) {
		HttpReqHelper.request(this, params, serviceCode, new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				// login() reads mobileNo and encryptedPassword as register() left them, so nothing
				// may change them in between.
				login();
				ProgressDialogUtil.dismissProgress();
				Toast.makeText(LoginRegActivity.this, "注册成功",
						Toast.LENGTH_SHORT).show();
				// Called without a callback, so its result does not affect the registration flow.
				RequestHelper.operateFavourite(LoginRegActivity.this, "", "3", "0",
						null);
			}

			@Override
			public void onError(CommonEntity commonEntity) {
				ProgressDialogUtil.dismissProgress();
				Toast.makeText(LoginRegActivity.this, commonEntity.msgText,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(String exception) {
				ProgressDialogUtil.dismissProgress();
				LogUtils.logDebug("Exception", exception);
			}
		});
	}

	protected JSONObject buildRegisterParams() {
		Map<String, String> params = new HashMap<String, String>();
		// The common fields for service code 40 go in first; the form fields put after them
		// replace any entry with the same key.
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode40));
		params.put("mobileno", mobileNo);
		params.put("datavalid", dataValid);
		params.put("checktoken", checkToken);
		// The code is trimmed here, although the code field in register() keeps the untrimmed
		// text.
		params.put("datas", codeEdit.getText().toString().trim());
		// The display name is built from the phone number through maskPhone.
		params.put("name", CommonUtils.maskPhone(mobileNo));
		params.put("open_agentid", agentId);
		params.put("region_code", QSportsApplication.getCurrentUser()
				.getRegion_code());
		params.put("promotekey", promoteKeyEdit.getText().toString());
		params.put("trade_pwd", encryptedPassword);
		return CommonUtils.toJsonObject(params);
	}

	/**
	 * Runs only from the register success callback, so it logs in with the account just created.
	 */
	protected void login() {
		requestLogin(buildLoginParams(), ServiceCodes.serviceCode2);
	}

	private void requestLogin(JSONObject params, String serviceCode) {
		HttpReqHelper.request(this, params, serviceCode, new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				JSONArray array = ResponseParser.parseAnswerArray(response);
				// A null or empty answer leaves user as it was, yet onLoginSuccess still runs and
				// saves that value.
				if (array != null && array.length() > 0) {
					try {

						JSONObject userJson = (JSONObject) array.get(0);
						user = new User();
						Gson gson = new Gson();
						// The first answer element is mapped to a User by Gson, and the password
						// is then set to the single MD5 hash.
						user = gson.fromJson(userJson.toString(), User.class);
						user.setPassword(encryptedPassword);
						QSportsApplication.setCurrentUser(user);
					} catch (Exception e) {
						// Parse errors are only printed, and the flow goes on to onLoginSuccess.
						e.printStackTrace();
					}
				}
				onLoginSuccess();
				ProgressDialogUtil.dismissProgress();
				LogUtils.logDebug("LoginRegActivity", "LoginRegActivity登录成功");
			}

			@Override
			public void onError(CommonEntity commonEntity) {

				ProgressDialogUtil.dismissProgress();
				ProgressDialogUtil.showToast(LoginRegActivity.this,
						commonEntity.msgText);
			}

			@Override
			public void onFailure(String exception) {
				ProgressDialogUtil.dismissProgress();
				ProgressDialogUtil.showToast(LoginRegActivity.this, exception);
				LogUtils.logDebug("Exception", exception);
			}
		});
	}

	protected JSONObject buildLoginParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode2));
		params.put("login_from_type", "1");
		params.put("usr_code", mobileNo);
		// Login does not send the register hash directly: it sends the MD5 of that hash joined
		// with a fixed suffix.
		params.put("trade_pwd",
				CommonUtils.md5(encryptedPassword + "12345678"));
		params.put("login_ip", CommonUtils.getLocalIpAddress());
		params.put("devinfos", CommonUtils.getDeviceId2());
		// Appending "" turns the numeric coordinates into strings for the map.
		params.put("lng", QSportsApplication.longitude + "");
		params.put("lat", QSportsApplication.latitude + "");
		return CommonUtils.toJsonObject(params);
	}

	/**
	 * Steps run in this order: cache the user, set the logged-in flag, broadcast the follower
	 * query, save the credentials, broadcast the login, then swap the layouts.
	 */
	protected void onLoginSuccess() {
		new UserCache(this).saveUser(user);
		QSportsApplication.isLoggedIn = true;
		sendBroadcast(new Intent("QUERY_FOLLOWER_SUCCESSFUL"));

		preferencesEditor = preferences.edit();
		preferencesEditor.putString("username", mobileNo);
		preferencesEditor.putString("password", encryptedPassword);
		LogUtils.logDebug("Tag", "rememberpwd");
		// commit writes synchronously on the UI thread before the login broadcast goes out.
		preferencesEditor.commit();
		loginIntent = new Intent("LOGIN_SUCCESSFUL");
		sendBroadcast(loginIntent);
		formLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 验证码
	 * 
	 * @param params
	 * @param serviceCode
	 */
	protected void requestVerifyCode(JSONObject params, String serviceCode) {

		HttpReqHelper.request(this, params, serviceCode, new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				JSONArray array = ResponseParser.parseAnswerArray(response);
				if (array != null && array.length() > 0) {
					ProgressDialogUtil.dismissProgress();
					try {
						JSONObject answer = (JSONObject) array.get(0);
						// optString returns an empty string for a missing key, so these fields
						// become "" rather than null.
						dataValid = answer.optString("datavalid");
						checkToken = answer.optString("checktoken");
					} catch (Exception e) {
						e.printStackTrace();
					}

					Toast.makeText(LoginRegActivity.this, "请等待接收验证码",
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onError(CommonEntity commonEntity) {
				ProgressDialogUtil.dismissProgress();
				ProgressDialogUtil.showToast(LoginRegActivity.this,
						commonEntity.msgText);
			}

			@Override
			public void onFailure(String exception) {
				ProgressDialogUtil.dismissProgress();
				LogUtils.logDebug("Exception", exception);
			}
		});

	}

	/**
	 * 倒计时UI变换，防止用户重复发送验证码
	 */
	int countdown;

	protected void startCountdown() {
		// The button counts down from 60, one step per second.
		countdown = 60;
		getCodeButton.setText(countdown + "");
		getCodeButton.setEnabled(false);

		// A background thread sleeps between ticks, and every view change goes through
		// runOnUiThread because views may be touched only on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Starting from 60, the loop shows 60, sleeps, decrements to 59, and so on; after
				// 60 ticks countdown reaches 0 and the loop ends.
				while (countdown != 0) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							getCodeButton
									.setBackgroundResource(R.drawable.shape_corner_solid_gray2);
							getCodeButton.setText(countdown + "");
						}
					});

					try {
						Thread.sleep(1000);
						countdown--;
					} catch (InterruptedException e) {
						e.printStackTrace();

					}

				}
				// Once the loop ends this holds, so the button is enabled again, turned green and
				// given its original label.
				if (countdown == 0) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							getCodeButton.setEnabled(true);
							getCodeButton
									.setBackgroundResource(R.drawable.shape_corner_solid_green);
							getCodeButton.setText("获取验证码");
						}
					});

				}

			}
		}).start();

	}

	/**
	 * 验证码请求参数
	 */
	protected JSONObject buildVerifyCodeParams() {
		Map<String, String> params = new HashMap<String, String>();
		// The common fields are built for service code 39, the same code requestVerifyCode is
		// called with.
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode39));
		params.put("mobileno", mobileNo);
		// datatype is always "1" for this request.
		params.put("datatype", "1");
		return CommonUtils.toJsonObject(params);
	}

	/**
	 * 登录密码长度判断
	 * 
	 * @return
	 */
	private boolean checkPasswordLength() {
		// Only the first field is measured; the confirm field has already been checked to match
		// it.
		String password = passwordEdit.getText().toString();
		boolean longEnough = false;
		// At least six characters are required: "12345" shows the toast and returns false,
		// "123456" returns true.
		if (password.length() < 6) {
			Toast.makeText(this, "密码不少于六位数", Toast.LENGTH_SHORT).show();
		} else {
			longEnough = true;
		}
		return longEnough;
	}

}
