/*
 * Changes the login password. The submit click is gated by CommonUtils.isFastClick and the three
 * inputs are validated in order. The old and new passwords are then sent as MD5 digests through
 * serviceCode10. On success the user is logged out locally: the login flag is cleared, the cached
 * user is removed, the current user is replaced by an empty User and the saved username and
 * password are blanked. A "quitLogin" broadcast is sent and result code 20 is set before
 * finishing. Errors and failures only log and dismiss the progress dialog, so the screen stays
 * open with its inputs.
 */
package com.evmetix.szsports.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import storage.UserCache;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.User;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改密码
 */

public class SetChangePwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This is filled from the first answer row on success, and it is only read for the debug log.
     */
    protected String custId;
    protected String tag = getClass().getSimpleName();
    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_changepwd_main);
        findViews();
        setListeners();
    }

    private void findViews() {
        oldPwdInput = (EditText) findViewById(R.id.et_set_changepwd_old);
        newPwdInput = (EditText) findViewById(R.id.et_set_changepwd_new);
        confirmPwdInput = (EditText) findViewById(R.id.et_set_changepwd_confirm);
        submitButton = (Button) findViewById(R.id.btn_set_changepwd_savenewpwd);
    }

    private void setListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_set_changepwd_savenewpwd:
                // When isFastClick returns true, validateInputs is never evaluated and no request
                // is sent. Otherwise a request goes out only if every check passes.
                if (!CommonUtils.isFastClick() && validateInputs()) {
                    changePassword();
                }
                break;
        }
    }

    private void changePassword() {

        ProgressDialogUtil.showProgress(this, "正在修改...", true);
        Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode10);
        params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
        params.put("pwd_type", "1");
        // The parameters carry the results of CommonUtils.md5 for both fields, not the typed text
        // itself.
        params.put("old_pwd", CommonUtils.md5(oldPwdInput.getText().toString()));
        params.put("new_pwd", CommonUtils.md5(newPwdInput.getText().toString()));
        HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode10, new HttpCallback() {

            @Override
            public void onSuccess(String response) {
                JSONArray array = ResponseParser.parseAnswerArray(response);
                // A missing or empty answer array still counts as success: the toast and the
                // logout steps below run either way.
                if (array != null && array.length() > 0) {

                    try {
                        JSONObject answer = array.getJSONObject(0);
                        custId = answer.optString("cust_id");

                     } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ProgressDialogUtil.showToast(SetChangePwdActivity.this, "密码修改成功，请使用新密码重新登录！");

                LogUtils.logDebug(tag, tag + "请求成功" + "custid" + custId + QSportsApplication.getCurrentUser().getCust_id());
                ProgressDialogUtil.dismissProgress();
                // 清除登录状态和保存的账号密码，要求重新登录
                QSportsApplication.isLoggedIn=false;
                // The cache entry is deleted by the current user's mobile number, so this must run
                // before the next line replaces the current user with an empty User.
                new UserCache(SetChangePwdActivity.this).deleteUser(QSportsApplication.getCurrentUser().getMobile());
                QSportsApplication.setCurrentUser(new User());
                // This is the same qsport_shareference file that SetPushSetActivity keeps ifPush
                // in. Only the username and password keys are blanked, and other keys are left as
                // they are.
                getSharedPreferences("qsport_shareference", Activity.MODE_PRIVATE).edit().putString("username", "")
                        .commit();
                getSharedPreferences("qsport_shareference", Activity.MODE_PRIVATE).edit().putString("password", "")
                        .commit();
                sendBroadcast(new Intent("quitLogin"));

                // The application-wide venue map is emptied as part of the local logout.
                QSportsApplication.getInstance().getVenueMap().clear();
                // Result code 20 is what the caller receives if this screen was started for a
                // result.
                setResult(20);

                finish();

            }

            @Override
            public void onError(CommonEntity error) {
                LogUtils.logDebug(tag, tag + error.msgText);
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onFailure(String exception) {
                LogUtils.logDebug(tag, tag + exception);
                ProgressDialogUtil.dismissProgress();
            }
        });

    }

    private boolean validateInputs() {

        // The checks short-circuit from left to right, so only the first failing check shows its
        // message. For example, an empty confirm field stops before the length and match checks
        // are reached.
        return checkNotEmpty(oldPwdInput, "请输入当前密码") && checkNotEmpty(newPwdInput, "请输入新密码") && checkNotEmpty(confirmPwdInput, "请输入确认密码")
                && checkPwdLength() && checkPwdMatch()
                ;
    }

    private boolean checkPwdLength() {
        // This counts the characters of the raw text: "12345" (5 characters) is rejected and
        // "123456" (6 characters) passes.
        if (newPwdInput.getText().toString().length() < 6) {
            Toast.makeText(this, "新密码不少于六位数", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean checkPwdMatch() {
        // The comparison is on the exact text, so a trailing space in only one field makes the two
        // passwords differ.
        if (!newPwdInput.getText().toString().equals(confirmPwdInput.getText().toString())) {
            Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
