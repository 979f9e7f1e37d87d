/*
 * Shows one card's details, passed in as a serialized Resp8401006 under MEMBER_CARD_ENTITY, along
 * with a shop phone extra. onCreate looks up the views before initData fills them, and initData
 * greys the buy and order buttons when sell_num is "0" or empty. Both buttons run the same check
 * in onClick. For a logged-in user they open SportCardOrderFormConfirmActivity with the card;
 * otherwise they open the login page.
 */
package com.evmetix.szsports.activity.membercard;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.login.LoginOldActivity;
import com.evmetix.szsports.entities.Resp8401006;
import com.evmetix.szsports.util.CommonUtils;

public class SportCardDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView shopNameText;// 场馆名称
	private TextView cardNameText;//会员卡名称
	private TextView priceText;//价格
	private TextView originalPriceText;//原价
	private TextView buyButton;//购买
	private TextView stockText;//库存数量
	private ImageView cardImage;//优惠卡大图
	private TextView usageText;
	private TextView expireText;//有效日期
	private TextView orderButton;//下单按钮
	private TextView scopeText;
	private TextView infoText;
	private TextView phoneText;
	
	/**
	 * Null when the extra is missing; initData then leaves the card views unfilled and onClick
	 * ignores both buttons.
	 */
	private Resp8401006 cardEntity; 
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_card_detail);
		QSportsApplication.addActivity(this);
		// initViews must run first, since initData writes into the text views it looks up.
		initViews();
		initData();
	}

	/**
	 * init all data
	 */
	private void initData() {
		showHeaderText("优惠卡详情");
		
		Intent intent = getIntent();
		if (null != intent) {
			cardEntity = (Resp8401006)intent.getSerializableExtra("MEMBER_CARD_ENTITY");
			phone = intent.getStringExtra("phone");
			// An empty or missing phone extra shows a fixed placeholder text instead.
			if(TextUtils.isEmpty(phone)){
				phone = "暂未提供电话号码";
			}
			phoneText.setText(phone);
		}
		if (null != cardEntity) {
			shopNameText.setText(cardEntity.getShop_name());
			// The price goes through CommonUtils.formatTrimmedNumber and gets a "￥" prefix.
			priceText.setText("￥"+CommonUtils.formatTrimmedNumber(cardEntity.getPrice()));
			cardNameText.setText(cardEntity.getMembercard_name());
			scopeText.setText("仅限本场馆("+cardEntity.getShop_name()+")使用");
			infoText.setText(cardEntity.getMembercard_info());
			expireText.setText(cardEntity.getExpire_time());
			// Greying is only visual: the buttons stay clickable, and onClick repeats this
			// sell_num test to ignore taps.
			if ("0".equals(cardEntity.getSell_num()) || TextUtils.isEmpty(cardEntity.getSell_num())) {
				buyButton.setBackgroundResource(R.drawable.gray_button);
				orderButton.setBackgroundResource(R.drawable.gray_button);
			}
		}
	}

	/**
	 * init controllers
	 */
	private void initViews() {
		shopNameText = (TextView)findView(R.id.store_name);
		cardNameText = (TextView)findView(R.id.membercard_name);
		buyButton = (TextView)findViewById(R.id.membercard_buy_button);
		originalPriceText = (TextView)findViewById(R.id.membercard_price_original);
		priceText = (TextView)findViewById(R.id.membercard_price);
		stockText = (TextView)findViewById(R.id.membercard_stocks);
		cardImage = (ImageView)findViewById(R.id.membercard_image);
		scopeText = (TextView)findView(R.id.membercard_scope);
		expireText = (TextView)findView(R.id.membercard_expire);
		usageText = (TextView)findView(R.id.membercard_store_instruction);
		infoText = (TextView)findView(R.id.membercard_info);
		phoneText = (TextView)findView(R.id.store_phone);
		orderButton = (TextView)findView(R.id.order_button);
		
		buyButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		originalPriceText.getPaint().setAntiAlias(true);//抗锯齿   
		originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
	}
		
	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.membercard_buy_button:
		case R.id.order_button:
			// Requires a loaded card whose sell_num is neither "0" nor empty. A logged-in user
			// gets the confirm page with the card; anyone else is sent to LoginOldActivity through
			// openPage.
			if (null != cardEntity && !"0".equals(cardEntity.getSell_num())&& !TextUtils.isEmpty(cardEntity.getSell_num())) {
				if (QSportsApplication.isLoggedIn) {
					Intent buyIntent = new Intent(this, SportCardOrderFormConfirmActivity.class);
					buyIntent.putExtra("MEMBER_CARD_ENTITY", cardEntity);
					startActivity(buyIntent);
				} else {
					//去登陆
					openPage(this, LoginOldActivity.class);
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 200 with result code 20 opens the confirm page directly, adding the card
		// only when one was loaded; any other result is ignored.
		if (200 == requestCode && resultCode == 20) {
			//购买
			Intent orderIntent = new Intent(this, SportCardOrderFormConfirmActivity.class);
			if (null != cardEntity) {
				orderIntent.putExtra("MEMBER_CARD_ENTITY", cardEntity);
			}
			startActivity(orderIntent);
		}
	}
}
