/*
 * Shows a member-card order passed in the "item" intent extra. Fields held directly by the order
 * are filled at once, and the card details come from service 118. onCreate calls initViews, then
 * bindOrder. bindOrder reads the order, fires the detail request, fills the shop, time and number,
 * and sets up the pay button and payment row. When the response arrives, the first element becomes
 * memberCard. Its status, amount and name are shown, and buytype plus membercard_type decide what
 * the three reusable label/value pairs and their rows display.
 */
package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.alipay.PayOrderFormActivity;
import com.evmetix.szsports.entities.Resp8401006;
import com.evmetix.szsports.entities.Resp8401207;
import com.evmetix.szsports.entities.Resp8601104;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RefundHelper;
import com.evmetix.szsports.util.UiUtils;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员卡订单详情
 */
public class MyMemberCardOrderDetailActivity extends BaseActivity {

	private TextView orderNumberText;
	private TextView orderTimeText;
	private TextView shopNameText;
	private RelativeLayout payLayout;
	private TextView payMethodText;

	/**
	 * order is set in bindOrder from the intent. memberCard is set only when the service 118
	 * response arrives.
	 */
	Resp8601104 order;
	Resp8401207 memberCard;

	TextView statusText; // 订单状态
    TextView amountText; // 订单金额
	TextView cardNameText; // 会员卡名称
	/**
	 * What each label/value pair shows depends on buytype and card type in loadOrderDetail. For
	 * example, for type 12 the expire pair shows the discount and the extra pair shows the expiry.
	 */
	TextView detailLabelText; // 面额
    TextView detailValueText;
    LinearLayout detailRow1;
    TextView expireLabelText; // 过期时间
    TextView expireValueText;
    LinearLayout expireRow;
    TextView extraLabelText; // 过期时间
    TextView extraValueText; // 过期时间

	private RefundHelper refundHelper = new RefundHelper();

