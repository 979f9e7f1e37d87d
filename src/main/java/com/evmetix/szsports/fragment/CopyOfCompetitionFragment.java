/*
 * Shows a banner carousel of adverts above a list that switches between paged games and paged
 * news, with pull-to-refresh on the whole screen. onCreateView inflates the layout and wires the
 * tab, search, item-click and refresh listeners. It also creates both list adapters and registers
 * a receiver for the UPDATE_GAME broadcast, which onDestroyView unregisters. The showingGames flag
 * is state that every handler shares: it decides which adapter the list view holds, which page
 * counter a refresh changes, and whether loadGameList or loadNewsList runs. Each loader posts a
 * request, parses the answer array with Gson, fills its list and notifies its adapter; loadAdverts
 * sorts the adverts and rebuilds the banner pager.
 */
package com.evmetix.szsports.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.SearchActivity;
import com.evmetix.szsports.activity.games.CompetitionJoinGamesDetialActivity;
import com.evmetix.szsports.activity.games.CompetitionNewsWebviewActivity;
import com.evmetix.szsports.adapter.CountdownActivityAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 页面（赛事）
 * 
 */
public class CopyOfCompetitionFragment extends Fragment implements
		View.OnClickListener {

	private ViewPager bannerPager;
	private FrameLayout headerLayout;
	private ScrollView scrollView;

	private TextView searchView;

	IndicatorView bannerIndicator;// 最顶上banner焦点图标题跟显示图标

	private CompetitionAdapter bannerAdapter;

	FrameLayout bannerContainer;

	PullToRefreshView refreshView;

	private QListView gameListView;
	private RadioButton gameTabButton, newsTabButton;

	/**
	 * 1-based page number sent as pageno for games: header refresh resets it to 1, footer refresh
	 * adds one before loading.
	 */
	int gamePageNo = 1;
	/**
	 * Rows per page sent as pagecount for both the game and the news requests.
	 */
	private int pageSize = 10;
	CountdownActivityAdapter gameAdapter;
	/**
	 * Filled in place by loadGameList and read by gameAdapter and the item click handler, so
	 * positions in the list view index straight into it.
	 */
	List<Resp8001003> gameList = new ArrayList<Resp8001003>();

	List<Resp6001004> advertList = new ArrayList<Resp6001004>();

	private CopyOfCompetitionReceiver updateReceiver;// 接收UPDATE_GAME广播

	/**
	 * Hold the last advert of type "3" and of type "4" that loadAdverts saw; those two types never
	 * join the banner list.
	 */
	Resp6001004 topAdvert, bottomAdvert;

	/**
	 * True while the games tab is active. The item click, header refresh and footer refresh
	 * handlers all branch on it, so it must change together with the adapter set on gameListView.
	 */
	boolean showingGames = true;

	NewsAdapter newsAdapter;
	int newsPageNo = 1;
	List<Resp6002804> newsList = new ArrayList<Resp6002804>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching, as Fragment.onCreateView requires; the framework adds the
		// returned view itself.
		View fragmentView = inflater.inflate(R.layout.fragment_competition,
				container, false);
		initViews(fragmentView);
		bindListeners();
		initViewPager();
		// The loaders later fill gameList and newsList and then notify these adapters. The news
		// adapter is not attached until the news tab is clicked.
		gameAdapter = new CountdownActivityAdapter(getActivity(), gameList);
		gameListView.setAdapter(gameAdapter);
		newsAdapter = new NewsAdapter(getActivity(), newsList);

		// Registered on every view creation and unregistered in onDestroyView, so the receiver
		// lives as long as the view.
		updateReceiver = new CopyOfCompetitionReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("UPDATE_GAME");
		getActivity().registerReceiver(updateReceiver, intentFilter);

		return fragmentView;
	}

	private void initViews(View fragmentView) {
		headerLayout = (FrameLayout) fragmentView
				.findViewById(R.id.headerLayout);
		bannerContainer = (FrameLayout) fragmentView
				.findViewById(R.id.bannerContainer);
		bannerPager = (ViewPager) fragmentView.findViewById(R.id.bannerPager);

		// 设置banner宽高比比例为3:1 360:120
		ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
		params.width = UiUtils.getScreenWidth(getActivity());
		// Integer division fixes the banner height at a third of the screen width. For example,
		// 1080 px gives 360 px, and 1081 px also gives 360.
		params.height = UiUtils.getScreenWidth(getActivity()) / 3;
		bannerPager.setLayoutParams(params);

		bannerIndicator = (IndicatorView) fragmentView
				.findViewById(R.id.bannerIndicator);

		refreshView = (PullToRefreshView) fragmentView
				.findViewById(R.id.pullToRefreshView);
		scrollView = (ScrollView) fragmentView.findViewById(R.id.scrollView);

		gameTabButton = (RadioButton) fragmentView
				.findViewById(R.id.gameTabButton);
		newsTabButton = (RadioButton) fragmentView
				.findViewById(R.id.newsTabButton);

		gameListView = (QListView) fragmentView.findViewById(R.id.gameListView);
		gameListView.setFocusable(false);

		searchView = (TextView) fragmentView.findViewById(R.id.searchView);
		StatusBarUtil.setTitleBarPadding(getActivity(), headerLayout, 50);
	}

	private void bindListeners() {
		gameTabButton.setOnClickListener(this);
		newsTabButton.setOnClickListener(this);
		// Checked by default to match the initial showingGames value of true.
		gameTabButton.setChecked(true);

		searchView.setOnClickListener(this);

		// The position indexes gameList or newsList according to showingGames. That is correct
		// only because onClick swaps the list view's adapter at the same moment it sets the flag.
		gameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				if (showingGames) {
					intent.setClass(getActivity(),
							CompetitionJoinGamesDetialActivity.class);
					intent.putExtra("game", gameList.get(position));
					startActivity(intent);
				} else {
					intent.setClass(getActivity(),
							CompetitionNewsWebviewActivity.class);
					intent.putExtra("url", newsList.get(position).getNews_link());
					intent.putExtra("title", newsList.get(position).getNews_title());
					intent.putExtra("secentype", 2);
					intent.putExtra("isFromCompetition", true);
					intent.putExtra("time", newsList.get(position).getAdd_datetime());
					startActivity(intent);
				}

			}
		});

		// Only the active tab is reset to page 1 and reloaded; the other tab keeps its page and
		// rows. Adverts are reloaded on every pull, whichever tab is active.
		refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (showingGames) {
					gamePageNo = 1;
					loadGameList();
				} else {
					newsPageNo = 1;
					loadNewsList();
				}
				loadAdverts();
			}
		});

		// The counter advances before the request, so a pull from page 1 asks for page 2. The
		// counter is left advanced whatever the request returns.
		refreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (showingGames) {
					gamePageNo++;
					loadGameList();
				} else {
					newsPageNo++;
					loadNewsList();
				}
			}
		});

	}

	/**
	 * 初始化ViewPager，设置可获得焦点等
	 */
	protected void initViewPager() {
		bannerPager.setFocusable(true);
		bannerPager.setFocusableInTouchMode(true);
		bannerPager.requestFocus();
	}

	/**
	 * Builds a fresh adapter and page listener on each call. The null check skips everything when
	 * the fragment no longer has an activity, since this runs from a network callback.
	 */
	private void showBanners(List<Resp6001004> adverts) {
		if (getActivity() != null) {
			bannerAdapter = new CompetitionAdapter(getActivity(), adverts);
			bannerPager.setAdapter(bannerAdapter);

			bannerPager.setOnPageChangeListener(new PagerChangeListener(this));

			bannerIndicator.initIndicators(adverts.size(),
					UiUtils.dpToPx(getActivity(), 3));
			// A new adapter starts at page 0, so the indicator is reset to match.
			bannerIndicator.setIndex(0);
			bannerIndicator.setColors(
					getResources().getColor(R.color.bannerIndicator),
					getResources().getColor(R.color.bannerBackground));
		}
	}

	/**
	 * Requests a page of games for the current region with fixed filter values and the current
	 * gamePageNo. Results land in gameList only through the onSuccess callback.
	 */
	final void loadGameList() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode61));
		params.put("title", "");
		params.put("region_code", QSportsApplication.getInstance()
				.getCurrentRegion().getRegion_code());
		params.put("sports_type", "0");
		params.put("isfree", "0");
		params.put("activity_status", "0");
		params.put("activity_type", 0);
		params.put("audit_flag", 3);

		params.put("ishot", 0);
		params.put("pageno", gamePageNo);
		params.put("pagecount", pageSize);

		HttpReqHelper.request(getActivity(),
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode61, new HttpCallback() {

					@Override
					public void onSuccess(String response) {
						LogUtils.logDebug("yeqiz",
								ServiceCodes.serviceCode61 + response);
						List<Resp8001003> list = new ArrayList<Resp8001003>();

						// Each array element is converted to a Resp8001003. An element that
						// getJSONObject cannot read is logged and skipped, so a page may hold
						// fewer rows than the server sent.
						JSONArray array = ResponseParser
								.parseAnswerArray(response);
						for (int i = 0; i < array.length(); i++) {
							Resp8001003 game = new Resp8001003();
							Gson gson = new Gson();
							try {
								game = gson.fromJson(array.getJSONObject(i)
										.toString(), Resp8001003.class);
								list.add(game);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						// An empty page beyond the first only shows a toast and keeps existing
						// rows; page 1 replaces the list and later pages are appended. The answer
						// may come after the fragment has left its activity.
						if (list.size() == 0 && gamePageNo != 1) {
							ProgressDialogUtil.showToast(getActivity(),
									QSportsApplication.getInstance().getString(R.string.noMoreToast));
						} else if (gamePageNo == 1) {
							gameList.clear();
						}
						// Runs in every branch: after a cleared first page it refills the list,
						// and for an empty later page it adds nothing. Example: page 3 returning 0
						// rows shows the toast and leaves the rows as they were.
						gameList.addAll(list);
						gameAdapter.notifyDataSetChanged();
						// All three callbacks call refreshDelayed on refreshView, whatever the
						// outcome.
						CommonUtils.refreshDelayed(refreshView);
					}

					@Override
					public void onError(CommonEntity entity) {
						CommonUtils.refreshDelayed(refreshView);
						LogUtils.logDebug("yeqiz", entity.msgText);
					}

					@Override
					public void onFailure(String content) {
						CommonUtils.refreshDelayed(refreshView);
						LogUtils.logDebug("yeqiz", content);
					}
				});
	}

	/**
	 * 加载广告
	 */
	final void loadAdverts() {
		// Asks for the current region's adverts with "0" as the second argument. The answer is
		// split into banner adverts, topAdvert and bottomAdvert.
		SportsApi.queryAdvertisements(getActivity(), QSportsApplication
				.getInstance().getCurrentRegion().getRegion_code(), "0",
				new RequestCallback() {

					@Override
					public void onSuccess(String result) {
						List<Resp6001004> bannerAdverts = new ArrayList<Resp6001004>();
						if (result != null) {
							JSONArray array = ResponseParser
									.parseAnswerArray(result);
							Gson gson = new Gson();
							for (int i = 0; i < array.length(); i++) {
								try {

									Resp6001004 advert = gson.fromJson(
											array.get(i).toString(),
											Resp6001004.class);
									// An advert enters the banner only if its type is one of 1, 2,
									// 5, 6, 7, 8, 9, 10, 11 or 12 and its position is "3".
									// Example: type "6" at position "3" becomes a banner; type "6"
									// at position "1" is dropped. Type "3" at any position goes to
									// topAdvert instead.
									if (("2".equals(advert.getAdv_type())
											|| "1".equals(advert.getAdv_type())
											|| "6".equals(advert.getAdv_type())
											|| "5".equals(advert.getAdv_type())
											|| "7".equals(advert.getAdv_type())
											|| "8".equals(advert.getAdv_type())
											|| "9".equals(advert.getAdv_type())
											|| "10".equals(advert.getAdv_type())
											|| "11"
													.equals(advert
															.getAdv_type()) || "12"
												.equals(advert.getAdv_type()))
											&& "3".equals(advert
													.getAdv_position())) {
										bannerAdverts.add(advert);
									} else if ("3".equals(advert.getAdv_type()))
										topAdvert = advert;
									else if ("4".equals(advert.getAdv_type()))
										bottomAdvert = advert;
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

						// advertList ends up referring to the newly built bannerAdverts list,
						// which is the list handed to the new adapter.
						advertList.clear();
						advertList = new ArrayList<Resp6001004>();
						advertList = bannerAdverts;
						// A null result or a result with no matching adverts hides the whole
						// banner container; otherwise the pager is rebuilt and shown.
						if (advertList != null && advertList.size() > 0) {
							showBanners(advertList);
							bannerContainer.setVisibility(View.VISIBLE);
						} else {
							bannerContainer.setVisibility(View.GONE);
						}

					}

					// Neither failure path changes anything, so the banners from the last
					// successful load stay as they were.
					@Override
					public void onFailure(String content) {

					}

					@Override
					public void onError(String errorMsg) {

					}
				});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Reports page start and end to the analytics agent under the name
			// "CompetitionFragment" whenever the fragment's visibility hint changes.
			MobclickAgent.onPageStart("CompetitionFragment");
		} else {
			MobclickAgent.onPageEnd("CompetitionFragment");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchView:
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		// Switching tabs does not request data: each tab shows whatever its list already holds, so
		// news stays empty until a header refresh runs while the news tab is active.
		case R.id.gameTabButton:
			showingGames = true;
			gameListView.setAdapter(gameAdapter);
			gameAdapter.notifyDataSetChanged();
			break;
		case R.id.newsTabButton:
			showingGames = false;
			gameListView.setAdapter(newsAdapter);
			break;

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView, so each created view registers and
		// unregisters the receiver exactly once.
		getActivity().unregisterReceiver(updateReceiver);
	}

	/**
	 * Requests a page of news for the current region with status "1". Unlike loadGameList, it uses
	 * the application context and dismisses the progress dialog in every callback.
	 */
	final void loadNewsList() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode83));
		params.put("id", "");
		params.put("region_code", QSportsApplication.getInstance()
				.getCurrentRegion().getRegion_code());
		params.put("pageno", newsPageNo);
		params.put("status", "1");
		params.put("pagecount", pageSize);

		HttpReqHelper.request(QSportsApplication.getInstance(),
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode83, new HttpCallback() {

					@Override
					public void onSuccess(String response) {
						LogUtils.logDebug("yeqiz",
								ServiceCodes.serviceCode83 + response);
						// The list is cleared before parsing, so a first page with no rows empties
						// the news list. An empty later page adds nothing and shows no toast.
						if (newsPageNo == 1)
							newsList.clear();
						JSONArray array = ResponseParser
								.parseAnswerArray(response);
						for (int i = 0; i < array.length(); i++) {
							Resp6002804 news = new Resp6002804();
							Gson gson = new Gson();
							try {
								news = gson.fromJson(array.getJSONObject(i)
										.toString(), Resp6002804.class);
								newsList.add(news);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						newsAdapter.notifyDataSetChanged();
						CommonUtils.refreshDelayed(refreshView);
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onError(CommonEntity entity) {
						CommonUtils.refreshDelayed(refreshView);
						LogUtils.logDebug("yeqiz", entity.msgText);
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onFailure(String content) {
						CommonUtils.refreshDelayed(refreshView);
						LogUtils.logDebug("yeqiz", content);
						ProgressDialogUtil.dismissProgress();
					}
				});
	}
}
