/*
 * Runs each venue-side job from a fresh app start under Robolectric against an in-process backend,
 * checking the screens, the Intents they start and the request parameters the backend logged.
 * Asynchronous answers are awaited with VenueSteps.until on a Callable that polls a view or
 * backend condition. Navigation is followed in two ways: opened takes the activity that was
 * actually started, while started only reads the next queued Intent without creating its activity.
 * last(server, service) gives the parameters of the most recent logged request for a service,
 * which is how filters and region choices are checked.
 */
package com.evmetix.szsports.venues;

import static com.evmetix.szsports.venues.VenueSteps.last;
import static com.evmetix.szsports.venues.VenueSteps.rowTexts;
import static com.evmetix.szsports.venues.VenueSteps.rows;
import static com.evmetix.szsports.venues.VenueSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.MainActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.SearchActivity;
import com.evmetix.szsports.activity.changguan.BigChangguanListActivity;
import com.evmetix.szsports.activity.changguan.CgAllCommentActivity;
import com.evmetix.szsports.activity.changguan.FreeStadiumListActivity;
import com.evmetix.szsports.activity.changguan.StadiumBookActivity;
import com.evmetix.szsports.activity.changguan.StadiumDetailActivity;
import com.evmetix.szsports.activity.changguan.StadiumListActivity;
import com.evmetix.szsports.activity.city.CityChoose;
import com.evmetix.szsports.activity.login.LoginOldActivity;
import com.evmetix.szsports.activity.map.ChangGuangLocationActivity;
import com.evmetix.szsports.activity.membercard.MemberCardActivity;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.widget.CgOrderListItemView;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import cn.sharesdk.onekeyshare.OnekeyShare;
import server.BackendServer;
import server.Rec;
import storage.SearchHistoryDao;

/** One test per job of the venue side, each from the app's start through its screens. */
@RunWith(RobolectricTestRunner.class)
public class VenueJobsTest {

    /**
     * Started anew in setUp for every test and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startBackend();
        // Resets the app between tests, so each one begins at the app's start.
        VenueSteps.freshApp();
    }

    @After
    public void tearDown() {
        AppHarness.stopBackend(server);
        // Clears the location system property so a location set during one test does not carry
        // into the next.
        System.clearProperty("amap.location");
    }

    /**
     * Returns the activity the previous screen started, failing with the expected type's name when
     * none was started; the cast fails if a different screen opened.
     */
    private static <T extends Activity> T opened(Activity from, Class<T> type) throws Exception {
        Activity next = AppHarness.next(from);
        assertNotNull(type.getSimpleName() + " not opened", next);
        return type.cast(next);
    }