	private Button actionButton; // 底部的操作按钮，会变换为 "支付"

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_membercard_order_detail);
		setTitleText("订单详情");

		initViews();

		bindOrder();
	}

	private void initViews() {
		orderNumberText = (TextView) findView(R.id.order_number);
		statusText = (TextView) findView(R.id.status);
		amountText = (TextView) findView(R.id.price);
		orderTimeText = (TextView) findView(R.id.ordertime);
		shopNameText = (TextView) findView(R.id.shop_name_value_text);
		cardNameText = (TextView) findView(R.id.materials_name_value_text);
		detailLabelText = (TextView) findView(R.id.price_text);
		detailValueText = (TextView) findView(R.id.detail_value_text);

        detailRow1 = (LinearLayout) findView(R.id.item1);

		expireLabelText = (TextView) findView(R.id.address_label);
		expireValueText = (TextView) findView(R.id.address_value);
		expireRow = (LinearLayout) findView(R.id.item2);

		extraLabelText = (TextView) findView(R.id.detail_address_label);
		extraValueText = (TextView) findView(R.id.detail_address);
	}

	/**
	 * 绑定数据
	 */
	private void bindOrder() {
		Intent intent = getIntent();
		if (intent != null) {
			// The payment views are looked up here rather than in initViews, so showPayMethod can
			// only run after this point.
			payLayout = (RelativeLayout) findView(R.id.pay_method_layout);
			payMethodText = (TextView) findViewById(R.id.pay_method_value);

			order = (Resp8601104) intent.getSerializableExtra("item");

			// 加载订单详情
			loadOrderDetail(order.getId());

			// 商铺名称
			shopNameText.setText(order.getCommprovider_name());
			// 订单时间
			orderTimeText.setText(CommonUtils.formatDateTimeWithDashes(order
					.getOrdertime()));
			// 订单编号
			orderNumberText.setText(order.getOrder_number());

			// setupActionButton and showPayMethod both read order, so they run only after it is
			// assigned above.
			actionButton = (Button) findViewById(R.id.action_button);
			setupActionButton();

			showPayMethod();

		}

	}

	/**
	 * 加载订单详情
	 * 
	 * @param orderid
	 */
	private void loadOrderDetail(String orderid) {
		// Copies the common fields for service 118 into a new map, then adds the order id.
		Map<String, String> params = new HashMap<String, String>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode118));
		params.put("orderid", orderid);
		// 请求服务器
		HttpReqHelper.request(this, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode118, new HttpCallback() {

					// 请求成功
					@Override
					public void onSuccess(String result) {
						LogUtils.logDebug("MyMemberCardOrderDetailActivity",
								result);
						// Only element 0 of the answer array is used. A JSONException skips the
						// remaining view updates, leaving the layout defaults in place.
						if (result != null) {
							Gson gson = new Gson();
							JSONArray array = ResponseParser
									.parseAnswerArray(result);
							try {
								JSONObject cardJson = (JSONObject) array.get(0);
								memberCard = gson.fromJson(cardJson.toString(),
										Resp8401207.class);

								// Falls back to 关闭 when orderstate is empty or not in 1-8.
								String status = "关闭";
								if(!TextUtils.isEmpty(memberCard.getOrderstate())) {
									switch (Integer.parseInt(memberCard.getOrderstate())) {
								//订单状态 ：1 待支付， 2 支付成功，3 订单完成，4 取消，5 待退款，6 退款成功，7 退款失败，8 关闭',
									case 1:
										status = "待支付";
										break;
									case 2:
										status = "支付成功";
										break;
									case 3:
										status = "订单完成";
										break;
									case 4:
										status = "取消";
										break;
									case 5:
										status = "待退款";
										break;
									case 6:
										status = "退款成功";
										break;
									case 7:
										status = "退款失败";
										break;
									case 8:
										status = "关闭";
										break;
									default:
										break;
									}

								}
								statusText.setText(status);
								// The amount string is shown as-is after ￥, with no unit.
								amountText.setText("￥"+memberCard.getOrderamount());
								cardNameText.setText(memberCard.getMembercard_name());

								// A null expiry becomes "", so the length >= 8 checks below treat
								// it as absent.
								String endTime = memberCard.getExpire_time() == null ? "" : memberCard.getExpire_time();
								// 会员卡类型  1 充值,2 优惠折扣卡,3 年卡,4 季卡,5 月卡,6 时长卡（场馆,费用,结余时长）,7 次数卡,12 储值卡',
								int type = 0;
								if(!TextUtils.isEmpty(memberCard.getMembercard_type())) {
									type = Integer.parseInt(memberCard.getMembercard_type());
								}

								// 订单类型
								String buytype = memberCard.getBuytype();
								// buytype "1": rows item1 and item2 are hidden, and the detail
								// pair shows the recharge amount or the renewal periods. For
								// example, type 4 with buynum 2 shows "2 个季度".
								if (!TextUtils.isEmpty(buytype) && "1".equals(buytype)) {
									detailRow1.setVisibility(View.GONE);
									expireRow.setVisibility(View.GONE);

									switch (type) {
									case 1:
									case 12:
										detailLabelText.setText("充值金额");
										detailValueText.setText(memberCard
												.getOrderamount()
												+ "元");
										break;
									case 3:
										detailLabelText.setText("续期期数");
										detailValueText.setText(memberCard
												.getBuynum()
												+ " 年");
										break;
									case 4:
										detailLabelText.setText("续期期数");
										detailValueText.setText(memberCard
												.getBuynum()
												+ " 个季度");
										break;
									case 5:
										detailLabelText.setText("续期期数");
										detailValueText.setText(memberCard
												.getBuynum()
												+ " 个月");
										break;
									default:
										break;
									}
								} else if (!TextUtils.isEmpty(buytype) && "5".equals(buytype)) {
									switch (type) {
									case 1:
										// 卡内金额: Assets
										detailLabelText.setText("卡内金额");
										detailValueText.setText("￥"
												+ memberCard.getAssets());
										break;
									case 2:
										// 卡内金额: Assets percent
										detailLabelText.setText("折扣比例");
										if (!TextUtils.isEmpty(memberCard
												.getPercent())) {
											// percent is divided by 10 before formatting, e.g.
											// "85" gives 8.5, which is then passed to
											// formatOneDecimal and followed by 折.
											detailValueText.setText(UiUtils
													.formatOneDecimal(Double
															.parseDouble(memberCard
																	.getPercent()) / 10)+"折");
										}

										if (endTime.length() >= 8) {
											detailRow1
													.setVisibility(View.VISIBLE);
											expireLabelText.setText("过期时间");
											expireValueText
													.setText(CommonUtils.formatDateWithDots(endTime));
										}
										break;
									case 3:
									case 4:
									case 5:
										// Card types 3, 4 and 5 hide the detail pair entirely and
										// show no expiry.
										detailLabelText.setVisibility(View.GONE);
										detailValueText.setVisibility(View.GONE);
										break;
									case 6:
										detailLabelText.setText("卡内总时长");// Assets
										if (!TextUtils.isEmpty(memberCard
												.getAssets())) {
											// Shown as buynum, "*", then assets through
											// formatOneDecimal. For example, buynum "2" and assets
											// "10" give "2*" plus the formatted 10, then 小时.
											detailValueText
													.setText(memberCard
															.getBuynum()
															+ "*"
															+ UiUtils
																	.formatOneDecimal(Double
																			.valueOf(memberCard
																					.getAssets()))
															+ "小时");
										}
										// 把到期时间传进来
										if (endTime.length() >= 8) {
											detailRow1.setVisibility(View.VISIBLE);
											expireLabelText.setText("过期时间");
											expireValueText
													.setText(CommonUtils.formatDateWithDots(endTime));
										}
										break;
									case 7:
										detailLabelText.setText("卡内总次数");
										if (!TextUtils.isEmpty(memberCard
												.getAssets())) {
											detailValueText
													.setText(memberCard
															.getBuynum()
															+ "*"
															+ UiUtils
																	.formatOneDecimal(Double
																			.valueOf(memberCard
																					.getAssets()))
															+ "次");
										}
										// 把到期时间传进来
										if (endTime.length() >= 8) {
											detailRow1.setVisibility(View.VISIBLE);
											expireLabelText.setText("过期时间");
											expireValueText
													.setText(CommonUtils.formatDateWithDots(endTime));
										}
										break;
									// Type 12 uses all three pairs: the amount in the detail pair,
									// the discount in the expire pair, and the expiry in the extra
									// pair. expireRow is hidden when the expiry is shorter than 8
									// characters.
									case 12:
										// 卡内金额: Assets
										detailLabelText.setText("卡内金额");
										detailValueText.setText("￥"
												+ memberCard.getAssets());
										detailRow1.setVisibility(View.VISIBLE);

										expireLabelText.setText("折扣比例");
										if (!TextUtils.isEmpty(memberCard
												.getPercent())) {
											expireValueText
													.setText(UiUtils
															.formatOneDecimal(Double
																	.parseDouble(memberCard
																			.getPercent()) / 10)+"折");
										}

										if (endTime.length() < 8) {
											expireRow.setVisibility(View.GONE);
										} else {
											expireRow
											.setVisibility(View.VISIBLE);
											extraLabelText.setText("过期时间");
											extraValueText
													.setText(CommonUtils.formatDateWithDots(endTime));
										}
										break;
									default:
										break;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					// 请求错误
					@Override
					public void onError(CommonEntity error) {
						// Both failure paths log the message and show a toast. No views change, so
						// the card fields keep their layout defaults.
						LogUtils.logDebug("MyMemberCardOrderDetailActivity",
								error.msgText);
						ProgressDialogUtil.showToast(getApplicationContext(),
								"查询失败," + error.msgText);
					}

					// 请求失败
					@Override
					public void onFailure(String error) {
						LogUtils.logDebug("MyMemberCardOrderDetailActivity",
								error);
						ProgressDialogUtil.showToast(getApplicationContext(),
								"查询失败," + error);
					}
				});
	}

	/**
	 * 显示支付方式
	 */
	private void showPayMethod() {
		// Payment method codes "", "0" and "99" hide the payment row. Other codes show it, and
		// CommonUtils fills in the text.
		if (order == null || order.getPaymethod().equals("")
				|| order.getPaymethod().equals("0")
				|| order.getPaymethod().equals("99")) {
			// 支付方式unknow
			payLayout.setVisibility(View.GONE);
			return;
		}

		payLayout.setVisibility(View.VISIBLE);

		CommonUtils.setPayMethodText(order, payMethodText);
	}

	/**
	 * 动态设置action button
	 */
	private void setupActionButton() {
		// Only state 1 gets a button. An empty or other state leaves it as the layout defines it.
		if (TextUtils.isEmpty(order.getOrderstate()))
			return;

		int status = Integer.parseInt(order.getOrderstate());
		switch (status) {
		case 1:
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText("支付");
			actionButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Registers this activity with the application before PayOrderFormActivity is
					// opened.
					QSportsApplication.addActivity(MyMemberCardOrderDetailActivity.this);
					Intent intent = new Intent(MyMemberCardOrderDetailActivity.this,PayOrderFormActivity.class);

					Resp8401006 payCard = new Resp8401006();
					// Unit price is orderamount divided by tradenumber, e.g. "100" and "4" give
					// "25.0". If either value is empty, the price becomes "0.0".
					payCard.setPrice("" + (TextUtils.isEmpty(order.getOrderamount()) || TextUtils.isEmpty(order.getTradenumber()) ?
							0.0 : (Double.parseDouble(order.getOrderamount()) / Double.parseDouble(order.getTradenumber()))));
					payCard.setShop_name(order.getCommprovider_name());
					payCard.setMembercard_name("优惠卡");
					//传入订单id
					intent.putExtra("MEMBER_CARD_ENTITY", payCard);
					intent.putExtra("order_id", order.getId());
					// scenes 7, the order id and number, and num go to PayOrderFormActivity with
					// the card entity. num is included only when tradenumber is set.
					intent.putExtra("scenes", 7);
					if(!TextUtils.isEmpty(order.getTradenumber())) {
						intent.putExtra("num", Integer.parseInt(order.getTradenumber()));
					}
					intent.putExtra("order_number", order.getOrder_number());
					startActivity(intent);
				}
			});
			break;
		default:
			break;
		}
	}
}
