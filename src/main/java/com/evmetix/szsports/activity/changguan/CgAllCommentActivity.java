/*
 * Lists every comment for one stadium passed in through the intent, loading them 20 at a time
 * through RequestHelper with pull-to-refresh paging. initViews must run before initData, because
 * initData binds the adapter to the list view found there. Replies flow from loadComments into
 * onCommentsLoaded, which appends parsed rows to the comments list shared with the adapter; a
 * page-1 reply clears the list first. While the list is scrolling the adapter is set
 * non-clickable, and clicks are turned back on once it comes to rest.
 */
package com.evmetix.szsports.activity.changguan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.CommentAdapter2;
import com.evmetix.szsports.entities.Resp7101403;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;

import network.ResponseParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CgAllCommentActivity extends BaseActivity {
	
	private ListView listView;
	
	PullToRefreshView refreshView;
	
	CommentAdapter2 adapter;
	
	StadiumEntity stadium;
	/**
	 * Shared with the adapter and changed in place, followed by notifyDataSetChanged.
	 */
	List<Resp7101403> comments = new ArrayList<Resp7101403>();
	/**
	 * Page of the last request; the footer pre-increments it and failures roll it back.
	 */
	int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cgall_comments);
		initViews();
		initData();
	}
	
	private void initViews() {
		listView = (ListView) findView(R.id.lv_comment);
		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Touch and fling scrolling both turn adapter clicks off; idle turns them back on
				// and redraws the rows.
				switch (scrollState) {
					case OnScrollListener.SCROLL_STATE_FLING: // 惯性滚动
						adapter.setClickable(false);
						break;
					case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 触摸滚动
						adapter.setClickable(false);
						break;
					case OnScrollListener.SCROLL_STATE_IDLE: // 滚动结束
						adapter.setClickable(true);
						adapter.notifyDataSetChanged();
				}
			}
	
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		refreshView = (PullToRefreshView) findView(R.id.refresh_view);
		refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The request always asks for page "1" by literal value, so resetting pageNo after
				// the call does not change what is sent.
				loadComments(stadium.getCust_id(), "1", "20");
				pageNo = 1;
			}
		});
		refreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Pre-increment: the field is advanced first and the new value is the page
				// requested, so pageNo 1 requests "2".
				loadComments(stadium.getCust_id(), String.valueOf(++pageNo), "20");
			}
		});
	}
	
	private void initData(){
		showHeaderText("全部评论");
		Intent data = getIntent();
		adapter = new CommentAdapter2(this, comments);
		listView.setAdapter(adapter);
		if(data!=null){
			// The stadium is read from a bundle stored under intent_extra, not from a top-level
			// extra; if it is absent, nothing is loaded.
			stadium = (StadiumEntity) data.getBundleExtra("intent_extra").getSerializable("stadium");
		}
		if(stadium!=null){
			loadComments(stadium.getCust_id(), String.valueOf(pageNo), "20");
		}
	}

	/**
	 * Page numbers travel as strings; pageNoText is compared as text against "1" and against the
	 * current pageNo to decide on clearing and rollback.
	 */
	final void loadComments(String organizeId, final String pageNoText,
			String pageCount) {
		// The object type "1" is a fixed value that RequestHelper sends as objtype.
		RequestHelper.loadComments(this, "1", organizeId, pageNoText, pageCount,
				new ResultHandler() {

					@Override
					public void onSuccess(String answer) {
						// A null answer skips both clearing and appending but still ends the
						// refresh animations.
						if (answer != null) {
							if ("1".equals(pageNoText)) {
								comments.clear();
								adapter.notifyDataSetChanged();
							}
							onCommentsLoaded(answer, pageNoText);
						}
						if (refreshView != null) {
							refreshView.onFooterRefreshComplete();
							refreshView.onHeaderRefreshComplete();
						}
					}

					@Override
					public void onFailure(String answer) {
						LogUtils.logDebug("CgAllCommentActivity", answer);
						// Steps back only a later page that is still the current one, so the next
						// pull-up retries the same page.
						if (pageNo > 1 && String.valueOf(pageNo).equals(pageNoText)) {
							pageNo--;
						}
						if (refreshView != null) {
							refreshView.onFooterRefreshComplete();
							refreshView.onHeaderRefreshComplete();
						}
					}

					@Override
					public void onError(String answer) {
						LogUtils.logDebug("CgAllCommentActivity", answer);
						if (pageNo > 1 && String.valueOf(pageNo).equals(pageNoText)) {
							pageNo--;
						}
						if (refreshView != null) {
							refreshView.onFooterRefreshComplete();
							refreshView.onHeaderRefreshComplete();
						}
					}
				});
	}
	
	public void onCommentsLoaded(String answer, String pageNoText) {
		Gson gson = new Gson();
		JSONArray jsonArray = ResponseParser.parseAnswerArray(answer);
		Type type = new TypeToken<List<Resp7101403>>() {
		}.getType();
		// An empty first page shows the empty view with an empty message; an empty later page
		// changes nothing and leaves pageNo advanced.
		if (jsonArray != null && jsonArray.length() != 0) {
			List<Resp7101403> listNew = gson.fromJson(jsonArray.toString(), type);
			comments.addAll(listNew);
			adapter.notifyDataSetChanged();
		} else {
			if ("1".equals(pageNoText)) {
				CommonUtils.showEmptyView(this, refreshView, "");
			}
		}
	}

}
