/*
 * Builds the competition home screen: a carousel of ads, two lists of activities fetched by
 * activity type, and a news list, switched by two radio tabs inside a pull-to-refresh view.
 * onCreateView inflates the layout, binds views and click handlers, attaches empty list adapters
 * and registers a broadcast receiver for "UPDATE_GAME", which onDestroy unregisters. Pull-down
 * resets the visible tab's page counter and reloads it and the ads; pull-up advances the counter
 * and appends the next page. The isGameTab flag, set by the tab clicks, decides which tab the
 * refresh gestures and news-list taps act on. Ads are sorted by type and position into carousel
 * entries and two single ads, and carousel taps open a screen chosen by ad type.
 */
package com.evmetix.szsports.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.SearchActivity;
import com.evmetix.szsports.activity.GiftPacksActivity;
import com.evmetix.szsports.UnclaimedCouponActivity;
import com.evmetix.szsports.activity.changguan.StadiumDetailActivity;
import com.evmetix.szsports.activity.games.CompetitionJoinGamesDetialActivity;
import com.evmetix.szsports.activity.games.CompetitionListActivity;
import com.evmetix.szsports.activity.games.CompetitionNewsWebviewActivity;
import com.evmetix.szsports.activity.my.MyGameActivity;
import com.evmetix.szsports.adapter.ActivitySummaryAdapter;
import com.evmetix.szsports.adapter.NewsAdapter;
import com.evmetix.szsports.entities.Resp6001004;
import com.evmetix.szsports.entities.Resp6002804;
import com.evmetix.szsports.entities.Resp8001003;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.util.StatusBarUtil;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.IndicatorView;
import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;
import com.evmetix.szsports.widget.QListView;
import com.umeng.analytics.MobclickAgent;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 赛事 - 首页
 * 
 *
 */
public class CompetitionFragment extends Fragment implements View.OnClickListener {

	private  ScrollView scrollContainer;
	/**
	 * 以组队/约球/找教练标签显示
	 */
	private RadioButton gameTabButton;
	/**
	 * 以资讯标签显示
	 */
	private RadioButton newsTabButton;
	private LinearLayout gameTabLayout;
	private LinearLayout newsTabLayout;
	/**
	 * Shows activities of type 1; its adapter is replaced on every successful type 1 load.
	 */
	QListView gameListView;
	ActivitySummaryAdapter gameAdapter;
	/**
	 * 约球提示文本上的图标
	 */
	private View entryIcon;
	/**
	 * 组队提示文本上的图标
	 */
	private View entryAltIcon;
	private View entryView;
	private View entryAltView;
	private TextView searchView;
	private View myGamesView;
	private QListView newsListView;
	private ViewPager bannerPager;
	private FrameLayout headerContainer;
	FrameLayout adContainer;

	/**
	 * Backing list for gameAdapter, changed in place by loadGamesByType: cleared when gamePage is
	 * 1, appended otherwise.
	 */
	List<Resp8001003> games = new ArrayList();
	/**
	 * One counter shared by both typed requests, so a pull-up asks for the same page number of
	 * type 1 and type 2.
	 */
	int gamePage = 1;
	/**
	 * Sent as the page size only by loadNews; activity requests send 2 instead.
	 */
	private int pageSize = 10;
	int newsPage = 1;
	/**
	 * 广告列表
	 */
	List<Resp6001004> banners = new ArrayList<Resp6001004>();
	/**
	 * Starts true to match gameTabButton being checked in bindListeners; the refresh listeners and
	 * the news-list tap branch on it.
	 */
	boolean isGameTab = true;
	/**
	 * The same list instance is handed to newsAdapter, which is why loadNews can fill it and call
	 * notifyDataSetChanged without a new adapter.
	 */
	List<Resp6002804> news = new ArrayList();
	NewsAdapter newsAdapter;
	PullToRefreshView refreshView;

	/**
	 * 一级广告图
	 */
	Resp6001004 topAd;
	/**
	 * 二级广告图
	 */
	Resp6001004 secondAd;

