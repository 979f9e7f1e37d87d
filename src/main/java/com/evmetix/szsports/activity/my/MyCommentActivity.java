/*
 * Shows the current user's comments as a paged, pull-to-refresh list, and opens the commented
 * object when a row is tapped. onCreate builds the views, wires the listeners and fetches page 1.
 * A header pull resets pageNo to 1 and a footer pull increments it; both call loadComments. Its
 * success callback clears the shared comments list on page 1, appends the parsed rows and notifies
 * the adapter that wraps that same list. A tapped row is routed by its object type to loadStadium
 * or loadTrend, which each fetch one record and start a detail activity with it.
 */
package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.changguan.StadiumDetailActivity;
import com.evmetix.szsports.adapter.CommentAdapter;
import com.evmetix.szsports.entities.Resp7101404;
import com.evmetix.szsports.entities.Resp7101802;
import com.evmetix.szsports.entities.StadiumEntity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCommentActivity extends BaseActivity {

	/**
	 * Runtime simple class name, prefixed to every debug log message written by the callbacks.
	 */
	protected String logTag = getClass().getSimpleName();

	CommentAdapter commentAdapter;
	PullToRefreshView pullRefreshView;
	LinearLayout dataLayout;
	RelativeLayout emptyLayout;
	private ListView listView;
	/**
	 * 1-based page sent as "pageno". A header pull resets it, a footer pull increments it, and a
	 * failed request decrements it.
	 */
	int pageNo = 1;

	/**
	 * Rows per page, sent as "pagecount".
	 */
	private int pageCount = 10;

	/**
	 * The same list instance is handed to commentAdapter, so it is mutated in place and list
	 * positions index it directly on item clicks.
	 */
	List<Resp7101404> comments = new ArrayList<Resp7101404>();
	/**
	 * Only the first response may switch to the empty layout. A later empty page, such as a footer
	 * pull past the last page, leaves the current list showing.
	 */
	boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_comment);
		setTitleText("我的评论");
		initViews();
		initListeners();
		// Runs after initViews and initListeners because the callbacks touch the views and the
		// adapter those two methods set up.
		loadComments();
	}

	private void initViews() {
		pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		listView = (ListView) findViewById(R.id.listView);
		commentAdapter = new CommentAdapter(this, comments);
		listView.setAdapter(commentAdapter);
		dataLayout = (LinearLayout) findViewById(R.id.data_layout);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
	}

	private void initListeners() {
		pullRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				pageNo = 1;
				loadComments();
			}
		});
		pullRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				pageNo++;
				loadComments();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes comments directly because the adapter was built on this list.
				Resp7101404 comment = comments.get(position);
				handleCommentClick(comment);
			}
		});
	}

	/** 点击该条评论 */
	protected void handleCommentClick(Resp7101404 comment) {
		// The type must be present and non-empty before it is parsed as an int.
		if (comment != null && comment.getObjtype() != null && !"".equals(comment.getObjtype())) {
			// Type 1 opens a stadium and type 7 opens a personal trend. Any other type does
			// nothing.
			switch (Integer.parseInt(comment.getObjtype())) {

			case 1:// 场馆
				loadStadium(comment.getObjid());
				break;
			case 7:
				loadTrend(comment.getObjid());// 个人动态
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 查询评论列表
	 */
	final void loadComments() {
		ProgressDialogUtil.showProgress(this, "正在查询评论信息", true);
		// Base request parameters for service code 73, extended with the user id and the paging
		// values.
		Map<String, String> map = CommonUtils.buildRequestParams(ServiceCodes.serviceCode73);
		map.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		map.put("pageno", pageNo + "");
		map.put("pagecount", pageCount + "");
		HttpReqHelper.request(this, CommonUtils.toJsonObject(map), ServiceCodes.serviceCode73, new HttpCallback() {

			@Override
			public void onSuccess(String response) {

				JSONArray array = ResponseParser.parseAnswerArray(response);

				// The list is cleared only for page 1, so a header pull replaces the rows and a
				// footer pull appends to them. The old rows stay visible until the response
				// arrives.
				if (pageNo == 1) {
					comments.clear();
				}

				if (array != null && array.length() > 0) {// 数据不为空
					emptyLayout.setVisibility(View.GONE);
					dataLayout.setVisibility(View.VISIBLE);

					for (int i = 0; i < array.length(); i++) {
						Gson gson = new Gson();
						try {
							Resp7101404 comment;
							try {
								// array.get can throw JSONException and fromJson can throw
								// JsonSyntaxException. Either one skips only that row, and the
								// loop continues.
								comment = gson.fromJson(array.get(i).toString(), Resp7101404.class);
								comments.add(comment);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
				} else if (array != null && array.length() == 0 && firstLoad) {
					emptyLayout.setVisibility(View.VISIBLE);
					dataLayout.setVisibility(View.GONE);
				}
				firstLoad = false;
				// The adapter is notified even when nothing was appended, so a page-1 clear still
				// reaches the screen.
				commentAdapter.notifyDataSetChanged();
				// Both indicators are stopped, since the callback does not know which pull started
				// the request.
				pullRefreshView.onHeaderRefreshComplete();
				pullRefreshView.onFooterRefreshComplete();
				LogUtils.logDebug(logTag, logTag + "请求成功");
				ProgressDialogUtil.dismissProgress();

			}

			@Override
			public void onError(CommonEntity errorBean) {
				LogUtils.logDebug(logTag, logTag + errorBean.msgText);
				ProgressDialogUtil.dismissProgress();
				CommonUtils.refreshDelayed(pullRefreshView);
				// Undoes a footer pull's increment, e.g. a failed request for page 3 resets pageNo
				// to 2. The guard keeps it from going below 0.
				if (pageNo > 0) {
					pageNo--;
				}
				ProgressDialogUtil.showToast(getApplicationContext(), "查询失败," + errorBean.msgText);
			}

			@Override
			public void onFailure(String reason) {
				LogUtils.logDebug(logTag, logTag + reason);
				ProgressDialogUtil.dismissProgress();
				CommonUtils.refreshDelayed(pullRefreshView);
				if (pageNo > 0) {
					pageNo--;
				}

				ProgressDialogUtil.showToast(getApplicationContext(), "查询失败," + reason);
			}

		});
	}

	/**
	 * 根据场馆ID查询场馆详细信息
	 */
	private void loadStadium(final String stadiumId) {
		ProgressDialogUtil.showProgress(this, "正在查询场馆", true);
		Map<String, String> params = new HashMap<String, String>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode21));
		// The stadium id is sent under the key "cust_id".
		params.put("cust_id", stadiumId);
		HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode21, new HttpCallback() {

			// Stays null if parsing fails, which leads to the "may be offline or deleted" toast.
			private StadiumEntity stadium;

			@Override
			public void onSuccess(String response) {
				ProgressDialogUtil.dismissProgress();
				JSONArray array = ResponseParser.parseAnswerArray(response);

				if (array != null && array.length() > 0) {
					Gson gson = new Gson();
					try {
						// Only the first element of the answer array is used.
						stadium = gson.fromJson(array.get(0).toString(), StadiumEntity.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}

					LogUtils.logDebug(logTag, logTag + "请求成功");

					if (stadium != null) {
						Intent intent = new Intent(MyCommentActivity.this, StadiumDetailActivity.class);
						intent.putExtra("stadium", stadium);
						startActivity(intent);
					} else {
						ProgressDialogUtil.showToast(MyCommentActivity.this, "该评论对象可能已下线或已删除！");
					}

				} else {
					ProgressDialogUtil.showToast(MyCommentActivity.this, "该评论对象可能已下线或已删除！");
				}
			}

			// Errors are only logged here; the user sees no toast.
			@Override
			public void onError(CommonEntity errorBean) {
				LogUtils.logDebug(logTag, logTag + errorBean.msgText);
				ProgressDialogUtil.dismissProgress();
			}

			@Override
			public void onFailure(String reason) {
				LogUtils.logDebug(logTag, logTag + reason);
				ProgressDialogUtil.dismissProgress();
			}
		});
	}

	private void loadTrend(final String trendId) {
		ProgressDialogUtil.showProgress(this, "正在查询个人动态", true);
		Map<String, String> params = new HashMap<String, String>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode114));
		params.put("id", trendId);
		// Requests exactly one record, page 1 of size 1, for the given id.
		params.put("pageno", "1");
		params.put("pagecount", "1");
		HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode114, new HttpCallback() {

			private Resp7101802 trend;

			@Override
			public void onSuccess(String response) {
				ProgressDialogUtil.dismissProgress();
				JSONArray array = ResponseParser.parseAnswerArray(response);

				if (array != null && array.length() > 0) {
					Gson gson = new Gson();
					try {
						trend = gson.fromJson(array.get(0).toString(), Resp7101802.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}

					LogUtils.logDebug(logTag, logTag + "请求成功");

					if (trend != null) {
						Intent intent = new Intent(MyCommentActivity.this, MyTrendDetailActivity.class);
						intent.putExtra("item", trend);
						startActivity(intent);
					} else {
						ProgressDialogUtil.showToast(MyCommentActivity.this, "该评论对象可能已下线或已删除！");
					}

				} else {
					ProgressDialogUtil.showToast(MyCommentActivity.this, "该评论对象可能已下线或已删除！");
				}
			}

			@Override
			public void onError(CommonEntity errorBean) {
				LogUtils.logDebug(logTag, logTag + errorBean.msgText);
				// Unlike loadStadium, this error path shows the server's message to the user.
				ProgressDialogUtil.showToast(MyCommentActivity.this, errorBean.msgText);
				ProgressDialogUtil.dismissProgress();
			}

			@Override
			public void onFailure(String reason) {
				LogUtils.logDebug(logTag, logTag + reason);
				ProgressDialogUtil.dismissProgress();
			}
		});
	}

}
