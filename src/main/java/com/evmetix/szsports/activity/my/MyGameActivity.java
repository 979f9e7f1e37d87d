/*
 * Lists the signed-in user's competitions, fetched once on creation with service code 68, and
 * opens a detail screen for a tapped row. Parsed results go into games, which the
 * CountdownActivityAdapter displays; rows are only appended, never cleared. An empty first answer
 * shows a panel whose button broadcasts a page switch and closes this screen.
 */
package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.games.CompetitionJoinGamesDetialActivity;
import com.evmetix.szsports.adapter.CountdownActivityAdapter;
import com.evmetix.szsports.entities.Resp8001003;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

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

public class MyGameActivity extends BaseActivity {

	private ListView listView;
	CountdownActivityAdapter adapter;
	private TextView gotoButton;
	List<Resp8001003> games = new ArrayList<Resp8001003>();
	/**
	 * Runtime class name, so a subclass logs under its own name.
	 */
	protected String tag = getClass().getSimpleName();
	/**
	 * The empty panel is shown only when the first successful answer is empty; it is set to false
	 * after that answer.
	 */
	boolean firstLoad = true;
	RelativeLayout emptyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_competition_activity);
		initViews();
		setListeners();
		loadGames();
	}

	private void initViews() {
		setTitleText("我的赛事");
		listView = (ListView) findViewById(R.id.my_competition_list);
		adapter = new CountdownActivityAdapter(this, games);
		listView.setAdapter(adapter);
		emptyLayout = (RelativeLayout) findView(R.id.rl_empty);
		gotoButton = (TextView) findView(R.id.tv_goto_others);
		// Hidden until a load shows the list is empty.
		emptyLayout.setVisibility(View.GONE);
	}

	private void setListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any exception here is ignored, and no screen opens.
				try {
					Intent intent = new Intent(MyGameActivity.this,
							CompetitionJoinGamesDetialActivity.class);
					// The row object is put as the "game" extra, which needs Resp8001003 to be
					// Serializable or Parcelable.
					intent.putExtra("game", games.get(position));
					startActivity(intent);
				} catch (Exception ex) {

				}
			}

		});

		gotoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends a broadcast with action "frangment_changed_action" and extra id 1 to
				// whichever receiver is registered, and "UPDATE_GAME" so that page loads as when its
				// tab is tapped, then closes.
				Intent intent = new Intent("frangment_changed_action");
				intent.putExtra("id", 1);// 封装需要传到 Fragment中的数据。
				sendBroadcast(intent);
				sendBroadcast(new Intent("UPDATE_GAME"));
				finish();
			}
		});
	}

	private void loadGames() {
		// The progress dialog is dismissed in each callback, on success as well as on error and
		// failure.
		ProgressDialogUtil.showProgress(this, "正在查询赛事信息", true);
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode68);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		JSONObject jsonObject = CommonUtils.toJsonObject(params);
		HttpReqHelper.request(MyGameActivity.this, jsonObject,
				ServiceCodes.serviceCode68, new HttpCallback() {
					@Override
					public void onSuccess(String response) {
						// 解析成功
						ProgressDialogUtil.dismissProgress();
						JSONArray gamesArr = ResponseParser
								.parseAnswerArray(response);
						// Each item that converts is appended; one that fails is logged and
						// skipped. A null answer changes nothing but still redraws the list.
						if (gamesArr != null && gamesArr.length() > 0) {
							for (int i = 0; i < gamesArr.length(); i++) {
								Gson gson = new Gson();
								try {
									try {
										Resp8001003 game = gson.fromJson(gamesArr.get(i)
												.toString(), Resp8001003.class);
										games.add(game);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								}
							}
						} else if (gamesArr != null && gamesArr.length() == 0) {// 返回0条记录
							if (firstLoad) {
								emptyLayout.setVisibility(View.VISIBLE);
							}
						}
						firstLoad = false;
						adapter.notifyDataSetChanged();
						LogUtils.logDebug(tag, tag
								+ "请求成功");
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onError(CommonEntity error) {
						LogUtils.logDebug(tag, tag
								+ error.msgText);
						// An error leaves the list and the empty panel as they were and only shows
						// a toast with the server message.
						ProgressDialogUtil.dismissProgress();
						ProgressDialogUtil.showToast(getApplicationContext(),
								"查询失败,"+error.msgText);
					}

					@Override
					public void onFailure(String error) {
						// 网络请求失败
						LogUtils.logDebug(tag, tag
								+ error);
						// A network failure is handled like an error: the list stays as it was and
						// a toast shows the failure text.
						ProgressDialogUtil.dismissProgress();
						ProgressDialogUtil.showToast(getApplicationContext(),
								"查询失败,"+error);
					}
				});

	}
}
