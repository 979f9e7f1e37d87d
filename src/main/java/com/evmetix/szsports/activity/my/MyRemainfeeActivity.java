/*
 * Shows the available balance of the account stored under key "1" in the current user's account
 * map, and opens recharge, balance detail and several other account screens. On create it reads
 * the cached map only. When the recharge screen returns RESULT_OK for request code 1, queryBalance
 * fetches the accounts again, puts each parsed entry into the same map by its assets type, hands
 * the map back to the current user and redraws the balance text.
 */
package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.alipay.RechargeActivity;
import com.evmetix.szsports.entities.Resp7201501;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Map;

/**
 * Class: MyRemainfeeActivity Description: 余额管理界面
 */
public class MyRemainfeeActivity extends BaseActivity implements OnClickListener {

	private Button detailButton;
	TextView balanceText;
	private Button rechargeButton;
	/**
	 * Read once, when the activity instance is built; queryBalance adds to this same map reference
	 * before passing it back through setAccounts.
	 */
	Map<String, Resp7201501> accounts = QSportsApplication.getCurrentUser()
			.getAccounts();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_fee);
		initViews();
		setupDetailButton();
		// Key "1" selects the displayed account, and its fundavl is also copied into the user's
		// RMB assets. For example, fundavl "12.50" shows "¥12.50". With no entry under "1", the
		// text reads ¥0.00 and the RMB assets are left untouched.
		if (accounts.get("1") != null) {
			QSportsApplication.getCurrentUser().getRMBAssets()
					.setFundavl(accounts.get("1").getFundavl());
			Resp7201501 balance = accounts.get("1");
			if (balance != null) {
				balanceText.setText("¥" + balance.getFundavl());
			} else {
				balanceText.setText("¥0.00");
			}
		} else {
			balanceText.setText("¥0.00");
		}

	}

	private void initViews() {
		detailButton = (Button) findViewById(R.id.r_remainfee_detail);
		balanceText = (TextView) findViewById(R.id.m_remainfee_num);
		rechargeButton = (Button) findViewById(R.id.btn_o_pay);
		rechargeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// isFastClick drops rapid repeat taps, so a double tap opens one recharge screen
			// instead of two.
			if (!CommonUtils.isFastClick()) {
				Intent it = new Intent();
				it.setClass(MyRemainfeeActivity.this, RechargeActivity.class);

				// Request code 1 is the value onActivityResult matches to trigger queryBalance
				// after a recharge.
				startActivityForResult(it, 1);
			}
				
			}
		});

		// The coupon, red pocket, card, venue balance and level rows start their screens on every
		// tap, with no fast-click check.
		findViewById(R.id.r_coupon).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MyRemainfeeActivity.this, MyCouponActivity.class);
				startActivity(it);
				
			}
		});
		
		findViewById(R.id.r_hb).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MyRemainfeeActivity.this, MyRedPocketActivity.class);
				startActivity(it);
				
			}
		});
		
		findViewById(R.id.r_yhk).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MyRemainfeeActivity.this, MyCardActivity.class);
				startActivity(it);
				
			}
		});
		
		findViewById(R.id.r_bc).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MyRemainfeeActivity.this, MyChangguanBalActivity.class);
				startActivity(it);
				
			}
		});
		findViewById(R.id.r_dj).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MyRemainfeeActivity.this, MyLevelActivity.class);
				startActivity(it);
				
			}
		});
		
		
	}

	private void setupDetailButton() {
		detailButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result refreshes; a cancelled recharge leaves the shown balance as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				queryBalance();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the detail button is routed here, through setupDetailButton; the other views have
		// their own anonymous listeners.
		switch (v.getId()) {
		case R.id.r_remainfee_detail:
			if (!CommonUtils.isFastClick()) {
				startActivity(new Intent(this, MyRemainfeeDetailActivity.class));
			}
			break;
		default:
			break;
		}
	}

	public void queryBalance() {
		// Each of the three callbacks below dismisses this progress dialog.
		ProgressDialogUtil.showProgress(this, "正在查询...", true);
		Map<String, String> map = CommonUtils.buildRequestParams(ServiceCodes.serviceCode12);
		map.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());

		HttpReqHelper.request(this, CommonUtils.toJsonObject(map), ServiceCodes.serviceCode12,
				new HttpCallback() {
					@Override
					public void onSuccess(String response) {
						ProgressDialogUtil.dismissProgress();
						JSONArray jsonArray = ResponseParser
								.parseAnswerArray(response);
						// An entry that fails to parse is logged and skipped while the rest are
						// still stored. A later entry with the same assets type overwrites an
						// earlier one, and keys absent from the response keep their previous
						// values.
						for (int i = 0; i < jsonArray.length(); i++) {
							Gson gson = new Gson();
							try {
								Resp7201501 balance = gson.fromJson(
										jsonArray.get(i).toString(),
										Resp7201501.class);
								accounts.put(balance.getAssets_type(), balance);
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						QSportsApplication.getCurrentUser().setAccounts(
								accounts);
						if (accounts.get("1") != null) {
							QSportsApplication.getCurrentUser().getRMBAssets()
									.setFundavl(accounts.get("1").getFundavl());
							Resp7201501 balance = accounts.get("1");
							if (balance != null) {
								balanceText.setText("¥" + balance.getFundavl());
							} else {
								balanceText.setText("¥0.00");
							}
						} else {
							balanceText.setText("¥0.00");
						}

					}

					@Override
					public void onError(CommonEntity commonEntity) {
						// The server's error message is shown to the user, whereas onFailure only
						// logs the error text.
						Toast.makeText(MyRemainfeeActivity.this,
								commonEntity.msgText, Toast.LENGTH_SHORT)
								.show();
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onFailure(String error) {
						LogUtils.logDebug("Exception", error);
						ProgressDialogUtil.dismissProgress();
					}
				});
	}
}
