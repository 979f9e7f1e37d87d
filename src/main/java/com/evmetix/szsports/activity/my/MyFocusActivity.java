/*
 * Shows a paged, pull-to-refresh list of the accounts a customer follows: the customer in the
 * "custid" extra or, when it is empty, the signed-in user. onCreate picks the adapter flag, wires
 * views and listeners, then loads page 1 through loadFocus. The header pull resets pageNo to 1.
 * The footer pull advances pageNo and sets loadingMore, which makes the success callback append
 * rather than replace, and makes the callbacks undo the page step when a load yields nothing or
 * fails. Removing a row through the adapter sets result code 30 for the caller.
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

public class MyFocusActivity extends BaseActivity {

	PullToRefreshView pullToRefreshView;
	LinearLayout emptyLayout;
	private QListView listView;
	FollowAdapter adapter;
	String tag = "MyFocusActivity";
	// 用于分页查询，表示想要查询的页，默认为第1页
	int pageNo = 1;
	// 每页查询条数
	private int pageCount = 10;
	/**
	 * Passed to the adapter and only mutated in place; each change is followed by
	 * notifyDataSetChanged.
	 */
	List<Resp7101103> follows = new ArrayList<Resp7101103>();
	private String custId;
	/**
	 * True only while a footer-triggered load is pending; each callback resets it to false.
	 */
	boolean loadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_follow);
		setTitleText("关注");
		custId = getIntent().getStringExtra("custid");
		if(TextUtils.isEmpty(custId)){
			custId = QSportsApplication.getCurrentUser().getCust_id();
		}
        // The last FollowAdapter argument is false when the list belongs to the signed-in user and
        // true otherwise; the two callbacks are the same. getCust_id of the current user is called
        // directly here and above, so a current user must be present.
        if (QSportsApplication.getCurrentUser().getCust_id().equals(custId)) {
            adapter = new FollowAdapter(this, follows, new OnItemSelectedListener() {
                        public void onItemSelected(int position) {
                            follows.remove(position);
                            adapter.notifyDataSetChanged();
                            // Result code 30 is set on each removal and reaches a caller that used
                            // startActivityForResult once this screen finishes.
                            setResult(30);
                        }
                    }, false);
        } else {
            adapter = new FollowAdapter(this, follows, new OnItemSelectedListener() {
                        public void onItemSelected(int position) {
                            follows.remove(position);
                            adapter.notifyDataSetChanged();
                            setResult(30);
                        }
                    }, true);
        }
        // findViews must run before setListeners and setAdapter, which use the views it looks up.
        findViews();
		setListeners();
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		loadFocus();
	}

	private void setListeners() {
		pullToRefreshView
				.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						pageNo = 1;
						loadFocus();
					}

				});

		pullToRefreshView
				.setOnFooterRefreshListener(new OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// Advanced before the request; the callbacks step it back when the page is
						// empty or fails, e.g. from page 1 a failed pull sends pageno 2 and
						// returns pageNo to 1.
						pageNo++;
						loadingMore = true;
						loadFocus();
					}

				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
	         public void onItemClick(AdapterView<?> parent, View view,
	                 int position, long id) {
				 // The row's getCust_id is sent as "cust_id"; position indexes follows directly,
				 // so rows and list must stay aligned.
				 String userId = follows.get(position).getCust_id();
				 Intent intent = new Intent();
					intent.setClass(MyFocusActivity.this, MyUserCenterActivity.class);
					intent.putExtra("cust_id", userId);
					startActivity(intent);
	         }

      });		
	}

	private void findViews() {
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		listView = (QListView) findViewById(R.id.focus_list_view);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_focus_empty);
	}

	//取关注列表
	final void loadFocus() {
		// Request for service code 105 with followertype "1" (the fans list sends "2"), the
		// current pageNo and a page size of 10.
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode105);
		params.put("cust_id", custId);
		params.put("followertype" , "1");
		params.put("pageno", pageNo + "");// 当前页码
		params.put("pagecount", pageCount + "");// 每页的条数
		JSONObject jsonObject = CommonUtils.toJsonObject(params);

		HttpReqHelper.request(MyFocusActivity.this, jsonObject,
				ServiceCodes.serviceCode105, new HttpCallback() {
					@Override
					public void onSuccess(String response) {
						// 解析成功
						JSONArray arr = ResponseParser
								.parseAnswerArray(response);
						// Items are converted one by one; one that fails is logged and skipped, so
						// pageFollows can be shorter than the array.
						if (arr != null && arr.length() > 0) {
							List<Resp7101103> pageFollows = new ArrayList<Resp7101103>();
							for (int i = 0; i < arr.length(); i++) {
								Gson gson = new Gson();
								try {
									try {
										Resp7101103 follow = gson.fromJson(arr.get(i)
												.toString(), Resp7101103.class);
										pageFollows.add(follow);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								}
							}

							if (loadingMore) {//上拉加载更多时 
								loadingMore = false;
								if (pageFollows.size() == 0) {//如果返回的列表数量为0，提示没有更多了
									ProgressDialogUtil.showToast(MyFocusActivity.this, getString(R.string.s_no_more_data));
								}
							}else{//不是上拉加载更多，只是简单的刷新
								// A header or initial load replaces the whole list, so page 1
								// never stacks on older rows.
								follows.clear();
							}
							follows.addAll(pageFollows);
							adapter.notifyDataSetChanged();
						} else if (loadingMore) {//上拉加载更多时没有更多数据
							loadingMore = false;
							// Stepping back, e.g. from 3 to 2, makes the next footer pull ask for
							// the same page again; a header load with no data leaves follows as it
							// was.
							pageNo--;
							ProgressDialogUtil.showToast(MyFocusActivity.this, getString(R.string.s_no_more_data));
						}
						CommonUtils.refreshDelayed(pullToRefreshView);
						LogUtils.logDebug(tag, tag
								+ "请求成功");
						ProgressDialogUtil.dismissProgress();
						// Chooses between the empty placeholder and the list by the final size of
						// follows after each successful answer.
						if (follows.size() <= 0) {
							emptyLayout.setVisibility(View.VISIBLE);
							pullToRefreshView.setVisibility(View.GONE);
						} else {
							emptyLayout.setVisibility(View.GONE);
							pullToRefreshView.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onError(CommonEntity error) {
						LogUtils.logDebug(tag, tag
								+ error.msgText);
						// Same rollback as for an empty page, so the failed page number is
						// requested again on the next pull.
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
