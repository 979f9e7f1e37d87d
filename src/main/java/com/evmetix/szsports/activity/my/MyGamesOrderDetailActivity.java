/*
 * Shows one competition-registration order passed in the "item" intent extra and loads its
 * participants from the server. onCreate reads the order first, because initViews, showPayMethod
 * and setupActionButton all read it. initViews fills the fields that come straight from the order.
 * loadOrderDetail then asks service 104 for the participant entries and adds one row per entry to
 * playersContainer. Depending on the order state, the bottom button either opens
 * CompetitionPayActivity or hands the order to RefundHelper for a refund.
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
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.games.CompetitionPayActivity;
import com.evmetix.szsports.entities.Resp8001205;
import com.evmetix.szsports.entities.Resp8601104;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RefundHelper;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的赛事报名订单,详情页面
 */
public class MyGamesOrderDetailActivity extends BaseActivity {

	protected String tag = getClass().getName();
	
	/**
	 * Assigned once in onCreate before any view setup. Every other method dereferences it, so it
	 * has to be set before initViews and loadOrderDetail run.
	 */
	Resp8601104 order; // 订单实体
	
	LinearLayout playersContainer;
	TextView titleText; // 赛事
	private TextView providerText; // 商铺
	private TextView addressText; // 地址
	TextView dateText; // 时间
	/**
	 * Shared by all participant entries: each parsed entry overwrites it, so it ends up showing
	 * the last entry's per-person price, as do dateText and itemsText.
	 */
	protected TextView priceText;
	TextView itemsText; // 参赛项目
	
	private TextView stateText; // 订单状态
	private TextView amountText; // 金额
	
	private RelativeLayout payLayout;
	private TextView payMethodText;

	private Button actionButton; // 底部的操作按钮，会变换为 "支付" 或 "申请退款"
	
	private List<Resp8001205> entries = new ArrayList<Resp8001205>();
	
