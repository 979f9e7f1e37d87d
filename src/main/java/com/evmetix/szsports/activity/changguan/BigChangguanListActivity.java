/*
 * Shows a paged, pull-to-refresh list of either large venues or physical-fitness testing
 * institutions, chosen once from the intent's is_large_venues extra. initData sets the mode, wires
 * the views and listeners, binds the adapter to the shared stadiums list and loads page 1.
 * Pull-down reloads page 1 and pull-up asks for the next page. Each reply either replaces the list
 * (page 1) or extends it, and the pageNo field is stepped back when a later page fails. Only in
 * large-venue mode does tapping a row open StadiumDetailActivity.
 */
package com.evmetix.szsports.activity.changguan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.StadiumAdapter;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 大型场馆或体质检测机构列表
 */
public class BigChangguanListActivity extends BaseActivity {
	/**
	 * Shown only when the first page comes back empty, and hidden as soon as any page returns
	 * rows.
	 */
	TextView emptyView;
	private PullToRefreshView refreshView;
	private ListView listView;
	StadiumAdapter adapter;
	/**
	 * Backing list shared with the adapter; replies change it in place and then notify the
	 * adapter, so it must not be reassigned.
	 */
	List<StadiumEntity> stadiums = new ArrayList<StadiumEntity>();
	/**
	 * Last requested page, counted from 1; it is moved before each request and rolled back by the
	 * error callbacks.
	 */
	int pageNo = 1;
	String searchText;
	/**
	 * True only for kind 2; it decides the header, the filter field sent to the server and whether
	 * rows are clickable.
	 */
	boolean largeVenues;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_changguan_list);
		initData();
	}

	private void initData() {
		// Kind 1 selects fitness testing institutions and kind 2 large venues; any other value,
		// including the default 0, leaves largeVenues false and sets no header text.
		int listKind = getIntent().getIntExtra("is_large_venues", 0);
		if (listKind == 1) {
			largeVenues = false;
			showHeaderText("体质检测机构列表");
		} else if (listKind == 2) {
			largeVenues = true;
			showHeaderText("大型场馆列表");
		}
		// Order matters here: setListeners reads largeVenues and the views found here, so both
		// must be set first.
		findViews();
		setListeners();
		adapter = new StadiumAdapter(this, stadiums);
		listView.setAdapter(adapter);
		loadStadiums(this, searchText, pageNo);
	}

	private void setListeners() {
		refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				pageNo = 1;
				loadStadiums(BigChangguanListActivity.this, searchText, pageNo);
			}
		});
		refreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				pageNo++;
				loadStadiums(BigChangguanListActivity.this, searchText, pageNo);
			}
		});
		// Registered only in large-venue mode, so rows of the institution list do nothing when
		// tapped.
		if (largeVenues) {
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					StadiumEntity stadium = (StadiumEntity) adapter.getItem(position);
					Intent intent = new Intent(BigChangguanListActivity.this,
							StadiumDetailActivity.class);
					intent.putExtra("stadium", stadium);
					startActivity(intent);
				}
			});
		}
	}

	private void findViews() {
		refreshView = (PullToRefreshView) findView(R.id.refresh_view);
		listView = (ListView) findView(R.id.lv_content);
		emptyView = (TextView) findView(R.id.tv_empty);
	}

	/**
	 * Builds the service-15 request for one page of 20 rows and handles the reply; the pageNo
	 * parameter is the page asked for and shadows the field, and the callbacks compare the two to
	 * see whether a newer request has moved the field.
	 */
	final void loadStadiums(Context context, String searchText, final int pageNo) {
		ProgressDialogUtil.showProgress(context, "努力加载中，请稍后...", true);
		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode15));
		requestParams.put("radius", 5500000);
		// The city's coordinates are used only when neither is the string "0"; for example, a city
		// with longitude "0" falls back to the current region's coordinates for both lng and lat.
		if (!"0".equals(QSportsApplication.getInstance().getCurrentCity()
				.getCityLongitude())
				&& !"0".equals(QSportsApplication.getInstance().getCurrentCity()
						.getCityLatitude())) {
			requestParams.put("lng", QSportsApplication.getInstance()
					.getCurrentCity().getCityLongitude());
			requestParams.put("lat", QSportsApplication.getInstance()
					.getCurrentCity().getCityLatitude());
		} else {
			requestParams.put("lng", QSportsApplication.getInstance()
					.getCurrentRegion().getLongitude());
			requestParams.put("lat", QSportsApplication.getInstance()
					.getCurrentRegion().getLatitude());
		}
		if (!TextUtils.isEmpty(searchText)) {
			requestParams.put("textname", searchText);
		}
		requestParams.put("region_code", QSportsApplication.getInstance()
				.getCurrentRegion().getRegion_code());
		requestParams.put("pageno", pageNo);
		requestParams.put("pagecount", 20);
		// Exactly one filter flag is sent, with value 2 either way: large_venues in large-venue
		// mode, support_detect otherwise.
		if (largeVenues) {
			requestParams.put("large_venues", 2);
		} else {
			requestParams.put("support_detect", 2);
		}
		HttpReqHelper.request(context, CommonUtils.toJsonObject(requestParams),
				ServiceCodes.serviceCode15, new HttpCallback() {
					@Override
					public void onSuccess(String answer) {
						// A page-1 reply replaces the list, so a pull-down refresh drops
						// previously loaded pages before appending.
						if (pageNo == 1) {
							stadiums.clear();
						}
						ProgressDialogUtil.dismissProgress();
						JSONArray jsonArray = ResponseParser.parseAnswerArray(answer);
						Gson gson = new Gson();
						Type type = new TypeToken<List<StadiumEntity>>() {
						}.getType();
						if (jsonArray != null && jsonArray.length() > 0) {
							emptyView.setVisibility(View.GONE);
							List<StadiumEntity> listNew = gson.fromJson(
									jsonArray.toString(), type);
							stadiums.addAll(listNew);
						} else {
							// An empty first page means no results at all and shows the empty
							// view; an empty later page only toasts that there is no more data.
							if (pageNo == 1) {
								emptyView.setVisibility(View.VISIBLE);
							} else {
								ProgressDialogUtil.showToast(BigChangguanListActivity.this,
										"没有更多数据!");
							}
						}
						adapter.notifyDataSetChanged();
						stopRefresh();

					}

					@Override
					public void onError(CommonEntity answer) {
						// Undo the footer's increment only if this was a later page and no other
						// request has changed pageNo since; for example, a failed page 3 returns
						// the field to 2, so the next pull-up asks for page 3 again.
						if (pageNo > 1 && BigChangguanListActivity.this.pageNo == pageNo) {
							BigChangguanListActivity.this.pageNo--;
						}
						stopRefresh();
						ProgressDialogUtil.dismissProgress();
						ProgressDialogUtil.showToast(BigChangguanListActivity.this, "请求失败-"
								+ answer.msgText);
					}

					@Override
					public void onFailure(String answer) {
						if (pageNo > 1 && BigChangguanListActivity.this.pageNo == pageNo) {
							BigChangguanListActivity.this.pageNo--;
						}
						stopRefresh();
						ProgressDialogUtil.dismissProgress();
						ProgressDialogUtil.showToast(BigChangguanListActivity.this, "请求错误!");
					}
				});
	}

	/**
	 * Ends both the header and footer animations, since the callbacks do not track which gesture
	 * started the request.
	 */
	final void stopRefresh() {
		if (refreshView != null) {
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
		}
	}

}
