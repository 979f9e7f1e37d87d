package com.evmetix.szsports.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.MainActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.WelcomeActivity;
import com.evmetix.szsports.activity.my.MyBindThirdActivity;
import com.evmetix.szsports.activity.my.MyFavSportsActivity;
import com.evmetix.szsports.activity.my.MySettingActivity;
import com.evmetix.szsports.activity.my.SetGenderActivity;
import com.evmetix.szsports.activity.settings.SetAboutQsportsActivity;
import com.evmetix.szsports.activity.settings.SetChangePwdActivity;
import com.evmetix.szsports.activity.settings.SetFeedbackActivity;
import com.evmetix.szsports.activity.settings.SetImageCommonActivity;
import com.evmetix.szsports.activity.settings.SetInviteCodeActivity;
import com.evmetix.szsports.activity.settings.SetPushSetActivity;
import com.evmetix.szsports.util.CommonUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import network.UrlConfig;
import server.BackendServer;
import server.Rec;
import storage.UserCache;

/** Settings (bindings, password, push, cache, version, logout), the invite page and the gender page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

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

    /** Opens settings from the My tab. */
    private MySettingActivity openSettings(MainActivity main) throws Exception {
        AccountSteps.tap(main, R.id.mine_setting_layout);
        return (MySettingActivity) AppHarness.next(main);
    }

    private MainActivity loggedInMain() {
        AppHarness.login("13800000000", "123456");
        MainActivity main = AppHarness.launch(MainActivity.class, null);
        AppHarness.waitForAnswers(); // its refresh after the login: a late one would show the badge again
        return main;
    }

    private static Activity opened(Activity from, int row) throws Exception {
        AccountSteps.tap(from, row);
        return AppHarness.next(from);
    }

    @Test
    public void settingsRowsOpenTheirScreensAndClearTheImageCache() throws Exception {
        File cache = StorageUtils.getOwnCacheDirectory(RuntimeEnvironment.getApplication(), "sdcard/qsports/image");
        File image = new File(cache, "cached.png");
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[3 * 1024]);
        out.close();
        MySettingActivity settings = openSettings(loggedInMain());
        TextView size = (TextView) settings.findViewById(R.id.my_cacheSize_text);
        assertEquals("3KB", size.getText().toString());

        assertTrue(opened(settings, R.id.my_bindThird_layout) instanceof MyBindThirdActivity);
        assertTrue(opened(settings, R.id.my_pushSetting_layout) instanceof SetPushSetActivity);
        Activity feedback = opened(settings, R.id.my_feedback_layout);
        assertTrue(feedback instanceof SetFeedbackActivity);
        AccountSteps.type(feedback, R.id.set_feedback_et, "场馆很好");
        AccountSteps.tap(feedback, R.id.set_feedback_addpic_tv);
        AppHarness.pickPictures(feedback, 2);
        UrlConfig.ossUploadUrl = server.baseUrl() + "nowhere";
        AccountSteps.tap(feedback, R.id.set_feedback_submit_tv);
        AccountSteps.waitShown("图片上传失败，请重试");
        assertTrue(server.state.feedback.isEmpty());
        UrlConfig.ossUploadUrl = server.baseUrl() + "upload";
        AccountSteps.tap(feedback, R.id.set_feedback_submit_tv);
        AccountSteps.waitShown("提交成功，感谢您的反馈！");
        assertEquals("场馆很好", server.state.feedback.get(0).s("content"));
        assertEquals(2, server.state.feedback.get(0).s("fileurls").split("\\|").length);
        assertEquals(2, server.state.files.size());
        Activity help = opened(settings, R.id.my_help_layout);
        assertTrue(help instanceof SetImageCommonActivity);
        assertTrue(AppHarness.texts(help.getWindow().getDecorView()).contains("帮助中心"));
        assertTrue(opened(settings, R.id.my_about_layout) instanceof SetAboutQsportsActivity);
        AccountSteps.tap(settings, R.id.my_changePwd_layout);
        Intent changePwd = Shadows.shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(SetChangePwdActivity.class.getName(), changePwd.getComponent().getClassName());

        AccountSteps.tap(settings, R.id.my_clearCache_layout);
        assertFalse(image.exists());
        assertEquals("0B", size.getText().toString());
        assertTrue(AccountSteps.shown("清理缓存成功！"));
    }

    @Test
    public void versionCheckSaysNoUpdateThenOffersTheNewerApkAndDownloadsIt() throws Exception {
        MySettingActivity settings = openSettings(loggedInMain());
        AccountSteps.tap(settings, R.id.my_update_layout);
        AccountSteps.waitShown("暂无更新");

        server.state.version.set("version_num", "2");
        AccountSteps.tap(settings, R.id.my_update_layout);
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.end_btn) != null;
            }
        });
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.texts(offer.getWindow().getDecorView()).contains("版本更新 V1.0"));
        offer.findViewById(R.id.end_btn).performClick();
        final File apk = new File(CommonUtils.getExternalAppDir() + "2.apk");
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apk.exists() && apk.length() > 0;
            }
        });
    }

    @Test
    public void logoutForgetsTheKeptUserClearsTheBadgeAndTheNextStartIsLoggedOut() throws Exception {
        MainActivity main = loggedInMain();
        assertEquals("3", ((TextView) main.findViewById(R.id.message_badge)).getText().toString());
        MySettingActivity settings = openSettings(main);
        AccountSteps.tap(settings, R.id.my_logout_button);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positiveButton).performClick();
        AppHarness.settle(200);

        assertFalse(QSportsApplication.isLoggedIn);
        assertTrue(settings.isFinishing());
        assertNull(new UserCache(main).findUserByMobile("13800000000"));
        assertEquals("登录", ((TextView) main.findViewById(R.id.mine_header_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.message_badge).getVisibility());

        AppHarness.launch(MainActivity.class, null);
        AppHarness.settle(300);
        assertFalse(QSportsApplication.isLoggedIn);
    }

    @Test
    public void changePasswordSavesTheNewHashAndLogsOutForGood() throws Exception {
        MainActivity main = loggedInMain();
        MySettingActivity settings = openSettings(main);
        AccountSteps.tap(settings, R.id.my_changePwd_layout);
        Activity change = AppHarness.next(settings);
        AccountSteps.type(change, R.id.et_set_changepwd_old, "123456");
        AccountSteps.type(change, R.id.et_set_changepwd_new, "abc123");
        AccountSteps.type(change, R.id.et_set_changepwd_confirm, "abc123");
        AccountSteps.tap(change, R.id.btn_set_changepwd_savenewpwd);
        AccountSteps.waitLoggedIn(false);
        AppHarness.settle(200);

        assertEquals(CommonUtils.md5("abc123"), server.state.userByMobile("13800000000").s("password"));
        assertTrue(AccountSteps.shown("密码修改成功，请使用新密码重新登录！"));
        assertEquals(20, Shadows.shadowOf(change).getResultCode());
        Shadows.shadowOf(settings).receiveResult(new Intent(settings, SetChangePwdActivity.class), 20, null);
        assertTrue(settings.isFinishing());
        assertNull(new UserCache(main).findUserByMobile("13800000000"));
        assertEquals("登录", ((TextView) main.findViewById(R.id.mine_header_name)).getText().toString());

        AppHarness.launch(MainActivity.class, null);
        AppHarness.settle(300);
        assertFalse(QSportsApplication.isLoggedIn);
    }

    @Test
    public void pushSwitchStopsPushAndTheNextStartKeepsItStopped() throws Exception {
        MySettingActivity settings = openSettings(loggedInMain());
        Activity push = opened(settings, R.id.my_pushSetting_layout);
        AccountSteps.tap(push, R.id.tv_setpushset_switch);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("qsport_shareference", 0)
                .getBoolean("ifPush", false));
        assertTrue(JPushInterface.isPushStopped(push));

        JPushInterface.resumePush(push); // a new process: the push client starts running
        AppHarness.launch(WelcomeActivity.class, null);
        assertTrue(JPushInterface.isPushStopped(push));

        Activity again = AppHarness.launch(SetPushSetActivity.class, null);
        AccountSteps.tap(again, R.id.tv_setpushset_switch);
        assertFalse(JPushInterface.isPushStopped(push));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("qsport_shareference", 0)
                .getBoolean("ifPush", true));
    }

    @Test
    public void bindQqAndUnbindWeChatInSettings() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.tencent.mobileqq");
        MySettingActivity settings = openSettings(loggedInMain());
        Activity bind = opened(settings, R.id.my_bindThird_layout);
        final TextView wechat = (TextView) bind.findViewById(R.id.wechat_text);
        final TextView qq = (TextView) bind.findViewById(R.id.qq_text);
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "运动达人微信".equals(wechat.getText().toString());
            }
        });
        assertEquals("未绑定", qq.getText().toString());

        Platform.answerAccount("qq-openid-1", "达人QQ", "http://127.0.0.1/qq.png");
        AccountSteps.tap(bind, R.id.bind_qq);
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "达人QQ".equals(qq.getText().toString());
            }
        });
        assertEquals("100001", AccountSteps.lastRequest(server, "7001210").s("cust_id"));
        assertEquals("2", AccountSteps.lastRequest(server, "7001210").s("accounttype"));

        AccountSteps.tap(bind, R.id.bind_wechat);
        ShadowDialog.getLatestDialog().findViewById(R.id.end_btn).performClick();
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "未绑定".equals(wechat.getText().toString());
            }
        });
        for (Rec b : server.state.bindings) {
            assertFalse(b.is("thirdaccount", "wx-openid-100001"));
        }
    }

    @Test
    public void inviteShowsMyKeyCountAndQrCodeAndSharingEarnsTheReward() throws Exception {
        MainActivity main = loggedInMain();
        GridView grid = (GridView) main.findViewById(R.id.mine_section_grid);
        AccountSteps.tap(grid.getChildAt(3));
        Activity invite = AppHarness.next(main);
        assertTrue(invite instanceof SetInviteCodeActivity);
        final TextView key = (TextView) invite.findViewById(R.id.tv_set_invitecode_promotekey);
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return key.getText().toString().equals("邀请码: QS100001");
            }
        });
        assertEquals("1", ((TextView) invite.findViewById(R.id.tv_set_invitecode_promote_num)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.iv_set_invitecode_qrcode))
                .getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // read as a drawn code: the finder search alone misses some contents, and the port varies it
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals(UrlConfig.promoteDownloadUrl + "?userkey=QS100001", text);

        double points = server.state.users.get("100001").d("totalpoints");
        AccountSteps.tap(invite, R.id.iv_set_invitecode_share);
        AccountSteps.waitShown("分享成功");
        assertTrue(OnekeyShare.lastShare.text.contains("邀请码:QS100001"));
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.state.rewards.isEmpty();
            }
        });
        assertEquals("6", server.state.rewards.get(0).s("scenes_for"));
        assertEquals(points + 10, server.state.users.get("100001").d("totalpoints"), 0.001);
        // a reward that is not a get-type-2 one shows the first mode of the reward dialog
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.app.Dialog reward = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                return reward != null && reward.isShowing()
                        && AppHarness.texts(reward.getWindow().getDecorView()).contains("邀请好友一起加入吧!");
            }
        });
    }

    @Test
    public void genderAfterAFirstLoginSendsTheChosenOneAndGoesOnToFavouriteSports() throws Exception {
        AppHarness.login("13700000003", "111111");
        Activity gender = AppHarness.launch(SetGenderActivity.class, null);
        AccountSteps.tap(gender, R.id.rb_set_gender_female);
        AccountSteps.tap(gender, R.id.tv_set_gender_sure);
        assertTrue(AppHarness.next(gender) instanceof MyFavSportsActivity);
        assertTrue(gender.isFinishing());
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server.state) { // the request is logged before it is handled
                    return server.state.users.get("100003").is("gender", "2");
                }
            }
        });
        assertEquals("2", server.state.users.get("100003").s("gender"));

        gender = AppHarness.launch(SetGenderActivity.class, null); // the default, male, is sent too
        AccountSteps.tap(gender, R.id.tv_set_gender_sure);
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server.state) {
                    return server.state.users.get("100003").is("gender", "1");
                }
            }
        });
    }
}
