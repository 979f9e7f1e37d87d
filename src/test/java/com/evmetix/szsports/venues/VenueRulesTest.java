/*
 * Drives the venue, city and search screens against a local backend and checks both what they show
 * and the parameters each request carries. Each test starts its own BackendServer and wipes the
 * app's static state, then works through VenueSteps: it starts the app, picks filter entries,
 * pulls lists and waits with until while app time moves on. Requests are read back from the
 * server's log with last, so an assertion on a parameter only ever sees the newest request for
 * that service. Row texts come from the list adapters, so they cover every row, not only those on
 * screen.
 */
package com.evmetix.szsports.venues;

import static com.evmetix.szsports.venues.VenueSteps.last;
import static com.evmetix.szsports.venues.VenueSteps.rowTexts;
import static com.evmetix.szsports.venues.VenueSteps.rows;
import static com.evmetix.szsports.venues.VenueSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.MainActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.SearchActivity;
import com.evmetix.szsports.activity.changguan.StadiumDetailActivity;
import com.evmetix.szsports.activity.changguan.StadiumListActivity;
import com.evmetix.szsports.activity.city.CityChoose;
import com.evmetix.szsports.activity.games.CompetitionJoinGamesDetialActivity;
import com.evmetix.szsports.activity.games.CompetitionNewsWebviewActivity;
import com.evmetix.szsports.entities.StadiumEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import server.BackendServer;
import server.Rec;
import storage.SearchHistoryDao;

/** The rules the venue screens rest on: filters sent, paging, the city buttons, search types and history. */
@RunWith(RobolectricTestRunner.class)
public class VenueRulesTest {

