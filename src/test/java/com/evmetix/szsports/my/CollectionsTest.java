package com.evmetix.szsports.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.MainActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.changguan.StadiumDetailActivity;
import com.evmetix.szsports.activity.my.MyColActivity;
import com.evmetix.szsports.activity.my.MyCommentActivity;
import com.evmetix.szsports.activity.my.MyTrendDetailActivity;
import com.evmetix.szsports.entities.Resp7101802;
import com.evmetix.szsports.entities.StadiumEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;
import server.Rec;

/** The menu grid's favourites (edit, select, delete) and my comments (a tap opens the venue or the trend). */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startBackend();
        QSportsApplication.isLoggedIn = false;
        AppHarness.login("13800000000", "123456");
    }

    @After
    public void tearDown() {
        AppHarness.stopBackend(server);
    }

    private Activity fromGrid(int cell) throws Exception {
        MainActivity main = MySteps.myTab();
        // the app's favourites map, as the venue tab fills it after login
        AppHarness.waitFor(() -> QSportsApplication.getInstance().getVenueMap().containsKey("4901"));
        ((GridView) main.findViewById(R.id.mine_section_grid)).getChildAt(cell).performClick();
        return AppHarness.next(main);
    }

    @Test
    public void favouriteIsSelectedAndDeleted() throws Exception {
        MyColActivity favourites = (MyColActivity) fromGrid(0);
        MySteps.waitForText(favourites, "罗湖体育中心游泳馆");
        MySteps.tap(favourites.findViewById(R.id.edit_team_info));
        ListView list = (ListView) favourites.findViewById(R.id.collection_listview);
        AppHarness.settle(100);
        MySteps.row(list, "罗湖体育中心游泳馆").findViewById(R.id.image_check).performClick();
        MySteps.tap(favourites.findViewById(R.id.delete_member));
        MySteps.press(ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        AppHarness.waitFor(() -> favourites.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertTrue(server.state.favourites.isEmpty());
        assertFalse(QSportsApplication.getInstance().getVenueMap().containsKey("4901"));
    }

    @Test
    public void myCommentOpensItsVenueOrTrend() throws Exception {
        server.state.comments.add(Rec.of("id", "8101", "cust_id", "100001", "objtype", "1", "objid", "200002",
                "score", "5", "content", "水很干净", "comment_time", "20250102100000"));
        server.state.comments.add(Rec.of("id", "8102", "cust_id", "100001", "objtype", "7", "objid", "3902",
                "score", "0", "content", "厉害", "comment_time", "20250101100000"));
        MyCommentActivity comments = (MyCommentActivity) fromGrid(1);
        MySteps.waitForText(comments, "水很干净");
        ListView list = (ListView) comments.findViewById(R.id.listView);

        MySteps.clickRow(list, "水很干净");
        AppHarness.waitFor(() -> MySteps.peek(comments) != null);
        Intent venue = MySteps.started(comments);
        assertEquals(StadiumDetailActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals("罗湖体育中心游泳馆", ((StadiumEntity) venue.getSerializableExtra("stadium")).getShop_name());

        MySteps.clickRow(list, "厉害");
        AppHarness.waitFor(() -> MySteps.peek(comments) != null);
        Intent trend = MySteps.started(comments);
        assertEquals(MyTrendDetailActivity.class.getName(), trend.getComponent().getClassName());
        assertEquals("游泳打卡第30天", ((Resp7101802) trend.getSerializableExtra("item")).getContent());
    }
}
