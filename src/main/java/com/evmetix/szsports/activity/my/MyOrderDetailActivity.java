/*
 * Shows one order passed in as the "item" extra: fields read from the order itself, line items
 * fetched from the server, and one action button chosen by order state. onCreate runs
 * readIntentExtras, initViews and loadItems in that order, because the last two dereference the
 * order. Any exception in these steps is caught and logged, so the screen stays open, partly
 * filled. loadItems inflates one row per item into itemsContainer and writes each item's use date
 * into the shared date label. Depending on state, the button starts payment or a refund through
 * RefundHelper, or opens the review screen.
 */
package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp8601101;
import com.evmetix.szsports.entities.Resp8601104;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RefundHelper;

import network.HttpCallback;
import network.HttpReqHelper;
import network.CommonEntity;
import network.ResponseParser;
import network.ServiceCodes;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyOrderDetailActivity extends BaseActivity {
	/**
	 * Used as both the log tag and the prefix of each logged message.
	 */
	protected String tag = getClass().getName();

	private List<Resp8601101> items = new ArrayList<Resp8601101>();

	Resp8601104 order;
	// 明细控件
	private TextView orderNumberView;
	private TextView amountView;
	private TextView validateCodeView;
	private TextView providerView;
	private TextView addressView;
	private TextView sportsTypeView;
	LinearLayout itemsContainer;
	TextView useDateView;
	private TextView orderStateView;
	private boolean showCode;
	private RelativeLayout codeContainer;
	private TextView paymentView;
	private RelativeLayout paymentContainer;

	private Button actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_detail);

		// readIntentExtras must come first, since initViews and loadItems both dereference order.
		try {
			readIntentExtras();

			initViews();

			loadItems();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void loadItems() {
		final String serviceCode = ServiceCodes.serviceCode59;
		Map<String, String> jsonParams = CommonUtils
				.buildRequestParams(serviceCode);
		jsonParams.put("cust_id", QSportsApplication.getCurrentUser()
				.getCust_id());
		// The order's id selects which line items the server returns.
		jsonParams.put("order_id", order.getId());

		HttpReqHelper.request(this, CommonUtils.toJsonObject(jsonParams),
				serviceCode, new HttpCallback() {

					@Override
					public void onSuccess(String result) {

						JSONArray itemsJsonArray = ResponseParser
								.parseAnswerArray(result);

						Resp8601101 item;

						// A null or empty answer adds no rows. Each element is parsed on its own,
						// so a malformed one is logged and skipped.
						if (itemsJsonArray != null
								&& itemsJsonArray.length() > 0) {
							for (int i = 0; i < itemsJsonArray.length(); i++) {
								Gson gson = new Gson();
								try {
									item = gson.fromJson(itemsJsonArray
											.get(i).toString(),
											Resp8601101.class);

									LinearLayout itemRow = (LinearLayout) getLayoutInflater()
											.inflate(R.layout.popup_order_item,
													null);
									TextView useDate = (TextView) itemRow
											.findViewById(R.id.txtUseTime);
									TextView name = (TextView) itemRow
											.findViewById(R.id.txtEventType);
									TextView txtPrice = (TextView) itemRow
											.findViewById(R.id.txtPrice);

									useDate.setText(CommonUtils
											.formatTimeColon(item
													.getStarttime())
											+ "-"
											+ CommonUtils.formatTimeColon(item
													.getEndtime()));
									name.setText(item.getCommname());
									// A count above 1 shows the unit price times the count, e.g.
									// price 50 and count 2 give "￥50*2". A count of 1 or less
									// shows the trade amount instead, and an empty count leaves
									// the price blank.
									if (!TextUtils.isEmpty(item
											.getTradenumber())
											&& Integer.parseInt(item
													.getTradenumber()) > 1) {
										txtPrice.setText("￥" + item.getPrice()
												+ "*" + item.getTradenumber());
									} else if (!TextUtils.isEmpty(item
											.getTradenumber())) {
										txtPrice.setText("￥"
												+ item.getTradeamt());
									}

									// Overwritten by every item, so after the loop the label holds
									// the last item's use date.
									useDateView.setText(CommonUtils
											.formatChineseDateTime(item
													.getUsedate()));

									// Rows are appended to whatever the container already holds;
									// loadItems is only called once, from onCreate.
									itemsContainer.addView(itemRow);

								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

						LogUtils.logDebug(tag, tag + "请求成功");
						ProgressDialogUtil.dismissProgress();

					}

					@Override
					public void onError(CommonEntity entity) {
						LogUtils.logDebug(tag, tag + entity.msgText);
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onFailure(String errMsg) {
						LogUtils.logDebug(tag, tag + errMsg);
						ProgressDialogUtil.dismissProgress();
					}
				});

	}

	private void initViews() {
		setTitleText("订单详情");

		itemsContainer = (LinearLayout) findViewById(R.id.itemsContainer);

		codeContainer = (RelativeLayout) findViewById(R.id.rlSxmEvc);

		orderNumberView = (TextView) findViewById(R.id.txtOrderNo);
		orderNumberView.setText(order.getOrder_number());

		orderStateView = (TextView) findViewById(R.id.txtOrderState);

		paymentContainer = (RelativeLayout) findViewById(R.id.paymentLayout);
		paymentView = (TextView) findViewById(R.id.payType);

		TextView orderTimeView = (TextView) findViewById(R.id.txtOrderTime);
		orderTimeView.setText(CommonUtils.formatDateTimeWithDashes(order
				.getOrdertime()));

		// The numeric state is mapped to its "orderstate" dictionary label; an empty state leaves
		// the view unset.
		if (!TextUtils.isEmpty(order.getOrderstate())) {
			orderStateView.setText(CommonUtils.getDictionaryItem(
					Integer.parseInt(order.getOrderstate()),
					"orderstate"));
		}

		amountView = (TextView) findViewById(R.id.txtAmount);
		amountView.setText("\u00a5" + order.getOrderamount());

		// showCode comes from the "isShowCode" extra, which the list screen sets only when the
		// order has a validate code.
		if (showCode) {
			codeContainer.setVisibility(View.VISIBLE);
			validateCodeView = (TextView) findViewById(R.id.txtSxmEvc);
			validateCodeView.setText(order.getValidatecode());

		} else {
			codeContainer.setVisibility(View.GONE);
		}

		providerView = (TextView) findViewById(R.id.txtCommProvider);
		providerView.setText(order.getCommprovider_name());

		addressView = (TextView) findViewById(R.id.txtAddress);
		addressView.setText(order.getRecvaddress());

		sportsTypeView = ((TextView) findViewById(R.id.txtSportsItem));
		if (!TextUtils.isEmpty(order.getSports_type())) {
			sportsTypeView
					.setText(CommonUtils.getDictionaryItem(
							Integer.parseInt(order.getSports_type()),
							"sports_type"));
		}

		useDateView = (TextView) findViewById(R.id.txtUseDate);

		// Must be assigned before initActionButton runs, as that method configures this button.
		actionButton = (Button) findViewById(R.id.btnAction);

		initActionButton();

		initPaymentInfo();
	}

	// 支付与退款操作
	RefundHelper payHelper = new RefundHelper();

	/**
	 * States 1 and 2 always show the button. State 3 shows it only for trade type 7 with evaluate
	 * "2", and every other case leaves it as the layout defines it.
	 */
	private void initActionButton() {
		if (!TextUtils.isEmpty(order.getOrderstate())) {
			switch (Integer.parseInt(order.getOrderstate())) {
			case 1: // 待支付
				actionButton.setVisibility(View.VISIBLE);
				actionButton.setText("支付");
				actionButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Order category "3" is an on-site order, for which a tap only shows a
						// toast and no payment is started.
						if ("3".equals(order.getOrdercategory())) { // 现场订单
							ProgressDialogUtil.showToast(
									QSportsApplication.getInstance(),
									"现场订单不支持在线支付");
						} else {// 线上订单
							payHelper.checkMemberThenPay(
									MyOrderDetailActivity.this, order);
						}

					}
				});
				break;
			case 2: // 已支付
				actionButton.setVisibility(View.VISIBLE);
				actionButton.setText("申请退款");
				actionButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						payHelper.showRefundConfirm(
								MyOrderDetailActivity.this, order);

					}
				});
				break;
			case 3:
				if ("7".equals(order.getTradetype())
						&& "2".equals(order.getEvaluate())) {
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setText("评价");
					actionButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(
									MyOrderDetailActivity.this,
									MyPublishPicActivity.class);
							// 传递值对象
							intent.putExtra("item", order);
							startActivity(intent);

						}
					});
				}
				break;
			default:
				break;
			}

		}
	}

	private void initPaymentInfo() {
		// Pay method values "", "0" and "99" hide the payment row; any other value shows it and
		// lets CommonUtils fill in the text.
		if (order != null && !order.getPaymethod().equals("")
				&& !order.getPaymethod().equals("0")
				&& !order.getPaymethod().equals("99")) {
			paymentContainer.setVisibility(View.VISIBLE);
			CommonUtils.setPayMethodText(order, paymentView);
		} else {
			paymentContainer.setVisibility(View.GONE);
		}
	}

	private void readIntentExtras() {
		order = (Resp8601104) this.getIntent().getSerializableExtra("item");
		// Defaults to false, so the code row is hidden unless the caller sets the extra.
		showCode = this.getIntent().getBooleanExtra("isShowCode", false);
	}
}
