/*
 * Shows one notification switch backed by the boolean ifPush in the qsport_shareference
 * preferences file. The stored value is read once on creation. Each click then flips it, writes it
 * back with commit, updates the switch background and calls JPushManager.
 */
package com.evmetix.szsports.activity.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;
import com.evmetix.szsports.push.JPushManager;

/**
 * 通知设置页面
 */

public class SetPushSetActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView pushSwitchView;
    private boolean pushEnabled;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_pushset_main);
        // This must run before initViews, because initViews calls updateSwitchImage, which reads
        // pushEnabled.
        loadPushSetting();
        initViews();
        setListeners();
    }

    private void loadPushSetting() {
        prefs = getSharedPreferences("qsport_shareference", MODE_PRIVATE);
        // An absent key reads as false, so with no saved value the switch starts in the false
        // state and shows switch_selected.
        pushEnabled = prefs.getBoolean("ifPush", false);
    }

    private void initViews() {
        setTitleText("通知设置");
        pushSwitchView = (TextView) findViewById(R.id.tv_setpushset_switch);
        updateSwitchImage();
    }

    private void updateSwitchImage() {
        if (pushEnabled) {
            pushSwitchView.setBackgroundResource(R.drawable.switch_solid);
        } else {
            pushSwitchView.setBackgroundResource(R.drawable.switch_selected);
        }
    }

    private void setListeners() {
        pushSwitchView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setpushset_switch:
                pushEnabled = !pushEnabled;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("ifPush", pushEnabled);
                // commit writes synchronously, so the new value is already stored when the
                // background and push calls run.
                editor.commit();
                updateSwitchImage();

                //push switch
                if (pushEnabled) {
                    JPushManager.getInstance().stopPush();
                } else {
                    JPushManager.getInstance().resumePush();
                }
                break;

            default:
                break;
        }
    }
}
