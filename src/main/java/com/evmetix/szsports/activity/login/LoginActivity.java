/*
 * Drives the sign-in screen. Requesting an SMS code stores the checktoken, datavalid and flag
 * values that the login button needs. The button then calls SportsApi.registerAccount, keeps the
 * returned pwd as tradePassword and calls requestLogin with buildLoginParams. Third-party sign-in
 * through ShareSDK fills thirdAccount, thirdPhotoKey and accountType in a platform listener, then
 * posts message 3 to handler; handler looks the account up and either logs in with its stored
 * mobile and trade_pwd or opens LoginBindPhoneActivity. phoneNumber, tradePassword and user are
 * shared by these asynchronous callbacks, so each step reads what the one before it wrote.
 */
package com.evmetix.szsports.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import storage.UserCache;

import network.CommonEntity;
import network.HttpCallback;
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
import com.evmetix.szsports.activity.my.SetGenderActivity;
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
 * 系统登录页，提供手机验证码登录、原系统账号登录、微信登录、QQ登录、新浪微博登录
 */
public class LoginActivity extends BaseActivity implements OnClickListener {
    private ImageView bannerImage;
    private View headerView;
    private Button loginButton;
    /**
     * Emoji-stripped display name from the third-party platform; it stays null until a platform
     * login completes and is passed to registerAccount as it is.
     */
    String thirdNickname;

    private TextView oldLoginLink;
    EditText phoneEdit;
    private EditText codeEdit;
    private EditText inviteCodeEdit;

    /**
     * Starts empty, so registerAccount gets "" while the invite field has never been filled;
     * buildLoginParams later overwrites it with the field text.
     */
    private String inviteCode = "";

    /**
     * Filled from the SMS-code answer's checktoken; the login button refuses to go on while this
     * or dataValid is empty, so a code must be requested first.
     */
    protected String checkToken;
    protected String dataValid;
    /**
     * The answer's flag value: "0" reveals bindLayout after the SMS request and opens
     * SetGenderActivity after login.
     */
    protected String regFlag;
    SharedPreferences preferences;
    Editor editor;

    /**
     * Shared by the SMS request, registration, login params and saved preferences; the third-party
     * path replaces it with the account's stored mobile.
     */
    String phoneNumber;

    /**
     * Set only in the platform listener: QQ (login type "1") gives "2", Weibo ("3") gives "3",
     * WeChat ("5") gives "4"; it stays null for phone login.
     */
    protected String accountType;

    /**
     * Empty by default, so buildLoginParams leaves out thirdphotokey for phone logins.
     */
    String thirdPhotoKey = "";
    String thirdAccount = "";

    /**
     * Comes from registerAccount's pwd or from the third-party account's trade_pwd; it is hashed
     * into the login request, set on the user and saved in preferences.
     */
    String tradePassword;

    private String verifyCode;

    TextView codeButton;

    /**
     * Seconds left before the code button is enabled again; the countdown thread writes it and the
     * UI thread reads it.
     */
    int countdown;

    RelativeLayout bindLayout;

    private Intent loginIntent;

    String logTag = "LoginActivity";

    boolean thirdLoginDone = false;

