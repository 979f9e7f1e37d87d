/*
 * Lists the user's coupons page by page, ten per request, with pull-down to reload from page 1 and
 * pull-up to fetch the next page. Each request asks queryAssetsByTypeCode for type 12 and keeps
 * only entries with a positive one_price, copying their use dates and price into start_date,
 * expriation_date and fundavl. Kept entries are appended to coupons, and either the list or the
 * empty layout is then shown. A failed or errored request steps page back, so the next pull-up
 * retries the same page.
 */
package com.evmetix.szsports;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.evmetix.szsports.adapter.GivingAdapter;
import com.evmetix.szsports.entities.Resp7201502;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;

import network.ResponseParser;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class UnclaimedCouponActivity extends BaseActivity
{


    /**
     * The page most recently requested, starting at 1; a header refresh resets it to 1 and a
     * footer refresh increments it before loading.
     */
    int page = 1;
    /**
     * Mutated in place (cleared and appended) and never reassigned after the adapter is built from
     * it.
     */
    List<Resp7201502> coupons = new ArrayList<Resp7201502>();

    PullToRefreshView pullToRefreshView;
    private ListView listView;

    private int pageSize = 10;

    LinearLayout emptyLayout;

    GivingAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unclaimed_coupon);
        // loadCoupons is called before initViews creates pullToRefreshView, emptyLayout and
        // adapter, which every callback uses; this order works only if the callbacks run after
        // onCreate returns.
        loadCoupons();
        initViews();
        initListeners();
    }

    final void loadCoupons()
    {
        ProgressDialogUtil.showProgress(UnclaimedCouponActivity.this, "正在查询", true);
        SportsApi.queryAssetsByTypeCode(UnclaimedCouponActivity.this, page, pageSize, 12, new RequestCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                // Page 1 means a fresh load, so old entries are dropped, while later pages append.
                // Clearing inside the callback keeps the old list on screen until new data
                // arrives.
                if (page == 1)
                {
                    coupons.clear();
                }

                JSONArray array = ResponseParser.parseAnswerArray(result);
                for (int i = 0; i < array.length(); i++)
                {
                    Gson gson = new Gson();

                    try
                    {
                        Resp7201502 coupon = gson.fromJson(array.get(i).toString(), Resp7201502.class);

                        // Entries with an empty price, or a price of 0 or less, are skipped: "0"
                        // is dropped and "5.5" is kept. A non-numeric price makes parseDouble
                        // throw; the catch below skips that entry and the loop continues.
                        if(!TextUtils.isEmpty(coupon.getOne_price() ) &&  Double.parseDouble(coupon.getOne_price())>0 ) {

                            coupon.setStart_date(coupon.getUse_starttime());
                            coupon.setExpriation_date(coupon.getUse_endtime());
                            coupon.setFundavl(coupon.getOne_price());

                            coupons.add(coupon);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // Visibility depends on the total held across all pages, so an empty later page
                // still keeps the list shown.
                if (coupons.size() == 0)
                {
                    pullToRefreshView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else
                {
                    pullToRefreshView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                ProgressDialogUtil.dismissProgress();
                CommonUtils.refreshDelayed(pullToRefreshView);
            }

            @Override
            public void onFailure(String message)
            {
                ProgressDialogUtil.showToast(UnclaimedCouponActivity.this, message);
                if (coupons.size() == 0)
                {
                    pullToRefreshView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                ProgressDialogUtil.dismissProgress();
                CommonUtils.refreshDelayed(pullToRefreshView);
                // This undoes a footer refresh's increment. After a failed header refresh, page
                // drops from 1 to 0; the next pull-up then requests page 1 again, which clears and
                // reloads the list.
                page--;
                ProgressDialogUtil.showToast(getApplicationContext(), "查询失败," + message);
            }

            @Override
            public void onError(String error)
            {
                // Unlike onFailure, an error always hides the list and shows the empty layout,
                // even when earlier pages are loaded.
                emptyLayout.setVisibility(View.VISIBLE);
                pullToRefreshView.setVisibility(View.GONE);
                ProgressDialogUtil.showToast(UnclaimedCouponActivity.this, error);
                ProgressDialogUtil.dismissProgress();
                CommonUtils.refreshDelayed(pullToRefreshView);
                page--;
                ProgressDialogUtil.showToast(getApplicationContext(), "查询失败," + error);
            }
        });
    }

    private void initViews()
    {
        setTitleText("优惠券");
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh_view);
        listView = (ListView) findViewById(R.id.listView);
        emptyLayout=(LinearLayout)findViewById(R.id.empty_layout);
        adapter=new GivingAdapter(this,coupons, false,true);
        listView.setAdapter(adapter);

    }

    private void initListeners()
    {
        pullToRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener()
        {
            @Override
            public void onHeaderRefresh(PullToRefreshView view)
            {
                // Resetting to 1 makes the success callback clear the list before adding.
                page = 1;
                loadCoupons();
            }
        });

        pullToRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener()
        {
            @Override
            public void onFooterRefresh(PullToRefreshView view)
            {
                page++;
                loadCoupons();
            }
        });
    }
}
