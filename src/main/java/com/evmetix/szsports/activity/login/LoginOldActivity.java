/*
 * Signs a user in, either with a mobile number and password or through a WeChat, QQ or Sina Weibo
 * authorization via ShareSDK. The password path checks the inputs, hashes the password, posts a
 * LOGIN request and, on a parsed user, calls onLoginSuccess to cache the user, save the
 * credentials and broadcast the result. The third-party path authorizes through the platform,
 * records the platform identity on the shared user, and posts message 3 to the handler. The
 * handler then asks the server whether that account is bound to a phone number. It logs in with
 * the returned credentials, or else opens the phone-binding screen.
 */
package com.evmetix.szsports.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import storage.UserCache;

import network.HttpCallback;
import network.CommonEntity;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.User;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.EmojiEditText;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Username, password, user and the third-party fields are shared between the password path and the
 * third-party path, so each path overwrites what the other left behind.
 */
public class LoginOldActivity extends BaseActivity implements View.OnClickListener {

    private TextView forgotPasswordView;
    private Button loginButton;
    private EditText passwordInput;
    private ImageView logoView;
    private View rootView;
    private EditText usernameInput;
    private TextView registerView;
    private Intent loginSuccessIntent;

    /**
     * Filled with platform identity by the third-party listener, then replaced by the server's
     * user once a LOGIN response parses.
     */
    protected User user = new User();

