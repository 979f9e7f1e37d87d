/*
 * Handles broadcasts for the main activity and picks one branch by the intent's action string. A
 * city-change action reloads the region list for the current region. A connectivity change toggles
 * the offline banner and, once online, retries location, the dictionary cache and the region list,
 * each only if it is missing. Three coupon actions each query asset detail, parse the first array
 * element into activity.coupon and show a dialog; failures and errors show a toast. Any other
 * action has no effect.
 */
package com.evmetix.szsports;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.evmetix.szsports.activity.my.MyCouponActivity;
import com.evmetix.szsports.entities.Coupon;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.widget.InviteDialog;

import network.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;

class MainActionReceiver extends BroadcastReceiver
{

    final MainActivity activity;
  



    MainActionReceiver(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // City change acts only when a current region exists; with none, the broadcast is ignored.
        if ("qsport_city_change".equals(intent.getAction()))
        {


            if( activity.application.getCurrentRegion() != null) {
                LogUtils.logDebug("devuser", "change city = "+activity.application.getCurrentRegion().getRegionname()+activity.application.getCurrentRegion().getRegion_code());
                // The guard above checks the region held by activity.application, while this line
                // reads the singleton's; the check protects this call only if both are the same
                // object.
                CommonUtils.loadRegionList(context,  QSportsApplication.getInstance().getCurrentRegion().getRegion_code());
            }

            return;
        }else{

            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))
            {
                // Actual availability is checked again on each broadcast, because this action
                // fires both when the network is lost and when it returns.
                if (CommonUtils.isNetworkAvailable(activity))
                {

                    activity.offlineBanner.setVisibility(View.GONE);

                    //检测失败后重新检测

                    if ( activity.application.getCurrentCity().getCityCode()==null && !QSportsApplication.isNotificationOn)
                    {
                        // Per the comment above, a null city code means the earlier location
                        // lookup failed, so coming back online restarts it; a true
                        // isNotificationOn suppresses the restart.
                        activity.startLocationThread();
                    }

                    if( QSportsApplication.sportsItems.size() <=0){
                        // An empty sportsItems list is treated as "dictionary not loaded", so the
                        // cache is fetched now that the network is back.
                        CommonUtils.loadDictionaryCache(activity);
                    }

                    // A null or empty sub-region list triggers a reload, but regionListRequested
                    // allows only one request per connected period.
                    if( activity.application.getSubRegionList() ==null || QSportsApplication.getInstance().getSubRegionList().size()<=0 ) {

                        //城区加载
                        if( activity.application.getCurrentRegion() != null) {

                            if( !activity.regionListRequested) {
                                CommonUtils.loadRegionList(activity,  activity.application.getCurrentRegion() .getRegion_code());
                                // The flag is set before any response arrives, so further
                                // connectivity broadcasts in the same online period send no
                                // duplicate request, even if the first request fails.
                                activity.regionListRequested =true;
                            }
                        }
                    }
                }
                else
                {
                    activity.offlineBanner.setVisibility(View.VISIBLE);
                    // Losing the network clears regionListRequested so the next reconnect may
                    // request the region list again.
                    activity.regionListRequested =false;
                }
                return;
            }
            else if ("show_red_packets_action".equals(intent.getAction()))
            {
                activity.showRedPacketsDialog();
                return;
            }
            else if ("show_coupon_action".equals(intent.getAction()))
            {
                SportsApi.queryAssetDetail(activity, QSportsApplication.lastLongitude, new RequestCallback()
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        LogUtils.logDebug("devuser", result);
                        JSONArray array=  ResponseParser.parseAnswerArray(result);
                        // activity.coupon is replaced with a blank Coupon before parsing, so if
                        // parsing throws, the activity holds an empty coupon rather than the
                        // previous one.
                        activity.coupon=new Coupon();
                        Gson gson = new Gson();
                        try
                        {
                            // Only element 0 of the answer array is read. An empty array makes
                            // getJSONObject(0) throw JSONException, which is caught and printed,
                            // so no dialog appears.
                            String couponJson = array.getJSONObject(0).toString();
                            activity.coupon = gson.fromJson(couponJson, Coupon.class);
                            activity.showCouponDialog();

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String message)
                    {
                        // onFailure and onError both only toast; activity.coupon keeps whatever it
                        // held before.
                        ProgressDialogUtil.showToast(activity, message);
                    }

                    @Override
                    public void onError(String error)
                    {
                        ProgressDialogUtil.showToast(activity, error);
                    }
                });
            }
            else if ("show_gift_packs_action".equals(intent.getAction()))
            {
                // Unlike the other two coupon actions, this one sends no request when no latitude
                // is recorded, so the broadcast is dropped without feedback.
                if(QSportsApplication.lastLatitude !=null) {
                    SportsApi.queryAssetDetail(activity, QSportsApplication.lastLatitude, new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.logDebug("devuser", result);
                            JSONArray array = ResponseParser.parseAnswerArray(result);
                            activity.coupon = new Coupon();
                            Gson gson = new Gson();
                            try {
                                String couponJson = array.getJSONObject(0).toString();
                                activity.coupon = gson.fromJson(couponJson, Coupon.class);
                                // The parse is the same as in the coupon action, but this branch
                                // opens the detail dialog instead.
                                activity.showCouponDetailDialog();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            ProgressDialogUtil.showToast(activity, message);
                        }

                        @Override
                        public void onError(String error) {
                            ProgressDialogUtil.showToast(activity, error);
                        }
                    });
                }
            }

            else if ("show_regist_gift_packs_action".equals(intent.getAction()))
            {
                SportsApi.queryAssetDetail(activity, QSportsApplication.lastLatitude, new RequestCallback()
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        LogUtils.logDebug("devuser", result);
                        JSONArray array=  ResponseParser.parseAnswerArray(result);
                        activity.coupon=new Coupon();
                        Gson gson = new Gson();
                        try
                        {
                            String couponJson = array.getJSONObject(0).toString();
                            activity.coupon = gson.fromJson(couponJson, Coupon.class);

                            // The invite dialog is built inline here.
                            // setCanceledOnTouchOutside(false) stops taps outside it from closing
                            // it.
                            final InviteDialog dialog=new InviteDialog(activity);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            dialog.setChecked(true);
                            // Concatenating getOne_price() with an empty string turns it into
                            // text, so the formatter receives a String whatever type the getter
                            // returns.
                            dialog.setTexts(activity.coupon.getActivity_title(), "总价值:" + CommonUtils.formatTrimmedNumber(activity.coupon.getOne_price()+"") + "元");
                            dialog.setIconClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    // The icon opens the coupon list and dismisses the dialog only
                                    // when checkLogin passes; otherwise the dialog stays open.
                                    if (CommonUtils.checkLogin(activity))
                                    {
                                        Intent intent = new Intent(activity, MyCouponActivity.class);
                                        activity.startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String message)
                    {
                        ProgressDialogUtil.showToast(activity, message);
                    }

                    @Override
                    public void onError(String error)
                    {
                        ProgressDialogUtil.showToast(activity, error);
                    }
                });
            }

        }

    }




}
