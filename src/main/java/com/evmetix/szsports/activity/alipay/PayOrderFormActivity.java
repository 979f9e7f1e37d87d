/*
 * Runs the checkout screen for two kinds of purchase: a venue booking passed in as "obj", or a
 * number of member cards passed in as "MEMBER_CARD_ENTITY". onCreate reads the extras, derives the
 * payable price and shop code, then fires two async queries. One reads the cash account and fills
 * the order details, default pay method and coupon list; the other reads the shop balance panel.
 * The user picks one of four pay methods, and optionally coupons from UseCouponActivity, whose
 * result rebuilds the shared paymentItems list and couponAmount. pay() then routes to an account
 * payment, an online PayManager payment or a shop payment, and success ends in onPaySuccess, which
 * opens MyOrderActivity.
 */
package com.evmetix.szsports.activity.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.evmetix.szsports.activity.changguan.UseCouponActivity;
import com.evmetix.szsports.activity.my.MyOrderActivity;
import com.evmetix.szsports.entities.CgOrderBadmiton;
import com.evmetix.szsports.entities.Resp7201501;
import com.evmetix.szsports.entities.Resp7201502;
import com.evmetix.szsports.entities.Resp8401006;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.CommonDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.PayCallback;
import network.PayManager;
import network.ResponseParser;
import network.ServiceCodes;

import org.json.JSONArray;

/**
 * 支付订单和会员卡购买
 *
 */
