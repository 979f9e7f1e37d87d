/*
 * Shows a venue's bookable slots for one date and lets a logged-in user pick some for order
 * confirmation. When logged in, startup fetches the free-booking quota, member details and
 * discounted goods, and the member reply starts the slot request; otherwise slots are requested at
 * once. The reply is split into ground-type tabs, and the chosen tab is drawn through the handler
 * either as a time-by-court table allowing several picks (occupy type "1") or as per-court columns
 * with one slot and a count stepper ("2"). Picks, totals and quota counters live in shared fields
 * that submitOrder packs into the order.
 */
package com.evmetix.szsports.activity.changguan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.login.LoginOldActivity;
import com.evmetix.szsports.activity.membercard.MemberCardActivity;
import com.evmetix.szsports.entities.CgOrderBadmiton;
import com.evmetix.szsports.entities.QueryMemberRelation;
import com.evmetix.szsports.entities.Resp8401006;
import com.evmetix.szsports.entities.Resp8501625;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.util.AppConstants;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.PriceCalculator;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.CommonDialog;
import com.evmetix.szsports.widget.OnScrollChangedListener;
import com.evmetix.szsports.widget.QHorizontalScrollView;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the clear, submit, member-card and stepper buttons and for
 * every clickable table cell; a view whose id matches none of the listed cases goes to
 * onSlotClicked, which acts only on views tagged with a slot.
 */
