/*
 * Builds the venue home screen: a looping banner carousel, a collapsible grid of sports types,
 * four filter tabs and a paged list of venues fetched from the server. onCreateView binds views,
 * then loadSportsTypes retries once a second until the application's sports map holds the "运动类型"
 * entry; only then are banners, the grid, page one of the venues and the filter tabs built. Filter
 * listeners and pull-to-refresh handlers write shared criteria fields (regionCode, sportType,
 * priceOrder, orderBy, pageNo) and call loadStadiums, which reads them all into one request.
 * Carousel auto-play is a self-rescheduling Handler message that advances only while
 * autoPlayPaused is false.
 */
package com.evmetix.szsports.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.SearchActivity;
import com.evmetix.szsports.activity.changguan.StadiumDetailActivity;
import com.evmetix.szsports.activity.changguan.StadiumListActivity;
import com.evmetix.szsports.activity.city.CityChoose;
import com.evmetix.szsports.activity.login.LoginOldActivity;
import com.evmetix.szsports.activity.my.MyNoticeActivity;
import com.evmetix.szsports.adapter.CgBannerAdapter;
import com.evmetix.szsports.adapter.SportsTypeAdapter;
import com.evmetix.szsports.adapter.StadiumAdapter;
import com.evmetix.szsports.entities.CitySportsSortAll;
import com.evmetix.szsports.entities.Resp6001004;
import com.evmetix.szsports.entities.Resp6001204;
import com.evmetix.szsports.entities.Resp6002004;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.util.StatusBarUtil;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.DurationScroller;
import com.evmetix.szsports.widget.ExpandTabView;
import com.evmetix.szsports.widget.IndicatorView;
import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.OnIndexSelectedListener;
import com.evmetix.szsports.widget.PullToRefreshView;
import com.evmetix.szsports.widget.QGridView;
import com.evmetix.szsports.widget.QListView;
import com.evmetix.szsports.widget.SingleSelectListener;
import com.evmetix.szsports.widget.StickyScrollView;
import com.evmetix.szsports.widget.ViewSingle;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import org.json.JSONArray;
import org.json.JSONException;

public class ChangGuanFragmentNew extends Fragment implements OnClickListener {

	private FrameLayout headerLayout;
	private TextView searchButton;
	private ImageView noticeButton;
	TextView cityNameText;
	StickyScrollView scrollView;
	private LinearLayout contentLayout;
	PullToRefreshView pullToRefreshView;
	private FrameLayout bannerLayout;
	ViewPager bannerPager;
	IndicatorView bannerIndicator;
	QGridView sportsGrid;
	private View statusBarSpacer;
	private ImageView largeVenueButton;
	private ImageView largeVenueSortIcon;
	TextView emptyView;
	private QSportsApplication app = QSportsApplication.getInstance();
	
	CgBannerAdapter bannerAdapter;
	
	// 首页轮播相关
	// 自动轮播总开关
	List<Resp6001004> banners = new ArrayList<Resp6001004>();
	/**
	 * Checked by autoPlayHandler before each advance; onResume, onPause, setUserVisibleHint and
	 * touches on the pager set it. While it is true, a pending message does not post the next one,
	 * so the auto-play chain stops until something posts a message again.
	 */
	boolean autoPlayPaused = false;
	// 滚动一次的时间
	private final int scrollDuration = 1000;
	// 前后两次滚动的暂停时间
	private final int autoPlayInterval = 5000;
	/**
	 * The only message code autoPlayHandler handles; the same value is used to post and to remove
	 * the pending advance.
	 */
	private final int autoPlayMessage = 1;
	private final int maxRadius = 10000;
	/**
	 * Filled by loadBanners with entries whose position is "2"; only position "1" entries go into
	 * the carousel.
	 */
	List<Resp6001004> secondBanners = new ArrayList<Resp6001004>();;
	/**
	 * Price sort sent as "priceby": 0 for "不限", 1 free, 2 low to high, 3 high to low; set by the
	 * price filter and cleared by resetFilters.
	 */
	int priceOrder = 0;
	/**
	 * Sort sent as "orderby": 0 for "综合推荐", 1 for "离我最近", 2 for "好评优先".
	 */
	int orderBy = 0;
	List<StadiumEntity> stadiums = new ArrayList<StadiumEntity>();
	ExpandTabView expandTabView;
	/**
	 * Parallel to sportTypeNames, so index i of one matches index i of the other, both in
	 * sportsTypeMap order. This lets the type filter turn a chosen name back into its id.
	 */
	ArrayList<String> sportTypeIds ;
	ArrayList<String> sportTypeNames;
	/**
	 * Region sent with each venue request, as the decimal form of Integer.parseInt of the code.
	 * For example, "0755" becomes "755", and a non-numeric code throws.
	 */
	String regionCode;
	SportsTypeAdapter fullSportsAdapter;
	SportsTypeAdapter collapsedSportsAdapter;
	/**
	 * True while the grid shows the full list (fullSportsAdapter) and false while it shows the
	 * short one; each tap on the toggle cell flips it.
	 */
	boolean sportsCollapsed = false;
	private QListView stadiumListView;
	
