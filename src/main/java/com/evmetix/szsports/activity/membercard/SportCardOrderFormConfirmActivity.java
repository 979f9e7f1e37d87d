/*
 * Shows an order confirmation for the membership card passed in under "MEMBER_CARD_ENTITY" and
 * submits the order through SportsApi.buyMembercard. For card types "6" and "7" the plus and minus
 * buttons are shown and the quantity can change; for other types it is fixed at 1. The canOrder
 * flag blocks a second submit until the request fails, errors or returns flag "0". Any other flag
 * opens PayOrderFormActivity with the order id, order number, quantity and card, then closes this
 * screen.
 */
package com.evmetix.szsports.activity.membercard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.alipay.PayOrderFormActivity;
import com.evmetix.szsports.entities.Resp8401006;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.util.UiUtils;

import network.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单确认页面
 */
public class SportCardOrderFormConfirmActivity extends BaseActivity implements View.OnClickListener {

    private TextView nameText;
    private TextView priceText;
    private TextView shopNameText;
    private TextView totalText;

    private TextView minusButton;
    private TextView quantityText;
    private TextView plusButton;

    private TextView submitButton;

    /**
     * Card read from the intent extra; it feeds the display, the price total and the order
     * request.
     */
    Resp8401006 memberCard;
    /**
     * Number of cards to buy; it stays 1 unless the card type allows changing it.
     */
    int quantity = 1;
    /**
     * Cleared on submit and set again on failure, on error or on a flag "0" answer, so repeated
     * taps while a request runs only show a toast.
     */
    boolean canOrder = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_membercard_order_confirm);

	QSportsApplication.addActivity(this);

	setupUI();
    }

    private void setupUI() {
	showHeaderText("订单确认");
	findViews();
	UiUtils.createPressableBackground(SportCardOrderFormConfirmActivity.this, submitButton, R.color.btn_pay_pressed,
		R.color.btn_pay_normal);

	Intent intent = getIntent();
	if (intent == null) {
	    return;
	}
	memberCard = (Resp8401006) intent.getSerializableExtra("MEMBER_CARD_ENTITY");
	if (memberCard != null) {
	    nameText.setText(memberCard.getMembercard_name());
	    priceText.setText("￥" + CommonUtils.formatTrimmedNumber(memberCard.getPrice()));
	    shopNameText.setText(memberCard.getShop_name());

	    totalText.setText("￥" + CommonUtils.formatTrimmedNumber(memberCard.getPrice()));

	    // For single-quantity cards, this 145 dp left margin places the plain "1张" text, which
	    // replaces the stepper.
	    int paddingLeft = UiUtils.dpToPx(SportCardOrderFormConfirmActivity.this, 145.0F);
	    if (!"6".equals(memberCard.getMembercard_type()) && !"7".equals(memberCard.getMembercard_type())) {
		quantityText.setText("1张");
		quantityText.setBackgroundResource(R.color.transparent);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) quantityText.getLayoutParams();
		layoutParams.setMargins(paddingLeft, 0, 0, 0);
		quantityText.setLayoutParams(layoutParams);
	    } else {
		plusButton.setVisibility(View.VISIBLE);
		minusButton.setVisibility(View.VISIBLE);

		// The spaces only pad the number; onClick trims them before parsing the text back into
		// quantity.
		quantityText.setText("  1  ");
	    }
	}

    }

    private void findViews() {
	nameText = (TextView) findView(R.id.member_name); // 卡名
	priceText = (TextView) findView(R.id.price); // 价格
	shopNameText = (TextView) findView(R.id.jigou_name); // 机构名称
	totalText = (TextView) findView(R.id.total); // 总计价格

	minusButton = (TextView) findView(R.id.minus_quantity);
	plusButton = (TextView) findView(R.id.plus_quantity);
	quantityText = (TextView) findView(R.id.quantity);

	submitButton = (TextView) findView(R.id.submit);

	minusButton.setOnClickListener(this);
	plusButton.setOnClickListener(this);
	submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	int id = v.getId();

	// For adjustable types the quantity is first read back from the displayed text, keeping the
	// field in step with what the user sees.
	if ("6".equals(memberCard.getMembercard_type()) || "7".equals(memberCard.getMembercard_type())) {
	    if (!TextUtils.isEmpty(quantityText.getText().toString())) {
		quantity = Integer.parseInt(quantityText.getText().toString().trim());
	    }
	}

	switch (id) {
	    case R.id.plus_quantity: // 加
		if (memberCard != null) {
		    quantity += 1;

		    quantityText.setText("  " + quantity + "  ");
		    // The total is recomputed as unit price times quantity, then rounded to two decimals;
		    // for example, price "9.9" at quantity 3 gives about 29.7.
		    totalText.setText("￥" + UiUtils.roundToTwoDecimals((Double.parseDouble(memberCard.getPrice()) * quantity)));
		}
		break;
	    case R.id.minus_quantity: // 减
		// The quantity never drops below 1.
		if (quantity > 1) {
		    quantity -= 1;

		    quantityText.setText("  " + quantity + "  ");
		    totalText.setText("￥" + UiUtils.roundToTwoDecimals((Double.parseDouble(memberCard.getPrice()) * quantity)));
		}
		break;
	    case R.id.submit: // 购买
		if (memberCard != null) {
		    if (canOrder) {
			submitOrder();
			canOrder = false;
		    } else {
			ProgressDialogUtil.showToast(SportCardOrderFormConfirmActivity.this, "点一次就够，手速不用如此快!");
		    }
		}
		break;

	    default:
		break;
	}
    }

    private void submitOrder() {
	SportsApi.buyMembercard(SportCardOrderFormConfirmActivity.this, QSportsApplication.getCurrentUser().getCust_id(), memberCard.getId(),
		memberCard.getMembercard_type(), quantity + "", memberCard.getShop_code(), new RequestCallback() {

		    @Override
		    public void onSuccess(String response) {
			// A null response or an empty answer array changes nothing, so canOrder stays false.
			if (response != null) {
			    JSONArray answers = ResponseParser.parseAnswerArray(response);
			    if (answers != null && answers.length() > 0) {
				try {
				    JSONObject answer = (JSONObject) answers.get(0);

				    String orderId = answer.optString("order_id");
				    String orderNumber = answer.optString("order_number");
				    // A flag of "0" re-enables ordering and shows a confirm dialog with the order
				    // id; any other flag moves on to payment.
				    if ("0".equals(answer.optString("flag"))) {
					canOrder = true;
					CommonUtils.showConfirmDialog(orderId, SportCardOrderFormConfirmActivity.this);
				    } else {
					Intent intent = new Intent(SportCardOrderFormConfirmActivity.this, PayOrderFormActivity.class);
					intent.putExtra("MEMBER_CARD_ENTITY", memberCard);
					intent.putExtra("order_id", orderId);
					intent.putExtra("num", quantity);
					intent.putExtra("order_number", orderNumber);
					intent.putExtra("scenes", 7);
					startActivity(intent);
					// Finishing removes this screen, so going back from payment does not return to
					// this confirmation.
					finish();
				    }
				} catch (JSONException e) {
				    e.printStackTrace();
				}
			    }
			}
		    }

		    @Override
		    public void onFailure(String message) {
			// Failure and error are handled the same way: log the message, re-enable ordering and
			// show the message as a toast.
			LogUtils.logDebug("SportCardOrderFormConfirmActivity", message);
			canOrder = true;
			ProgressDialogUtil.showToast(SportCardOrderFormConfirmActivity.this, message);
		    }

		    @Override
		    public void onError(String message) {
			LogUtils.logDebug("SportCardOrderFormConfirmActivity", message);
			canOrder = true;
			ProgressDialogUtil.showToast(SportCardOrderFormConfirmActivity.this, message);
		    }

		});
    }

}
