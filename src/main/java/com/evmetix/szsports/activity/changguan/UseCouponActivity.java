/*
 * Lets the user choose coupons for an order. The launching screen passes in the usable coupons,
 * the coupons already selected and the order amount, and GivingAdapter shows them. Each time the
 * adapter reports a new selection, the coupons' face values are summed, and a dialog warns if the
 * total is more than the order amount. The confirm button returns the current selection to the
 * caller with RESULT_OK.
 */
package com.evmetix.szsports.activity.changguan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.GivingAdapter;
import com.evmetix.szsports.adapter.OnSelectionChangedListener;
import com.evmetix.szsports.entities.Resp7201502;
import com.evmetix.szsports.widget.CommonDialog;

import java.util.ArrayList;

/** 选择优惠券 */
public class UseCouponActivity extends BaseActivity {
	private ListView couponListView;
	private TextView confirmButton;
	private GivingAdapter couponAdapter;

	ArrayList<Resp7201502> selectedCoupons = new ArrayList<Resp7201502>();

	private ArrayList<Resp7201502> canUseCoupons = new ArrayList<Resp7201502>();

	/**
	 * Read from "order_amt", which defaults to 0 when absent. In that case any selection with a
	 * positive face value triggers the warning.
	 */
	Double orderAmount = 0D; // 订单总金额
	Double selectedTotal = 0D; // 已选优惠券的面值总和

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_coupon);
		getWindow().setBackgroundDrawableResource(R.color.back_bg);
		initView();
	}

	private void initView() {
		this.findViews();
		this.bindListeners();
		this.setTitleText("使用优惠券");

		Intent intent = getIntent();
		canUseCoupons = (ArrayList<Resp7201502>) intent.getSerializableExtra("can_use_coupons_list");
		selectedCoupons = (ArrayList<Resp7201502>) intent.getSerializableExtra("selected_coupons_list");
		orderAmount = intent.getDoubleExtra("order_amt", 0D);
		couponAdapter = new GivingAdapter(this, canUseCoupons, selectedCoupons, true);
		couponListView.setAdapter(couponAdapter);

		couponAdapter.setListener(new OnSelectionChangedListener() {

			@Override
			public void onSelectionChanged(ArrayList<Resp7201502> selected) {
				selectedCoupons = selected;
				selectedTotal = 0D;
				// Blank face values count as zero; a non-numeric one throws NumberFormatException.
				// For example, "10" and "" add up to 10.
				for (Resp7201502 coupon : selectedCoupons) { // 计算已选的优惠券额度总和
					if (!TextUtils.isEmpty(coupon.getFundavl()))
						selectedTotal += Double.parseDouble(coupon.getFundavl());
				}
				// The warning does not change the selection, which is still returned on confirm.
				if (selectedTotal > orderAmount) {
					final CommonDialog dialog = new CommonDialog(UseCouponActivity.this, R.style.SimpleDialog);
					dialog.setTitleText(getResources().getString(R.string.give_order_coupon_total_overmore)).hideButtons()
							.setPositiveButton(getResources().getString(R.string.cancel), new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
					dialog.showOn(UseCouponActivity.this);
				}
			}
		});
	}

	private void findViews() {
		couponListView = (ListView) this.findView(R.id.coupon_list);
		confirmButton = (TextView) this.findView(R.id.confirm_button);
	}

	private void bindListeners() {
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Holds the list from the intent until the adapter first reports a change; after
				// that it holds the adapter's list.
				intent.putExtra("selected_coupons_list", selectedCoupons);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
