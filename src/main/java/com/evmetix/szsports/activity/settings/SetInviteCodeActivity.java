/*
 * Shows the user's invite code, how many people they have promoted and a QR code of the promotion
 * download link, and lets the user share that link. On creation the views are bound, the promotion
 * count row is hidden and serviceCode6 is requested for the current customer. Every answer row
 * goes to fillInviteInfo, which stores promotekey and promote_num on the current user, updates the
 * texts and redraws the QR code. Sharing reads the promotekey held on the current user, so a share
 * made before the response arrives uses whatever key that object already has.
 */
package com.evmetix.szsports.activity.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;
import network.UrlConfig;

import qrcode.QrEncoder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.ShareHelper;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.util.StatusBarUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请码页面
 */

public class SetInviteCodeActivity extends BaseActivity implements View.OnClickListener {

    protected String tag = getClass().getSimpleName();
    private TextView promoteCodeText;
    private ImageView shareButton;
    private ImageView qrCodeImage;
    private TextView promoteNumText;
    private LinearLayout promoteNumLayout;
    private FrameLayout rootLayout;

    /**
     * These set the size of the generated QR bitmap in pixels: generateQrCode allocates qrWidth ×
     * qrHeight ints, which is 250,000 at 500 by 500.
     */
    private int qrWidth = 500;
    private int qrHeight = 500;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_invitecode_main);
        initViews();
        setListeners();
        loadInviteInfo();
    }

    private void initViews() {
        setTitleText("我的推广");
        rootLayout = (FrameLayout) findView(R.id.ll_root);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        promoteCodeText = (TextView) findView(R.id.tv_set_invitecode_promotekey);
        promoteNumText = (TextView) findView(R.id.tv_set_invitecode_promote_num);
        shareButton = (ImageView) findView(R.id.iv_set_invitecode_share);
        qrCodeImage = (ImageView) findView(R.id.iv_set_invitecode_qrcode);
        promoteNumLayout = (LinearLayout) findView(R.id.ll_set_invitecode_promote_num);
        // The row stays hidden until fillInviteInfo runs, and both of that method's branches make
        // it visible again.
        promoteNumLayout.setVisibility(View.INVISIBLE);
        StatusBarUtil.setTitleBarPadding(this, rootLayout, 50);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setListeners() {
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_set_invitecode_share:
                // The shared link is the promotion download URL with the current promotekey as the
                // userkey query value. It is the same text that fillInviteInfo encodes into the QR
                // code.
                String content = UrlConfig.promoteDownloadUrl + "?userkey=" + QSportsApplication.getCurrentUser().getPromotekey();
                OnekeyShare sharer = ShareHelper.buildShare(this, "文体云", QSportsApplication.getCurrentUser().getName() + "邀请你加入【文体云】app,邀请码:" + QSportsApplication.getCurrentUser().getPromotekey(), content,UrlConfig.logoUrl);
                sharer.setCallback(new PlatformActionListener() {

                    @Override
                    public void onError(Platform plat, int action, Throwable t) {
                        ProgressDialogUtil.showToast(getApplicationContext(), "分享失败");
                    }

                    @Override
                    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                        ProgressDialogUtil.showToast(getApplicationContext(), "分享成功");
                        // operateFavourite is called only on a completed share, with an empty
                        // first string and the values "1" and "6" as they stand, after the success
                        // toast.
                        RequestHelper.operateFavourite(SetInviteCodeActivity.this, "", "1", "6", null);
                    }

                    @Override
                    public void onCancel(Platform plat, int action) {
                        ProgressDialogUtil.showToast(getApplicationContext(), "分享已取消");
                    }
                });
                sharer.show(this);
                break;
        }
    }

    private void loadInviteInfo() {

        Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode6);
        params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
        HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode6, new HttpCallback() {

            @Override
            public void onSuccess(String response) {
                JSONArray array = ResponseParser.parseAnswerArray(response);
                // A null or empty answer skips filling entirely, so the count row stays hidden and
                // no QR code is drawn.
                if (array != null && array.length() > 0) {

                    JSONObject row = null;
                    // Every row is filled in turn, so with several rows the last row's values are
                    // the ones left on screen and on the user.
                    for (int i = 0; i < array.length(); i++) {

                        try {
                            // If getJSONObject throws, row keeps this fresh empty object.
                            // fillInviteInfo still runs, and optString yields empty strings for
                            // both fields.
                            row = new JSONObject();
                            row = array.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        fillInviteInfo(row);
                    }
                }

                LogUtils.logDebug(tag, tag + "请求成功");
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onError(CommonEntity error) {
                LogUtils.logDebug(tag, tag + error.msgText);
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onFailure(String exception) {
                LogUtils.logDebug(tag, tag + exception);
                ProgressDialogUtil.dismissProgress();
            }
        });

    }

    protected void fillInviteInfo(JSONObject info) {

        // optString returns an empty string for a missing key, so an absent field stores "" on the
        // user rather than null.
        QSportsApplication.getCurrentUser().setPromotekey(info.optString("promotekey"));
        QSportsApplication.getCurrentUser().setPromote_num(info.optString("promote_num"));
        promoteCodeText.setText("邀请码: " + QSportsApplication.getCurrentUser().getPromotekey());
        // setFakeBoldText draws the code text bold without needing a bold typeface.
        promoteCodeText.getPaint().setFakeBoldText(true);
        String promoteNum = QSportsApplication.getCurrentUser().getPromote_num();
        // null, "0" and "" all display as "0", while a value such as "12" displays as it is. Both
        // branches make the row visible.
        if (promoteNum == null || "0".equals(promoteNum) || "".equals(promoteNum)) {
            promoteNumLayout.setVisibility(View.VISIBLE);
            promoteNumText.setText("0");

        } else {
            promoteNumLayout.setVisibility(View.VISIBLE);
            promoteNumText.setText(promoteNum);
        }
        // The QR code is built from the key just stored, so it matches the code text shown above.
        generateQrCode(UrlConfig.promoteDownloadUrl + "?userkey=" + QSportsApplication.getCurrentUser().getPromotekey());

    }

    /**
     * 将链接编码为二维码并以黑白位图显示
     */
    public void generateQrCode(String uri) {
        try {
            // A null or empty link skips encoding, leaving the previous image in place.
            if (uri != null && !"".equals(uri) && uri.length() >= 1) {
                Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
                // The UTF-8 character set hint makes any non-ASCII characters in the link get
                // encoded in that charset.
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // The loops below read every x below qrWidth and every y below qrHeight, so they
                // depend on the matrix covering the requested size.
                BitMatrix matrix = new QrEncoder().encode(uri, BarcodeFormat.QR_CODE, this.qrWidth, this.qrHeight, hints);
                int[] pixels = new int[this.qrWidth * this.qrHeight];
                for (int y = 0; y < this.qrHeight; y++) {
                    for (int x = 0; x < this.qrWidth; x++) {
                        if (matrix.get(x, y)) {
                            // Pixels are stored row by row: (x=3, y=2) goes to index 2 × 500 + 3 =
                            // 1003. Set modules become opaque black 0xff000000 and all others
                            // opaque white 0xffffffff.
                            pixels[y * this.qrWidth + x] = 0xff000000;
                        } else {
                            pixels[y * this.qrWidth + x] = 0xffffffff;
                        }
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(this.qrWidth, this.qrHeight, Bitmap.Config.ARGB_8888);
                // The stride is qrWidth because each row in pixels holds exactly qrWidth entries.
                bitmap.setPixels(pixels, 0, this.qrWidth, 0, 0, this.qrWidth, this.qrHeight);
                this.qrCodeImage.setImageBitmap(bitmap);
            }
        } catch (WriterException e) {
            // An encoding failure is only logged, and the QR image stays as it was.
            e.printStackTrace();
        }
    }

}
