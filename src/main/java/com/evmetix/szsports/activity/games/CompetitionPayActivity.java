/*
 * Shows the price of a competition-entry order and lets the user pay it from an account balance or
 * through one of two external payment channels. onCreate reads the order id, order number and
 * title from the launching intent, loadOrderPrice fetches the order lines to compute the total,
 * and onResume refreshes the balance. Each of these compares balance with total to preselect a
 * payment radio and set insufficientFunds. The three radios are kept mutually exclusive by
 * clearOtherChecks, and the submit button dispatches on whichever one is checked. A successful
 * payment goes through confirmPayment, which sends an order request and then opens MyOrderActivity
 * with RESULT_OK.
 */
package com.evmetix.szsports.activity.games;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.my.MyOrderActivity;
import com.evmetix.szsports.entities.Resp8001205;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.util.RequestHelper;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.PayCallback;
import network.PayManager;
import network.ResponseParser;
import network.ServiceCodes;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Title: CompetitionPayActivity.java
 * @Package: com.evmetix.szsports.activity.games
 */

public class CompetitionPayActivity extends BaseActivity {

	private TextView titleText;
	TextView countText;

	TextView totalText;

	RadioButton assetPayRadio;
	RadioButton firstPayRadio;
	RadioButton secondPayRadio;

	TextView assetBalanceText;

	private Button submitButton;

	String orderId;
	String orderNumber;
	private PayResultReceiver payResultReceiver;
	private String eventTitle;
	/**
	 * Holds the last non-empty price seen among the order lines; the total is orderCount times
	 * this value.
	 */
	double unitPrice;

	/**
	 * Counts every element that parses, including elements that carry no price.
	 */
	int orderCount;

	double totalAmount;
	String logTag = "CompetitionPayActivity";

	/**
	 * These three are compile-time constants, so clearOtherChecks can use them as case labels;
	 * payMode always holds one of their values.
	 */
	private final int assetPayMode = 5;
	private final int firstPayMode = 1;
	private final int secondPayMode = 2;
	private final String paySubject = "赛事报名";

	/**
	 * Starts at the value of firstPayMode, so the first channel is the mode unless asset pay gets
	 * selected.
	 */
	int payMode = 1;