	// 两个活动列表
	QListView secondGameListView;
	ActivitySummaryAdapter secondGameAdapter;
	private CompetitionAdapter bannerAdapter;
	/**
	 * Backing list for activities of any type other than 1, filled the same way as games.
	 */
	List<Resp8001003> secondGames = new ArrayList();
	IndicatorView bannerIndicator;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Registered in onCreateView and unregistered in onDestroy; the field must keep the registered
	 * instance so the unregister call matches.
	 */
	private CompetitionReceiver updateReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.competition_fragment,
				container, false);
		// Views must be bound first, because bindListeners, setupPagerFocus and initListAdapters
		// all dereference the fields set here.
		bindViews(rootView);
		bindListeners();
		setupPagerFocus();
		initListAdapters();

		// Created now but attached to newsListView only when the news tab is clicked.
		newsAdapter = new NewsAdapter(getActivity(), news);
		
		updateReceiver = new CompetitionReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("UPDATE_GAME");
		// Registered on the host activity, so the fragment keeps receiving "UPDATE_GAME"
		// broadcasts until onDestroy.
		getActivity().registerReceiver(updateReceiver, filter);

		return rootView;
	}

	/**
	 * Both lists start empty; no load is started here, so content appears only after a refresh
	 * gesture or a call from elsewhere.
	 */
	private void initListAdapters() {
		// 一般活动列表
		gameAdapter = new ActivitySummaryAdapter(getActivity(), games);
		gameListView.setAdapter(gameAdapter);
		gameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listView, View view,
					int position, long id) {
				// gameAdapter is read when the tap happens, so the lookup uses the adapter that
				// loadGamesByType last installed.
				Resp8001003 activity = (Resp8001003) gameAdapter
						.getItem(position);
				Intent intent = new Intent(getActivity(),
						CompetitionJoinGamesDetialActivity.class);
				intent.putExtra("game", activity);
				startActivity(intent);
			}
		});

		// 第二个活动列表
		secondGameAdapter = new ActivitySummaryAdapter(getActivity(),
				secondGames);
		secondGameListView.setAdapter(secondGameAdapter);
		secondGameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listView, View view,
					int position, long id) {
				// Same lookup as the first list, against the adapter that holds type 2 results.
				Resp8001003 activity = (Resp8001003) secondGameAdapter
						.getItem(position);
				Intent intent = new Intent(getActivity(),
						CompetitionJoinGamesDetialActivity.class);
				intent.putExtra("game", activity);
				startActivity(intent);
			}
		});

	}

	private void bindViews(View rootView) {

		headerContainer = (FrameLayout) rootView
				.findViewById(R.id.header_container);
		adContainer = (FrameLayout) rootView.findViewById(R.id.ad_container);
		bannerPager = (ViewPager) rootView.findViewById(R.id.banner_pager);
		bannerIndicator = (IndicatorView) rootView.findViewById(R.id.indicator);
		refreshView = (PullToRefreshView) rootView
				.findViewById(R.id.competition_refresh);

		scrollContainer = (ScrollView) rootView.findViewById(R.id.scroll);
		gameTabLayout = (LinearLayout) rootView
				.findViewById(R.id.game_tab_layout);
		newsTabLayout = (LinearLayout) rootView
				.findViewById(R.id.news_tab_layout);
		gameTabButton = (RadioButton) rootView.findViewById(R.id.btn_game_tab);
		newsTabButton = (RadioButton) rootView.findViewById(R.id.btn_news_tab);

		gameListView = (QListView) rootView
				.findViewById(R.id.list_view_match_page_games);
		secondGameListView = (QListView) rootView
				.findViewById(R.id.list_view_match_page_second_games);

		// 加入约球等入口按键
		entryView = rootView.findViewById(R.id.layout_hint_find_create_games);
		entryAltView = rootView
				.findViewById(R.id.layout_hint_find_coach_create_team);
		entryIcon = rootView.findViewById(R.id.hint_image_1);
		entryAltIcon = rootView.findViewById(R.id.hint_image_2);
		myGamesView = rootView.findViewById(R.id.layout_my_games_entry);
		newsListView = (QListView) rootView
				.findViewById(R.id.list_view_match_page_news);
		// Keeps the news list from taking focus, so focus stays with the banner pager requested in
		// setupPagerFocus.
		newsListView.setFocusable(false);
		searchView = (TextView) rootView.findViewById(R.id.tv_text_center);
		StatusBarUtil.setTitleBarPadding(getActivity(), headerContainer, 50);
	}

	private void bindListeners() {
		gameTabButton.setOnClickListener(this);
		newsTabButton.setOnClickListener(this);
		// setChecked does not fire the click listener, so isGameTab keeps its default and the tab
		// layouts keep their visibility from the layout file.
		gameTabButton.setChecked(true);
		searchView.setOnClickListener(this);
		entryView.setOnClickListener(this);
		entryAltView.setOnClickListener(this);
		entryIcon.setOnClickListener(this);
		entryAltIcon.setOnClickListener(this);
		myGamesView.setOnClickListener(this);
		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// On the game tab the tap position indexes games; on the news tab it indexes news,
				// which newsAdapter displays.
				if (isGameTab) {
					intent.setClass(getActivity(),
							CompetitionJoinGamesDetialActivity.class);
					intent.putExtra("game", games.get(position));
					startActivity(intent);

				} else {
					intent.setClass(getActivity(),
							CompetitionNewsWebviewActivity.class);
					intent.putExtra("url", news.get(position).getNews_link());
					intent.putExtra("title", news.get(position).getNews_title());
					// secentype 2, isFromCompetition true, time and id are the same extras a type
					// 2 carousel ad sends to the web view.
					intent.putExtra("secentype", 2);
					intent.putExtra("isFromCompetition", true);
					intent.putExtra("time", news.get(position).getAdd_datetime());
					intent.putExtra("id", news.get(position).getId());
					startActivity(intent);
				}

			}
		});

		refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (isGameTab) {
					// Reset before both requests because each one reads gamePage while building
					// its parameters, so both ask for page 1 and replace their lists.
					gamePage = 1;
					loadGamesByType(1);
					loadGamesByType(2);
				} else {
					newsPage = 1;
					loadNews();
				}
				// Ads reload on every pull-down whichever tab is shown, but never on pull-up.
				loadAds();
			}
		});

		refreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {

				if (isGameTab) {
					// gamePage is advanced here and sent by loadGamesByType, which appends the page.
					gamePage = gamePage + 1;
					loadGamesByType(1);
					loadGamesByType(2);
				} else {
					// The news counter advances on its own; onError and onFailure in loadNews step
					// it back so the next pull-up retries.
					newsPage++;
					loadNews();
				}
			}
		});

	}

	/**
	 * Makes the pager focusable in touch mode and gives it focus; called after bindViews has set
	 * bannerPager.
	 */
	protected void setupPagerFocus() {
		bannerPager.setFocusable(true);
		bannerPager.setFocusableInTouchMode(true);
		bannerPager.requestFocus();
	}

	private void showBanners(List<Resp6001004> banners) {
		if (getActivity() != null) {
			// A fresh adapter is built on each call, which recreates one ImageView per banner.
			bannerAdapter = new CompetitionAdapter(getActivity(), banners);
			bannerPager.setAdapter(bannerAdapter);
			// PayResultReceiver receives this fragment and handles page changes of the carousel.
			bannerPager.setOnPageChangeListener(new PayResultReceiver(this));

			// 图片指示器显示
			bannerIndicator.setIndicatorCount(banners.size(),
					UiUtils.dpToPx(getActivity(), 3.0F));
			bannerIndicator.setIndex(0);
			bannerIndicator.setIndicatorColors(getResources().getColor(
					R.color.indicator_color_on), getResources().getColor(
					R.color.indicator_color_off));
		}

	}

	/**
	 * Requests serviceCode61 with fixed filters and the given activity_type, sending the gamePage
	 * value current at call time and a page size of 2. Example: after two pull-ups gamePage is 3,
	 * so type 1 and type 2 each ask for page 3 of two items.
	 */
	final void loadGamesByType(int activityType) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode61));
		map.put("title", "");
		map.put("region_code", QSportsApplication.getInstance()
				.getCurrentRegion().getRegion_code());
		map.put("sports_type", "0");
		map.put("isfree", "0");
		map.put("activity_status", "0");
		map.put("activity_type", activityType);
		map.put("audit_flag", 3);
		map.put("ishot", 0);
		map.put("pageno", gamePage);
		map.put("pagecount", 2);
		HttpReqHelper.request(getActivity(),
				CommonUtils.toJsonObject(map), ServiceCodes.serviceCode61,
				new HttpCallback() {

					@Override
					public void onSuccess(String result) {
						LogUtils.logObject("myinfo", ServiceCodes.serviceCode61
								+ "" + result);
						List<Resp8001003> pageGames = new ArrayList<Resp8001003>();
						JSONArray array = ResponseParser.parseAnswerArray(
								result);
						// Each JSON object becomes a Resp8001003 through Gson; an entry that
						// getJSONObject rejects is skipped and the rest are kept.
						for (int i = 0; i < array.length(); i++) {
							Resp8001003 activity = new Resp8001003();
							Gson gson = new Gson();
							try {
								activity = gson.fromJson(array
										.getJSONObject(i).toString(),
										Resp8001003.class);
								pageGames.add(activity);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						// An empty page shows the "no more records" toast and leaves both lists
						// and gamePage unchanged.
						if (pageGames.size() == 0) {
							// The answer may come after the fragment has left its activity.
							ProgressDialogUtil.showToast(getActivity(),
									QSportsApplication.getInstance().getString(R.string.no_more_records));
						} else if (activityType == 1) {
							// Page 1 replaces the list; later pages are appended.
							if (gamePage == 1) games.clear();
							// Items are appended, then a new adapter over the same list is set on
							// the view.
							games.addAll(pageGames);
							gameAdapter = new ActivitySummaryAdapter(
									getActivity(), games);
							gameListView.setAdapter(gameAdapter);
						} else {
							// Every activityType other than 1 lands in the second list.
							if (gamePage == 1) secondGames.clear();
							secondGames.addAll(pageGames);
							secondGameAdapter = new ActivitySummaryAdapter(
									getActivity(), secondGames);
							secondGameListView.setAdapter(secondGameAdapter);
						}
						// Each outcome, including empty results and errors, ends the refresh
						// animation through refreshDelayed.
						CommonUtils.refreshDelayed(refreshView);
					}

					@Override
					public void onError(CommonEntity entity) {
						// Steps the counter back so the next pull-up asks for the failed page
						// again; it never goes below 1.
						if (gamePage > 1) {
							gamePage--;
						}
						CommonUtils.refreshDelayed(refreshView);
						LogUtils.logObject("yeqiz", entity.msgText);

					}

					@Override
					public void onFailure(String msg) {
						if (gamePage > 1) {
							gamePage--;
						}
						CommonUtils.refreshDelayed(refreshView);
						LogUtils.logObject("yeqiz", msg);

					}
				});

	}

	/**
	 * 赛事头标广告
	 * 
	 */
	final void loadAds() {

		// Queries ads for the current region with "0" as the extra argument; the callback sorts
		// the answer into carousel, top and second ads.
		SportsApi.queryAdvertisements(
				getActivity(),
				QSportsApplication.getInstance().getCurrentRegion()
						.getRegion_code(), "0", new RequestCallback() {
					@Override
					public void onSuccess(String result) {
						LogUtils.logDebug("sysQueryAdvForCommpetition", result);
						List<Resp6001004> carouselAds = new ArrayList<Resp6001004>();
						// A null answer leaves carouselAds empty, so the ad container is hidden
						// below.
						if (result != null) {
							JSONArray array = ResponseParser
									.parseAnswerArray(result);
							Gson gson = new Gson();
							for (int i = 0; i < array.length(); i++) {
								Resp6001004 resp;
								try {
									resp = gson.fromJson(array.get(i)
											.toString(), Resp6001004.class);
									// Carousel entries need adv_type 1, 2 or 5 to 12 and
									// adv_position "3". Example: type "7" at position "3" joins
									// the carousel, type "7" at position "1" is dropped, and type
									// "3" becomes topAd at any position.
									if (("2".equals(resp.getAdv_type())
											|| "1".equals(resp.getAdv_type())
											|| "6".equals(resp.getAdv_type())
											|| "5".equals(resp.getAdv_type())
											|| "7".equals(resp.getAdv_type())
											|| "8".equals(resp.getAdv_type())
											|| "9".equals(resp.getAdv_type())
											|| "10".equals(resp.getAdv_type())
											|| "11".equals(resp.getAdv_type()) || "12"
												.equals(resp.getAdv_type()))
											&& "3".equals(resp
													.getAdv_position())) {
										carouselAds.add(resp);
									} else if ("3".equals(resp.getAdv_type())) {
										// A later ad of the same type overwrites an earlier one,
										// and an answer without this type keeps the previous
										// value.
										topAd = resp;
									} else if ("4".equals(resp.getAdv_type())) {
										secondAd = resp;
									}
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}
						banners.clear();
						banners = new ArrayList<Resp6001004>();
						// banners ends up referring to the freshly built carouselAds list.
						banners = carouselAds;
						if (banners != null && banners.size() > 0) {
							// showBanners runs only for a non-empty list, so the pager is never
							// rebuilt with zero pages.
							showBanners(banners);
							adContainer.setVisibility(View.VISIBLE);
						} else {
							adContainer.setVisibility(View.GONE);
						}
					}

					// Failures and errors change nothing: old banners stay, container visibility
					// is untouched and the refresh animation is not ended here.
					@Override
					public void onFailure(String msg) {

					}

					@Override
					public void onError(String errMsg) {

					}
				});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reports page start and end for "CompetitionFragment" to MobclickAgent each time
		// visibility to the user changes.
		if (isVisibleToUser) {
			MobclickAgent.onPageStart("CompetitionFragment");
		} else {
			MobclickAgent.onPageEnd("CompetitionFragment");
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; the two hint images share the cases of the layouts they belong
		// to.
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_text_center:
			intent = new Intent(getActivity(),
					SearchActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.btn_game_tab:
			// Switching back to games only toggles the layouts; no load is started.
			isGameTab = true;
			gameTabLayout.setVisibility(View.VISIBLE);
			newsTabLayout.setVisibility(View.GONE);
			break;
		case R.id.btn_news_tab:
			isGameTab = false;
			gameTabLayout.setVisibility(View.GONE);
			newsTabLayout.setVisibility(View.VISIBLE);
			// The news adapter is set again on every news-tab click, which redraws the list from
			// the current news items.
			newsListView.setAdapter(newsAdapter);
			break;
		// 找约球
		case R.id.hint_image_1:
		case R.id.layout_hint_find_create_games:
			intent = new Intent(getActivity(),
					CompetitionListActivity.class);
			// activity_type 1 matches the type that fills the first activity list.
			intent.putExtra("activity_type", 1);
			startActivity(intent);
			break;
		// 找教练创建队伍
		case R.id.hint_image_2:
		case R.id.layout_hint_find_coach_create_team:
			intent = new Intent(getActivity(),
					CompetitionListActivity.class);
			// activity_type 2 matches the type that fills the second activity list.
			intent.putExtra("activity_type", 2);
			startActivity(intent);
			break;
		case R.id.layout_my_games_entry:
			startActivity(new Intent(getActivity(),
					MyGameActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pairs with the registration in onCreateView, using the host activity and the same
		// receiver instance.
		getActivity().unregisterReceiver(updateReceiver);
	}

	/**
	 * Requests serviceCode83 for the current region with status "1", page newsPage and size
	 * pageSize. Example: newsPage 2 appends up to 10 more items after the first 10. The request is
	 * made with the application context, not the activity.
	 */
	final void loadNews() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode83));
		map.put("id", "");
		map.put("region_code", QSportsApplication.getInstance()
				.getCurrentRegion().getRegion_code());
		map.put("pageno", newsPage);
		map.put("status", "1");
		map.put("pagecount", pageSize);
		HttpReqHelper.request(QSportsApplication.getInstance(),
				CommonUtils.toJsonObject(map),
				ServiceCodes.serviceCode83, new HttpCallback() {
					@Override
					public void onSuccess(String jsonResp) {
						LogUtils.logObject("yeqiz", ServiceCodes.serviceCode83+""
								+ jsonResp);
						// The list is cleared before parsing, so a page 1 answer with no items
						// leaves the news list empty.
						if (newsPage == 1) {
							news.clear();
						}
						JSONArray array = ResponseParser
								.parseAnswerArray(jsonResp);
						for (int i = 0; i < array.length(); i++) {
							Resp6002804 newsItem = new Resp6002804();
							Gson gson = new Gson();
							try {
								newsItem = gson.fromJson(array
										.getJSONObject(i).toString(),
										Resp6002804.class);
								news.add(newsItem);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						// Works without a new adapter because newsAdapter wraps this same news
						// list.
						newsAdapter.notifyDataSetChanged();
						CommonUtils.refreshDelayed(refreshView);
						// Each of the three callbacks dismisses the progress dialog and ends the
						// refresh animation.
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onError(CommonEntity entity) {
						// Steps back the counter advanced by the footer refresh, so a retry asks
						// for the same page; it stays at 1 or above.
						if (newsPage > 1) {
							newsPage--;
						}
						CommonUtils.refreshDelayed(refreshView);
						LogUtils.logObject("yeqiz", entity.msgText);
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onFailure(String msg) {
						if (newsPage > 1) {
							newsPage--;
						}
						CommonUtils.refreshDelayed(refreshView);
						LogUtils.logObject("yeqiz", msg);
						ProgressDialogUtil.dismissProgress();

					}
				});
	}

	/**
	 * 赛事广告头标实现
	 * 
	 */
	public class CompetitionAdapter extends PagerAdapter {

		/**
		 * Replaced by the list passed to the constructor; getCount reads it.
		 */
		private List<Resp6001004> banners = new ArrayList<Resp6001004>();
		/**
		 * One ImageView per banner, built up front and kept at the same index as its banner so the
		 * pager reuses them.
		 */
		private List<ImageView> bannerViews = new ArrayList<ImageView>();

		Context context;

		public CompetitionAdapter(Context context, List<Resp6001004> banners) {

			this.banners = banners;
			this.context = context;

			// Every image shares these params: UiUtils.getScreenHeight as width and 125dp as
			// height.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					UiUtils.getScreenHeight(this.context), UiUtils.dpToPx(
							this.context, 125.0F));
			// 初始化这组广告的View
			for (int i = 0; i < this.banners.size(); i++) {
				ImageView bannerImg = new ImageView(this.context);
				bannerImg.setLayoutParams(params);
				bannerImg.setScaleType(ImageView.ScaleType.FIT_XY);
				CommonUtils.displayImageWithPlaceholder(this.banners.get(i)
						.getPhoto_key(), bannerImg, 1);
				// Copied into finals on each pass so every click listener keeps the data of its
				// own banner.
				final String link = this.banners.get(i).getAdv_link();
				final String title = this.banners.get(i).getAdv_title();
				final String advType = this.banners.get(i).getAdv_type();
				final String objid = this.banners.get(i).getObjid();
				final String addDate = this.banners.get(i).getAdd_datetime();
				bannerImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 1普通网页 2新闻 5球馆详情 6赛事活动（报名）7领券中心 8礼券 12赛事资讯
						if (!TextUtils.isEmpty(advType)) {
							// An empty type ignores the tap; a type that is not a number makes
							// Integer.parseInt throw NumberFormatException.
							switch (Integer.parseInt(advType)) {
							case 1:
								Intent webIntent = new Intent(context,
										CompetitionNewsWebviewActivity.class);
								webIntent.putExtra("url", link);
								webIntent.putExtra("title", title);
								// Type 1 opens the web view with only url and title and
								// isFromCompetition false; type 2 below adds the news extras.
								webIntent.putExtra("isFromCompetition", false);
								context.startActivity(webIntent);
								break;
							case 2:
								Intent intentWebView = new Intent(context,
										CompetitionNewsWebviewActivity.class);
								intentWebView.putExtra("url", link);
								intentWebView.putExtra("title", title);
								intentWebView.putExtra("isFromCompetition",
										true);
								intentWebView.putExtra("secentype", 2);
								intentWebView.putExtra("time", addDate);
								intentWebView.putExtra("id", objid);
								context.startActivity(intentWebView);
								break;
							case 5:
								Intent stadiumIntent = new Intent(context,
										StadiumDetailActivity.class);
								stadiumIntent.putExtra("id", objid);
								context.startActivity(stadiumIntent);
								break;
							case 6:
								Intent intentGame = new Intent();
								intentGame.putExtra("id", objid);
								intentGame
										.setClass(
												context,
												CompetitionJoinGamesDetialActivity.class);
								context.startActivity(intentGame);
								break;
							case 7:
								// checkLogin casts the context to Activity; showBanners passes
								// getActivity(), so the cast holds. Types 7 and 8 open their
								// screen only when checkLogin returns true.
								if (CommonUtils.checkLogin((Activity) context)) {
									Intent intentCoupon = new Intent();
									intentCoupon
											.setClass(
													context,
													UnclaimedCouponActivity.class);
									context.startActivity(intentCoupon);
								}
								break;
							case 8:
								if (CommonUtils.checkLogin((Activity) context)) {
									Intent giftIntent = new Intent(context,
											GiftPacksActivity.class);
									context.startActivity(giftIntent);
								}
								break;
							case 12:
								Intent infoIntent = new Intent(context,
										CompetitionNewsWebviewActivity.class);
								// Type 12 opens the web view with url and title only, without the
								// isFromCompetition flag.
								infoIntent.putExtra("url", link);
								infoIntent.putExtra("title", title);
								context.startActivity(infoIntent);
								break;
							// Types 9, 10 and 11 pass the carousel filter but have no case here,
							// so tapping them does nothing.
							default:
								break;
							}
						}
					}
				});
				bannerViews.add(bannerImg);
			}
		}

		@Override
		public int getCount() {
			return banners.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in bannerViews so instantiateItem can add it again.
			container.removeView(bannerViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the cached view and returns that same view as the page key, which
			// isViewFromObject matches by reference.
			container.addView(bannerViews.get(position));
			return bannerViews.get(position);
		}
	}

}
