/*
 * Shows the user's wallet. On creation it requests the current customer's asset list through
 * serviceCode12 and parses each returned row into a Resp7201501. It then shows the fundavl of the
 * row whose assets_type is "1" in the balance text. Clicks on the three rows open the bank card
 * screen, open the remaining fee screen, or show a coming-soon toast. loadAssets runs before
 * initViews, yet its success callback writes to balanceText, which initViews assigns.
 */
package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp7201501;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的钱包页面
 */

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout remainFeeLayout;
    TextView balanceText;
    private RelativeLayout bankCardLayout;
    private RelativeLayout comingSoonLayout;
    /**
     * A new list is created on every loadAssets call, so rows from an earlier response are never
     * carried into a later one.
     */
    List<Resp7201501> assetList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mywallet_main);
        initData();
        initViews();
        bindListeners();
    }

    private void initData() {
        loadAssets();
    }

    private void initViews() {
        setTitleText("我的钱包");
        bankCardLayout = (RelativeLayout) findViewById(R.id.rl_mywallet_bankcard);
        remainFeeLayout = (RelativeLayout) findViewById(R.id.rl_mywallet_remainfee);
        comingSoonLayout = (RelativeLayout) findViewById(R.id.rl_mywallet_comming);
        balanceText = (TextView) findViewById(R.id.textView2);
    }

    private void bindListeners() {

        bankCardLayout.setOnClickListener(this);
        remainFeeLayout.setOnClickListener(this);
        comingSoonLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_mywallet_bankcard:
                startActivity(new Intent(this, MyBankcardActivity.class));
                break;
            case R.id.rl_mywallet_remainfee:
                startActivity(new Intent(this, MyRemainfeeActivity.class));
                break;
            case R.id.rl_mywallet_comming:
                ProgressDialogUtil.showToast(this, "敬请期待");
                break;
            default:
                break;
        }
    }

    public void loadAssets() {
        assetList = new ArrayList<Resp7201501>();

        // The base parameters for serviceCode12 come from CommonUtils, and only the current user's
        // cust_id is added to them.
        Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode12);

        params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());

        HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode12, new HttpCallback() {

            @Override
            public void onSuccess(String response) {
                // A null array ends the loop at once, as an empty one does, leaving assetList
                // empty and the balance text unchanged.
                JSONArray array = ResponseParser.parseAnswerArray(response);
                for (int i = 0; array != null && i < array.length(); i++) {
                    Gson gson = new Gson();
                    try {
                        // Each element is turned back into text with toString and parsed by Gson.
                        // A malformed element is logged and skipped, so the other elements still
                        // load.
                        Resp7201501 asset = gson.fromJson(array.get(i).toString(), Resp7201501.class);
                        assetList.add(asset);
                    } catch (JsonSyntaxException | JSONException e) {
                        e.printStackTrace();
                    }
                }

                // 资产类型为 "1" 的记录显示为账户余额
                for (Resp7201501 asset : assetList) {
                    String assets_type = asset.getAssets_type();
                    // The loop does not stop at the first match, so if several rows have type "1",
                    // the last one's fundavl is the one left on screen.
                    if (assets_type.equals("1")) {
                        balanceText.setText(asset.getFundavl());
                    }

                }
            }

            @Override
            public void onError(CommonEntity error) {
                // Server-reported errors show their message text as a toast, while transport
                // failures in onFailure are only logged.
                Toast.makeText(MyWalletActivity.this, error.msgText, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String exception) {
                LogUtils.logDebug("Exception", exception);
            }
        });
    }
}
