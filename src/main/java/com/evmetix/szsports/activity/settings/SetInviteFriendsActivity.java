/*
 * Shows the invite-friends layout and sets the screen title. Everything else shown on this screen
 * comes from the layout resource.
 */
package com.evmetix.szsports.activity.settings;

import android.os.Bundle;
import android.view.View;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;

/**
 * 邀请好友
 */

public class SetInviteFriendsActivity extends BaseActivity implements
        View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_invitefriends_main);
        initViews();
        setListeners();
    }

    private void initViews() {
        setTitleText("邀请好友");
    }

    private void setListeners() {
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
