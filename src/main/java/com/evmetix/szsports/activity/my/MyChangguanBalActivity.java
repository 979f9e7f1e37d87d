/*
 * Shows the current user's venue balance records in a paged list inside a pull-to-refresh view.
 * onCreate binds the views, builds the adapter over the shared records list and requests page 1. A
 * header pull resets pageNo to 1 and a footer pull advances it, and each then calls loadRecords
 * again. Each response is parsed with Gson; it replaces records on page 1 and is appended on later
 * pages. On error or failure pageNo is stepped back, so the next footer pull asks for the same
 * page again.
 */
package com.evmetix.szsports.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.ShopBalanceAdapter;
import com.evmetix.szsports.entities.Resp8502104;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 场馆余额
 */
public class MyChangguanBalActivity extends BaseActivity{

	private ListView listView;
	ShopBalanceAdapter adapter;
	TextView emptyView;  
	List<Resp8502104> records = new ArrayList<Resp8502104>();  
	/**
	 * Sent as "pagecount" with every request, so each page asks for up to 15 items.
	 */
	private int pageCount = 15; // 每次加载的项目数
	PullToRefreshView refreshView;  
	/**
	 * 1-based page index sent as "pageno"; the refresh listeners and the response callbacks all
	 * read and change it.
	 */
	int pageNo=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_balances);
		QSportsApplication.addActivity(this);

		bindViews();
		showHeaderText("场馆余额信息");
			 
		initAdapter();
		bindRefreshListeners();
	}
	 
	private void bindViews() { 
		emptyView = (TextView) findView(R.id.wallet_tx_empty); 
		refreshView = (PullToRefreshView) findView(R.id.pull_to_refresh_yy); 
		listView = (ListView) findView(R.id.pull_refresh_list);   
	}


	private void initAdapter() {
		pageNo=1; 
		// The adapter is given the records list itself, so later clear and addAll calls followed
		// by notifyDataSetChanged update the list in place.
		adapter = new ShopBalanceAdapter(this,records); 
		listView.setAdapter(adapter); 
		loadRecords();
	}
	
	/**
	 * Requests page pageNo of service 170 for the current user and merges the result into records;
	 * the callbacks read pageNo when the response arrives, not when the request was sent.
	 */
	final void loadRecords() {   
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode170)); 
		params.put("cust_id",QSportsApplication.getCurrentUser().getCust_id());  
		params.put("pageno", pageNo);  
        params.put("pagecount", pageCount);  
		 
		HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode170, new HttpCallback() {

			@Override
			public void onSuccess(String text) { 
				List<Resp8502104> list = new ArrayList<Resp8502104>();
				JSONArray objs = ResponseParser.parseAnswerArray(text);
				// An entry that fails to parse is logged and skipped, so a page can hold fewer
				// records than the server's array.
				for (int i=0;i<objs.length();i++){
					Resp8502104 record = new Resp8502104(); 
					Gson gson=new Gson();  
					try {
						record = gson.fromJson(objs.getJSONObject(i).toString(),Resp8502104.class);
						list.add(record); 
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JSONException e) { 
						e.printStackTrace();
					}  
		            
				}
				// An empty page counts as "no records" only on page 1; on later pages it only
				// shows a toast and leaves the existing rows in place.
				if(list.size()==0){
					if(pageNo==1){
						emptyView.setVisibility(View.VISIBLE); 
					}else{
						ProgressDialogUtil.showToast(MyChangguanBalActivity.this, "没有更多数据");
					} 
				}
				else{
					if(pageNo==1) {
						// Clearing only when the new page is non-empty keeps the old rows if a
						// page-1 refresh returns nothing.
						records.clear();
					} 
					emptyView.setVisibility(View.GONE);
					records.addAll(list); 
					adapter.notifyDataSetChanged();
				}   
                CommonUtils.refreshDelayed(refreshView); 
			}

			@Override
			public void onError(CommonEntity error) {
				// Steps back the footer's increment but never below 1; for example, a failed
				// request for page 3 leaves pageNo at 2.
				if (pageNo > 1) {
					pageNo--;
				}
                CommonUtils.refreshDelayed(refreshView);  
			}

			@Override
			public void onFailure(String message) {       		
				if (pageNo > 1) {
					pageNo--;
				}
				CommonUtils.refreshDelayed(refreshView);  
			}

		});
	}
	
	
	// 绑定刷新事件监听
	private void bindRefreshListeners() {
		refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) { 
				// 停止刷新
					pageNo = 1; 
					loadRecords();
				// Closes the header indicator after one second, whether or not the request has
				// finished.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshView.finishHeaderRefresh();
					}
				}, 1000);
			}
		});

		refreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) { 
				// 加载更多的数据
				pageNo += 1; 
				loadRecords();
			}
		});
	}
}
