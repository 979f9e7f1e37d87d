/*
 * Lets the user pick a gender from a radio group, sends it with the current user's id and name in
 * a service-code-11 request, then opens MyFavSportsActivity. onCreate inflates the layout,
 * findViews fills the fields and setListeners wires the two buttons to onClick. Confirm calls
 * submitGender and then navigates and finishes without waiting for the callbacks; cancel only
 * finishes.
 */
package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ServiceCodes;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置性别页面
 */

public class SetGenderActivity extends BaseActivity implements
        View.OnClickListener {

    private RadioGroup genderGroup;
    private TextView confirmButton;
    private TextView cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_gender_main);
        initComponents();
    }

    /**
     * findViews must run first, because setListeners calls methods on the fields it assigns.
     */
    private void initComponents() {
        findViews();
        setListeners();
    }

    private void findViews() {
        genderGroup = (RadioGroup) findView(R.id.rg_set_gender);
        confirmButton = (TextView) findView(R.id.tv_set_gender_sure);
        cancelButton = (TextView) findView(R.id.tv_set_gender_cancel);
    }

    private void setListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        UiUtils.createRoundedDrawable(confirmButton, this,
                R.color.hx_color_blue);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The intent is built on every click but only the confirm branch uses it.
        Intent intent = new Intent(this,MyFavSportsActivity.class);
        switch (id) {
            // If no button is checked, getCheckedRadioButtonId returns -1, which is not the female
            // id, so "1" is sent.
            case R.id.tv_set_gender_sure:
                // 提交选中的性别:女 "2",男 "1"
                submitGender(R.id.rb_set_gender_female == genderGroup
                        .getCheckedRadioButtonId() ? "2" : "1");
                // Navigation does not depend on the request outcome, so the next screen opens even
                // if the submit fails.
                startActivity(intent);
                this.finish();
                break;
            case R.id.tv_set_gender_cancel:
                this.finish();
                break;
            default:
                break;
        }

    }

    /**
     * Merges the common parameters for service code 11 with cust_id, name, a fixed birthday
     * "19700101" and the gender; getCurrentUser must not return null here.
     */
    protected void submitGender(final String gender) {
        Map<String, String> params = new HashMap<String, String>();
        params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode11));
        params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
        String name = QSportsApplication.getCurrentUser().getName();
        params.put("name", name);
        params.put("birthday", "19700101");
        params.put("gender",gender);
        HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode11, new HttpCallback() {

            @Override
            public void onSuccess(String response) {
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onError(CommonEntity error) {
                // The toast uses the application context, since this activity has already called
                // finish by the time a callback runs.
                ProgressDialogUtil.dismissProgress();
                ProgressDialogUtil.showToast(QSportsApplication.getInstance(), error.msgText);
            }

            @Override
            public void onFailure(String exception) {
                ProgressDialogUtil.dismissProgress();
                // A failure is only logged and shows nothing to the user.
                LogUtils.logDebug("Exception", exception);
            }
        });
    }
}
