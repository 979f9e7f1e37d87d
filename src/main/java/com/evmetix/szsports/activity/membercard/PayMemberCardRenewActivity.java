/*
 * Shows a renewal order for one or more cards and pays it by account balance, Alipay, WeChat or a
 * separate service request. initData reads the order from the Intent, computes amount and
 * registers a receiver for WeChat result broadcasts. initViews then starts an account query whose
 * callback, through showCardInfo, fills the screen and checks a default payment method. Each
 * payment route is guarded by its own boolean so that a repeated tap cannot start it twice. The
 * balance, Alipay and service-request routes report success through onPaySuccess, which makes one
 * more request and then clears the activity stack and opens My Orders.
 */
package com.evmetix.szsports.activity.membercard;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.my.MyOrderActivity;
import com.evmetix.szsports.entities.Resp7201501;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.widget.CommonDialog;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.PayCallback;
import network.PayManager;
import network.ResponseParser;
import network.ServiceCodes;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 支付优惠卡续卡支付
 */
public class PayMemberCardRenewActivity extends BaseActivity implements
		View.OnClickListener {

	// 支付处理
	private static PayManager payHelper;
	private String orderId;// 订单id
	private String orderNumber;// 订单号
	private String cardPrice;// 卡价格
	private String cardName;// 卡名称
	private String shopName;// 场馆名称
	private TextView cardNameText;
	private TextView shopNameText;
	/**
	 * Defaults to 1 and is overwritten from the "card_num" extra; a missing extra also gives 1.
	 */
	private int cardNum = 1;// 购买优惠卡数量
	private TextView cardCountText;// 优惠卡数量
	private TextView priceText;// 优惠卡价格
	private TextView totalText;// 优惠卡总价
	private TextView payButton;// 支付
	private ImageView backButton;
	private RelativeLayout headerLayout;
	private LinearLayout balanceLayout;// 余额布局
	private TextView balanceText;// 余额显示
	/**
	 * Price times count, first set in initData and recomputed the same way in showCardInfo; every
	 * payment sends it rounded to two decimals.
	 */
	private Double amount;// 支付金额
	private RadioButton alipayRadio, wechatRadio, balanceRadio;
	/**
	 * Registered in initData for the two WeChat result actions and unregistered in onDestroy; what
	 * it does with them lives in PayResultReceiver.
	 */
	private PayResultReceiver payResultReceiver;
	private TextView protocolButton;
	private TextView tipButton;// 提示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_membercard_renew);
		initData();
	}

	/**
	 * Reads the extras before initViews runs, so showCardInfo, called later from the account query
	 * callback, finds cardPrice, cardNum and the names already set. If the Intent is null these
	 * fields stay null and cardNum stays 1.
	 */
	private void initData() {
		//注册微信支付回调
		payResultReceiver = new PayResultReceiver(this);
		IntentFilter filter=new IntentFilter();
		filter.addAction("wx_pay_result_success");
		filter.addAction("wx_pay_result_faile");
		
		registerReceiver(payResultReceiver, filter);
		
		setTitleText("支付订单");
		Intent intent = this.getIntent();
		if (null != intent) {
			orderId = intent.getStringExtra("order_id");
			orderNumber = intent.getStringExtra("order_number");
			cardNum = intent.getIntExtra("card_num", 1);
			cardPrice = intent.getStringExtra("card_price");
			// e.g. card_price "50" with card_num 3 gives 150.0; this runs before any view is
			// looked up.
			amount = Double.parseDouble(cardPrice) * cardNum;
			cardName = intent.getStringExtra("card_name");
			shopName = intent.getStringExtra("card_shope_name");
		}
		initViews();
		bindListeners();
	}

	/**
	 * controllers
	 */
	private void initViews() {
		balanceRadio = (RadioButton) findView(R.id.radio_button_balance);
		balanceText = (TextView) findView(R.id.balance_count);
		alipayRadio = (RadioButton) findView(R.id.radio_button_alipay);
		wechatRadio = (RadioButton) findView(R.id.radio_button_wechat);
		payButton = (TextView) findView(R.id.pay_button);
		cardNameText = (TextView) findView(R.id.tv_title);
		shopNameText = (TextView) findView(R.id.tv_content);
		cardCountText = (TextView) findView(R.id.membercard_num);
		priceText = (TextView) findView(R.id.tv_total_price);
		totalText = (TextView) findView(R.id.pay_count);
		backButton = (ImageView) findView(R.id.imageButtonBack);
		headerLayout = (RelativeLayout) findView(R.id.header_layout);
		balanceLayout = (LinearLayout) findView(R.id.balance_layout);
		protocolButton = (TextView) findView(R.id.free_protocol_button);
		tipButton = (TextView) findView(R.id.free_tip_button);
		// 查询账户
		ProgressDialogUtil.showProgress(this, "努力加载中,请稍后...", true);
		// The spinner shown above is dismissed only inside the queryAssetRecordsByAccount
		// callbacks of loadMemberCards, so all three outcomes there must dismiss it.
		loadMemberCards();
	}

	private void bindListeners() {
		balanceRadio.setOnClickListener(this);
		alipayRadio.setOnClickListener(this);
		wechatRadio.setOnClickListener(this);
		payButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		protocolButton.setOnClickListener(this);
		tipButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back finishes the page, and the protocol, tip and pay buttons start their actions. The
		// three radio cases uncheck the other two by hand, so exactly one method is checked after
		// any radio tap.
		switch (v.getId()) {
		case R.id.imageButtonBack:
			this.finish();
			break;
		case R.id.free_protocol_button:
			// protocolLoading is cleared before the request, so repeated taps are ignored until
			// confirmOrder's error or failure callback sets it back.
			if (protocolLoading) {
				protocolLoading = false;
				confirmOrder();
			}
			break;
		case R.id.free_tip_button:
			// Builds a dialog with its default buttons hidden and a single positive button that
			// only dismisses it.
			final CommonDialog dialog = new CommonDialog(this, R.style.renew_dialog);
			dialog.hideButtons()
					.setTitleText(
							"亲爱的场馆会员您好！由于您现有会员卡中的余额（或者次数、小时数）足够支付订单，点击支付按钮即可直接成功支付并预订场馆!")
					.setPositiveButton("知道了", new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			dialog.showOn(this);
			break;
		case R.id.pay_button:
			// Only the checked method whose guard is still true runs. With no radio checked, or
			// with the guard already cleared by an earlier tap, the tap does nothing.
			if (balanceRadio.isChecked() && balancePaying) {
				balancePaying = false;
				payWithBalance();
			} else if (alipayRadio.isChecked() && alipayPaying) {
				alipayPaying = false;
				// Both wallet calls pass 2 as payType, which goes to PayManager.pay unchanged.
				payWithAlipay(2);
			} else if (wechatRadio.isChecked() && wechatPaying) {
				wechatPaying = false;
				payWithWechat(2);
			}
			break;
		case R.id.radio_button_balance:
			balanceRadio.setChecked(true);
			alipayRadio.setChecked(false);
			wechatRadio.setChecked(false);
			break;
		case R.id.radio_button_alipay:
			balanceRadio.setChecked(false);
			alipayRadio.setChecked(true);
			wechatRadio.setChecked(false);
			break;
		case R.id.radio_button_wechat:
			balanceRadio.setChecked(false);
			alipayRadio.setChecked(false);
			wechatRadio.setChecked(true);
			break;
		default:
			break;
		}
	}

	// 余额支付
	private void payWithBalance() {
		// Sends the single payment entry to SportsApi.submitPayment with the order id. Success
		// goes to onPaySuccess, while failure and error set balancePaying back to true so the user
		// can tap Pay again; the two differ only in the toast shown.
		List<String> paymentList = new ArrayList<String>();
		// The entry is joined with "|": a fixed "1", the RMB assets code, a fixed "1", then the
		// amount. amount is price times count, set in initData, sent rounded to two decimals as in the total.
		paymentList.add("1|"
				+ QSportsApplication.getCurrentUser().getRMBAssets()
						.getAssets_code() + "|1|" + UiUtils.roundToTwoDecimals(amount));
		SportsApi.submitPayment(this, orderId, "02050601", "1", paymentList,
				new ResultHandler() {
					@Override
					public void onSuccess(String response) {
						onPaySuccess();
					}

					@Override
					public void onFailure(String message) {
						balancePaying = true;
						LogUtils.logDebug("PayOrderFormActivity", "支付失败"
								+ message);
						Toast.makeText(QSportsApplication.getInstance(),
								"支付失败," + message, Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onError(String message) {
						balancePaying = true;
						LogUtils.logDebug("PayOrderFormActivity", "支付遇到问题啦!"
								+ message);
						Toast.makeText(QSportsApplication.getInstance(),
								"支付遇到问题啦,再试试吧!", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Re-entry guards, one per payment route. onClick clears a flag before starting its route, and
	 * the failure callbacks of the balance, Alipay and confirmOrder routes set theirs back to
	 * true.
	 */
	boolean alipayPaying = true;
	boolean wechatPaying = true;
	boolean balancePaying = true;
	boolean protocolLoading = true;

	/**
	 * Pays the order through service code 32 instead of a wallet, sending the customer id, the RMB
	 * asset's security account code and the order id. The current user and its RMB assets must be
	 * non-null, since both are dereferenced here.
	 */
	private void confirmOrder() {
		Map<String, String> params = new HashMap<String, String>();
		// The common parameters for serviceCode32 go in first, so the three fields put after them
		// replace any keys of the same name.
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode32));
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("security_account_code", QSportsApplication.getCurrentUser()
				.getRMBAssets().getSecurity_account_code());
		params.put("order_id", orderId);
		HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode32,
				new HttpCallback() {
					@Override
					public void onSuccess(String response) {
						onPaySuccess();
					}

					@Override
					public void onError(CommonEntity error) {
						protocolLoading = true;
						LogUtils.logDebug("PayOrderFormActivity", "支付失败"
								+ error);
						// The server's message text is shown as is, while onFailure below shows a
						// fixed message.
						ProgressDialogUtil.showToast(
								QSportsApplication.getInstance(),
								error.msgText);
					}

					@Override
					public void onFailure(String message) {
						protocolLoading = true;
						LogUtils.logDebug("PayOrderFormActivity", "支付遇到问题啦!"
								+ message);
						ProgressDialogUtil.showToast(
								QSportsApplication.getInstance(),
								"支付遇到问题啦,再试试吧!");
					}
				});
	}

	/**
	 * 支付宝支付
	 * 
	 * @param payType
	 */
	private void payWithAlipay(int payType) {
		// A new PayManager is made for every payment and stored in the static field, replacing any
		// earlier one.
		payHelper = new PayManager(this);
		// Rounded to two decimals as in the total; amount is set in initData, so it is there even
		// when the account query never reached showCardInfo.
		String roundedAmount = UiUtils.roundToTwoDecimals(this.amount);
		// The first argument selects the wallet: 1 here and 2 in payWithWechat. The order number,
		// not the order id, identifies the order to the wallet.
		payHelper.pay(1, roundedAmount, orderNumber, payType,
				"优惠卡购买", new PayCallback() {
					@Override
					public void onSuccess(String resultInfo) {
						onPaySuccess();
					}

					@Override
					public void onNetworkError(String resultInfo) {
						alipayPaying = true;
						ProgressDialogUtil.showToast(PayMemberCardRenewActivity.this,
								"支付错误");
					}

					@Override
					public void onPending(String resultInfo) {
						// A pending result leaves alipayPaying false and closes the page, pointing
						// the user to My Orders to see the outcome.
						ProgressDialogUtil.showToast(PayMemberCardRenewActivity.this,
								"请到我的订单查看支付结果");
						finish();
					}

					@Override
					public void onFailure(String resultInfo) {
						alipayPaying = true;
						ProgressDialogUtil.showToast(PayMemberCardRenewActivity.this,
								"支付失败");
					}
				});
	}

	/**
	 * 微信支付
	 * 
	 * @param payType
	 */
	private void payWithWechat(int payType) {
		// Mirrors payWithAlipay with wallet 2 and the same rounded amount and order number.
		payHelper = new PayManager(this);
		String roundedAmount = UiUtils.roundToTwoDecimals(this.amount);
		payHelper.pay(2, roundedAmount, orderNumber, payType,
				"优惠卡购买", new PayCallback() {
					@Override
					public void onSuccess(String resultInfo) {
						
					}

					@Override
					public void onNetworkError(String resultInfo) {
						
					}

					@Override
					public void onPending(String resultInfo) {
						
					}

					@Override
					public void onFailure(String resultInfo) {
						
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in initData; the null check skips this when initData
		// never reached the registration.
		if (payResultReceiver != null) {
			unregisterReceiver(payResultReceiver);
		}
	}

	/**
	 * 查询账户; the RMB asset it loads is what payWithBalance pays from.
	 */
	private void loadMemberCards() {
		// Queries the account's asset records with the fixed arguments "0", "01" and "0". Every
		// callback first dismisses the spinner from initViews.
		RequestHelper.queryAssetRecordsByAccount(this, "0", "01", "0", new ResultHandler() {
			@Override
			public void onSuccess(String response) {
				ProgressDialogUtil.dismissProgress();
				JSONArray jsonArray = ResponseParser.parseAnswerArray(response);
				// A null answer leaves the balance layout hidden and checks no radio from code, so
				// the pay case in onClick does nothing until the user picks a method.
				if (null == jsonArray) {
					return;
				}
				Type listType = new TypeToken<List<Resp7201501>>() {
				}.getType();
				List<Resp7201501> list = new Gson().fromJson(jsonArray.toString(),
						listType);
				// Every item with assets type "1" is passed to showCardInfo. If several match, the
				// last call runs last and overwrites the texts the earlier ones set.
				for (Resp7201501 assetsItem : list) {
					if (assetsItem.getAssets_type().equals("1")) {
						showCardInfo(assetsItem.getFundavl());
					}
				}
			}

			@Override
			public void onFailure(String message) {
				ProgressDialogUtil.dismissProgress();
				LogUtils.logDebug("PayOrderFormActivity", message);
			}

			@Override
			public void onError(String message) {
				ProgressDialogUtil.dismissProgress();
				LogUtils.logDebug("PayOrderFormActivity", message);
			}
		});
	}

	/**
	 * 显示卡数据
	 * 
	 * @param cardAmount 可用余额
	 */
	private void showCardInfo(String cardAmount) {
		// Makes the balance area visible; the balance radio and figure inside it are shown only
		// when the available funds cover the total.
		balanceLayout.setVisibility(View.VISIBLE);
		// The total is the unit price times the quantity, e.g. "30.5" times 2 is 61.0. A cardPrice
		// that is null or not a number has already thrown in initData.
		amount = Double.parseDouble(cardPrice) * cardNum;
		// e.g. funds of "100.00" against a total of 61.0 check the balance radio and show
		// "100.00". Funds of "20" check Alipay instead and leave the balance radio's visibility
		// untouched. A non-numeric cardAmount throws here.
		if (Double.parseDouble(cardAmount) >= amount) {
			balanceRadio.setVisibility(View.VISIBLE);
			balanceText.setText(cardAmount);
			balanceRadio.setChecked(true);
		} else {
			alipayRadio.setChecked(true);
		}
		// 数据data
		cardCountText.setText(cardNum + "张");
		cardNameText.setText(cardName);
		shopNameText.setText(shopName);
		// The price and total views both show the same rounded total.
		priceText.setText(UiUtils.roundToTwoDecimals(amount));
		totalText.setText(UiUtils.roundToTwoDecimals(amount));
	}

	/**
	 * 支付成功
	 */
	final void onPaySuccess() {
		// Resets only balancePaying; the Alipay and protocol guards stay cleared.
		balancePaying = true;
		Toast.makeText(QSportsApplication.getInstance(), "支付成功!",
				Toast.LENGTH_SHORT).show();
		// Calls operateFavourite for the order with the fixed arguments "2" and "7". Every outcome
		// ends by clearing all tracked activities, opening My Orders and finishing this page,
		// either at once or when the reward dialog is dismissed.
		RequestHelper.operateFavourite(this, orderId, "2", "7",
				new ResultHandler() {
					@Override
					public void onSuccess(String response) {
						JSONArray jsonArray = ResponseParser.parseAnswerArray(response);
						// An empty or missing answer goes straight to My Orders. The code then
						// still attaches a dismiss listener to RequestHelper.rewardDialog, which
						// does the same navigation and clears that static field once it fires.
						if (null == jsonArray || (jsonArray.length() == 0)) {
							QSportsApplication.finishAllActivities();
							Intent intent = new Intent(
									PayMemberCardRenewActivity.this,
									MyOrderActivity.class);
							startActivity(intent);
							finish();
						}
						RequestHelper.rewardDialog
								.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										QSportsApplication.finishAllActivities();
										Intent intent = new Intent(
												PayMemberCardRenewActivity.this,
												MyOrderActivity.class);
										startActivity(intent);
										finish();
										if (null != RequestHelper.rewardDialog) {
											RequestHelper.rewardDialog = null;
										}
									}
								});
					}

					@Override
					public void onFailure(String message) {
						QSportsApplication.finishAllActivities();
						Intent intent = new Intent(
								PayMemberCardRenewActivity.this,
								MyOrderActivity.class);
						startActivity(intent);
						finish();
					}

					@Override
					public void onError(String message) {
						QSportsApplication.finishAllActivities();
						Intent intent = new Intent(
								PayMemberCardRenewActivity.this,
								MyOrderActivity.class);
						startActivity(intent);
						finish();
					}
				});

	}
}
