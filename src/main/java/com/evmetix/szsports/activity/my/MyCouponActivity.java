/*
 * Shows the user's coupons as a paged, pull-to-refresh list, with a button that opens the
 * unclaimed-coupon screen. loadCoupons asks SportsApi.queryAssets for page pageNo of pageSize
 * rows, passing the fixed argument 12. On success it clears the shared coupons list for page 1,
 * appends the parsed rows and switches between the list and the empty layout. onCreate starts the
 * request before initViews runs, yet the callbacks dereference refreshView, emptyLayout and
 * couponAdapter, which only initViews assigns.
 */
package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;
import com.evmetix.szsports.UnclaimedCouponActivity;
import com.evmetix.szsports.adapter.GivingAdapter;
import com.evmetix.szsports.entities.Resp7201502;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;

import network.ResponseParser;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity {

	GivingAdapter couponAdapter;
	LinearLayout emptyLayout;
	PullToRefreshView refreshView;
	/**
	 * 1-based page. A header pull sets it to 1, a footer pull increments it, and a failed request
	 * decrements it.
	 */
	int pageNo = 1;
	private ListView listView;

	private int pageSize = 10;

	/**
	 * Shared with couponAdapter, which reads this same list after notifyDataSetChanged.
	 */
	List<Resp7201502> coupons = new ArrayList<Resp7201502>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		getWindow().setBackgroundDrawableResource(R.color.common_bg_color);
		
		loadCoupons();
		initViews();
		initListeners();
	}

	/**
	 *  加载优惠券
	 */
	final void loadCoupons() {
		ProgressDialogUtil.showProgress(this, "正在查询", true);
		SportsApi.queryAssets(this, pageNo, pageSize, 12, new RequestCallback() {
			
			@Override
			public void onSuccess(String responseData) {
                // Cleared only for page 1, so a footer pull appends to the existing rows.
                if (pageNo == 1) {
                	coupons.clear();
				}
				JSONArray array = ResponseParser.parseAnswerArray(responseData);
				for (int i = 0; i < array.length(); i++) {
					Gson gson = new Gson();
					try {
						Resp7201502 coupon = gson.fromJson(array.get(i).toString(), Resp7201502.class);
						coupons.add(coupon);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Emptiness is judged on the whole list, not the latest page, so an empty later
				// page keeps the earlier rows visible.
				if (coupons.size() == 0) {
					refreshView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				} else {
					refreshView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
				}
				couponAdapter.notifyDataSetChanged();
				ProgressDialogUtil.dismissProgress();
				CommonUtils.refreshDelayed(refreshView);
			}
			
			@Override
			public void onFailure(String message) {
				ProgressDialogUtil.showToast(MyCouponActivity.this, message);
				// Existing rows stay on screen after a failure; the empty layout shows only when
				// nothing has loaded.
				if (coupons.size() == 0) {
					refreshView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				}
				ProgressDialogUtil.dismissProgress();
				CommonUtils.refreshDelayed(refreshView);
				// Undoes a footer pull's increment, e.g. a failed request for page 3 resets pageNo
				// to 2, so the next pull asks for page 3 again.
				pageNo--;
				ProgressDialogUtil.showToast(getApplicationContext(), "查询失败," +message);
			}
			
			@Override
			public void onError(String error) {
				if (coupons.size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
					refreshView.setVisibility(View.GONE);
				}
				ProgressDialogUtil.showToast(MyCouponActivity.this, error);
				ProgressDialogUtil.dismissProgress();
				CommonUtils.refreshDelayed(refreshView);
				pageNo--;
				ProgressDialogUtil.showToast(getApplicationContext(), "查询失败," +error);
			}
		});
	}

	private void initViews() {
		setTitleText("我的优惠券");
		refreshView = (PullToRefreshView) findViewById(R.id.coupon_refresh_view);
		listView = (ListView) findViewById(R.id.coupon_listView);
		emptyLayout = (LinearLayout) findViewById(R.id.coupon_non_layout);
		couponAdapter = new GivingAdapter(this, coupons,false);
		listView.setAdapter(couponAdapter);
	}

	private void initListeners() {
		refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				pageNo = 1;
				loadCoupons();
			}
		});
		refreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				pageNo++;
				loadCoupons();
			}
		});
		// Opens UnclaimedCouponActivity, where coupons not yet claimed are listed.
		findViewById(R.id.acq_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MyCouponActivity.this,UnclaimedCouponActivity.class);
				startActivity(intent);
			}
		});
	}
	

}
