/*
 * Shows the bank card detail screen from its layout with the title "银行卡详情". It reads no intent
 * data, setListeners registers nothing, and the click switch has only a default case.
 */
package com.evmetix.szsports.activity.my;

import android.os.Bundle;
import android.view.View;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;

/**
 * 银行卡详情
 */
public class MyBankcardDetailActivity extends BaseActivity implements View.OnClickListener{
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_my_bankcard_detail);
	
	initView();
	setListeners();
    }

    private void initView() {
	setTitleText("银行卡详情");
    }
    
    private void setListeners() {
	
    }
    
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	default:
	    break;
	}
    }
}