	/**
	 * Set when the balance is not strictly greater than the total; while it is true, checking the
	 * asset radio is reverted and a prompt is shown.
	 */
	boolean insufficientFunds = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_pay);

		getWindow().setBackgroundDrawableResource(R.drawable.background_haddress);

		initViews();
		Intent intent = getIntent();
		orderId = intent.getStringExtra("order_id");
		orderNumber = intent.getStringExtra("order_number");

		eventTitle = intent.getStringExtra("title");

		if (QSportsApplication.getCurrentUser().getRMBAssets()
				.getFundavl() != null) {
			assetBalanceText.setText("￥"
					+ QSportsApplication.getCurrentUser().getRMBAssets()
							.getFundavl());
		}
		// totalAmount is still 0.0 here, so any positive balance passes, e.g. "12.50" > 0.0; a
		// missing or empty balance takes the else branch.
		if (QSportsApplication.getCurrentUser().getRMBAssets()
				.getFundavl() != null
				&& !"".equals(QSportsApplication.getCurrentUser()
						.getRMBAssets().getFundavl())
				&& Double.valueOf(QSportsApplication.getCurrentUser()
						.getRMBAssets().getFundavl()) > totalAmount) {
			// Listeners are bound only later by bindListeners, so these setChecked calls do not
			// reach clearOtherChecks or the insufficient-funds prompt.
			assetPayRadio.setChecked(true);
			payMode = assetPayMode;
		} else {
			insufficientFunds = true;
			firstPayRadio.setChecked(true);
		}
		TextView headerText = (TextView) findViewById(R.id.fixedHeaderTextView);
		headerText.setText("支付订单");

		titleText.setText(eventTitle);// 赛事标题

		bindListeners();
		loadOrderPrice();
		// The receiver is registered for two action strings and unregistered in onDestroy, so its
		// registration spans the activity's lifetime.
		payResultReceiver = new PayResultReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("wx_pay_result_success");
		intentFilter.addAction("wx_pay_result_faile");
		registerReceiver(payResultReceiver, intentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so this balance query fires on first display as
		// well as on every return to the screen. The handler reads the balance from the current
		// user rather than from result.
		RequestHelper.queryAssetRecordsByAccount(this, "0", "01", "0",
				new ResultHandler() {

					@Override
					public void onSuccess(String result) {
						if (QSportsApplication.getCurrentUser().getRMBAssets()
								.getFundavl() != null) {
							assetBalanceText.setText("￥"
									+ QSportsApplication.getCurrentUser()
											.getRMBAssets().getFundavl());
						}
						if (QSportsApplication.getCurrentUser().getRMBAssets()
								.getFundavl() != null
								&& !"".equals(QSportsApplication.getCurrentUser()
								.getRMBAssets().getFundavl())
								&& Double.valueOf(QSportsApplication
										.getCurrentUser().getRMBAssets()
										.getFundavl()) > totalAmount) {
							// Unlike onCreate, this branch clears the flag, so a balance that now
							// exceeds the total makes asset pay selectable again.
							insufficientFunds = false;
							assetPayRadio.setChecked(true);
							payMode = assetPayMode;
						} else {
							insufficientFunds = true;
							firstPayRadio.setChecked(true);
						}
					}

					@Override
					public void onFailure(String message) {

					}

					@Override
					public void onError(String message) {

					}

				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(payResultReceiver);
	}

	private void initViews() {
		// Shows the loading view over the content table while the price request runs.
		showLoadingView(R.id.contentTableLayout, 50);
		countText = (TextView) findViewById(R.id.countTextView);
		totalText = (TextView) findViewById(R.id.totalTextView);

		assetPayRadio = (RadioButton) findView(R.id.rbtnAccountPay);
		firstPayRadio = (RadioButton) findView(R.id.rbtnChinapay);
		secondPayRadio = (RadioButton) findView(R.id.rbtnWxPay);
		assetBalanceText = (TextView) findView(R.id.account_money);

		submitButton = (Button) findViewById(R.id.submitButton);
		titleText = (TextView) findViewById(R.id.titleTextView);
	}

	private void bindListeners() {

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing is submitted unless one of the three radios is checked.
				if (!assetPayRadio.isChecked() && !firstPayRadio.isChecked()
						&& !secondPayRadio.isChecked()) {
					ProgressDialogUtil.showToast(CompetitionPayActivity.this,
							"请选择支付方式");
					return;
				} else {
					if (assetPayRadio.isChecked()) {
						ProgressDialogUtil.showProgress(
								CompetitionPayActivity.this, "提交中...", false);
						// Builds one pipe-delimited entry, "1|<assets code>|1|<total>"; a total of
						// 60.0 becomes the text "60.0" through double-to-string concatenation.
						List<String> usePaytype = new ArrayList<String>();
						usePaytype.add("1"
								+ "|"
								+ QSportsApplication.getCurrentUser()
										.getRMBAssets().getAssets_code() + "|"
								+ "1" + "|" + totalAmount);
						// The progress dialog is dismissed only on failure or error; on success
						// confirmPayment takes over and the activity finishes.
						SportsApi.submitPayment(
								CompetitionPayActivity.this,
								orderId,
								"02050701", "1", usePaytype,
								new RequestCallback() {

									@Override
									public void onSuccess(String result) {
										// 提交订单成功的回调
										/** 更新订单状态 */

										confirmPayment();
									}

									@Override
									public void onFailure(String message) {
										// 提交订单失败的回调
										ProgressDialogUtil.showToast(
												CompetitionPayActivity.this,
												message);
										ProgressDialogUtil.dismissProgress();
									}

									@Override
									public void onError(String message) {
										LogUtils.logDebug("devtag", message);
										ProgressDialogUtil.dismissProgress();
									}
								});

					} else if (firstPayRadio.isChecked()) {
						/** 银联 */
						new PayManager(CompetitionPayActivity.this).pay(
								1, totalAmount + "",
								orderNumber, 3, paySubject, new PayCallback() {

									// Channel 1 matches the value of firstPayMode; the amount goes
									// as text such as "60.0", and the order number is used here
									// instead of the order id.
									@Override
									public void onSuccess(String message) {

										// Success joins the same completion path as asset pay.
										confirmPayment();
									}

									@Override
									public void onPending(String message) {
										ProgressDialogUtil.showToast(
												CompetitionPayActivity.this,
												"请到我的订单查看支付结果");
										// A pending result closes this page and leaves the outcome
										// to the order list.
										CompetitionPayActivity.this.finish();
									}

									@Override
									public void onNetworkError(String message) {

									}

									@Override
									public void onFailure(String message) {
										ProgressDialogUtil.showToast(
												CompetitionPayActivity.this,
												"支付失败");

									}
								});
					} else if (secondPayRadio.isChecked()) {

						/** 微信支付 */
						new PayManager(CompetitionPayActivity.this).pay(
								2, totalAmount + "",
								orderNumber, 3, paySubject, new PayCallback() {

									// The second channel's callbacks take no action here; the
									// receiver registered in onCreate listens for the two result
									// actions.
									@Override
									public void onSuccess(String message) {

									}

									@Override
									public void onPending(String message) {

									}

									@Override
									public void onNetworkError(String message) {

									}

									@Override
									public void onFailure(String message) {

									}
								});
					}
				}
			}
		});

		assetPayRadio
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton btn,
							boolean checked) {
						if (checked) {
							if (insufficientFunds) {
								// Unchecking re-enters this listener with checked false, which
								// does nothing, so no loop occurs.
								assetPayRadio.setChecked(false);
								CommonUtils
										.showConfirmPrompt(CompetitionPayActivity.this);
							} else {
								payMode = assetPayMode;
								clearOtherChecks(payMode);
							}

						}
					}

				});

		firstPayRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton btn, boolean checked) {
				if (checked) {
					payMode = firstPayMode;
					clearOtherChecks(payMode);
				}
			}

		});

		secondPayRadio
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton btn,
							boolean checked) {
						if (checked) {
							payMode = secondPayMode;
							clearOtherChecks(payMode);
						}
					}

				});

	}

	/** 获取订单价格 */
	private void loadOrderPrice() {

		// Shows a blocking progress dialog that every callback below dismisses.
		ProgressDialogUtil.showProgress(CompetitionPayActivity.this,
				"正在计算金额，请稍后...", false);
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode104);
		params.put("orderid", orderId);

		HttpReqHelper.request(CompetitionPayActivity.this,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode104, new HttpCallback() {

					@Override
					public void onError(CommonEntity commonEntity) {
						LogUtils.logDebug(logTag, logTag
								+ commonEntity.msgText);
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onSuccess(String results) {
						JSONArray data = ResponseParser
								.parseAnswerArray(results);
						// Each array element is one order line; a null or empty answer leaves the
						// count, total and labels unchanged, with totalAmount still 0.
						if (data != null && data.length() > 0) {
							for (int i = 0; i < data.length(); i++) {
								Gson gson = new Gson();
								try {
									// The inner catch covers data.get and the outer one covers
									// Gson. Either exception skips the element before orderCount
									// is incremented.
									try {
										Resp8001205 enroll = gson.fromJson(data
												.get(i).toString(),
												Resp8001205.class);
										// The count goes up before the price check, e.g. three
										// elements priced "20" give count 3, unitPrice 20.0 and
										// total 60.0.
										orderCount++;

										if (enroll != null
												&& enroll.getPrice() != null
												&& !"".equals(enroll.getPrice())) {
											unitPrice = Double.valueOf(enroll
													.getPrice());
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								}
							}
							totalAmount = orderCount * unitPrice;
							totalText
									.setText("￥"
											+ CommonUtils
													.formatMoney(totalAmount));
							countText.setText(orderCount + "");
							// 金额到达后再与余额比较（之前比较的总额是0）
							if (assetPayRadio.isChecked() && Double.valueOf(QSportsApplication.getCurrentUser()
									.getRMBAssets().getFundavl()) <= totalAmount) {
								// This only moves the selection away from asset pay; switching
								// back happens in onResume when a fresh balance exceeds the total.
								insufficientFunds = true;
								firstPayRadio.setChecked(true);
							}
						}
						LogUtils.logDebug(logTag, logTag + "请求成功");

						// Reached whether or not any lines were parsed, so the dialog from the
						// start of this method always closes on success.
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onFailure(String error) {
						LogUtils.logDebug(logTag, logTag + error);
						ProgressDialogUtil.dismissProgress();
					}
				});

	}

	/**
	 * Each known mode unchecks the other two radios; any other value returns with no change. The
	 * unchecked radios' listeners see checked false and do nothing.
	 */
	final void clearOtherChecks(int mode) {
		switch (mode) {
		default:
			return;
		case assetPayMode:
			firstPayRadio.setChecked(false);
			secondPayRadio.setChecked(false);
			return;
		case secondPayMode:
			assetPayRadio.setChecked(false);
			firstPayRadio.setChecked(false);
			return;
		case firstPayMode:
			assetPayRadio.setChecked(false);
			secondPayRadio.setChecked(false);
			return;

		}
	}

	/**
	 * Called only after a payment has reported success; the toast is shown before the follow-up
	 * request completes.
	 */
	final void confirmPayment() {
		ProgressDialogUtil.showToast(this, "支付成功");
		// 支付成功，更新订单状态
		RequestHelper.operateFavourite(this, orderId, "2", "2",
				new ResultHandler() {

					@Override
					public void onSuccess(String result) {
						JSONArray answer = ResponseParser
								.parseAnswerArray(result);
						// A null or empty answer navigates at once; a non-empty answer keeps the
						// activity open until the reward dialog is dismissed.
						if (null != answer && answer.length() != 0) {
						} else {
							Intent intent=new Intent();
							intent.putExtra("result","1");
							setResult(Activity.RESULT_OK,intent);
							Intent ordersIntent = new Intent();
							ordersIntent.setClass(CompetitionPayActivity.this,
									MyOrderActivity.class);
							startActivity(ordersIntent);
							CompetitionPayActivity.this.finish();
						}
						// The dismiss listener is attached after either branch. On dismissal it
						// repeats the same result-and-navigate steps, then clears the static
						// dialog reference.
						RequestHelper.rewardDialog
								.setOnDismissListener(new DialogInterface.OnDismissListener() {

									@Override
									public void onDismiss(
											DialogInterface dialogInterface) {
										Intent intent=new Intent();
										intent.putExtra("result","1");
										setResult(Activity.RESULT_OK,intent);
										Intent ordersIntent = new Intent();
										ordersIntent.setClass(
												CompetitionPayActivity.this,
												MyOrderActivity.class);
										startActivity(ordersIntent);
										CompetitionPayActivity.this.finish();
										if (RequestHelper.rewardDialog != null) {
											RequestHelper.rewardDialog = null;
										}

									}

								});
					}

					@Override
					public void onFailure(String message) {
						// Failure and error still return RESULT_OK and open the order list,
						// because the payment itself succeeded before this request was sent.
						Intent intent=new Intent();
						intent.putExtra("result","1");
						setResult(Activity.RESULT_OK,intent);
						Intent ordersIntent = new Intent();
						ordersIntent.setClass(CompetitionPayActivity.this,
								MyOrderActivity.class);
						startActivity(ordersIntent);
						CompetitionPayActivity.this.finish();
					}

					@Override
					public void onError(String message) {
						Intent intent=new Intent();
						intent.putExtra("result","1");
						setResult(Activity.RESULT_OK,intent);
						Intent ordersIntent = new Intent();
						ordersIntent.setClass(CompetitionPayActivity.this,
								MyOrderActivity.class);
						startActivity(ordersIntent);
						CompetitionPayActivity.this.finish();
					}
				});
	}
}