public class PayOrderFormActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created and registered in init for the two pay-result actions, and unregistered in
     * onDestroy; its handling lives in PayResultReceiver.
     */
    private PayResultReceiver payResultReceiver;

    View balancePanel;
    TextView balanceText;
    private RadioButton alipayRadio;
    private RadioButton stadiumRadio;
    private RadioButton accountRadio;
    private RadioButton memberCardRadio;
    private TextView payButton;
    private TextView shopNameText;
    private TextView itemTypeText;
    private TextView sportNameText;
    private TextView countText;
    private TextView priceText;
    private TextView totalText;
    private ImageView backIcon;
    private LinearLayout payMethodLayout;
    private RelativeLayout memberLayout;
    private TextView memberCardButton;
    private TextView couponButton;
    RelativeLayout memberPanel;

    private RelativeLayout discountRowLayout;
    private RelativeLayout discountLayout;

    TextView couponText;
    CgOrderBadmiton order;
    private Resp8401006 memberCard;
    private String orderId;
    /**
     * Payable order price after the subsidy: for mPrice "50" and subsidy "10" it is 40.0. It stays
     * 0 for a member-card purchase, which makes the balance checks against it pass for any
     * non-negative balance.
     */
    Double orderPrice = 0d;
    private String orderNumber;
    Double balance = 0d;
    private String shopCode;
    private TextView finalAmountText;
    private TextView discountText;
    private String subsidy;
    /**
     * Subsidy parsed from the "subsidy" extra; only a positive value is taken off orderPrice and
     * shown in the discount rows.
     */
    private Double discount = 0d;
    private TextView couponAmountText;
    /**
     * Starts at 1, but when a card extra is present it is replaced by the "num" extra, whose
     * default is 0, giving a card total of 0.
     */
    private int cardCount = 1;
    /**
     * Guard for the stadiumRadio branch of pay(): it is cleared before the request so repeated
     * taps are ignored, and the request callbacks set it again.
     */
    boolean canPayByAlipay = true;
    /**
     * Guard for the alipayRadio branch of pay(), cleared before payRemainder runs; only the
     * zero-remainder path of payRemainder sets it back.
     */
    boolean canPayByWechat = true;
    /**
     * Guard for the account branch of pay(); every payWithAccount callback sets it back.
     */
    boolean canPayByAccount = true;
    private boolean canPayByMemberCard = true;
    /**
     * Guard for the btn_member_use request; all three submitPayment callbacks set it back.
     */
    boolean canRequestPayInfo = true;
    /**
     * Coupons returned by loadCoupons; they are passed to UseCouponActivity, and their count is
     * shown when none is selected.
     */
    ArrayList<Resp7201502> availableCoupons = new ArrayList<Resp7201502>();
    private ArrayList<Resp7201502> selectedCoupons = new ArrayList<Resp7201502>();
    /**
     * Sum of the fundavl of the selected coupons; it is rebuilt on each coupon result and
     * subtracted from orderPrice by all the order pay paths.
     */
    Double couponAmount = 0d;
    /**
     * Payment entries in the form "1|<assets code>|<type>|<amount>"; coupons use type 12 and the
     * cash account uses type 1. Coupon entries are rebuilt on each coupon result, while account
     * entries are appended at pay time only when the identical string is absent.
     */
    List<String> paymentItems = new ArrayList<String>();
    /**
     * Card price times cardCount, rounded to two decimals: price "99.5" with count 2 gives 199.0.
     */
    private Double memberCardPrice;
    /**
     * Static, and replaced with a new PayManager bound to this activity on each online payment.
     */
    private static PayManager payHelper;
    private TextView payAmountText;
    /**
     * Extra value 100, the default, means onPaySuccess navigates at once; any other value triggers
     * a follow-up request first.
     */
    private int scenes = 100;
    /**
     * Set by fillOrderInfo when the cash balance is below the price; it then stops the account
     * radio from being checked.
     */
    private boolean insufficientBalance = false;
    private RelativeLayout shopInfoLayout;
    private View shopInfoDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_form);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);
        // init must run first, because it sets shopCode and orderPrice, which loadMemberCards and
        // its callback read.
        init();
        loadMemberCards();
    }

    private void init() {
        bindViews();
        bindListeners();

        payResultReceiver = new PayResultReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("wx_pay_result_success");
        filter.addAction("wx_pay_result_faile");
        // The export flag for runtime receivers exists from API 33; RECEIVER_NOT_EXPORTED keeps
        // other apps from sending these actions to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payResultReceiver, filter);
        }

        showHeaderText("支付订单");

        Intent intent = getIntent();
        if (intent != null) {
            order = (CgOrderBadmiton) intent.getSerializableExtra("obj");
            orderId = intent.getStringExtra("order_id");
            orderNumber = intent.getStringExtra("order_number");
            subsidy = intent.getStringExtra("subsidy");
            scenes = intent.getIntExtra("scenes", 100);
            memberCard = (Resp8401006) intent.getSerializableExtra("MEMBER_CARD_ENTITY");
            if (memberCard != null) {
                // The count comes from the extra only in the card case, and the total below uses
                // it right away.
                cardCount = intent.getIntExtra("num", 0);
                shopCode = memberCard.getShop_code();
                memberCardPrice = CommonUtils.roundTwoDecimals(Double.parseDouble(memberCard.getPrice()) * cardCount);
            }

            // orderPrice changes only when mPrice is non-empty; a non-numeric mPrice or subsidy
            // makes parseDouble throw.
            if (order != null && !TextUtils.isEmpty(order.getmPrice())) {
                orderPrice = Double.parseDouble(order.getmPrice());
                if (!TextUtils.isEmpty(subsidy)) {
                    discount = Double.parseDouble(subsidy);
                    if (discount > 0) {
                        orderPrice -= discount;
                    }
                }
            }

            // The response arrives later, so the visibility and shopCode set below are already in
            // place when fillOrderInfo and loadCoupons run.
            queryAssets();

            //有场馆订单时显示场馆信息,否则不显示
            if (order != null) {
                // For an order, the stadium's shop code replaces any card shop code;
                // loadMemberCards and payWithMemberCard both send it.
                shopCode = order.getStadiumEntity().getShop_code();
                shopInfoLayout.setVisibility(View.VISIBLE);
                shopInfoDivider.setVisibility(View.VISIBLE);
            } else {
                shopInfoLayout.setVisibility(View.GONE);
                shopInfoDivider.setVisibility(View.GONE);
            }
        }
    }

    private void bindViews() {
        balancePanel = (View) findView(R.id.ll_balance);
        memberCardRadio = (RadioButton) findView(R.id.cb_vip);
        balanceText = (TextView) findView(R.id.tv_balance);
        accountRadio = (RadioButton) findView(R.id.cb_account);
        stadiumRadio = (RadioButton) findView(R.id.cb_stadium);
        alipayRadio = (RadioButton) findView(R.id.cb_alipay);
        payAmountText = (TextView) findView(R.id.tv_to_pay);
        payButton = (TextView) findView(R.id.tv_confirm_pay);
        shopNameText = (TextView) findView(R.id.shop_name_tv);
        itemTypeText = (TextView) findView(R.id.item_type_tv);
        sportNameText = (TextView) findView(R.id.sport_type_tv);
        countText = (TextView) findView(R.id.sport_count_tv);
        priceText = (TextView) findView(R.id.price_tv);
        totalText = (TextView) findView(R.id.total_price_tv);
        backIcon = (ImageView) findView(R.id.iv_back);
        memberLayout = (RelativeLayout) findView(R.id.layout_membership);
        payMethodLayout = (LinearLayout) findView(R.id.ll_pay_method);
        memberCardButton = (TextView) findView(R.id.btn_member_use);
        couponButton = (TextView) findView(R.id.btn_coupon_use);
        memberPanel = (RelativeLayout) findView(R.id.layout_member_use);
        couponText = (TextView) findView(R.id.coupon_tv);
        // The coupon entry stays disabled until loadCoupons finds at least one usable coupon.
        couponText.setEnabled(false);

        // 设置按钮颜色
        UiUtils.createPressableBackground(this, payButton, R.color.blue_glory_light, R.color.blue_glory);
        UiUtils.createPressableBackground(this, memberCardButton, R.color.blue_glory_light, R.color.blue_glory);
        // The loading dialog opened here is dismissed by the callbacks of queryAssets and
        // loadMemberCards, whichever returns first.
        ProgressDialogUtil.showProgress(this, "努力加载中,请稍后...", true);

        couponAmountText = (TextView) findView(R.id.coupon_amount);
        discountLayout = (RelativeLayout) findView(R.id.discount_amount_layout);
        finalAmountText = (TextView) findView(R.id.final_pay_amount_tv);
        discountText = (TextView) findView(R.id.discount_tv);
        discountRowLayout = (RelativeLayout) findView(R.id.activity_discount_layout);
        shopInfoLayout = (RelativeLayout) findView(R.id.shop_name_layout);
        shopInfoDivider = (View) findView(R.id.black_line);
    }

    private void bindListeners() {
        memberCardRadio.setOnClickListener(this);
        accountRadio.setOnClickListener(this);
        stadiumRadio.setOnClickListener(this);
        alipayRadio.setOnClickListener(this);
        payButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        memberCardButton.setOnClickListener(this);
        couponButton.setOnClickListener(this);
        couponText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Each pay-method click checks its own radio and unchecks the other three, so pay()
            // sees at most one method chosen.
            case R.id.cb_stadium:
                accountRadio.setChecked(false);
                stadiumRadio.setChecked(true);
                alipayRadio.setChecked(false);
                memberCardRadio.setChecked(false);
                break;
            case R.id.cb_alipay:
                accountRadio.setChecked(false);
                stadiumRadio.setChecked(false);
                alipayRadio.setChecked(true);
                memberCardRadio.setChecked(false);
                break;
            case R.id.cb_account:
                // With too little balance, the account radio is unchecked again and a prompt is
                // shown; whichever method was checked before stays checked.
                if (insufficientBalance) {
                    accountRadio.setChecked(false);
                    CommonUtils.showConfirmPrompt(PayOrderFormActivity.this);
                } else {
                    accountRadio.setChecked(true);
                    stadiumRadio.setChecked(false);
                    alipayRadio.setChecked(false);
                    memberCardRadio.setChecked(false);
                }
                break;
            case R.id.cb_vip:
                accountRadio.setChecked(false);
                stadiumRadio.setChecked(false);
                alipayRadio.setChecked(false);
                memberCardRadio.setChecked(true);
                break;
            // Only shows an informational dialog with a single dismiss button; no payment is made
            // from here.
            case R.id.btn_coupon_use:
                final CommonDialog dialog = new CommonDialog(PayOrderFormActivity.this, R.style.CommonDialog);
                dialog.hideButtons()
                        .setTitleText("亲爱的场馆会员您好！由于您现有会员卡中的余额（或者次数、小时数）足够支付订单，点击支付按钮即可直接成功支付并预订场馆!")
                        .setPositiveButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                dialog.showOn(this);
                break;
            case R.id.coupon_tv:
                Intent intent = new Intent(PayOrderFormActivity.this, UseCouponActivity.class);
                intent.putExtra("can_use_coupons_list", availableCoupons);
                intent.putExtra("selected_coupons_list", selectedCoupons);
                // order_amt is the raw mPrice before the subsidy, while the totals here use the
                // subsidy-adjusted orderPrice; request code 200 is matched in onActivityResult.
                if (!TextUtils.isEmpty(order.getmPrice())) {
                    intent.putExtra("order_amt", Double.parseDouble(order.getmPrice()));
                }
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_confirm_pay:
                // 立即支付，账户编码为空则先查询账户,非空直接走支付
                if (TextUtils.isEmpty(QSportsApplication.getCurrentUser().getRMBAssets().getAssets_code())) {
                    ProgressDialogUtil.showTip(this, "正在查询账户,请稍等!");
                    RequestHelper.queryAssetRecordsByAccount(this, "0", "01", "0", new ResultHandler() {
                        @Override
                        public void onSuccess(String result) {
                            ProgressDialogUtil.dismissProgress();
                            pay();
                        }

                        @Override
                        public void onFailure(String result) {
                            ProgressDialogUtil.dismissProgress();
                        }

                        @Override
                        public void onError(String result) {
                            ProgressDialogUtil.dismissProgress();
                        }
                    });
                } else {
                    pay();
                }
                break;
            case R.id.btn_member_use:
                // The flag is cleared before submitPayment so a second tap cannot send a duplicate
                // request while one is pending.
                if (canRequestPayInfo) {
                    canRequestPayInfo = false;
                    submitPayment();
                }
                break;
        }
    }

    /**
     * 支付
     */
    final void pay() {
        // Methods are tried in a fixed order, and a branch runs only when its radio is checked and
        // its guard is still set. Both online branches use type 1 for an order and type 2 for a
        // card purchase.
        if (accountRadio.isChecked() && canPayByAccount) {//账户支付
            canPayByAccount = false;
            payWithAccount();
        } else if (stadiumRadio.isChecked() && canPayByAlipay) {
            canPayByAlipay = false;
            if (order != null) {
                payOrder(1);
            } else if (memberCard != null) {
                payOrder(2);
            }
        } else if (alipayRadio.isChecked() && canPayByWechat) {
            canPayByWechat = false;
            if (order != null) {
                payRemainder(1);
            } else if (memberCard != null) {
                payRemainder(2);
            }
        } else if (memberCardRadio.isChecked() && canPayByMemberCard) {
            canPayByMemberCard = false;
            payWithMemberCard();
        }
    }

    /**
     * 支付成功后跳转到我的订单
     */
    final void onPaySuccess() {
        // For scenes other than 100, the order is first reported with action "2" and the scenes
        // value, and every outcome of that call still ends in MyOrderActivity.
        if (scenes != 100) {
            RequestHelper.operateFavourite(PayOrderFormActivity.this, orderId, "2", scenes + "", new ResultHandler() {
                @Override
                public void onSuccess(String result) {
                    JSONArray jsonArray = ResponseParser.parseAnswerArray(result);
                    // An empty answer navigates right away. Otherwise navigation waits until the
                    // shared reward dialog of RequestHelper is dismissed.
                    if (jsonArray == null || jsonArray.length() == 0) {
                        QSportsApplication.finishAllActivities();
                        Intent intent = new Intent(PayOrderFormActivity.this, MyOrderActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    // The dismiss listener goes on the reward dialog held statically by
                    // RequestHelper, so navigation happens only when that dialog closes.
                    RequestHelper.rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            QSportsApplication.finishAllActivities();
                            Intent intent = new Intent(PayOrderFormActivity.this, MyOrderActivity.class);

                            startActivity(intent);
                            finish();

                            // The shared static reference is cleared after use, so a later payment
                            // does not reuse this dialog.
                            if (RequestHelper.rewardDialog != null) {
                                RequestHelper.rewardDialog = null;
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String result) {
                    QSportsApplication.finishAllActivities();
                    Intent intent = new Intent(PayOrderFormActivity.this, MyOrderActivity.class);

                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(String result) {
                    QSportsApplication.finishAllActivities();
                    Intent intent = new Intent(PayOrderFormActivity.this, MyOrderActivity.class);

                    startActivity(intent);
                    finish();
                }
            });
        } else {
            // With the default scenes, all activities are finished and MyOrderActivity is opened
            // at once.
            QSportsApplication.finishAllActivities();
            startActivity(new Intent(PayOrderFormActivity.this, MyOrderActivity.class));
            finish();
        }
    }

    /**
     * 现金账户支付
     */
    private void payWithAccount() {
        // Business code 02050502 is used for orders and 02050601 for member cards; the order
        // amount is orderPrice minus couponAmount.
        String bizCode = "02050502";
        Double payAmount = 0d;
        if (order != null) {
            if (!TextUtils.isEmpty(order.getmPrice())) {
                payAmount = orderPrice - couponAmount;
            }
            // When coupons cover all of a priced order, no account entry is added: orderPrice 30
            // with coupons 30 gives payAmount 0 while orderPrice is still 30, so only the coupon
            // entries are sent. A free order (both values 0) still gets a zero account entry so
            // the request has a cash line.
            if (payAmount > 0) {
                // The amount is rounded to two decimals; the contains check blocks a duplicate
                // only when a retry produces the exact same string.
                String accountItem = "1|" + QSportsApplication.getCurrentUser().getRMBAssets().getAssets_code() + "|1|" + CommonUtils.roundTwoDecimals(payAmount);
                if (!paymentItems.contains(accountItem)) {
                    paymentItems.add(accountItem);
                }
            } else if (payAmount == 0 && orderPrice == 0) {
                String accountItem = "1|" + QSportsApplication.getCurrentUser().getRMBAssets().getAssets_code() + "|1|" + 0;
                if (!paymentItems.contains(accountItem)) {
                    paymentItems.add(accountItem);
                }
            }
        } else if (memberCard != null) {
            // The member-card path also skips an item already present. The amount is the card
            // price multiplied by the count.
            String accountItem = "1|" + QSportsApplication.getCurrentUser().getRMBAssets().getAssets_code() + "|1|" + memberCardPrice;
            if (!paymentItems.contains(accountItem)) {
                paymentItems.add(accountItem);
            }
            bizCode = "02050601";
        }
        // The item count is sent as the string size of paymentItems, which also holds any coupon
        // entries and any account entries left from earlier attempts.
        SportsApi.submitPayment(this, orderId, bizCode, paymentItems.size() + "", paymentItems, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                canPayByAccount = true;
                LogUtils.logDebug("PayOrderFormActivity", "支付成功" + result);
                Toast.makeText(QSportsApplication.getInstance(), "支付成功!", Toast.LENGTH_SHORT).show();
                onPaySuccess();
            }

            @Override
            public void onFailure(String result) {
                canPayByAccount = true;
                LogUtils.logDebug("PayOrderFormActivity", "支付失败" + result);
                Toast.makeText(QSportsApplication.getInstance(), "支付失败," + result, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String result) {
                canPayByAccount = true;
                LogUtils.logDebug("PayOrderFormActivity", "支付遇到问题啦!" + result);
                Toast.makeText(QSportsApplication.getInstance(), "支付遇到问题啦,再试试吧!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 会员卡支付
     */
    private void payWithMemberCard() {
        // Sends the shop code with whatever paymentItems currently hold; this path adds no entry
        // of its own.
        SportsApi.submitShopPayment(this, orderId, shopCode, paymentItems.size() + "", paymentItems, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                canPayByMemberCard = true;
                LogUtils.logDebug("PayOrderFormActivity", "支付成功" + result);
                Toast.makeText(QSportsApplication.getInstance(), "支付成功!", Toast.LENGTH_SHORT).show();
                onPaySuccess();
            }

            @Override
            public void onFailure(String result) {
                canPayByMemberCard = true;
                LogUtils.logDebug("PayOrderFormActivity", "支付失败" + result);
                Toast.makeText(QSportsApplication.getInstance(), "支付失败," + result, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String result) {
                canPayByMemberCard = true;
                LogUtils.logDebug("PayOrderFormActivity", "支付遇到问题啦!" + result);
                Toast.makeText(QSportsApplication.getInstance(), "支付遇到问题啦,再试试吧!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the serviceCode32 base parameters, then adds the customer id, security account code
     * and order id, and posts them as JSON.
     */
    private void submitPayment() {
        Map<String, Object> params = new HashMap<>();
        params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode32));
        params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
        params.put("security_account_code", QSportsApplication.getCurrentUser().getRMBAssets().getSecurity_account_code());
        params.put("order_id", orderId);

        HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode32, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                canRequestPayInfo = true;
                LogUtils.logDebug("PayOrderFormActivity", "支付成功" + result);
                ProgressDialogUtil.showToast(QSportsApplication.getInstance(), "支付成功");
                onPaySuccess();
            }

            @Override
            public void onError(CommonEntity result) {
                canRequestPayInfo = true;
                LogUtils.logDebug("PayOrderFormActivity", "支付失败" + result);
                // On a service error, the message text carried by the response entity is shown as
                // is.
                ProgressDialogUtil.showToast(QSportsApplication.getInstance(), result.msgText);
            }

            @Override
            public void onFailure(String result) {
                canRequestPayInfo = true;
                LogUtils.logDebug("PayOrderFormActivity", "支付遇到问题啦!" + result);
                ProgressDialogUtil.showToast(QSportsApplication.getInstance(), "支付遇到问题啦,再试试吧!");
            }
        });
    }

    /**
     * 线上下订单支付
     */
    private void payOrder(int payType) {
        // Type 1 pays the booking less coupons, with a subject built from the shop and sport names
        // shown on screen; type 2 pays memberCardPrice.
        payHelper = new PayManager(this);
        Double price = 0D;
        String subject = "订单支付";
        if (1 == payType) {
            subject = shopNameText.getText() + "-" + sportNameText.getText() + "预定";
            if (!TextUtils.isEmpty(order.getmPrice())) {
                // Example: orderPrice 40 and couponAmount 15 give price 25.0; price + "" then
                // sends "25.0".
                price = CommonUtils.roundTwoDecimals(orderPrice - couponAmount);
                // A zero or negative remainder skips the online payment and submits the coupon and
                // zero entries to the account endpoint, then returns.
                if (price <= 0) {
                    //免费订单也要提交支付以更新订单状态
                    if (orderPrice == 0) {
                        String accountItem = "1|" + QSportsApplication.getCurrentUser().getRMBAssets().getAssets_code() + "|1|" + 0;
                        if (!paymentItems.contains(accountItem)) {
                            paymentItems.add(accountItem);
                        }
                    }
                    SportsApi.submitPayment(this, orderId, "02050502", paymentItems.size() + "", paymentItems, new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            canPayByAlipay = true;
                            LogUtils.logDebug("PayOrderFormActivity", "支付成功" + result);
                            Toast.makeText(QSportsApplication.getInstance(), "支付成功!", Toast.LENGTH_SHORT).show();
                            onPaySuccess();
                        }

                        @Override
                        public void onFailure(String result) {
                            canPayByAlipay = true;
                            LogUtils.logDebug("PayOrderFormActivity", "支付失败" + result);
                            Toast.makeText(QSportsApplication.getInstance(), "支付失败," + result, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(String result) {
                            canPayByAlipay = true;
                            LogUtils.logDebug("PayOrderFormActivity", "支付遇到问题啦!" + result);
                            Toast.makeText(QSportsApplication.getInstance(), "支付遇到问题啦,再试试吧!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                } else if (price > 0 && couponAmount > 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < paymentItems.size(); i++) {
                        buffer.append(paymentItems.get(i));
                        if (i < paymentItems.size() - 1) {
                            buffer.append(",");
                        }
                    }
                    payHelper.payWithCode(1, price + "", orderNumber, payType,
                            buffer.toString(), subject, new PayCallback() {
                                @Override
                                public void onPending(String result) {
                                    // A pending result tells the user to check the order list and
                                    // closes the screen without setting the guard back.
                                    ProgressDialogUtil.showToast(PayOrderFormActivity.this, "请到我的订单查看支付结果");
                                    finish();
                                }

                                @Override
                                public void onSuccess(String result) {
                                    canPayByAlipay = true;
                                    ProgressDialogUtil.showToast(PayOrderFormActivity.this, "支付成功");
                                    onPaySuccess();
                                }

                                @Override
                                public void onFailure(String result) {
                                    canPayByAlipay = true;
                                    ProgressDialogUtil.showToast(PayOrderFormActivity.this, "支付失败");
                                }

                                @Override
                                public void onNetworkError(String result) {
                                    canPayByAlipay = true;
                                    ProgressDialogUtil.showToast(PayOrderFormActivity.this, "支付错误");
                                }
                            });
                    return;
                }
            }
        } else if (2 == payType) {
            // For type 2, or an order with an empty mPrice (price stays 0), the plain pay call
            // below is made without coupon entries.
            price = memberCardPrice;
            subject = "会员卡购买";
        }

        payHelper.pay(1, price + "",
                orderNumber, payType, subject, new PayCallback() {
                    @Override
                    public void onPending(String result) {
                        ProgressDialogUtil.showToast(PayOrderFormActivity.this, "请到我的订单查看支付结果");
                        finish();
                    }

                    @Override
                    public void onSuccess(String result) {
                        canPayByAlipay = true;
                        ProgressDialogUtil.showToast(PayOrderFormActivity.this, "支付成功");
                        onPaySuccess();
                    }

                    @Override
                    public void onFailure(String result) {
                        canPayByAlipay = true;
                        ProgressDialogUtil.showToast(PayOrderFormActivity.this, "支付失败");
                    }

                    @Override
                    public void onNetworkError(String result) {
                        canPayByAlipay = true;
                        ProgressDialogUtil.showToast(PayOrderFormActivity.this, "支付错误");
                    }
                });
    }

    /**
     * 在线支付订单或会员卡
     */
    private void payRemainder(int payType) {
        // Same routing as payOrder but on channel 2: a zero or negative remainder goes to the
        // account endpoint, and any positive remainder goes through payWithCode even without
        // coupons, with an empty entry string.
        payHelper = new PayManager(this);
        if (1 == payType) {
            if (!TextUtils.isEmpty(order.getmPrice())) {
                double remainder = CommonUtils.roundTwoDecimals(orderPrice - couponAmount);
                if (remainder <= 0) {
                    if (orderPrice == 0) {
                        String accountItem = "1|" + QSportsApplication.getCurrentUser().getRMBAssets().getAssets_code() + "|1|" + 0;
                        if (!paymentItems.contains(accountItem)) {
                            paymentItems.add(accountItem);
                        }
                    }
                    SportsApi.submitPayment(this, orderId, "02050502", paymentItems.size() + "", paymentItems, new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            canPayByWechat = true;
                            LogUtils.logDebug("PayOrderFormActivity", "支付成功" + result);
                            Toast.makeText(QSportsApplication.getInstance(), "支付成功!", Toast.LENGTH_SHORT).show();
                            onPaySuccess();
                        }

                        @Override
                        public void onFailure(String result) {
                            canPayByWechat = true;
                            LogUtils.logDebug("PayOrderFormActivity", "支付失败" + result);
                            Toast.makeText(QSportsApplication.getInstance(), "支付失败," + result, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(String result) {
                            canPayByWechat = true;
                            LogUtils.logDebug("PayOrderFormActivity", "支付遇到问题啦!" + result);
                            Toast.makeText(QSportsApplication.getInstance(), "支付遇到问题啦,再试试吧!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }

                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < paymentItems.size(); i++) {
                    buffer.append(paymentItems.get(i));
                    if (i < paymentItems.size() - 1) {
                        buffer.append(",");
                    }
                }
                // The callbacks passed here are empty; the broadcast receiver registered in init
                // listens for the result actions.
                payHelper.payWithCode(2, remainder + "",
                        orderNumber, payType, buffer.toString(), "场次预订", new PayCallback() {
                            @Override
                            public void onPending(String result) {

                            }

                            @Override
                            public void onSuccess(String result) {

                            }

                            @Override
                            public void onFailure(String result) {

                            }

                            @Override
                            public void onNetworkError(String result) {

                            }
                        });
            }
        } else if (2 == payType) {
            // A card purchase sends memberCardPrice in full, with no coupon entries.
            double fullPrice = memberCardPrice;
            payHelper.pay(2, fullPrice + "",
                    orderNumber, payType, "会员卡购买", new PayCallback() {
                        @Override
                        public void onPending(String result) {

                        }

                        @Override
                        public void onSuccess(String result) {

                        }

                        @Override
                        public void onFailure(String result) {

                        }

                        @Override
                        public void onNetworkError(String result) {

                        }
                    });
        }
    }

    /**
     * 获取用户账户资金信息
     */
    private void queryAssets() {
        RequestHelper.queryAssetRecordsByAccount(this, "0", "01", "0", new ResultHandler() {
            @Override
            public void onSuccess(String result) {
                ProgressDialogUtil.dismissProgress();
                // A missing answer array becomes an empty list, so no order details are filled but
                // coupons still load.
                JSONArray jsonArray = ResponseParser.parseAnswerArray(result);

                Gson gson = new Gson();
                Type type = new TypeToken<List<Resp7201501>>() {
                }.getType();
                List<Resp7201501> assetList = jsonArray == null ? new ArrayList<Resp7201501>() : gson.fromJson(jsonArray.toString(), type);
                for (Resp7201501 asset : assetList) {
                    // Only cash accounts (type "1") fill the screen; if there are several, the
                    // last one's values remain on screen.
                    if (asset.getAssets_type().equals("1")) { // 1 现金类账户
                        fillOrderInfo(asset.getFundavl());
                    }
                }

                //加载优惠券接口
                if (order != null) {
                    loadCoupons();
                    if ("1".equals(order.getUseMember())) {
                        memberPanel.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                ProgressDialogUtil.dismissProgress();
                LogUtils.logDebug("PayOrderFormActivity", result);
                if (order != null) {
                    loadCoupons();
                    memberPanel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String result) {
                ProgressDialogUtil.dismissProgress();
                LogUtils.logDebug("PayOrderFormActivity", result);
                if (order != null) {
                    loadCoupons();
                    memberPanel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 查询是否有会员卡
     */
    private void loadMemberCards() {
        // Uses the shopCode set in init; only the first returned record is read.
        SportsApi.queryShopInfo(this, shopCode, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                ProgressDialogUtil.dismissProgress();
                JSONArray data = ResponseParser.parseAnswerArray(result);
                if (data == null || data.length() == 0) {// 没有会员信息
                    balancePanel.setVisibility(View.GONE);
                } else {// 有会员信息，只考虑第一张会员卡
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<Map<String, Object>>>() {
                    }.getType();
                    List<Map<String, Object>> list = gson.fromJson(
                            data.toString(), listType);
                    Map<String, Object> item = list.get(0);
                    // Gson reads JSON numbers in a Map<String, Object> as Double, so the value is
                    // parsed from strings such as "120.0".
                    balance = Double.parseDouble(String.valueOf(item.get("bal")));
                    // When the balance is below orderPrice, the panel's visibility is left as it
                    // is.
                    if (balance >= orderPrice) {//余额不低于订单价格才显示
                        balancePanel.setVisibility(View.VISIBLE);
                        balanceText.setText("￥" + balance);
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                ProgressDialogUtil.dismissProgress();
                balancePanel.setVisibility(View.GONE);
            }

            @Override
            public void onError(String result) {
                ProgressDialogUtil.dismissProgress();
                balancePanel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载优惠券填充信息
     */
    final void loadCoupons() {
        // The list is cleared first so that reloading does not duplicate coupons.
        availableCoupons.clear();
        // Asset type "12" is the same type written into coupon payment entries; the stadium's
        // customer id, region and the sport type narrow the query.
        SportsApi.queryAssetsConsume(this, QSportsApplication.getCurrentUser().getCust_id(),
                order.getStadiumEntity().getCust_id(), "12", order.getStadiumEntity().getRegion_code(),
                order.getmSportTypeId(), new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("Rowan", result);
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            JSONArray jsonArray = ResponseParser.parseAnswerArray(result);
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        // Each element is parsed on its own, so a malformed coupon
                                        // is skipped and the rest are still added.
                                        Resp7201502 coupon = gson.fromJson(jsonArray.get(i).toString(), Resp7201502.class);
                                        availableCoupons.add(coupon);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (availableCoupons.size() > 0) {
                                    couponText.setEnabled(true);
                                    couponText.setText(availableCoupons.size() + "张可用");
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(String result) {
                        ProgressDialogUtil.showToast(PayOrderFormActivity.this, result);
                        Log.d("Rowan", result);
                    }

                    @Override
                    public void onError(String result) {
                        ProgressDialogUtil.showToast(PayOrderFormActivity.this, "网络异常!");
                        Log.d("Rowan", result);
                    }
                });
    }

    /**
     * 填充订单信息
     */
    private void fillOrderInfo(String balance) {
        if (order != null) {
            shopNameText.setText(order.getStadiumEntity().getShop_name());
            itemTypeText.setText("运动类型");
            sportNameText.setText(order.getmSportsCatName());
            countText.setText(order.getmCount() + "");
            priceText.setText("￥" + order.getmPrice());
            totalText.setText("￥" + CommonUtils.formatMoney(orderPrice));
            finalAmountText.setText("￥" + CommonUtils.formatMoney(orderPrice));
            if (discount > 0) {
                discountLayout.setVisibility(View.VISIBLE);
                discountRowLayout.setVisibility(View.VISIBLE);
                couponAmountText.setText("-￥" + CommonUtils.formatMoney(discount));
                discountText.setText("-￥" + CommonUtils.formatMoney(discount));
            } else {
                discountLayout.setVisibility(View.GONE);
                discountRowLayout.setVisibility(View.GONE);
            }

            // A member order shows the member layout instead of the pay methods, unless the
            // balance is flagged as insufficient, the card type is "2" or useMember is "1".
            if (order.ismIsMember()) {
                String type = order.getMemberCardType();
                if (order.isInSuffBalance() || (type != null && "2".equals(type)) || "1".equals(order.getUseMember())) {
                    this.memberLayout.setVisibility(View.GONE);
                    payMethodLayout.setVisibility(View.VISIBLE);
                } else {
                    this.memberLayout.setVisibility(View.VISIBLE);
                    payMethodLayout.setVisibility(View.GONE);
                }
            } else {
                this.memberLayout.setVisibility(View.GONE);
                payMethodLayout.setVisibility(View.VISIBLE);
            }

            payAmountText.setText("￥" + balance);
            // This compares against the subsidy-adjusted orderPrice, not the raw order price.
            if (Double.parseDouble(balance) >= orderPrice) {
                accountRadio.setChecked(true);
            } else {
                //余额不足时禁用余额支付
                insufficientBalance = true;
                stadiumRadio.setChecked(true);
            }
        } else if (memberCard != null) {
            payMethodLayout.setVisibility(View.VISIBLE);
            // Recomputes the same card total as init, so what is shown matches what payOrder and
            // payRemainder charge.
            memberCardPrice = CommonUtils.roundTwoDecimals(Double.parseDouble(memberCard.getPrice()) * cardCount);
            // Example: balance "50.00" against a total of 60.0 sets insufficientBalance and checks
            // stadiumRadio.
            if (Double.parseDouble(balance) >= memberCardPrice) {
                accountRadio.setVisibility(View.VISIBLE);
                payAmountText.setText("￥" + balance);
                accountRadio.setChecked(true);
            } else {
                //余额不足时禁用余额支付
                insufficientBalance = true;
                stadiumRadio.setChecked(true);
            }

            countText.setText(cardCount + "张");
            shopNameText.setText(memberCard.getShop_name());
            itemTypeText.setText(memberCard.getMembercard_name());
            // The middle row shows the unit price as given, while the price and total rows show
            // the multiplied total.
            sportNameText.setText(memberCard.getPrice());
            priceText.setText("￥" + CommonUtils.formatMoney(memberCardPrice));
            totalText.setText("￥" + CommonUtils.formatMoney(memberCardPrice));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (200 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    // The returned selection replaces the previous one, and paymentItems is
                    // cleared, which also drops account entries added by an earlier attempt.
                    selectedCoupons = (ArrayList<Resp7201502>) data.getSerializableExtra("selected_coupons_list");
                    paymentItems.clear();
                    couponAmount = 0d;
                    for (Resp7201502 coupon : selectedCoupons) {
                        // An entry is added even when fundavl is empty, but only non-empty values
                        // count toward couponAmount.
                        paymentItems.add("1|" + coupon.getAssets_code()
                                + "|" + "12" + "|" + coupon.getFundavl());
                        if (!TextUtils.isEmpty(coupon.getFundavl())) {
                            couponAmount += Double.parseDouble(coupon.getFundavl());
                        }
                    }
                    if (couponAmount > 0) {
                        couponText.setText("-￥" + CommonUtils.formatMoney(couponAmount));
                        // The shown total never goes below zero: orderPrice 40 with coupons of 15
                        // and 30 gives couponAmount 45 and shows 0.
                        Double shownTotal = (orderPrice - couponAmount > 0) ? (orderPrice - couponAmount) : 0;
                        totalText.setText("￥" + CommonUtils.formatMoney(shownTotal));
                    } else {
                        // With no coupon value, the count of usable coupons and the full
                        // orderPrice are shown again.
                        couponText.setText(availableCoupons.size() + "张可用");
                        totalText.setText("￥" + CommonUtils.formatMoney(orderPrice));
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in init; the null check covers the case where init never
        // created the receiver.
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
    }
}
