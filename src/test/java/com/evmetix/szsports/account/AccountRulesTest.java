/*
 * Each test starts the backend and resets the install with AccountSteps.freshInstall, then drives
 * one account screen by typing into fields and tapping buttons. Client-side checks are verified by
 * the message shown and by the backend having recorded no request under that screen's code. That
 * null check comes after a short settle, so a request already sent would have arrived. Where a
 * request does go out, the tests read the recorded fields, compare password fields with
 * CommonUtils.md5 of the typed text, and check the stored password, the login flag or the user
 * cache afterwards.
 */
package com.evmetix.szsports.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.login.LoginActivity;
import com.evmetix.szsports.activity.login.LoginFindbackpwdActivity;
import com.evmetix.szsports.activity.login.LoginOldActivity;
import com.evmetix.szsports.activity.login.LoginRegActivity;
import com.evmetix.szsports.activity.settings.SetChangePwdActivity;
import com.evmetix.szsports.util.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import storage.UserCache;

/** The rules the account jobs rest on: field checks, password length and equality, hashes, refusals. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startBackend();
        // Runs after the server starts, so every test begins from the same install state whatever
        // an earlier test left behind.
        AccountSteps.freshInstall();
    }

    @After
    public void tearDown() {
        AppHarness.stopBackend(server);
    }

    @Test
    public void passwordLoginChecksItsFieldsBeforeSendingAnything() {
        Activity login = AppHarness.launch(LoginOldActivity.class, null);
        // The checks run in order: with both fields empty the first message shows, with only a
        // username the second, and with a seven-digit number the phone-format one.
        AccountSteps.tap(login, R.id.btnLogin);
        assertTrue(AccountSteps.shown("请输入用户名"));
        AccountSteps.type(login, R.id.etLoginUsername, "13800000000");
        AccountSteps.tap(login, R.id.btnLogin);
        assertTrue(AccountSteps.shown("请输入密码"));
        AccountSteps.type(login, R.id.etLoginUsername, "1380000");
        AccountSteps.type(login, R.id.etLoginPassword, "123456");
        AccountSteps.tap(login, R.id.btnLogin);
        assertTrue(AccountSteps.shown("请输入正确手机号"));
        // The 200 ms settle gives any request that did go out time to reach the server before the
        // null check.
        AppHarness.settle(200);
        assertNull(AccountSteps.lastRequest(server, "7001204"));
    }

    @Test
    public void registrationNeedsEqualPasswordsOfSixOrMoreAndSendsTheirHash() {
        Activity reg = AppHarness.launch(LoginRegActivity.class, null);
        AccountSteps.type(reg, R.id.phone_edit, "13600000005");
        AccountSteps.tap(reg, R.id.btn_getcode);
        // smsCode reads the code the backend issued for this number, so the test depends on no
        // fixed code.
        String code = AccountSteps.smsCode(server, "13600000005");
        AccountSteps.type(reg, R.id.edittext_code, code);
        AccountSteps.type(reg, R.id.pwd_edit, "abc123");
        // Unequal passwords are tried first, then two equal five-character ones, so the equality
        // refusal and the length refusal are each reached alone.
        AccountSteps.type(reg, R.id.confirm_pwd_edit, "abc124");
        AccountSteps.tap(reg, R.id.btn_reg);
        assertTrue(AccountSteps.shown("两次密码不一致"));
        AccountSteps.type(reg, R.id.pwd_edit, "abc12");
        AccountSteps.type(reg, R.id.confirm_pwd_edit, "abc12");
        AccountSteps.tap(reg, R.id.btn_reg);
        assertTrue(AccountSteps.shown("密码不少于六位数"));
        AppHarness.settle(200);
        assertNull(AccountSteps.lastRequest(server, "7001206"));

        AccountSteps.type(reg, R.id.pwd_edit, "abc123");
        AccountSteps.type(reg, R.id.confirm_pwd_edit, "abc123");
        AccountSteps.tap(reg, R.id.btn_reg);
        // Only the third, valid attempt should log in; waitLoggedIn blocks until the flag turns
        // true.
        AccountSteps.waitLoggedIn(true);
        // The server sees only the hash: trade_pwd must equal md5 of the typed password, and
        // open_agentid is "0".
        assertEquals(CommonUtils.md5("abc123"), AccountSteps.lastRequest(server, "7001206").s("trade_pwd"));
        assertEquals("0", AccountSteps.lastRequest(server, "7001206").s("open_agentid"));
    }

    @Test
    public void resetNeedsSixOrMoreAndAWrongCodeIsRefused() {
        Activity reset = AppHarness.launch(LoginFindbackpwdActivity.class, null);
        AccountSteps.type(reset, R.id.phone_edit, "13800000000");
        AccountSteps.tap(reset, R.id.code_tv);
        String code = AccountSteps.smsCode(server, "13800000000");
        AccountSteps.type(reset, R.id.vcode_edit, code);
        AccountSteps.type(reset, R.id.pwd_edit, "12345");
        AccountSteps.tap(reset, R.id.submit_btn);
        assertTrue(AccountSteps.shown("密码不少于六位数"));
        AccountSteps.type(reset, R.id.pwd_edit, "abcdef");
        // Picks a code sure to differ from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        AccountSteps.type(reset, R.id.vcode_edit, code.equals("000000") ? "111111" : "000000");
        AccountSteps.tap(reset, R.id.submit_btn);
        AccountSteps.waitShown("验证码错误");
        // The stored password is still the hash of 123456, so the refused reset changed nothing,
        // and the screen stays open.
        assertEquals(CommonUtils.md5("123456"), server.state.userByMobile("13800000000").s("password"));
        assertFalse(reset.isFinishing());
    }

    @Test
    public void smsLoginNeedsACodeFirstAndRefusesAWrongOne() {
        Activity login = AppHarness.launch(LoginActivity.class, null);
        AccountSteps.type(login, R.id.edit_phone, "13800000000");
        AccountSteps.type(login, R.id.edit_code, "123456");
        AccountSteps.tap(login, R.id.button_login);
        // A code typed before any was requested must be refused on the client.
        assertTrue(AccountSteps.shown("请先获取验证码"));
        AccountSteps.tap(login, R.id.button_code);
        String code = AccountSteps.smsCode(server, "13800000000");
        AccountSteps.type(login, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        AccountSteps.tap(login, R.id.button_login);
        AccountSteps.waitShown("验证码错误");
        assertFalse(QSportsApplication.isLoggedIn);
    }

    @Test
    public void passwordLinkOfTheLoginCheckScreenHandsBackResult20() throws Exception {
        LoginActivity login = AppHarness.launch(LoginActivity.class, null);
        AccountSteps.tap(login, R.id.textView_login_old);
        // The intent the link started for a result is kept, so receiveResult below can match it to
        // that request.
        Intent old = Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(LoginOldActivity.class.getName(), old.getComponent().getClassName());
        // Login happens before the result comes back, so the check screen receives 20 while logged
        // in and must pass 20 on as its own result and finish.
        AppHarness.login("13800000000", "123456");
        Shadows.shadowOf(login).receiveResult(old, 20, null);
        assertEquals(20, Shadows.shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void thirdPartySignInNeedsTheAppAndAnAccount() {
        Activity login = AppHarness.launch(LoginOldActivity.class, null);
        AccountSteps.tap(login, R.id.login_wechat);
        // Robolectric has no WeChat app installed, so the first tap must stop at the not-installed
        // message.
        assertTrue(AccountSteps.shown("未安装微信"));
        AccountSteps.tap(login, R.id.login_weibo); // no app needed; the user cancels
        AccountSteps.waitShown("已取消登录");
        assertFalse(QSportsApplication.isLoggedIn);
        // The cancelled sign-in must send nothing under code 7001207.
        assertNull(AccountSteps.lastRequest(server, "7001207"));
    }

    @Test
    public void changePasswordChecksLengthAndEqualityAndAWrongOldOneKeepsTheLogin() {
        AppHarness.login("13800000000", "123456");
        Activity change = AppHarness.launch(SetChangePwdActivity.class, null);
        AccountSteps.type(change, R.id.et_set_changepwd_old, "123456");
        AccountSteps.type(change, R.id.et_set_changepwd_new, "abc12");
        AccountSteps.type(change, R.id.et_set_changepwd_confirm, "abc12");
        AccountSteps.tap(change, R.id.btn_set_changepwd_savenewpwd);
        assertTrue(AccountSteps.shown("新密码不少于六位数"));
        AccountSteps.type(change, R.id.et_set_changepwd_new, "abc123");
        AccountSteps.tap(change, R.id.btn_set_changepwd_savenewpwd);
        assertTrue(AccountSteps.shown("两次密码不一致"));
        AppHarness.settle(200);
        // Neither refusal may reach the server.
        assertNull(AccountSteps.lastRequest(server, "7001302"));

        // Only the old and confirm fields are retyped; the new field still holds abc123, so all
        // three pass the client checks and the request is sent.
        AccountSteps.type(change, R.id.et_set_changepwd_old, "wrong1");
        AccountSteps.type(change, R.id.et_set_changepwd_confirm, "abc123");
        AccountSteps.tap(change, R.id.btn_set_changepwd_savenewpwd);
        // The two waits run in order: the request must be recorded before the hidden dialog counts
        // as the reply having come back.
        AppHarness.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountSteps.lastRequest(server, "7001302") != null;
            }
        });
        AppHarness.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing(); // the refusal has come back
            }
        });
        // Both old and new passwords go out as md5 hashes of the typed text.
        assertEquals(CommonUtils.md5("wrong1"), AccountSteps.lastRequest(server, "7001302").s("old_pwd"));
        assertEquals(CommonUtils.md5("abc123"), AccountSteps.lastRequest(server, "7001302").s("new_pwd"));
        // A refused change keeps the login flag, the cached user row and the open screen as they
        // were.
        assertTrue(QSportsApplication.isLoggedIn);
        assertNotNull(new UserCache(change).findUserByMobile("13800000000"));
        assertFalse(change.isFinishing());
    }
}
