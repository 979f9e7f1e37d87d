/*
 * Pages through the user's messages. Pulling down resets pageNo to 1, and pulling up increments
 * it; loadMessages then requests that page. Page 1 replaces the list while later pages append, and
 * a later page that is empty or fails rolls pageNo back so the next pull asks for it again.
 * showMessages ends every indicator whatever the outcome, and finish reports the unread count only
 * after at least one successful load.
 */
package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.MessageListAdapter;
import com.evmetix.szsports.entities.Resp6001601;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的消息：分页显示，下拉刷新、上拉加载更多。返回时把剩余未读数（结果码20，extra "item"）交给主界面显示角标。
 */
public class MyNoticeActivity extends BaseActivity {

	private PullToRefreshView refreshView;
	private TextView emptyText;
	private MessageListAdapter adapter;
	private List<Resp6001601> messages = new ArrayList<Resp6001601>();
	/**
	 * One-based; it holds the page last requested or, after a rollback, the last page that
	 * returned rows.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Stays false until a request succeeds, so leaving before then sets no result and leaves the
	 * stored unread count unchanged.
	 */
	private boolean loaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_notice);
		setTitleText("我的消息");

		refreshView = (PullToRefreshView) findViewById(R.id.my_notice_refresh);
		ListView listView = (ListView) findViewById(R.id.my_notice_lsv);
		emptyText = (TextView) findViewById(R.id.my_notice_empty);
		adapter = new MessageListAdapter(this, messages);
		listView.setAdapter(adapter);

		refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				pageNo = 1;
				loadMessages();
			}
		});
		refreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Incremented before the request; the callbacks undo it when nothing comes back.
				pageNo++;
				loadMessages();
			}
		});

		// The dialog is shown only for the first load; pull refreshes rely on the view's own
		// indicators.
		ProgressDialogUtil.showProgress(this, "正在加载...", true);
		loadMessages();
	}

	private void loadMessages() {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode90);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("pageno", pageNo + "");
		params.put("pagecount", pageSize + "");
		HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode90, new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				List<Resp6001601> page = new ArrayList<Resp6001601>();
				JSONArray array = ResponseParser.parseAnswerArray(response);
				Gson gson = new Gson();
				// The null check in the loop condition treats a missing array as an empty page,
				// and an element that fails to read is skipped on its own.
				for (int i = 0; array != null && i < array.length(); i++) {
					try {
						page.add(gson.fromJson(array.getJSONObject(i).toString(), Resp6001601.class));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Page 1 clears the list even when it returns no rows, so a refresh that returns
				// nothing empties the screen. When page 3 returns 0 rows, pageNo goes back to 2
				// and a toast is shown.
				if (pageNo == 1) {
					messages.clear();
				} else if (page.size() == 0) {
					pageNo--;
					ProgressDialogUtil.showToast(MyNoticeActivity.this, "没有更多消息了");
				}
				messages.addAll(page);
				loaded = true;
				showMessages();
			}

			@Override
			public void onError(CommonEntity error) {
				// Errors are routed to onFailure so they share the rollback and the UI reset.
				onFailure(error.msgText);
			}

			@Override
			public void onFailure(String message) {
				// Page 1 is never decremented, so pageNo stays at least 1.
				if (pageNo > 1) {
					pageNo--;
				}
				ProgressDialogUtil.showToast(MyNoticeActivity.this, message);
				showMessages();
			}
		});
	}

	private void showMessages() {
		ProgressDialogUtil.dismissProgress();
		// Both completions are called because nothing here records whether the header or the
		// footer started the load.
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		adapter.notifyDataSetChanged();
		emptyText.setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 返回前把列表中仍未读（messageflag "1"）的条数交给主界面
	 */
	@Override
	public void finish() {
		if (loaded) {
			// Counts only the messages loaded so far; two loaded pages of 10 with 3 flagged "1"
			// report 3.
			int unread = 0;
			for (Resp6001601 message : messages) {
				if ("1".equals(message.getMessageflag())) {
					unread++;
				}
			}
			// Stores the count on the shared user as a string and returns it as the int extra
			// "item" under result code 20.
			QSportsApplication.getCurrentUser().setMessage_noread_count(unread + "");
			setResult(20, new Intent().putExtra("item", unread));
		}
		// The result is set before super.finish, because a result set after finishing does not
		// reach the caller.
		super.finish();
	}
}
