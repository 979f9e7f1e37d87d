/*
 * Collects the participants for one competition entry and submits the registration. onCreate reads
 * the event and group extras, sets the quick-join and group flags and works out the entry cap
 * before the views are built. Each added person comes back through onActivityResult, either as one
 * CompetitonPresonInfo or as one group's list of InputInfo. Submitting needs the disclaimer box
 * ticked and a confirmation, and then sends the people either as a delimited string or as JSON. A
 * paid entry then opens CompetitionPayActivity, while a free one is settled at once through
 * payWithAssets.
 */
package com.evmetix.szsports.activity.games;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;
import network.UrlConfig;

import com.google.gson.Gson;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.my.MyOrderActivity;
import com.evmetix.szsports.adapter.ItemClickCallback;
import com.evmetix.szsports.adapter.PersonAdapter;
import com.evmetix.szsports.entities.CompetitonPresonInfo;
import com.evmetix.szsports.entities.InputInfo;
import com.evmetix.szsports.entities.Resp8001003;
import com.evmetix.szsports.entities.Resp8001103;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.widget.CommonDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛事增加参赛人员页面
 */
public class CompetitonAddPersonActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Container that is hidden for quick-join events, so those entries skip it entirely.
	 */
	private LinearLayout quickJoinLayout;
	//增加参赛人
	private ImageView addImage;
	//增加参赛人
	private TextView addText;
	//提交
	private Button submitButton;
	//已添加参赛人数
	TextView countView;
	//已添加参赛人列表
	private ListView personList;

	// 免责条款已同意复选框
	private CheckBox agreeCheck;

	// 免责条款文字描述
	private TextView agreementView;

	// 参赛人员显示列表
	PersonAdapter adapter;

	/**
	 * Page header text, set to the add-person title in initData.
	 */
	private TextView headerView;
	//赛事名称
	private TextView titleText;
	//项目类型
	private TextView itemsNameView;
	//比赛日期
	private TextView dateView;
	//收费信息
	private TextView feeView;
	//项目描述
	private TextView descView;
	
	private final int retryRequestCode = 102;
	//增加参赛人员请求码
	private final int addPersonRequestCode = 1001;
	
	//赛事信息
	Resp8001003 activityInfo = new Resp8001003();
	//赛事分组信息
	Resp8001103 feeTypeInfo = new Resp8001103();
	//返回的记录id
	String orderItemId;
	//订单id
	String orderId;
	//订单号
	String orderNumber;
	
	/**
	 * 最多可报名参赛人数 
	 */
	int maxPersons;
	//单个报名的人员信息
	List<CompetitonPresonInfo> singlePersons = new ArrayList<CompetitonPresonInfo>();
	//组队报名的人员信息
	List<ArrayList<InputInfo>> groupPersons = new ArrayList<ArrayList<InputInfo>>();
	//拼接报名人员参数
	private String personsData = "";

	//是否快速参赛标识
	private boolean quickJoin = false;
	//是否组团参赛标识
	private boolean groupMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_msports_congetiton_addperson_compact);

		// Both extras may be absent, which leaves these fields null instead of the initializer
		// objects, so every later use in onCreate and initData is guarded by a null check.
		activityInfo = (Resp8001003) getIntent().getSerializableExtra(
				"games");
		feeTypeInfo = (Resp8001103) getIntent().getSerializableExtra(
				"fee_type");

		if (activityInfo != null && feeTypeInfo != null) {
			String quick_join = activityInfo.getQuick_join();
			if (!TextUtils.isEmpty(quick_join)) {
				if ("1".equals(quick_join)) {
					quickJoin = true;
				}
			}
			// maxPersons is the smaller of the places left in the group and the per-entry limit.
			// For example, max_joinperson 100 with 97 joined leaves 3, and with max_jointogeth 5
			// the cap is 3. If any value is not numeric, the exception is only printed and
			// maxPersons stays 0, so every add attempt shows the limit toast.
			try {
				if ((Integer.valueOf(feeTypeInfo.getMax_joinperson()) - Integer
						.valueOf(feeTypeInfo.getJoin_persons())) > Integer
						.valueOf(activityInfo.getMax_jointogeth())) {
					maxPersons = Integer
							.valueOf(activityInfo.getMax_jointogeth());
				} else {
					maxPersons = Integer.valueOf(feeTypeInfo
							.getMax_joinperson())
							- Integer.valueOf(feeTypeInfo.getJoin_persons());
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		//报名规则
		if (activityInfo != null) {
			String enrollRule = activityInfo.getParticipate_config();
			// Only an empty string or "[]" means single mode; a null config fails both equals
			// checks and turns group mode on.
			if ("".equals(enrollRule) || "[]".equals(enrollRule)) {
				groupMode = false;
			} else {
				groupMode = true;
			}
		}

		// This order matters: initViews reads quickJoin and maxPersons, and initData reads
		// groupMode, so both flags must already be set.
		initViews();
		bindListeners();
		initData();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		showLoadingView(R.id.competition_add_action, 50);
		headerView = (TextView) findViewById(R.id.header_back);
		titleText = (TextView) findViewById(R.id.title);
		itemsNameView = (TextView) findViewById(R.id.items_name);
		dateView = (TextView) findViewById(R.id.date);
		feeView = (TextView) findViewById(R.id.fee);
		descView = (TextView) findViewById(R.id.item_desc);
		addImage = (ImageView) findViewById(R.id.add_person_image);
		addText = (TextView) findViewById(R.id.add_person_text);
		personList = (ListView) findViewById(R.id.person_list);
		submitButton = (Button) findViewById(R.id.btn_submit);

		agreeCheck = (CheckBox) findViewById(R.id.agree_checkbox);
		agreementView = (TextView) findViewById(R.id.agree_agreement);
		agreementView.setText(Html.fromHtml("<u>我已阅读并同意《免责条款》</u>"));

		quickJoinLayout = (LinearLayout) findViewById(R.id.other_report_layout);
		if (quickJoin) { // 快速参与类型赛事隐藏此布局
			quickJoinLayout.setVisibility(View.GONE);
		}

		countView = (TextView) findViewById(R.id.add_person_count);
		// Before any person is added, this shows "(0/maxPersons)".
		countView.setText("(" + singlePersons.size() + "/" + maxPersons + ")");
	}

	/**
	 * 绑定监听
	 */
	private void bindListeners() {
		addImage.setOnClickListener(this);
		addText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		agreementView.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		headerView.setText(getString(R.string.a106004_add_person));
		if (activityInfo != null && feeTypeInfo != null) {
			titleText.setText(activityInfo.getTitle());
			itemsNameView.setText(feeTypeInfo.getItems_name());
			//判断是否为一个时间段
			if (activityInfo.getEnd_datetime() != null) {
				dateView.setText(CommonUtils.formatDateTimeNoSeconds(activityInfo
						.getStart_datetime()) + "至" + CommonUtils.formatDateTimeNoSeconds(activityInfo
								.getEnd_datetime()));
			} else {
				dateView.setText(CommonUtils.formatDateTimeNoSeconds(activityInfo
						.getStart_datetime()));
			}
			feeView.setText(feeTypeInfo.getFee() + "元/人");
			descView.setText(feeTypeInfo.getItems_desc());//项目描述
		}
		
		// The adapter is bound to whichever list matches the mode. The delete callback removes
		// that row, refreshes the count and redraws the list. The callback reads the adapter
		// field, which is assigned before any row can be clicked.
		if (groupMode) {
			adapter = new PersonAdapter(this, groupPersons, new ItemClickCallback() {
				// 列表某条参赛人员信息点击删除
				public void onItemClick(int position) {
					groupPersons.remove(position);
					countView.setText("(" + groupPersons.size() + "/" + maxPersons
							+ ")");
					adapter.notifyDataSetChanged();
				}
			}, true);
		} else {
			adapter = new PersonAdapter(this, singlePersons, new ItemClickCallback() {
				// 列表某条参赛人员信息点击删除
				public void onItemClick(int position) {
					singlePersons.remove(position);
					countView.setText("(" + singlePersons.size() + "/" + maxPersons
							+ ")");
					adapter.notifyDataSetChanged();
				}
			});
		}
		personList.setAdapter(adapter);
	}

	// 添加新的参赛人员回调函数
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The add screen tells the two kinds of result apart by resultCode: RESULT_OK returns a
		// single person, and 30 returns one group's list of InputInfo. Both arrive under the
		// "person" key, and each is added to the list for its mode.
		if (resultCode == RESULT_OK && requestCode == addPersonRequestCode) {
			CompetitonPresonInfo person = (CompetitonPresonInfo) data
					.getSerializableExtra("person"); // 单人参赛报名信息
			singlePersons.add(person);
			adapter.notifyDataSetChanged();

			countView.setText("(" + singlePersons.size() + "/" + maxPersons
					+ ")");
		}
		
		if (resultCode == 30 && requestCode == addPersonRequestCode) {
			ArrayList<InputInfo> person = (ArrayList<InputInfo>) data //组队报名信息 
					.getSerializableExtra("person");
			groupPersons.add(person);
			adapter.notifyDataSetChanged();
			countView.setText("(" + groupPersons.size() + "/" + maxPersons
					+ ")");
		}
	}

	
	/**
	 * 提交赛事报名
	 */
	final void submitRegistration() {
		// Common service-85 parameters come first; event ids and the current user's customer id
		// are then added on top.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode85));
		params.put("activityitems_id", feeTypeInfo.getId());//赛事分组id
		params.put("activity_id", feeTypeInfo.getActivity_id());//赛事id
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());

		if (quickJoin) {// 报名方式为"快速参与"
			params.put("quick_join", "1");
		}

		params.put("join_msg", "");//报名留言
		params.put("remark", "");// 用户备注
		
		// Group mode sends JSON persons plus join_type "1". Single mode sends the comma and "#"
		// string. join_person is always the size of the list for the active mode.
		if (groupMode) {
			params.put("persons", buildGroupPersonsJson());
			params.put("join_type", "1");
			params.put("join_person", groupPersons.size());
		} else {
			params.put("persons", buildPersonsString());
			params.put("join_person", singlePersons.size());
		}
		LogUtils.logDebug("AppUtil.parseToJson(params)",
				CommonUtils.toJsonObject(params));

		HttpReqHelper.request(this, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode85, new HttpCallback() {
					@Override
					public void onSuccess(String answerValue) {
						LogUtils.logDebug("devlog", ServiceCodes.serviceCode85 + answerValue);

						// The first element of the answer array holds the order record. Its id,
						// order_id and order_number are kept in fields because payWithAssets and
						// the pay screen need them afterwards.
						if (answerValue != null) {
							JSONArray array = ResponseParser
									.parseAnswerArray(answerValue);
							try {
								JSONObject object = array.getJSONObject(0);

								orderItemId = object.optString("id");
								orderId = object.optString("order_id");
								orderNumber = object.optString("order_number");

								// A positive fee, such as "50", sets an OK result and hands the
								// order to the pay screen. A fee of "0" takes the else branch and
								// pays straight away with the user's RMB asset account.
								if (feeTypeInfo != null &&
										!"".equals(feeTypeInfo.getFee())
										&& Double.valueOf(feeTypeInfo.getFee())>0.0) {
									Intent resultIntent = new Intent();
									resultIntent.putExtra("result", "1");
									setResult(RESULT_OK, resultIntent);
									
									Intent intent = new Intent();
									intent.setClass(CompetitonAddPersonActivity.this,
											CompetitionPayActivity.class);
									intent.putExtra("title", activityInfo.getTitle());
									intent.putExtra("order_id", orderId);
									intent.putExtra("order_number", orderNumber);
									startActivity(intent);
									finish();//结束本页面

								} else {
									// When the user has no asset code yet, the account's asset
									// records are queried first, and payWithAssets runs only if
									// that query succeeds. A query failure just hides the progress
									// dialog.
									if (QSportsApplication.getCurrentUser()
											.getRMBAssets().getAssets_code() != null) {
										payWithAssets();
									} else {
										RequestHelper.queryAssetRecordsByAccount(CompetitonAddPersonActivity.this,
												"0", "01", "0",
												new ResultHandler() {

											@Override
											public void onSuccess(String value) {
												ProgressDialogUtil.dismissProgress();
												payWithAssets();
											}

											@Override
											public void onFailure(String value) {
												ProgressDialogUtil.dismissProgress();
											}

											@Override
											public void onError(String value) {
												ProgressDialogUtil.dismissProgress();
											}

										});
									}
								}
							} catch (JSONException e) {
								// A missing first element or a JSON error ends up here and hides
								// the progress dialog opened by the confirm button.
								e.printStackTrace();
								ProgressDialogUtil.dismissProgress();
								ProgressDialogUtil.showToast(CompetitonAddPersonActivity.this,
										"提交失败，请重试");
							}
						}
					}

					@Override
					public void onFailure(String error) {
						LogUtils.logDebug("devlog", error);
						ProgressDialogUtil.showToast(CompetitonAddPersonActivity.this,
								error);
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onError(CommonEntity entity) {
						LogUtils.logDebug("devlog", entity.msgText);
						ProgressDialogUtil.showToast(CompetitonAddPersonActivity.this,
								entity.msgText);
						ProgressDialogUtil.dismissProgress();
					}
				});
	}

	final void payWithAssets() {
		// Builds one pipe-separated entry that carries the user's RMB asset code; submitPayment
		// receives it inside a one-item list.
		String assetEntry = "1|"
				+ QSportsApplication.getCurrentUser().getRMBAssets()
				.getAssets_code() + "|1|0";
		List<String> assetEntries = new ArrayList<String>();
		assetEntries.add(assetEntry);
		// Uses the orderId set by submitRegistration, so this call is only valid after a
		// successful registration response. Success reports OK and opens MyOrderActivity, while a
		// failure or error just closes the page.
		SportsApi.submitPayment(CompetitonAddPersonActivity.this,
				orderId,
				"02050701", "1", assetEntries, new RequestCallback() {

					@Override
					public void onSuccess(String value) {
						ProgressDialogUtil.showToast(
								CompetitonAddPersonActivity.this, "报名成功！");
						Intent resultIntent = new Intent();
						resultIntent.putExtra("result", "1");
						setResult(RESULT_OK, resultIntent);
						Intent intent = new Intent();
						intent.setClass(CompetitonAddPersonActivity.this,
								MyOrderActivity.class);
						startActivity(intent);
						finish();
					}

					@Override
					public void onFailure(String value) {
						ProgressDialogUtil.showToast(
								CompetitonAddPersonActivity.this, value);
						finish();
					}

					@Override
					public void onError(String value) {
						LogUtils.logDebug("devlog", value);
						finish();
					}

				});
	}
	
	private String  buildPersonsString() {
		// 每次提交重新拼接，避免重复提交时人员信息重复
		personsData = "";
		for (int x = 0; x < singlePersons.size(); x++) {
			CompetitonPresonInfo person = singlePersons.get(x);
			// Each person becomes one comma-separated record ending in "#", so two people give
			// "A,...,#B,...,#". Free-text fields go through replaceCommas so that commas typed
			// inside them cannot shift the field order.
			String tmpPersonStr = CommonUtils.replaceCommas(person.getName()) + "," +								//姓名
					person.getGener() + "," +	//性别
					person.getBirthday() + "," +	//生日
					person.getPhone() + "," +	//电话
					person.getIdtype() + "," +	//证件类型
					person.getIdnumber() + "," +	//证件号码
					CommonUtils.replaceCommas(person.getContact_name()) + "," +	//亲友姓名
					person.getContact_phone() + "," +	//亲友电话
					person.getClothes_size() + "," +	//尺码
					CommonUtils.replaceCommas(person.getAddress()) + "," +	//邮寄地址
					CommonUtils.replaceCommas(person.getRemark()) + "#";		//备注

			if(personsData == null || "".equals(personsData)){
				personsData = tmpPersonStr;
			}else {
				personsData = personsData + tmpPersonStr;
			}
		}
		return personsData;
	}

	/**
	 * Each InputInfo is serialized with Gson, and the nested lists are rendered with
	 * List.toString, for example "[[{a}, {b}], [{c}]]". The replace call removes the space before
	 * each "{", giving "[[{a},{b}], [{c}]]". The space before an inner "[" stays.
	 */
	private String  buildGroupPersonsJson() {
		List<List<String>> personsList = new ArrayList<List<String>>();
		for (int i = 0; i < groupPersons.size(); i++) {
			List<String> personList = new ArrayList<String>();
			ArrayList<InputInfo> person = groupPersons.get(i);
			for (int j = 0; j < person.size(); j++) {
				String json = new Gson().toJson(person.get(j));
				personList.add(json);
			}
			personsList.add(personList);
		}
		personsData = personsList.toString();
		personsData = personsData.replace(" {", "{");
		return personsData;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_person_image:
		case R.id.add_person_text:
			// The count comes from the list for the active mode and is compared with maxPersons.
			// When maxPersons is 0, the limit toast always shows.
			int count = 0;
			if (groupMode) {
				count = groupPersons.size();
			} else {
				count = singlePersons.size();
			}
			if (count < maxPersons) {
				Intent intent = new Intent();
				if (groupMode) {
					intent.setClass(this, CompetitionNewInputInfoActivity.class);
					intent.putExtra("ext", activityInfo);
				} else {
					intent.setClass(this, CompetitionInputInfoActivity.class);
				}
				// Once at least one entry exists, the list of single persons is passed to the
				// input screen under "persion".
				if (count > 0) {
					intent.putExtra("persion", (Serializable)singlePersons);
				}
				startActivityForResult(intent, addPersonRequestCode);
			} else {
				ProgressDialogUtil.showToast(this, "每次最多只能报" + maxPersons
						+ "人！");
			}

			break;

		// Opens the disclaimer page in a web view; its address is the OSS base URL joined with the
		// event's statement path.
		case R.id.agree_checkbox:
		case R.id.agree_agreement:
            Intent intent = new Intent();
            intent.setClass(this, CompetitionNewsWebviewActivity.class);
            intent.putExtra("title", "选手免责条款");
            intent.putExtra("url", UrlConfig.ossBaseUrl + activityInfo.getStatement());
            startActivity(intent);
			break;

		case R.id.btn_submit:

			// Submitting needs at least one person, unless the event is quick-join, plus the
			// ticked agreement box. Only then does the confirmation dialog appear.
			if (singlePersons.size() > 0 || quickJoin || groupPersons.size() > 0) { // 必须至少为一个参赛人员才能点击报名; 快速参赛类型可以无人员信息
				if (agreeCheck.isChecked()) {
					final CommonDialog dialog = new CommonDialog(this,
							R.style.common_dialog);
					dialog.setTitleText("请确认报名信息，提交成功后报名信息将不能再修改。要确定提交吗？")
							.setNegativeButton("取消",
									new View.OnClickListener() {
										public void onClick(View v) {
											dialog.dismiss();
										}
									})
							.setPositiveButton("确定",
									new View.OnClickListener() {
										public void onClick(View v) {
											dialog.dismiss();
											ProgressDialogUtil.showProgress(CompetitonAddPersonActivity.this,
													"提交中...", false);

											// An OK result is set before the request is sent, so
											// the caller sees OK even if the request fails. The
											// success paths later replace it with an intent
											// carrying "result" "1".
											setResult(RESULT_OK);
											submitRegistration();
										}
									});
					dialog.showOn(this);
				} else {
					ProgressDialogUtil.showToast(this,
							"请阅读并勾选《选手免责条款》");
				}
			} else {
				ProgressDialogUtil.showToast(this, "请添加参赛人员！");
			}

			break;
		}
	}
}
