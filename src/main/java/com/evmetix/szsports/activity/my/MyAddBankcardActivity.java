/*
 * Shows the add bank card screen from its layout with the title "添加银行卡". setListeners registers
 * nothing and the click switch has only a default case, so the screen handles no taps of its own.
 */
package com.evmetix.szsports.activity.my;

import android.os.Bundle;
import android.view.View;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;

/**
 * 添加银行卡
 */
public class MyAddBankcardActivity extends BaseActivity implements View.OnClickListener{
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_my_add_bankcard);
	
	initView();
	setListeners();
    }

    private void initView() {
	setTitleText("添加银行卡");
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