public class StadiumBookActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private ScrollView scrollView;
    /** 日期栏容器 */
    private LinearLayout dateLayout;
    /**
     * Holds each inflated date item in bar order, so an item's index here equals the integer tag
     * that its click handler uses to look up dateMillis.
     */
    private ArrayList<View> dateViews = new ArrayList<>();
    HorizontalScrollView dateScroll;
    private View divider;
    private HorizontalScrollView slotScroll;
    private LinearLayout groundTypeLayout;
    private TextView clearButton;
    private TextView countView;
    private LinearLayout submitButton;
    private TextView memberCardButton;
    private TextView totalPriceView;
    private TextView hintView;
    private TextView memberStatusView;
    private QHorizontalScrollView tableScroll;
    private QHorizontalScrollView gridScroll;
    private LinearLayout stadiumHeader;
    private LinearLayout timeLabels;
    private TableLayout slotTable;
    private LinearLayout memberSlotContainer;
    private LinearLayout countLayout;
    private TextView decreaseButton;
    private TextView increaseButton;
    private TextView selectionHintView;

    /** 场馆查询条件 */
    private String shopCode;
    private StadiumEntity stadium;
    private String sportTypeName;
    private String sportsCatId;
    private String workDate;
    /**
     * When false, onMemberInfoLoaded starts the slot request; when true, it only redraws the
     * current layout so the new member pricing shows.
     */
    boolean memberLoaded;
    /**
     * Set once the free-discount picks in this screen reach freeQuotaRemaining; while true,
     * further slots of discount type "1" open the limit dialog instead of being selected. Date and
     * ground-type changes clear it.
     */
    boolean freeQuotaExhausted;
    private String sportsTypeId;
    /**
     * Chooses the layout: "1" draws the time-by-court table where several cells can be picked, "2"
     * draws per-court columns where one slot is picked and the count stepper sets how many.
     */
    private String occupyType;
    /**
     * Id of the tab last passed to selectGroundType; the handler draws a result only if the
     * message carries this same id.
     */
    String selectedGroundType;
    String usedate;
    private LinearLayout selectedDateLayout;
    String today;
    /**
     * Last bookable date as an integer in the compact date format; initDateBar turns it into a
     * string and parses it, and it defaults to 0 when the extra is absent.
     */
    private int lastDate;
    String dateDisplay;
    String weekDisplay;
    /**
     * The slot chosen in grouped mode; the stepper buttons do nothing until both it and
     * selectedView are set.
     */
    private Resp8501625 selectedResp;
    /** 所选场地 */
    private View selectedView;
    int selectedDateX = 0;
    /** 一屏显示的宽度 */
    int viewportWidth = 0;
    /** 横向内容宽度 */
    int contentWidth = 0;
    /**
     * Start-of-day millis for each date item, built as the parsed today value plus i whole days; a
     * date click reads the entry at its tag to set workDate.
     */
    List<Long> dateMillis = new ArrayList<>();
    /**
     * selectGroundType posts the chosen ground type here once its slots are grouped, so the views
     * are built afterwards. A result is drawn only if it still matches the current ground type, so
     * a late result from an earlier tab is dropped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the ground-type id that selectGroundType placed in the message.
            String msgValue = (String) msg.obj;
            if ("2".equals(occupyType) && !TextUtils.isEmpty(msgValue) && msgValue.equals(selectedGroundType)) {
                showGroupedSlots();
            } else if ("1".equals(occupyType) && !TextUtils.isEmpty(msgValue) && msgValue.equals(selectedGroundType)) {
                showTableSlots();
            }
            // Runs for stale messages too, so the progress dialog and error view are cleared
            // whenever any grouping finishes.
            ProgressDialogUtil.dismissProgress();
            errorView.setVisibility(View.GONE);
        };
    };
    /** 按场地类型分类 */
    private Map<String, List<Resp8501625>> slotsByGroundType = new HashMap<>();
    /**
     * The TreeMap keeps the tabs sorted by ground-type id, and showGroundTypes makes the first key
     * the default tab.
     */
    private Map<String, String> groundTypeNames = new TreeMap<String, String>();
    /** 所选场地类型Id */
    String selectedGroundTypeId;
    TextView selectedGroundTypeView = null;
    /**
     * One entry per distinct time range, written as formatted start, a newline and formatted end;
     * each becomes one table row and one time label.
     */
    ArrayList<String> timeRanges = new ArrayList<>();
    /**
     * Stadium code to display name, sorted by code; its key order fixes the table's column order
     * and the header labels.
     */
    Map<String, String> stadiumNames = new TreeMap<>();
    /**
     * Key is the time-range label followed by the trimmed stadium code, so each table cell finds
     * its slot; a later slot with the same key replaces the earlier one.
     */
    HashMap<String, Resp8501625> slotsByKey = new HashMap<String, Resp8501625>();
    /**
     * Stadium code to that court's slots in server order; a TreeMap so grouped columns come out
     * sorted by code.
     */
    Map<String, List<Resp8501625>> slotsByStadium = new TreeMap<>();
    private List<String> slotKeys = new ArrayList<String>();
    /**场地圆角按钮的弧度*/
    private int cornerRadius = 3;
    /**
     * These background fields hold colour resource ids, not colour values; initPage sets them and
     * the rounded-drawable helper takes them when styling table cells.
     */
    private int unselectedBg;
    private int selectedBg;
    /**
     * totalPrice and selectedCount mirror the total and count labels; the stepper, selectSlot,
     * deselectSlot and onSlotSelected update them, and resetSelection zeroes the count.
     */
    private double totalPrice = 0;
    private int selectedCount = 0;
    private int defaultBg;
    private boolean isMember;
    private QueryMemberRelation memberRelation;
    /**
     * Picked cells keyed by start time plus trimmed stadium code; in table mode, whether a key is
     * present decides between select and deselect.
     */
    private HashMap<String, View> selectedViews = new HashMap<>();
    /**
     * Value is "slotId,discountType" for each pick; submitOrder appends a count to each and joins
     * them into the work-id string.
     */
    private Map<String, String> selectedWorkIds = new HashMap<>();
    private CgOrderBadmiton orderInfo = new CgOrderBadmiton();
    private ArrayList<Resp8501625> selectedSlots = new ArrayList<>();
    /**
     * Set by submitOrder from the member card type and balance and passed on in the order info.
     */
    private boolean insufficientBalance;
    private boolean enabled = true;
    protected ArrayList<Resp8401006> items = new ArrayList<Resp8401006>();
    TextView errorView;
    /** 是否有免费预定机会 */
    private boolean freeQuotaLoaded = false;
    /**
     * freeQuotaRemaining is the server limit minus the bookings the server already counts, set
     * only when that difference is positive; freeQuotaUsed counts free-discount picks made in this
     * screen and is zeroed by resetSelection.
     */
    private int freeQuotaRemaining = 0;
    private int freeQuotaUsed = 0;
    /** 在预定时间内是否是受限制用户 */
    boolean isLimitedUser = false;
    /** 是否有会员预定机会 */
    private boolean memberQuotaLoaded;
    /**
     * Member-discount counterpart of the free quota: memberQuotaRemaining comes from
     * parseFreeQuota, memberQuotaUsed counts type "4" picks here, and memberQuotaExhausted blocks
     * further ones once used reaches remaining.
     */
    private int memberQuotaRemaining = 0;
    private boolean memberQuotaExhausted;
    private int memberQuotaUsed = 0;
    /**
     * Scratch reference to the top part of the cell being styled; many methods overwrite it, so it
     * only means something right after assignment.
     */
    private LinearLayout slotCell;
    /** 所有商品的折扣信息 */
    List<String> discountKeys = new ArrayList<String>();
    /**
     * Registered in initPage and unregistered in onDestroy, so the two calls must stay paired.
     */
    private StadiumBookLoginReceiver loginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initPage runs after setContentView because bindViews looks up views in that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choosedate);
        QSportsApplication.addActivity(this);
        initPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        // 获取焦点
        rootLayout.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initPage; a receiver that was never registered
        // would make this call throw.
        unregisterReceiver(loginReceiver);
    }

    private void initPage() {
        // The receiver is given this activity and listens for the "LOGIN_SUCCESSFUL" action.
        loginReceiver = new StadiumBookLoginReceiver(this);
        registerReceiver(loginReceiver, new IntentFilter("LOGIN_SUCCESSFUL"));
        showHeaderText("\u573a\u6b21\u9884\u8ba2");
        bindViews();
        // Resource ids for the default, picked and unbookable cell backgrounds.
        defaultBg = R.color.btn_orderbadminton_default;
        selectedBg = R.color.btn_orderbadminton_selected;
        unselectedBg = R.color.orderbadminton_book_bg;
        // 接受传递参数
        Intent intent = getIntent();
        // The stadium extra is read without a null check, so callers must pass it; its shop code
        // gates the member requests below.
        if (intent != null) {
            today = intent.getStringExtra("today");
            stadium = (StadiumEntity) intent.getSerializableExtra("stadium");
            shopCode = stadium.getShop_code();
            occupyType = intent.getStringExtra("occupy_type");
            sportsCatId = intent.getStringExtra("sportscat_id");
            workDate = intent.getStringExtra("work_date");
            sportTypeName = intent.getStringExtra("sport_type_name");
            sportsTypeId = intent.getStringExtra("sports_type_id");
            // lastDate defaults to 0, which initDateBar then parses as a date string.
            lastDate = intent.getIntExtra("last_date", 0);
        }
        // When logged in, slots load only after member information arrives; if that request fails,
        // slots stay unloaded. The error view then says "tap to retry", but no click listener is
        // set on it.
        if (QSportsApplication.isLoggedIn && shopCode != null) {
            // 获取免费预订次数
            loadMemberInfo();
            // 获取会员信息
            loadDiscountList();
            // 获取商品的折扣信息
            loadGoodsDiscounts();
        } else {
            // Without login only the slots are requested: isMember and freeQuotaLoaded stay false
            // and no discount keys are fetched, so member and free slots open dialogs when tapped.
            requestSlots();
        }
        // 初始化时间栏
        initDateBar(Calendar.getInstance().getTime());
    }
    
    private void bindViews() {
        rootLayout = (RelativeLayout) findView(R.id.rootlayout);
        // The root is at least the screen height minus the status bar, so the layout fills the
        // window.
        rootLayout.setMinimumHeight(UiUtils.getScreenHeight(this)
                - UiUtils.getStatusBarHeight(this));
        scrollView = (ScrollView) findView(R.id.scrollview);
        gridScroll = (QHorizontalScrollView) findView(R.id.gridScroll);
        dateLayout = (LinearLayout) findView(R.id.datelayout);
        dateScroll = (HorizontalScrollView) findView(R.id.date_scroll);
        slotScroll = (HorizontalScrollView) findView(R.id.slot_scroll);
        tableScroll = (QHorizontalScrollView) findView(R.id.tableScroll);
        divider = findView(R.id.divider);
        stadiumHeader = (LinearLayout) findView(R.id.stadiumheader);
        slotTable = (TableLayout) findView(R.id.slottable);
        memberSlotContainer = (LinearLayout) findView(R.id.ll_member_slot_container);
        timeLabels = (LinearLayout) findView(R.id.timelabels);
        groundTypeLayout = (LinearLayout) findView(R.id.ground_type_container);
        clearButton = (TextView) findView(R.id.clear);
        countView = (TextView) findView(R.id.count);
        submitButton = (LinearLayout) findView(R.id.submit);
        memberCardButton = (TextView) findView(R.id.membercard);
        totalPriceView = (TextView) findView(R.id.totalprice);
        hintView = (TextView) findView(R.id.hint);
        errorView = (TextView) findView(R.id.error);
        memberStatusView = (TextView) findView(R.id.member_status);
        clearButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        countLayout = (LinearLayout) findView(R.id.ll_number);
        decreaseButton = (TextView) findView(R.id.decrease);
        increaseButton = (TextView) findView(R.id.increase);
        selectionHintView = (TextView) findView(R.id.tv_selection_hint);
        UiUtils.createPressableBackground(this, clearButton,
                R.color.bg_btn_light, R.color.text_green);
        UiUtils.createPressableBackground(this, submitButton,
                R.color.bg_btn_light, R.color.text_green);
        UiUtils.createPressableBackground(this, memberCardButton,
                R.color.bg_btn_light, R.color.text_green);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        memberCardButton.setOnClickListener(this);
        // Returning true consumes every touch on tableScroll, so the user cannot drag it; it moves
        // only when gridScroll reports a scroll.
        tableScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // gridScroll横向滚动时同步滚动tableScroll
        gridScroll.setScrollViewListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(QHorizontalScrollView scrollView, int x,
                    int y, int oldx, int oldy) {
                tableScroll.smoothScrollTo(x, y);
            }
        });
    }

    /**
     * 显示场馆列表
     *
     * @param slotList
     *            场次列表
     */
    private void showStadiums(List<Resp8501625> slotList) {
        // 清除上一次的本地数据缓存
        groundTypeNames.clear();
        // All three grouping maps are rebuilt from each reply, so tabs and slots from the previous
        // date do not linger.
        slotsByGroundType.clear();
        slotsByStadium.clear();
        scrollView.scrollTo(0, 0);
        tableScroll.scrollTo(0, 0);
        gridScroll.scrollTo(0, 0);
        hintView.setVisibility(View.VISIBLE);
        // A null or empty list is how every failed or empty slot request ends: all slot views are
        // cleared, both scrollers hidden, the empty-slot hint shown in larger black text and the
        // progress dialog closed.
        if (slotList == null || slotList.size() == 0) {
            // 重置所有视图
            groundTypeLayout.removeAllViews();
            slotTable.removeAllViews();
            stadiumHeader.removeAllViews();
            timeLabels.removeAllViews();
            memberSlotContainer.removeAllViews();
            slotScroll.setVisibility(View.INVISIBLE);
            tableScroll.setVisibility(View.INVISIBLE);
            hintView.setText("\u5df2\u65e0\u7a7a\u95f2\u573a\u6b21,\u4e0b\u6b21\u8bb0\u5f97\u65e9\u70b9\u54e6!");
            hintView.setTextSize(16);
            hintView.setTextColor(getResources().getColor(R.color.text_black));
            errorView.setVisibility(View.GONE);
            ProgressDialogUtil.dismissProgress();
            return;
        }
        // Non-empty result: restore the small gray ordering tip and show the divider and scrollers
        // again.
        hintView.setText(getResources().getString(R.string.txt_order_tip));
        hintView.setTextSize(12);
        hintView.setTextColor(getResources().getColor(R.color.text_gray));
        divider.setVisibility(View.VISIBLE);
        slotScroll.setVisibility(View.VISIBLE);
        tableScroll.setVisibility(View.VISIBLE);
        List<Resp8501625> typeSlots = null;
        // Each slot is added to the list of its own ground type, in whatever order the server
        // returns them.
        for (int i = 0; i < slotList.size(); i++) {
            String key = slotList.get(i).getGroundtype_id();
            String value = slotList.get(i).getGroundtype_name();
            // The first slot seen for a ground-type id fixes the tab name; later slots with that
            // id keep it even if their name differs. E.g. slots of types A, B, A give two lists, A
            // with two slots and B with one.
            if (!groundTypeNames.containsKey(key)) {
                groundTypeNames.put(key, value);
                typeSlots = new ArrayList<>();
                slotsByGroundType.put(key, typeSlots);
            }
            slotsByGroundType.get(key).add(slotList.get(i));
        }
        // Building the tabs also selects the first one, which starts drawing.
        showGroundTypes();
    }

    /**
     * 选择场地类型
     *
     * @param groundTypeId
     *            场地类型Id
     */
    final void selectGroundType(String groundTypeId) {
        // Stored before grouping so the handler's check against selectedGroundType accepts this
        // result.
        selectedGroundType = groundTypeId;
        // The id must be a key of slotsByGroundType; every list there was created for a slot and
        // holds at least one, which the get(0) calls below rely on.
        final List<Resp8501625> slots = slotsByGroundType.get(groundTypeId);
        // Picks from the previous tab are dropped before the new slots are drawn.
        resetSelection();
        if ("2".equals(occupyType)) {
            // Grouped mode: the stepper and its hint are shown, the time labels and the table
            // scroller hidden.
            slotsByStadium.clear();
            stadiumNames.clear();
            slotKeys.clear();
            selectionHintView.setVisibility(View.VISIBLE);
            decreaseButton.setVisibility(View.VISIBLE);
            increaseButton.setVisibility(View.VISIBLE);
            timeLabels.setVisibility(View.GONE);
            tableScroll.setVisibility(View.GONE);
            // The grouping runs on the main thread, like every other reader and writer of these
            // maps; the message is sent only after the loop finishes.
            new Runnable() {
                @Override
                public void run() {
                    List<Resp8501625> stadiumSlots = new ArrayList<>();
                    // usedate is taken from the first slot of the tab.
                    usedate = slots.get(0).getUsedate();
                    for (int i = 0; i < slots.size(); i++) {
                        String key = slots.get(i).getStadium_code();
                        // As in showStadiums, each slot goes to its own stadium's list.
                        if (!slotsByStadium.containsKey(key)) {
                            stadiumSlots = new ArrayList<>();
                            slotsByStadium.put(slots.get(i).getStadium_code(), stadiumSlots);
                        }
                        slotsByStadium.get(key).add(slots.get(i));
                    }
                    Message msg = Message.obtain();
                    msg.obj = selectedGroundType;
                    handler.sendMessage(msg);
                };
            }.run();
        } else {
            // Table mode: rebuild the time rows, court columns and cell lookup.
            clearButton.setVisibility(View.VISIBLE);
            slotsByKey.clear();
            timeRanges.clear();
            stadiumNames.clear();
            new Runnable() {
                @Override
                public void run() {
                    usedate = slots.get(0).getUsedate();
                    for (int i = 0; i < slots.size(); i++) {
                        Resp8501625 slot = slots.get(i);
                        // Slots without a stadium code are skipped, since they could not be placed
                        // in a column.
                        if (slot == null || TextUtils.isEmpty(slot.getStadium_code())) {
                            continue;
                        }
                        String stadiumKey = slot.getStadium_code().trim();
                        // E.g. a slot whose start formats as S and end as E on court C is stored
                        // under "S\nE" followed by C, and showTableSlots builds the same string
                        // for the cell at that row and column.
                        String timeKey = CommonUtils.formatClock(slot.getStarttime().trim()) + "\n"
                                + CommonUtils.formatClock(slot.getEndtime().trim());
                        if (!timeRanges.contains(timeKey)) {
                            timeRanges.add(timeKey);
                        }
                        slotsByKey.put(timeKey + stadiumKey, slot);
                        if (!stadiumNames.containsKey(stadiumKey) && !TextUtils.isEmpty(slot.getStadium_name())) {
                            stadiumNames.put(stadiumKey, slot.getStadium_name().trim());
                        }
                    }
                    // Strings sort character by character, so row order follows the formatted
                    // text: "10:00" sorts before "9:00" unless the clock text is zero-padded.
                    Collections.sort(timeRanges);
                    // The message is sent after the maps are filled; the handler then calls
                    // showTableSlots.
                    Message msg = Message.obtain();
                    msg.obj = selectedGroundType;
                    handler.sendMessage(msg);
                }
            }.run();
        }
    }

    /**
     * 初始化日期滚动条
     */
    @SuppressLint("SimpleDateFormat")
    private void initDateBar(Date curDate) {
        // AppConstants.calendar is a shared calendar; it starts at the current time and moves
        // forward one day per item after the first, and its value at each step gives that item's
        // date text.
        AppConstants.calendar.setTime(curDate);
        dateLayout.setGravity(Gravity.CENTER);
        dateLayout.setPadding(UiUtils.dpToPx(this, 15), 0, 0, 0);
        long firstDate = 0;
        int dateCount = 0;
        // With no today extra, or if either date fails to parse, dateCount stays 0 and no date
        // items are built.
        if (!TextUtils.isEmpty(today)) {
            try {
                firstDate = AppConstants.compactDateFormat.parse(today).getTime();
                // Whole days between today and lastDate, inclusive: if lastDate is three days
                // after today the difference is three days of millis, giving four items.
                dateCount = (int) ((AppConstants.compactDateFormat.parse(lastDate + "").getTime() - firstDate)
                        / (1000 * 60 * 60 * 24) + 1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < dateCount; i++) {
            // 24L forces long arithmetic so the day offset does not overflow int for later days.
            dateMillis.add(firstDate + i * 24L * 60 * 60 * 1000);
            LinearLayout dateItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.date, null);
            dateViews.add(dateItem);
            // The tag is the item's index into dateMillis, read back in the click handler.
            dateItem.setTag(i);
            TextView monthyear = (TextView) dateItem.findViewById(R.id.date);
            TextView week = (TextView) dateItem.findViewById(R.id.week);
            dateItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            dateItem.setPadding(UiUtils.dpToPx(this, 10), 0, UiUtils.dpToPx(this, 10), 0);
            // For the first item, dateDisplay and weekDisplay come from workDate, so an order
            // placed without changing dates carries the passed-in date.
            if (i == 0) {
                try {
                    Date workDay = AppConstants.compactDateFormat.parse(workDate);
                    dateDisplay = AppConstants.monthDayFormat.format(workDay);
                    weekDisplay = UiUtils.getWeekdayName(workDay);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // Each later item advances the shared calendar by one day before its text is set.
                AppConstants.calendar.add(Calendar.DAY_OF_MONTH, 1);
                dateItem.setBackgroundResource(android.R.color.transparent);
            }
            monthyear.setText(AppConstants.monthDayFormat.format(AppConstants.calendar.getTime()));
            // The first three items get fixed relative-day labels and the rest show a weekday
            // name.
            if (i == 0) {
                week.setText("\u4eca\u5929");
            } else if (i == 1) {
                week.setText("\u660e\u5929");
            } else if (i == 2) {
                week.setText("\u540e\u5929");
            } else {
                week.setText(UiUtils.getWeekdayName(AppConstants.calendar.getTime()));
            }
            // The item whose calendar date, in compact format, equals workDate is highlighted and
            // becomes selectedDateLayout; its scroll position assumes 80dp per item after a 90dp
            // lead. E.g. index 5 of 10 items gives x = 490dp and content width 810dp.
            if (workDate != null) {
                if (AppConstants.compactDateFormat.format(AppConstants.calendar.getTime()).equals(workDate)) {
                    dateItem.setBackgroundResource(R.drawable.current_date_bg);
                    monthyear.setTextColor(getResources().getColor(R.color.text_white));
                    week.setTextColor(getResources().getColor(R.color.text_white));
                    /** 所选日期x坐标 */
                    selectedDateX = UiUtils.dpToPx(this, ((Integer) dateItem.getTag()) * 80 + 90);
                    /** 所有内容的宽度 */
                    contentWidth = UiUtils.dpToPx(this, dateCount * 80 + 10);
                    /** 可视区域的宽度 */
                    viewportWidth = UiUtils.getScreenWidth(this);
                    selectedDateLayout = dateItem;
                }
            }
            // If no item matched workDate, selectedDateLayout stays null and every tap here
            // returns at once; tapping the highlighted item also does nothing.
            dateItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() == null || selectedDateLayout == null || selectedDateLayout.getTag() == null
                            || v.getTag() == selectedDateLayout.getTag()) {
                        return;
                    }
                    // A new date restarts free-quota blocking; the pick counters are zeroed by
                    // resetSelection further down.
                    freeQuotaExhausted = false;
                    v.setBackgroundResource(R.drawable.current_date_bg);
                    TextView monthyear = (TextView) v.findViewById(R.id.date);
                    TextView week = (TextView) v.findViewById(R.id.week);
                    monthyear.setTextColor(getResources().getColor(R.color.text_white));
                    week.setTextColor(getResources().getColor(R.color.text_white));
                    // The previous item goes back to green text on a transparent background.
                    TextView oldMonthYear = (TextView) selectedDateLayout.findViewById(R.id.date);
                    TextView oldWeek = (TextView) selectedDateLayout.findViewById(R.id.week);
                    oldMonthYear.setTextColor(getResources().getColor(R.color.green));
                    oldWeek.setTextColor(getResources().getColor(R.color.green));
                    selectedDateLayout.setBackgroundResource(android.R.color.transparent);
                    selectedDateLayout = (LinearLayout) v;
                    dateDisplay = monthyear.getText().toString().trim();
                    weekDisplay = week.getText().toString().trim();
                    // The tag indexes dateMillis, which is formatted into the workDate sent with
                    // both reloads.
                    int position = (int) v.getTag();
                    Date changedDate = new Date(dateMillis.get(position));
                    workDate = AppConstants.compactDateFormat.format(changedDate);
                    // Picks are dropped, discounts refetched and slots requested for the new date;
                    // the progress dialog closes when the slots are drawn or the request fails.
                    resetSelection();
                    loadGoodsDiscounts();
                    ProgressDialogUtil.showProgress(StadiumBookActivity.this, "\u52aa\u529b\u52a0\u8f7d\u4e2d,\u8bf7\u7a0d\u540e...", false);
                    requestSlots();
                }
            });
            dateLayout.addView(dateItem);
        }
        dateLayout.requestLayout();
        /**
         * 因为只有布局完成之后才能获取控件的实际宽度<br/>
         * 所以启动一个延迟Handler把当前日期滚动到可见区域
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                /** 所有时间内容布局的宽度 */
                int width = dateLayout.getWidth();
                // Scrolls only when the chosen item lies past one screen width. E.g. with
                // selectedDateX 1470px, a 1080px screen and a measured width equal to
                // contentWidth, the target is 1470 - 1080 = 390px.
                if (selectedDateX > viewportWidth) {
                    int margin = selectedDateX - viewportWidth;
                    int scroll = width - contentWidth + margin;
                    dateScroll.smoothScrollTo(scroll, 0);
                }
            }
        }, 1000);
    }

    /**
     * 所有时间场地组合在一起
     */
    final void showGroupedSlots() {
        // Columns are rebuilt from slotsByStadium each time, including when member info or
        // discounts arrive later.
        memberSlotContainer.removeAllViews();
        gridScroll.scrollTo(0, 0);
        if (slotsByStadium.size() == 0) {
            return;
        }
        Set<String> stadiumCodes = slotsByStadium.keySet();
        // One column per stadium code in TreeMap order, each half the screen wide, so two fit side
        // by side and gridScroll scrolls the rest.
        for (String stadiumCode : stadiumCodes) {
            LinearLayout column = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.stadium_slot_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.getScreenWidth(this) / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
            column.setLayoutParams(params);
            LinearLayout slotContainer = (LinearLayout) column.findViewById(R.id.stadium_ll_slot_add_container);
            for (int j = 0; j < slotsByStadium.get(stadiumCode).size(); j++) {
                Resp8501625 slot = slotsByStadium.get(stadiumCode).get(j);
                View view = createSlotView(3);
                int remainNum = 0;
                // An empty remaining count counts as 0, so that slot is drawn as sold out;
                // non-empty text must be an integer or parseInt throws.
                if (!TextUtils.isEmpty(slot.getRemainnum())) {
                    remainNum = Integer.parseInt(slot.getRemainnum());
                }
                view.setTag(slot);
                TextView nameView = (TextView) view.findViewById(R.id.title);
                TextView timeView = (TextView) view.findViewById(R.id.time);
                TextView realPriceView = (TextView) view.findViewById(R.id.realprice);
                TextView middlePrice = (TextView) view.findViewById(R.id.price);
                TextView remainText = (TextView) view.findViewById(R.id.remain);
                ImageView discountImage = (ImageView) view.findViewById(R.id.discount_image);
                String starttime = slot.getStarttime();
                String endtime = slot.getEndtime();
                String price = slot.getPrice();
                if ("4".equals(slot.getDiscount_type())) {
                    discountImage.setVisibility(View.VISIBLE);
                }
                // Only discount type "4" slots shown to members get a computed member price; all
                // others show the server's real price.
                String realPrice = "4".equals(slot.getDiscount_type()) && isMember ? PriceCalculator.getItemRealPrice(slot, isMember, memberRelation) : slot.getRealprice();
                timeView.setText(CommonUtils.formatClock(starttime) + " - " + CommonUtils.formatClock(endtime));
                realPriceView.setText("\uffe5" + CommonUtils.formatTrimmedNumber(realPrice));
                middlePrice.setText("\uffe5" + CommonUtils.formatTrimmedNumber(price));
                // The list price is drawn struck through beside the real price.
                middlePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                remainText.setText(slot.getRemainnum());
                // Discount types "1" to "4" pick the label shown after the court name; any other
                // type keeps the no-discount label, which also stands in for a missing court name.
                String type = slot.getDiscount_type();
                String title = getResources().getString(R.string.no_discount);
                String stadiumName = slot.getStadium_name();
                if (stadiumName == null) {
                    stadiumName = getResources().getString(R.string.no_discount);
                }
                if ("1".equals(type)) {
                    title = getResources().getString(R.string.free_member_discount);
                } else if ("2".equals(type)) {
                    title = getResources().getString(R.string.member_card_discount);
                } else if ("3".equals(type)) {
                    title = getResources().getString(R.string.flash_food_discount);
                } else if ("4".equals(type)) {
                    title = getResources().getString(R.string.member_discount);
                }
                nameView.setText(stadiumName + "(" + title + ")");
                if (selectedView != null) {
                    Resp8501625 resp = (Resp8501625) selectedView.getTag();
                    if ((resp.getStadium_code() + "," + resp.getDiscount_type())
                            .equals(stadiumCode)) {
                        selectedView = view;
                        view.setSelected(true);
                        highlightView(view, true);
                    }
                }
                // Sold-out slots get the expired background, white text and no click listener, so
                // they cannot be picked.
                if (remainNum <= 0) {
                    LinearLayout slotTop = (LinearLayout) view
                            .findViewById(R.id.select_slot_top);
                    slotTop.setBackgroundResource(R.drawable.bg_slot_expired);
                    timeView.setTextColor(getResources().getColor(R.color.text_white));
                    realPriceView.setTextColor(getResources().getColor(R.color.text_white));
                    middlePrice.setTextColor(getResources().getColor(R.color.text_white));
                } else {
                    // Bookable slots get the discount-badge check and are selected through
                    // onSlotSelected.
                    markDiscountedSlot(slot, view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onSlotSelected(v);
                        }
                    });
                }
                view.setPadding(0, UiUtils.dpToPx(this, 10), 0, UiUtils.dpToPx(this, 10));
                slotContainer.addView(view);
            }
            memberSlotContainer.addView(column);
        }
    }

    /**
     * 以时间为行、场地为列显示场次表格
     */
    final void showTableSlots() {
        // Header, time labels and rows are cleared and rebuilt from stadiumNames, timeRanges and
        // slotsByKey.
        slotTable.removeAllViews();
        stadiumHeader.removeAllViews();
        timeLabels.removeAllViews();
        // 行数
        int rows = timeRanges.size();
        // Nothing is drawn when there are no courts or no time rows.
        if (stadiumNames.size() == 0 || rows == 0) {
            return;
        }
        int column = 0; // 横向坐标索引
        Set<String> stadiumKeys = stadiumNames.keySet();
        for (String stadiumCode : stadiumKeys) {
            TextView view = (TextView) createSlotView(0);
            String stadiumName = stadiumNames.get(stadiumCode);
            view.setText(stadiumName);
            view.setTextSize(13);
            // 名称在90dp宽度内放不下时缩小字体
            String needToFix = stadiumName;
            float fontSize = 13;
            // breakText returns how many characters fit in 90dp at the current size; if that is
            // fewer than the whole name, the size drops to 11. E.g. a ten-character name where
            // only seven fit is shrunk.
            float textWidth = view.getPaint().breakText(needToFix, true,
                    UiUtils.dpToPx(this, 90), // maxWidth 控件内容的实际可绘制宽度
                    null);
            if (textWidth < needToFix.length()) {
                fontSize = 11;
            }
            view.setTextSize(fontSize);
            // Names still too long wrap to two lines and end with an ellipsis.
            view.setMaxLines(2);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setTextColor(getResources().getColor(R.color.text_gray_dark));
            view.setGravity(Gravity.CENTER);
            stadiumHeader.addView(view, column);
            column++;
        }
        for (int j = 0; j < rows; j++) {
            // 行列坐标索引
            if (!"3".equals(sportsTypeId)) {
                TextView timeLabel = (TextView) createSlotView(0);
                timeLabel.setPadding(0, 0, UiUtils.dpToPx(this, 5), 0);
                timeLabel.setTextColor(getResources().getColor(R.color.text_gray_dark));
                timeLabel.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                timeLabel.setTextSize(13);
                timeLabel.setText(timeRanges.get(j));
                timeLabels.addView(timeLabel);
            } else {
                timeLabels.setVisibility(View.GONE);
            }
            TableRow tableRow = new TableRow(this);
            column = 0;
            for (String stadiumCode : stadiumKeys) {
                // Same key form as slotsByKey, time label then stadium code, so each cell finds
                // the slot for its row and column.
                String cellKey = timeRanges.get(j) + stadiumCode;
                View cell;
                if (!"3".equals(sportsTypeId)) {
                    cell = createSlotView(1);
                } else {
                    cell = createSlotView(3);
                    TextView timeView = (TextView) cell.findViewById(R.id.time);
                }
                TextView tvRealPrice = (TextView) cell.findViewById(R.id.realprice);
                TextView tvPrice = (TextView) cell.findViewById(R.id.price);
                TextView tvNumber = (TextView) cell.findViewById(R.id.number);
                ImageView tvFreeOrderImage = (ImageView) cell.findViewById(R.id.free_order);
                tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Cells with no slot show no prices, take the unbookable background and get no tag
                // or listener; cells whose remaining count is empty or zero get the same treatment
                // in the next branch.
                if (slotsByKey.get(cellKey) == null) {
                    tvRealPrice.setVisibility(View.GONE);
                    tvPrice.setVisibility(View.GONE);
                    tvNumber.setVisibility(View.GONE);
                    slotCell = (LinearLayout) cell.findViewById(R.id.stadium_slot_top);
                    UiUtils.createRoundedDrawableWithRadius(slotCell, this, unselectedBg, cornerRadius);
                } else {
                    if (TextUtils.isEmpty(slotsByKey.get(cellKey).getRemainnum()) || Integer.parseInt(slotsByKey.get(cellKey).getRemainnum()) <= 0) {
                        tvRealPrice.setVisibility(View.GONE);
                        tvPrice.setVisibility(View.GONE);
                        tvNumber.setVisibility(View.GONE);
                        slotCell = (LinearLayout) cell.findViewById(R.id.stadium_slot_top);
                        UiUtils.createRoundedDrawableWithRadius(slotCell, this, unselectedBg, cornerRadius);
                    } else {
                        // Type "4" slots show the member badge; the member price is used only once
                        // member details have loaded.
                        if ("4".equals(slotsByKey.get(cellKey).getDiscount_type())) {
                            tvFreeOrderImage.setVisibility(View.VISIBLE);
                        }
                        if ("4".equals(slotsByKey.get(cellKey).getDiscount_type()) && isMember && memberRelation != null) {
                            String memberPrice = PriceCalculator.getItemRealPrice(slotsByKey.get(cellKey), isMember, memberRelation);
                            tvRealPrice.setText("\uffe5" + CommonUtils.formatTrimmedNumber(memberPrice));
                        } else {
                            tvRealPrice.setText("\uffe5" + CommonUtils.formatTrimmedNumber(slotsByKey.get(cellKey).getRealprice()));
                        }
                        tvPrice.setText("\uffe5" + CommonUtils.formatTrimmedNumber(slotsByKey.get(cellKey).getPrice()));
                        tvRealPrice.setVisibility(View.VISIBLE);
                        tvPrice.setVisibility(View.VISIBLE);
                        // A cell picked before a redraw, found by start time plus trimmed stadium
                        // code, keeps the picked background, and the map now points at the new
                        // cell so a later deselect restyles the visible view.
                        String selectionKey = slotsByKey.get(cellKey).getStarttime().toString() + slotsByKey.get(cellKey).getStadium_code().trim();
                        if (selectedViews.containsKey(selectionKey)) {
                            slotCell = (LinearLayout) cell.findViewById(R.id.stadium_slot_top);
                            UiUtils.createRoundedDrawableWithRadius(slotCell, this, selectedBg, cornerRadius);
                            selectedViews.put(selectionKey, cell);
                        } else {
                            slotCell = (LinearLayout) cell
                                    .findViewById(R.id.stadium_slot_top);
                            slotCell.setBackgroundResource(R.drawable.bg_member_book_slot);
                        }
                        // The slot tag and this activity's onClick make the cell selectable
                        // through onSlotClicked.
                        cell.setTag(slotsByKey.get(cellKey));
                        cell.setOnClickListener(StadiumBookActivity.this);
                    }
                }
                tableRow.addView(cell, column);
                column++;
            }
            slotTable.addView(tableRow);
        }
    }

    /**
     * Builds an 80 by 45 dp view by type: 0 plain label, 1 table cell, 2 black line, 3 grouped
     * item, 5 transparent line; any other type returns null. Type 1 also points slotCell at the
     * new cell's top.
     */
    private View createSlotView(int type) {
        View view = null;
        int width = UiUtils.dpToPx(this, 80);
        int height = UiUtils.dpToPx(this, 45);
        switch (type) {
            case 0:
                // 文字标签
                TextView label = new TextView(this);
                label.setWidth(width);
                label.setHeight(height);
                view = label;
                break;
            case 1:
                // 表格场次格子
                view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.slot, null);
                slotCell = (LinearLayout) view.findViewById(R.id.stadium_slot_top);
                slotCell.setBackgroundResource(R.drawable.bg_member_book_slot);
                break;
            case 2:
                // 横向分割线(横着)
                TextView divider = new TextView(this);
                divider.setHeight(1);
                divider.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                divider.setBackgroundResource(R.color.black);
                view = divider;
                break;
            case 3:
                // 团体场地预订
                LinearLayout item = (LinearLayout) LayoutInflater.from(this)
                        .inflate(R.layout.select_slot_item, null);
                view = item;
                break;
            case 5:
                // 透明分割线
                TextView spacer = new TextView(this);
                spacer.setHeight(1);
                spacer.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                spacer.setBackgroundResource(android.R.color.transparent);
                view = spacer;
                break;
        }
        return view;
    }

    /**
     * 显示场地类型栏
     */
    private void showGroundTypes() {
        // With no ground types the tab bar is hidden and nothing more is drawn.
        if (groundTypeNames == null || groundTypeNames.size() == 0) {
            groundTypeLayout.setVisibility(View.GONE);
            LogUtils.logDebug("ChangGuanOrderBadmintonActivity", "\u573a\u5730\u7c7b\u578b\u6570\u636e\u6e90\u4e3a\u7a7a!");
            return;
        }
        // Picks are reset and selectedGroundTypeId cleared before the tabs are rebuilt.
        resetSelection();
        groundTypeLayout.removeAllViews();
        selectedGroundTypeId = null;
        boolean first = true;
        Set<String> keys = groundTypeNames.keySet();
        // Tabs follow the TreeMap's key order; the first gets green text and the breadcrumb
        // background and becomes the default.
        for (String key : keys) {
            TextView view = new TextView(this);
            view.setTextSize(14);
            view.setTextColor(getResources().getColor(R.color.text_gray_dark));
            view.setGravity(Gravity.CENTER);
            String value = groundTypeNames.get(key);
            view.setText(value);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Each tab is at least two-sevenths of the screen wide.
            view.setMinWidth(UiUtils.getScreenWidth(this) * 2 / 7);
            view.setTag(key);
            if (first) {
                view.setTextColor(getResources().getColor(R.color.text_green));
                view.setBackgroundResource(R.drawable.bg_breadcrumb);
                selectedGroundTypeView = view;
                selectedGroundTypeId = key;
                first = false;
            }
            view.setPadding(UiUtils.dpToPx(this, 10),
                    0, UiUtils.dpToPx(this, 10), 0);
            final TextView groundTypeView = view;
            groundTypeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the tab already chosen is ignored.
                    if (v.getTag() == null || selectedGroundTypeView == null || selectedGroundTypeView.getTag() == null
                            || v.getTag() == selectedGroundTypeView.getTag()) {
                        return;
                    }
                    // Switching tabs restarts free-quota blocking before the new type is drawn.
                    freeQuotaExhausted = false;
                    selectedGroundTypeView.setTextColor(getResources().getColor(R.color.text_gray_middle));
                    selectedGroundTypeView.setBackgroundResource(android.R.color.transparent);
                    selectedGroundTypeView = groundTypeView;
                    groundTypeView.setTextColor(getResources().getColor(R.color.text_green));
                    groundTypeView.setBackgroundResource(R.drawable.bg_breadcrumb);
                    groundTypeView.setPadding(UiUtils.dpToPx(StadiumBookActivity.this, 10),
                            0, UiUtils.dpToPx(StadiumBookActivity.this, 10), 0);
                    selectedGroundTypeId = (String) groundTypeView.getTag();
                    selectGroundType(selectedGroundTypeId);
                }
            });
            groundTypeLayout.addView(view);
        }
        // The map is non-empty here, so the first key was chosen and its slots are drawn now.
        selectGroundType(selectedGroundTypeId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear:
                clearSelection();
                break;
            case R.id.decrease:
                // The count never drops below 1 in grouped mode, and nothing happens before a slot
                // is chosen.
                if (selectedCount <= 1 || selectedResp == null || selectedView == null) {
                    break;
                }
                Resp8501625 removedSlot = (Resp8501625) selectedView.getTag();
                selectedCount--;
                countView.setText(selectedCount + "");
                // The total is one unit price times the new count: a unit price of 30 with the
                // count going from 3 to 2 gives 60.
                totalPrice = (Double.parseDouble(PriceCalculator.getItemRealPrice(removedSlot, isMember, memberRelation)) * selectedCount);
                totalPriceView.setText(CommonUtils.formatTrimmedNumber(totalPrice + ""));
                // One reference to the slot is removed, and a free or member unit goes back to its
                // quota.
                selectedSlots.remove(removedSlot);
                if ("1".equals(removedSlot.getDiscount_type())) {
                    freeQuotaUsed--;
                    freeQuotaExhausted = freeQuotaUsed >= freeQuotaRemaining;
                } else if ("4".equals(removedSlot.getDiscount_type())) {
                    memberQuotaUsed--;
                    memberQuotaExhausted = memberQuotaUsed >= memberQuotaRemaining;
                }
                break;
            case R.id.increase:
                // The count is capped at 5; the toast says which limit was hit, no slot chosen or
                // the cap.
                if (selectedCount >= 5 || selectedResp == null || selectedView == null) {
                    if (selectedResp == null || selectedView == null) {
                        Toast.makeText(this, "\u8bf7\u5148\u9009\u62e9\u9700\u8981\u9884\u8ba2\u7684\u573a\u6b21!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "\u4e00\u6b21\u6700\u591a\u9884\u8ba25\u5f20\u54df!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                Resp8501625 addedSlot = (Resp8501625) selectedView.getTag();
                // The count also cannot pass the slot's remaining number: with remainnum "2" and a
                // count of 2, a further tap only shows a toast.
                if (!TextUtils.isEmpty(addedSlot.getRemainnum()) && selectedCount >= Integer.parseInt(addedSlot.getRemainnum())) {
                    ProgressDialogUtil.showToast(this, "\u53ef\u9884\u8ba2\u573a\u6b21\u4e0d\u8db3\u5566!");
                    break;
                }
                // Free and member slots stop at their quota counted so far.
                if ("1".equals(addedSlot.getDiscount_type()) && freeQuotaExhausted
                        || "4".equals(addedSlot.getDiscount_type()) && memberQuotaExhausted) {
                    showLimitDialog();
                    break;
                }
                selectedCount++;
                countView.setText(selectedCount + "");
                totalPrice = (Double.parseDouble(PriceCalculator.getItemRealPrice(addedSlot, isMember, memberRelation))) * selectedCount;
                totalPriceView.setText(CommonUtils.formatTrimmedNumber(totalPrice + ""));
                // Each unit adds another reference to the same slot, so selectedSlots holds one
                // entry per unit and totals computed from it count every unit.
                selectedSlots.add(addedSlot);
                // With one free booking left, choosing the slot already sets the flag, so the
                // first increase is refused.
                if ("1".equals(addedSlot.getDiscount_type())) {
                    freeQuotaExhausted = false;
                    freeQuotaUsed++;
                    if (freeQuotaUsed >= freeQuotaRemaining) {
                        freeQuotaExhausted = true;
                    }
                } else if ("4".equals(addedSlot.getDiscount_type())) {
                    memberQuotaExhausted = false;
                    memberQuotaUsed++;
                    if (memberQuotaUsed >= memberQuotaRemaining) {
                        memberQuotaExhausted = true;
                    }
                }
                break;
            case R.id.submit:
                // Submit needs 1 to 5 picks; without login it opens the login screen instead of
                // the order screen.
                if (selectedCount <= 0) {
                    Toast.makeText(this, "OhooO~\uff0c\u672a\u9009\u4e2d\u4efb\u4f55\u573a\u6b21\uff01", Toast.LENGTH_SHORT).show();
                } else if (selectedCount > 5) {
                    Toast.makeText(this, "\u60a8\u9009\u62e9\u573a\u6b21\u6570\u592a\u591a\u5566\uff01", Toast.LENGTH_SHORT).show();
                } else {
                    if (QSportsApplication.isLoggedIn) {
                        submitOrder();
                    } else {
                        openPage(this, LoginOldActivity.class);
                    }
                }
                break;
             case R.id.membercard:
                // The mobile number is preferred over the landline; if both are empty no tel extra
                // is sent.
                Intent memberCardIntent = new Intent(this, MemberCardActivity.class);
                memberCardIntent.putExtra("shop_code", stadium.getShop_code());
                memberCardIntent.putExtra("shopname", stadium.getShop_name());
                if (!TextUtils.isEmpty(stadium.getMobile())) {
                    memberCardIntent.putExtra("tel", stadium.getMobile());
                } else if (!TextUtils.isEmpty(stadium.getPhone())) {
                    memberCardIntent.putExtra("tel", stadium.getPhone());
                }
                memberCardIntent.putExtra("StadiumCustid", stadium.getCust_id());
                startActivity(memberCardIntent);
                break;
             // A click with the error view's id retries the member-info request, which then
             // requests slots.
             case R.id.error:
                 loadDiscountList();
                 break;
            default:
                // Table cells have no case of their own and land here.
                onSlotClicked(v);
                break;
        }
    }

    /**
     * 选择一个场地
     *
     * @param slot
     *            场地对象
     * @param selectionKey
     *            当前场地id
     * @param v
     *            点击场地视图
     */
    private void selectSlot(Resp8501625 slot,
                            String selectionKey, View v) {
        // The slot is added to the list before the total is recomputed, so PriceCalculator prices
        // it; the count label is incremented in the same step.
        selectedSlots.add(slot);
        selectedViews.put(selectionKey, v);
        selectedWorkIds.put(selectionKey, slot.getId() + "," + slot.getDiscount_type());
        slotCell = (LinearLayout) v.findViewById(R.id.stadium_slot_top);
        UiUtils.createRoundedDrawableWithRadius(slotCell, this, selectedBg, cornerRadius);
        totalPrice = Double.parseDouble(PriceCalculator.calculateTotalPrice(selectedSlots, isMember, memberRelation));
        totalPriceView.setText(CommonUtils.formatTrimmedNumber(totalPrice + ""));
        countView.setText((++selectedCount) + "");
        highlightView(v, true);
    }

    /**
     * 取消选择场地
     *
     * @param slot
     *            场地对象
     * @param selectionKey
     *            当前场地id
     * @param v
     *            点击场地视图
     */
    private void deselectSlot(Resp8501625 slot,
                              String selectionKey, View v) {
        // Undoes selectSlot: removes the slot from all three collections, restores the default
        // cell background and recomputes the total from the remaining list.
        selectedSlots.remove(slot);
        selectedViews.remove(selectionKey);
        selectedWorkIds.remove(selectionKey);
        slotCell = (LinearLayout) v.findViewById(R.id.stadium_slot_top);
        slotCell.setBackgroundResource(R.drawable.bg_member_book_slot);
        totalPrice =  Double.parseDouble(PriceCalculator.calculateTotalPrice(selectedSlots, isMember, memberRelation));
        totalPriceView.setText(CommonUtils.formatTrimmedNumber(totalPrice + ""));
        // The count is not allowed below zero.
        if (selectedCount > 0) {
            countView.setText((--selectedCount) + "");
        }
        highlightView(v, false);
    }

    /**
     * 根据Id设置字体颜色
     *
     * @param v
     * @param id
     * @param color
     */
    private void setTextColorById(View v, int id, int color) {
        // The view must contain a TextView with this id, or the lookup returns null and
        // setTextColor fails.
        TextView tv = (TextView) v.findViewById(id);
        tv.setTextColor(color);
    }

    private void requestSlots() {
        // Sends service code 23 with the shop, sports category and workDate; the reply feeds
        // showStadiums.
        Map<String, String> params = new HashMap<>();
        params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode23));
        params.put("shop_code", shopCode);
        params.put("sportscat_id", sportsCatId);
        params.put("usedate", workDate);
        
        HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode23, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                JSONArray answers = ResponseParser.parseAnswerArray(response);
                Gson gson = new Gson();
                Type listType = new TypeToken<List<Resp8501625>>() {
                }.getType();
                // A missing or empty answer array is shown as no free slots.
                if (answers == null || answers.length()==0) {
                    showStadiums(null);
                } else {
                    List<Resp8501625> list = gson.fromJson(answers.toString(), listType);
                    
                    showStadiums(list);
                }
                
                LogUtils.logDebug("ChangGuanOrderBadmintonActivity", "\u8bf7\u6c42\u6210\u529fChangGuanOrderBadmintonActivity");
            }

            @Override
            public void onError(CommonEntity entity) {
                LogUtils.logDebug("ChangGuanOrderBadmintonActivity", "\u8bf7\u6c42\u5931\u8d25ChangGuanOrderBadmintonActivity" + entity.msgText);
                ProgressDialogUtil.dismissProgress();
                ProgressDialogUtil.showToast(StadiumBookActivity.this, "\u8bf7\u6c42\u5931\u8d25-" + entity.msgText);
                showStadiums(null);
            }

            @Override
            public void onFailure(String error) {
                LogUtils.logDebug("ChangGuanOrderBadmintonActivity", "\u8bf7\u6c42\u9519\u8befChangGuanOrderBadmintonActivity" + error);
                ProgressDialogUtil.dismissProgress();
                ProgressDialogUtil.showToast(StadiumBookActivity.this, "\u8bf7\u6c42\u9519\u8bef-" + error);
                showStadiums(null);
            }
        });
    }
    /**
     * 会员信息获取后初始化视图
     *
     * @param resp
     *            会员信息响应
     */
    final void onMemberInfoLoaded(String resp) {
        Gson gson = new Gson();
        JSONArray jsonArray = ResponseParser.parseAnswerArray(resp);
        // An empty answer means the user is not a member of this venue; otherwise the first
        // element becomes memberRelation and the member label is shown.
        if (jsonArray == null || jsonArray.length()==0) {
            isMember = false;
        } else {
            isMember = true;
            // 会员信息
            try {
                memberRelation = gson.fromJson(jsonArray.get(0).toString(), QueryMemberRelation.class);
                memberStatusView.setText(getResources().getString(R.string.txt_zter_member));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On the first load the slot request starts here; otherwise the current layout is redrawn
        // so member prices appear.
        if (!memberLoaded) {
            requestSlots();
        } else {
            // 重绘界面
            if ("1".equals(occupyType)) {
                showTableSlots();
            } else if ("2".equals(occupyType)) {
                showGroupedSlots();
            }
        }
    }
    /**
     * 清空选择
     */
    private void clearSelection() {
        // The keys are copied first because onSlotClicked removes entries from selectedViews while
        // the loop runs; iterating the key set directly would throw
        // ConcurrentModificationException.
        selectedSlots.clear();
        Set<String> keys = selectedViews.keySet();
        ArrayList<String> tempSelectedKeys = new ArrayList<String>();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            tempSelectedKeys.add(key);
        }
        if ("1".equals(occupyType)) {
            for (int i = 0; i < tempSelectedKeys.size(); i++) {
                String selectionKey = tempSelectedKeys.get(i);
                View view = selectedViews.get(selectionKey);
                // Each picked cell is deselected as a second tap would, which also gives its free
                // or member quota back.
                onSlotClicked(view);
            }
            // Table mode ends with a zero count; grouped mode shows 1, the count onSlotSelected
            // sets just before calling this.
            countView.setText("0");
        } else {
            countView.setText("1");
        }
        // Only the label is zeroed; totalPrice keeps its value until a caller sets it.
        totalPriceView.setText("0");
    }
    /**
     * 重置选择
     */
    final void resetSelection() {
        // 重置所有已选
        selectedView = null;
        // Only state is reset, not cell backgrounds; each caller redraws or reloads the slots
        // right after. The exhausted flags are left as they are.
        selectedSlots.clear();
        selectedViews.clear();
        countView.setText("0");
        totalPriceView.setText("0");
        selectedCount = 0;
        selectedWorkIds.clear();
        freeQuotaUsed = 0;
        memberQuotaUsed = 0;
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // The total is recomputed from every picked unit before the card checks.
        totalPrice = Double.parseDouble(PriceCalculator.calculateTotalPrice(selectedSlots, isMember, memberRelation));
        // 会员到优惠卡余额
        String cardPrice = "";
        // 优惠卡类型
        String memberCardType = "";
        if (memberRelation != null) {
            orderInfo.setMemberCardType(memberRelation.getMembercard_type());
            memberCardType = memberRelation.getMembercard_type();
            cardPrice = memberRelation.getBalance();
            memberRelation.getBalance();
            // Card types "1" and "12" compare the total with the money balance; if it falls short,
            // the order is marked insufficient and priced with the member total instead.
            if (("1".equals(memberCardType) || "12".equals(memberCardType))
                    && totalPrice > Double.parseDouble(memberRelation.getBalance())) {
                insufficientBalance = true;
                totalPrice = Double
                        .parseDouble(PriceCalculator.calculateMemberTotalPrice(
                                selectedSlots, isMember, memberRelation));
            } else if ("6".equals(memberCardType)) {
                // 累计需要从余额中扣除的小时数
                double reduceValue = 0.00;
                // Only chargeable items count: types "2" and "3" with a non-zero real price, and
                // type "4" unless it is a member-card slot with member discount "2" and a zero
                // price.
                double realPrice = 0.00;
                for (Resp8501625 item : selectedSlots) {
                    if (!TextUtils.isEmpty(item.getRealprice())) {
                        realPrice = Double.parseDouble(item.getRealprice());
                    }
                    if (("2".equals(item.getDiscount_type()) && realPrice != 0.0)
                            || (("3".equals(item.getDiscount_type())) && realPrice != 0.0)
                            || (("4".equals(item.getDiscount_type()))
                                    && (!"1".equals(item.getIsmembercard())
                                            || !"2".equals(item.getIsmemberdiscount())
                                            || realPrice != 0.0))) {
                        // Times are HHMMSS numbers: a start of 083000 gives hour 8 and minute 30,
                        // an end of 100000 gives hour 10 and minute 0, borrowed to 9 and 60.
                        double endTime = Double.parseDouble(item.getEndtime());
                        double startTime = Double.parseDouble(item.getStarttime());
                        double endHour = (int) (endTime / 10000);
                        double endMinute = (int) ((endTime - endHour * 10000)) / 100;
                        double startHour = (int) (startTime / 10000);
                        double startMinute = (int) ((startTime - startHour * 10000)) / 100;
                        if (endMinute < startMinute) {
                            endHour--;
                            endMinute += 60;
                        }
                        double diffMinute = 0;
                        // Any minute difference rounds to a half or whole hour; in the example
                        // above the difference is 30, counts as half, and 9 - 8 + 0.5 adds 1.5
                        // hours.
                        if (endMinute != startMinute) {
                            diffMinute = endMinute - startMinute > 30 ? 60 : 30;
                        }
                        reduceValue += endHour - startHour + diffMinute / 60.0;
                    }
                }
                // The summed hours are compared with the card balance.
                if (reduceValue > Double.parseDouble(memberRelation.getBalance())) {
                    insufficientBalance = true;
                    totalPrice = Double.parseDouble(PriceCalculator
                            .calculateMemberTotalPrice(selectedSlots, isMember,
                                    memberRelation));
                } else {
                    insufficientBalance = false;
                }
            } else if ("7".equals(memberCardType)) {
                // Card type "7" counts chargeable items by the same rule and compares the count
                // with the whole part of the balance: four items against a balance of 3.0 is
                // insufficient.
                int count = 0;
                double realPrice = 0.00;
                for (Resp8501625 item : selectedSlots) {
                    if (!TextUtils.isEmpty(item.getRealprice())) {
                        realPrice = Double.parseDouble(item.getRealprice());
                    }
                    if (("2".equals(item.getDiscount_type()) && realPrice != 0.0)
                            || (("3".equals(item.getDiscount_type())) && realPrice != 0.0)
                            || (("4".equals(item.getDiscount_type()))
                                    && (!"1".equals(item.getIsmembercard())
                                            || !"2".equals(item.getIsmemberdiscount())
                                            || realPrice != 0.0))) {
                        count++;
                    }
                }
                if (count > (int) Double.parseDouble(memberRelation.getBalance())) {
                    insufficientBalance = true;
                    totalPrice = Double.parseDouble(PriceCalculator
                            .calculateMemberTotalPrice(selectedSlots, isMember,
                                    memberRelation));
                } else {
                    insufficientBalance = false;
                }
            } else {
                // Other card types do not mark the balance as short.
                insufficientBalance = false;
            }
        }
        // Each pick becomes "slotId,discountType,n|", with n the stepper count in grouped mode and
        // 1 in table mode; order follows HashMap iteration. E.g. grouped id A, type 1, count 3
        // gives "A,1,3".
        String workidstr = "";
        Set<String> keys = selectedWorkIds.keySet();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            if ("2".equals(occupyType)) {
                workidstr += (selectedWorkIds.get(key) + "," + selectedCount
                        + "|");
            } else {
                workidstr += (selectedWorkIds.get(key) + ",1|");
            }
        }
        // The fields set here overwrite those of any earlier submit, since orderInfo is one object
        // kept for the activity's life.
        Intent intent = new Intent(this, OrderConfirmActivity.class);
        orderInfo.setmCount(selectedCount);
        orderInfo.setmIsMember(isMember);
        orderInfo.setmDataList(selectedSlots);
        orderInfo.setmSportsCatName(sportTypeName);
        orderInfo.setmSportCatId(sportsCatId);
        orderInfo.setmGroudType(groundTypeNames.get(selectedGroundTypeId));
        orderInfo.setmGroudTypeId(selectedGroundTypeId);
        orderInfo.setStadiumEntity(stadium);
        orderInfo.setmPrice(CommonUtils.formatMoney(totalPrice));
        orderInfo.setmDate(dateDisplay);
        orderInfo.setmWeek(weekDisplay);
        orderInfo.setmPhone(QSportsApplication.getCurrentUser()
                .getMobile());
        // The trailing bar is cut off; this needs at least one pick, since substring(0, -1) on an
        // empty string throws.
        orderInfo.setmWorkidstr(workidstr.substring(0, workidstr.length() - 1));
        orderInfo.setmWorkDate(workDate);
        orderInfo.setmSportTypeId(sportsTypeId);
        orderInfo.setInSuffBalance(insufficientBalance);
        // The card type and balance go as extras next to the order object; both stay empty without
        // member details.
        intent.putExtra("obj", orderInfo);
        intent.putExtra("cardtype", memberCardType);
        intent.putExtra("balance", cardPrice);
        startActivity(intent);
    }

    /**
     * 设置预定场地字体颜色
     *
     * @param v
     * @param highlighted
     */
    private void highlightView(View v, boolean highlighted) {
        // Picked views get white text and unpicking restores darker colours; the time view is
        // touched only in grouped mode, and the number view is whitened in both modes but restored
        // only in grouped mode.
        if (highlighted) {
            int white = getResources().getColor(
                    R.color.text_white);
            if ("2".equals(occupyType)) {
                setTextColorById(v, R.id.time, white);
            }
            setTextColorById(v, R.id.realprice, white);
            setTextColorById(v, R.id.number, white);
            setTextColorById(v, R.id.price, white);
        } else {
            if ("2".equals(occupyType)) {
                setTextColorById(v, R.id.time, getResources().getColor(R.color.text_black));
                setTextColorById(v, R.id.number, getResources().getColor(R.color.black));
            }
            setTextColorById(v, R.id.realprice, getResources().getColor(R.color.text_gray_black3));
            setTextColorById(v, R.id.price, getResources().getColor(R.color.text_gray_middle));
        }
    }

    private void onSlotClicked(View v) {
        // Only views tagged with a slot respond, so header labels and empty cells are ignored.
        if (v.getTag() == null || !(v.getTag() instanceof Resp8501625)) {
            return;
        }
        final Resp8501625 slot = (Resp8501625) v.getTag();
        // Checks run in order: login, a member-only slot for a non-member, a free slot with no
        // free quota loaded; each of these opens a dialog instead of selecting.
        if (!QSportsApplication.isLoggedIn) {
            showLoginDialog(false);
        } else if (("4".equals(slot.getDiscount_type()) && !QSportsApplication.isLoggedIn) || (!isMember && "4".equals(slot.getDiscount_type()))) {
            // 会员
            showLoginDialog(true);
        } else if ("1".equals(slot.getDiscount_type()) && !freeQuotaLoaded) {
            // 优惠期
            showLimitDialog();
        } else {
            // The count is read back from its label before deciding whether another pick fits.
            if (!TextUtils.isEmpty(countView.getText().toString())) {
                selectedCount = Integer.valueOf(countView.getText().toString());
            }
            // Same key as showTableSlots, so a redrawn cell is still recognised as picked.
            String selectionKey = slot.getStarttime().toString() + slot.getStadium_code().trim();
            // A new pick is allowed below 5; free and member picks are refused once their quota is
            // used up.
            if (!selectedViews.containsKey(selectionKey) && selectedCount < 5) {
                if ("1".equals(slot.getDiscount_type()) && freeQuotaExhausted
                        || "4".equals(slot.getDiscount_type()) && memberQuotaExhausted) {
                    showLimitDialog();
                    return;
                }
                selectSlot(slot, selectionKey, v);
                // E.g. with freeQuotaRemaining 2, the second free pick sets freeQuotaExhausted and
                // a third shows the limit dialog.
                if ("1".equals(slot.getDiscount_type())) {
                    freeQuotaExhausted = false;
                    freeQuotaUsed++;
                    if (freeQuotaUsed >= freeQuotaRemaining) {
                        freeQuotaExhausted = true;
                    }
                } else if ("4".equals(slot.getDiscount_type())) {
                    memberQuotaExhausted = false;
                    memberQuotaUsed++;
                    if (memberQuotaUsed >= memberQuotaRemaining) {
                        memberQuotaExhausted = true;
                    }
                }
            } else if (!selectedViews.containsKey(selectionKey) && selectedCount >= 5) {
                Toast.makeText(this, "\u60a8\u9009\u7684\u573a\u6b21\u592a\u591a\u4e86\u54df!", Toast.LENGTH_SHORT).show();
            } else {
                // 已选择的
                deselectSlot(slot, selectionKey, v);
                // Deselecting gives one unit back and recomputes the flag, so dropping from 2 used
                // to 1 with 2 remaining lets free picks resume.
                if ("1".equals(slot.getDiscount_type())) {
                    freeQuotaExhausted = false;
                    freeQuotaUsed--;
                    if (freeQuotaUsed >= freeQuotaRemaining) {
                        freeQuotaExhausted = true;
                    }
                } else if ("4".equals(slot.getDiscount_type())) {
                    memberQuotaExhausted = false;
                    memberQuotaUsed--;
                    if (memberQuotaUsed >= memberQuotaRemaining) {
                        memberQuotaExhausted = true;
                    }
                }
            }
        }
    }

    /**
     * 显示登录对话框
     *
     * @param isMember
     *            是否提示会员专享
     */
    private void showLoginDialog(boolean isMember) {
        // The isMember parameter only chooses the text for logged-out users; it hides the field of
        // the same name.
        final CommonDialog dialog = new CommonDialog(this, R.style.dialog);
        String buttonText;
        String titleText;
        // Logged-in users get a confirm text and the free-booking hint with hideButtons applied;
        // logged-out users get a login button.
        if (QSportsApplication.isLoggedIn) {
            buttonText = getResources().getString(R.string.txt_confirm);
            titleText = getResources().getString(R.string.txt_hint_free_tip);
            dialog.hideButtons();
        } else {
            buttonText = getResources().getString(R.string.txt_login_now);
            if (!isMember) {
                titleText = getResources().getString(R.string.txt_hint_try_preferential);
            } else {
                titleText = getResources().getString(R.string.txt_hint_privilege_member);
            }
        }
        dialog.setTitleText(titleText).setPositiveButton(buttonText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The positive button opens the login screen only when not logged in;
                        // either way the dialog closes.
                        if (!QSportsApplication.isLoggedIn) {
                            Intent intent = new Intent(StadiumBookActivity.this, LoginOldActivity.class);
                            startActivityForResult(intent, 123456789);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.showOn(this);
    }

    /**
     * 显示限制对话框
     */
    private void showLimitDialog() {
        // Limited users see the reservation-time text; everyone else sees the last-offer text.
        String content = isLimitedUser ? getResources().getString(R.string.txt_hint_privilege_reservation_time)
                : getResources().getString(R.string.txt_hint_last_preferential);
        final CommonDialog dialog = new CommonDialog(this, R.style.dialog);
        dialog.setTitleText(content).hideButtons().setPositiveButton(getResources().getString(R.string.txt_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.showOn(this);
    }

    /**
     * 加载免费预订次数
     */
    final void loadMemberInfo() {
        /** 获取免费次数 */
        SportsApi.queryStadiumPrice(this, QSportsApplication.getCurrentUser().getCust_id(),
                stadium.getCust_id(), new RequestCallback() {
                    @Override
                    public void onSuccess(String jsonRawData) {
                        // Success fills the free and member quotas; failures are only logged, so
                        // freeQuotaLoaded stays false and free slots open the limit dialog.
                        parseFreeQuota(jsonRawData);
                    }

                    @Override
                    public void onFailure(String error) {
                        LogUtils.logDebug("ChangGuanOrderBadmintonActivity", "ChangGuanOrderBadmintonActivity" + error.toString());
                    }

                    @Override
                    public void onError(String error) {
                        LogUtils.logDebug("ChangGuanOrderBadmintonActivity", "ChangGuanOrderBadmintonActivity" + error);
                    }
                });
    }

    /**
     * 加载会员信息
     */
    final void loadDiscountList() {
        // The progress dialog shown here is closed once the slots are drawn or found empty, or by
        // the failure paths below.
        ProgressDialogUtil.showProgress(this, "\u52aa\u529b\u52a0\u8f7d\u4e2d,\u8bf7\u7a0d\u540e...", false);
        RequestHelper.queryStadiumSports(this, QSportsApplication.getCurrentUser().getCust_id(),
                stadium.getCust_id(), sportsTypeId, new ResultHandler() {
                    @Override
                    public void onSuccess(String jsonRawData) {
                        onMemberInfoLoaded(jsonRawData);
                    }

                    @Override
                    public void onFailure(String error) {
                        LogUtils.logDebug("ChangGuanOrderBadmintonActivity", "ChangGuanOrderBadmintonActivity" + error.toString());
                        // On failure the error view is shown and slots are not requested.
                        errorView.setVisibility(View.VISIBLE);
                        ProgressDialogUtil.dismissProgress();
                    }

                    @Override
                    public void onError(String error) {
                        LogUtils.logDebug("ChangGuanOrderBadmintonActivity", "ChangGuanOrderBadmintonActivity" + error);
                        errorView.setVisibility(View.VISIBLE);
                        ProgressDialogUtil.dismissProgress();
                    }
                });
    }

    /**
     * 解析免费优惠场次
     *
     * @param rawData
     */
    final void parseFreeQuota(String rawData) {
        // maxNumberMember stays 0 for limited users, so no member quota is set for them.
        int maxNumberMember = 0;
        JSONArray jsonArray = ResponseParser.parseAnswerArray(rawData);
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                JSONObject quotaSettings = (JSONObject) (jsonArray.get(0));
                int maxNumber = 0;
                int numberNow = 0;
                int maxNumberMemberNow = 0;
                // Limited users read the "_l" fields; others read the general free fields plus the
                // member fields.
                if (isLimitedUser) {
                    maxNumber = quotaSettings.optInt("max_freeappoint_number_l");
                    numberNow = quotaSettings.optInt("totalcnt_l");
                } else {
                    maxNumber = quotaSettings.optInt("max_freeappoint_number");
                    numberNow = quotaSettings.optInt("totalcnt");
                    maxNumberMember = quotaSettings.optInt("max_memberappoint_number");
                    maxNumberMemberNow = quotaSettings.optInt("totalcnt_member");
                }
                // A quota counts only when bookings are below the limit: a limit of 3 with 1
                // booked gives 2 remaining and marks it loaded. Missing fields read as 0, so
                // nothing is set and the fields stay unchanged.
                if (numberNow < maxNumber) {
                    freeQuotaRemaining = maxNumber - numberNow;
                    freeQuotaLoaded = true;
                }
                if (maxNumberMemberNow < maxNumberMember) {
                    memberQuotaRemaining = maxNumberMember - maxNumberMemberNow;
                    memberQuotaLoaded = true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    private void onSlotSelected(View v) {
        // Tapping the chosen slot again, or a view without a slot tag, does nothing.
        if (v == selectedView || !(v.getTag() instanceof Resp8501625)) {
            return;
        }
        ((TextView) v.findViewById(R.id.slot_selected_text)).setVisibility(View.GONE);
        if (!QSportsApplication.isLoggedIn) {
            showLoginDialog(false);
        } else {
            selectedResp = (Resp8501625) v.getTag();
            // 非会员
            if (("4".equals(selectedResp.getDiscount_type()) && !QSportsApplication.isLoggedIn) || (!isMember && "4".equals(selectedResp.getDiscount_type()))) {
                // 非会员场次不允许选中
                showLoginDialog(true);
            } else if ("1".equals(selectedResp.getDiscount_type()) && !freeQuotaLoaded) {
                // 优惠期
                showLimitDialog();
            } else {
                // In grouped mode the work-id map is keyed by slot id and holds only this pick.
                String selectionKey = selectedResp.getId();
                selectedSlots.clear();
                selectedWorkIds.clear();
                selectedWorkIds.put(selectionKey, selectedResp.getId() + "," + selectedResp.getDiscount_type());
                // The slot picked before is dropped, so only this one counts against the quotas.
                freeQuotaUsed = 0;
                memberQuotaUsed = 0;
                if ("1".equals(selectedResp.getDiscount_type())) {
                    freeQuotaExhausted = false;
                    freeQuotaUsed++;
                    if (freeQuotaUsed >= freeQuotaRemaining) {
                        freeQuotaExhausted = true;
                    }
                } else if ("4".equals(selectedResp.getDiscount_type())) {
                    // Member picks by limited users do not count against the member quota.
                    if (!isLimitedUser) {
                        memberQuotaExhausted = false;
                        memberQuotaUsed++;
                        if (memberQuotaUsed >= memberQuotaRemaining) {
                            memberQuotaExhausted = true;
                        }
                    }
                }
                // The count is set to 1 before clearSelection, whose grouped branch shows 1 and
                // zeroes the total label; the total is then set from the slot's real price.
                selectedCount = 1;
                clearSelection();
                totalPrice = Double.parseDouble(selectedResp.getRealprice());
                totalPriceView.setText(CommonUtils.formatTrimmedNumber(selectedResp.getRealprice()));
                v.setSelected(true);
                // The previous view loses its highlight and gets its discount badge back.
                if (selectedView != null) {
                    highlightView(selectedView, false);
                    selectedView.setSelected(false);
                    markDiscountedSlot((Resp8501625) selectedView.getTag(), selectedView);
                }
                selectedView = v;
                highlightView(v, true);
                // selectedSlots ends with one reference to the new slot; the stepper adds more.
                selectedSlots.add(selectedResp);
            }
        }
    }
    /**
     * 获取会员可用商品折扣
     */
    final void loadGoodsDiscounts() {
        // 获取商品折扣信息
        Map<String, String> params = new HashMap<>();
        // Sends service code 167 with the current user, the venue's customer id and workDate, so a
        // current user must exist.
        params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode167));
        params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
        params.put("commprovider", stadium.getCust_id());
        params.put("usedate", workDate);
        
        HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode167, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                JSONArray jsonArray = ResponseParser.parseAnswerArray(response);
                
                if (jsonArray != null) {
                    try {
                        if (jsonArray.length() != 0) {
                            int size = jsonArray.length();
                            for (int i = 0; i < size; i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                String goodsId = json.optString("goods_id");
                                String discountType = json.optString("discount_type");
                                // Each discount row adds "goodsId:discountType" to discountKeys;
                                // optString gives an empty string for a missing field.
                                discountKeys.add(goodsId + ":" + discountType);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only the grouped layout is redrawn, since only grouped slots show discount
                // badges.
                if (discountKeys.size() != 0) {
                    // 折扣列表变化时更新显示场地
                    if ("2".equals(occupyType)) {
                        showGroupedSlots();
                    }
                }
                
                LogUtils.logDebug("ChangGuanOrderBadmintonActivity", response);
            }

            @Override
            public void onError(CommonEntity entity) {
                // Errors are only logged; badges already shown stay.
                LogUtils.logDebug("ChangGuanOrderBadmintonActivity", "ChangGuanOrderBadmintonActivity" + entity);
            }

            @Override
            public void onFailure(String error) {
                LogUtils.logDebug("ChangGuanOrderBadmintonActivity", "ChangGuanOrderBadmintonActivity" + error);
            }
        });
    }

    /**
     * 标记当前场地
     * @param slot 当前场次
     * @param v {@link View}
     */
    private void markDiscountedSlot(Resp8501625 slot, View v) {
        // Shows the badge when any entry's goods id and discount type both equal the slot's; e.g.
        // entry "G1:4" matches a slot with goods_id G1 and discount type 4. It never hides the
        // badge, and slots with a null goods id or type are left as they are.
        for (int i = 0; i < discountKeys.size(); i++) {
            String slotGoodsId = slot.getGoods_id();
            String slotDiscountType = slot.getDiscount_type();
            String goodsId = discountKeys.get(i).split(":")[0];
            String discountType = discountKeys.get(i).split(":")[1];
            if (slotGoodsId != null && slotDiscountType != null) {
                if (slotGoodsId.equals(goodsId) && slotDiscountType.equals(discountType)) {
                    ((TextView) v.findViewById(R.id.slot_selected_text)).setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
