/*
 * Drives the login screens end to end against an in-process backend, then checks both the app's
 * state and what the backend stored. setUp starts a backend of the test's own and a fresh install,
 * and tearDown stops that backend. Each test reaches a login screen either through MainActivity or
 * by launching it directly, acts through AccountSteps, and waits on conditions wherever the app
 * works off the main thread. Besides the login flag, the tests check the user kept in UserCache,
 * the password hash in preferences and the fields of the backend's requests, since the next start
 * and later requests depend on them.
 */
package com.evmetix.szsports.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.MainActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.login.LoginActivity;
import com.evmetix.szsports.activity.login.LoginBindPhoneActivity;
import com.evmetix.szsports.activity.login.LoginFindbackpwdActivity;
import com.evmetix.szsports.activity.login.LoginOldActivity;
import com.evmetix.szsports.activity.login.LoginRegActivity;
import com.evmetix.szsports.activity.my.MyEditUserActivity;
import com.evmetix.szsports.activity.my.SetGenderActivity;
import com.evmetix.szsports.entities.User;
import com.evmetix.szsports.util.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import cn.sharesdk.framework.Platform;
import server.BackendServer;
import server.Rec;
import storage.UserCache;

/** Logging in: by password, by SMS code, registering, resetting the password, third-party sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Created in setUp and stopped in tearDown, so no backend outlives its test.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startBackend();
        AccountSteps.freshInstall();
    }

    @After
    public void tearDown() {
        AppHarness.stopBackend(server);
    }

    @Test
    public void passwordLoginFromTheMyTabKeepsTheUserAndTheNextStartRestoresIt() throws Exception {
        MainActivity main = AppHarness.launch(MainActivity.class, null);
        // Gives MainActivity time to build its My tab before the header is read.
        AppHarness.settle(300);
        TextView name = (TextView) main.findViewById(R.id.mine_header_name);
        // While no user is logged in, the header shows the login label, and tapping it opens the
        // login screen.
        assertEquals("登录", name.getText().toString());
        AccountSteps.tap(name);
        // next returns the activity that main started from that tap.
        Activity login = AppHarness.next(main);
        assertTrue(login instanceof LoginOldActivity);

        AccountSteps.type(login, R.id.etLoginUsername, "13800000000");
        AccountSteps.type(login, R.id.etLoginPassword, "654321");
        AccountSteps.tap(login, R.id.btnLogin);
        // A wrong password must bring the backend's message and leave the user logged out; the
        // same screen is then used for the second try.
        AccountSteps.waitShown("密码错误");
        assertFalse(QSportsApplication.isLoggedIn);

        AccountSteps.type(login, R.id.etLoginPassword, "123456");
        AccountSteps.tap(login, R.id.btnLogin);
        AccountSteps.waitLoggedIn(true);
        // The flag flips before the screen finishes and the header updates, so settle lets those
        // steps run before the asserts.
        AppHarness.settle(200);
        // Result code 20 and a finishing screen show the login hands back to whoever opened it.
        assertEquals(20, Shadows.shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        // Traced: md5("123456") gives a hex string, "12345678" is appended to it, and that string
        // is hashed again; the test checks this value in the request's trade_pwd field.
        assertEquals(CommonUtils.md5(CommonUtils.md5("123456") + "12345678"),
                AccountSteps.lastRequest(server, "7001204").s("trade_pwd"));
        assertEquals("100001", QSportsApplication.getCurrentUser().getCust_id());
        assertEquals("运动达人", name.getText().toString());
        // UserCache keeps the logged-in user so the next start can restore it.
        User kept = (User) new UserCache(login).getCachedUser();
        assertEquals("13800000000", kept.getMobile());
        // Preferences keep the single md5 of the password, not the double hash sent as trade_pwd.
        assertEquals(CommonUtils.md5("123456"), RuntimeEnvironment.getApplication()
                .getSharedPreferences("qsport_shareference", 0).getString("password", null));

        // the next start: the process begins logged out, MainActivity restores the kept user
        QSportsApplication.isLoggedIn = false;
        QSportsApplication.setCurrentUser(new User());
        // Only static state was reset above; the cache and preferences written by the login
        // remain, and they are what this start restores from.
        MainActivity again = AppHarness.launch(MainActivity.class, null);
        AppHarness.settle(300);
        assertTrue(QSportsApplication.isLoggedIn);
        assertEquals("100001", QSportsApplication.getCurrentUser().getCust_id());
        assertEquals("运动达人", ((TextView) again.findViewById(R.id.mine_header_name)).getText().toString());
    }

    @Test
    public void smsLoginOpenedByTheLoginCheckRegistersANewUserWithAnInviteCodeAndReturns20() throws Exception {
        MainActivity main = AppHarness.launch(MainActivity.class, null);
        AppHarness.settle(300);
        GridView grid = (GridView) main.findViewById(R.id.mine_section_grid);
        AccountSteps.tap(grid.getChildAt(3)); // 我的推广 needs a login
        // peek reads the request code without taking the start, so next below can still take it.
        assertEquals(200, Shadows.shadowOf(main).peekNextStartedActivityForResult().requestCode);
        Activity login = AppHarness.next(main);
        assertTrue(login instanceof LoginActivity);

        AccountSteps.type(login, R.id.edit_phone, "13600000001");
        AccountSteps.tap(login, R.id.button_code);
        TextView codeButton = (TextView) login.findViewById(R.id.button_code);
        // After the tap the code button shows a 60 countdown and is disabled, which blocks a
        // second request meanwhile.
        assertEquals("60", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        // Blocks until the backend holds a code for this phone and the screen's progress dialog
        // has closed.
        String code = AccountSteps.smsCode(server, "13600000001");
        // The code request for this flow must carry datatype "4".
        assertEquals("4", AccountSteps.lastRequest(server, "7001205").s("datatype"));
        final View invite = login.findViewById(R.id.relativeLayout_bind);
        // The invite row becomes visible only after the backend answers, hence the poll instead of
        // a plain assert.
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return invite.getVisibility() == View.VISIBLE; // a new user may give an invite code
            }
        });
        AccountSteps.type(login, R.id.edit_code, code);
        AccountSteps.type(login, R.id.edit_invite_code, "QS100001");
        AccountSteps.tap(login, R.id.button_login);
        AccountSteps.waitLoggedIn(true);

        Rec created = server.state.userByMobile("13600000001");
        // The invite key QS100001 ties the new user to the account 100001.
        assertEquals("100001", created.s("invited_by"));
        assertEquals(created.s("cust_id"), QSportsApplication.getCurrentUser().getCust_id());
        // No password was typed, so the trade_pwd is built from the hash the backend stored: md5
        // of that hash with "12345678" appended.
        assertEquals(CommonUtils.md5(created.s("password") + "12345678"),
                AccountSteps.lastRequest(server, "7001204").s("trade_pwd"));
        assertEquals("13600000001", ((User) new UserCache(login).getCachedUser()).getMobile());
        assertEquals(20, Shadows.shadowOf(login).getResultCode());
        // A new user goes on to SetGenderActivity after the login hands back its result.
        assertTrue(AppHarness.next(login) instanceof SetGenderActivity);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerWithCodeAndPasswordLogsInKeepsTheUserAndLeadsToTheProfile() throws Exception {
        // Launched on its own, with no MainActivity behind it.
        Activity old = AppHarness.launch(LoginOldActivity.class, null);
        AccountSteps.tap(old, R.id.tvLoginRegister);
        Activity reg = AppHarness.next(old);
        assertTrue(reg instanceof LoginRegActivity);
        AccountSteps.type(reg, R.id.phone_edit, "13600000002");
        AccountSteps.tap(reg, R.id.btn_getcode);
        String code = AccountSteps.smsCode(server, "13600000002");
        // Registration's code request must carry datatype "1".
        assertEquals("1", AccountSteps.lastRequest(server, "7001205").s("datatype"));
        AccountSteps.type(reg, R.id.edittext_code, code);
        AccountSteps.type(reg, R.id.pwd_edit, "abc123");
        AccountSteps.type(reg, R.id.confirm_pwd_edit, "abc123");
        AccountSteps.tap(reg, R.id.login_entry_label);
        AccountSteps.type(reg, R.id.promote_key_edit, "QS100001");
        AccountSteps.tap(reg, R.id.btn_reg);
        AccountSteps.waitLoggedIn(true);
        // Lets the success layout come up after the login flag flips.
        AppHarness.settle(200);

        Rec created = server.state.userByMobile("13600000002");
        // The backend stores the md5 of the plain password, the same single hash that the login
        // keeps in preferences.
        assertEquals(CommonUtils.md5("abc123"), created.s("password"));
        assertEquals("100001", created.s("invited_by"));
        assertEquals(created.s("cust_id"), QSportsApplication.getCurrentUser().getCust_id());
        assertEquals("13600000002", ((User) new UserCache(reg).getCachedUser()).getMobile());
        assertEquals(View.VISIBLE, reg.findViewById(R.id.layout_success).getVisibility());
        // The button on the success layout leads to editing the profile.
        AccountSteps.tap(reg, R.id.button_edit_userinfo);
        assertTrue(AppHarness.next(reg) instanceof MyEditUserActivity);
    }

    @Test
    public void resetPasswordByCodeThenLogInWithTheNewOne() throws Exception {
        Activity old = AppHarness.launch(LoginOldActivity.class, null);
        AccountSteps.tap(old, R.id.tvLoginForgotPassword);
        Activity reset = AppHarness.next(old);
        assertTrue(reset instanceof LoginFindbackpwdActivity);
        AccountSteps.type(reset, R.id.phone_edit, "13800000000");
        AccountSteps.tap(reset, R.id.code_tv);
        String code = AccountSteps.smsCode(server, "13800000000");
        // The reset's code request must carry datatype "2".
        assertEquals("2", AccountSteps.lastRequest(server, "7001205").s("datatype"));
        AccountSteps.type(reset, R.id.vcode_edit, code);
        AccountSteps.type(reset, R.id.pwd_edit, "newpass1");
        AccountSteps.tap(reset, R.id.submit_btn);
        AccountSteps.waitShown("修改密码成功");
        // The success message closes the reset screen.
        assertTrue(reset.isFinishing());
        assertEquals(CommonUtils.md5("newpass1"), server.state.userByMobile("13800000000").s("password"));
        // Resetting the password does not log the user in.
        assertFalse(QSportsApplication.isLoggedIn);

        // Logging in with the new password shows the reset took effect; the user's id is
        // unchanged.
        AppHarness.login("13800000000", "newpass1");
        assertEquals("100001", QSportsApplication.getCurrentUser().getCust_id());
    }

    @Test
    public void weChatSignInWithABoundAccountLogsInAsItsPhone() throws Exception {
        // Registering this package makes WeChat appear installed to the package manager, so the
        // WeChat button can start a sign-in.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.tencent.mm");
        // Sign-in will answer with this openid, nickname and icon; this openid is already bound to
        // the account 100001 in the backend.
        Platform.answerAccount("wx-openid-100001", "运动达人微信", "http://127.0.0.1/icon.png");
        LoginOldActivity old = AppHarness.launch(LoginOldActivity.class, null);
        AccountSteps.tap(old.findViewById(R.id.login_wechat));
        AccountSteps.waitLoggedIn(true);
        Rec lookup = AccountSteps.lastRequest(server, "7001207");
        // The lookup must carry accounttype "4" together with the openid from sign-in.
        assertEquals("4", lookup.s("accounttype"));
        assertEquals("wx-openid-100001", lookup.s("thirdaccount"));
        assertEquals("100001", QSportsApplication.getCurrentUser().getCust_id());
        // The kept user is the bound account's phone, not anything taken from WeChat.
        assertEquals("13800000000", ((User) new UserCache(old).getCachedUser()).getMobile());
        assertEquals(20, Shadows.shadowOf(old).getResultCode());
    }

    @Test
    public void weChatSignInWithANewAccountBindsAPhoneByCodeAndLogsIn() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.tencent.mm");
        Platform.answerAccount("wx-openid-new", "新朋友", "http://127.0.0.1/new.png");
        LoginActivity login = AppHarness.launch(LoginActivity.class, null);
        AccountSteps.tap(login.findViewById(R.id.login_wechat));
        // Sign-in answers asynchronously, so the test polls until the login screen starts the next
        // activity.
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        // An openid with no binding leads to binding a phone rather than to a login.
        Activity bind = AppHarness.next(login);
        assertTrue(bind instanceof LoginBindPhoneActivity);
        AccountSteps.type(bind, R.id.phone_edit, "13600000003");
        AccountSteps.tap(bind, R.id.code_tv);
        String code = AccountSteps.smsCode(server, "13600000003");
        assertEquals("4", AccountSteps.lastRequest(server, "7001205").s("datatype"));
        // The row rlho_bind is visible once the code has been requested.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.rlho_bind).getVisibility());
        AccountSteps.type(bind, R.id.vcode_edit, code);
        AccountSteps.tap(bind, R.id.submit_btn);
        AccountSteps.waitLoggedIn(true);
        AppHarness.settle(200);

        // The phone was unknown, so the backend created a user for it.
        Rec created = server.state.userByMobile("13600000003");
        assertEquals(created.s("cust_id"), QSportsApplication.getCurrentUser().getCust_id());
        // ORs over every binding: the test passes if any single binding carries all four fields.
        boolean bound = false;
        for (Rec b : server.state.bindings) {
            bound |= b.is("thirdaccount", "wx-openid-new") && b.is("cust_id", created.s("cust_id"))
                    && b.is("accounttype", "4") && b.is("third_nikename", "新朋友");
        }
        assertTrue(bound);
        assertEquals("13600000003", ((User) new UserCache(bind).getCachedUser()).getMobile());
        // The newly created user goes on to SetGenderActivity.
        assertTrue(AppHarness.next(bind) instanceof SetGenderActivity);
    }
}
