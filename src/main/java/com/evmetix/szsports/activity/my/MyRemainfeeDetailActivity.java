/*
 * Lists the balance transaction records for assets type 1 of the current user, ten per page, with
 * pull-to-refresh. A header pull resets pageNo to 1 and a footer pull increments it, then both
 * call loadRecords. On success, page 1 first clears the records list that the adapter shares, and
 * the parsed records are appended to it. On error or failure, pageNo is stepped back by one so the
 * same page can be requested again.
 */
package com.evmetix.szsports.activity.my;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.TradeRecordAdapter;
import com.evmetix.szsports.entities.Resp7201008;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;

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

/**
 * Class: MyRemainfeeDetailActivity Description: 余额明细界面
 */
public class MyRemainfeeDetailActivity extends BaseActivity {
	 PullToRefreshView refreshView;
	private ListView listView;
	TradeRecordAdapter adapter;
	protected String tag = this.getClass().getSimpleName();
	/**
	 * One-based page number; callers change it before loadRecords, and failed requests undo that
	 * change.
	 */
	int pageNo = 1;
	private int pageSize = 10;
	/**
	 * The adapter holds this same list, so it is mutated in place and followed by
	 * notifyDataSetChanged.
	 */
	List<Resp7201008> records = new ArrayList<Resp7201008>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_fee_detail);
		initViews();
		setupRefresh();
		loadRecords();
	}

	final void loadRecords() {
		Map<String, String> map = CommonUtils.buildRequestParams(ServiceCodes.serviceCode74);
		map.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		// A fixed 14-digit start and the current date at length 14 make the range cover all
		// records up to now.
		map.put("starttime", "19000101000000");
		String endTime =  CommonUtils.getCurrentDateByLength(14);
		map.put("endtime", endTime);
		map.put("pageno", pageNo+"");
		map.put("pagecount", pageSize+"");
		map.put("assets_type", "1");

		HttpReqHelper.request(this, CommonUtils.toJsonObject(map), ServiceCodes.serviceCode74,
				new HttpCallback() {
					@Override
					public void onSuccess(String response) {
						// Clearing waits for a successful reply, so a failed page-1 refresh keeps
						// the old rows on screen.
						clearRecordsIfFirstPage();
						refreshView.onHeaderRefreshComplete();
						refreshView.onFooterRefreshComplete();
						JSONArray jsonArray = ResponseParser
								.parseAnswerArray(response);
						// A null or empty array appends nothing but keeps pageNo. For example, a
						// footer pull from 3 to 4 that returns nothing leaves pageNo at 4, so the
						// next pull asks for page 5.
						if(jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								Gson gson = new Gson();
								try {
									Resp7201008 record = gson.fromJson(jsonArray.get(i)
											.toString(), Resp7201008.class);
									// type 14 records are left out of the list
									if (!"14".equals(record.getAssets_type())) {
										records.add(record);
									}
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} 
							
						adapter.notifyDataSetChanged();
						LogUtils.logDebug(tag, tag+"请求成功");
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onError(CommonEntity commonEntity) {
						CommonUtils.refreshDelayed(refreshView);
						LogUtils.logDebug(tag, tag+commonEntity.msgText);
						refreshView.onHeaderRefreshComplete();
						refreshView.onFooterRefreshComplete();
						ProgressDialogUtil.dismissProgress();
						// Undoes the increment. For example, a footer pull from 2 to 3 that fails
						// returns pageNo to 2. A failed header refresh drops 1 to 0, so the next
						// footer pull requests page 1 and clears the list.
						if (pageNo > 0)
							pageNo--;
					}

					@Override
					public void onFailure(String error) {
						CommonUtils.refreshDelayed(refreshView);
						LogUtils.logDebug(tag, tag+error);
						refreshView.onHeaderRefreshComplete();
						refreshView.onFooterRefreshComplete();
						ProgressDialogUtil.dismissProgress();
						if (pageNo > 0)
							pageNo--;
					}
				});
	}

	private void setupRefresh() {
		refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The header pull always restarts from page 1, which makes the success handler
				// replace the list rather than append to it.
				pageNo = 1;
				loadRecords();
			}
		});
		refreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				pageNo++;
				loadRecords();
			}
		});
	}

	private void initViews() {
		setTitleText("余额明细");
		refreshView = (PullToRefreshView) findViewById(R.id.m_pull_refresh_view);
		listView = (ListView) findViewById(R.id.m_lv_fee);
		adapter = new TradeRecordAdapter(this, records);
		listView.setAdapter(adapter);
	}
	/**
	 * Runs at the start of each successful response, before any new records are added.
	 */
	final void clearRecordsIfFirstPage() {
		if(pageNo == 1) records.clear();
	}
}
