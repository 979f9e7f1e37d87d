/*
 * Lists the signed-in customer's orders page by page with pull-to-refresh and two filter tabs, one
 * for trade type and one for order state. onCreate reads an optional starting state from the
 * intent, builds the views and tabs, binds the listeners, then loads the first page. Every load
 * goes through loadOrders, which reads the shared fields pageNo, tradeType, orderState,
 * evaluateFilter and sportsType. Its success callback fills the orders list that the adapter
 * displays, clearing the list first when pageNo is 1. Filter picks and pull-down reset pageNo to
 * 1, pull-up increments it, and a failed request steps it back; tapping a row opens a detail
 * screen chosen by trade type.
 */
package com.evmetix.szsports.activity.my;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.changguan.StadiumListActivity;
import com.evmetix.szsports.adapter.OrderListAdapter;
import com.evmetix.szsports.entities.Resp6001204;
import com.evmetix.szsports.entities.Resp8601104;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.widget.ExpandTabView;
import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;
import com.evmetix.szsports.widget.QListView;
import com.evmetix.szsports.widget.SingleSelectListener;
import com.evmetix.szsports.widget.ViewSingle;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyOrderActivity extends BaseActivity {
	protected String tag;
	int orderState;
	private BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_history);

		receiver = new MyOrderReceiver(this);
		// Registered here and unregistered in onDestroy; the two calls must stay paired, because
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registerReceiver(receiver, new IntentFilter("UpdateUI"));
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			// 1:待支付 2:支付成功 3:订单完成
			orderState = bundle.getInt("orderstate");
			// State 3 also preselects trade type 7, the type tab's venue-booking option, and sets
			// evaluateFilter to 2 so that loadOrders sends the "evaluate" parameter; initViews
			// then titles both tabs to match.
			if (orderState == 3) {

				tradeType = 7;
				evaluateFilter = 2;
			}
		}

		// Must run before bindListeners and loadOrders, since both dereference refreshView,
		// listView, expandTabView and orderAdapter.
		initViews();

		bindListeners();

		loadOrders(pageNo, tradeType, orderState);
	}

	private void bindListeners() {
		// 刷新事件
		refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Restarting at page 1 makes onSuccess clear the list, so the response replaces
				// the rows instead of adding to them.
				pageNo = 1;
				loadOrders(pageNo, tradeType, orderState);
			}
		});
		// 加载事件
		refreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Incremented before the request; onError and onFailure decrement it again, so a
				// failed page is asked for again on the next pull. Example: at page 2, pulling up
				// requests page 3, and a failure sets pageNo back to 2.
				pageNo++;
				loadOrders(pageNo, tradeType, orderState);
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// position indexes orders directly. This holds only while the adapter shows orders in
				// the same order and with no header rows.
				Resp8601104 order = orders.get(position);
				// 活动报名
				if ("11".equals(order.getTradetype())) {
					// Each branch passes the whole order as the "item" extra; a trade type other
					// than 11, 8 or 7 opens nothing.
					Intent intent = new Intent(MyOrderActivity.this,
							MyGamesOrderDetailActivity.class);
					// 传递值对象
					intent.putExtra("item", order);
					startActivity(intent);
				} else if ("8".equals(order.getTradetype())) { // 优惠卡购买
					Intent intent = new Intent(MyOrderActivity.this,
							MyMemberCardOrderDetailActivity.class);
					// 传递值对象
					intent.putExtra("item", order);
					startActivity(intent);
				} else if ("7".equals(order.getTradetype())) { // 场馆预订
					Intent intent = new Intent(MyOrderActivity.this,
							MyOrderDetailActivity.class);
					// isShowCode is set only for a non-null, non-empty validate code; otherwise
					// the detail screen reads its default of false.
					if (order.getValidatecode() != null
							&& !order.getValidatecode().equals(""))
						// 是否显示消费码
						intent.putExtra("isShowCode", true);
					// 传递值对象
					intent.putExtra("item", order);
					startActivity(intent);
				}
			}
		});

		findViewById(R.id.btn_quick_order).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(MyOrderActivity.this,
								StadiumListActivity.class));

					}
				});
	}

	/**
	 * Position i in this list is the position the type tab reports when its item i is picked,
	 * which is how a pick maps to a trade type.
	 */
	List<Resp6001204> typeOptions = new ArrayList<Resp6001204>();
	// UI控件
	private ViewSingle typeFilter;
	// UI控件
	private ViewSingle stateFilter;

	/**
	 * Set to 2 only when the screen is opened with state 3; any filter pick resets it to 0, which
	 * drops the evaluate parameter.
	 */
	int evaluateFilter = 0;
	int tradeType;

	/**
	 * Sent as "pagecount", the number of orders requested per page.
	 */
	private int pageSize = 10;

	List<Resp8601104> orders = new ArrayList<Resp8601104>();
	int pageNo = 1;

	List<Resp6001204> stateOptions;

	protected int sportsType = 0;

	boolean initialLoad = true;
	/**
	 * The pageNo and tradeType parameters shadow the fields of the same names. The callbacks and
	 * clearOrdersIfFirstPage read and change the fields, so callers pass the current field values
	 * to keep the two in step.
	 */
	final void loadOrders(int pageNo, int tradeType, int orderstate) {

		ProgressDialogUtil.showProgress(this, "正在查询订单信息", true);

		String serviceCode = ServiceCodes.serviceCode60;
		Map<String, String> jsonParams = CommonUtils.buildRequestParams(serviceCode);
		jsonParams.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		jsonParams.put("pageno", String.valueOf(pageNo));
		jsonParams.put("pagecount", String.valueOf(pageSize));
		jsonParams.put("orderstate", String.valueOf(orderstate));
		jsonParams.put("tradetype", String.valueOf(tradeType));
		jsonParams.put("sports_type", sportsType + "");

		// The evaluate parameter is added only for the value 2; for any other value it is left out
		// of the request.
		if (evaluateFilter == 2) {
			jsonParams.put("evaluate", String.valueOf(evaluateFilter));
		}

		HttpReqHelper.request(this, CommonUtils.toJsonObject(jsonParams),
				serviceCode, new HttpCallback() {

					@Override
					public void onSuccess(String result) {

						// Reads the field pageNo, so a page-1 response replaces the list while
						// later pages are appended after it.
						clearOrdersIfFirstPage();
						ProgressDialogUtil.dismissProgress();
						JSONArray ordersJsonArray = ResponseParser.parseAnswerArray(result);

						// A non-empty page reveals the tab bar, which initViews hid. Each element
						// is parsed on its own, so a malformed element is logged and skipped
						// without losing the rest of the page.
						if (ordersJsonArray != null && ordersJsonArray.length() > 0) {
							expandTabView.setVisibility(View.VISIBLE);
							for (int i = 0; i < ordersJsonArray.length(); i++) {
								Gson gson = new Gson();
								Resp8601104 order;
								try {
									order = gson.fromJson(ordersJsonArray.get(i)
											.toString(), Resp8601104.class);
									orders.add(order);
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							listView.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
						} else {
							// An empty later page leaves the rows already loaded on screen; the
							// empty view appears only when nothing has loaded at all.
							if (orders.size() == 0) {
								listView.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
							}
						}

						initialLoad = false;

						// The adapter was built on this same list in initViews, so it must be
						// notified after each change to the list.
						orderAdapter.notifyDataSetChanged();

						LogUtils.logDebug(tag, tag + "请求成功" + orders.toString());
						ProgressDialogUtil.dismissProgress();
						CommonUtils.refreshDelayed(refreshView);

					}

					@Override
					public void onError(CommonEntity entity) {
						LogUtils.logDebug(tag, tag + entity.msgText);
						ProgressDialogUtil.dismissProgress();
						ProgressDialogUtil.showToast(QSportsApplication.getInstance(), "请求失败!");
						CommonUtils.refreshDelayed(refreshView);

						// Undoes the footer's increment, and the guard keeps pageNo from going
						// below 0. Example: a pull-down sets 1, a failure lowers it to 0, and the
						// next pull-up requests page 1 again.
						if (MyOrderActivity.this.pageNo > 0) {
							MyOrderActivity.this.pageNo--;
						}

						ProgressDialogUtil.showToast(getApplicationContext(), "查询失败," + entity.msgText);

					}

					@Override
					public void onFailure(String errMsg) {
						LogUtils.logDebug(tag, tag + errMsg);
						ProgressDialogUtil.dismissProgress();
						CommonUtils.refreshDelayed(refreshView);
						ProgressDialogUtil.showToast(QSportsApplication.getInstance(), "请求连接超时,请重试!");

						if (MyOrderActivity.this.pageNo > 0) {
							MyOrderActivity.this.pageNo--;
						}

						ProgressDialogUtil.showToast(getApplicationContext(), "查询失败," + errMsg);

					}
				});

	}

	protected void clearOrdersIfFirstPage() {
		if (pageNo == 1) {
			orders.clear();
		}
	}

	// 滚动加载
	// UI控件
	PullToRefreshView refreshView;
	// UI控件
	ListView listView;
	/**
	 * Built on the orders list itself, so a change to that list shows after notifyDataSetChanged.
	 */
	protected OrderListAdapter orderAdapter;
	// UI控件
	RelativeLayout emptyView;

	private ArrayList<View> tabViews = new ArrayList<View>();
	private ArrayList<String> tabTitles = new ArrayList<String>();


	/**
	 * The tab bar stays hidden until a non-empty page arrives. Tab index 0 is the type filter and
	 * index 1 the state filter, matching the order initTabs adds them in.
	 */
	private void initViews() {
		setTitleText("我的订单");
		expandTabView = (ExpandTabView) this.findViewById(R.id.expandtab_view);
		expandTabView.setVisibility(View.GONE);
		initTabs();

		if (orderState == 1) {
			expandTabView.setTabTitle("待支付", 1);
		} else if (orderState == 2) {
			expandTabView.setTabTitle("支付成功", 1);
		} else if (orderState == 3) {
			expandTabView.setTabTitle("场馆预定", 0);
			expandTabView.setTabTitle("订单完成", 1);
		}

		refreshView = (PullToRefreshView) this.findViewById(R.id.pullToRefreshView1);
		listView = (QListView) this.findViewById(R.id.lvOrderHistory);

		orderAdapter = new OrderListAdapter(this, orders);
		listView.setAdapter(orderAdapter);

		emptyView = (RelativeLayout) this.findViewById(R.id.rlEmpty);

	}

	// tab条件筛选控件
	ExpandTabView expandTabView;

	/**
	 * If either filter builder throws, the exception is only logged and both entries are still
	 * added, in type then state order, which sets the tab indexes 0 and 1.
	 */
	private void initTabs() {
		tabViews.clear();
		tabTitles.clear();
		try {
			// 订单类型
			initTypeFilter();

			initStateFilter();

		} catch (Exception e) {
			e.printStackTrace();
		}

		tabViews.add(typeFilter);
		tabViews.add(stateFilter);

		tabTitles.add("订单类型");
		tabTitles.add("订单状态");

		expandTabView.setTabViews(tabTitles, tabViews);
	}

	/**
	 * Positions 0 to 3 map to trade types 0 (the "不限" option), 7, 8 and 11, the same codes the row
	 * click handler branches on.
	 */
	private void initTypeFilter() {
		Resp6001204 anyTypeOption = new Resp6001204();
		anyTypeOption.setItem("不限");
		anyTypeOption.setIval(0);
		Resp6001204 bookingOption = new Resp6001204();
		bookingOption.setItem("场馆预订");
		bookingOption.setIval(7);

		Resp6001204 cardOption = new Resp6001204();
		cardOption.setItem("优惠卡购买");
		cardOption.setIval(8);

		Resp6001204 signUpOption = new Resp6001204();
		signUpOption.setItem("活动报名");
		signUpOption.setIval(11);

		typeOptions.add(anyTypeOption);
		typeOptions.add(bookingOption);
		typeOptions.add(cardOption);
		typeOptions.add(signUpOption);

		typeFilter = new ViewSingle(this, CommonUtils.getItemNames(typeOptions),
				CommonUtils.getItemNames(typeOptions));

		typeFilter.setOnSelectListener(new SingleSelectListener() {

			@Override
			public void onItemSelected(String code, String value,
					int pos, int colGroupIndex) {

				evaluateFilter = 0;
				// Picking position 2, "优惠卡购买", sets tradeType to 8. The evaluate filter is cleared
				// and paging restarts at 1, so the old rows are replaced.
				tradeType = typeOptions.get(pos).getIval();
				pageNo = 1;

				loadOrders(pageNo, tradeType, orderState);

				expandTabView.setTabTitle(value, 0);
				expandTabView.closeTabs();

			}
		});

	}

	private void initStateFilter() {

		// Positions reported by the state tab index this list directly, so its order must match
		// the names given to the ViewSingle.
		stateOptions = CommonUtils.getItemsWithAll("orderstate", true);

		stateFilter = new ViewSingle(MyOrderActivity.this,
				CommonUtils.getItemNames(stateOptions),
				CommonUtils.getItemNames(stateOptions));

		stateFilter.setOnSelectListener(new SingleSelectListener() {

			@Override
			public void onItemSelected(String code, String value,
					int pos, int colGroupIndex) {

				evaluateFilter = 0;

				// The pick's ival becomes the orderstate sent by every later load, including
				// refreshes and further pages.
				orderState = stateOptions.get(pos).getIval();
				pageNo = 1;

				expandTabView.setTabTitle(value, 1);

				loadOrders(pageNo, tradeType, orderState);

				expandTabView.closeTabs();
			}
		});

	}

	@Override
	protected void onDestroy() {
		// expandTabView is null if onCreate failed before initViews assigned it.
		if (expandTabView != null) {
			expandTabView.closeTabs();
		}

		unregisterReceiver(receiver);

		super.onDestroy();
	}

}
