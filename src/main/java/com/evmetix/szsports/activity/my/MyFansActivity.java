/*
 * Shows a paged, pull-to-refresh list of the followers of one customer: the customer whose id
 * arrives as the "custid" extra, or the signed-in user when that extra is empty. onCreate wires
 * the views, the adapter and the listeners, then calls loadFans for page 1. Pulling the header
 * resets pageNo to 1 and reloads. Pulling the footer advances pageNo and sets loadingMore, which
 * makes the success callback append rather than replace, and makes the callbacks undo the page
 * step when nothing arrives or the request fails. Tapping a row opens the user center of that
 * follower.
 */
package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.FollowAdapter;
import com.evmetix.szsports.adapter.OnItemSelectedListener;
import com.evmetix.szsports.entities.Resp7101103;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;
import com.evmetix.szsports.widget.QListView;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFansActivity extends BaseActivity {

	PullToRefreshView pullToRefreshView;
	LinearLayout emptyLayout;
	private QListView listView;
	FollowAdapter adapter;
	String tag = "MyFansActivity";
	// 用于分页查询，表示想要查询的页，默认为第1页
	int pageNo = 1;
	// 每页查询条数
	private int pageCount = 10;
	/**
	 * Passed to the adapter and only mutated in place, never reassigned; each change is followed
	 * by notifyDataSetChanged.
	 */
	List<Resp7101103> fans = new ArrayList<Resp7101103>();
	private String custId;
	/**
	 * True only while a footer-triggered load is pending; each callback resets it to false.
	 */
	boolean loadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_fans);
		setTitleText("粉丝");
		custId = getIntent().getStringExtra("custid");
		if(TextUtils.isEmpty(custId)){
			custId = QSportsApplication.getCurrentUser().getCust_id();
		}
		findViews();
		setListeners();
		// When the adapter reports a position, that entry is removed from fans locally and the
		// list redrawn; no reload is made.
		adapter = new FollowAdapter(this, fans, new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int position) {
				fans.remove(position);
				adapter.notifyDataSetChanged();
			}
		},true);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		loadFans();
	}

	private void findViews() {
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		listView = (QListView) findViewById(R.id.pullToRefreshListView);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
	}

	private void setListeners() {
		pullToRefreshView
				.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						pageNo = 1;
						loadFans();
					}

				});

		pullToRefreshView
				.setOnFooterRefreshListener(new OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// Advanced before the request so loadFans asks for the next page. The
						// callbacks step it back when that page is empty or fails, so a later pull
						// retries the same page: from page 2 a failed pull sends pageno 3 and
						// leaves pageNo at 2 again.
						pageNo++;
						loadingMore = true;
						loadFans();
					}

				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
	         public void onItemClick(AdapterView<?> parent, View view,
	                 int position, long id) {
				 // Position indexes fans directly, so the list and the adapter rows must stay
				 // aligned; the follower's id is sent as the "cust_id" extra.
				 String userId = fans.get(position).getFollower_cust_id();
				 Intent intent = new Intent();
					intent.setClass(MyFansActivity.this, MyUserCenterActivity.class);
					intent.putExtra("cust_id", userId);
					startActivity(intent);
	         }

        });
	}
	//取粉丝列表
		final void loadFans() {
			// Request for service code 105 with followertype "2" (the follow list sends "1"), the
			// current pageNo and a page size of 10.
			Map<String, String> params = CommonUtils
					.buildRequestParams(ServiceCodes.serviceCode105);
			params.put("cust_id", custId);
			params.put("followertype" , "2");
			params.put("pageno", pageNo + "");// 当前页码
			params.put("pagecount", pageCount + "");// 每页的条数
			JSONObject jsonObject = CommonUtils.toJsonObject(params);

			HttpReqHelper.request(MyFansActivity.this, jsonObject,
					ServiceCodes.serviceCode105, new HttpCallback() {
						@Override
						public void onSuccess(String response) {
							// 解析成功
							JSONArray arr = ResponseParser
									.parseAnswerArray(response);
							// Items are converted one by one; an item that fails is logged and
							// skipped, so pageFans can hold fewer than arr.length() entries.
							if (arr != null && arr.length() > 0) {
								List<Resp7101103> pageFans = new ArrayList<Resp7101103>();
								for (int i = 0; i < arr.length(); i++) {
									Gson gson = new Gson();
									try {
										try {
											Resp7101103 fan = gson.fromJson(arr.get(i)
													.toString(), Resp7101103.class);
											pageFans.add(fan);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									} catch (JsonSyntaxException e) {
										e.printStackTrace();
									}
								}

								if (loadingMore) {//上拉加载更多时 
									loadingMore = false;
									// An array that reached here is non-empty, so pageFans is
									// empty only when every item failed to parse.
									if (pageFans.size() == 0) {//如果返回的列表数量为0，提示没有更多了
										ProgressDialogUtil.showToast(MyFansActivity.this, getString(R.string.s_no_more_data));
									}
								}else{//不是上拉加载更多，只是简单的刷新
									// A header or initial load replaces the whole list, so page 1
									// never stacks on older rows.
									fans.clear();
								}
								fans.addAll(pageFans);
								adapter.notifyDataSetChanged();
							} else if (loadingMore) {
								loadingMore = false;
								pageNo--;
								ProgressDialogUtil.showToast(MyFansActivity.this, getString(R.string.s_no_more_data));
							}
							LogUtils.logDebug(tag, tag
									+ "请求成功");
							ProgressDialogUtil.dismissProgress();
							// Chooses between the empty placeholder and the list by the final size
							// of fans after each successful answer.
							if (fans.size() <= 0) {
								emptyLayout.setVisibility(View.VISIBLE);
								pullToRefreshView.setVisibility(View.GONE);
							} else {
								emptyLayout.setVisibility(View.GONE);
								pullToRefreshView.setVisibility(View.VISIBLE);
							}
							CommonUtils.refreshDelayed(pullToRefreshView);
						}

						@Override
						public void onError(CommonEntity error) {
							LogUtils.logDebug(tag, tag
									+ error.msgText);
							// Same rollback as for an empty page, so the failed page number is
							// asked for again on the next pull.
							if (loadingMore) {
								loadingMore = false;
								pageNo--;
							}
							ProgressDialogUtil.dismissProgress();
							CommonUtils.refreshDelayed(pullToRefreshView);
							ProgressDialogUtil.showToast(getApplicationContext(),
									"查询失败,"+error.msgText);
						}

						@Override
						public void onFailure(String error) {
							// 网络请求失败
							LogUtils.logDebug(tag, tag
									+ error);
							if (loadingMore) {
								loadingMore = false;
								pageNo--;
							}
							ProgressDialogUtil.dismissProgress();
							CommonUtils.refreshDelayed(pullToRefreshView);
							ProgressDialogUtil.showToast(getApplicationContext(),
									"查询失败,"+error);
						}
					});
		}

}
