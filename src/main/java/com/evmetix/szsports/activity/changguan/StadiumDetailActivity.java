/*
 * Shows one venue's detail page: header info, an auto-scrolling image banner, facility icons, up
 * to three club cards, and a tab strip of sports whose selected tab drives a table of bookable
 * days with price ranges and slot counts. The venue comes either as a serialized extra or, failing
 * that, from a request made with an id extra. Once the venue is available, the same loaders run;
 * each fires its own request, and its callback fills a field and draws its section. The
 * order-table request groups entries by sport category and then by date into ordersByCatAndDate.
 * bindSportsTabs then selects the first category, and bindOrderList renders whichever inner map
 * ordersByDate currently points at. Taps on a day row, a card, the address, the phone or the share
 * button open another screen or dialog and pass along the venue and the selected values.
 */
package com.evmetix.szsports.activity.changguan;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.games.CompetitionNewsWebviewActivity;
import com.evmetix.szsports.activity.login.LoginOldActivity;
import com.evmetix.szsports.activity.map.ChangGuangLocationActivity;
import com.evmetix.szsports.activity.membercard.MemberCardActivity;
import com.evmetix.szsports.activity.membercard.SportCardDetailActivity;
import com.evmetix.szsports.entities.Resp7002103;
import com.evmetix.szsports.entities.Resp7101303;
import com.evmetix.szsports.entities.Resp8401006;
import com.evmetix.szsports.entities.Resp8501104;
import com.evmetix.szsports.entities.Resp8501626;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.util.AppConstants;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.ShareHelper;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.CardBriefInfoView;
import com.evmetix.szsports.widget.CgOrderListItemView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;
import network.UrlConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StadiumDetailActivity extends BaseActivity implements OnClickListener
{
    private static final String TAG = "ChangGuanDetailActivity";
    private TextView shopNameView;
    private TextView commentView;
    private TextView addressView;
    private ImageView phoneDialogButton;
    private TextView introLinkView;
    private View dividerView;
    private LinearLayout tabContainer;
    private TextView introView;
    private TextView serviceView;
    private ImageView shareButton;
    ImageView favoriteButton;
    TextView currentTab;
    /**
     * Tracks whether the current user has saved this venue; the favorite button chooses between
     * addFavorite and removeFavorite on it, and checkFavorite or a successful add sets it true.
     */
    boolean favorited = false;
    private TextView memberCardButton;
    private View cardDivider;
    private LinearLayout clubCardLayout;
    private LinearLayout clubCardContainer;
    private LinearLayout mapLayout;
    private RatingBar ratingBar;
    private TextView weekdayTimeView;
    private TextView weekendTimeView;
    private TextView noticeView;
    private LinearLayout facilityLayout;

    private LinearLayout orderListContainer;

    private String stadiumId; // 上一个页面传来的场馆id

    // 下列参数需要提供给预定页面
    StadiumEntity stadium;
    /**
     * Type code of the sport whose tab is selected; bindSportsTabs sets it for the first tab and
     * on every tab tap, and openBooking passes it to the booking page.
     */
    String sportsTypeId;
    private String sportsCatId;
    private String workDate;
    /**
     * Date string sent to the booking page. loadOrderTable uses the first returned entry's date
     * when it equals the device date formatted with compactDateFormat, and uses the device date
     * otherwise.
     */
    String today;
    /**
     * Stays null until bindStadiumInfo runs; while it is empty, shareStadium shows a toast instead
     * of sharing.
     */
    private String shopCode;
    private String sportsCatName;

    // banner
    ViewPager bannerPager;
    ViewGroup indicatorContainer;
    ImageView indicatorView;
    /**
     * In this class only its size is read, by the auto-scroll handler, to decide where to wrap
     * back to the first page.
     */
    ArrayList<View> bannerViews = new ArrayList<View>();
    /**
     * Banner records appended by loadBanners; one indicator dot is created per entry.
     */
    List<Resp7002103> bannerList = new ArrayList<Resp7002103>();
    /**
     * Trimmed, non-empty file URLs taken from bannerList, so it holds fewer entries than
     * bannerList whenever some record has an empty URL.
     */
    ArrayList<String> bannerUrls = new ArrayList<String>();
    /**
     * One dot per banner, index for index with bannerList; the first starts with the focused
     * background.
     */
    ImageView[] indicatorViews;

    private String[] dayLabels = { "今天", "明天", "后天" };
    private Map<String, String> timeSlotNames = new TreeMap<String, String>();

    /**
     * Order-table entries grouped first by sport category id and then by use date. For example,
     * category 3 with two entries on date d1 and one on d2 becomes {3 -> {d1 -> [a, b], d2 ->
     * [c]}}. Filled by loadOrderTable; no method in this class clears it.
     */
    Map<String, Map<String, List<Resp8501626>>> ordersByCatAndDate =
        new HashMap<String, Map<String, List<Resp8501626>>>();
    /**
     * Maps category id to display name. It is a TreeMap, so tabs are created in ascending string
     * order of id: "10" sorts before "2", and the smallest id becomes the default tab.
     */
    Map<String, String> sportsCatNames = new TreeMap<String, String>();
    /**
     * Maps category id to sport type code. The first entry seen for an id sets it; the code
     * becomes the tab's tag and picks its icon in setTabIcon.
     */
    Map<String, String> sportsTypes = new HashMap<String, String>(); // 目前有这些运动
    /**
     * Points at the inner map of ordersByCatAndDate for the selected tab rather than a copy;
     * bindOrderList reads only this field.
     */
    Map<String, List<Resp8501626>> ordersByDate = new HashMap<String, List<Resp8501626>>();
    List<Resp8501104> netFacilities = new ArrayList<Resp8501104>();
    /**
     * Facility records of catetype "2", the only kind drawn as icons by addFacilityIcons.
     */
    List<Resp8501104> goodsList = new ArrayList<Resp8501104>();
    /**
     * Full card list from loadClubCards; showClubCards draws at most three, but the member-card
     * page receives all of them.
     */
    protected ArrayList<Resp8401006> clubCards = new ArrayList<Resp8401006>();
    /**
     * Largest date key, read as an integer, in the table last rendered; bindOrderList recomputes
     * it on each call and openBooking sends it as last_date.
     */
    private int maxDateValue = 0;

    private StadiumFavReceiver favoriteReceiver;
    /**
     * Saved-favorite record whose id removeFavorite deletes; set by checkFavorite or a successful
     * addFavorite. While it is null, the remove action sends nothing.
     */
    Resp7101303 favoriteRecord;

    /**
     * Milliseconds between automatic banner advances, also used as the delay before the loop
     * restarts.
     */
    private final int autoScrollDelay = 5000;
    private final int scrollMessage = 1;
    private final int requestTimeout = 10000;
    /**
     * Set while the activity is paused or the banner is being touched; the scroll handler checks
     * it before advancing and does not repost while it is set.
     */
    boolean paused = false;
    Handler uiHandler = new Handler();
    /**
     * A self-rescheduling timer. Each scrollMessage advances the banner one page and posts the
     * next message, so the loop runs until the message is removed or paused is set. The next page
     * wraps at the end: with 3 views, page 2 goes to 0, while page 1 goes to 2.
     */
    Handler scrollHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case scrollMessage:
                    if (!paused)
                    {
                        int size = bannerViews.size();
                        int currentItem = bannerPager.getCurrentItem();
                        int newPosition = currentItem + 1 == size ? 0 : currentItem + 1;
                        bannerPager.setCurrentItem(newPosition, true);
                        // Reposted only while not paused; onResume and a touch release restart the
                        // loop after the full delay.
                        scrollHandler.sendEmptyMessageDelayed(scrollMessage, autoScrollDelay);
                    }
                    break;
            }
        }
    };

    /**
     * Views must be looked up before loadStadium, because when the venue arrives in the intent,
     * bindStadiumInfo writes to them synchronously. The receiver listens for the query_fav_success
     * action for the activity's lifetime and is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changguan_detail);
        QSportsApplication.addActivity(this);
        initViews();
        loadStadium();
        favoriteReceiver = new StadiumFavReceiver(this);
        registerReceiver(favoriteReceiver, new IntentFilter("query_fav_success"));
    }

    /**
     * Requests focus on the notice view each time the page resumes, then clears paused and queues
     * the first auto-scroll message.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        noticeView.setFocusable(true);
        noticeView.setFocusableInTouchMode(true);
        noticeView.requestFocus();
        paused = false;
        scrollHandler.sendEmptyMessageDelayed(scrollMessage, autoScrollDelay);
    }

    /**
     * Stops the banner loop. paused keeps a message already being handled from rescheduling, and
     * removeMessages drops the queued one.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        paused = true;
        scrollHandler.removeMessages(scrollMessage);
    }

    /**
     * A serialized stadium extra takes precedence over the id extra. With only an id, the venue is
     * fetched, the first answer is deserialized, and then the same five loaders run in the same
     * order. If neither extra is present, or the fetch returns no answers, only the header and
     * icons below are set; they are set synchronously on every path.
     */
    private void loadStadium()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            stadium = (StadiumEntity) intent.getSerializableExtra("stadium");
            stadiumId = intent.getStringExtra("id");
            if (stadium != null)
            {
                loadComments();
                loadBanners();
                loadClubCards();
                bindStadiumInfo();
                checkFavorite();
            }
            else if (stadiumId != null)
            {
                SportsApi.queryStadiumDetail(this, stadiumId, "", new RequestCallback()
                {
                    @Override
                    public void onSuccess(String response)
                    {
                        JSONArray answers = ResponseParser.parseAnswerArray(response);
                        if (answers != null && answers.length() > 0)
                        {
                            Gson gson = new Gson();
                            try
                            {
                                // Only the first answer is used. If deserializing or any loader
                                // throws, the catch stops the remaining calls in this block and
                                // only prints the trace.
                                stadium = gson.fromJson(answers.get(0).toString(), StadiumEntity.class);
                                loadComments();
                                loadBanners();
                                loadClubCards();
                                bindStadiumInfo();
                                checkFavorite();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            
                            LogUtils.logDebug(TAG, TAG+"请求成功");
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg)
                    {
                        LogUtils.logDebug(TAG, TAG+errorMsg);
                    }

                    @Override
                    public void onError(String errorMsg)
                    {
                        LogUtils.logDebug(TAG, TAG+errorMsg);
                    }
                });
            }
        }
        showHeaderText(getString(R.string.title_desc));
        showLeftIcon();
        showRightIcon();
    }

    /**
     * Fills the static header fields from stadium, then starts the two requests that need its shop
     * code: facility icons and the order table. The progress dialog shown here stays up until
     * bindOrderList runs or the order-table request fails.
     */
    final void bindStadiumInfo()
    {
        if (stadium != null)
        {
            // Kept in a field because shareStadium sends it later and treats an empty value as not
            // yet loaded.
            shopCode = stadium.getShop_code();
            shopNameView.setText(stadium.getShop_name());
            // A null or empty shop_score leaves the rating unset. Otherwise it must parse as a
            // float, and non-numeric text throws NumberFormatException.
            if (!TextUtils.isEmpty(stadium.getShop_score()))
            {
                ratingBar.setRating(Float.parseFloat(stadium.getShop_score()));
            }
            addressView.setText(stadium.getShop_address());
            String notice = stadium.getNotice();
            noticeView.setVisibility(View.VISIBLE);
            // An empty notice, or one equal to the literal placeholder text in the condition,
            // falls back to the default slogan.
            if (!TextUtils.isEmpty(notice) && !"暂无".equals(notice))
            {
                noticeView.setText(notice);
            }
            else
            {
                noticeView.setText("一起来运动，有趣不孤单！");
            }
            // Weekday and weekend hours are each shown as a start-end pair, with both ends passed
            // through CommonUtils.formatClock.
            String weekendTime =
                CommonUtils.formatClock(stadium.getWeekend_start_time()) + " - "
                    + CommonUtils.formatClock(stadium.getWeekend_end_time());
            String weekdayTime =
                CommonUtils.formatClock(stadium.getWeekday_start_time()) + " - "
                    + CommonUtils.formatClock(stadium.getWeekday_end_time());
            weekdayTimeView.setText(weekdayTime);
            weekendTimeView.setText(weekendTime);
            ProgressDialogUtil.showProgress(this, "努力加载中，请稍后...", true);
            // Requests catetype "2", the kind that addFacilityIcons draws once the answer arrives.
            loadCategories(stadium.getShop_code(), "2");
            loadOrderTable(stadium); // 异步，待解析完成回调并展示
        }
        else
        {
            LogUtils.logDebug(TAG, "intent传值有误");
        }
    }

    /**
     * Handles each static view that registers this activity as its listener, the dialog's phone
     * and cancel rows, and the day rows built in bindOrderList; tabs and club cards use their own
     * listeners.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 加载地图
            case R.id.address_view:
                Intent mapIntent = new Intent(this, ChangGuangLocationActivity.class);
                mapIntent.putExtra("stadium", stadium);
                mapIntent.putExtra("map_type", 0);
                startActivity(mapIntent);
                break;
            case R.id.phone_dialog_button:
                showPhoneDialog();
                break;
            case R.id.comment_view:
                Intent intent = new Intent(this, CgAllCommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("stadium", stadium);
                intent.putExtra("intent_extra", bundle);
                startActivity(intent);
                break;
            case R.id.share_button:
                shareStadium();
                break;
            case R.id.favorite_button:
                // Saving needs a login; without one the login page opens and favorited stays as it
                // was.
                if (QSportsApplication.isLoggedIn)
                {
                    if (!favorited)
                    {
                        addFavorite();
                    }
                    else
                    {
                        removeFavorite();
                    }
                }
                else
                {
                    openPage(StadiumDetailActivity.this, LoginOldActivity.class);
                }
                break;
            case R.id.intro: // 场馆介绍
            case R.id.intro_link:
                Intent introIntent = new Intent(this, CompetitionNewsWebviewActivity.class);
                // Both the intro label and the link open the venue's remark field as the URL of
                // the web view page.
                introIntent.putExtra("url", stadium.getRemark());
                introIntent.putExtra("title", "场馆介绍");
                startActivity(introIntent);
                break;
            case R.id.member_card_button:
                Intent membersCardIntent = new Intent(this, MemberCardActivity.class);
                membersCardIntent.putExtra("cardlist", this.clubCards);
                membersCardIntent.putExtra("cust_id", stadium.getId());
                membersCardIntent.putExtra("shop_code", stadium.getShop_code());
                membersCardIntent.putExtra("shopname", stadium.getShop_name());
                membersCardIntent.putExtra("StadiumCustid", stadium.getCust_id());
                // The phone extra joins mobile and landline on two lines, whatever their values.
                membersCardIntent.putExtra("phone", stadium.getMobile() + "\n" + stadium.getPhone());
                // Number to dial: mobile first, then landline, then the fixed default. For
                // example, an empty mobile and landline 12345 give 12345.
                String tel = "114";
                if (!TextUtils.isEmpty(stadium.getMobile()))
                {
                    tel = stadium.getMobile();
                }
                else if (!TextUtils.isEmpty(stadium.getPhone()))
                {
                    tel = stadium.getPhone();
                }
                membersCardIntent.putExtra("tel", tel);
                startActivity(membersCardIntent);
                break;
            case R.id.phone1: // 固定电话
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent fixedLineDialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + stadium.getPhone()));
                fixedLineDialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(fixedLineDialIntent);
                break;
            case R.id.phone2: // 手机号码
                Intent mobileDialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + stadium.getMobile()));
                mobileDialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mobileDialIntent);
                break;
            case R.id.cancel_phone_dialog_button:
                // phoneDialog holds the most recent dialog from showPhoneDialog, so the cancel row
                // closes that one.
                if (phoneDialog != null)
                {
                    phoneDialog.dismiss();
                }
                break;
            default:
                // Any other view leads to booking only when its tag is an order entry;
                // bindOrderList tags each day row with the first entry of that day.
                if (v.getTag() != null && !TextUtils.isEmpty(v.getTag().toString()))
                {
                    if (v.getTag() instanceof Resp8501626)
                    {
                        openBooking(v);
                    }
                }
                break;
        }
    }

    /**
     * Appends one 60dp-wide label to facilityLayout per record, icon above text. Label and icon
     * come only from the numeric cateid: 1 to 8 each map to a fixed name and drawable. An empty
     * id, read as 0, or any other value keeps the default icon with an empty label, so the remark
     * read first never reaches the screen. A non-numeric cateid throws NumberFormatException.
     * Nothing is removed first, so repeated calls add to earlier icons.
     */
    private void addFacilityIcons(List<Resp8501104> goodsList)
    {
        for (Resp8501104 goods : goodsList)
        {
            String name = goods.getRemark();
            int type = 0;
            if (!TextUtils.isEmpty(goods.getCateid()))
            {
                type = Integer.parseInt(goods.getCateid());
            }

            if (TextUtils.isEmpty(name))
            {
            }

            int width = UiUtils.dpToPx(this, 60);
            TextView view = new TextView(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(12);
            view.setTextColor(getResources().getColor(R.color.grey_1));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_tab_default);
            switch (type)
            {
                case 1:
                    name = "网络";
                    drawable = getResources().getDrawable(R.drawable.icon_wang_luo);
                    break;
                case 2:
                    name = "卖品";
                    drawable = getResources().getDrawable(R.drawable.icon_mai_pin);
                    break;
                case 3:
                    name = "停车";
                    drawable = getResources().getDrawable(R.drawable.icon_ting_che);
                    break;
                case 4:
                    name = "休息区";
                    drawable = getResources().getDrawable(R.drawable.icon_xiu_xi_qu);
                    break;
                case 5:
                    name = "空调";
                    drawable = getResources().getDrawable(R.drawable.icon_kong_tiao);
                    break;
                case 6:
                    name = "租赁";
                    drawable = getResources().getDrawable(R.drawable.icon_zu_lin);
                    break;
                case 7:
                    name = "淋浴";
                    drawable = getResources().getDrawable(R.drawable.icon_lin_yu);
                    break;
                case 8:
                    name = "储物柜";
                    drawable = getResources().getDrawable(R.drawable.icon_chu_wu_gui);
                    break;
                default:
                    name = "";
                    break;
            }
            // setCompoundDrawables uses the drawable's own bounds, unlike the WithIntrinsicBounds
            // variant, so they are set here from its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, drawable, null, null);
            view.setCompoundDrawablePadding(UiUtils.dpToPx(this, 5));
            view.setText(name);
            facilityLayout.addView(view);
        }
    }

    /**
     * Kept so the cancel row handled in onClick can dismiss it; each showPhoneDialog call replaces
     * it with a new dialog.
     */
    private AlertDialog phoneDialog;

    /**
     * Builds a dialog anchored at the bottom that lists the venue's numbers. The mobile row
     * becomes tappable only when a mobile number exists and otherwise shows a hint text. The
     * landline row is made visible and tappable only when a landline exists. Tapped rows come back
     * to onClick as phone2 and phone1.
     */
    private void showPhoneDialog()
    {
        View phoneDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_phone_layout, null);
        TextView mobileView = (TextView) phoneDialogView.findViewById(R.id.phone2);
        TextView fixedLineView = (TextView) phoneDialogView.findViewById(R.id.phone1);
        TextView cancelButton = (TextView) phoneDialogView.findViewById(R.id.cancel_phone_dialog_button);
        cancelButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(stadium.getMobile()))
        {
            mobileView.setText(stadium.getMobile());
            mobileView.setOnClickListener(this);
        }
        else
        {
            mobileView.setText("暂未提供电话，您可以拨打114查询!");
        }
        if (!TextUtils.isEmpty(stadium.getPhone()))
        {
            fixedLineView.setText(stadium.getPhone());
            fixedLineView.setVisibility(View.VISIBLE);
            fixedLineView.setOnClickListener(this);
        }
        phoneDialog = new Builder(this, R.style.myDialogTheme).create();
        phoneDialog.show();
        // The content is set after show(), because AlertDialog installs its own layout when first
        // shown and would replace a view set earlier.
        phoneDialog.setContentView(phoneDialogView);
        Window window = phoneDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // No dimming behind the dialog, full screen width, slide-in animation and bottom gravity;
        // the changed attributes take effect only once written back with setAttributes.
        params.dimAmount = 0;
        params.width = UiUtils.getScreenWidth(this);
        window.setWindowAnimations(R.style.slide_in_bottom);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
    }

    /**
     * Looks up every view and wires click handling. It must run before any data is bound, since
     * the bind methods write straight to these fields.
     */
    private void initViews()
    {
        indicatorContainer = (ViewGroup) findViewById(R.id.indicator_group);
        indicatorContainer.removeAllViews();
        bannerPager = (ViewPager) findViewById(R.id.stadium_pager);
        ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
        params.width = UiUtils.getScreenWidth(this);
        // Banner height is the screen width divided by 2.5; for example, 1080 px wide gives 432
        // px.
        params.height = (int) (UiUtils.getScreenWidth(this) / 2.5);
        bannerPager.setLayoutParams(params);

        // 获取
        shopNameView = findView(R.id.shop_name_view);
        commentView = findView(R.id.comment_view);
        addressView = findView(R.id.address_view);
        phoneDialogButton = findView(R.id.phone_dialog_button);
        introView = findView(R.id.intro);
        serviceView = findView(R.id.service);
        shareButton = findView(R.id.share_button);
        favoriteButton = findView(R.id.favorite_button);
        noticeView = findView(R.id.notice);
        weekdayTimeView = findView(R.id.weekday_time_view);
        weekendTimeView = findView(R.id.weekend_time_view);
        orderListContainer = findView(R.id.order_table_container);
        ratingBar = findView(R.id.ratingbar);
        tabContainer = findView(R.id.tab_container);
        clubCardLayout = findView(R.id.club_card_layout);
        clubCardContainer = findView(R.id.club_card_container);
        memberCardButton = findView(R.id.member_card_button);
        mapLayout = findView(R.id.map_layout);
        facilityLayout = findView(R.id.facility_layout);
        introLinkView = findView(R.id.intro_link);
        dividerView = findView(R.id.view_divider);

        introLinkView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        phoneDialogButton.setOnClickListener(this);
        commentView.setOnClickListener(this);
        introView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        memberCardButton.setOnClickListener(this);
        mapLayout.setOnClickListener(this);
        cardDivider = findView(R.id.card_divider);

        // Touching the banner stops auto-scroll, and lifting the finger restarts it after the full
        // delay. Returning false leaves the event to the pager, so manual swiping still works.
        bannerPager.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_SCROLL:
                        paused = true;
                        scrollHandler.removeMessages(scrollMessage);
                        break;
                    case MotionEvent.ACTION_UP:
                        paused = false;
                        scrollHandler.sendEmptyMessageDelayed(scrollMessage, autoScrollDelay);
                        break;
                }
                return false;
            }
        });
    }

    // 填充预约table
    final void bindOrderList()
    {
        // Renders the day table for ordersByDate: a title row, then one row per date key in
        // ascending string order, each followed by a divider 1 px wide. An empty or null map shows
        // the no-slot message instead. Each row shows the day's lowest and highest price and slot
        // counts summed by discount type. It is tagged with that day's first entry so onClick can
        // open booking.
        LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        if (ordersByDate == null || ordersByDate.size() == 0)
        {
            orderListContainer.removeAllViews();
            TextView tv = new TextView(this);
            tv.setText(AppConstants.noSlotMessage);
            tv.setLayoutParams(new LayoutParams(UiUtils.getScreenWidth(this), UiUtils.dpToPx(this, 100)));
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.grey_7));
            orderListContainer.addView(tv);
            orderListContainer.setPadding(0, 0, 0, 0);
            ProgressDialogUtil.dismissProgress();
        }
        else
        {
            // dateKeys is filled from the map's own key set, so each key looked up in the row loop
            // below is present.
            List<String> dateKeys = new ArrayList<String>();
            List<Date> dates = new ArrayList<Date>();
            maxDateValue = 0;
            for (String date : ordersByDate.keySet())
            {
                if (!TextUtils.isEmpty(date))
                {
                    // Keys must parse as integers; for keys 5, 7 and 6 the maximum becomes 7. A
                    // non-numeric key throws NumberFormatException, and an empty key is skipped
                    // here but still becomes a row.
                    int value = Integer.parseInt(date);
                    maxDateValue = maxDateValue > value ? maxDateValue : value;
                }
                dateKeys.add(date);
            }
            // String order matches numeric order only while the keys have equal length.
            Collections.sort(dateKeys); // 升序排列，连续的展示
            // dates lines up index for index with the sorted dateKeys, so dates.get(i) labels the
            // row for dateKeys.get(i).
            dates = UiUtils.parseDates(dateKeys);
            orderListContainer.removeAllViews();
            View titleView = LayoutInflater.from(this).inflate(R.layout.cg_order_title_layout, null);
            orderListContainer.addView(titleView);
            View titleDivider = new View(this);
            titleDivider.setLayoutParams(params);
            titleDivider.setBackgroundColor(getResources().getColor(R.color.grey_3));
            orderListContainer.addView(titleDivider);
            for (int i = 0; i < ordersByDate.size(); i++)
            {
                CgOrderListItemView view = new CgOrderListItemView(this);
                if (ordersByDate.containsKey(dateKeys.get(i)))
                {
                    // The day's first entry carries the date, category, category name and occupy
                    // type that openBooking sends on.
                    view.setTag(ordersByDate.get(dateKeys.get(i)).get(0));
                    view.setOnClickListener(this); // 添加点击事件
                    List<Resp8501626> orders = ordersByDate.get(dateKeys.get(i));
                    String price;
                    double minPrice = 0.0;
                    double maxPrice = 0.0;
                    double count1 = 0.0;
                    double count2 = 0.0;
                    double count3 = 0.0;
                    double count4 = 0.0;
                    for (int j = 0; j < orders.size(); j++)
                    {
                        // minPrice takes the first entry's value, then the smaller of each later
                        // one; maxPrice starts at 0 and keeps the larger. For prices 80, 60 and
                        // 100 they end as 60 and 100.
                        price = orders.get(j).getMin_price();
                        if (!TextUtils.isEmpty(price))
                        {
                            minPrice = j == 0 ? Double.parseDouble(price) : minPrice < Double.parseDouble(price) ? minPrice : Double
                                .parseDouble(price);
                        }
                        price = orders.get(j).getMax_price();
                        if (!TextUtils.isEmpty(price))
                        {
                            maxPrice = maxPrice > Double.parseDouble(price) ? maxPrice : Double.parseDouble(price);
                        }
                        // totalnum is summed by discount type, and types 2 and 3 share the middle
                        // column. For example, 3 of type 1, 2 of type 2 and 1 of type 3 give
                        // setCounts(3, 3, 0). Entries with an empty total or another type add
                        // nothing.
                        if (!TextUtils.isEmpty(orders.get(j).getTotalnum()))
                        {
                            if ("1".equals(orders.get(j).getDiscount_type()))
                            {
                                count1 = count1 + Double.parseDouble(orders.get(j).getTotalnum());
                            }
                            else if ("2".equals(orders.get(j).getDiscount_type()))
                            {
                                count2 = count2 + Double.parseDouble(orders.get(j).getTotalnum());
                            }
                            else if ("3".equals(orders.get(j).getDiscount_type()))
                            {
                                count3 = count3 + Double.parseDouble(orders.get(j).getTotalnum());
                            }
                            else if ("4".equals(orders.get(j).getDiscount_type()))
                            {
                                count4 = count4 + Double.parseDouble(orders.get(j).getTotalnum());
                            }
                        }
                    }
                    view.setCounts((int) count1, (int) count2 + (int) count3, (int) count4);
                    // The int casts truncate rather than round, so 80.9 is shown as ￥80.
                    view.setCodeText("￥" + (int) minPrice, "￥" + (int) maxPrice);
                }
                else
                {
                    view.setThreeTexts("0", "0", "0");
                }

                // Row labels come from dates, which lines up with dateKeys, using monthDayFormat
                // plus the weekday name in brackets.
                view.setNames(AppConstants.monthDayFormat.format(dates.get(i)),
                    "(" + UiUtils.getWeekdayName(dates.get(i)) + ")");
                orderListContainer.addView(view);
                View divider = new View(this);
                divider.setLayoutParams(params);
                divider.setBackgroundColor(getResources().getColor(R.color.grey_3));
                orderListContainer.addView(divider);
            }
        }
        // Runs on both branches, so the progress from bindStadiumInfo closes on the first render.
        ProgressDialogUtil.dismissProgress();
    }

    // 标签，动态加载
    final void bindSportsTabs()
    {
        // With no categories, it draws the empty table at once. Otherwise it adds one text tab per
        // category in sportsCatNames order and selects the first: that tab's type and date map
        // become current, and the table is drawn once inside the loop. Tabs are appended, not
        // replaced, so each call adds another set.
        if (sportsCatNames.size() == 0 || sportsCatNames == null)
        {
            bindOrderList();
            ProgressDialogUtil.dismissProgress();
        }
        else
        {
            int index = 0;
            for (final String catId : sportsCatNames.keySet())
            {
                final TextView textView = new TextView(this);
                textView.setText(sportsCatNames.get(catId));
                textView.setGravity(Gravity.CENTER);
                // 运动类型id
                textView.setTag(sportsTypes.get(catId));
                setTabIcon(textView, sportsTypes.get(catId), false);
                textView.setPadding(
                    UiUtils.dpToPx(this, 20), UiUtils.dpToPx(this, 5),
                    UiUtils.dpToPx(this, 20), UiUtils.dpToPx(this, 5));
                textView.setTextColor(getResources().getColor(R.color.grey_2));
                // A tap restores the previous tab's colour and plain icon, highlights this tab,
                // points ordersByDate at this category's map and redraws the table. currentTab is
                // set on the first loop pass, before the loop returns and any tap can be handled.
                textView.setOnClickListener(new OnClickListener()
                {
                    public void onClick(final View v)
                    {
                        currentTab.setTextColor(getResources().getColor(R.color.grey_2));
                        setTabIcon(currentTab, (String) currentTab.getTag(), false);
                        textView.setTextColor(getResources().getColor(R.color.btn_activated));
                        setTabIcon(textView, (String) textView.getTag(), true);
                        currentTab = textView;

                        ordersByDate = ordersByCatAndDate.get(catId);
                        sportsTypeId = sportsTypes.get(catId);

                        bindOrderList();
                    }
                });
                if (index == 0)
                {
                    textView.setTextColor(getResources().getColor(R.color.btn_activated));
                    setTabIcon(textView, sportsTypes.get(catId), true);
                    currentTab = textView; // 默认选中的是第一个

                    sportsTypeId = sportsTypes.get(catId); // 默认选中第一个运动
                    ordersByDate = ordersByCatAndDate.get(catId);
                    bindOrderList();
                }
                tabContainer.addView(textView);
                index++;
            }
        }
    }

    /**
     * Fetches the shop's category records of the given catetype and stores them in netFacilities
     * for "1" or goodsList for "2"; only the "2" result is drawn, through addFacilityIcons. The
     * target list is cleared before the request, so an empty answer leaves it empty. Failures are
     * only logged.
     */
    private void loadCategories(String shopCode, final String catetype)
    {
        if ("1".equals(catetype))
        {
            netFacilities.clear();
        }
        else if ("2".equals(catetype))
        {
            goodsList.clear();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // Base fields for this service code are merged first; shop_code and catetype are added on
        // top.
        params.putAll(CommonUtils.buildRequestParams(ServiceCodes.shopCategoryCode));
        params.put("shop_code", shopCode);
        params.put("catetype", catetype);
        HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.shopCategoryCode,
            new HttpCallback()
            {

                @Override
                public void onSuccess(String responseStr)
                {
                    LogUtils.logDebug(TAG, "请求成功");
                    JSONArray jsonArray = ResponseParser.parseAnswerArray(responseStr);
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Resp8501104>>()
                    {
                    }.getType();
                    if ("1".equals(catetype))
                    {
                        if (jsonArray != null && jsonArray.length() != 0)
                        {
                            netFacilities = gson.fromJson(jsonArray.toString(), type);
                        }
                    }
                    else if ("2".equals(catetype))
                    {
                        if (jsonArray != null && jsonArray.length() != 0)
                        {
                            goodsList = gson.fromJson(jsonArray.toString(), type);
                        }
                        // Drawing runs even when the answer is empty; the list was cleared before
                        // the request, so nothing is added in that case.
                        addFacilityIcons(goodsList);
                    }

                }

                @Override
                public void onError(CommonEntity entity)
                {
                    LogUtils.logDebug(TAG, "请求失败" + TAG + entity.msgText);
                }

                @Override
                public void onFailure(String responseStr)
                {
                    LogUtils.logDebug(TAG, "请求错误" + TAG + responseStr);
                }
            });
    }

    /**
     * Requests every bookable entry for the shop and groups the entries by category and date.
     * bindSportsTabs runs after parsing even when the answer is empty, so the empty-table message
     * and the progress dismissal still happen. onError and onFailure skip it and instead dismiss
     * the progress and show a toast.
     */
    private void loadOrderTable(final StadiumEntity stadium)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.putAll(CommonUtils.buildRequestParams(ServiceCodes.sportsOrderCode));
        params.put("shop_code", stadium.getShop_code());
        HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.sportsOrderCode,
            new HttpCallback()
            {

                @Override
                public void onSuccess(String responseStr)
                {
                    LogUtils.logDebug(TAG, "请求成功");

                    JSONArray jsonArray = ResponseParser.parseAnswerArray(responseStr);
                    Gson gson = new Gson();
                    if (jsonArray == null || jsonArray.length() == 0)
                    {
                    }
                    else
                    {
                        sportsTypes.clear();
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            try
                            {
                                Resp8501626 entity =
                                    gson.fromJson(jsonArray.getJSONObject(i).toString(),
                                        Resp8501626.class);

                                if (i == 0)
                                {
                                    // Only the first entry is compared with the device date, and
                                    // the device date wins on a mismatch.
                                    SimpleDateFormat simpleDateFormat = AppConstants.compactDateFormat;
                                    Date date = Calendar.getInstance().getTime();
                                    String currentDate = simpleDateFormat.format(date);
                                    if (currentDate.equals(entity.getUsedate()))
                                    {
                                        today = entity.getUsedate();
                                    }
                                    else
                                    {
                                        today = currentDate; // 时间出错就用手机时间
                                        LogUtils.logDebug("timeerror", "server返回的第一条数据时间非今天");
                                    }
                                }
                                // catno keys all three maps; the first entry seen for a category
                                // sets its type and name. Grouping has three cases: a new category
                                // gets a new date map holding a one-entry list; a known category
                                // and date appends to the existing list; a known category with a
                                // new date gets a new list.
                                String catno = entity.getSportscat_id();
                                if (!sportsTypes.containsKey(catno))
                                {
                                    sportsTypes.put(catno, entity.getSports_type());
                                }
                                // 加载运动类型名
                                if (!sportsCatNames.containsKey(catno))
                                {
                                    sportsCatNames.put(catno, entity.getSportscat_name());
                                }
                                // 加载数据
                                if (!ordersByCatAndDate.containsKey(catno))
                                {
                                    Map<String, List<Resp8501626>> subMap =
                                        new HashMap<String, List<Resp8501626>>();
                                    List<Resp8501626> orderList = new ArrayList<Resp8501626>();
                                    orderList.add(entity);
                                    subMap.put(entity.getUsedate(), orderList);
                                    ordersByCatAndDate.put(entity.getSportscat_id(), subMap);
                                }
                                else if (ordersByCatAndDate.get(catno).containsKey(
                                    entity.getUsedate()))
                                {
                                    // 直接获得子map的List并add即可
                                    ordersByCatAndDate.get(catno).get(entity.getUsedate())
                                        .add(entity);
                                }
                                else
                                {
                                    List<Resp8501626> orderList = new ArrayList<Resp8501626>();
                                    orderList.add(entity);
                                    // 直接获得子map并add即可
                                    ordersByCatAndDate.get(catno).put(entity.getUsedate(), orderList);
                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    LogUtils.logDebug(TAG, TAG + ordersByCatAndDate);
                    bindSportsTabs();
                }

                @Override
                public void onError(CommonEntity entity)
                {
                    LogUtils.logDebug(TAG, "请求失败" + TAG + entity.msgText);
                    Toast.makeText(QSportsApplication.getInstance(), "加载失败,请重试...", Toast.LENGTH_SHORT)
                        .show();
                    ProgressDialogUtil.dismissProgress();
                }

                @Override
                public void onFailure(String responseStr)
                {
                    LogUtils.logDebug(TAG, "请求错误" + TAG + responseStr);
                    Toast.makeText(QSportsApplication.getInstance(), "加载错误,请重试...", Toast.LENGTH_SHORT)
                        .show();
                    ProgressDialogUtil.dismissProgress();
                }
            });
    }

    /**
     * Picks the normal or selected drawable for a sport type code; null or any code not listed
     * gets the default icon, whatever selected is. The drawable is turned into a bitmap and scaled
     * to 120 by 120 pixels; a 60 by 40 icon, for example, is stretched 2.0 times horizontally and
     * 3.0 times vertically. The result becomes the tab's left compound drawable with a 10dp gap.
     */
    final void setTabIcon(final TextView view, final String type, final boolean selected)
    {
        Drawable icon;
        if ("4".equals(type))
        {
            if (selected)
            {
                icon = getResources().getDrawable(R.drawable.icon_zuqiu_selected);
            }
            else
            {
                icon = getResources().getDrawable(R.drawable.icon_zuqiu);
            }
        }
        else if ("2".equals(type))
        {
            if (selected)
            {
                icon = getResources().getDrawable(R.drawable.icon_lanqiu_selected);
            }
            else
            {
                icon = getResources().getDrawable(R.drawable.icon_lanqiu);
            }
        }
        else if ("7".equals(type))
        {
            if (selected)
            {
                icon = getResources().getDrawable(R.drawable.icon_yumaoqiu_selected);
            }
            else
            {
                icon = getResources().getDrawable(R.drawable.icon_yumaoqiu);
            }
        }
        else if ("9".equals(type))
        {
            if (selected)
            {
                icon = getResources().getDrawable(R.drawable.icon_paiqiu_selected);
            }
            else
            {
                icon = getResources().getDrawable(R.drawable.icon_paiqiu);
            }
        }
        else if ("1".equals(type))
        {
            if (selected)
            {
                icon = getResources().getDrawable(R.drawable.icon_bingpangqiu_selected);
            }
            else
            {
                icon = getResources().getDrawable(R.drawable.icon_bingpangqiu);
            }
        }
        else if ("3".equals(type))
        {
            if (selected)
            {
                icon = getResources().getDrawable(R.drawable.icon_yumaoqiu_2_selected);
            }
            else
            {
                icon = getResources().getDrawable(R.drawable.icon_yumaoqiu_2);
            }
        }
        else if ("5".equals(type))
        {
            if (selected)
            {
                icon = getResources().getDrawable(R.drawable.icon_wangqiu_selected);
            }
            else
            {
                icon = getResources().getDrawable(R.drawable.icon_wangqiu);
            }
        }
        else if ("6".equals(type))
        {
            if (selected)
            {
                icon = getResources().getDrawable(R.drawable.icon_quanji_selected);
            }
            else
            {
                icon = getResources().getDrawable(R.drawable.icon_quanji);
            }
        }
        else if ("10".equals(type))
        {
            if (selected)
            {
                icon = getResources().getDrawable(R.drawable.icon_zhixingqiu_selected);
            }
            else
            {
                icon = getResources().getDrawable(R.drawable.icon_zhixingqiu);
            }
        }
        else if ("12".equals(type))
        {
            if (selected)
            {
                icon = getResources().getDrawable(R.drawable.icon_piliqiu_selected);
            }
            else
            {
                icon = getResources().getDrawable(R.drawable.icon_piliqiu);
            }
        }
        else if ("11".equals(type))
        {
            if (selected)
            {
                icon = getResources().getDrawable(R.drawable.icon_chuiqiu_selected);
            }
            else
            {
                icon = getResources().getDrawable(R.drawable.icon_chuiqiu);
            }
        }
        else if ("8".equals(type))
        {
            if (selected)
            {
                icon = getResources().getDrawable(R.drawable.icon_shouqiu_selected);
            }
            else
            {
                icon = getResources().getDrawable(R.drawable.icon_shouqiu);
            }
        }
        else if ("13".equals(type))
        {
            if (selected)
            {
                icon = getResources().getDrawable(R.drawable.icon_lingqiu_selected);
            }
            else
            {
                icon = getResources().getDrawable(R.drawable.icon_lingqiu);
            }
        }
        else if ("14".equals(type))
        {
            if (selected)
            {
                icon = getResources().getDrawable(R.drawable.icon_luoqiu_selected);
            }
            else
            {
                icon = getResources().getDrawable(R.drawable.icon_luoqiu);
            }
        }
        else
        {
            icon = getResources().getDrawable(R.drawable.icon_tab_default);
        }
        // Bitmap.createBitmap throws IllegalArgumentException when a width or height is zero or
        // less, as for a drawable without an intrinsic size, which reports -1.
        int originW = icon.getIntrinsicWidth();
        int originH = icon.getIntrinsicHeight();
        Bitmap bitmap = drawableToBitmap(icon);
        int desireW = 120;
        int desireH = 120;
        Matrix matrix = new Matrix();
        matrix.postScale((float) desireW / originW, (float) desireH / originH); // 长和宽放大缩小的比例
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, originW, originH, matrix, true);
        icon = new BitmapDrawable(null, bitmap);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        view.setCompoundDrawables(icon, null, null, null);
        view.setCompoundDrawablePadding(UiUtils.dpToPx(this, 10));
    }

    /**
     * Draws the drawable at its intrinsic size into a new bitmap, resetting its bounds to that
     * size. Opaque drawables use RGB_565, which has no alpha channel; all others use ARGB_8888 so
     * transparency survives.
     */
    private Bitmap drawableToBitmap(Drawable drawable)
    {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap =
            Bitmap.createBitmap(
                width,
                height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Opens the booking page for the tapped day row. The row's tag, an order entry, supplies the
     * date, category and occupy type, which are also kept in fields. today, sportsTypeId and
     * maxDateValue come from the last order-table load and render.
     */
    private void openBooking(View v)
    {
        // 传值
        Intent intent = new Intent(this, StadiumBookActivity.class);
        if (v.getTag() != null)
        {
            workDate = ((Resp8501626) v.getTag()).getUsedate();
            sportsCatId = ((Resp8501626) v.getTag()).getSportscat_id();
            sportsCatName = ((Resp8501626) v.getTag()).getSportscat_name();
            intent.putExtra("occupy_type", ((Resp8501626) v.getTag()).getOccupy_type());
            intent.putExtra("today", today);
            intent.putExtra("stadium", stadium);
            intent.putExtra("sportscat_id", sportsCatId);
            intent.putExtra("work_date", workDate);
            intent.putExtra("sport_type_name", sportsCatName);
            intent.putExtra("sports_type_id", sportsTypeId);
            intent.putExtra("last_date", maxDateValue);
        }
        startActivity(intent);
    }

    /**
     * Fires a comment request for the venue's cust_id; the success callback ignores the response,
     * and failures are only logged.
     */
    final void loadComments()
    {
        RequestHelper.loadComments(this, "1", stadium.getCust_id(), "1", "20", new ResultHandler()
        {

            @Override
            public void onSuccess(String response)
            {
            }

            @Override
            public void onFailure(String errorMsg)
            {
                LogUtils.logDebug(TAG, errorMsg);
            }

            @Override
            public void onError(String errorMsg)
            {
                LogUtils.logDebug(TAG, errorMsg);
            }
        });
    }

    /**
     * Fetches the venue's image records by cust_id. When any come back, it appends them to
     * bannerList, attaches the pager adapter and page listener (both given this activity), and
     * adds one indicator dot per record. A null or empty answer returns before anything is
     * attached.
     */
    final void loadBanners()
    {
        RequestHelper.queryFileUrl(this, stadium.getCust_id(), "6", new ResultHandler()
        {

            @Override
            public void onSuccess(String response)
            {
                JSONArray answer = ResponseParser.parseAnswerArray(response);
                Gson gson = new Gson();
                LogUtils.logDebug("message image", gson.toJson(answer));
                Type arrayType = new TypeToken<List<Resp7002103>>()
                {
                }.getType();
                if (answer == null || answer.length() == 0)
                {
                    return;
                }
                List<Resp7002103> banners = gson.fromJson(answer.toString(), arrayType);
                bannerList.addAll(banners);
                bannerPager.setAdapter(new StadiumImagePagerAdapter(StadiumDetailActivity.this)); // 设置适配器
                bannerPager.setOnPageChangeListener(new StadiumPageChangeListener(
                    StadiumDetailActivity.this));
                // 点指示器
                LinearLayout.LayoutParams indicatorParams =
                    new LinearLayout.LayoutParams(UiUtils.dpToPx(StadiumDetailActivity.this, 6),
                        UiUtils.dpToPx(StadiumDetailActivity.this, 6));
                // 指示器距离左右上下各3
                indicatorParams.setMargins(UiUtils.dpToPx(StadiumDetailActivity.this, 3),
                    UiUtils.dpToPx(StadiumDetailActivity.this, 3),
                    UiUtils.dpToPx(StadiumDetailActivity.this, 3),
                    UiUtils.dpToPx(StadiumDetailActivity.this, 3));
                // Dots are 6dp squares with 3dp margins on every side; only the first starts with
                // the focused background.
                indicatorViews = new ImageView[bannerList.size()];
                for (int i = 0; i < bannerList.size(); i++)
                {
                    indicatorView = new ImageView(StadiumDetailActivity.this);
                    indicatorView.setLayoutParams(indicatorParams);
                    indicatorViews[i] = indicatorView;
                    if (i == 0)
                    {
                        indicatorViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
                    }
                    else
                    {
                        indicatorViews[i].setBackgroundResource(R.drawable.page_indicator);
                    }
                    indicatorContainer.addView(indicatorViews[i]);
                    // Blank URLs are skipped, which is why bannerUrls can be shorter than
                    // bannerList.
                    if (!TextUtils.isEmpty(bannerList.get(i).getFile_url()))
                    {
                        String imageUrl = bannerList.get(i).getFile_url().trim();
                        bannerUrls.add(imageUrl);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg)
            {
                LogUtils.logDebug(TAG, errorMsg);
            }

            @Override
            public void onError(String errorMsg)
            {
                LogUtils.logDebug(TAG, errorMsg);
            }
        });
    }

    /**
     * Fetches membership cards for the shop code. A non-empty answer replaces clubCards and
     * reveals the card section through showClubCards; otherwise the section keeps its layout
     * visibility.
     */
    final void loadClubCards()
    {
        SportsApi.queryMembercardInfo(this, stadium.getShop_code(), "0", new RequestCallback()
        {
            @Override
            public void onSuccess(String responseStr)
            {
                Gson gson = new Gson();
                Type type = new TypeToken<List<Resp8401006>>()
                {
                }.getType();
                if (responseStr != null)
                {
                    JSONArray answers = ResponseParser.parseAnswerArray(responseStr);
                    if (answers != null && answers.length() > 0)
                    {
                        clubCards = gson.fromJson(answers.toString(), type);
                        showClubCards(clubCards);
                    }
                }
            }

            @Override
            public void onError(String message)
            {
                LogUtils.logDebug(TAG, message);
            }

            @Override
            public void onFailure(String message)
            {
                LogUtils.logDebug(TAG, message);
            }
        });
    }

    /**
     * Looks up discount counts for the shop, builds the share text and link, then opens the share
     * sheet. Without a shop code it only shows a toast. The progress dialog is shown first and is
     * dismissed by each of the request's callbacks.
     */
    private void shareStadium()
    {
        ProgressDialogUtil.showProgress(this, "努力加载中,请稍后...", true);
        Map<String, Object> params = new HashMap<String, Object>();
        params.putAll(CommonUtils.buildRequestParams(ServiceCodes.discountCountCode));
        // shopCode is set by bindStadiumInfo, so sharing before the venue loads stops here.
        if(TextUtils.isEmpty(shopCode)){
            ProgressDialogUtil.showToast(this, "场馆加载中，请稍后再分享...");
        }
        else
        {
            params.put("shop_code", shopCode);
            params.put("day_num", 6);

            HttpReqHelper.request(this, CommonUtils.toJsonObject(params),
                ServiceCodes.discountCountCode, new HttpCallback()
                {

                    @Override
                    public void onSuccess(String responseStr)
                    {
                        // Unlike bindOrderList, counts are not summed: a later row of the same
                        // discount type overwrites the earlier one. Type 1 fills the first number
                        // in the text and type 2 the second; optInt gives 0 for a missing field.
                        int freeCount = 0;
                        int discountedCount = 0;
                        JSONArray answers = ResponseParser.parseAnswerArray(responseStr);
                        if (answers != null && answers.length() > 0)
                        {
                            for (int i = 0; i < answers.length(); i++)
                            {
                                try
                                {
                                    JSONObject row = (JSONObject) answers.get(i);
                                    int discountType = row.optInt("discount_type");
                                    int total = row.optInt("totalnum");
                                    if (discountType == 1)
                                    {
                                        freeCount = total;

                                    }
                                    else if (discountType == 2)
                                    {
                                        discountedCount = total;
                                    }
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The link falls back to the app download page when stadium is null; the
                        // image uses photokey under ossBaseUrl when it is set, and the logo
                        // otherwise.
                        String url = UrlConfig.apkDownloadIndexUrl;
                        if (stadium != null)
                        {
                            url = UrlConfig.stadiumDetailUrl + stadium.getId();
                        }
                        String photoUrl = UrlConfig.logoUrl;
                        if (stadium.getPhotokey() != null)
                        {
                            photoUrl = UrlConfig.ossBaseUrl + stadium.getPhotokey();
                        }
                        OnekeyShare sharer =
                            ShareHelper.buildShare(StadiumDetailActivity.this,
                                "我在【文体云】上发现这个场馆很不错哦!", "本周还有" + freeCount + "个免费,"
                                    + discountedCount + "个优惠名额,超划算!赶快一起来运动吧!", url, photoUrl);
                        // The share callbacks only show toasts, except that a completed share also
                        // calls operateFavourite with the venue's cust_id.
                        sharer.setCallback(new PlatformActionListener()
                        {
                            
                            @Override
                            public void onError(Platform platform, int action, Throwable throwable)
                            {
                                ProgressDialogUtil.showToast(StadiumDetailActivity.this, "分享失败");

                            }
                            
                            @Override
                            public void onComplete(Platform platform, int action,
                                    HashMap<String, Object> result)
                            {
                                ProgressDialogUtil.showToast(StadiumDetailActivity.this, "分享成功");
                                RequestHelper.operateFavourite(StadiumDetailActivity.this, stadium.getCust_id(), "1", "1", null);
                                
                            }
                            
                            @Override
                            public void onCancel(Platform platform, int action)
                            {
                                ProgressDialogUtil.showToast(StadiumDetailActivity.this, "分享已取消");
                                
                            }
                        });
                        sharer.show(StadiumDetailActivity.this);
                        ProgressDialogUtil.dismissProgress();
                    }

                    @Override
                    public void onError(CommonEntity entity)
                    {
                        ProgressDialogUtil.dismissProgress();
                        ProgressDialogUtil.showToast(StadiumDetailActivity.this, "请求失败,请重试!");
                    }

                    @Override
                    public void onFailure(String responseStr)
                    {
                        ProgressDialogUtil.dismissProgress();
                        ProgressDialogUtil.showToast(StadiumDetailActivity.this, "请求失败,请重试!");
                    }
                });
        }
       
    }

    /**
     * Saves the venue for the current user. On success the button switches to the selected icon
     * and favoriteRecord takes the last record in the answer, which removeFavorite needs later.
     * Failures are only logged and leave favorited unchanged.
     */
    private void addFavorite()
    {
        RequestHelper.addCollection(this, stadium.getId(), "1", new ResultHandler()
        {
            @Override
            public void onSuccess(String responseStr)
            {
                favorited = true;
                favoriteButton.setImageDrawable(getResources().getDrawable(
                    R.drawable.icon_favorite_selected));
                
                if(responseStr != null){
                JSONArray answers = ResponseParser.parseAnswerArray(responseStr);
                Gson gson = new Gson();
                    // parseAnswerArray may return null here, and the loop then runs zero times.
                    for(int i = 0;answers != null && i<answers.length();i++){
                        try
                        {
                            favoriteRecord = gson.fromJson(answers.get(i).toString(), Resp7101303.class);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                
                }
            }

            @Override
            public void onFailure(String errorMsg)
            {
                LogUtils.logDebug(TAG, errorMsg);
            }

            @Override
            public void onError(String errorMsg)
            {
                LogUtils.logDebug(TAG, errorMsg);
            }
        });
    }

    /**
     * Deletes the saved record by favoriteRecord's id, then on success clears favorited and
     * restores the plain icon. Without a record nothing is sent, and the failure callbacks do
     * nothing, so the button keeps its state.
     */
    private void removeFavorite()
    {
        if (favoriteRecord != null)
        {
            RequestHelper.deleteCollection(this, favoriteRecord.getId(), new ResultHandler()
            {
                @Override
                public void onSuccess(String response)
                {
                    favorited = false;
                    favoriteButton.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_favorite));
                }

                @Override
                public void onFailure(String errorMsg)
                {

                }

                @Override
                public void onError(String errorMsg)
                {

                }
            });
        }
    }

    /**
     * For a logged-in user, scans the application's venue map for a record whose collect_id equals
     * this venue's id and whose collecttype is "1". The first match becomes favoriteRecord and
     * marks the button selected; logged-out users or no match keep the default state.
     */
    final void checkFavorite()
    {
        if (QSportsApplication.isLoggedIn)
        {
            for (String key : QSportsApplication.getInstance().getVenueMap().keySet())
            {
                if (stadium.getId().equals(
                    QSportsApplication.getInstance().getVenueMap().get(key).getCollect_id())
                    && "1".equals(QSportsApplication.getInstance().getVenueMap().get(key)
                        .getCollecttype()))
                {
                    favoriteRecord = QSportsApplication.getInstance().getVenueMap().get(key);
                    favorited = true;
                    favoriteButton.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_favorite_selected));
                    break;
                }
            }
        }
    }

    /**
     * Shows the card section and adds a brief view for at most the first three cards, so five
     * cards give three views. Each view opens the card detail page with its own card, captured
     * through the final index, plus the phone text and dial fallback used by the member-card
     * button. Views are appended, so another call adds more.
     */
    final void showClubCards(final List<Resp8401006> list)
    {
        clubCardLayout.setVisibility(View.VISIBLE);
        cardDivider.setVisibility(View.VISIBLE);
        int len = list.size() > 3 ? 3 : list.size();
        for (int i = 0; i < len; i++)
        {
            CardBriefInfoView cardView = new CardBriefInfoView(this);
            cardView.setTag("clubcard");
            cardView.setInfo(list.get(i).getMembercard_name(),
                "￥" + CommonUtils.formatTrimmedNumber(list.get(i).getPrice()), "0", list.get(i)
                    .getMembercard_info(), "剩余" + list.get(i).getSell_num() + "张");
            cardView.setPadding(UiUtils.dpToPx(this, 5), 0, 0, 0);
            final int index = i;
            cardView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(StadiumDetailActivity.this, SportCardDetailActivity.class);
                    intent.putExtra("MEMBER_CARD_ENTITY", (Serializable) list.get(index));// 传值
                    intent.putExtra("phone", stadium.getMobile() + "\n" + stadium.getPhone());
                    String tel = "114";
                    if (!TextUtils.isEmpty(stadium.getMobile()))
                    {
                        tel = stadium.getMobile();
                    }
                    else if (!TextUtils.isEmpty(stadium.getPhone()))
                    {
                        tel = stadium.getPhone();
                    }
                    intent.putExtra("tel", tel);
                    startActivity(intent);
                }
            });
            clubCardContainer.addView(cardView);
        }
    }

    /**
     * Unregisters the receiver added in onCreate; the null check covers a destroy that happens
     * before registration.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (favoriteReceiver != null)
        {
            unregisterReceiver(favoriteReceiver);
        }
    }
}
