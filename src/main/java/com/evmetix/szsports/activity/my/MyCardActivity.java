/*
 * Lists the current user's member cards page by page in a pull-to-refresh list. loadCards builds
 * service request 109 with the user's cust_id, the current pageNo and a page size of 10. It parses
 * each answer record into Resp8401104, then either replaces the cards (first load or header
 * refresh) or appends to them (footer load). The adapter wraps this same cards list, so changes
 * show after notifyDataSetChanged. pageNo and loadingMore are shared between the refresh listeners
 * and the request callbacks: a footer pull advances pageNo, and failed or empty responses roll it
 * back.
 */
package com.evmetix.szsports.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import network.CommonEntity;
import network.HttpCallback;
import network.ResponseParser;
import network.ServiceCodes;
import network.HttpReqHelper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.MemberCardAdapter;
import com.evmetix.szsports.entities.Resp8401104;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;
import com.evmetix.szsports.widget.QListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MyCardActivity extends BaseActivity {
	String TAG = "MyCardActivity";
	PullToRefreshView refreshView;
	private QListView listView;
	int pageNo = 1;
	private int pageSize = 10;
	MemberCardAdapter adapter;
	LinearLayout contentLayout;
	RelativeLayout emptyLayout;
	/**
	 * The adapter holds this list object, so it has to be changed in place and never reassigned.
	 */
	List<Resp8401104> cards = new ArrayList<Resp8401104>();
	boolean firstLoad = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycard);
		getWindow().setBackgroundDrawableResource(R.drawable.mycard_bg);
		setTitleText(getResources().getString(R.string.card_manager));
		initViews();
		setRefreshListeners();
		QSportsApplication.addActivity(this);
		adapter = new MemberCardAdapter(this, cards);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		loadCards();
	}
	
	/**
	 * This is true only from a footer pull until its response arrives, and it decides between
	 * appending and replacing.
	 */
	boolean loadingMore = false;
	
	private void setRefreshListeners() {
		
		refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The list is cleared before the request, so stale cards disappear at once while
				// page 1 reloads.
				pageNo = 1;
				cards.clear();
				adapter.notifyDataSetChanged();
				loadCards();
			}
		});
		refreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// pageNo advances before the request. For example, on page 2 a pull requests page
				// 3, and an empty or failed answer sets it back to 2.
				pageNo++;
				loadingMore  = true;
				loadCards();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
	}
	
	final void loadCards() {
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode109);
		// A current user must exist here, since its cust_id is read without a check.
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("membercard_type", "0");
		params.put("membercard_state", "0");
		params.put("phone", "");
		params.put("pageno", pageNo+"");
		params.put("pagecount", pageSize+"");
		
		HttpReqHelper.request(MyCardActivity.this, CommonUtils
				.toJsonObject(params), ServiceCodes.serviceCode109,
				new HttpCallback() {
			
			@Override
			public void onSuccess(String response) {
				emptyLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				JSONArray answerSet = ResponseParser
						.parseAnswerArray(response);
				// For example, a refresh answer with 10 records clears the cards and refills them
				// with those 10. A record that fails to parse is skipped, not fatal.
				if (answerSet != null && answerSet.length() > 0) {
					List<Resp8401104> pageCards = new ArrayList<Resp8401104>();
					for (int i = 0; i < answerSet.length(); i++) {
						Gson gson = new Gson();
						try {
							pageCards.add(gson.fromJson(answerSet.get(i).toString(),Resp8401104.class));
						} catch (JSONException e) {
							e.printStackTrace();
						}catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
					if(loadingMore){
						loadingMore = false;
						// pageCards can be empty here only when every returned record failed to
						// parse.
						if(pageCards.size() == 0){
							ProgressDialogUtil.showToast(MyCardActivity.this,getString(R.string.no_more_news));
						}
					}else{
						cards.clear();
					}
					cards.addAll(pageCards);
				} else {
					// On a null or empty answer, a footer load rolls pageNo back. The empty view
					// replaces the content only if no cards are left at all.
					if(loadingMore){
						loadingMore = false;
						pageNo--;
					}
					if(cards.size() == 0){
						emptyLayout.setVisibility(View.VISIBLE);
						contentLayout.setVisibility(View.GONE);
					}
				}
				adapter.notifyDataSetChanged();
				firstLoad = false;
				LogUtils.logDebug(TAG, TAG + "请求成功");
				ProgressDialogUtil.dismissProgress();
				CommonUtils.refreshDelayed(refreshView);
			}
			
			@Override
			public void onError(CommonEntity result) {
				// Both failure paths only roll back a pending footer load and close the progress
				// and refresh indicators; the cards and layout visibility stay as they were.
				LogUtils.logDebug(TAG, TAG + result.msgText);
				if(loadingMore){
					loadingMore = false;
					pageNo--;
				}
				ProgressDialogUtil.dismissProgress();
				CommonUtils.refreshDelayed(refreshView);
			}
			
			@Override
			public void onFailure(String errors) {
				LogUtils.logDebug(TAG, TAG + errors);
				if(loadingMore){
					loadingMore = false;
					pageNo--;
				}
				ProgressDialogUtil.dismissProgress();
				CommonUtils.refreshDelayed(refreshView);
			}
		});
	}
	
	private void initViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.pulltorefresh);
		listView = (QListView) findViewById(R.id.list);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		emptyLayout = (RelativeLayout) findViewById(R.id.load_exception_view);
	}
	
}
