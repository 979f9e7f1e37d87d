/*
 * Shows the user's bank card menu and opens either a detail screen or an add-card screen,
 * depending on which of its two layout rows is tapped. onCreate must inflate the layout before
 * initView looks up the rows. initView must run before setListeners, which attaches this activity
 * as the click listener to both rows.
 */
package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;

/**
 * 我的银行卡
 */
public class MyBankcardActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout detailLayout;
    private RelativeLayout addLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_my_bankcard);
	
	initView();
	setListeners();
    }

    private void initView() {
	setTitleText("我的银行卡");
	
	detailLayout = (RelativeLayout) findViewById(R.id.layout_detail);
	addLayout = (RelativeLayout) findViewById(R.id.layout_add);
    }
    
    private void setListeners() {
	detailLayout.setOnClickListener(this);
	addLayout.setOnClickListener(this);
    }
    
    /**
     * Dispatches on the tapped view's id; each row starts its screen with a plain intent that
     * carries no extras.
     */
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.layout_detail:
	    startActivity(new Intent(MyBankcardActivity.this, MyBankcardDetailActivity.class));
	    break;
	case R.id.layout_add:
	    startActivity(new Intent(MyBankcardActivity.this, MyAddBankcardActivity.class));
	    break;
	default:
	    break;
	}
    }
    
}