	StadiumAdapter stadiumAdapter;
	private CityChangeReceiver cityChangeReceiver;
	/**
	 * Sports types in ascending numeric id order, kept by the LinkedHashMap built in
	 * loadSportsTypes; null until that data is ready.
	 */
	private Map<String, Resp6001204> sportsTypeMap;
	List<CitySportsSortAll.SportsType> sportsTypes = new ArrayList<CitySportsSortAll.SportsType>();
	ProgressDialog progressDialog;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.layout_changguan_fragment, container, false);

		// Registered for the "qsport_city_change" broadcast here and unregistered in
		// onDestroyView, so the two calls pair up per view lifecycle.
		cityChangeReceiver = new CityChangeReceiver(this);
		getActivity().registerReceiver(cityChangeReceiver,
				new IntentFilter("qsport_city_change"));


		// Order matters: views must be bound before loadSportsTypes touches them. The filter
		// listeners in bindListeners attach to the filters that loadSportsTypes has created;
		// when it retries later, loadRunnable binds them again.
		bindViews(root);
		loadSportsTypes();
		bindListeners();
		return root;
	}

	private void bindViews(View root) {

		headerLayout = (FrameLayout) root.findViewById(R.id.layout_tab);
		searchButton = (TextView) root.findViewById(R.id.tv_task_search);
		noticeButton = (ImageView) root.findViewById(R.id.iv_notice);
		cityNameText = (TextView) root.findViewById(R.id.tv_city_name);
		cityNameText.setText(QSportsApplication.getInstance().getCurrentRegion().getRegionname());
		contentLayout = (LinearLayout) root.findViewById(R.id.content_layout);
		scrollView = (StickyScrollView) root.findViewById(R.id.scrollView);
		pullToRefreshView = (PullToRefreshView) root
				.findViewById(R.id.pull_refresh_view);
		bannerLayout = (FrameLayout) root
				.findViewById(R.id.cgbannerLayout);
		bannerPager = (ViewPager) root
				.findViewById(R.id.cgbannerPager);
		bannerIndicator = (IndicatorView) root
				.findViewById(R.id.cgbannerIndicator);

		largeVenueButton = (ImageView) root
				.findViewById(R.id.iv_ad_largevenue);
		largeVenueSortIcon = (ImageView) root
		.findViewById(R.id.iv_ad_largevenuesort);
		sportsGrid = (QGridView) root.findViewById(R.id.sportsGrid);
		statusBarSpacer = root.findViewById(R.id.v_status_bar_spacer);
		// The spacer's height is set to the full screen height reported by
		// UiUtils.getScreenHeight.
		ViewGroup.LayoutParams params = statusBarSpacer.getLayoutParams();
		params.height = UiUtils.getScreenHeight(getActivity());
		statusBarSpacer.setLayoutParams(params);
		expandTabView = (ExpandTabView) root.findViewById(R.id.venue_list_filter_view);
		emptyView = (TextView) root.findViewById(R.id.tv_empty);
		stadiumListView = (QListView) root.findViewById(R.id.lv_stadiums);
		stadiumListView.setFocusable(false);
		// Starts the region criterion at the current region, the same value the "不限" choice in the
		// region filter restores.
		regionCode = "" + Integer.parseInt(QSportsApplication.getInstance().getCurrentRegion().getRegion_code());
	}


	

	@Override
	public void onResume() {
		super.onResume();

		// Clears the pause and queues the first auto-advance autoPlayInterval (5000 ms) later;
		// onPause removes any pending one, so no advance fires while the fragment is not resumed.
		autoPlayPaused = false;
		autoPlayHandler.sendEmptyMessageDelayed(autoPlayMessage,
				autoPlayInterval);
	}

	@Override
	public void onPause() {
		super.onPause();

		autoPlayPaused = true;
		autoPlayHandler.removeMessages(autoPlayMessage);
	}


	
	private Handler handler = new Handler();
	/**
	 * Retry step for loadSportsTypes, which posts this runnable again on each miss. The result is
	 * a one-second poll until the sports map is ready; onDestroyView removes any pending run.
	 */
	Runnable loadRunnable = new Runnable() {
		
		@Override
		public void run() {
			loadSportsTypes();
			// The filters are created only now, so their listeners are bound again.
			bindListeners();
		}
	};
	final void loadSportsTypes() {
		final Map<String, Map<String, Resp6001204>> map = QSportsApplication
				.getInstance().getSportsMap();
		Map<String, Resp6001204> sportsTypes = map.get("运动类型");
		if (sportsTypes != null) {
			List<Map.Entry<String, Resp6001204>> sportsTypeList = new LinkedList<Map.Entry<String, Resp6001204>>(
					sportsTypes.entrySet());
			// Sorted by numeric id through subtraction. Ids "3" and "10" give 3 - 10 = -7, so "3"
			// comes first rather than after "10" as text order would put it. A non-numeric id
			// throws NumberFormatException.
			Collections.sort(sportsTypeList,
					new Comparator<Map.Entry<String, Resp6001204>>() {
						@Override
						public int compare(Entry<String, Resp6001204> o1,
								Entry<String, Resp6001204> o2) {
							return Integer.parseInt(o1.getValue().getId())
									- Integer.parseInt(o2.getValue().getId());
						}
					});
			sportsTypeMap = new LinkedHashMap<String, Resp6001204>();
			for (int i = 0; i < sportsTypeList.size(); i++) {
				Entry<String, Resp6001204> entry = sportsTypeList.get(i);
				sportsTypeMap.put(entry.getKey(), entry.getValue());
			}
		}else{
			// 运动类型数据尚未就绪，稍后重试
			handler.postDelayed(loadRunnable, 1000);
			return;
		}
		// refreshSportsGrid needs sportsTypeMap, which the block above has just filled.
		// setupFilterTabs comes last and builds the filters that bindListeners wires afterwards.
		loadBanners();
		refreshSportsGrid();
		loadStadiums(pageNo);
		
		stadiumAdapter = new StadiumAdapter(getActivity(),stadiums);
		stadiumListView.setAdapter(stadiumAdapter);
		StatusBarUtil.setTitleBarPadding(getActivity(), headerLayout, 50);
		setupFilterTabs();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only the flag changes here and no message is posted. If the chain stopped while paused,
		// the carousel stays still until onResume or a finger lift on the pager posts a new
		// message.
		if (isVisibleToUser) {
			autoPlayPaused = false;
		}else{
			autoPlayPaused = true;
		}
	}

	private void bindListeners() {

		searchButton.setOnClickListener(this);
		noticeButton.setOnClickListener(this);
		cityNameText.setOnClickListener(this);
		contentLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏键盘

				if (getActivity().getCurrentFocus() != null) {
					// Returning false lets the touch reach child views.
					imm.hideSoftInputFromWindow(getActivity()
							.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}

		});

		// Loading more: pageNo goes up first, and loadStadiums' error paths step it back if that
		// page fails.
		pullToRefreshView
				.setOnFooterRefreshListener(new OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						pageNo++;
						loadStadiums(pageNo);
					}
				});
		// Pull-down reload: resetFilters puts pageNo back to 1 and clears every criterion and tab
		// title before page one is fetched.
		pullToRefreshView
				.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						loadBanners();
						resetFilters();
						loadStadiums(pageNo);
					}
				});

		// Positions 0 and banners.size()+1 act as copies of the last and first banner. With 3
		// banners, landing on 4 shows indicator 0 and, after scrollDuration (1000 ms, the length
		// of one animated slide), jumps without animation to page 1. Landing on 0 shows indicator
		// 2 and jumps to page 3, while real pages 1 to 3 map to indicator 0 to 2.
		bannerPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					bannerPager.postDelayed(new Runnable() {
						public void run() {
							bannerPager.setCurrentItem(banners.size(), false);
						}
					}, scrollDuration);
					bannerIndicator.setIndex(banners.size() - 1);
				} else if (position == banners.size() + 1) {
					bannerPager.postDelayed(new Runnable() {
						public void run() {
							bannerPager.setCurrentItem(1, false);
						}
					}, scrollDuration);
					bannerIndicator.setIndex(0);
				} else {
					bannerIndicator.setIndex(position - 1);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// A down, move or scroll pauses auto-play and drops the pending advance, and lifting the
		// finger restarts the 5000 ms wait. Returning false lets the pager still handle the swipe.
		bannerPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					autoPlayPaused = true;
					autoPlayHandler.removeMessages(autoPlayMessage);
					break;
				case MotionEvent.ACTION_UP:
					autoPlayPaused = false;
					autoPlayHandler.sendEmptyMessageDelayed(autoPlayMessage,
							autoPlayInterval);
					break;
				case MotionEvent.ACTION_MOVE:
					autoPlayPaused = true;
					autoPlayHandler.removeMessages(autoPlayMessage);
					break;
				case MotionEvent.ACTION_SCROLL:
					autoPlayPaused = true;
					autoPlayHandler.removeMessages(autoPlayMessage);
					break;
				}
				return false;
			}
		});

		largeVenueButton.setOnClickListener(this);
		largeVenueSortIcon.setOnClickListener(this);

		stadiumListView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					break;

				default:
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
		
		stadiumListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter item at the tapped position is passed whole as the "stadium" extra
				// to the detail screen.
				StadiumEntity stadium = (StadiumEntity) stadiumAdapter.getItem(position);
				Intent intent = new Intent(getActivity(), StadiumDetailActivity.class);
				intent.putExtra("stadium", stadium);
				startActivity(intent);
			}
		});
		// Each filter block is skipped while its filter does not exist yet. The tab indexes 0 to 3
		// passed to setTitle follow the order in which setupFilterTabs adds the filters.
		if(regionFilter != null){
			regionFilter.setOnSelectListener(new SingleSelectListener() {
				
				@Override
				public void onItemSelected(final String groupStr, final String groupId,
						int groupPosition, int childPosition) {
					LogUtils.logDebug("mRegionCode==", regionCode);
					// regionNames starts with "不限", so group 0 means the current region and group
					// n maps to regions[n - 1]. An empty code leaves regionCode unchanged.
					if(groupPosition == 0){
						if(!TextUtils.isEmpty(QSportsApplication.getInstance().getCurrentRegion().getRegion_code())){
							regionCode = "" + Integer.parseInt(QSportsApplication.getInstance().getCurrentRegion().getRegion_code());
						}
					}else {
						if(!TextUtils.isEmpty(regions.get(groupPosition - 1).getRegion_code())){
							regionCode = "" + Integer.parseInt(regions.get(groupPosition - 1).getRegion_code());
						}
					}
					pageNo = 1;
					loadStadiums(pageNo);
					expandTabView.setTitle(groupId, 0);
					expandTabView.collapse();
				}
			});
		}
		if(sportsTypeFilter != null){
			sportsTypeFilter.setOnSelectListener(new SingleSelectListener() {
				
				@Override
				public void onItemSelected(final String groupStr, final String groupId,
						int groupPosition, int childPosition) {
					// The filter was built with names as both labels and ids, so groupId is the
					// shown name. indexOf finds it in the parallel list, the first match wins for
					// duplicate names, and an empty id sends type 0.
					int pos = sportTypeNames.indexOf(groupId);
					String key = sportTypeIds.get(pos);
					if(!TextUtils.isEmpty(key)){
						sportType = Integer.parseInt(key);
					}else {
						sportType = 0;
					}
					pageNo = 1;
					loadStadiums(pageNo);
					expandTabView.setTitle(groupId, 1);
					expandTabView.collapse();
				}
			});
		}
		if(orderFilter != null){
			orderFilter.setOnSelectListener(new SingleSelectListener() {
				
				@Override
				public void onItemSelected(final String groupStr, final String groupId,
						int groupPosition, int childPosition) {
					// The default choice empties the list at once; the named choices keep the old
					// rows until the page-one reply clears them.
					if("离我最近".equals(groupId)){
						orderBy = 1;
					}else if("好评优先".equals(groupId)){
						orderBy = 2;
					}else {
						orderBy = 0;
						stadiums.clear();
						stadiumAdapter.notifyDataSetChanged();
					}
					pageNo = 1;
					loadStadiums(pageNo);
					expandTabView.setTitle(groupId, 3);
					expandTabView.collapse();
				}
			});
		}
		if(priceFilter != null){
			priceFilter.setOnSelectListener(new SingleSelectListener() {
				
				@Override
				public void onItemSelected(final String groupStr, final String groupId,
						int groupPosition, int childPosition) {
					// Same pattern as the order filter: any other label, here "不限", resets
					// priceOrder to 0 and clears the list immediately.
					if("免费".equals(groupId)){
						priceOrder = 1;
					}else if("价格从低到高".equals(groupId)){
						priceOrder = 2;
					}else if("价格从高到低".equals(groupId)){
						priceOrder = 3;
					}else {
						priceOrder = 0;
						stadiums.clear();
						stadiumAdapter.notifyDataSetChanged();
					}
					pageNo = 1;
					loadStadiums(pageNo);
					expandTabView.setTitle(groupId, 2);
					expandTabView.collapse();
				}

			
			});
		}
	}

	
	private void showBanners(List<Resp6001004> banners) {
		// The field is replaced before the activity check, so the page listener's wrap arithmetic
		// uses the newest list even when no adapter is built.
		this.banners = banners;
		// 首页banner
		if (banners.size() <= 0) {
			bannerLayout.setVisibility(View.GONE);
		} else if (getActivity() != null){
			bannerLayout.setVisibility(View.VISIBLE);
			bannerAdapter = new CgBannerAdapter(getActivity(), banners);
			bannerPager.setAdapter(bannerAdapter);
			// Page 1 is the first real banner, since page 0 is the copy of the last one.
			bannerPager.setCurrentItem(1, false);
			bannerIndicator.setCount(banners.size(),
					UiUtils.dpToPx(getActivity(), 3));
			bannerIndicator.setIndex(0);
			bannerIndicator.setColors(getResources()
					.getColor(R.color.bg_index_selected), getResources()
					.getColor(R.color.bg_index_normal));
			
			// 通过反射替换 ViewPager 的 Scroller，以控制切换动画时长
			try {
				// Relies on ViewPager's private field name. If the lookup or set fails, the
				// exception is swallowed and the default scroller stays, so only the animation
				// length is affected.
				Field scrollerField = ViewPager.class
						.getDeclaredField("mScroller");
				scrollerField.setAccessible(true);
				if (getActivity() != null) {
					DurationScroller scroller = new DurationScroller(
							getActivity());
					scroller.setDuration(scrollDuration);
					scrollerField.set(bannerPager, scroller);
				}
			} catch (Exception e) {
			}
		}
	}

	
	
	@SuppressWarnings("rawtypes")
	Handler autoPlayHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case autoPlayMessage:
				if (!autoPlayPaused) {
					// Uses the adapter's page count. If it reports 5 pages (3 banners), page 3
					// advances to 4, the copy of the first, and the page listener then jumps to 1;
					// the wrap to 0 triggers only from the last page.
					int bannerCount = (bannerAdapter == null ? 0
							: bannerAdapter.getCount());
					int currentIndex = bannerPager.getCurrentItem();
					int nextIndex = (currentIndex + 1 == bannerCount ? 0 : currentIndex + 1);
					bannerPager.setCurrentItem(nextIndex, true);
					// Rescheduling happens only here, inside the unpaused branch, which is what
					// lets a pause end the chain.
					autoPlayHandler.sendEmptyMessageDelayed(autoPlayMessage,
							autoPlayInterval);
				}
				break;
			}
		}
	};
	/**
	 * Parallel lists handed to expandTabView.setItems: title i labels filter view i.
	 */
	private ArrayList<View> filterViews = new ArrayList<View>();
	private ArrayList<String> filterTitles = new ArrayList<String>();
	ViewSingle regionFilter;
	private ViewSingle sportsTypeFilter;
	List<Resp6002004> regions = new ArrayList<Resp6002004>();
	private ViewSingle priceFilter;
	private ViewSingle orderFilter;
	int sportType = 0;
	int pageNo = 1;
	ArrayList<String> regionNames = new ArrayList<String>();

	final void refreshSportsGrid() {

		String regionCode = QSportsApplication.getInstance()
				.getCurrentRegion().getRegion_code();

		Map<String, Resp6001204> sportsMap = null;
		if (sportsTypeMap != null) {
			sportsMap = sportsTypeMap;
		}
		if(sportsMap == null){
			return;
		}
		sportsTypes.clear();
		
		for (String key : sportsMap.keySet()) {
			// Key "0" is left out of the grid, though setupSportsTypeFilter keeps it in the type
			// filter.
			if (!key.equals("0")) {
				CitySportsSortAll.SportsType sport = new CitySportsSortAll().new SportsType();
				sport.setId(key);
				sport.setName(sportsMap.get(key).getItem());
				sportsTypes.add(sport);
			}
		}
		// With no types, no toggle cell is added and the grid keeps whatever adapter it had.
		if(sportsTypes.size() == 0){
			return;
		}
		// The toggle cell goes last with id size+1 as text, so with 8 types it gets id "9". Its
		// position is always the toggle position in the full list, so it does not open as a sport.
		CitySportsSortAll.SportsType sport = new CitySportsSortAll().new SportsType();
		sport.setName("收起");
		sport.setId(sportsTypes.size() + 1 + "");
		sportsTypes.add(sport);
		setupSportsGrid();
		// A true sportsCollapsed means the full list is on screen, so a refresh keeps whichever
		// view the user left.
		if(sportsCollapsed && fullSportsAdapter != null ){
			sportsGrid.setAdapter(fullSportsAdapter);
		}else if(collapsedSportsAdapter != null){
			sportsGrid.setAdapter(collapsedSportsAdapter);
		}
	}
	
	@Override
	public void onClick(View v) {

		// Built for every click but used only by the large-venue case, which passes
		// is_large_venues = 2.
		Intent intent = new Intent(getActivity(), StadiumListActivity.class);
		switch (v.getId()) {
		case R.id.tv_task_search:
		{
			Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
			startActivity(searchIntent);
		}
			break;
		case R.id.iv_notice:
			// Logged-in users open notices with request code 201, and others go to login with code
			// 200. The break inside the if keeps the login intent from also starting.
			if (QSportsApplication.isLoggedIn) {
				Intent noticeIntent = new Intent(getActivity(), MyNoticeActivity.class);
				startActivityForResult(noticeIntent, 201);
				break;
			}
			Intent loginIntent = new Intent(getActivity()  , LoginOldActivity.class);
			startActivityForResult(loginIntent, 200);
			break;
		case R.id.tv_city_name:
			startActivity(new Intent(getActivity(), CityChoose.class));
			break;
		case R.id.iv_ad_largevenue:
			intent.putExtra("is_large_venues", 2);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	final void loadStadiums(final int page) {
		
		// Every call shows the shared progress indicator and hides the empty text; each of the
		// three callbacks dismisses the indicator.
		ProgressDialogUtil.showProgress(getActivity(), "努力加载中,请稍后...", true);
		emptyView.setVisibility(View.GONE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode15));
		params.put("radius", 5500000);
		// City coordinates are sent as the strings stored on the city unless either is "0". In
		// that case the region's coordinates are parsed to doubles, which throws if they are not
		// numeric.
		if(!"0".equals(QSportsApplication.getInstance().getCurrentCity().getCityLongitude())
				&& !"0".equals(QSportsApplication.getInstance().getCurrentCity().getCityLatitude())){
			params.put("lng", QSportsApplication.getInstance().getCurrentCity().getCityLongitude());
			params.put("lat", QSportsApplication.getInstance().getCurrentCity().getCityLatitude());
		}else{
			params.put("lng", Double.parseDouble(QSportsApplication.getInstance()
					.getCurrentRegion().getLongitude()));
			params.put("lat", Double.parseDouble(QSportsApplication.getInstance()
					.getCurrentRegion().getLatitude()));
		}
		// Pages of 20, numbered from 1. The caller's page, not the field, goes into the request,
		// so the callbacks can compare it with pageNo later.
		params.put("pageno", page);
		params.put("pagecount", 20);
		params.put("orderby", orderBy);
		params.put("sports_type", sportType);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		if(regionCode != null){
			params.put("region_code", regionCode);
		}
		
		params.put("priceby", priceOrder);
		HttpReqHelper.request(getActivity(), CommonUtils.toJsonObject(params),
		ServiceCodes.serviceCode15, new HttpCallback() {

					@Override
					public void onSuccess(String response) {
						JSONArray array = ResponseParser
								.parseAnswerArray(response);
						Gson gson = new Gson();
						// A page-one reply replaces the list and later pages append. An entry that
						// fails to read is skipped with a stack trace.
						if (page == 1) {
							stadiums.clear();
						}
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								try {
									StadiumEntity data = gson.fromJson(array.get(i).toString(),
											StadiumEntity.class);
									stadiums.add(data);

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} else {
							// An empty later page means the end of the list and only shows a
							// toast; an empty page one leads to the empty text below.
							if (page != 1) {
								ProgressDialogUtil.showToast(
										QSportsApplication.getInstance(),
										"没有更多数据");
							}
						}
						LogUtils.logDebug("ChangGuanFragment",
								"ChangGuanFragment请求成功");
						stadiumAdapter.notifyDataSetChanged();

						if (stadiums.size() == 0) {
							emptyView.setVisibility(View.VISIBLE);
						}
						if (pullToRefreshView != null) {
							pullToRefreshView.onHeaderRefreshComplete();
							pullToRefreshView.onFooterRefreshComplete();
							// For pages after the first, scrolling by 100 dp brings the newly
							// appended rows into view.
							if (page != 1) {
								scrollView.scrollBy(0, UiUtils
										.dpToPx(getActivity(), 100));
							}
						}
						if (getActivity() != null && progressDialog != null) {
							progressDialog.dismiss();
						}

						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onError(CommonEntity entity) {
						LogUtils.logDebug("ChangGuanFragment",
								"ChangGuanFragment" + entity.msgText);
						// Undoes the footer's increment only when this reply is for the current
						// page. If the footer asked for page 3 and it fails, pageNo goes back to
						// 2, so the next pull asks for 3 again. A late failure of page 3 after a
						// filter reset to 1 leaves pageNo alone.
						if (page > 1 && page == pageNo) {
							pageNo--;
						}

						if (pullToRefreshView != null) {
							pullToRefreshView.onHeaderRefreshComplete();
							pullToRefreshView.onFooterRefreshComplete();
						}
						if (getActivity() != null && progressDialog != null) {
							progressDialog.dismiss();
						}
						ProgressDialogUtil.showToast(
								QSportsApplication.getInstance(), entity.msgText);
						ProgressDialogUtil.dismissProgress();
						

					}

					@Override
					public void onFailure(String strMsg) {
						LogUtils.logDebug("ChangGuanFragment",
								"ChangGuanFragment" + strMsg);
						// Same rollback as onError; only the toast text differs.
						if (page > 1 && page == pageNo) {
							pageNo--;
						}
						
						if (pullToRefreshView != null) {
							pullToRefreshView.onHeaderRefreshComplete();
							pullToRefreshView.onFooterRefreshComplete();
						}
						if (getActivity() != null && progressDialog != null) {
							progressDialog.dismiss();
						}
						ProgressDialogUtil.showToast(
								QSportsApplication.getInstance(), "请求连接超时!下拉刷新可重试!");
						ProgressDialogUtil.dismissProgress();
					}
				});
	}
	final void loadBanners() {

		SportsApi.queryBanners(getActivity(), QSportsApplication.getInstance()
				.getCurrentRegion().getRegion_code(), "0",
				new RequestCallback() {

					@Override
					public void onSuccess(String response) {
						LogUtils.logDebug("ChangGuanFragment", response);
						if (response != null) {
							List<Resp6001004> list = new ArrayList<Resp6001004>();
							Gson gson = new Gson();
							Type type = new TypeToken<List<Resp6001004>>() {
							}.getType();
							JSONArray array = ResponseParser.parseAnswerArray(response);
							if (array != null && array.length() > 0) {
								List<Resp6001004> fetched = gson.fromJson(array.toString(), type);
								for (Resp6001004 data : fetched) {
									String position = data.getAdv_position();
									String advType = data.getAdv_type();
									if (advType != null && position != null) {
										// Only these adv_type values are kept. Among them,
										// position "1" feeds the carousel and position "2" goes to
										// secondBanners; any other position, or a null type or
										// position, is dropped.
										if ("1".equals(advType)
												|| "2".equals(advType)
												|| "5".equals(advType)
												|| "6".equals(advType)
												|| "7".equals(advType)
												|| "8".equals(advType)
												|| "9".equals(advType)
												|| "10".equals(advType)
												|| "11".equals(advType)
												|| "12".equals(advType)) {
											if("1".equals(position)){
												list.add(data);
												continue;
											}
											if("2".equals(position)){
												secondBanners.add(data);
											}
											
										}
									}
								}
							}
							
							// Reached with an empty list when the reply has no rows, which hides
							// the banner area.
							showBanners(list);
						}
						if (pullToRefreshView != null) {
							pullToRefreshView.onHeaderRefreshComplete();
							pullToRefreshView.onFooterRefreshComplete();
						}
					}

					@Override
					public void onFailure(String strMsg) {
						LogUtils.logDebug("ChangGuanFragment", strMsg);
						if (pullToRefreshView != null) {
							pullToRefreshView.onHeaderRefreshComplete();
							pullToRefreshView.onFooterRefreshComplete();
						}
					}

					@Override
					public void onError(String errorResultStr) {
						LogUtils.logDebug("ChangGuanFragment", errorResultStr);
						if (pullToRefreshView != null) {
							pullToRefreshView.onHeaderRefreshComplete();
							pullToRefreshView.onFooterRefreshComplete();
						}
					}
				});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register in onCreateView. Removing loadRunnable stops the one-second
		// retry once the view is gone.
		getActivity().unregisterReceiver(cityChangeReceiver);
		handler.removeCallbacks(loadRunnable);
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Rebuilds all four filters from current data each time loadSportsTypes succeeds.
	 */
	private void setupFilterTabs() {
		setupRegionFilter();
		setupSportsTypeFilter();
		setupSortFilter();
		setupOrderFilter();
		
		filterViews.clear();
		filterTitles.clear();
		// The region and type filters are constructed unconditionally in their setup methods, so
		// four tabs result. Their order is region 0, type 1, price 2, order 3, the indexes the
		// listeners' setTitle calls use.
		if( regionFilter != null ){
			filterViews.add(regionFilter);
			filterTitles.add("全部区域");
		}
		if( sportsTypeFilter != null ){
			filterViews.add(sportsTypeFilter);
			filterTitles.add("运动类型");
		}
		filterViews.add(priceFilter);
		filterTitles.add("价格排序");
		filterViews.add(orderFilter);
		filterTitles.add("系统排序");
		
		expandTabView.setItems(filterTitles, filterViews);
		// A type already chosen keeps its name on tab 1 after the rebuild.
		if (sportType != 0 && sportsTypeMap != null
				&& sportsTypeMap.get((sportType + "")) != null) {
			expandTabView.setTitle(sportsTypeMap.get((sportType + ""))
					.getItem(), 1);
		}
		
		expandTabView.setOnButtonClickListener(new OnIndexSelectedListener() {
			
			@Override
			public void onIndexSelected(int index) {
				expandTabView.requestLayout();
				// 向下滚动到刚好可以看到下拉菜单
				int[] filterTabViewLocation = new int[2];
				expandTabView.getLocationOnScreen(filterTabViewLocation);
				int tabBarY = filterTabViewLocation[1];
				// Scrolls only when the tab bar's top sits more than 90 dp plus the status bar
				// below the top of the screen, and then brings it to 50 dp below the status bar.
				// With density 1 and a 24 px status bar, a bar at 300 px exceeds 114 and scrolls
				// by 300 - 74 = 226 px.
				if(tabBarY > UiUtils.dpToPx(getActivity(), 90) + UiUtils.getStatusBarHeight(getActivity())){
					int scrollYDistance = tabBarY - (UiUtils.dpToPx(getActivity(), 50) + UiUtils.getStatusBarHeight(getActivity()));
					scrollView.smoothScrollBy(0,scrollYDistance);
				}
			}
		});
		
	}

	public void setupRegionFilter() {
		
		// Uses the application's cached sub-regions. When there are none, it starts loadRegions
		// and builds the filter now with only "不限", which that request's reply fills in later.
		if(QSportsApplication.getInstance().getSubRegionList() != null){
			regions = QSportsApplication.getInstance().getSubRegionList();
		}
		int size = regions.size();
		if(size == 0){
			loadRegions(getActivity(), QSportsApplication.getInstance().getCurrentRegion().getRegion_code());
		}
		
		regionNames.clear();
		// Builds size + 1 entries: "不限" at 0, then region i - 1 at i, the offset the region
		// listener undoes.
		for(int i = 0; i < size+1; i++){
			if(i == 0){
				regionNames.add("不限");
			}else {
				regionNames.add(regions.get(i-1).getRegionname());
			}
		}

		// regionNames is this same list object, which loadRegions refills in place before calling
		// refreshList.
		regionFilter = new ViewSingle(getActivity(), regionNames, regionNames);
	}


	public void setupSortFilter() {
		List<String> priceNames = new ArrayList<String>();
		priceNames.add("不限");
		priceNames.add("免费");
		priceNames.add("价格从低到高");
		priceNames.add("价格从高到低");
	
		priceFilter = new ViewSingle(getActivity(), priceNames,
				priceNames);
	}
	
	public void setupSportsTypeFilter() {
	
		sportTypeIds = new ArrayList<String>();
		sportTypeNames = new ArrayList<String>();
		
		// Ids are copied in sportsTypeMap's numeric order and names looked up per id, keeping the
		// two lists aligned. With no map, both lists stay empty.
		if(sportsTypeMap != null && sportsTypeMap.keySet() != null ){
			for (String key : sportsTypeMap.keySet()) {
				sportTypeIds.add(key);
			}
			for (String key : sportTypeIds) {
				sportTypeNames
						.add(sportsTypeMap.get(key)
								.getItem());
			}
		}
		sportsTypeFilter = new ViewSingle(getActivity(), sportTypeNames, sportTypeNames);
		// Rebuilds both grid adapters from the current sportsTypes.
		setupSportsGrid();
	}

	/**
	 * The collapsed list is the first 5 types when there are more than 6 items, counting the
	 * toggle cell (SportsTypeAdapter repeats the fifth as a sixth "全部" cell); otherwise it holds
	 * all items.
	 */
	private void setupSportsGrid() {
		final List<CitySportsSortAll.SportsType> collapsedSportsList = new ArrayList<CitySportsSortAll.SportsType>();
		if(sportsTypes.size() > 6){
			for (int i = 0; i < 5; i++) {
				CitySportsSortAll.SportsType sport = sportsTypes.get(i);
				collapsedSportsList.add(sport);
			}
		}else{
			collapsedSportsList.addAll(sportsTypes);
		}
		fullSportsAdapter = new SportsTypeAdapter(getActivity(), sportsTypes, sportsGrid, null);
		collapsedSportsAdapter = new SportsTypeAdapter(getActivity(), collapsedSportsList, sportsGrid, null);
		sportsGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), StadiumListActivity.class);
				// 点击最后一项时切换展开/收起状态
				if((sportsCollapsed && position == sportsTypes.size() - 1) || (!sportsCollapsed && position == collapsedSportsList.size()-1)){
					if(sportsCollapsed){
						sportsGrid.setAdapter(collapsedSportsAdapter);
					}else{
						sportsGrid.setAdapter(fullSportsAdapter);
					}
					sportsCollapsed = !sportsCollapsed;
				}else{
					// Other positions index sportsTypes in both views, which works because the
					// short list is a prefix of the full one.
					intent.putExtra("sport_type", Integer.parseInt(sportsTypes.get(position).getId()));
					getActivity().startActivity(intent);
				}
			}
			
		});
	}

	public void setupOrderFilter() {
		List<String> orderNames = new ArrayList<String>();
		orderNames.add("综合推荐");
		orderNames.add("离我最近");
		orderNames.add("好评优先");
	
		orderFilter = new ViewSingle(getActivity(), orderNames,
				orderNames);
	}
	
	/**
	 * Only resets state and titles; the caller fetches data, as the pull-down handler does right
	 * after.
	 */
	public void resetFilters(){
		expandTabView.reset();
		pageNo = 1;
		orderBy = 0;
		priceOrder = 0;
		sportType = 0;
		regionCode = "" + Integer.parseInt(QSportsApplication.getInstance().getCurrentRegion().getRegion_code());
		expandTabView.setTitle("全部区域", 0);
		expandTabView.setTitle("运动类型", 1);
		expandTabView.setTitle("价格排序", 2);
		expandTabView.setTitle("系统排序", 3);
		
	}

	/**
	 * The parameter shadows the regionCode field and is sent as given, unparsed.
	 */
	final void loadRegions(Context context, String regionCode) {
		final List<Resp6002004> regions = new ArrayList<Resp6002004>();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("region_code", regionCode);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode45, new HttpCallback() {

					@Override
					public void onSuccess(String response) {
						LogUtils.logDebug("getRegionCodeList", "result" + response);
						JSONArray array = ResponseParser.parseAnswerArray(response);
						// Rows that fail to read are skipped. An empty or unreadable reply leaves
						// the cache, the field and the filter as they were, and errors are only
						// logged.
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								Resp6002004 region = new Resp6002004();
								Gson gson = new Gson();
								try {
									region = gson.fromJson(array.getJSONObject(i).toString(), Resp6002004.class);
									regions.add(region);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						if(regions != null && regions.size() > 0){
							QSportsApplication.getInstance().setSubRegionList(regions);
							// Replaces the field with this call's fresh list, then refills
							// regionNames in place so the existing filter's refreshList picks up
							// the names.
							ChangGuanFragmentNew.this.regions = regions;
							int size = regions.size();
							regionNames.clear();
							for(int i = 0; i < size+1; i++){
								if(i == 0){
									regionNames.add("不限");
								}else {
									regionNames.add(regions.get(i-1).getRegionname());
								}
							}
							regionFilter.refreshList();
						}
					}

					@Override
					public void onError(CommonEntity entity) {
						LogUtils.logDebug("getRegionCodeList", entity.msgText);
					}

					@Override
					public void onFailure(String strMsg) {
						LogUtils.logDebug("getRegionCodeList", strMsg);
					}

				});
	}
}
