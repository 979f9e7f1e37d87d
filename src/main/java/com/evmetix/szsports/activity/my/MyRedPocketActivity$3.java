package com.evmetix.szsports.activity.my;

import android.view.View;

import network.ResponseParser;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.entities.RedPocket7201503;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;

import org.json.JSONArray;
import org.json.JSONException;

class MyRedPocketActivity$3
  implements RequestCallback
{
  final MyRedPocketActivity activity;

  MyRedPocketActivity$3(MyRedPocketActivity activity)
  {
    this.activity = activity;
  }

  public void onSuccess(String res)
  {
    // Page 1 clears the old rows first so a refresh replaces them; later pages append.
    if (this.activity.pageIndex == 1)
      this.activity.redPockets.clear();
    JSONArray array = ResponseParser.parseAnswerArray(res);
    if ((array != null) && (array.length() > 0))
      for (int i = 0; i < array.length(); i++)
      {
        // Rows that fail to parse are skipped, so a page may add fewer items than were returned.
        Gson gson = new Gson();
        try
        {
          this.activity.redPockets.add(gson.fromJson(array.get(i).toString(), RedPocket7201503.class));
        }
        catch (JsonSyntaxException e)
        {
          e.printStackTrace();
        }
        catch (JSONException e) {
          e.printStackTrace();
        }
      }
    if (this.activity.redPockets.size() > 0) {
      // The count and total come from the first row, so every row is assumed to carry the same
      // summary values.
      this.activity.countText.setText("(" + ((RedPocket7201503)this.activity.redPockets.get(0)).getRowcount() + "个红包)");
      this.activity.totalText.setText("共" + ((RedPocket7201503)this.activity.redPockets.get(0)).getTotal_assets() + "元");
      this.activity.summaryLayout.setVisibility(View.VISIBLE);
      this.activity.emptyText.setVisibility(View.GONE);
      this.activity.refreshView.setVisibility(View.VISIBLE);
    } else {
      this.activity.emptyText.setVisibility(View.VISIBLE);
      this.activity.refreshView.setVisibility(View.GONE);
    }
    this.activity.adapter.notifyDataSetChanged();
    ProgressDialogUtil.dismissProgress();
    // Both refresh indicators are stopped because the same callback serves header and footer
    // loads.
    this.activity.refreshView.onHeaderRefreshComplete();
    this.activity.refreshView.onFooterRefreshComplete();
  }

  public void onError(String msg)
  {
    ProgressDialogUtil.dismissProgress();
    this.activity.summaryLayout.setVisibility(View.GONE);
    this.activity.emptyText.setVisibility(View.VISIBLE);
    this.activity.refreshView.onHeaderRefreshComplete();
    this.activity.refreshView.onFooterRefreshComplete();
    MyRedPocketActivity redPocketActivity = this.activity;
    // pageIndex is stepped back so the next footer pull asks for the same page again; a failed
    // page-1 load leaves it at 0.
    redPocketActivity.pageIndex = (-1 + redPocketActivity.pageIndex);
    ProgressDialogUtil.showToast(this.activity, msg);
  }

  public void onFailure(String msg)
  {
    ProgressDialogUtil.dismissProgress();
    this.activity.summaryLayout.setVisibility(View.GONE);
    this.activity.emptyText.setVisibility(View.VISIBLE);
    this.activity.refreshView.onHeaderRefreshComplete();
    this.activity.refreshView.onFooterRefreshComplete();
    MyRedPocketActivity redPocketActivity = this.activity;
    // As in onError, the page is rolled back so the failed page is fetched again.
    redPocketActivity.pageIndex = (-1 + redPocketActivity.pageIndex);
    ProgressDialogUtil.showToast(this.activity, msg);
  }
}
