/*
 * Shows a competition's sign-up page: a WebView with the event's info page, a list of fee groups
 * to register under, and the current user's own registrations with a pay action. The event comes
 * in either as a serialized Resp8001003 extra or, when that is absent, is fetched by id through
 * loadDetail. loadDetail then starts the same requests that onCreate and onResume would.
 * loadFeeTypes fills the shared feeTypes list, and loadRegistrations rebuilds the registrant rows
 * and sets hasJoined, joinStatus and the order fields, which decide what the join, pay and edit
 * buttons do. Choosing a fee group opens the add-person screen, and pay or add-person results come
 * back through onActivityResult.
 */
package com.evmetix.szsports.activity.games;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.ActivityListAdapter;
import com.evmetix.szsports.entities.Resp8001003;
import com.evmetix.szsports.entities.Resp8001103;
import com.evmetix.szsports.entities.Resp8001204;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.ShareHelper;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.widget.QListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;
import network.UrlConfig;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 赛事报名
 */
public class CompetitionJoinGamesDetialActivity extends BaseActivity {
	QListView registrantList; // 报名详情
	TextView emptyHintText, emptyHintView;
	TextView itemsNameText; // 报名的组别名称
	TextView dateRangeText; // 时间
	TextView registrantCountText; // 已报名中的人
	/**
	 * Event being shown; null until loadDetail succeeds when only an id was passed, and the click
	 * handlers and onResume skip their work while it is null.
	 */
	Resp8001003 game;
	/**
	 * Bound to registrantList in onCreate, but showFeePopup replaces this reference with the
	 * popup's adapter, so later calls through the field reach the popup list instead.
	 */
	ActivityListAdapter adapter;
	/**
	 * Created anew on each showFeePopup call; the popup's click handlers dismiss whichever
	 * instance was built last.
	 */
	PopupWindow feePopup;
	Button actionButton;
	WebView webView;
	ProgressBar progressBar;
	LinearLayout unjoinedLayout; // 未报名界面时
	LinearLayout joinedLayout; // 已报名界面; 支付与编辑
	TextView statusTitle; // 显示赛事模块和状态
	TextView joinButton; // 取消报名或去支付
	private ImageView editButton; // 编辑跳转
	LinearLayout registrantContainer; // 已经报名的内容
	private String gameId; // 赛事的id
	private final int requestPay = 100; // 支付的返回码
	private final int requestAddPerson = 102; // 添加报名成功返回
	private ImageView shareButton;
	/**
	 * Fee groups from loadFeeTypes, passed to every ActivityListAdapter built here; popup
	 * positions index into this list directly.
	 */
	List<Resp8001103> feeTypes = new ArrayList<Resp8001103>();
	/**
	 * Set when a popup row is clicked and sent to the add-person screen as the "fee_type" extra.
	 */
	Resp8001103 selectedFeeType = new Resp8001103(); // 点击的哪一个组别
	/**
	 * True only when the latest loadRegistrations response held at least one record; decides
	 * whether actionButton opens the fee popup or shows the joined summary.
	 */
	boolean hasJoined = false; // 是否已经报名
	/**
	 * Only "2" makes joinButton open payment; taken from the registration records, and set to "1"
	 * after a successful payment result.
	 */
	String joinStatus = "0"; // 订单状态，1已支付2未支付
	/**
	 * Taken from the last record of the loadRegistrations response and passed to the payment
	 * screen together with orderNumber.
	 */
	String orderId; // 订单id
	String orderNumber; // 订单号
	String payMethod;