	RefundHelper refundHelper = new RefundHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_game_order_detail);
		
		order = (Resp8601104) getIntent().getSerializableExtra("item");
		
		initViews();
		
		loadOrderDetail();
	}
	
	/**
	 * 初始化布局文件
	 */
	private void initViews(){
		
		setTitleText("订单详情");
		
		playersContainer = (LinearLayout) findViewById(R.id.players_container);
		
		titleText = (TextView) findViewById(R.id.title_text);
		stateText = (TextView) findViewById(R.id.status_text);
		payLayout	= (RelativeLayout) findViewById(R.id.pay_method_item);
		payMethodText = (TextView) findViewById(R.id.pay_method_text);
		priceText = (TextView) findViewById(R.id.price_value_text);
		amountText = (TextView) findViewById(R.id.amount_value_text);
		// The raw amount string goes in unformatted, e.g. "120" shows as "¥120元".
		amountText.setText("¥" +order.getOrderamount()+ "元");
		itemsText = (TextView) findViewById(R.id.items_text);
		
		// orderstate is parsed as an int and looked up in the "orderstate" dictionary. An empty
		// state leaves the status text as the layout had it.
		if(!TextUtils.isEmpty(order.getOrderstate())){
			// 支付状态之查询
			stateText.setText(CommonUtils.getDictionaryItem(Integer.parseInt(order.getOrderstate()),"orderstate"));
		}
		
		// The provider name goes into the view with id address_text, and the receive address goes
		// into detail_address_text.
		providerText = (TextView) findViewById(R.id.address_text);
		providerText.setText(order.getCommprovider_name());
		addressText = (TextView) findViewById(R.id.detail_address_text);
		addressText.setText(order.getRecvaddress());
		
		dateText = (TextView) findViewById(R.id.lesson_date_value_text);
		
		// Must come after payLayout and payMethodText are looked up above, since showPayMethod
		// writes to them.
		showPayMethod();
		
		actionButton = (Button) findViewById(R.id.action_button);
		setupActionButton();
	}

	/**
	 *  显示支付方式
	 */
	private void showPayMethod(){
		// Payment method codes "", "0" and "99" hide the whole payment row. Any other code shows
		// it and lets CommonUtils fill in the text.
		if(order == null || order.getPaymethod().equals("") || order.getPaymethod().equals("0") || order.getPaymethod().equals("99")){
			//支付方式unknow
			payLayout.setVisibility(View.GONE);
			return;
		}
		
		payLayout.setVisibility(View.VISIBLE);
		
		CommonUtils.setPayMethodText(order,payMethodText);
	}
	
	/**
	 * 加载订单的详情
	 */
	private void loadOrderDetail(){
		// Builds the common request fields for service 104 and adds the order id.
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode104);
    	
    	params.put("orderid", order.getId());
		
    	HttpReqHelper.request(this,CommonUtils.toJsonObject(params), ServiceCodes.serviceCode104,new HttpCallback() {
			
			@Override
			public void onSuccess(String result) {
				JSONArray array = ResponseParser.parseAnswerArray(result);
				if(array != null && array.length() > 0){
					
					// One participant row per array element. Title is taken only from element 0,
					// while price, date range and items come from whichever element parses last.
					for(int i = 0; i < array.length(); i++){
						Gson gson  = new Gson();
					
						try {
							Resp8001205 entity = gson.fromJson(array.get(i).toString(), Resp8001205.class);
							
							// Inflated with no parent and attached via addView below. A parse
							// failure on one element skips only that element's row; the others
							// still appear.
							RelativeLayout playerRow = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_multi_competition_pay, null);
							TextView nameText = (TextView)playerRow.findViewById(R.id.contact_name_text);
							TextView phoneText = (TextView)playerRow.findViewById(R.id.contact_mobile_text);
							
							nameText.setText(entity.getName());
							phoneText.setText(entity.getPhone());
							priceText.setText("¥"+ entity.getPrice() + "元/人");

							dateText.setText(CommonUtils.formatDateTimeNoSeconds(entity.getStart_datetime()) + "~" + CommonUtils.formatDateTimeNoSeconds(entity.getEnd_datetime()));
							
							itemsText.setText(entity.getItems_name());
							
							playersContainer.addView(playerRow);
							
							if( i== 0 ){
								titleText.setText(entity.getTitle());
							}
							
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				}
				
				LogUtils.logDebug(tag, tag + "请求成功");
				
				// All three callbacks dismiss the progress dialog, so it closes whatever the
				// outcome.
				ProgressDialogUtil.dismissProgress();
				
			}
			
			@Override
			public void onError(CommonEntity error) {
				LogUtils.logDebug(tag, tag + error.msgText);
				
				ProgressDialogUtil.dismissProgress();
				
			}
			
			@Override
			public void onFailure(String error) {
				LogUtils.logDebug(tag, tag + error);
				
				ProgressDialogUtil.dismissProgress();

			}
		});
	}
	
	/**
	 * 动态设置action button
	 */
	private void setupActionButton()
	{
		// With no state there is no button setup at all; the button keeps its layout defaults.
		if(TextUtils.isEmpty(order.getOrderstate()))
			return;
		
		int status = Integer.parseInt(order.getOrderstate());
		switch (status){
		// State 1: the pay button opens CompetitionPayActivity with recvname as its title plus the
		// order id and order number.
		case 1:
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText("支付");
			actionButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					Intent intent = new Intent();
					intent.setClass(MyGamesOrderDetailActivity.this, CompetitionPayActivity.class);
					LogUtils.logDebug("yeqiz", "item5.getTradenumber()==" + order.getTradenumber());
					intent.putExtra("title", order.getRecvname());
					intent.putExtra("order_id", order.getId());
					intent.putExtra("order_number", order.getOrder_number());
					startActivity(intent);
				}
			});
			break;
		// State 2 with isrefund "1": the bottom divider and a refund button appear, and the button
		// passes the order to RefundHelper. Every other state leaves the button untouched.
		case 2:
			if("1".equals(order.getIsrefund()))//是否允许退款
			{
				findViewById(R.id.divide_bottom).setVisibility(View.VISIBLE);
				actionButton.setVisibility(View.VISIBLE);
				actionButton.setText("申请退款");
				actionButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						refundHelper.showRefundConfirm(MyGamesOrderDetailActivity.this, order);
					}
				});
			}
			break;
		default:
			break;
		}
	}
}