    /**
     * A new backend for each test; the tests edit its state (venues, cities) and read its request
     * log.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Started before freshApp, so the app's first requests in this test find a server; its
        // data gives the four venues of the unfiltered list that the row counts below rely on.
        server = AppHarness.startBackend();
        VenueSteps.freshApp();
    }

    @After
    public void tearDown() {
        AppHarness.stopBackend(server);
        // startMain sets this property; clearing it keeps a later test from starting with the
        // located position already in place.
        System.clearProperty("amap.location");
    }

    /**
     * A condition for until: the list's adapter holds exactly count rows, and a list with no
     * adapter counts as zero.
     */
    private static Callable<Boolean> rowCount(final View list, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == count;
            }
        };
    }

    @Test
    public void venueTabSendsEachFilterShowsTheEmptyTextAndPullDownResets() throws Exception {
        MainActivity main = VenueSteps.startMain();
        View bar = main.findViewById(R.id.venue_list_filter_view);
        View list = main.findViewById(R.id.lv_stadiums);
        // Tab 0 is the district tab: picking one district narrows the list to one row and sends
        // that district's code as region_code.
        VenueSteps.pick(bar, 0, "南山区");
        until(main, rowCount(list, 1));
        assertEquals("440305", last(server, "8501007").s("region_code"));
        assertTrue(rowTexts(list).contains("南山文体中心"));
        // Tab 1 picks the sport, sent as sports_type 3; together with the district still chosen,
        // no venue matches, so the list empties and the empty text shows.
        VenueSteps.pick(bar, 1, "游泳");
        until(main, rowCount(list, 0));
        assertEquals("3", last(server, "8501007").s("sports_type"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_empty).getVisibility());
        // Clearing the district sends the city code 440300 in its place and keeps the sport
        // filter, which leaves the one swimming venue.
        VenueSteps.pick(bar, 0, "不限");
        until(main, rowCount(list, 1));
        assertTrue(rowTexts(list).contains("罗湖体育中心游泳馆"));
        // The sort tab, index 3 on this bar, does not change the row count, so the wait is on the
        // request itself carrying orderby 1.
        VenueSteps.pick(bar, 3, "离我最近");
        until(main, new Callable<Boolean>() {
            public Boolean call() {
                return last(server, "8501007").is("orderby", "1");
            }
        });
        // One request holds all three filters, which shows that each pick keeps the others.
        Rec sent = last(server, "8501007");
        assertEquals(Arrays.asList("440300", "3", "1"), Arrays.asList(sent.s("region_code"), sent.s("sports_type"),
                sent.s("orderby")));
        // Scrolled to the top first so the downward pull is taken as a refresh; the paging test
        // scrolls to the bottom before pulling up.
        main.findViewById(R.id.scrollView).scrollTo(0, 0);
        VenueSteps.pull(main.findViewById(R.id.pull_refresh_view), false);
        // The refresh brings back all four venues and sends sports_type 0, so at least the sport
        // filter is reset.
        until(main, rowCount(list, 4));
        assertEquals("0", last(server, "8501007").s("sports_type"));
    }

    @Test
    public void venueListSendsItsDistrictAndSortTabs() throws Exception {
        // Run first so the app has gone through launch and the main venue list has loaded before
        // the list screen opens.
        VenueSteps.startMain();
        // As the order list's quick-order button opens it: no extras.
        StadiumListActivity venues = AppHarness.launch(StadiumListActivity.class, null);
        View bar = venues.findViewById(R.id.expandtab_view);
        final View list = venues.findViewById(R.id.stadium_listview);
        // With no extras the list opens unfiltered, with all four venues.
        until(venues, rowCount(list, 4));
        // On this bar the sort tab is index 2, not 3 as on the main tab.
        VenueSteps.pick(bar, 2, "价格最低");
        // The wait checks the request, the row count and the first row together, because the old
        // rows can still be shown after the new request is logged.
        until(venues, new Callable<Boolean>() {
            public Boolean call() {
                return last(server, "8501007").is("orderby", "4") && rows(list) > 0
                        && "宝安社区篮球场".equals(rowTexts(list).get(0));
            }
        });
        assertEquals("4", last(server, "8501007").s("orderby"));
        assertEquals("宝安社区篮球场", rowTexts(list).get(0));
        // The district filter keeps the price sort, and only one venue remains.
        VenueSteps.pick(bar, 0, "罗湖区");
        until(venues, rowCount(list, 1));
        assertEquals("440303", last(server, "8501007").s("region_code"));
        assertEquals("罗湖体育中心游泳馆", rowTexts(list).get(0));
        // The default sort empties the shown rows; a finger rests on one before the answer comes.
        synchronized (server.state) {
            VenueSteps.pick(bar, 2, "综合推荐");
            // While server.state is locked, the test picks the default sort, puts a finger down at
            // (100,20) on the emptied list and lets 200 ms of app time pass; the ACTION_UP is sent
            // only after the lock is released. A crash from either touch fails the test.
            list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100, 20, 0));
            AppHarness.advance(venues, 200);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 20, 0));
        until(venues, rowCount(list, 1));
        // The default sort sends orderby 2, and the list fills again once the reply arrives.
        assertEquals("2", last(server, "8501007").s("orderby"));
    }

    @Test
    public void venueTabPullUpAppendsTheNextPage() throws Exception {
        // Adds 21 copies of venue 4, each with its own id, cust_id, shop_code and name, so the
        // backend holds 25 venues: 20 on the first page and the other 5 on the second.
        for (int i = 0; i < 21; i++) {
            Rec copy = new Rec(server.state.venues.get("4"));
            copy.set("id", "9" + i).set("cust_id", "29" + i).set("shop_code", "44030699" + i).set("shop_name", "社区球场" + i);
            server.state.venues.put("9" + i, copy);
        }
        MainActivity main = VenueSteps.startMain();
        View list = main.findViewById(R.id.lv_stadiums);
        // Twenty rows means the first page is full and more venues remain.
        until(main, rowCount(list, 20));
        ScrollView scroll = (ScrollView) main.findViewById(R.id.scrollView);
        // Scrolls to the bottom of the content so the upward pull is taken as loading more.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        VenueSteps.pull(main.findViewById(R.id.pull_refresh_view), true);
        // Twenty-five rows show the second page is appended rather than swapped in, and it holds
        // one of the original venues.
        until(main, rowCount(list, 25));
        assertEquals("2", last(server, "8501007").s("pageno"));
        assertTrue(rowTexts(list).contains("宝安社区篮球场"));
    }

    @Test
    public void cityButtonsTakeTheLocatedOrLastCityAndTheLetterBarJumps() throws Exception {
        MainActivity main = VenueSteps.startMain();
        // Waits until the located city is set as the current one before the city screen opens.
        until(main, new Callable<Boolean>() {
            public Boolean call() {
                return "440300".equals(QSportsApplication.getInstance().getCurrentCity().getCityCode());
            }
        });
        CityChoose choose = AppHarness.launch(CityChoose.class, null);
        final ListView list = (ListView) choose.findViewById(R.id.region_list);
        // The three cities the backend serves.
        until(choose, rowCount(list, 3));
        View bar = choose.findViewById(R.id.sidrbar);
        // The middle of slot 6 when the bar is split into 27 equal slots: for a bar of height H, y
        // = 6.5·H/27; touching there moves the list's selection to 广州市.
        float g = (6 + 0.5f) * bar.getHeight() / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, g, 0));
        assertEquals("广州市", ((com.evmetix.szsports.entities.Resp6002003) list.getItemAtPosition(
                list.getSelectedItemPosition())).getRegionname());

        // Takes the located city: the screen closes and the main screen's city label shows it.
        choose.findViewById(R.id.btn_current).performClick();
        assertTrue(choose.isFinishing());
        assertEquals("深圳市", ((TextView) main.findViewById(R.id.tv_city_name)).getText().toString());

        // A located city that the backend no longer serves is refused.
        server.state.cities.remove(0);
        CityChoose again = AppHarness.launch(CityChoose.class, null);
        until(again, rowCount((View) again.findViewById(R.id.region_list), 2));
        again.findViewById(R.id.btn_current).performClick();
        // The current-city button is refused with this toast and the screen stays open; the
        // history button then takes the last city, whose region code is 440300.
        assertEquals("当前区域[深圳市]功能暂未开放!", ShadowToast.getTextOfLatestToast());
        again.findViewById(R.id.btn_history).performClick();
        assertTrue(again.isFinishing());
        assertEquals("440300", QSportsApplication.getInstance().getCurrentRegion().getRegion_code());
    }

    @Test
    public void searchHistoryIsKeptPerUser() throws Exception {
        // A guest search, since freshApp cleared the login.
        SearchActivity guest = AppHarness.launch(SearchActivity.class, null);
        ((TextView) guest.findViewById(R.id.input_search)).setText("羽毛球");
        guest.findViewById(R.id.button_search).performClick();
        // After login the history labels start empty, so the guest's search is not shown to the
        // user.
        AppHarness.login("13800000000", "123456");
        SearchActivity user = AppHarness.launch(SearchActivity.class, null);
        assertTrue(AppHarness.texts(user.findViewById(R.id.labels)).isEmpty());
        ((TextView) user.findViewById(R.id.input_search)).setText("网球");
        user.findViewById(R.id.button_search).performClick();
        // A new DAO over the same application database reads what both searches saved: the user's
        // under the login name, the guest's under "sportsmen".
        SearchHistoryDao history = new SearchHistoryDao(RuntimeEnvironment.getApplication());
        assertEquals("网球", history.getHistory("13800000000").get(0).getSearch_content());
        assertEquals(1, history.getHistory("sportsmen").size());
        assertEquals("羽毛球", history.getHistory("sportsmen").get(0).getSearch_content());
    }

    @Test
    public void searchOpensTheShownVenueAfterTheTypeIsChanged() throws Exception {
        SearchActivity search = AppHarness.launch(SearchActivity.class, null);
        ListView results = (ListView) search.findViewById(R.id.list_view);
        ((TextView) search.findViewById(R.id.input_search)).setText("羽毛球");
        search.findViewById(R.id.button_search).performClick();
        until(search, rowCount(results, 1));
        // Switches to type item 2 without searching again, so the rows shown are still venues.
        search.findViewById(R.id.tv_search_type).performClick();
        ((ListView) search.findViewById(R.id.list_view_type)).performItemClick(null, 2, 2);
        // Tapping the shown row still opens venue detail with that venue; the click follows the
        // rows shown, not the newly picked type.
        results.performItemClick(null, 0, 0);
        Intent venue = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(StadiumDetailActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals("福田体育公园羽毛球馆", ((StadiumEntity) venue.getSerializableExtra("stadium")).getShop_name());
    }

    @Test
    public void searchFindsCompetitionsAndNewsAndOpensThem() throws Exception {
        // Extra type 1 opens the screen on competition search; its query goes to service 8001007
        // with the text as title.
        final SearchActivity search = AppHarness.launch(SearchActivity.class, new Intent().putExtra("type", 1));
        final ListView results = (ListView) search.findViewById(R.id.list_view);
        ((TextView) search.findViewById(R.id.input_search)).setText("羽毛球");
        search.findViewById(R.id.button_search).performClick();
        until(search, rowCount(results, 1));
        assertEquals("羽毛球", last(server, "8001007").s("title"));
        results.performItemClick(null, 0, 0);
        Intent game = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(CompetitionJoinGamesDetialActivity.class.getName(), game.getComponent().getClassName());

        // Item 2 of the type list is the news type: the label changes at once, but the results
        // change only after a new search.
        search.findViewById(R.id.tv_search_type).performClick();
        ListView types = (ListView) search.findViewById(R.id.list_view_type);
        types.performItemClick(null, 2, 2);
        assertEquals("资讯", ((TextView) search.findViewById(R.id.tv_search_type)).getText().toString());
        search.findViewById(R.id.button_search).performClick();
        // Waits on the news row's text rather than a count.
        until(search, new Callable<Boolean>() {
            public Boolean call() {
                return rowTexts(results).contains("羽毛球联赛赛程公布");
            }
        });
        results.performItemClick(null, 0, 0);
        Intent news = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(CompetitionNewsWebviewActivity.class.getName(), news.getComponent().getClassName());
        // The news page is opened with the item's id as a string extra.
        assertEquals("3", news.getStringExtra("id"));
    }
}