    /**
     * getNextStartedActivity removes the Intent from Robolectric's queue, so consecutive calls
     * return consecutive starts.
     */
    private static Intent started(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void venueTabShowsBannersSportsAndVenuesAndOpensWhatIsTapped() throws Exception {
        final MainActivity main = VenueSteps.startMain();
        final ViewPager banners = (ViewPager) main.findViewById(R.id.cgbannerPager);
        // Waits until both the banner pager and the sports grid have adapters, meaning their data
        // has arrived.
        until(main, new Callable<Boolean>() {
            public Boolean call() {
                return banners.getAdapter() != null
                        && ((GridView) main.findViewById(R.id.sportsGrid)).getAdapter() != null;
            }
        });
        // Three banners plus two extra pages; the loop below shows the auto-scroll going from page
        // 4 back to page 1.
        assertEquals(3 + 2, banners.getAdapter().getCount());
        List<Integer> pages = new java.util.ArrayList<Integer>();
        // Steps the clock 100 ms at a time for 22 seconds and records the page each time it
        // changes, e.g. [1, 2, 3, 4, 1, 2, …]. At least five entries including page 4 are
        // required, and each entry must be its predecessor plus one, except that 4 is followed by
        // 1.
        for (int t = 0; t < 22000; t += 100) {
            AppHarness.advance(main, 100);
            // getCurrentItem returns an int, so the Integer from the list is unboxed and the
            // values are compared, not references.
            if (pages.isEmpty() || pages.get(pages.size() - 1) != banners.getCurrentItem()) {
                pages.add(banners.getCurrentItem());
            }
        }
        assertTrue(pages.toString(), pages.size() >= 5 && pages.contains(4));
        for (int i = 1; i < pages.size(); i++) {
            int from = pages.get(i - 1);
            assertEquals(pages.toString(), from == 4 ? 1 : from + 1, (int) pages.get(i));
        }
        // Once page 1 shows, the child whose left edge equals the pager's scroll position is the
        // visible page; clicking it starts the detail screen for venue id "1".
        until(main, atPage(banners, 1));
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                banners.getChildAt(i).performClick();
            }
        }
        Intent banner = started(main);
        assertEquals(StadiumDetailActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("1", banner.getStringExtra("id"));

        GridView grid = (GridView) main.findViewById(R.id.sportsGrid);
        // Position 5 is the "全部" cell; tapping it grows the grid past six cells, and tapping the
        // last cell shrinks it back to six.
        assertEquals("全部", AppHarness.texts(grid.getAdapter().getView(5, null, grid)).get(0));
        grid.performItemClick(null, 5, 5);
        assertTrue(grid.getAdapter().getCount() > 6);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        assertEquals(6, grid.getAdapter().getCount());
        // Grid item 1 starts a venue list with sport_type 2.
        grid.performItemClick(null, 1, 1);
        assertEquals(2, started(main).getIntExtra("sport_type", 0));

        // Choosing "免费" in filter column 2 leaves one venue, and the venue list request carries
        // priceby "1".
        VenueSteps.pick(main.findViewById(R.id.venue_list_filter_view), 2, "免费");
        final View list = main.findViewById(R.id.lv_stadiums);
        until(main, new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 1;
            }
        });
        assertEquals("1", last(server, "8501007").s("priceby"));
        assertTrue(rowTexts(list).contains("宝安社区篮球场"));
        ((ListView) list).performItemClick(null, 0, 0);
        // A tapped row passes its whole StadiumEntity as the serializable "stadium" extra.
        assertEquals("宝安社区篮球场", ((StadiumEntity) started(main).getSerializableExtra("stadium")).getShop_name());

        // The large-venue banner opens StadiumListActivity with is_large_venues 2.
        main.findViewById(R.id.iv_ad_largevenue).performClick();
        Intent large = started(main);
        assertEquals(StadiumListActivity.class.getName(), large.getComponent().getClassName());
        assertEquals(2, large.getIntExtra("is_large_venues", 0));
    }

    /**
     * until condition that turns true once the pager shows the given page.
     */
    private static Callable<Boolean> atPage(final ViewPager pager, final int page) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return pager.getCurrentItem() == page;
            }
        };
    }

    @Test
    public void choosingACityStoresItAndReloadsTheVenueTab() throws Exception {
        final MainActivity main = VenueSteps.startMain();
        TextView city = (TextView) main.findViewById(R.id.tv_city_name);
        assertEquals("深圳市", city.getText().toString());
        city.performClick();
        CityChoose choose = opened(main, CityChoose.class);
        final ListView list = (ListView) choose.findViewById(R.id.region_list);
        // The full list has one row plus the two cities; row 1 holds an index letter and a city
        // name.
        until(choose, new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 1 + 2;
            }
        });
        ((TextView) choose.findViewById(R.id.filter_edit)).setText("guang");
        assertEquals(1 + 1, rows(list));
        assertEquals(Arrays.asList("G", "广州市"), AppHarness.texts(list.getAdapter().getView(1, null, list)));
        list.performItemClick(null, 1, 1);

        // The chooser closes and stores the choice in the "qsport_shareference" preferences, whose
        // selected_region must contain code 440100.
        assertTrue(choose.isFinishing());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("qsport_shareference", 0)
                .getString("selected_region", "").contains("440100"));
        // The venue tab reloads for the new city: one venue, the new city label and region_code
        // 440100 on the latest venue list request.
        final View venues = main.findViewById(R.id.lv_stadiums);
        until(main, new Callable<Boolean>() {
            public Boolean call() {
                return rowTexts(venues).contains("天河体育中心");
            }
        });
        assertEquals(1, rows(venues));
        assertEquals("广州市", city.getText().toString());
        assertEquals("440100", last(server, "8501007").s("region_code"));
    }

    @Test
    public void searchFindsVenuesOpensOneAndKeepsThenClearsTheHistory() throws Exception {
        MainActivity main = VenueSteps.startMain();
        main.findViewById(R.id.tv_task_search).performClick();
        SearchActivity search = opened(main, SearchActivity.class);
        ((TextView) search.findViewById(R.id.input_search)).setText("体育");
        search.findViewById(R.id.button_search).performClick();
        final ListView results = (ListView) search.findViewById(R.id.list_view);
        until(search, new Callable<Boolean>() {
            public Boolean call() {
                // Both results contain the search word.
                return rows(results) == 2;
            }
        });
        assertTrue(rowTexts(results).containsAll(Arrays.asList("福田体育公园羽毛球馆", "罗湖体育中心游泳馆")));
        results.performItemClick(null, 0, 0);
        StadiumDetailActivity detail = opened(search, StadiumDetailActivity.class);
        assertEquals("福田体育公园羽毛球馆", ((TextView) detail.findViewById(R.id.shop_name_view)).getText().toString());
        // After the search the term is first in the history kept under the "sportsmen" key.
        assertEquals("体育", new SearchHistoryDao(RuntimeEnvironment.getApplication()).getHistory("sportsmen").get(0)
                .getSearch_content());

        // A new search screen lists saved terms as labels; clearing asks for confirmation, after
        // which both the labels and the stored history are empty.
        SearchActivity again = AppHarness.launch(SearchActivity.class, null);
        assertTrue(AppHarness.texts(again.findViewById(R.id.labels)).contains("体育"));
        again.findViewById(R.id.button_clear_history).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.labels)).getChildCount());
        assertTrue(new SearchHistoryDao(RuntimeEnvironment.getApplication()).getHistory("sportsmen").isEmpty());
    }

    @Test
    public void venueListsShowTheirVenuesAndOpenTheDetail() throws Exception {
        MainActivity main = VenueSteps.startMain();
        GridView grid = (GridView) main.findViewById(R.id.sportsGrid);
        // Item 1 is the basketball cell, as the tab text checked below shows.
        grid.performItemClick(null, 1, 1);
        StadiumListActivity basketball = opened(main, StadiumListActivity.class);
        final ListView list = (ListView) basketball.findViewById(R.id.stadium_listview);
        until(basketball, new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 2;
            }
        });
        // Tab index 1 of the filter bar shows the chosen sport.
        assertEquals("篮球", AppHarness.texts(basketball.findViewById(R.id.expandtab_view)).get(1));
        ((TextView) basketball.findViewById(R.id.search_edit)).setText("宝安");
        // Searching "宝安" on the list narrows it from two venues to one.
        basketball.findViewById(R.id.search_button).performClick();
        until(basketball, new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 1;
            }
        });
        list.performItemClick(null, 0, 0);
        assertEquals("宝安社区篮球场", ((TextView) opened(basketball, StadiumDetailActivity.class)
                .findViewById(R.id.shop_name_view)).getText().toString());

        // Reached through the manifest only: the venues that book some slots free.
        FreeStadiumListActivity free = AppHarness.launch(FreeStadiumListActivity.class, null);
        final ListView freeList = (ListView) free.findViewById(R.id.stadium_list);
        until(free, new Callable<Boolean>() {
            public Boolean call() {
                // Three venues show, and 南山文体中心 is not among them.
                return rows(freeList) == 3;
            }
        });
        assertTrue(!rowTexts(freeList).contains("南山文体中心"));

        // With is_large_venues 1 the screen shows the 体质检测机构列表 title, and its request carries
        // support_detect "2".
        BigChangguanListActivity testing = AppHarness.launch(BigChangguanListActivity.class,
                new Intent().putExtra("is_large_venues", 1));
        final ListView testingList = (ListView) testing.findViewById(R.id.lv_content);
        until(testing, new Callable<Boolean>() {
            public Boolean call() {
                return rows(testingList) == 1;
            }
        });
        assertEquals("2", last(server, "8501007").s("support_detect"));
        assertTrue(AppHarness.texts(testing.getWindow().getDecorView()).contains("体质检测机构列表"));
        assertTrue(rowTexts(testingList).contains("南山文体中心"));
    }

    @Test
    public void venueDetailShowsTheVenueBooksADayAndKeepsTheFavouriteAndShares() throws Exception {
        MainActivity main = VenueSteps.startMain();
        final ListView venues = (ListView) main.findViewById(R.id.lv_stadiums);
        venues.performItemClick(null, 0, 0);
        final StadiumDetailActivity detail = opened(main, StadiumDetailActivity.class);
        // Texts the detail screen must show once loaded: name, address, notice, opening hours,
        // sports and facilities.
        final List<String> info = Arrays.asList("福田体育公园羽毛球馆", "深圳市福田区福强路3030号",
                "请穿运动鞋入场，提前10分钟到前台签到。", "09:00 - 22:00", "08:00 - 22:00", "羽毛球", "篮球", "网络", "储物柜");
        until(detail, new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewGroup) detail.findViewById(R.id.club_card_container)).getChildCount() == 3
                        && AppHarness.texts(detail.getWindow().getDecorView()).containsAll(info)
                        && ((ViewPager) detail.findViewById(R.id.stadium_pager)).getAdapter() != null; // its own request
            }
        });
        // The rating bar shows 4.5.
        assertEquals(4.5f, ((android.widget.RatingBar) detail.findViewById(R.id.ratingbar)).getRating(), 0.01);
        ViewPager images = (ViewPager) detail.findViewById(R.id.stadium_pager);
        assertEquals(3, images.getAdapter().getCount());
        // Image pages are tagged with their position; the page tagged 1 opens the second image.
        images.findViewWithTag(1).performClick();
        assertTrue(started(detail).getDataString().endsWith("files/venue_1_b.png"));
        // The phone dialog lists numbers; phone2 starts a tel: Intent for the second one.
        detail.findViewById(R.id.phone_dialog_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.phone2).performClick();
        assertEquals("tel:13700000001", started(detail).getDataString());
        // The intro opens a web page passed in the url extra.
        detail.findViewById(R.id.intro).performClick();
        assertTrue(started(detail).getStringExtra("url").endsWith("pages/venue?id=1"));
        // The first CgOrderListItemView in the order table starts booking with sportscat_id 101.
        ViewGroup table = (ViewGroup) detail.findViewById(R.id.order_table_container);
        for (int i = 0; i < table.getChildCount(); i++) {
            if (table.getChildAt(i) instanceof CgOrderListItemView) {
                table.getChildAt(i).performClick();
                break;
            }
        }
        Intent book = started(detail);
        assertEquals(StadiumBookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("101", book.getStringExtra("sportscat_id"));
        detail.findViewById(R.id.member_card_button).performClick();
        Intent cards = started(detail);
        assertEquals(MemberCardActivity.class.getName(), cards.getComponent().getClassName());
        // The member card screen receives all three of the venue's cards as a serializable list.
        assertEquals(3, ((List<?>) cards.getSerializableExtra("cardlist")).size());

        // The app starts logged out, so the first favourite tap only opens the login screen; after
        // logging in the same tap stores the favourite.
        detail.findViewById(R.id.favorite_button).performClick();
        assertEquals(LoginOldActivity.class.getName(), started(detail).getComponent().getClassName());
        AppHarness.login("13800000000", "123456");
        detail.findViewById(R.id.favorite_button).performClick();
        until(detail, new Callable<Boolean>() {
            public Boolean call() {
                return favourite("1") != null;
            }
        });
        until(detail, new Callable<Boolean>() { // the app keeps it for the next visit
            public Boolean call() {
                // The key checked is the favourite record's own id, not the venue id.
                return QSportsApplication.getInstance().getVenueMap().containsKey(favourite("1").s("id"));
            }
        });
        // Reopening the venue shows the selected icon, and tapping it again removes the backend
        // record.
        venues.performItemClick(null, 0, 0);
        StadiumDetailActivity nextVisit = opened(main, StadiumDetailActivity.class);
        assertEquals(R.drawable.icon_favorite_selected, Shadows.shadowOf(
                ((ImageView) nextVisit.findViewById(R.id.favorite_button)).getDrawable()).getCreatedFromResId());
        nextVisit.findViewById(R.id.favorite_button).performClick();
        until(nextVisit, new Callable<Boolean>() {
            public Boolean call() {
                return favourite("1") == null;
            }
        });

        // Sharing leaves a reward record for object 200001 on the backend and a share text
        // starting with "本周还有".
        nextVisit.findViewById(R.id.share_button).performClick();
        until(nextVisit, new Callable<Boolean>() {
            public Boolean call() {
                return !server.state.rewards.isEmpty();
            }
        });
        assertTrue(OnekeyShare.lastShare.text.startsWith("本周还有"));
        assertEquals("200001", server.state.rewards.get(0).s("object_id"));
    }

    /**
     * Favourites are matched for user 100001 only; returns null when that user has not saved the
     * venue.
     */
    private Rec favourite(String venueId) {
        for (Rec f : server.state.favourites) {
            if (f.is("cust_id", "100001") && f.is("collect_id", venueId)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void allCommentsShowRatingsPhotosAndTheVenuesReply() throws Exception {
        MainActivity main = VenueSteps.startMain();
        ((ListView) main.findViewById(R.id.lv_stadiums)).performItemClick(null, 0, 0);
        StadiumDetailActivity detail = opened(main, StadiumDetailActivity.class);
        detail.findViewById(R.id.comment_view).performClick();
        CgAllCommentActivity comments = opened(detail, CgAllCommentActivity.class);
        final ListView list = (ListView) comments.findViewById(R.id.lv_comment);
        // Two rows are expected; position 1 is read below as the first comment.
        until(comments, new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 2;
            }
        });
        View first = list.getAdapter().getView(1, null, list);
        // One comment row carries its text, the venue's reply, a rating of 5 and two photos.
        assertTrue(AppHarness.texts(first).containsAll(Arrays.asList("场地干净，灯光很好，下次还来！",
                "感谢您的支持，欢迎再来！")));
        assertEquals(5f, ((android.widget.RatingBar) first.findViewById(R.id.rating)).getRating(), 0.01);
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.photos)).getChildCount());
    }

    @Test
    public void venueMapShowsTheVenueAndPickingReturnsThePinnedAddress() throws Exception {
        MainActivity main = VenueSteps.startMain();
        ((ListView) main.findViewById(R.id.lv_stadiums)).performItemClick(null, 0, 0);
        StadiumDetailActivity detail = opened(main, StadiumDetailActivity.class);
        detail.findViewById(R.id.address_view).performClick();
        ChangGuangLocationActivity map = opened(detail, ChangGuangLocationActivity.class);
        // The marker's window shows the venue's name and address.
        List<String> window = AppHarness.texts(map.findViewById(R.id.gym_location_mapview));
        assertTrue(window.containsAll(Arrays.asList("福田体育公园羽毛球馆", "深圳市福田区福强路3030号")));
        map.findViewById(R.id.btn_gym_marker_navigation).performClick();
        // Navigation starts an Intent whose data holds the venue's coordinates as the destination.
        assertTrue(started(map).getDataString().contains("to=22.5216,114.055(to)"));

        // Picking an address, as the profile and competition forms open it (no map_type).
        final ChangGuangLocationActivity pick = AppHarness.launch(ChangGuangLocationActivity.class, new Intent());
        // In picking mode the address text follows the map: it first shows the current location's
        // district, then after the camera moves it shows the new one.
        final TextView address = (TextView) pick.findViewById(R.id.text_location_map);
        until(pick, new Callable<Boolean>() {
            public Boolean call() {
                return "广东省深圳市福田区".equals(address.getText().toString());
            }
        });
        MapView mapView = (MapView) pick.findViewById(R.id.gym_location_mapview);
        // The map already has a location of its own before the camera is moved.
        assertNotNull(mapView.getMap().getMyLocation());
        mapView.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(22.5330, 113.9305)));
        until(pick, new Callable<Boolean>() {
            public Boolean call() {
                return "广东省深圳市南山区".equals(address.getText().toString());
            }
        });
        // Confirming returns the shown address and city code 440300 as the activity result.
        pick.findViewById(R.id.confirm_location).performClick();
        Intent result = Shadows.shadowOf(pick).getResultIntent();
        assertEquals("广东省深圳市南山区", result.getStringExtra("choose_address"));
        assertEquals("440300", result.getStringExtra("choose_cityCode"));
    }
}
