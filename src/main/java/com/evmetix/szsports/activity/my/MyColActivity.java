/*
 * Lists the current user's collected venues, lets the user switch into a selection mode to delete
 * some of them, and opens a venue's detail page on tap. onResume reloads the collection through
 * service 7 each time the screen comes to the front, including when a detail page closes. The edit
 * button sets a new adapter over the same collects list, with selection turned on or off. The
 * delete button reads the adapter's selected ids into selectedIds, asks for confirmation and sends
 * them through RequestHelper.deleteCollection with this activity as the ResultHandler. Those
 * callbacks dismiss the progress dialog; on success they clear the selection and reload.
 */
package com.evmetix.szsports.activity.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.changguan.StadiumDetailActivity;
import com.evmetix.szsports.adapter.StadiumListAdapter;
import com.evmetix.szsports.entities.Resp7101303;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.RequestHelper;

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
 * 我的收藏
 */
public class MyColActivity extends BaseActivity implements ResultHandler {

	ListView listView;

	StadiumListAdapter adapter;

	Button editButton;

	Button deleteButton;

	FrameLayout listContainer;

	RelativeLayout emptyView;

	/**
	 * Every adapter created here is given this list; loadCollects clears and refills it in place,
	 * so the adapter shows the new rows after notifyDataSetChanged.
	 */
	List<Resp7101303> collects = new ArrayList<Resp7101303>();

	protected List<String> itemIds = new ArrayList<String>();

	protected String tag = getClass().getSimpleName();

	/**
	 * Holds the adapter's selection from the last delete click; deleteSelected sends it once the
	 * dialog is confirmed.
	 */
	String selectedIds = "";

	protected AlertDialog confirmDialog;

