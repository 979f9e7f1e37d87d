/*
 * Shows the current user's sports-level asset balance and links to an image page about level
 * pricing. The cached account stored under key "14" in the current user's accounts is shown first,
 * or "0" if it is absent or empty. A server query for asset type "14" then replaces that text only
 * when it returns a non-empty fundavl.
 */
package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.settings.SetImageCommonActivity;
import com.evmetix.szsports.entities.Resp7201501;
import com.evmetix.szsports.util.RequestHelper;

import network.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evmetix.szsports.util.ResultHandler;

/**
 * 
 * 功能描述:我的体育等级
 */
public class MyLevelActivity extends BaseActivity {
	
	private TextView rightButton;
	
	/**
	 * Replaced in initViews by the cached account for key "14", which may be null. In that case
	 * the balance falls back to "0".
	 */
	Resp7201501 account = new Resp7201501();
	TextView balanceText; // 余额
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_level);
		setTitleText(getResources().getString(R.string.mylevel));
		initViews();

	}

	/**
	 * init the views data
	 */
	private void initViews() {
		balanceText = (TextView) findViewById(R.id.level_price_text);
		rightButton = (TextView) findView(R.id.btn_right_top);
		rightButton.setBackgroundColor(getResources().getColor(R.color.transparent));
		rightButton.setText(getResources().getString(R.string.levelprice));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setTextSize(14);
		rightButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		
		account = QSportsApplication.getCurrentUser().getAccounts()
				.get("14");
		// 赋值
		if (account != null
				&& !TextUtils.isEmpty(account.getFundavl())) {
			balanceText.setText(account.getFundavl());
		}else{
			balanceText.setText("0");
		}
		// Only element 0 of the answer array is read. An empty fundavl, or a failure or error
		// callback (both do nothing), leaves the cached value on screen.
		RequestHelper.queryAssetsByType(this, new ResultHandler() {
			
			@Override
			public void onSuccess(String result) {
				JSONArray jsArr = ResponseParser.parseAnswerArray(result);
				
				try {
					JSONObject jsObj = jsArr.getJSONObject(0);
					if (jsObj != null ) {
						String fundavl=jsObj.optString("fundavl");
						if (!TextUtils.isEmpty(fundavl)) {
							balanceText.setText(fundavl);
						}
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
				
			}
			
			@Override
			public void onFailure(String error) {
				
			}

			@Override
			public void onError(String error) {
				
			}
		}, "14");
		
		// Opens SetImageCommonActivity with the levelprice string as its title and imageType 1.
		rightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("title", getResources().getString(R.string.levelprice));
				intent.putExtra("imageType", 1);
				intent.setClass(MyLevelActivity.this,SetImageCommonActivity.class);
				startActivity(intent);
				
			}
		});
		
		
	}

	
}
