/*
 * Resets a password with an SMS code. A code request sends the phone number with datatype 2 and
 * keeps the reply's datavalid and checktoken. Submit checks the fields and then sends the phone
 * number, an MD5 of the new password, those tokens and the typed code. The activity closes once
 * the server answers with a non-empty result. While a code is pending, the code button stays
 * disabled for a 60-second countdown.
 */
package com.evmetix.szsports.activity.login;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.User;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

import java.util.Map;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFindbackpwdActivity extends BaseActivity implements OnClickListener{

	private EditText phoneEdit;
	private EditText codeEdit;
	TextView getCodeText;
	private EditText pwdEdit;
	private Button submitButton;

	/**
	 * Set only by requestVerifyCode's success reply, and put into the reset request as they stand
	 * at build time.
	 */
	protected String dataValid;
	protected String checkToken;
	/**注册已绑定的手机号码*/
	private String phone;
	private User user;
	/**
	 * Seconds left before the code button is re-enabled. The countdown thread writes it and the UI
	 * thread reads it.
	 */
	int countdown;
	private String newPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_findbackpwd);
		initViews();
		setListeners();
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		codeEdit = (EditText) findViewById(R.id.vcode_edit);
		getCodeText = (TextView) findViewById(R.id.code_tv);
		pwdEdit = (EditText) findViewById(R.id.pwd_edit);
		submitButton = (Button) findViewById(R.id.submit_btn);
	}

	private void setListeners() {
		submitButton.setOnClickListener(this);
		getCodeText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.code_tv:
			if (!CommonUtils.checkNetworkToast(this)) {
				return;
			}
			// A phone number is only checked for being non-empty here, unlike the format check in
			// the bind screen.
			if (!checkNotEmpty(phoneEdit, "请输入手机"))
				return;
			// Taps that come too fast send no request and start no countdown.
			if (!CommonUtils.isFastClick()) {
				phone=phoneEdit.getText().toString();
				startCountdown();
				ProgressDialogUtil.showProgress(this, "正在获取验证码", true);
				requestVerifyCode(buildVerifyCodeParams(),ServiceCodes.serviceCode39);
			}
			break;
		case R.id.submit_btn: // 重置密码
			if (!CommonUtils.checkNetworkToast(this)) {
				return;
			}
			// The checks short-circuit, so the first failure shows only its own toast. The length
			// check runs last, so its message appears only when all three fields are filled.
			if (!checkNotEmpty(phoneEdit, "请输入手机号码") || !checkNotEmpty(pwdEdit, "请输入密码") 
					|| !checkNotEmpty(codeEdit, "请输入验证码") || !validatePasswordLength())
				return;
			phone=phoneEdit.getText().toString();
			newPassword = pwdEdit.getText().toString();
			user = QSportsApplication.getCurrentUser();
			ProgressDialogUtil.showProgress(LoginFindbackpwdActivity.this, "正在修改密码...", true);
			postResetPassword(buildResetParams(), ServiceCodes.serviceCode43);
			break;
		}
	}

	/** 重置密码 */
	protected void postResetPassword(JSONObject params, String serviceCode) {
		// The reset params are wrapped by wrapRequestJson before sending, while the code request
		// sends its params unwrapped.
		HttpReqHelper.request(this, CommonUtils.wrapRequestJson(params), serviceCode, new HttpCallback() {
			@Override
			public void onSuccess(String result) {
				ProgressDialogUtil.dismissProgress();
				JSONArray answerArray = ResponseParser.parseAnswerArray(result);
				// The screen stays open when the answer is empty. Only the progress dialog goes
				// away.
				if (answerArray != null && answerArray.length() > 0) {
					Toast.makeText(LoginFindbackpwdActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
					finish();
				}
			}

			@Override
			public void onError(CommonEntity entity) {
				ProgressDialogUtil.dismissProgress();
				Toast.makeText(LoginFindbackpwdActivity.this, entity.msgText, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(String exception) {
				ProgressDialogUtil.dismissProgress();
				LogUtils.logDebug("Exception", exception);
			}
		});
	}

	/**
	 * Built from the common serviceCode43 fields. The code is read from the EditText at build
	 * time, and the tokens come from the latest code reply.
	 */
	protected JSONObject buildResetParams() {
		Map<String, String> simpleParams = CommonUtils.buildRequestParams(ServiceCodes.serviceCode43);
		simpleParams.put("pwd_type", "1");
		// Only the hash of the new password is sent, with nothing appended.
		simpleParams.put("pwd", CommonUtils.md5(newPassword));
		simpleParams.put("mobileno", phone);
		simpleParams.put("datavalid", dataValid);
		simpleParams.put("checktoken", checkToken);
		simpleParams.put("datas", codeEdit.getText().toString());
		return CommonUtils.toJsonObject(simpleParams);
	}

	/**
	 * 获取验证码
	 */
	protected void requestVerifyCode(JSONObject params, String serviceCode) {
		Toast.makeText(this, "请等待接收验证码", Toast.LENGTH_LONG).show();
		HttpReqHelper.request(this, params, serviceCode, new HttpCallback() {
			@Override
			public void onSuccess(String jsonAnswer) {
				JSONArray answerArray = ResponseParser.parseAnswerArray(jsonAnswer);
				if (answerArray != null && answerArray.length() > 0) {
					try {
						JSONObject jsonObject = (JSONObject) answerArray.get(0);
						dataValid = jsonObject.optString("datavalid");
						checkToken = jsonObject.optString("checktoken");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				ProgressDialogUtil.dismissProgress();
			}

			@Override
			public void onError(CommonEntity commonEntity) {
				ProgressDialogUtil.dismissProgress();
				Toast.makeText(LoginFindbackpwdActivity.this, commonEntity.msgText, Toast.LENGTH_SHORT).show();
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
		// Starts at 60 and disables the button. A background thread shows the value and decrements
		// it once a second until 0, then re-enables the button and restores its label.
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
						// An interrupted sleep skips the decrement, so that second is counted
						// again.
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
		// Reads the phone field, which onClick sets just before calling this.
		Map<String, String> simpleParams = CommonUtils.buildRequestParams(ServiceCodes.serviceCode39);
		simpleParams.put("mobileno", phone);
		simpleParams.put("datatype", "2");// 2-修改密码
		return CommonUtils.toJsonObject(simpleParams);
	}

	/**
	 * Rejects anything under six characters: "12345" fails with a toast, while "123456" passes.
	 */
	private boolean validatePasswordLength() {
		if (pwdEdit.getText().toString().length() < 6) {
			Toast.makeText(this, "密码不少于六位数", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
