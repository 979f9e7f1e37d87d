/*
 * Shows a venue booking order for confirmation, lets a member choose whether member pricing
 * applies, and submits the order to the server. initOrderData reads the order and card extras from
 * the intent, binds the views, draws one row per booked slot, and may show the payment-method
 * choice and a balance warning. Each pricing choice rewrites every item's display price,
 * recomputes the order total and redraws the rows, so the amount later sent reflects the last
 * choice. Submission is gated by canSubmit and the agreement checkbox. The reply leads to a server
 * prompt, a direct payment for a zero total, or the payment screen.
 */
package com.evmetix.szsports.activity.changguan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.alipay.PayOrderFormActivity;
import com.evmetix.szsports.activity.games.CompetitionNewsWebviewActivity;
import com.evmetix.szsports.activity.my.MyCouponActivity;
import com.evmetix.szsports.activity.my.MyOrderActivity;
import com.evmetix.szsports.entities.CgOrderBadmiton;
import com.evmetix.szsports.entities.Resp8501625;
import com.evmetix.szsports.util.AppConstants;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.CommonDialog;
import com.evmetix.szsports.widget.OrderedCgInfoView;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;
import network.UrlConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:订单确认页
 **/
public class OrderConfirmActivity extends BaseActivity implements
		OnClickListener {

	private TextView shopNameView;
	private TextView shopAddressView;
	private TextView sportsCatView;
	private TextView dateTimeView;
	private TextView amountLabel;
	private TextView priceView;

	private EditText phoneView;
	LinearLayout itemContainer;

	TextView memberTipView;
	LinearLayout discountContainer;

	private RelativeLayout memberTipLayout;

	private TextView submitButton;
	private String priceText;

	private TextView balanceView;

	private LinearLayout paymentMethodLayout;

	RadioButton useMemberRadio;
	RadioButton noMemberRadio;

	private TextView memberInfoButton;
	/**
	 * The order passed in under the "obj" extra; the pricing choices change its price and
	 * useMember value, submitOrder reads them, and the same object is forwarded to the payment
	 * screen.
	 */
	CgOrderBadmiton order;

	// 订单详情
	List<Resp8501625> orderItems = new ArrayList<Resp8501625>();

	// 防多次点击
	boolean canSubmit = true;
	/**
	 * Running sum rebuilt by both pricing choices; each one resets it to zero first, so switching
	 * back and forth never adds to an old total.
	 */
	Double totalPrice = 0.00;

	private CheckBox agreementCheck;
	private TextView agreementText;

	/**
	 * The intent must carry a CgOrderBadmiton under "obj", because initOrderData dereferences it
	 * without checking.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm);
		getWindow().setBackgroundDrawableResource(R.color.white);
		QSportsApplication.addActivity(this);
		initOrderData();
	}

	/**
	 * 初始化页面界面数据
	 */
	private void initOrderData() {
		// Optional "cardtype" and "balance" extras only decide whether a balance warning is shown
		// and how it is worded.
		showHeaderText("订单确认");
		Intent intent = this.getIntent();
		order = (CgOrderBadmiton) intent.getSerializableExtra("obj");

		String memberCardType = intent.getStringExtra("cardtype");
		String balanceText = intent.getStringExtra("balance");

		// findViews must run before setListeners and showOrderDetails, because both use the view
		// fields it fills.
		findViews();
		setListeners();
		showOrderDetails(order);

		orderItems = order.getmDataList();
		// Captured once from the incoming order; later pricing choices change the order's price
		// but not this field.
		priceText = order.getmPrice();

		// The payment choice appears only for a member whose price parses above zero and whose
		// balance is sufficient or whose card type is "12"; e.g. a member with sufficient balance
		// and price "30.00" sees it, while a price of "0" keeps it hidden. useMember "0" means
		// member pricing is in use and "1" means it is given up.
		if (order.ismIsMember()) {
			if ((!order.isInSuffBalance() || "12"
					.equals(order.getMemberCardType()))
					&& !TextUtils.isEmpty(priceText)
					&& Double.parseDouble(priceText) > 0) {
				paymentMethodLayout.setVisibility(View.VISIBLE);

				order.setUseMember("0");
			}
		}

		// A warning needs both extras to be non-empty and the order to mark the balance as
		// insufficient. Types "1" and "12" quote the balance text as is, "6" passes it through
		// formatTrimmedNumber as hours, and "7" truncates it to a whole count by casting, e.g.
		// "3.0" shows 3. Any other type shows nothing.
		if (!TextUtils.isEmpty(memberCardType)
				&& !TextUtils.isEmpty(balanceText)) {

			if (order.isInSuffBalance()) {
				if ("1".equals(memberCardType)
						|| "12"
								.equals(memberCardType)) {
					CommonUtils
							.showAlertDialog(
									OrderConfirmActivity.this,
									"您的储值卡余额( 剩余:"
											+ balanceText
											+ " )不足支付订单，请尽快充值!",
									"");
				} else if ("6"
						.equals(memberCardType)) {
					CommonUtils
							.showAlertDialog(
									OrderConfirmActivity.this,
									"您的会员卡内剩余小时数( 剩余:"
											+ CommonUtils
													.formatTrimmedNumber(balanceText)
											+ " 小时)不足支付订单,继续支付将不享受会员折扣!",
									"");
				} else if ("7"
						.equals(memberCardType)) {
					CommonUtils
							.showAlertDialog(
									OrderConfirmActivity.this,
									"您的会员卡内剩余次数( 剩余:"
											+ (int) Double
													.parseDouble(balanceText)
											+ " 次)不足支付订单,继续支付将不享受会员折扣!",
									"");
				}
			}
		}
	}

	private void findViews() {
		shopNameView = (TextView) findView(R.id.order_confirm_center_name_tv);
		shopAddressView = (TextView) findView(R.id.order_confirm_address_tv);
		sportsCatView = (TextView) findView(R.id.order_confirm_sport_tv);
		dateTimeView = (TextView) findView(R.id.order_confirm_time_tv);

		amountLabel = (TextView) findView(R.id.amount_label);

		itemContainer = (LinearLayout) findView(R.id.order_item_container);

		memberTipView = (TextView) findView(R.id.order_member_price_tip);
		discountContainer = (LinearLayout) findView(R.id.order_discount_container);

		memberTipLayout = (RelativeLayout) findView(R.id.member_tip_layout);

		priceView = (TextView) findView(R.id.order_confirm_price_tv);

		phoneView = (EditText) findView(R.id.order_confirm_phone_number_et);
		submitButton = (TextView) findView(R.id.order_confirm_btm_confirm_tv);

		balanceView = (TextView) findView(R.id.order_confirm_my_balance_tv);

		paymentMethodLayout = (LinearLayout) findView(R.id.payment_method_rg);
		useMemberRadio = (RadioButton) findView(R.id.order_confirm_use_member_rb);
		noMemberRadio = (RadioButton) findView(R.id.order_confirm_forbid_member_rb);
		memberInfoButton = (TextView) findView(R.id.order_confirm_member_status_info_tv);

		UiUtils.createPressableBackground(this, submitButton,
				R.drawable.rounded_button, R.drawable.rounded_button_gray);

		// 免责
		agreementCheck = (CheckBox) findView(R.id.cg_exemption_check);
		agreementText = (TextView) findView(R.id.cg_exemption_clause);
		// Html.fromHtml turns the <u> tag into underlined text.
		String text = "<u>我已阅读并同意《免责条款》</u>";
		agreementText.setText(Html.fromHtml(text));
	}

	/**
	 * Every control registered here is dispatched by onClick on its view id.
	 */
	private void setListeners() {
		submitButton.setOnClickListener(this);
		memberTipLayout.setOnClickListener(this);
		useMemberRadio.setOnClickListener(this);
		noMemberRadio.setOnClickListener(this);
		memberInfoButton.setOnClickListener(this);

		agreementText.setOnClickListener(this);
	}

	/**
	 * 显示订单详情
	 */
	private void showOrderDetails(CgOrderBadmiton order) {
		// 展示订单的时间,场次信息,单价
		for (int i = 0; i < order.getmCount(); i++) {
			// The loop runs getmCount times over getmDataList, so the count must not exceed the
			// list size. Each row shows start and end clocks joined by "-", the stadium name and
			// the display price copy that the pricing choices overwrite. Rows are appended, so
			// callers that redraw clear the container first.
			Resp8501625 childOrder = order.getmDataList().get(i);
			OrderedCgInfoView orderedItem = new OrderedCgInfoView(this);
			orderedItem
					.setInfo(CommonUtils.formatClock(childOrder.getStarttime())
							+ "-"
							+ CommonUtils.formatClock(childOrder
									.getEndtime()), childOrder
							.getStadium_name(), childOrder.getRealPriceCopy());
			itemContainer.addView(orderedItem);
		}

		phoneView.setText(order.getmPhone());
		priceView.setText("￥" + order.getmPrice());

		shopNameView.setText(order.getStadiumEntity().getShop_name());
		shopAddressView.setText(order.getStadiumEntity().getShop_address());
		sportsCatView.setText(order.getmSportsCatName());
		// Prefixes the year from the shared AppConstants.calendar to the order's date text, then
		// adds the weekday text.
		dateTimeView.setText(AppConstants.calendar
				.get(Calendar.YEAR) + "-" + order.getmDate()
				+ " " + order.getmWeek());
	}

	/**
	 * The clause and checkbox ids open the same disclaimer page, the info id shows an explanation
	 * dialog, the two radio ids switch pricing, and the confirm id submits.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cg_exemption_check:
		case R.id.cg_exemption_clause:
			Intent clauseIntent = new Intent();
			clauseIntent.setClass(this, CompetitionNewsWebviewActivity.class);
			clauseIntent.putExtra("title", "免责声明");
			clauseIntent.putExtra("url", UrlConfig.blankUrl);
			startActivity(clauseIntent);
			break;

		case R.id.order_confirm_member_status_info_tv:
			final CommonDialog infoDialog = new CommonDialog(this,
					R.style.CommonDialog);
			infoDialog.setMessageText("温馨提示")
					.setTitleText(
							"亲爱的会员用户您好!\n\t\t1.选择'是'享受会员优惠,直接使用会员卡进行支付,但不与其它优惠(优惠券等)叠加;\n\t\t2.选择'否'不享受会员优惠,可使用微信、支付宝以及账户余额进行支付,且可与其它优惠(优惠券等)叠加.")
					.setPositiveButton("知道了", new OnClickListener() {

						@Override
						public void onClick(View v) {
							infoDialog.dismiss();
						}
					})
					.setNegativeButton("我的优惠券", new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									OrderConfirmActivity.this,
									MyCouponActivity.class);
							OrderConfirmActivity.this.startActivity(intent);
							infoDialog.dismiss();
						}
					});
			infoDialog.showOn(this);
			return;

		// Switches back to member pricing at once, with no confirmation dialog.
		case R.id.order_confirm_use_member_rb:
			useMemberRadio.setChecked(true);
			useStandardPrice();
			return;

		case R.id.order_confirm_forbid_member_rb:
			// The radio is not checked here; the dialog's buttons and its dismiss listener decide
			// which radio ends up checked.
			confirmDisableMember();
			return;

		case R.id.order_confirm_btm_confirm_tv:
			// An unchecked agreement returns before canSubmit is cleared, so the user can tick it
			// and tap again. Otherwise canSubmit stays false until a request or payment callback
			// resets it, and repeated taps only show a toast.
			if (canSubmit) {
				if (!agreementCheck.isChecked()) {
					ProgressDialogUtil.showToast(this, "请阅读并勾选《免责声明》");
					return;
				}
				submitOrder();
				canSubmit = false;
			} else {
				ProgressDialogUtil.showToast(this, "点一次就够，手速不用如此快!");
			}
			break;
		}
	}

	/**
	 * Sets useMember to "0" and totals each item's realprice, skipping empty ones; e.g. items "40"
	 * and "" give 40, stored through formatMoney.
	 */
	private void useStandardPrice() {
		order.setUseMember("0");

		totalPrice = 0.00;
		for (Resp8501625 sub : orderItems) {
			if ("4".equals(sub.getDiscount_type())) {
				sub.setRealPriceCopy(sub.getRealprice());
			} else {
				sub.setRealPriceCopy(sub.getRealprice());
			}
			if (!TextUtils.isEmpty(sub.getRealPriceCopy())) {
				totalPrice += Double.parseDouble(sub.getRealPriceCopy());
			}
		}

		order.setmPrice(CommonUtils.formatMoney(totalPrice));
		// removeAllViews also drops the tip and discount views, which live in this container, so
		// they are re-added first to stay above the redrawn rows.
		itemContainer.removeAllViews();
		itemContainer.addView(memberTipView);
		itemContainer.addView(discountContainer);
		showOrderDetails(order);
	}

	/**
	 * Function:关闭会员时的确认
	 * */
	private void confirmDisableMember() {
		// Cancel restores the radio that matches the current useMember. Confirm sets "1" and, for
		// discount type "4", counts the item's price instead of realprice; e.g. price 50 and
		// realprice 40 add 50. Other items add realprice.
		final CommonDialog dialog = new CommonDialog(this, R.style.CommonDialog);
		dialog.setTitleText("亲爱的会员用户,选择【否】本次下单将不享受会员优惠,确认切换吗?")
				.setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(View v) {
						if ("1".equals(order.getUseMember())) {
							noMemberRadio.setChecked(true);
						} else {
							useMemberRadio.setChecked(true);
						}
						dialog.dismiss();
					}
				}).setPositiveButton("确定", new OnClickListener() {

					@Override
					public void onClick(View v) {
						noMemberRadio.setChecked(true);

						order.setUseMember("1");

						// 按正常价格设置
						totalPrice = 0.00;
						for (Resp8501625 sub : orderItems) {
							if ("4".equals(sub.getDiscount_type())) {
								sub.setRealPriceCopy(sub.getPrice());
							} else {
								sub.setRealPriceCopy(sub.getRealprice());
							}

							if (!TextUtils.isEmpty(sub.getRealPriceCopy())) {
								totalPrice += Double.parseDouble(sub
										.getRealPriceCopy());
							}
						}
						order.setmPrice(CommonUtils.formatMoney(totalPrice));

						itemContainer.removeAllViews();
						itemContainer.addView(memberTipView);
						itemContainer.addView(discountContainer);
						showOrderDetails(order);
						dialog.dismiss();
					}
				});
		// Runs after either button and after any other dismissal. While useMember is still "0", it
		// re-checks the member radio, so closing the dialog without confirming leaves member
		// pricing selected.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if ("0".equals(order.getUseMember())) {
					useMemberRadio.setChecked(true);
				}
			}
		});

		dialog.showOn(this);
	}

	/**
	 * 提交订单
	 * */
	private void submitOrder() {
		// The request uses service code 27. orderamt is the order's current price and usemember is
		// "0" or "1", so both follow the last pricing choice.
		ProgressDialogUtil.showProgress(this, "发送请求中...", true);

		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode27));
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		// 下单用户编号||场馆编号||运动类别ID||场地类别ID||预定日期||预定场次数||预定起始时间串||订单总金额||用户是否放弃会员折扣
		params.put("shop_code", order.getStadiumEntity().getShop_code());
		params.put("sportscat_id", order.getmSportCatId());
		params.put("groundtype_id", order.getmGroudTypeId());
		params.put("appointdate", order.getmWorkDate());
		params.put("appointnum", order.getmCount());
		params.put("workidstr", order.getmWorkidstr());
		params.put("orderamt", order.getmPrice());
		params.put("usemember", order.getUseMember());

		HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode27,
				new HttpCallback() {

					@Override
					public void onSuccess(String response) {
						LogUtils.logDebug("CgOrderFormConfirmActivity",
								"CgOrderFormConfirmActivity" + response);
						if (response != null) {
							JSONArray dataArray = ResponseParser
									.parseAnswerArray(response);
							if (dataArray != null && dataArray.length() > 0) {
								JSONObject jsonObject = null;
								try {
									jsonObject = (JSONObject) dataArray.get(0);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Only the first element of the answer array is read; the ids and
								// the subsidy total are read with opt and cast to String.
								final String orderId = (String) jsonObject
										.opt("order_id");
								String orderNumber = (String) jsonObject
										.opt("order_number");

								String subsidyTotal = (String) jsonObject
										.opt("subsidyamt_total");
								String flag = (String) jsonObject.opt("flag");
								// With flag "0" the server's prompt is shown for the order id,
								// skipped if the activity is finishing, and submitting is unlocked
								// without leaving the page.
								if ("0".equals(flag)) {
									if (!OrderConfirmActivity.this
											.isFinishing()) {
										CommonUtils.showConfirmPrompt(
												orderId,
												OrderConfirmActivity.this);
									}
									canSubmit = true;
									ProgressDialogUtil.dismissProgress();
								} else {
									// A total that parses to zero, e.g. "0.00", skips the payment
									// screen and is paid directly.
									if (!TextUtils.isEmpty(order.getmPrice())
											&& (Double.parseDouble(order
													.getmPrice()) == 0d
													|| Double.parseDouble(order
															.getmPrice()) == 0
													|| Double
															.parseDouble(order
																	.getmPrice()) == 0)) {
										// With an RMB asset code already known, payOrder runs at
										// once and its callbacks reset canSubmit and the progress
										// dialog.
										if (QSportsApplication
												.getCurrentUser()
												.getRMBAssets()
												.getAssets_code() != null) {
											payOrder(orderId);
										} else {
											// Without an asset code, the account's asset records
											// are queried first; only success goes on to payOrder,
											// which reads the code from the current user when it
											// runs.
											RequestHelper
													.queryAssetRecordsByAccount(
															OrderConfirmActivity.this,
															"0",
															"01",
															"0",
															new ResultHandler() {

																@Override
																public void onSuccess(
																		String result) {
																	ProgressDialogUtil
																			.dismissProgress();
																	payOrder(orderId);
																	canSubmit = true;
																}

																@Override
																public void onFailure(
																		String message) {
																	ProgressDialogUtil
																			.dismissProgress();
																	canSubmit = true;
																}

																@Override
																public void onError(
																		String message) {
																	ProgressDialogUtil
																			.dismissProgress();
																	canSubmit = true;
																}
															});
										}
									} else {
										// Nonzero totals go to the payment screen with the order,
										// the subsidy total and both order identifiers.
										Intent intent = new Intent(
												OrderConfirmActivity.this,
												PayOrderFormActivity.class);
										intent.putExtra("obj", order);
										intent.putExtra("subsidy", subsidyTotal);
										intent.putExtra("order_id",
												orderId);
										intent.putExtra("order_number",
												orderNumber);
										intent.putExtra("scenes", 1);
										// Sets the application-wide isUpdateChecked flag before
										// handing over to the payment screen.
										QSportsApplication.isUpdateChecked = true;
										startActivity(intent);
										finish();
									}
								}
							} else {
								canSubmit = true;
								ProgressDialogUtil.dismissProgress();
							}
						} else {
							Toast.makeText(QSportsApplication.getInstance(),
									"接口请求成功，返回空串!", Toast.LENGTH_SHORT).show();
							canSubmit = true;
							ProgressDialogUtil.dismissProgress();
						}
					}

					@Override
					public void onError(CommonEntity error) {
						LogUtils.logDebug("CgOrderFormConfirmActivity",
								"CgOrderFormConfirmActivity"
										+ error.toString());
						Toast.makeText(QSportsApplication.getInstance(),
								error.msgText, Toast.LENGTH_SHORT)
								.show();
						canSubmit = true;
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onFailure(String error) {
						LogUtils.logDebug("CgOrderFormConfirmActivity",
								"CgOrderFormConfirmActivity" + error);
						Toast.makeText(QSportsApplication.getInstance(),
								"提交订单失败!去订单中心看看吧!", Toast.LENGTH_SHORT).show();
						canSubmit = true;
						ProgressDialogUtil.dismissProgress();
					}
				});
	}

	/**
	 * Builds one payment item "1|<assets code>|1|0" from the current user's RMB assets, added only
	 * when order is non-null, and submits it for the given order id.
	 */
	final void payOrder(String orderId) {
		List<String> items = new ArrayList<String>();

		if (order != null) {
			items.add("1|"
					+ QSportsApplication.getCurrentUser().getRMBAssets()
							.getAssets_code() + "|1|0");
		}
		SportsApi.submitPayment(OrderConfirmActivity.this,
				orderId,
				"02050502",
				"1", items, new RequestCallback() {

					@Override
					public void onSuccess(String result) {
						LogUtils.logDebug("CgOrderFormConfirmActivity",
								"支付成功" + result);
						Toast.makeText(OrderConfirmActivity.this, "支付成功!",
								Toast.LENGTH_SHORT).show();
						// On success every tracked activity is closed and the order list is opened
						// in their place.
						QSportsApplication.finishAllActivities();
						Intent intent = new Intent(
								OrderConfirmActivity.this,
								MyOrderActivity.class);
						startActivity(intent);
						ProgressDialogUtil.dismissProgress();
						finish();
					}

					@Override
					public void onFailure(String message) {
						LogUtils.logDebug("CgOrderFormConfirmActivity",
								"支付失败" + message);
						Toast.makeText(QSportsApplication.getInstance(),
								"支付失败-" + message, Toast.LENGTH_SHORT).show();
						// Payment failure clears the progress and unlocks submitting; the screen
						// stays as it is.
						canSubmit = true;
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onError(String message) {
						// Same handling as onFailure; only the log message differs.
						LogUtils.logDebug("CgOrderFormConfirmActivity",
								"支付遇到问题啦!" + message);
						Toast.makeText(QSportsApplication.getInstance(),
								"支付失败-" + message, Toast.LENGTH_SHORT).show();
						canSubmit = true;
						ProgressDialogUtil.dismissProgress();
					}
				});
	}
}
