/*
 * Lets the user pick favourite sports from a grid of check boxes and sends the choice to the
 * server with service code 107. The grid adapter gets allSports and selectedSports; the confirm
 * handler reads selectedSports at press time, joins its entries with commas and submits them with
 * their count. initViews also sizes the back button's height from the screen height. Both buttons
 * close the screen, and confirm does so right after starting the request, without waiting for the
 * answer.
 */
package com.evmetix.szsports.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.OptionCheckBoxAdapter;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.UiUtils;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ServiceCodes;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class MyFavSportsActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView backButton;
	
	private TextView confirmButton;
	
	private GridView gridView;
	
	private OptionCheckBoxAdapter gridAdapter;
	
	private ArrayList<String> allSports = new ArrayList<String>();
	/**
	 * Handed to the adapter; this class only reads it, when confirm is pressed.
	 */
	private ArrayList<String> selectedSports = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.my_favorate_sports);
		initialize();
	}
	
	private void initialize(){
		initViews();
		setListeners();
	}
	
	private void initViews(){
		gridView = (GridView) findView(R.id.grid_view);
		backButton = (TextView) findView(R.id.back_button);
		confirmButton = (TextView) findView(R.id.confirm_button);
		
		gridAdapter = new OptionCheckBoxAdapter(this, allSports, selectedSports, true);
		gridView.setAdapter(gridAdapter);
		gridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
		
		UiUtils.createRoundedDrawable(confirmButton, this, R.color.qblue);
		
		//第1、2个参数是传入supe父控件的宽高，若为0就直接填上，若不为0，就要考虑上级控件没有指定大小，比如match_parent，那么此时获得的View为-1，
		//这个时候应该填上屏幕的宽高，如果是0，那么MeasureSpec也是0，所以不影响想得到的值，如果是大于0，那么也按设定的值传入
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// Measured with UNSPECIFIED specs before the button's layout params are copied and changed
		// below.
		backButton.measure(w, h);
		
		int screenHeight = UiUtils.getScreenHeight(this);
		// The bottom button area is 3/11 of the screen height, and the back button gets half of
		// what remains after the 40dp confirm strip. Example: a 1920px screen gives 523px; with
		// 40dp as 120px at 3x density the height is (523 - 120) / 2 = 201px.
		int buttonLayoutHeight = screenHeight * 3 / 11; 
		int confirmLayoutHeight = UiUtils.dpToPx(this, 40); //40dp
		
		// New params start from the button's current ones, are anchored to the parent's bottom
		// center, and requestLayout applies them.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(backButton.getLayoutParams());
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlp.height = (buttonLayoutHeight - confirmLayoutHeight) / 2;
		backButton.setLayoutParams(rlp);
		backButton.requestLayout();
	}
	
	private void setListeners(){
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.confirm_button:
			// With nothing selected no request is made and the screen just closes.
			if(selectedSports.size() > 0){
				String sportIDs = null;
				// Joins the ids with commas and no trailing separator: ["3", "7"] gives "3,7" with
				// count "2".
				for (int i = 0; i < selectedSports.size(); i++) {
					if(sportIDs == null){
						sportIDs = selectedSports.get(i);
					}else{
						sportIDs = sportIDs + "," + selectedSports.get(i);
					}
				}
				
				submitSports(selectedSports.size()+"", sportIDs);
			}
			
			finish();
			break;
		case R.id.back_button:
			finish();
			break;
		}
	}
	
	/**
	 * 提交我的喜欢列表
	 * @param sportCount 选中的运动数量
	 * @param sportIds 以逗号分隔的运动编号
	 */
	private void submitSports(String sportCount, String sportIds){
		// Sends the current user's id, the count and the comma-joined ids; each callback only logs
		// and dismisses the progress dialog, so the user sees no outcome.
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode107);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("count", sportCount);
		params.put("sports", sportIds);
		
		JSONObject jsonObject = CommonUtils.toJsonObject(params);
		HttpReqHelper.request(MyFavSportsActivity.this, jsonObject, ServiceCodes.serviceCode107, new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				LogUtils.logDebug("MyFavSportsActivity", "MyFavSportsActivity"+ "请求成功");
				ProgressDialogUtil.dismissProgress();
			}
			
			@Override
			public void onError(CommonEntity error) {
				LogUtils.logDebug("MyFavSportsActivity", "MyFavSportsActivity"+error.msgText);
				ProgressDialogUtil.dismissProgress();
			}
			
			@Override
			public void onFailure(String error) {
				LogUtils.logDebug("MyFavSportsActivity", "MyFavSportsActivity"+error);
				ProgressDialogUtil.dismissProgress();
			}
		});
	}

}
