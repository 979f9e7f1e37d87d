package com.evmetix.szsports.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.MainActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.my.MyEditUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import network.UrlConfig;
import server.BackendServer;
import server.Rec;

/** The profile: load, edit every field, upload the avatar, save; the My tab follows. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private BackendServer server;
    private Rec me;

    @Before
    public void setUp() {
        server = AppHarness.startBackend();
        QSportsApplication.isLoggedIn = false;
        AppHarness.login("13800000000", "123456");
        me = server.state.users.get("100001");
    }

    @After
    public void tearDown() {
        AppHarness.stopBackend(server);
    }

    private MyEditUserActivity openEditor(MainActivity main) throws Exception {
        MySteps.tap(main.findViewById(R.id.mine_header_avatar));
        MyEditUserActivity edit = (MyEditUserActivity) AppHarness.next(main);
        AppHarness.waitFor(() -> server.state.requests.stream().anyMatch(r -> r.is("service", "7001303")));
        AppHarness.settle(200);
        return edit;
    }

    private static void save(MyEditUserActivity edit) {
        edit.findViewById(R.id.btn_save).performClick();
        MySteps.waitForToast("编辑个人资料成功");
    }

    @Test
    public void profileIsEditedSavedAndShownOnTheMyTab() throws Exception {
        me.set("backgroundphoto", "bg_changed_elsewhere.png");
        MainActivity main = MySteps.myTab();
        MyEditUserActivity edit = openEditor(main);
        ShadowActivity screen = Shadows.shadowOf(edit);

        ((TextView) edit.findViewById(R.id.et_user_name)).setText("跑步达人");
        ((TextView) edit.findViewById(R.id.et_autograph)).setText("天天运动");
        ((android.view.ViewGroup) edit.findViewById(R.id.ll_fav)).getChildAt(0).findViewById(R.id.tv_fav_delete)
                .performClick();
        MySteps.tap(edit.findViewById(R.id.tv_gender));
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        MySteps.tap(edit.findViewById(R.id.rl_region));
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("choose_address", "南山区").putExtra("choose_cityCode", "440305"));

        MySteps.tap(edit.findViewById(R.id.image_avatar));
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK, MySteps.selected(MySteps.picture("me")));
        Intent crop = screen.getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(Paths.get(MySteps.picture("cut")), Paths.get(cropped.getPath()), StandardCopyOption.REPLACE_EXISTING);
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));

        AppHarness.advance(edit, 1500); // a device that has been up for a while
        save(edit);
        assertEquals("跑步达人", me.s("name"));
        assertEquals("天天运动", me.s("autograph"));
        assertEquals("2", me.s("gender"));
        assertEquals("440305", me.s("region_code"));
        assertEquals("2", me.s("sports_type"));
        assertEquals(1, server.state.files.size());
        assertTrue(me.s("photokey").endsWith(server.state.files.keySet().iterator().next()));
        assertEquals("bg_changed_elsewhere.png", me.s("backgroundphoto"));
        assertFalse(edit.isFinishing());
        AppHarness.advance(edit, 1000);
        assertTrue(edit.isFinishing());
        assertEquals("跑步达人", ((TextView) main.findViewById(R.id.mine_header_name)).getText().toString());
    }

    @Test
    public void failedBackgroundUploadStillSavesTheProfile() throws Exception {
        MainActivity main = MySteps.myTab();
        MyEditUserActivity edit = openEditor(main);
        ShadowActivity screen = Shadows.shadowOf(edit);
        MySteps.tap(edit.findViewById(R.id.btn_set_background));
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK, MySteps.selected(MySteps.picture("bg")));
        ((TextView) edit.findViewById(R.id.et_autograph)).setText("换个签名");
        UrlConfig.ossUploadUrl = server.baseUrl() + "nowhere";

        save(edit);
        assertEquals("换个签名", me.s("autograph"));
        assertEquals("bg_100001.png", me.s("backgroundphoto"));
    }
}
