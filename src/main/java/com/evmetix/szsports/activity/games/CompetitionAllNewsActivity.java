/*
 * Shows a paged list of competition news for the current region and opens a tapped item in a web
 * view activity. onCreate sets up the views, wires the header pull, footer pull and item taps,
 * then shows a progress dialog and requests page 1. Every request goes through loadNews. Its
 * callback either replaces newsList (first load or header pull) or appends to it (footer pull),
 * then notifies the adapter that wraps that same list. pageNo is advanced before a footer request
 * and rolled back if that request fails, so the next pull asks for the same page again.
 */
package com.evmetix.szsports.activity.games;

import org.json.JSONObject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.NewsAdapter;
import com.evmetix.szsports.entities.Resp6002804;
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

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* <b>功能：</b>赛事新闻列表 <br>
*/

public class CompetitionAllNewsActivity extends BaseActivity {

	PullToRefreshView refreshView;
	private QListView listView;
	NewsAdapter adapter;
	/**
	 * The adapter is built over this exact List instance, so the list is changed in place with
	 * clear and addAll; assigning a new list here would leave the adapter showing the old rows.
	 */
	List<Resp6002804> newsList = new ArrayList<Resp6002804>();
	/**
	 * 1-based page number sent as "pageno". A header pull resets it to 1 and a footer pull
	 * increments it.
	 */
	int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Set only by a footer pull and cleared when that request completes. While true, a response is
	 * appended; otherwise it replaces the list.
	 */
	boolean isLoadingMore = false;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competition_all_news);

		initViews();
		setListeners();
		ProgressDialogUtil.showProgress(this, "加载中...", true);
		loadNews();

	}

	private void initViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		listView = (QListView) findViewById(R.id.listView);
		titleText = (TextView) findViewById(R.id.titleTextView);
		titleText.setText(getString(R.string.sports_competition_cur_news));

		adapter = new NewsAdapter(this, newsList);
		listView.setAdapter(adapter);
	}

	private void setListeners() {
		refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// isLoadingMore stays false here, so the response replaces the whole list with
				// page 1.
				pageNo = 1;
				loadNews();

			}
		});
		refreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Incremented before the request. For example, if the request for page 3 fails,
				// onError or onFailure brings pageNo back to 2, and the next footer pull requests
				// page 3 again.
				pageNo++;
				isLoadingMore = true;
				loadNews();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent();
				it.setClass(CompetitionAllNewsActivity.this,
						CompetitionNewsWebviewActivity.class);
				// position indexes newsList directly, which matches the rows because the adapter
				// shows that same list.
				it.putExtra("url", newsList.get(position).getNews_link()); // 新闻链接地址
				it.putExtra("title", newsList.get(position).getNews_title());
				it.putExtra("secentype", 2);
				it.putExtra("isFromCompetition", true);
				it.putExtra("time", newsList.get(position).getAdd_datetime());
				it.putExtra("id", newsList.get(position).getId());
				startActivity(it);

			}
		});
	}

	/**
	 * Merges the common parameters for serviceCode83 with region, page, status and page size. It
	 * converts them to JSON and sends them; the callback decides whether the result replaces or
	 * extends the list.
	 */
	final void loadNews() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode83));
		params.put("id", "");
		params.put("region_code", QSportsApplication.getInstance()
				.getCurrentRegion().getRegion_code());
		params.put("pageno", pageNo);
		params.put("status", "1");
		params.put("pagecount", pageSize);

		JSONObject requestUrl = CommonUtils.toJsonObject(params);
		HttpReqHelper.request(this, requestUrl, ServiceCodes.serviceCode83,
				new HttpCallback() {

					@Override
					public void onSuccess(String response) {
						LogUtils.logDebug("yeqiz", ServiceCodes.serviceCode83
								+ response);
						List<Resp6002804> lst = new ArrayList<Resp6002804>();
						JSONArray array = ResponseParser
								.parseAnswerArray(response);
						// Each array element is turned back into JSON text and mapped by Gson. An
						// element whose getJSONObject throws is skipped, so lst can be shorter
						// than the array.
						for (int i = 0; i < array.length(); i++) {
							Resp6002804 p = new Resp6002804();
							Gson gson = new Gson();
							try {
								p = gson.fromJson(array.getJSONObject(i)
										.toString(), Resp6002804.class);
								lst.add(p);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (isLoadingMore) {
							isLoadingMore = false;
							// An empty page on a footer pull only shows the "no more data" toast;
							// the list itself is unchanged because lst is empty.
							if (lst.size() == 0) {
								ProgressDialogUtil.showToast(
										CompetitionAllNewsActivity.this,
										getString(R.string.sports_no_more_data));
							}	
						} else {
							// Clearing here and then adding lst below turns the response into a
							// full replacement.
							newsList.clear();
						}
						newsList.addAll(lst);
						adapter.notifyDataSetChanged();
						// 停止刷新或加载
						CommonUtils.refreshDelayed(refreshView);
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onError(CommonEntity entity) {
						// Only a footer request rolls pageNo back. After a failed header or
						// initial load, the list keeps its current rows. onError also shows the
						// server message as a toast, while onFailure only logs.
						if (isLoadingMore) {
							isLoadingMore = false;
							pageNo--;
						}
						// 停止刷新或加载
						CommonUtils.refreshDelayed(refreshView);
						LogUtils.logDebug("yeqiz", entity.msgText);
						ProgressDialogUtil.showToast(
								CompetitionAllNewsActivity.this, entity.msgText);
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onFailure(String error) {
						if (isLoadingMore) {
							isLoadingMore = false;
							pageNo--;
						}
						// 停止刷新或加载
						CommonUtils.refreshDelayed(refreshView);
						LogUtils.logDebug("yeqiz", error);
						ProgressDialogUtil.dismissProgress();
					}
				});
	}

}