	/**
	 * Set from the service 21 answer and passed to the detail screen as the "stadium" extra.
	 */
	protected StadiumEntity stadium;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collection);

		bindViews();
		bindListeners();
	}

	private void bindListeners() {
		editButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// When CommonUtils.isFastClick() returns true the tap is ignored.
				if (!CommonUtils.isFastClick()) {
					// The button label serves as the mode flag: "编辑" means normal mode, and any
					// other label means selection mode.
					if ("编辑".equals(editButton.getText())) {
						editButton.setText("取消");
						deleteButton.setVisibility(View.VISIBLE);
						// The third argument true builds the adapter in selection mode; the
						// previous adapter and any state it held are replaced.
						adapter = new StadiumListAdapter(MyColActivity.this,
								collects, true);
						listView.setAdapter(adapter);
					} else {
						editButton.setText("编辑");
						deleteButton.setVisibility(View.GONE);
						adapter = new StadiumListAdapter(MyColActivity.this,
								collects);
						listView.setAdapter(adapter);
					}
				}
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (!CommonUtils.isFastClick()) {
					// Reads the selection from whichever adapter is currently set on the list.
					selectedIds = adapter.getSelectedIds();
					if (selectedIds.equals("")) {
						ProgressDialogUtil.showToast(MyColActivity.this,
								"请选择要删除的收藏");
					} else {
						confirmDialog = new AlertDialog.Builder(
								MyColActivity.this)
								.setMessage("确认删除选中的收藏吗？")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													final DialogInterface dialog,
													final int which) {

												// Deletion starts only from the positive button; the
												// negative button just closes the dialog.
												deleteSelected();
												dialog.dismiss();
											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													final DialogInterface dialog,
													final int which) {
												dialog.dismiss();
											}
										}).create();
						confirmDialog.show();
					}
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				// The collect_id of the tapped row is what gets sent to service 21 as the venue
				// id.
				Resp7101303 item = collects.get(position);
				loadStadiumDetail(item.getCollect_id());
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The progress dialog shown here is dismissed in each of the loadCollects callbacks.
		ProgressDialogUtil.showProgress(this, "正在查询收藏信息", true);
		loadCollects(this, "1");
	}

	/**
	 * Uses the selectedIds captured at the delete click; the result comes back to this activity's
	 * onSuccess, onFailure or onError.
	 */
	final void deleteSelected() {
		ProgressDialogUtil.showProgress(this, "正在删除", true);
		RequestHelper.deleteCollection(this, selectedIds, MyColActivity.this);
	}

	private void bindViews() {
		editButton = (Button) findViewById(R.id.edit_team_info);
		// Stays hidden until loadCollects returns at least one item.
		editButton.setVisibility(View.GONE);
		listContainer = (FrameLayout) findViewById(R.id.my_collection_listContainer);
		deleteButton = (Button) findViewById(R.id.delete_member);

		listView = (ListView) findViewById(R.id.collection_listview);
		adapter = new StadiumListAdapter(this, collects);
		listView.setAdapter(adapter);
		emptyView = (RelativeLayout) findViewById(R.id.empty_view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Sends cust_id, collecttype and the current region's coordinates. Double.parseDouble throws
	 * NumberFormatException if the stored longitude or latitude is not numeric, and then no
	 * request is made.
	 */
	public void loadCollects(final Context context, final String type) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode7));
		params.put(
				"cust_id",
				QSportsApplication.getCurrentUser().getCust_id());
		params.put("collecttype", type);
		params.put("lng",Double.parseDouble(QSportsApplication.getInstance().getCurrentRegion().getLongitude()));
		params.put("lat",Double.parseDouble(QSportsApplication.getInstance().getCurrentRegion().getLatitude()));
		
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode7, new HttpCallback() {

					@Override
					public void onSuccess(String message) {
						ProgressDialogUtil.dismissProgress();
						if (message != null) {
							// Cleared only when a message arrived, so a null message leaves the
							// previous rows on screen.
							collects.clear();
							JSONArray objs = ResponseParser
									.parseAnswerArray(message);
							Gson gson = new Gson();
							if (objs != null && objs.length() != 0) {
								emptyView.setVisibility(View.GONE);
								listContainer.setVisibility(View.VISIBLE);
								editButton.setVisibility(View.VISIBLE);
								// Each element is parsed on its own; one that fails is logged and
								// left out, and the rest are still added.
								for (int i = 0; i < objs.length(); i++) {
									try {
										Resp7101303 collect = gson.fromJson(
												objs.get(i).toString(),
												Resp7101303.class);
										collects.add(collect);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else if (objs != null && objs.length() == 0) {
								editButton.setVisibility(View.GONE);
								deleteButton.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
								listContainer.setVisibility(View.GONE);
							}
						}
						// Runs on every success path, including when nothing was parsed.
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onError(final CommonEntity error) {
						ProgressDialogUtil.dismissProgress();
						LogUtils.logDebug("Failed",
								"请求失败" + error.toString());
						ProgressDialogUtil.showToast(
								getApplicationContext(), "查询失败,"
										+ error.msgText);
					}

					@Override
					public void onFailure(final String errorMessage) {
						ProgressDialogUtil.dismissProgress();
						LogUtils.logDebug("ERROR", "请求错误" + errorMessage);
						ProgressDialogUtil.showToast(
								getApplicationContext(), "查询失败,"
										+ errorMessage);
					}

				});
	}

	/**
	 * RequestHelper.deleteCollection的回调
	 */
	@Override
	public void onSuccess(final String message) {
		ProgressDialogUtil.dismissProgress();
		ProgressDialogUtil.showToast(MyColActivity.this, "取消收藏成功");
		// The selection is cleared before the reload refills collects.
		adapter.clearSelection();
		loadCollects(MyColActivity.this, "1");
	}

	@Override
	public void onFailure(final String errorMessage) {
		ProgressDialogUtil.dismissProgress();
		ProgressDialogUtil.showToast(MyColActivity.this, "取消收藏失败" + errorMessage);
	}

	@Override
	public void onError(final String errorMessage) {
		ProgressDialogUtil.dismissProgress();
		ProgressDialogUtil.showToast(MyColActivity.this, "取消收藏失败");
	}

	/**
	 * Looks up one venue through service 21 by id. If the answer holds at least one entry, it
	 * opens StadiumDetailActivity with the parsed first entry under the "stadium" extra and
	 * request code 200. An empty or null answer only dismisses the progress dialog.
	 */
	final void loadStadiumDetail(final String stadiumId) {
		ProgressDialogUtil.showProgress(MyColActivity.this, "正在查询场馆详情", true);
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode21));
		params.put("id", stadiumId);
		HttpReqHelper.request(MyColActivity.this,
				CommonUtils.toJsonObject(params), ServiceCodes.serviceCode21,
				new HttpCallback() {
					@Override
					public void onSuccess(final String message) {
						ProgressDialogUtil.dismissProgress();
						JSONArray objs = ResponseParser.parseAnswerArray(message);
						if (objs != null && objs.length() > 0) {
							Gson gson = new Gson();
							try {
								// Only the first element is used, even if the answer holds more.
								stadium = gson.fromJson(objs.get(0).toString(),
										StadiumEntity.class);
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}

							LogUtils.logDebug(tag,
									tag + "请求成功");
							Intent intent = new Intent(MyColActivity.this,
									StadiumDetailActivity.class);
							intent.putExtra("stadium", stadium);
							startActivityForResult(intent, 200);
						}
					}

					@Override
					public void onError(final CommonEntity error) {
						// Errors and failures are only logged; the user sees no message.
						LogUtils.logDebug(tag,
								tag + error.msgText);
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onFailure(final String errorMessage) {
						LogUtils.logDebug(tag,
								tag + errorMessage);
						ProgressDialogUtil.dismissProgress();
					}

				});
	}
}