    /**
     * Views must be looked up before the listeners are bound; ShareSDK is started here so the
     * third-party click handlers can fetch platforms.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login);
        findViews();
        bindListeners();

        ShareSDK.initSDK(this);
    }

    /**
     * Runs only after requestLogin has parsed a user, because it saves that user to UserCache.
     * Result code 20 tells a caller that started this screen for a result that login succeeded.
     * The flag check comes before finish, so the gender screen is started while this activity
     * still exists.
     */
    protected void onLoginSuccess() {
        preferences = getSharedPreferences("qsport_shareference", Context.MODE_PRIVATE);
        QSportsApplication.isLoggedIn = true;
        new UserCache(LoginActivity.this).saveUser(user);
        sendBroadcast(new Intent("QUERY_FOLLOWER_SUCCESSFUL"));
        setResult(20);
        loginIntent = new Intent("LOGIN_SUCCESSFUL");
        sendBroadcast(loginIntent);
        editor = preferences.edit();
        // Saves the same phone number and tradePassword that buildLoginParams used for this login.
        editor.putString("username", phoneNumber);
        editor.putString("password", tradePassword);
        editor.commit();
        if (regFlag != null && "0".equals(regFlag)) {
            Intent intent = new Intent(LoginActivity.this, SetGenderActivity.class);
            startActivity(intent);
        }
        LoginActivity.this.finish();
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
        oldLoginLink.setOnClickListener(this);
        // Checks run in this order: network, non-empty phone, double-click guard, number format.
        // Only after all of them pass is phoneNumber stored and the code requested, so a bad
        // number neither disables the button nor sends a request.
        codeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNetworkAvailable(LoginActivity.this))
                    return;
                if (checkNotEmpty(phoneEdit, "请输入手机号")) {
                    if (!CommonUtils.isFastDoubleClick()) {
                        if (CommonUtils.isMobileNumber(phoneEdit.getText().toString())) {
                            phoneNumber = phoneEdit.getText().toString();
                            // The countdown starts before the request, so the button stays
                            // disabled for 60 seconds even if the request fails.
                            startCountdown();
                            ProgressDialogUtil.showProgress(LoginActivity.this, "正在获取验证码", true);
                            requestSmsCode(buildSmsParams(), ServiceCodes.serviceCode39);
                        } else {
                            ProgressDialogUtil.showToast(LoginActivity.this, "请输入正确手机号！");
                        }
                    }
                }

            }
        });
    }

    /**
     * Must run after setContentView; bindLayout is made visible only by requestSmsCode when the
     * flag is "0".
     */
    private void findViews() {
        headerView = findViewById(R.id.page_header);
        loginButton = (Button) findViewById(R.id.button_login);
        oldLoginLink = (TextView) findViewById(R.id.textView_login_old);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        codeButton = (TextView) findViewById(R.id.button_code);
        bindLayout = (RelativeLayout) findViewById(R.id.relativeLayout_bind);
        inviteCodeEdit = (EditText) findViewById(R.id.edit_invite_code);
        bannerImage = (ImageView) findViewById(R.id.login_banner);

    }

    // 登陆处理过程
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_login:
            if (!CommonUtils.isFastDoubleClick()) {
                // checkToken and dataValid come only from a successful SMS-code answer, so a login
                // attempted before any code was requested stops here.
                if (TextUtils.isEmpty(checkToken) || TextUtils.isEmpty(dataValid)) {
                    ProgressDialogUtil.showTip(LoginActivity.this, "请先获取验证码");
                    return;
                }
                if (checkNotEmpty(phoneEdit, "请输入用户名") && checkNotEmpty(codeEdit, "请输入验证码")) {
                    phoneNumber = phoneEdit.getText().toString();
                    verifyCode = codeEdit.getText().toString();
                    // An empty invite field keeps the earlier inviteCode, which is "" on first
                    // use.
                    if (!TextUtils.isEmpty(inviteCodeEdit.getText().toString())) {
                        inviteCode = inviteCodeEdit.getText().toString();
                    }
                    if (!CommonUtils.isNetworkAvailable(this))
                        return;
                    if (CommonUtils.isMobileNumber(phoneNumber)) {
                        ProgressDialogUtil.showProgress(LoginActivity.this, "正在登录", true);

                        // registerAccount is called on every phone login; its pwd answer becomes
                        // tradePassword, which the following login request hashes.
                        SportsApi.registerAccount(this, phoneNumber, dataValid, checkToken,
                                verifyCode, "", "", inviteCode, thirdNickname,
                                new RequestCallback() {

                                    @Override
                                    public void onSuccess(String result) {
                                        // The login request below runs even when the answer is
                                        // empty or has no pwd; optString gives "" for a missing
                                        // key, and an empty answer leaves tradePassword as it was.
                                        JSONArray array = ResponseParser.parseAnswerArray(result);
                                        if (array != null && array.length() > 0) {

                                            try {
                                                JSONObject answer = array.getJSONObject(0);
                                                tradePassword = answer.optString("pwd");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // 继续登录
                                        requestLogin(buildLoginParams(), ServiceCodes.serviceCode2);
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        ProgressDialogUtil.dismissProgress();
                                        ProgressDialogUtil.showTip(LoginActivity.this, message);
                                    }

                                    @Override
                                    public void onError(String message) {
                                        ProgressDialogUtil.dismissProgress();
                                        LogUtils.logDebug("Exception", message);
                                        ProgressDialogUtil.showTip(LoginActivity.this,
                                                "登录失败,请检查您的网络连接!");
                                    }
                                });

                    } else {
                        ProgressDialogUtil.showTip(LoginActivity.this, "请输入正确手机号");
                    }
                }
            }
            break;
        case R.id.textView_login_old:
            if (!CommonUtils.isFastDoubleClick()) {
                // Request code 200 pairs with onActivityResult, which also closes this screen when
                // the old-account login returns 20.
                startActivityForResult(new Intent(this, LoginOldActivity.class), 200);
            }
            break;

        default:
            break;
        }

    }

    /**
     * Reads inviteCode again from the field, though this request does not send it. The password
     * sent is encryptPassword applied to tradePassword with the fixed suffix appended; a null
     * tradePassword concatenates as "null". Longitude and latitude are the application's current
     * values, turned into strings by concatenation.
     */
    protected JSONObject buildLoginParams() {
        inviteCode = inviteCodeEdit.getText().toString();
        Map<String, String> params = CommonUtils.createRequestParams(ServiceCodes.serviceCode2);
        params.put("login_from_type", "1");
        params.put("usr_code", phoneNumber);
        params.put("trade_pwd", CommonUtils.encryptPassword(tradePassword + "12345678"));
        params.put("login_ip", CommonUtils.getLocalIpAddress());
        params.put("devinfos", CommonUtils.getDeviceInfo());
        params.put("lng", QSportsApplication.longitude + "");
        params.put("lat", QSportsApplication.latitude + "");
        // The photo key is added only after a third-party login has filled it.
        if (thirdPhotoKey != null && !"".equals(thirdPhotoKey)) {
            params.put("thirdphotokey", thirdPhotoKey);
        }
        return CommonUtils.buildRequestJson(params);
    }

    /**
     * Parses the first answer element into user with Gson, then adds the locally known password,
     * account type and third account on top. An empty answer or a parse failure dismisses the
     * dialog and shows a failure tip without calling onLoginSuccess. On success the user is set as
     * current in QSportsApplication before onLoginSuccess caches it.
     */
    final void requestLogin(JSONObject params, String serviceCode) {
        HttpReqHelper.request(this, params, serviceCode, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                JSONArray array = ResponseParser.parseAnswerArray(result);
                if (array != null && array.length() > 0) {

                    try {
                        Gson gson = new Gson();
                        // Replaces the user object, so fields set on it in the platform listener
                        // are lost unless set again below; thirdPhotoKey is set again only when it
                        // is non-empty, and the nickname is not.
                        user = gson.fromJson(array.get(0).toString(), User.class);
                        user.setPassword(tradePassword);
                        user.setAccounttype(accountType);
                        user.setThirdaccount(thirdAccount);
                        if (!TextUtils.isEmpty(thirdPhotoKey)) {
                            user.setThirdphotokey(thirdPhotoKey);
                        }
                        QSportsApplication.setCurrentUser(user);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ProgressDialogUtil.dismissProgress();
                        ProgressDialogUtil.showTip(LoginActivity.this, "登录失败");
                        return;
                    }
                } else {
                    ProgressDialogUtil.dismissProgress();
                    ProgressDialogUtil.showTip(LoginActivity.this, "登录失败");
                    return;
                }
                // onLoginSuccess calls finish, but the dismissal and tip below still run in this
                // callback.
                onLoginSuccess();
                ProgressDialogUtil.dismissProgress();
                ProgressDialogUtil.showTip(LoginActivity.this, "登录成功");

            }

            @Override
            public void onError(CommonEntity entity) {
                ProgressDialogUtil.dismissProgress();
                ProgressDialogUtil.showTip(LoginActivity.this, entity.msgText);

            }

            @Override
            public void onFailure(String message) {
                ProgressDialogUtil.dismissProgress();
                LogUtils.logDebug("Exception", message);
                ProgressDialogUtil.showTip(LoginActivity.this, "登录失败,请检查您的网络连接!");

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen on return whenever isLoggedIn has been set in the meantime.
        if (QSportsApplication.isLoggedIn) {
            LoginActivity.this.finish();
        }
    }

    // 第三方登陆处理
    public void IVWechatLoginOnClick(View v) {
        if (!CommonUtils.isFastDoubleClick()) {
            // "5" is the login type that the platform listener maps to account type "4".
            if (CommonUtils.isWechatInstalled(getApplicationContext())) {
                loginWithPlatform(ShareSDK.getPlatform(this, Wechat.NAME), "5");
            } else {
                ProgressDialogUtil.showTip(this, "未安装微信");
            }

        }
    }

    public void IVQQLoginOnClick(View v) {
        if (!CommonUtils.isFastDoubleClick()) {
            if (CommonUtils.isQQInstalled(getApplicationContext())) {
                // Login type "1", mapped to account type "2"; here the platform is fetched without
                // passing a context, unlike the other two handlers.
                loginWithPlatform(ShareSDK.getPlatform(QQ.NAME), "1");
            } else {
                ProgressDialogUtil.showTip(this, "未安装qq");
            }
        }
    }

    public void IVSinaWeiBoLoginOnClick(View v) {
        if (!CommonUtils.isFastDoubleClick()) {
            // No install check for Weibo; login type "3" maps to account type "3".
            loginWithPlatform(ShareSDK.getPlatform(LoginActivity.this, SinaWeibo.NAME), "3");
        }
    }

    /**
     * Registers a listener and calls showUser(null), which makes ShareSDK authorise and fetch the
     * current user's profile. Results come back to the listener and are passed on to handler by
     * message code (1 error, 2 cancel, 3 complete), so the dialog and network work run on
     * handler's thread.
     */
    private void loginWithPlatform(Platform platform, final String loginType) {
        if (null != platform) {
            // This validity check only logs the cached user id; authorisation still goes ahead
            // either way.
            if (platform.isValid()) {
                Log.d("wechatLogin", "qq userid " + platform.getDb().getUserId());
            }
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onError(Platform plat, int action, Throwable throwable) {
                    Log.d("wechatLogin", plat.toString() + action + throwable.toString());
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onComplete(Platform plat, int action, HashMap<String, Object> userInfo) {
                    thirdLoginDone = true;
                    Log.d("wechatLogin", "完成" + plat.toString() + action + userInfo.toString());
                    thirdPhotoKey = plat.getDb().getUserIcon();
                    thirdAccount = plat.getDb().getUserId();
                    // Emoji are stripped from the nickname before it is stored or sent.
                    thirdNickname = EmojiEditText.removeEmoji(plat.getDb().getUserName());

                    // Parses the fixed strings passed by the click handlers; a value outside 1, 3
                    // and 5 would leave accountType unchanged.
                    switch (Integer.parseInt(loginType)) {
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

                    // These setters act on the current user object; requestLogin later replaces it
                    // and sets all of these again except the nickname.
                    user.setAccounttype(accountType);
                    user.setThirdaccount(thirdAccount);
                    user.setThirdphotokey(thirdPhotoKey);
                    user.setThird_nikename(thirdNickname);
                    QSportsApplication.setCurrentUser(user);

                    // Writes to the same preferences file that onLoginSuccess uses.
                    preferences = getSharedPreferences("qsport_shareference", Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    editor.putString("thirdaccount", thirdAccount);
                    editor.putString("accounttype", accountType);
                    editor.commit();
                    // Message 3 starts the server lookup of this third account on handler's
                    // thread.
                    handler.sendEmptyMessage(3);

                }

                @Override
                public void onCancel(Platform plat, int action) {
                    Log.d("wechatLogin", plat.toString() + action);
                    handler.sendEmptyMessage(2);
                }
            });
            platform.showUser(null);
        }
    }

    /**
     * Depends on phoneNumber having been set by the code-button listener just before this call.
     */
    protected JSONObject buildSmsParams() {
        Map<String, String> params = CommonUtils.createRequestParams(ServiceCodes.serviceCode39);
        params.put("mobileno", phoneNumber);
        params.put("datatype", "4");
        return CommonUtils.buildRequestJson(params);
    }

    /**
     * Created as a field initializer while the activity is built, so the no-argument Handler binds
     * to that thread's looper and platform results are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                ProgressDialogUtil.dismissProgress();
                ProgressDialogUtil.showTip(LoginActivity.this, "登录失败");
                break;
            case 2:
                ProgressDialogUtil.dismissProgress();
                ProgressDialogUtil.showTip(LoginActivity.this, "已取消登录");
                break;
            case 3:
                ProgressDialogUtil.showProgress(LoginActivity.this, "正在登录中", true);
                // Looks up the accountType and thirdAccount pair; the first matching row supplies
                // the phone number and password for the normal login.
                SportsApi.queryThirdAccount(LoginActivity.this, accountType, thirdAccount,
                        new RequestCallback() {
                            @Override
                            public void onSuccess(String result) {
                                JSONArray accounts = ResponseParser.parseAnswerArray(result);
                                if (accounts != null && accounts.length() > 0) {

                                    try {
                                        JSONObject account = (JSONObject) accounts.get(0);
                                        // optString gives "" when mobile is missing, and
                                        // requestLogin still starts in that case; the empty check
                                        // below then opens LoginBindPhoneActivity and finishes
                                        // this screen.
                                        phoneNumber = account.optString("mobile");
                                        tradePassword = account.optString("trade_pwd");
                                        requestLogin(buildLoginParams(), ServiceCodes.serviceCode2);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // 如果不存在 跳至绑定手机界面 绑定
                                    if (TextUtils.isEmpty(phoneNumber)) {
                                        startActivity(new Intent(LoginActivity.this,
                                                LoginBindPhoneActivity.class));
                                        LoginActivity.this.finish();
                                    }

                                    // Dismisses the dialog that requestLogin will show again on
                                    // its own result.
                                    ProgressDialogUtil.dismissProgress();
                                } else {
                                    // 跳至绑定手机界面 绑定
                                    startActivity(new Intent(LoginActivity.this,
                                            LoginBindPhoneActivity.class));
                                    LoginActivity.this.finish();
                                }

                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                // A lookup failure is handled like no match: the user is sent to
                                // phone binding.
                                LogUtils.logDebug(logTag, errorMsg);
                                // 跳至绑定手机界面 绑定
                                startActivity(new Intent(LoginActivity.this,
                                        LoginBindPhoneActivity.class));
                                LoginActivity.this.finish();
                                ProgressDialogUtil.dismissProgress();
                            }

                            @Override
                            public void onError(String message) {
                                // Only logs and hides the dialog; the user stays on this screen
                                // with no tip.
                                LogUtils.logDebug(logTag, message);
                                ProgressDialogUtil.dismissProgress();

                            }
                        });
                break;
            default:
                break;
            }
        };
    };
    /**
     * Starts as an empty User so the platform listener can set fields on it before any login has
     * happened; requestLogin replaces it.
     */
    protected User user = new User();

    /**
     * Stores datavalid, checktoken and flag from the first answer element; these are what the
     * login button checks and what registerAccount sends. An empty answer leaves earlier values
     * untouched. onError shows the server's message, while onFailure only logs.
     */
    protected void requestSmsCode(JSONObject params, String serviceCode) {
        ProgressDialogUtil.showTip(this, "请等待接收验证码");
        HttpReqHelper.request(LoginActivity.this, params, serviceCode, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                JSONArray array = ResponseParser.parseAnswerArray(result);
                if (array != null && array.length() > 0) {
                    try {
                        JSONObject answer = (JSONObject) array.get(0);
                        dataValid = answer.optString("datavalid");
                        checkToken = answer.optString("checktoken");
                        regFlag = answer.optString("flag");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ProgressDialogUtil.dismissProgress();
                // Flag "0" reveals bindLayout; other values do not hide it again if an earlier
                // request showed it.
                if (regFlag != null && "0".equals(regFlag)) {
                    bindLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(CommonEntity entity) {
                ProgressDialogUtil.dismissProgress();
                Toast.makeText(LoginActivity.this, entity.msgText, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String message) {
                LogUtils.logDebug("Exception", message);
                ProgressDialogUtil.dismissProgress();
            }
        });
    }

    /**
     * A background thread counts from 60 down to 0 once a second, posting each value to the UI
     * thread, then enables the button again and restores its label. The button stays disabled for
     * the whole run, so it cannot start a second countdown.
     */
    protected void startCountdown() {
        countdown = 60;
        codeButton.setText(countdown + "");
        codeButton.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (countdown != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            codeButton.setText(countdown + "");
                        }
                    });
                    try {
                        Thread.sleep(1000);
                        // An interrupted sleep skips this decrement, so the loop sleeps again
                        // before counting on.
                        countdown--;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (countdown == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            codeButton.setEnabled(true);
                            codeButton.setText("获取验证码");
                        }
                    });

                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes result 20 from LoginOldActivity (request 200) on to this screen's caller and
        // closes, the same result onLoginSuccess sets.
        if (200 == requestCode && 20 == resultCode) {
            setResult(20);
            finish();
        }
    }

}
