/*
 * Runs the app's main tabbed screen: a ViewPager that cannot be swiped holds the venue,
 * competition and "my" fragments, and tab clicks plus the pager's page listener keep the tab
 * highlight in step with the current page. onCreate binds views, creates the fragments, registers
 * broadcast receivers (login, logout, follower query, tab switch, city, connectivity and popup
 * actions), then starts an asynchronous version check and dictionary download. Results from child
 * activities update the unread-message badge or turn a scanned QR code into a shop sign-in
 * request. The red-packet, coupon and gift-pack dialogs share the coupon field and the
 * isRequesting flag, and clear static QSportsApplication flags when dismissed.
 */
package com.evmetix.szsports;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evmetix.szsports.activity.SearchActivity;
import com.evmetix.szsports.activity.login.LoginOldActivity;
import com.evmetix.szsports.activity.my.MyCouponActivity;
import com.evmetix.szsports.activity.my.MyNoticeActivity;
import com.evmetix.szsports.entities.Coupon;
import com.evmetix.szsports.entities.RedPocket7201503;
import com.evmetix.szsports.entities.Resp6001204;
import com.evmetix.szsports.entities.Resp6002603;
import com.evmetix.szsports.entities.User;
import com.evmetix.szsports.fragment.ChangGuanFragmentNew;
import com.evmetix.szsports.fragment.CompetitionFragment;
import com.evmetix.szsports.fragment.MyFragmentNew;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.FileDownloadTask;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.CommonDialog;
import com.evmetix.szsports.widget.DefaultWidget;
import com.evmetix.szsports.widget.DownloadProgressDialog;
import com.evmetix.szsports.widget.InviteDialog;
import com.evmetix.szsports.widget.PaymentResultDialog;
import com.evmetix.szsports.widget.RewardDialog;
import com.evmetix.szsports.widget.TwoButtonDialog;
import com.evmetix.szsports.widget.ViewPagerCannotScroll;
import com.umeng.analytics.MobclickAgent;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;
import storage.UserCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Log tag used by loadAppConfig's callbacks.
	 */
	String tag = "MainActivity";
	/**
	 * Frame bound to R.id.content; it is hidden at start and again on every page change.
	 */
	FrameLayout overlay;
	private TextView searchView;

	/**
	 * Selected state mirrors the pager: venueTab for page 0, gameTab for page 1, myTab for page 4;
	 * pages 2 and 3 leave all three unselected.
	 */
	LinearLayout venueTab, gameTab;
	LinearLayout myTab;
	private ImageButton venueTabButton, gameTabButton, trendTabButton,
			myTabButton;

	ViewPagerCannotScroll viewPager;

	/**
	 * Filled by setupViewPager in the order venue, competition, my.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();

	private ChangGuanFragmentNew venueFragment;
	private CompetitionFragment competitionFragment;
	private MyFragmentNew myFragment;

	private MainPagerAdapter pagerAdapter;

	private ImageView noticeIcon;

	TextView badgeView;

	/**
	 * Unread notice count taken from the "item" extra that MyNoticeActivity returns for request
	 * 201.
	 */
	int unreadCount;

	/**
	 * The five receivers are registered in findViews and onCreate and all unregistered in
	 * onDestroy; Android throws IllegalArgumentException when unregistering a receiver that is not
	 * registered, so every registration must stay paired with its unregister call.
	 */
	private BroadcastReceiver loginReceiver;
	private MessageBadgeResetReceiver quitLoginReceiver;
	private BroadcastReceiver followerReceiver;
	private MainActionReceiver mainActionReceiver;
	private TabSwitchReceiver tabSwitchReceiver;

	TextView offlineBanner;

	/**
	 * Rebuilt on every onLoginSucceeded call and broadcast as LOGIN_SUCCESSFUL.
	 */
	protected Intent loginIntent;

	User user;

	boolean regionListRequested = false;
	/**
	 * Read by showCouponDialog, showCouponDetailDialog and claimGiving without a null check, so it
	 * must be set before any of them runs.
	 */
	Coupon coupon;
	/**
	 * Set when request 30 returns RESULT_OK; the next onKeyUp only clears it and passes the key to
	 * super, so that one key release never counts toward back-to-exit.
	 */
	private boolean ignoreNextKeyUp;
	/**
	 * Millisecond timestamp of the last back press that showed the exit toast; starting at 0 makes
	 * the first press always exceed the 2500 ms window.
	 */
	private long lastBackPressTime = 0;
	QSportsApplication application = QSportsApplication.getInstance();
	private DefaultWidget loadingDialog;
	/**
	 * Stops repeat red-packet loads: set true when a load succeeds, back to false on failure,
	 * error or dialog dismissal.
	 */
	boolean isRequesting = false;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; Android throws if a window feature
		// is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main);
		// Order matters: findViews binds views and creates the fragments that setupViewPager adds,
		// and bindClickListeners needs those views and finally loads the cached user, whose login
		// broadcasts reach the receivers findViews has already registered.
		findViews();
		setupViewPager();
		bindClickListeners();
		// The page listener is attached only after setupViewPager selects page 0, so the first
		// highlight is set here by hand.
		venueTab.setSelected(true);
		gameTab.setSelected(false);

		// One receiver handles city change, connectivity change and the four popup actions; the
		// custom action strings must match what the senders use.
		mainActionReceiver = new MainActionReceiver(this);
		IntentFilter receiverFilter = new IntentFilter();
		receiverFilter.addAction("qsport_city_change");
		receiverFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		receiverFilter.addAction("show_red_packets_action");
		receiverFilter.addAction("show_coupon_action");
		receiverFilter.addAction("show_gift_packs_action");
		receiverFilter.addAction("show_regist_gift_packs_action");

		registerReceiver(mainActionReceiver, receiverFilter);

		tabSwitchReceiver = new TabSwitchReceiver(this);
		IntentFilter tabSwitchFilter = new IntentFilter(
				"frangment_changed_action");
		registerReceiver(tabSwitchReceiver, tabSwitchFilter);
		// Both calls only start network requests; their results arrive later through callbacks.
		checkAppUpdate();
		loadAppConfig();

		// Built here so it exists before any update callback can show it. Its width is the screen
		// width minus 200, e.g. 1080 becomes 880; it cannot be cancelled, so a running download
		// cannot be hidden by back.
		downloadDialog = new DownloadProgressDialog(this, "下载进度");
		WindowManager.LayoutParams params = downloadDialog.getWindow()
				.getAttributes();
		params.width = UiUtils.getScreenWidth(this) - 200;
		downloadDialog.getWindow().setAttributes(params);
		downloadDialog.setCancelable(false);
	}

	final void startLocationThread() {
		// Location setup runs on a new background thread so the UI thread is not blocked; the
		// activity is passed as context.
		new Thread(new Runnable() {
			@Override
			public void run() {
				application.initLocation(MainActivity.this);
			}
		}).start();
	}

	/**
	 * Closes the activity; the public (View) signature is the one Android needs for an onClick
	 * handler declared in a layout.
	 */
	public void BtnBakOnClick(View view) {
		finish();
	}

	private void bindClickListeners() {
		// Every view here routes to this activity's onClick, which decides the page by view id.
		searchView.setOnClickListener(this);
		noticeIcon.setOnClickListener(this);
		venueTab.setOnClickListener(this);
		gameTab.setOnClickListener(this);
		myTab.setOnClickListener(this);
		venueTabButton.setOnClickListener(this);
		gameTabButton.setOnClickListener(this);
		trendTabButton.setOnClickListener(this);
		myTabButton.setOnClickListener(this);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int index) {
				// Reads getCurrentItem rather than the index argument; case 0 also gives the
				// hidden overlay focus.
				switch (viewPager.getCurrentItem()) {
				case 0:
					venueTab.setSelected(true);
					gameTab.setSelected(false);
					myTab.setSelected(false);
					overlay.setVisibility(View.GONE);
					overlay.setFocusable(true);
					overlay.setFocusableInTouchMode(true);
					overlay.requestFocus();
					break;
				case 1:
					venueTab.setSelected(false);
					gameTab.setSelected(true);
					myTab.setSelected(false);
					overlay.setVisibility(View.GONE);
				case 2:
					venueTab.setSelected(false);
					gameTab.setSelected(false);
					myTab.setSelected(false);
					overlay.setVisibility(View.GONE);
					break;
				case 3:
					venueTab.setSelected(false);
					gameTab.setSelected(false);
					myTab.setSelected(false);
					overlay.setVisibility(View.GONE);
					break;
				case 4:
					venueTab.setSelected(false);
					gameTab.setSelected(false);
					myTab.setSelected(true);
					overlay.setVisibility(View.GONE);
				default:
					break;
				}
			}

		});

		// Runs last so all listeners are in place before the cached user triggers login
		// broadcasts.
		initUserState();
	}

	private void initUserState() {
		loadLoginUser();
	}

	private void findViews() {
		overlay = (FrameLayout) findViewById(R.id.content);
		overlay.setVisibility(View.GONE);

		searchView = (TextView) findViewById(R.id.search_banner);
		noticeIcon = (ImageView) findViewById(R.id.image_message);
		badgeView = (TextView) findViewById(R.id.message_badge);
		offlineBanner = (TextView) findViewById(R.id.title);
		viewPager = (ViewPagerCannotScroll) findViewById(R.id.fragment_nav_content);

		// venueTab uses the main_tab_game ids and gameTab the main_tab_venue ids; onClick matches
		// the same ids, so main_tab_game selects page 0 and venueTab.
		venueTab = (LinearLayout) findViewById(R.id.main_tab_game_layout);
		gameTab = (LinearLayout) findViewById(R.id.main_tab_venue_layout);
		myTab = (LinearLayout) findViewById(R.id.main_tab_my_layout);

		venueTabButton = (ImageButton) findViewById(R.id.main_tab_game);
		gameTabButton = (ImageButton) findViewById(R.id.main_tab_venue);
		trendTabButton = (ImageButton) findViewById(R.id.main_tab_class);
		myTabButton = (ImageButton) findViewById(R.id.main_tab_my);

		// Bound to main_tab_class_button, an id that onClick maps to page 2.
		classTabButton = (ImageButton) findViewById(R.id.main_tab_class_button);
		// Fragments are created before setupViewPager, which adds them to the fragments list.
		venueFragment = new ChangGuanFragmentNew();
		competitionFragment = new CompetitionFragment();
		myFragment = new MyFragmentNew();

		// Registered here, before initUserState, so the LOGIN_SUCCESSFUL broadcast from
		// loadLoginUser is received by this activity too.
		loginReceiver = new UserInitReceiver(this);

		registerReceiver(loginReceiver, new IntentFilter(
				"LOGIN_SUCCESSFUL"));

		quitLoginReceiver = new MessageBadgeResetReceiver(this);
		registerReceiver(quitLoginReceiver, new IntentFilter(
				"quitLogin"));

		followerReceiver = new UnreadMessageReceiver(this);
		registerReceiver(followerReceiver, new IntentFilter(
				"QUERY_FOLLOWER_SUCCESSFUL"));
	}

	private void setupViewPager() {
		fragments.add(venueFragment);
		fragments.add(competitionFragment);
		fragments.add(myFragment);
		pagerAdapter = new MainPagerAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// A limit of 4 keeps every neighbouring page alive, so switching tabs does not rebuild
		// fragment views.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setCurrentItem(0);
	}

	@SuppressLint({ "ResourceAsColor", "InflateParams" })
	@Override
	public void onClick(View view) {
		// Each tab's layout id and button id share a case, so a tap on either one selects the same
		// page.
		switch (view.getId()) {
		case R.id.search_banner:
			startActivity(new Intent(this, SearchActivity.class));

			break;
		case R.id.main_tab_game_layout:
		case R.id.main_tab_game:
			viewPager.setCurrentItem(0);
			venueTab.setSelected(true);
			gameTab.setSelected(false);
			myTab.setSelected(false);
			break;
		case R.id.main_tab_venue_layout:
		case R.id.main_tab_venue:
			viewPager.setCurrentItem(1);

			venueTab.setSelected(false);
			gameTab.setSelected(true);
			myTab.setSelected(false);

			// Asks listeners of UPDATE_GAME to refresh when the game page is shown.
			sendBroadcast(new Intent("UPDATE_GAME"));
			break;
		case R.id.main_tab_class_layout:
		case R.id.main_tab_class_button:
			viewPager.setCurrentItem(2);
			venueTab.setSelected(false);
			gameTab.setSelected(false);
			myTab.setSelected(false);
			// Page 2 sends two refresh broadcasts, and page 3 below sends three.
			sendBroadcast(new Intent("UPDATE_CLASS_CLASS"));
			sendBroadcast(new Intent("UPDATE_CLASS_TEACHER"));
			break;
		case R.id.main_tab_menue_layout:
		case R.id.main_tab_class:
			viewPager.setCurrentItem(3);
			venueTab.setSelected(false);
			gameTab.setSelected(false);
			myTab.setSelected(false);
			sendBroadcast(new Intent("UPDATE_SPORTS_TREND"));
			sendBroadcast(new Intent("UPDATE_SPORTS_CLUB"));
			sendBroadcast(new Intent(
					"UPDATE_SPORTS_FRAGMENT"));
			break;
		case R.id.main_tab_my_layout:
		case R.id.main_tab_my:
			viewPager.setCurrentItem(4);
			venueTab.setSelected(false);
			gameTab.setSelected(false);
			myTab.setSelected(true);
			break;

		case R.id.image_message:
			// Logged in: opens notices under request 201, whose result sets the badge. Otherwise
			// opens login under request 200, which onActivityResult does not handle.
			if (QSportsApplication.isLoggedIn) {
				Intent intent = new Intent(this, MyNoticeActivity.class);
				startActivityForResult(intent, 201);
			} else {
				Intent intent = new Intent(this, LoginOldActivity.class);
				startActivityForResult(intent, 200);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back-to-exit: a press at t=10000 shows the toast and records 10000; a second at 11500
		// (1500 ≤ 2500) finishes and ends the process; one at 13000 instead (3000 > 2500) shows
		// the toast again. Other keys go straight to super.
		if (!ignoreNextKeyUp) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				long currentTime = System.currentTimeMillis();
				if (currentTime - lastBackPressTime > 2500) {
					Toast.makeText(getApplicationContext(), "再按一次退出应用",
							Toast.LENGTH_SHORT).show();
					lastBackPressTime = currentTime;
					// Returning true consumes the first back press so the activity is not finished
					// by super.
					return true;
				} else {
					finish();
					System.exit(0);
				}
			}
		} else {
			ignoreNextKeyUp = false;
		}

		return super.onKeyUp(keyCode, event);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Consumes the home item and shows the managed dialog with id 0.
			showDialog(0);
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static login flag so a later launch starts logged out until loadLoginUser
		// finds a cached user.
		QSportsApplication.isLoggedIn = false;
		application.releaseLocation();
		LogUtils.logDebug(
				"shenzw",
				"locationMSG"
						+ QSportsApplication.latitude);
		// All five receivers are unregistered here, matching their registrations in findViews and
		// onCreate.
		unregisterReceiver(loginReceiver);
		unregisterReceiver(quitLoginReceiver);
		unregisterReceiver(mainActionReceiver);
		unregisterReceiver(followerReceiver);
		unregisterReceiver(tabSwitchReceiver);

		// loadingDialog is only dismissed if it exists; the search banner is made clickable again
		// at the same time.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			searchView.setClickable(true);
		}
		QSportsApplication.isNotificationOn = false;
	}

	private void loadAppConfig() {
		// Asks service 20 for dictionary entries, selecting categories through the comma-separated
		// category_en list while the other filters stay empty.
		Map<String, String> params = new HashMap<String, String>();
		final String categories = "sports_type,prize_lv,chargable,activity_status,pay_type,gender,orderstate,payment_method,activity_type";
		params.put("category", "");
		params.put("category_en", categories);
		params.put("item", "");
		params.put("item_en", "");

		JSONObject jo = CommonUtils.toJsonObject(params);
		HttpReqHelper.request(this, jo,
				ServiceCodes.serviceCode20, new HttpCallback() {

					@Override
					public void onSuccess(final String result) {

						// Parsing runs on a new worker thread; the list, the map and the cache are
						// published only after the whole array is read.
						new Thread() {
							public void run() {
								JSONArray array = ResponseParser
										.parseAnswerArray(result);
								// An unparsable or missing answer leaves the previous dictionary
								// in place.
								if (array == null) {
									return;
								}
								List<Resp6001204> list = new ArrayList<Resp6001204>();
								// Nested lookup category → (ival as string → item); e.g. an item
								// with category "gender" and ival 1 is found via
								// sportsMap.get("gender").get("1").
								Map<String, Map<String, Resp6001204>> sportsMap = new HashMap<String, Map<String, Resp6001204>>();
								for (int i = 0; i < array.length(); i++) {
									try {
										String json = array.get(i).toString();
										Resp6001204 item = new Gson()
												.fromJson(
														json,
														Resp6001204.class);
										list.add(item);
										LogUtils
												.logDebug(tag, "json="
														+ json);
										// A repeated ival in the same category replaces the
										// earlier item.
										if (sportsMap.containsKey(item
												.getCategory())) {
											sportsMap.get(item.getCategory())
													.put(item.getIval()
															+ "", item);
										} else {
											Map<String, Resp6001204> map = new HashMap<String, Resp6001204>();
											map.put(item.getIval() + "",
													item);
											sportsMap.put(item.getCategory(),
													map);
										}
									} catch (JSONException e) {
										// A malformed element is skipped; the rest of the array is
										// still processed.
										e.printStackTrace();
									}
								}
								QSportsApplication.sportsItems = list;
								application.setSportsMap(sportsMap);
								CommonUtils.saveDictionaryCache(
										MainActivity.this, list, sportsMap);
							}

						}.start();
					}

					@Override
					public void onError(CommonEntity entity) {
						LogUtils.logDebug(tag, entity.msgText);
					}

					@Override
					public void onFailure(String message) {
						LogUtils.logDebug(tag, message);
					}
				});
	}

	private void loadLoginUser() {
		// Reads the cached user; with none cached nothing changes and isLoggedIn keeps its current
		// value.
		UserCache cache = new UserCache(this);
		user = (User) cache.getCachedUser();
		if (user != null) {
			QSportsApplication.setCurrentUser(user);
			LogUtils.logDebug("shenzw",
					"main" + user.toString());
			onLoginSucceeded();
			String mobile = user.getMobile();
			if (TextUtils.isEmpty(mobile)) {
			}
		}
	}

	protected void onLoginSucceeded() {
		// Sets the static flag before broadcasting so receivers already see the user as logged in.
		QSportsApplication.isLoggedIn = true;
		loginIntent = new Intent("LOGIN_SUCCESSFUL");
		// QUERY_FOLLOWER_SUCCESSFUL reaches UnreadMessageReceiver and LOGIN_SUCCESSFUL reaches
		// UserInitReceiver, both registered in findViews.
		sendBroadcast(new Intent(
				"QUERY_FOLLOWER_SUCCESSFUL"));
		sendBroadcast(loginIntent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 201 with result 20 reads the count from data, which must then be non-null: a
		// count of 3 shows "3", and 0 or less hides the badge. Result 201 always hides it.
		if (requestCode == 201) {
			if (resultCode == 20) {
				unreadCount = data.getIntExtra("item", 0);
				if (unreadCount > 0) {
					badgeView.setVisibility(View.VISIBLE);
					badgeView.setText(unreadCount + "");
				} else {
					badgeView.setVisibility(View.GONE);
				}
			} else if (resultCode == 201) {
				badgeView.setVisibility(View.GONE);
			}
		}
		// 二维码扫描
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			Bundle bundle = data.getExtras();
			String response = bundle.getString("result");
			if (response == null || "".equals(response)) {
				ProgressDialogUtil.showToast(this, "扫描二维码失败！");
				return;
			}
			// Finds the shop code among '&'-separated pairs, dropping the 10 characters of
			// "shop_code="; e.g. "a=1&shop_code=S01" gives "S01". If several pairs match, the last
			// one wins.
			String[] values = response.split("&");
			LogUtils.logDebug("zxing", response);
			String shopCode = "";
			for (int i = 0; i < values.length; i++) {
				if (values[i].contains("shop_code=")) {
					shopCode = values[i].substring(10);
				}
			}
			if (!shopCode.equals("")) {
				// Requires a current user, since its cust_id is read without a check. Every
				// callback shows a one-button dialog that only dismisses itself.
				SportsApi.queryShopTimetable(this, QSportsApplication
						.getCurrentUser().getCust_id(), shopCode,
						new RequestCallback() {

							@Override
							public void onSuccess(String response) {
								ProgressDialogUtil.dismissProgress();
								final CommonDialog resultDialog = new CommonDialog(
										MainActivity.this, R.style.dialog);
								resultDialog.hideButtons()
										.setTitleText("签到成功！")
										.setPositiveButton("确定",
												new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														resultDialog.dismiss();
													}
												});
								resultDialog.showOn(MainActivity.this);
							}

							@Override
							public void onFailure(String message) {
								LogUtils.logDebug("zxing", message);
								ProgressDialogUtil.dismissProgress();

								// 超时错误显示为连接超时
								if (message != null
										&& message.contains("timed out")) {
									message = "连接超时！";
								}

								final CommonDialog resultDialog = new CommonDialog(
										MainActivity.this, R.style.dialog);
								resultDialog.hideButtons()
										.setTitleText(
												"签到失败，"
														+ message)
										.setPositiveButton("确定",
												new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														resultDialog.dismiss();
													}
												});
								resultDialog.showOn(MainActivity.this);
							}

							@Override
							public void onError(String message) {
								// On error the dialog title leaves out the message, which is only
								// logged.
								final CommonDialog resultDialog = new CommonDialog(
										MainActivity.this, R.style.dialog);
								resultDialog.hideButtons()
										.setTitleText("签到失败，")
										.setPositiveButton("确定",
												new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														resultDialog.dismiss();
													}
												});
								resultDialog.showOn(MainActivity.this);
								LogUtils.logDebug("zxing", message);

								ProgressDialogUtil.dismissProgress();
							}
						});
			} else {
				// No shop code found: a toast is shown and no request is made.
				ProgressDialogUtil.showToast(this,
						"二维码包含场馆信息错误，请确认再重试！");
				return;

			}

		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == 30) {
			// Marks the next key release to be skipped by onKeyUp's back-to-exit logic.
			ignoreNextKeyUp = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng!
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng!
		MobclickAgent.onResume(this);
	}

	public void showRedPacketsDialog() {
		// The dialog is shown before its listeners are set; taps only arrive after this method
		// returns, so the listeners are in place in time.
		final PaymentResultDialog paymentDialog = new PaymentResultDialog(this);
		paymentDialog.setCanceledOnTouchOutside(false);
		paymentDialog.show();

		paymentDialog.setConfirmListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Because of short-circuiting, checkLogin runs only while no load is in progress
				// or done, so repeated taps cannot start parallel requests.
				if (!isRequesting
						&& CommonUtils.checkLogin(MainActivity.this)) {
					ProgressDialogUtil.showProgress(MainActivity.this,
							"正在加载...", true);
					loadRedPackets(paymentDialog);
				}
			}
		});
		paymentDialog.setCloseListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				paymentDialog.dismiss();
			}
		});
		paymentDialog
				.setDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						// Dismissal clears isLocationOn and isRequesting, so the next red-packet
						// dialog can load again.
						QSportsApplication.isLocationOn = false;
						isRequesting = false;
					}
				});
	}

	// 弹出消费券对话框
	public void showCouponDialog() {
		final RewardDialog rewardDialog = new RewardDialog(this);
		rewardDialog.setCanceledOnTouchOutside(false);
		rewardDialog.show();

		// Fills price, activity title, customer name and a validity range shown as start "-"
		// newline end, with both dates formatted by formatDateWithSlashes.
		rewardDialog.setTexts(coupon.getOne_price() + "",
				coupon.getActivity_title(),
				coupon.getCust_name(),
				"有效期："
						+ CommonUtils.formatDateWithSlashes(coupon
								.getUse_starttime())
						+ "-\n"
						+ CommonUtils.formatDateWithSlashes(coupon
								.getUse_endtime())); // 有效期

		// assets_gettype "2" means claim here via claimGiving; "1" means open MyCouponActivity.
		// The same two codes pick the action text here and the click behaviour below.
		if (!TextUtils.isEmpty(coupon.getAssets_gettype())
				&& "2".equals(coupon.getAssets_gettype())) {
			rewardDialog.setActionText(false);
		} else if (!TextUtils.isEmpty(coupon.getAssets_gettype())
				&& "1".equals(coupon.getAssets_gettype())) {
			rewardDialog.setActionText(true);
		}

		rewardDialog.setActionListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtils.checkLogin(MainActivity.this)) {
					ProgressDialogUtil.showProgress(MainActivity.this,
							"正在领取...", true);
					if (!TextUtils.isEmpty(coupon.getAssets_gettype())
							&& "2".equals(coupon.getAssets_gettype())) {
						claimGiving(rewardDialog);
					} else if (!TextUtils.isEmpty(coupon.getAssets_gettype())
							&& "1".equals(coupon.getAssets_gettype())) {
						Intent intent = new Intent(MainActivity.this,
								MyCouponActivity.class);
						startActivity(intent);
						rewardDialog.dismiss();
					}
				}
			}
		});
		rewardDialog
				.setDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						// Dismissal clears the static isSyncing flag.
						QSportsApplication.isSyncing = false;
					}
				});
	}

	final void showCouponDetailDialog() {
		final InviteDialog detailDialog = new InviteDialog(MainActivity.this);
		detailDialog.setCanceledOnTouchOutside(false);
		detailDialog.show();

		// Title is the activity title; the value line is the one_price passed through
		// formatTrimmedNumber, framed by the total-value label and the currency unit.
		detailDialog.setTexts(coupon.getActivity_title(), "总价值:"
				+ CommonUtils
						.formatTrimmedNumber(coupon
								.getOne_price()
								+ "") + "元");
		detailDialog.setIconClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtils.checkLogin(MainActivity.this)) {
					ProgressDialogUtil.showProgress(MainActivity.this,
							"正在领取...", true);
					// Claims the gift pack by coupon id; on success it opens MyCouponActivity and
					// closes the dialog, and on failure or error the dialog stays open with a
					// toast.
					SportsApi.queryGiftPack(MainActivity.this,
							coupon.getId(), new RequestCallback() {

								@Override
								public void onSuccess(String response) {
									ProgressDialogUtil.dismissProgress();
									ProgressDialogUtil.showToast(
											MainActivity.this, "领取成功");

									Intent intent = new Intent(
											MainActivity.this,
											MyCouponActivity.class);
									startActivity(intent);

									detailDialog.dismiss();
								}

								@Override
								public void onFailure(String message) {
									ProgressDialogUtil.dismissProgress();
									ProgressDialogUtil.showToast(
											MainActivity.this,
											message);
								}

								@Override
								public void onError(String message) {
									ProgressDialogUtil.dismissProgress();
									ProgressDialogUtil.showToast(
											MainActivity.this,
											"领取失败" + message);
								}
							});
				}

			}
		});

		detailDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						// Dismissal clears the static isDataLoaded flag.
						QSportsApplication.isDataLoaded = false;
					}
				});
	}

	protected void claimGiving(final RewardDialog rewardDialog) {
		// Service 133 request carrying the current user's cust_id and the coupon id as giving_id;
		// getCurrentUser must be non-null.
		Map<String, String> map = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode133);
		map.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		map.put("giving_id", coupon.getId());
		JSONObject jo = CommonUtils.toJsonObject(map);
		HttpReqHelper.request(this, jo,
				ServiceCodes.serviceCode133, new HttpCallback() {

					@Override
					public void onSuccess(String result) {
						LogUtils.logDebug("push", "push请求成功");
						ProgressDialogUtil.showToast(MainActivity.this,
								"领取成功！");
						ProgressDialogUtil.dismissProgress();
						rewardDialog.dismiss();
					}

					// Error and failure show the same toast and leave the reward dialog open so
					// the user can retry.
					@Override
					public void onError(CommonEntity entity) {
						LogUtils.logDebug("push", entity.msgText);
						ProgressDialogUtil.showToast(MainActivity.this,
								"领完啦，下次早点来哦！");
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onFailure(String message) {
						LogUtils.logDebug("push", message);
						ProgressDialogUtil.showToast(MainActivity.this,
								"领完啦，下次早点来哦！");
						ProgressDialogUtil.dismissProgress();
					}
				});
	}

	/**
	 * 检查更新版本
	 */
	private void checkAppUpdate() {
		SportsApi.checkVersion(this, new RequestCallback() {

			@Override
			public void onSuccess(String response) {
				// Takes only the first element of the answer array as the newest version record.
				if (response == null) {
				} else {
					JSONArray array = ResponseParser
							.parseAnswerArray(response);
					if (array != null && array.length() > 0) {
						try {
							JSONObject verObject = (JSONObject) array
									.get(0);
							Gson gson = new Gson();
							String verStr = verObject
									.toString();
							final SharedPreferences settings = MainActivity.this
									.getSharedPreferences(
											"qsport_shareference",
											MODE_PRIVATE);
							final SharedPreferences.Editor editor = settings
									.edit();
							// Version the user chose to skip; 0 when none has been stored.
							final int forgetVersionInt = settings
									.getInt("forget_version", 0);
							final Resp6002603 resp = gson
									.fromJson(verStr,
											Resp6002603.class);

							// app_vername must be a plain integer string for parseInt; only
							// JSONException is caught here.
							int current = Integer
									.parseInt(getString(R.string.app_vername));
							if (resp != null) {
								// Example: current 12, server 13. isforce "1" opens a dialog that
								// cannot be cancelled and only offers exit or update; otherwise a
								// cancellable dialog appears unless forget_version is 13.
								if (resp.getVersion_num() > current) {
									if ("1".equals(resp
											.getIsforce())) {
										// 强制更新
										final TwoButtonDialog updateDialog = new TwoButtonDialog(
												MainActivity.this,
												"版本更新 "
														+ resp.getRemark(),
												resp.getVersion_msg()
														+ "\nps:重大功能上线 ，必须更新版本才能继续使用。",
												"退出应用", "立即更新");
										updateDialog.setCancelable(false);
										updateDialog.setRightListener(new View.OnClickListener() {

											@Override
											public void onClick(
													View v) {
												ProgressDialogUtil
														.showToast(
																MainActivity.this,
																"版本下载中...");
												updateDialog.dismiss();
												downloadDialog
														.show();
												// Saves the package as the download path plus the
												// version number and ".apk", e.g. ".../13.apk", with
												// progress reported through downloadDialog.
												new FileDownloadTask(
														MainActivity.this,
														resp.getVersion_url(),
														CommonUtils.getDownloadPath()
																+ resp.getVersion_num()
																+ ".apk",
														downloadDialog)
														.execute(new Void[] { null });
											}
										});
										updateDialog.setLeftListener(new View.OnClickListener() {

											@Override
											public void onClick(
													View v) {
												updateDialog.dismiss();
												// Leaving a forced update ends the whole process,
												// not just this activity.
												System.exit(0);
											}
										});
										// Skips showing the dialog if the activity is already
										// finishing, since the response can arrive after that.
										if (MainActivity.this != null
												&& !MainActivity.this
														.isFinishing()) {
											updateDialog.show();
										}
									} else if (forgetVersionInt != resp
											.getVersion_num()) {
										final TwoButtonDialog updateDialog = new TwoButtonDialog(
												MainActivity.this,
												"版本更新 "
														+ resp.getRemark(),
												resp.getVersion_msg(),
												"下次提示", "立即更新");
										updateDialog.setCancelable(true);
										updateDialog.setRightListener(new View.OnClickListener() {

											@Override
											public void onClick(
													View v) {
												ProgressDialogUtil
														.showToast(
																MainActivity.this,
																"版本下载中...");
												updateDialog.dismiss();
												downloadDialog
														.show();
												new FileDownloadTask(
														MainActivity.this,
														resp.getVersion_url(),
														CommonUtils.getDownloadPath()
																+ resp.getVersion_num()
																+ ".apk",
														downloadDialog)
														.execute(new Void[] { null });
											}
										});
										updateDialog.setLeftListener(new View.OnClickListener() {

											@Override
											public void onClick(
													View v) {
												// Storing the skipped version hides this prompt
												// until the server reports a different version_num.
												editor.putInt(
														"forget_version",
														resp.getVersion_num());
												editor.commit();
												updateDialog
														.dismiss();
												return;
											}
										});
										if (MainActivity.this != null
												&& !MainActivity.this
														.isFinishing()) {
											updateDialog.show();
										}
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

			}

			// Failure and error are ignored; the app runs on without a prompt.
			@Override
			public void onFailure(String message) {

			}

			@Override
			public void onError(String message) {

			}
		});
	}

	/**
	 * Created in onCreate and shared by both update paths.
	 */
	DownloadProgressDialog downloadDialog;

	public void loadRedPackets(final PaymentResultDialog paymentDialog) {
		// Fetches asset records; the dialog shows the fundavl value of the first record.
		SportsApi.queryAssetRecords(this, "11", "0", 1, 10,
				new RequestCallback() {

					@Override
					public void onSuccess(String response) {
						LogUtils.logDebug("yeqiz", "result == " + response);
						QSportsApplication.isLocationOn = false;
						// Setting isRequesting on success blocks further confirm taps until the
						// dialog is dismissed.
						isRequesting = true;
						JSONArray array = ResponseParser
								.parseAnswerArray(response);
						// Stays empty when there are no records or parsing fails, so the dialog is
						// shown an empty amount.
						String balance = "";
						if (array != null && array.length() > 0) {
							try {
								JSONObject jsonObject = (JSONObject) array
										.get(0);
								Gson gson = new Gson();
								RedPocket7201503 pocket = gson
										.fromJson(
												jsonObject.toString(),
												RedPocket7201503.class);
								balance = pocket.getFundavl();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						paymentDialog.showAmount(balance);
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onFailure(String message) {
						isRequesting = false;
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onError(String message) {
						isRequesting = false;
						ProgressDialogUtil.dismissProgress();
					}
				});
	}

	/**
	 * Assigned in findViews from main_tab_class_button.
	 */
	private ImageButton classTabButton;

}