	/**
	 * Page title; the competitiondetial string is used as the default only on the intent path, and
	 * the event title replaces it when not empty.
	 */
	String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competition_join_games_detial);

		// Either extra may be missing: game wins, and gameId is used only when game is null.
		Intent it = getIntent();
		game = (Resp8001003) it.getSerializableExtra("game");
		gameId = it.getStringExtra("id");
		initViews();
		initListeners();

		showLoadingView(R.id.competition_join_games_detial_root, 50);
		// Created before any request is sent so the loadFeeTypes and loadDetail callbacks have an
		// adapter to notify and configure.
		adapter = new ActivityListAdapter(this, feeTypes);
		registrantList.setAdapter(adapter);

		if (game != null) {
			String activityUrl = game.getActivity_info();
			if (activityUrl != null && !activityUrl.startsWith("http")) {
				activityUrl = "http://" + activityUrl;
			}
			webView.loadUrl(activityUrl);

			loadFeeTypes();
			adapter.setSpreadInfo(game);
			title = this.getResources().getString(R.string.competitiondetial);
			if (!TextUtils.isEmpty(game.getTitle())) {
				title = game.getTitle();
			}
			setTitleText(title);
		}

		// On the id-only path nothing else can fill the page; this progress dialog is closed by
		// loadDetail's callbacks or when the WebView reaches 100%.
		if (game == null) {
			ProgressDialogUtil.showProgress(this, "正在加载，请稍后...", true);
			loadDetail(gameId);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, such as after paying, so the registration state is
		// refreshed; on the id-only path game is still null at the first resume and loadDetail
		// calls loadRegistrations itself.
		if (game != null) {
			loadRegistrations(); // 会显示状态与报名了几个组
		}
	}

	private void initViews() {
		emptyHintText = (TextView) findViewById(R.id.emptyhint);
		emptyHintView = (TextView) findViewById(R.id.imageviewEmptyHint);
		registrantList = (QListView) findViewById(R.id.registrantlist);
		actionButton = (Button) findViewById(R.id.competition_join_games_detial_join);
		webView = (WebView) findViewById(R.id.competition_join_games_detial_webview);
		progressBar = (ProgressBar) findViewById(R.id.progressbar_competition_join_games_detial_detail);

		CommonUtils.configWebView(this, webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the shared progress dialog is dismissed as well, which also closes the
				// one shown by onCreate on the id-only path.
				if (newProgress == 100) {
					progressBar.setProgress(newProgress);
					ProgressDialogUtil.dismissProgress();
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setProgress(newProgress);
				}
			}

		});

		shareButton = (ImageView) findView(R.id.base_icon_right);
		shareButton.setVisibility(View.VISIBLE);
		unjoinedLayout = (LinearLayout) findViewById(R.id.competitionjoingamesdetial_unjointdlayout); // 未报名时
		joinedLayout = (LinearLayout) findViewById(R.id.competitionjoingamesdetial_jointdlayout); // 已报名时
		statusTitle = (TextView) findViewById(R.id.competitionjoingamesdetial_status); // 显示报名的是哪个赛事,哪个状态
		itemsNameText = (TextView) findViewById(R.id.competitionjoingamesdetial_itemsname); // 组别，项目
		dateRangeText = (TextView) findViewById(R.id.competitionjoingamesdetial_daterange); // 时间
		registrantCountText = (TextView) findViewById(R.id.competitionjoingamesdetial_registrant); // 几个报名人
		registrantContainer = (LinearLayout) findViewById(R.id.competitionjoingamesdetial_registrantcontainer);
		joinButton = (TextView) findViewById(R.id.competitionjoingamesdetial_join); // 支付或取消
		editButton = (ImageView) findViewById(R.id.competitionjoingamesdetial_edit);
		// game is non-null here only when it came in the intent; on the id-only path loadDetail
		// sets the date text later.
		if (game != null) {
			dateRangeText.setText(CommonUtils.formatDateTimeNoSeconds(game
					.getStart_datetime())
					+ "至"
					+ CommonUtils.formatDateTimeNoSeconds(game
							.getEnd_datetime()));
			// Statuses 2, 3, 4 and 6, which actionButton reports as started, ended or cancelled,
			// hide the pay/cancel button from the start.
			if ("2".equals(game.getActivity_status())
					|| "3".equals(game.getActivity_status())
					|| "4".equals(game.getActivity_status())
					|| "6".equals(game.getActivity_status())) {
				joinButton.setVisibility(View.GONE);
			}
		}
	}

	private void initListeners() {
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (game == null) {
					return;
				}
				if (!CommonUtils.checkLogin(CompetitionJoinGamesDetialActivity.this)) {
					return;
				}
				// Before joining, statuses 2 through 6 only show a message; any other status dims
				// the window to half opacity and opens the fee popup, whose dismiss listener
				// restores full opacity.
				if (!hasJoined) {
					if ("5".equals(game.getActivity_status())) {
						ProgressDialogUtil.showToast(
								CompetitionJoinGamesDetialActivity.this,
								"活动正在准备中，敬请留意公告。");
					} else if ("6".equals(game.getActivity_status())) {
						ProgressDialogUtil.showToast(
								CompetitionJoinGamesDetialActivity.this, "活动已取消");
					} else if ("4".equals(game.getActivity_status())) {
						ProgressDialogUtil.showToast(
								CompetitionJoinGamesDetialActivity.this, "活动已结束");
					} else if ("3".equals(game.getActivity_status())) {
						ProgressDialogUtil.showToast(
								CompetitionJoinGamesDetialActivity.this, "活动已开始");
					} else if ("2".equals(game.getActivity_status())) {
						ProgressDialogUtil.showToast(
								CompetitionJoinGamesDetialActivity.this, "活动已开始");
					} else {
						setWindowAlpha(0.5F);
						showFeePopup();
					}
				} else { // 进入编辑界面
					// When already joined, the click just brings back the joined summary, undoing
					// what editButton showed.
					unjoinedLayout.setVisibility(View.GONE);
					joinedLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		// 未支付时跳转去支付
		joinButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The condition holds only when joinStatus is "2" (unpaid); for any other value
				// the click does nothing.
				if (!"1".equals(joinStatus) && "2".equals(joinStatus)) { // 去支付
					Intent intent = new Intent();
					intent.setClass(CompetitionJoinGamesDetialActivity.this,
							CompetitionPayActivity.class);
					intent.putExtra("title", game.getTitle());
					intent.putExtra("order_id", orderId);
					intent.putExtra("order_number", orderNumber);
					// requestPay routes the payment outcome to onActivityResult.
					startActivityForResult(intent, requestPay);
				}
			}
		});
		// 编辑跳转
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the not-joined area again; hasJoined stays true, so the next actionButton
				// click returns to the joined layout rather than opening the popup.
				unjoinedLayout.setVisibility(View.VISIBLE);
				joinedLayout.setVisibility(View.GONE);
				actionButton.setText("查看报名信息");
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (game == null) {
					return;
				}
				// Same scheme rule as onCreate; this URL is shared only when the event has no id,
				// otherwise activityDetailUrl followed by the id is used.
				String activityUrl = game.getActivity_info();
				if (activityUrl != null && !activityUrl.startsWith("http")) {
					activityUrl = "http://" + activityUrl;
				}
				// Falls back to the app logo when the event has no spread photo key.
				String imgUrl = UrlConfig.logoUrl;
				if (game.getSpread_photokey() != null) {
					imgUrl = UrlConfig.ossBaseUrl + game.getSpread_photokey();
				}
				String detailUrl = activityUrl;
				if (game.getId() != null) {
					detailUrl = UrlConfig.activityDetailUrl + game.getId();
				}
				OnekeyShare oks = ShareHelper.buildShare(
						CompetitionJoinGamesDetialActivity.this,
						game.getTitle(), game.getDescription(), detailUrl,
						imgUrl);
				oks.setCallback(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int action,
							Throwable t) {
						ProgressDialogUtil.showToast(
								CompetitionJoinGamesDetialActivity.this, "分享失败");
					}

					@Override
					public void onComplete(Platform platform, int action,
							HashMap<String, Object> res) {
						ProgressDialogUtil.showToast(
								CompetitionJoinGamesDetialActivity.this, "分享成功");
						// A completed share is reported through operateFavourite with the event
						// id, "1" and "2"; the callback is null, so its outcome is not handled
						// here.
						RequestHelper.operateFavourite(
								CompetitionJoinGamesDetialActivity.this,
								game.getId(), "1", "2", null);
					}

					@Override
					public void onCancel(Platform platform, int action) {
						ProgressDialogUtil.showToast(
								CompetitionJoinGamesDetialActivity.this, "分享已取消");
					}
				});
				oks.show(CompetitionJoinGamesDetialActivity.this);
			}
		});
	}

	/**
	 * 加载该用户已经报名的信息,会重新刷新状态
	 */
	final void loadRegistrations() {
		// Needs game to be non-null and a current user to read cust_id from; onResume and
		// loadDetail check game before calling.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode97));
		paramMap.put("activity_id", game.getId());
		paramMap.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		HttpReqHelper.request(CompetitionJoinGamesDetialActivity.this, CommonUtils
				.toJsonObject(paramMap), ServiceCodes.serviceCode97,
				new HttpCallback() {
					@Override
					public void onSuccess(String resultJsonStr) {
						LogUtils.logDebug("sportslog", ServiceCodes.serviceCode97
								+ resultJsonStr);
						// Rows are cleared before parsing so each refresh replaces the registrant
						// rows instead of appending to them.
						registrantContainer.removeAllViews();
						if (resultJsonStr != null
								&& !"".equals(resultJsonStr)) {
							JSONArray array = ResponseParser
									.parseAnswerArray(resultJsonStr);
							// No records means not joined: the empty hints show and both summary
							// layouts are hidden.
							if (array == null || array.length() <= 0) {
								hasJoined = false;
								registrantList.setVisibility(View.VISIBLE);
								emptyHintText.setVisibility(View.VISIBLE);
								emptyHintView.setVisibility(View.VISIBLE);
								unjoinedLayout.setVisibility(View.GONE);
								joinedLayout.setVisibility(View.GONE);
							} else {
								hasJoined = true;
								unjoinedLayout.setVisibility(View.VISIBLE);
								joinedLayout.setVisibility(View.VISIBLE);
								Resp8001204 registeredInformation;
								Gson gson = new Gson();
								// Each record adds one row, but joinStatus, the order fields, the
								// items name and the status title are overwritten on each pass, so
								// the last record decides them; records with statuses 1 then 2 end
								// as unpaid with the second record's order id.
								for (int i = 0; i < array.length(); i++) {
									registeredInformation = new Resp8001204();
									try {
										registeredInformation = gson.fromJson(
												array.get(i).toString(),
												Resp8001204.class);
										LinearLayout registrantRow = (LinearLayout) getLayoutInflater()
												.inflate(R.layout.competitionjoingamesdetial_detial,null);
										TextView name = (TextView) registrantRow.findViewById(R.id.competitionjoingamesdetial_name);	// 报名人姓名
										TextView phone = (TextView) registrantRow.findViewById(R.id.competitionjoingamesdetial_phone);// 报名人电话
										TextView fee = (TextView) registrantRow.findViewById(R.id.competitionjoingamesdetial_fee);// 报名费用
										name.setText(registeredInformation.getName());
										phone.setText(registeredInformation.getPhone());
										fee.setText(registeredInformation.getFee());
										// Written on every pass with the full array length, so
										// three records give 你的报名人数:3人.
										registrantCountText.setText("你的报名人数:" + array.length() + "人");
										if ("1".equals(registeredInformation.getJoin_status())) {
											joinStatus = registeredInformation.getJoin_status();
											statusTitle.setText(game.getTitle()+"(已报名)");
											joinButton.setText("取消报名");
											joinButton.setBackgroundResource(R.drawable.btn_main_1);
											unjoinedLayout.setVisibility(View.GONE); // 隐藏掉未报名的界面，只显示编辑
											joinedLayout.setVisibility(View.VISIBLE);// 显示已报名的界面
											joinButton.setVisibility(View.GONE);
										} else if ("2".equals(registeredInformation.getJoin_status())) {
											joinStatus = registeredInformation.getJoin_status();
											statusTitle.setText(game.getTitle()+"(未支付)");
											joinButton.setText("去支付");
											joinButton.setBackgroundResource(R.drawable.btn_main_8);
											// The pay button is shown only while the event is not
											// in status 2, 3, 4 or 6.
											if (!"2".equals(game.getActivity_status())
													&& !"3".equals(game.getActivity_status())
													&& !"4".equals(game.getActivity_status())
													&& !"6".equals(game.getActivity_status())) {
												joinButton.setVisibility(View.VISIBLE);
											}
											unjoinedLayout.setVisibility(View.GONE);
											joinedLayout.setVisibility(View.VISIBLE);
										} else {
											unjoinedLayout.setVisibility(View.VISIBLE);
											joinedLayout.setVisibility(View.GONE);
										}
										orderId = registeredInformation.getOrderid();
										orderNumber = registeredInformation.getOrder_number();
										payMethod = registeredInformation.getPaymethod();
										LogUtils.logDebug("sportslog", "paymethod"	+payMethod);
										itemsNameText.setText(registeredInformation.getItems_name());
										registrantContainer.addView(registrantRow);
									} catch (JsonSyntaxException e) {
										e.printStackTrace();
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							}
						} else {
							hasJoined = false;
							registrantList.setVisibility(View.VISIBLE);
							emptyHintText.setVisibility(View.VISIBLE);
							emptyHintView.setVisibility(View.VISIBLE);
							unjoinedLayout.setVisibility(View.GONE);
							joinedLayout.setVisibility(View.GONE);
						}
					}

					@Override
					public void onError(CommonEntity errorObj) {
						LogUtils.logDebug("sportslog", errorObj.msgText);
					}

					@Override
					public void onFailure(String errorMsg) {
						LogUtils.logDebug("sportslog", errorMsg);
					}
				});
	}

	/**
	 * 获取项目list
	 */
	final void loadFeeTypes() {
		// Needs game to be non-null for its id.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode62));
		paramMap.put("activity_id", game.getId());
		HttpReqHelper.request(CompetitionJoinGamesDetialActivity.this, CommonUtils.toJsonObject(paramMap), ServiceCodes.serviceCode62, new HttpCallback() {
			@Override
			public void onSuccess(String resultJsonStr) {
				LogUtils.logDebug("sportslog", ServiceCodes.serviceCode61 + resultJsonStr);
				List<Resp8001103> list = new ArrayList<Resp8001103>();
				Resp8001103 feeType;
				// Elements that parse are collected in a local list first; an element that throws
				// JSONException is skipped.
				JSONArray array = ResponseParser.parseAnswerArray(resultJsonStr);
				for (int i = 0; i < array.length(); i++) {
					feeType = new Resp8001103();
					Gson gson = new Gson();
					try {
						feeType = gson.fromJson(array.getJSONObject(i).toString(),
								Resp8001103.class);
						list.add(feeType);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Appends to feeTypes instead of replacing it; onCreate and loadDetail each call
				// this once, and only one of them runs per screen.
				feeTypes.addAll(list);
				// Notifies whichever adapter the field currently holds, which is the popup's
				// adapter once showFeePopup has run.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(CommonEntity errorObj) {
				LogUtils.logDebug("sportslog", errorObj.msgText);
			}

			@Override
			public void onFailure(String errorMsg) {
				LogUtils.logDebug("sportslog", errorMsg);
			}
		});
	}

	/**
	 * Builds a new bottom popup over feeTypes on every call; choosing a row opens the add-person
	 * screen, and cancel or dismissal restores the window opacity.
	 */
	final void showFeePopup() {
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.single_list_popup, null);
		ListView feeListView = (ListView) popupView.findViewById(R.id.relativelayout_id_list);
		// Overwrites the field set in onCreate, so registrantList's original adapter is no longer
		// reachable through it.
		adapter = new ActivityListAdapter(this, feeTypes);
		feeListView.setAdapter(adapter);
		feeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// position indexes feeTypes directly, which matches because this list's adapter
				// was built on the same list.
				selectedFeeType = feeTypes.get(position);
				feePopup.dismiss();
				Intent intent = new Intent();
				intent.setClass(CompetitionJoinGamesDetialActivity.this,
						CompetitonAddPersonActivity.class);
				intent.putExtra("fee_type", selectedFeeType);
				intent.putExtra("games", game);
				// requestAddPerson makes onActivityResult close this screen after a successful
				// add.
				startActivityForResult(intent, requestAddPerson);
			}
		});
		Button cancelButton = (Button) popupView
				.findViewById(R.id.relativelayout_id_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				feePopup.dismiss();
			}
		});

		// Full width and 900 pixels tall; being focusable with a background lets outside touches
		// and back dismiss it.
		feePopup = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT,
				900, true);
		feePopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		feePopup.setAnimationStyle(R.style.join_games_detial_anim);
		feePopup.setTouchable(true);
		feePopup.setFocusable(true);
		// Restores the opacity that actionButton lowered before opening the popup, however it is
		// dismissed.
		feePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1F);
			}
		});
		feePopup.update();

		// Anchored at the bottom of the window that holds the join button.
		feePopup.showAtLocation((View) findViewById(R.id.competition_join_games_detial_join),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Changes the opacity of the whole activity window; 0.5 dims it behind the popup and 1
	 * restores it.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A payment result of "1" switches to the paid state locally without a request; onResume,
		// which runs after this, then reloads registrations from the server.
		if (resultCode == RESULT_OK && requestCode == requestPay) {
			if ("1".equals(data.getStringExtra("result"))) {
				joinStatus = "1"; // 标记为已支付的状态
				statusTitle.setText(game.getTitle() + "(已报名)");
				joinButton.setText("取消报名");
				joinButton.setBackgroundResource(R.drawable.btn_main_1);
			}
		} else if (resultCode == RESULT_OK && requestCode == requestAddPerson) { // 报名成功后关闭本页
			// After a person is added this screen closes instead of refreshing.
			finish();
		}
	}

	/**
	 * 获取赛事详情
	 */
	private void loadDetail(String activityId) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode119));
		paramMap.put("id", activityId);
		HttpReqHelper.request(this, CommonUtils.toJsonObject(paramMap), ServiceCodes.serviceCode119, new HttpCallback() {
					@Override
					public void onSuccess(String resultJsonStr) {
						if (resultJsonStr != null
								&& !"".equals(resultJsonStr)) {
							JSONArray array = ResponseParser
									.parseAnswerArray(resultJsonStr);

							Gson gson = new Gson();
							try {
								// Only the first element of the answer array is read; an empty
								// array throws JSONException, which is caught and leaves game
								// null.
								game = gson.fromJson(array.getJSONObject(0)
										.toString(), Resp8001003.class);

								if (game != null) {
									String activityUrl = game
											.getActivity_info();
									if (activityUrl != null
											&& !activityUrl.startsWith("http")) {
										activityUrl = "http://" + activityUrl;
									}
									if (!TextUtils.isEmpty(game.getTitle())) {
										title = game.getTitle();
									}
									setTitleText(title);
									adapter.setSpreadInfo(game);
									webView.loadUrl(activityUrl);
									// game is now set, so the registration and fee requests that
									// onCreate and onResume skipped run here.
									loadRegistrations();
									loadFeeTypes();
									// Dates use formatDateWithDashes here, while the intent path
									// in initViews uses formatDateTimeNoSeconds.
									dateRangeText
											.setText(CommonUtils.formatDateWithDashes(game.getStart_datetime())
													+ "至"
													+ CommonUtils.formatDateWithDashes(game.getEnd_datetime()));
								}
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						// Dismissed after every success response, whether or not parsing produced
						// a game.
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onError(CommonEntity errorObj) {
						LogUtils.logDebug("sportslog", errorObj.msgText);
						// Only onError shows a message to the user; onFailure just logs and closes
						// the dialog.
						ProgressDialogUtil.showToast(
								CompetitionJoinGamesDetialActivity.this, "获取赛事详情失败！");
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onFailure(String errorMsg) {
						LogUtils.logDebug("sportslog", errorMsg);
						ProgressDialogUtil.dismissProgress();
					}
				});
	}
}