    String userIcon = "";
    String thirdAccountId = "";
    String nickname;
    boolean thirdPartyAuthorized = false;
    /**
     * Only set for callback types 1, 3 and 5; any other type leaves the previous value in place.
     */
    protected String accountType;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Holds the mobile number, taken either from the input field or from the account-binding query
     * response.
     */
    String username;
    /**
     * Already an MD5 digest when set from the input field; buildLoginParams hashes it again before
     * sending.
     */
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_old);
        initViews();
        bindClickListeners();
        ShareSDK.initSDK(this);
    }

    /**
     * 当用户登录成功时会调用该函数
     */
    protected void onLoginSuccess() {
        // Runs only after requestLogin has parsed a user, so the cached user is the server's
        // record with the hashed password set.
        new UserCache(this).saveUser(user);
        prefs = getSharedPreferences("qsport_shareference", Context.MODE_PRIVATE);
        // onResume reads this flag, so any later return to this activity finishes it straight
        // away.
        QSportsApplication.isLoggedIn = true;
        prefsEditor = prefs.edit();
        // 记录密码和用户名
        prefsEditor.putString("username", username);
        prefsEditor.putString("password", password);
        prefsEditor.commit();
        // Two broadcasts go out so that receivers listening for either action learn of the login.
        sendBroadcast(new Intent("QUERY_FOLLOWER_SUCCESSFUL"));
        setResult(20);

        loginSuccessIntent = new Intent("LOGIN_SUCCESSFUL");
        sendBroadcast(loginSuccessIntent);
        setResult(20);
        finish();
    }

    private void bindClickListeners() {
        registerView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
    }

    private void initViews() {
        rootView = findViewById(R.id.llRoot);
        registerView = (TextView) findViewById(R.id.tvLoginRegister);
        loginButton = (Button) findViewById(R.id.btnLogin);
        forgotPasswordView = (TextView) findViewById(R.id.tvLoginForgotPassword);
        usernameInput = (EditText) findViewById(R.id.etLoginUsername);
        passwordInput = (EditText) findViewById(R.id.etLoginPassword);
        logoView = (ImageView) findViewById(R.id.ivLoginLogo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLoginRegister:
                startActivity(new Intent(this, LoginRegActivity.class));
                break;
            case R.id.btnLogin:
                // The && short-circuits, so an empty username is reported before the password is
                // checked.
                if (checkNotEmpty(usernameInput, "请输入用户名") && checkNotEmpty(passwordInput, "请输入密码")) {
                    username = usernameInput.getText().toString();
                    // The password is hashed here, so the plain text never leaves this method.
                    password = CommonUtils.md5(passwordInput.getText().toString());
                    if (CommonUtils.checkNetworkToast(this)) {
                        // The network check and the mobile-number check must both pass before the
                        // progress dialog is shown, so a rejected input never leaves a spinner
                        // open.
                        if (CommonUtils.isValidMobile(username)) {
                            ProgressDialogUtil.showProgress(this, "正在登录", true);
                            requestLogin(buildLoginParams(), ServiceCodes.LOGIN);
                        } else {
                            ProgressDialogUtil.showToast(this, "请输入正确手机号");
                        }
                    }

                }
                break;
            case R.id.tvLoginForgotPassword:
                startActivity(new Intent(this, LoginFindbackpwdActivity.class));
                break;
        }
    }

    /**
     * Combines the common request fields for LOGIN with the credentials held in the fields, so
     * username and password must be set before it is called.
     */
    protected JSONObject buildLoginParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.putAll(CommonUtils.buildRequestParams(ServiceCodes.LOGIN));
        params.put("login_from_type", "1");
        params.put("usr_code", username);
        // The stored digest is concatenated with a fixed suffix and hashed once more; the server
        // receives only this second digest.
        params.put("trade_pwd", CommonUtils.md5(password + "12345678"));
        params.put("login_ip", CommonUtils.getLocalIpAddress());
        params.put("devinfos", CommonUtils.getDeviceInfo());
        params.put("lng", QSportsApplication.longitude + "");
        params.put("lat", QSportsApplication.latitude + "");

        return CommonUtils.toJsonObject(params);

    }

    /**
     * Every outcome dismisses the progress dialog opened by the caller; only a non-empty answer
     * array that parses into a User reaches onLoginSuccess.
     */
    private void requestLogin(JSONObject request, String serviceCode) {
        HttpReqHelper.request(this, request, serviceCode, new HttpCallback() {

            @Override
            public void onSuccess(String responseStr) {
                JSONArray answers = ResponseParser.parseAnswerArray(responseStr);
                if (answers != null && answers.length() > 0) {
                    try {
                        Gson gson = new Gson();
                        // Only the first element of the answer array is used; any further elements
                        // are ignored.
                        user = gson.fromJson(answers.get(0).toString(), User.class);
                        // The parsed record is given the digest held in password, which
                        // onLoginSuccess then also stores in preferences.
                        user.setPassword(password);
                        QSportsApplication.setCurrentUser(user);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ProgressDialogUtil.dismissProgress();
                        ProgressDialogUtil.showToast(LoginOldActivity.this, "登录失败");
                        return;
                    }
                } else {
                    ProgressDialogUtil.dismissProgress();
                    ProgressDialogUtil.showToast(LoginOldActivity.this, "登录失败");
                    return;
                }
                // The dialog is dismissed after onLoginSuccess has called finish; the toast still
                // shows because it is tied to the activity context.
                onLoginSuccess();
                ProgressDialogUtil.dismissProgress();
                ProgressDialogUtil.showToast(LoginOldActivity.this, "登录成功");
            }

            @Override
            public void onError(CommonEntity error) {
                ProgressDialogUtil.dismissProgress();
                // The server's own message text is shown, not a fixed string.
                ProgressDialogUtil.showToast(LoginOldActivity.this, error.msgText);
            }

            @Override
            public void onFailure(String responseStr) {
                ProgressDialogUtil.dismissProgress();
                LogUtils.logDebug("Exception", responseStr);
                ProgressDialogUtil.showToast(LoginOldActivity.this, "登录失败,请检查您的网络连接!");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes this screen when a login has already completed, for example after returning from
        // another login screen.
        if (QSportsApplication.isLoggedIn) {
            finish();
        }

    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, so listener
     * callbacks posted here from ShareSDK run their UI work on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 授权失败
                    ProgressDialogUtil.dismissProgress();
                    ProgressDialogUtil.showTip(LoginOldActivity.this, "登录失败");
                    break;
                case 2:// 取消授权
                    ProgressDialogUtil.dismissProgress();
                    ProgressDialogUtil.showTip(LoginOldActivity.this, "已取消登录");
                    break;
                case 3:// 查询第三方登录是否绑定
                    ProgressDialogUtil.showProgress(LoginOldActivity.this, "正在登录中", true);
                    // Uses the accountType and thirdAccountId that onComplete stored just before
                    // it sent message 3.
                    SportsApi.queryThirdAccount(LoginOldActivity.this, accountType,
                            thirdAccountId, new RequestCallback() {

                                @Override
                                public void onSuccess(String response) {
                                    JSONArray jsonArray = ResponseParser.parseAnswerArray(response);
                                    // A non-empty answer means the platform account is already
                                    // bound; its mobile number and stored password become the
                                    // login credentials.
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        try {
                                            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                                            username = jsonObject.optString("mobile");
                                            password = jsonObject.optString("trade_pwd");
                                            // The server-side password is passed through
                                            // buildLoginParams, which hashes it together with the
                                            // suffix in the same way as the typed-in path.
                                            requestLogin(buildLoginParams(),
                                                    ServiceCodes.LOGIN);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // An empty mobile number is treated the same as an unbound
                                        // account, so the user is sent to bind a phone.
                                        if (TextUtils.isEmpty(username)) {
                                            startActivity(new Intent(LoginOldActivity.this,
                                                    LoginBindPhoneActivity.class));
                                            finish();
                                        }
                                        ProgressDialogUtil.dismissProgress();
                                    } else {
                                        // 跳转到手机号,绑定页面
                                        startActivity(new Intent(LoginOldActivity.this,
                                                LoginBindPhoneActivity.class));
                                        // Closing this screen means the binding screen replaces it
                                        // rather than sitting on top of it.
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailure(String response) {
                                    // A failed query also leads to phone binding instead of an
                                    // error message.
                                    startActivity(new Intent(LoginOldActivity.this,
                                            LoginBindPhoneActivity.class));
                                    finish();
                                    ProgressDialogUtil.dismissProgress();
                                }

                                @Override
                                public void onError(String response) {
                                    // On error only the dialog is closed, so the user stays on
                                    // this screen and can try again.
                                    ProgressDialogUtil.dismissProgress();
                                }
                            });
                    break;
            }
        };
    };
    // 微信登录
    public void IVWechatLoginOnClick(View v) {
        // isFastClick guards against repeated taps that would start several authorizations.
        if (!CommonUtils.isFastClick()) {
            // 检查微信客户端是否安装
            if (CommonUtils.isWeChatInstalled(getApplicationContext())) {
                // The string "5" is the login type that onComplete maps to account type "4".
                authorize(ShareSDK.getPlatform(LoginOldActivity.this, Wechat.NAME), "5");
            } else {
                ProgressDialogUtil.showTip(this, "未安装微信");
            }

        }
    }

    // qq登录
    public void IVQQLoginOnClick(View v) {
        if (!CommonUtils.isFastClick()) {
            if (CommonUtils.isQqInstalled(getApplicationContext())) {
                // QQ passes type "1", which onComplete maps to account type "2".
                authorize(ShareSDK.getPlatform(QQ.NAME), "1");

            } else {
                ProgressDialogUtil.showTip(this, "未安装qq");
            }

        }
    }

    // 新浪微博登录
    public void IVSinaWeiBoLoginOnClick(View v) {
        if (!CommonUtils.isFastClick()) {
            // Weibo skips the install check and passes type "3", which maps to account type "3".
            authorize(ShareSDK.getPlatform(LoginOldActivity.this, SinaWeibo.NAME), "3");
        }

    }

    /**
     * 授权
     *
     * @param plat 第三方平台
     * @param type 登录类型
     */
    private void authorize(Platform plat, final String type) {
        // A null platform returns silently, with no tip and no progress dialog.
        if (plat == null) {
            return;
        }
        // A platform that is already authorized only logs its stored user id; authorization still
        // goes ahead through showUser below.
        if (plat.isValid()) {
            Log.d("wechatLogin", "qq userid " + plat.getDb().getUserId());
        }
        // The listener reads and writes the activity's fields directly, so its callbacks must
        // finish before message 3 is handled.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Log.d("wechatLoginfail", platform.toString() + action + t.toString());
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // The platform database supplies the icon, the id and a nickname, which are stored
                // with emoji removed.
                thirdPartyAuthorized = true;
                Log.d("wechatLogin", "完成" + platform.toString() + action + res.toString());
                userIcon = platform.getDb().getUserIcon();
                thirdAccountId = platform.getDb().getUserId();
                nickname = EmojiEditText.removeEmoji(platform.getDb().getUserName());
                // Translates the caller's login type into the server's account type, for example
                // "1" to "2" for QQ and "5" to "4" for WeChat.
                switch (Integer.parseInt(type)) {
                    case 1:
                        accountType = "2";
                        break;
                    case 3:
                        accountType = "3";
                        break;
                    case 5:
                        accountType = "4";
                        break;
                }

                user.setAccounttype(accountType);
                user.setThirdaccount(thirdAccountId);
                user.setThirdphotokey(userIcon);
                user.setThird_nikename(nickname);
                QSportsApplication.setCurrentUser(user);
                // The third-party id and account type are written to preferences before message 3
                // starts the binding query.
                prefs = getSharedPreferences("qsport_shareference", Context.MODE_PRIVATE);
                prefsEditor = prefs.edit();
                prefsEditor.putString("thirdaccount", thirdAccountId);
                prefsEditor.putString("accounttype", accountType);
                prefsEditor.commit();
                // The query runs through the handler, not inside this callback, so it starts from
                // the handler's thread.
                handler.sendEmptyMessage(3);

            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.d("wechatLogin", platform.toString() + action);
                handler.sendEmptyMessage(2);
            }
        });
        // Passing null to showUser fetches the currently authorized user and leads to one of the
        // three listener callbacks.
        plat.showUser(null);

    }
}
