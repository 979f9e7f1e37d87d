/*
 * Exercises the profile editor, the fans and follows lists, a user centre with its trends, trend
 * publishing and a trend's detail, each test against a freshly started backend as user 100001.
 * Screens are driven by taps, picked pictures and handed-back activity results. The assertions
 * read the user's server record and the server's files, follows, trends and comments. Picture
 * uploads are made to fail by pointing the static upload URL at "nowhere", and to succeed again by
 * pointing it at "upload". Helpers open the editor and the user's own centre only after their data
 * has loaded, so the tests act on filled screens.
 */
package com.evmetix.szsports.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.MainActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.my.MyEditUserActivity;
import com.evmetix.szsports.activity.my.MyFansActivity;
import com.evmetix.szsports.activity.my.MyFocusActivity;
import com.evmetix.szsports.activity.my.MyPublishTrendActivity;
import com.evmetix.szsports.activity.my.MyTrendDetailActivity;
import com.evmetix.szsports.activity.my.MyUserCenterActivity;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import network.UrlConfig;

import server.BackendServer;
import server.Rec;

/** The profile (edit, upload, save), fans and follows, a user centre with its trends, publishing a trend and its detail. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    private BackendServer server;
    /**
     * The server's own record for user 100001, taken after login; assertions read it after a save
     * to see what the server stored.
     */
    private Rec me;

    @Before
    public void setUp() {
        server = AppHarness.startBackend();
        // The login flag is static, so it is cleared here rather than keeping a value from an
        // earlier test in the JVM.
        QSportsApplication.isLoggedIn = false;
        AppHarness.login("13800000000", "123456");
        me = server.state.users.get("100001");
    }

    @After
    public void tearDown() {
        AppHarness.stopBackend(server);
    }

    /**
     * Opens the editor from the My tab's avatar and returns only after request 7001303 is logged
     * and the birthday field is filled. Edits made after that point cannot be overwritten by the
     * profile's answer arriving late.
     */
    private MyEditUserActivity openEditor(MainActivity main) throws Exception {
        MySteps.tap(main.findViewById(R.id.mine_header_avatar));
        MyEditUserActivity edit = (MyEditUserActivity) AppHarness.next(main);
        AppHarness.waitFor(() -> server.state.requests.stream().anyMatch(r -> r.is("service", "7001303")));
        // the profile's answer has filled the form (only it sets the birthday)
        AppHarness.waitFor(() -> ((TextView) edit.findViewById(R.id.tv_birthday)).length() > 0);
        return edit;
    }

    /**
     * Waits only for the success toast; whether the editor then closes is left to the caller,
     * which the first test checks with the clock.
     */
    private static void save(MyEditUserActivity edit) {
        edit.findViewById(R.id.btn_save).performClick();
        MySteps.waitForToast("编辑个人资料成功");
    }

    @Test
    public void profileIsEditedSavedAndShownOnTheMyTab() throws Exception {
        // Changed on the server before the editor loads, so the later assertion shows that saving
        // the profile keeps a background set elsewhere.
        me.set("backgroundphoto", "bg_changed_elsewhere.png");
        MainActivity main = MySteps.myTab();
        MyEditUserActivity edit = openEditor(main);
        ShadowActivity screen = Shadows.shadowOf(edit);

        ((TextView) edit.findViewById(R.id.et_user_name)).setText("跑步达人");
        ((TextView) edit.findViewById(R.id.et_autograph)).setText("天天运动");
        ((android.view.ViewGroup) edit.findViewById(R.id.ll_fav)).getChildAt(0).findViewById(R.id.tv_fav_delete)
                .performClick();
        // Item 1 of the gender dialog is expected to save gender "2".
        MySteps.tap(edit.findViewById(R.id.tv_gender));
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        MySteps.tap(edit.findViewById(R.id.rl_region));
        // The region picker is never driven; its result is handed straight back with the two
        // extras the editor reads, so region_code becomes 440305.
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("choose_address", "南山区").putExtra("choose_cityCode", "440305"));

        MySteps.tap(edit.findViewById(R.id.image_avatar));
        AppHarness.pickPictures(edit, 1);
        // Picking an avatar leads on to the crop screen; the cropped picture comes back to the
        // editor through result().
        CropImageActivity crop = (CropImageActivity) AppHarness.next(edit);
        // the crop frame is ready when the crop screen's wait dialog has closed
        AppHarness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        crop.findViewById(R.id.btn_done).performClick();
        AppHarness.waitFor(() -> crop.isFinishing());
        AppHarness.result(crop, edit);

        AppHarness.advance(edit, 1500); // a device that has been up for a while
        save(edit);
        assertEquals("跑步达人", me.s("name"));
        assertEquals("天天运动", me.s("autograph"));
        assertEquals("2", me.s("gender"));
        assertEquals("440305", me.s("region_code"));
        // Deleting the first favourite chip leaves sports_type "2", a value that depends on this
        // user's seeded favourites.
        assertEquals("2", me.s("sports_type"));
        assertEquals(1, server.state.files.size());
        // The stored photo key ends with the key of the only uploaded file, and that file decodes
        // to a square image, the shape of the crop.
        assertTrue(me.s("photokey").endsWith(server.state.files.keySet().iterator().next()));
        BufferedImage avatar = ImageIO.read(new ByteArrayInputStream(server.state.files.values().iterator().next()));
        assertEquals(avatar.getWidth(), avatar.getHeight());
        assertEquals("bg_changed_elsewhere.png", me.s("backgroundphoto"));
        // Right after the toast the editor is still open; it is finishing only once one more
        // second has been advanced.
        assertFalse(edit.isFinishing());
        AppHarness.advance(edit, 1000);
        assertTrue(edit.isFinishing());
        // The main screen's header shows the new name, so the My tab reflects the save without
        // being reopened.
        assertEquals("跑步达人", ((TextView) main.findViewById(R.id.mine_header_name)).getText().toString());
    }

    @Test
    public void failedBackgroundUploadStillSavesTheProfile() throws Exception {
        MainActivity main = MySteps.myTab();
        MyEditUserActivity edit = openEditor(main);
        // A background picture is picked, but its upload will fail because of the URL set below;
        // the save must still go through.
        MySteps.tap(edit.findViewById(R.id.btn_set_background));
        AppHarness.pickPictures(edit, 1);
        ((TextView) edit.findViewById(R.id.et_autograph)).setText("换个签名");
        UrlConfig.ossUploadUrl = server.baseUrl() + "nowhere";

        save(edit);
        assertEquals("换个签名", me.s("autograph"));
        // The background keeps its seeded value, since the failed upload produced no new key.
        assertEquals("bg_100001.png", me.s("backgroundphoto"));
    }

    /**
     * Returns the follow in which who follows whom, or null; direction matters, so follow(a, b)
     * and follow(b, a) are different records.
     */
    private Rec follow(String who, String whom) {
        for (Rec f : server.state.follows) {
            if (f.is("cust_id", who) && f.is("lover_cust_id", whom)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Robolectric's shadow records the resource a drawable was created from, so sex icons can be
     * compared with R.drawable ids.
     */
    private static int drawable(View row, int id) {
        return Shadows.shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fanIsFollowedBackFromHisCentreAndAFollowIsDropped() throws Exception {
        MainActivity main = MySteps.myTab();
        MySteps.tap(main.findViewById(R.id.mine_header_fans_layout));
        MyFansActivity fans = (MyFansActivity) AppHarness.next(main);
        MySteps.waitForText(fans, "球友小李");
        ListView fanList = (ListView) fans.findViewById(R.id.pullToRefreshListView);
        // gender 2 is 女, 1 is 男
        assertEquals(R.drawable.female, drawable(MySteps.row(fanList, "球友小李"), R.id.sex_icon));
        assertEquals(R.drawable.male, drawable(MySteps.row(fanList, "教练老王"), R.id.sex_icon));

        MySteps.clickRow(fanList, "球友小李");
        MyUserCenterActivity centre = (MyUserCenterActivity) AppHarness.next(fans);
        MySteps.waitForText(centre, "球友小李");
        // A fan who is not followed back shows no unfollow button, and the test waits for that
        // before tapping follow.
        AppHarness.waitFor(() -> centre.findViewById(R.id.btn_unfollow).getVisibility() == View.GONE);
        centre.findViewById(R.id.btn_follow).performClick();
        MySteps.waitForToast("关注成功！");
        // Following back stores 100001 following 100002.
        assertNotNull(follow("100001", "100002"));

        MySteps.tap(main.findViewById(R.id.mine_header_follow_layout));
        MyFocusActivity follows = (MyFocusActivity) AppHarness.next(main);
        MySteps.waitForText(follows, "球友小李");
        ListView followList = (ListView) follows.findViewById(R.id.focus_list_view);
        // Unticking this row's check drops the follow of 100003. The screen then carries result
        // code 30.
        MySteps.row(followList, "教练老王").findViewById(R.id.follow_check).performClick();
        MySteps.waitForToast("取消关注成功！");
        assertNull(follow("100001", "100003"));
        assertEquals(30, Shadows.shadowOf(follows).getResultCode());
    }

    /**
     * Opens the logged-in user's own centre by cust_id, waits for its profile text, switches to
     * the posts tab and waits for the seeded trend. Both trend tests start from there.
     */
    private MyUserCenterActivity ownCentreWithTrends() {
        Intent intent = new Intent().putExtra("cust_id", "100001");
        MyUserCenterActivity centre = AppHarness.launch(MyUserCenterActivity.class, intent);
        MySteps.waitForText(centre, "生命在于运动");
        centre.findViewById(R.id.radio_posts).performClick();
        MySteps.waitForText(centre, "今天打了两小时羽毛球，出了一身汗，舒服！");
        return centre;
    }

    @Test
    public void ownCentreLoadsMyTrendsWithMyNameAndDeletesOne() throws Exception {
        MyUserCenterActivity centre = ownCentreWithTrends();
        ListView list = (ListView) centre.findViewById(R.id.lv_my_trends);
        View row = MySteps.row(list, "今天打了两小时羽毛球，出了一身汗，舒服！");
        assertEquals("运动达人", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.iv_trend_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // end_btn confirms the delete. Afterwards only trend 3902 is left, so the tapped row was
        // the other seeded trend.
        confirm.findViewById(R.id.end_btn).performClick();
        AppHarness.waitFor(() -> server.state.trends.size() == 1);
        assertEquals("3902", server.state.trends.get(0).s("id"));
    }

    @Test
    public void trendIsPublishedWithPicturesThenLikedAndCommented() throws Exception {
        MyUserCenterActivity centre = ownCentreWithTrends();
        centre.findViewById(R.id.tv_publish_trend).performClick();
        MyPublishTrendActivity publish = (MyPublishTrendActivity) AppHarness.next(centre);
        ((TextView) publish.findViewById(R.id.comment_input)).setText("晨跑五公里");
        publish.findViewById(R.id.add_picture).performClick();
        AppHarness.pickPictures(publish, 3);
        ViewGroup pictures = (ViewGroup) publish.findViewById(R.id.picture_container);
        // With three pictures the add button is gone; deleting one in the preview brings it back.
        assertEquals(3, pictures.getChildCount());
        assertEquals(View.GONE, publish.findViewById(R.id.add_picture).getVisibility());
        pictures.getChildAt(1).findViewById(R.id.image).performClick();
        Activity preview = AppHarness.next(publish);
        MySteps.withText(preview, "删除").performClick();
        // The preview's delete reaches the publish screen only through this handed-back result.
        AppHarness.result(preview, publish);
        assertEquals(2, pictures.getChildCount());
        assertEquals(View.VISIBLE, publish.findViewById(R.id.add_picture).getVisibility());
        int trends = server.state.trends.size();
        // The failed upload must leave the trend count unchanged and the publish screen open.
        UrlConfig.ossUploadUrl = server.baseUrl() + "nowhere";
        publish.findViewById(R.id.submit).performClick();
        MySteps.waitForToast("图片上传失败，请重试");
        assertEquals(trends, server.state.trends.size());
        assertFalse(publish.isFinishing());
        UrlConfig.ossUploadUrl = server.baseUrl() + "upload";
        publish.findViewById(R.id.submit).performClick();
        AppHarness.waitFor(() -> publish.isFinishing());
        Rec trend = server.state.trends.get(server.state.trends.size() - 1);
        assertEquals("晨跑五公里", trend.s("content"));
        // fileurls joins the uploaded URLs with "|", so two entries remain after one picture was
        // removed. The regex needs "\\|" because "|" alone means alternation.
        assertEquals(2, trend.s("fileurls").split("\\|").length);
        assertEquals(2, server.state.files.size());

        // The seeded comment on trend 3901 is the template: each copy keeps its fields but gets id
        // 8800 to 8809 and a time from 20000101000000 to 20000101000009.
        Rec cheer = server.state.comments.stream().filter(c -> c.is("objid", "3901")).findFirst().get();
        for (int k = 0; k < 10; k++) { // older than the seed's comment: a second page of ten
            server.state.comments.add(new Rec(cheer).set("id", "880" + k).set("content", "旧评论" + k)
                    .set("comment_time", "2000010100000" + k));
        }
        ListView list = (ListView) centre.findViewById(R.id.lv_my_trends);
        MySteps.row(list, "今天打了两小时羽毛球，出了一身汗，舒服！").performClick();
        MyTrendDetailActivity detail = (MyTrendDetailActivity) AppHarness.next(centre);
        MySteps.waitForText(detail, "加油！");
        ListView comments = (ListView) detail.findViewById(R.id.pullableListView1);
        // Pulling the refresh view by -300 through the games test's helper is what requests the
        // second page.
        com.evmetix.szsports.games.GamesTest.pull((com.evmetix.szsports.widget.PullToRefreshView)
                detail.findViewById(R.id.refresh_view), -300);
        AppHarness.waitFor(() -> comments.getAdapter().getCount() == 1 + 11); // the header and both pages
        // The detail shows the author's current name.
        assertEquals("运动达人", ((TextView) detail.findViewById(R.id.active_user_name)).getText().toString());
        detail.findViewById(R.id.agree_delegate).performClick();
        MySteps.waitForToast("点赞成功");
        // The like raises agree_num of the first stored trend to "2".
        assertEquals("2", server.state.trends.get(0).s("agree_num"));

        detail.findViewById(R.id.comment_reply_layout).performClick();
        ((TextView) detail.findViewById(R.id.comment_edit_text)).setText("明天继续");
        detail.findViewById(R.id.submit_comment_button).performClick();
        // the answer empties the field (MyTrendDetailActivity.CommentSentCallback): the stand-in holds the comment
        AppHarness.waitFor(() -> ((TextView) detail.findViewById(R.id.comment_edit_text)).length() == 0);
        // The newest comment in the server's list is the one just sent, attached to trend 3901.
        Rec comment = server.state.comments.get(server.state.comments.size() - 1);
        assertEquals("3901", comment.s("objid"));
        assertEquals("明天继续", comment.s("content"));
        // the list is loaded again from its first page, where the new comment stands
        AppHarness.waitFor(() -> comments.getAdapter().getCount() == 1 + 10
                && "明天继续".equals(((com.evmetix.szsports.entities.Resp7101403) comments.getAdapter().getItem(1)).getContent()));

        // Tapping the author's avatar starts MyUserCenterActivity for the trend's author, 100001.
        detail.findViewById(R.id.user_avatar).performClick();
        Intent author = MySteps.started(detail);
        assertEquals(MyUserCenterActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("100001", author.getStringExtra("cust_id"));
    }
}
