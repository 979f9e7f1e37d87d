package com.evmetix.szsports.activity.games;

import android.view.View;

import network.CommonEntity;
import network.HttpCallback;
import network.ResponseParser;

import com.google.gson.Gson;
import com.evmetix.szsports.entities.Resp8001003;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles one page response; page 1 replaces the list, later pages append.
 */
class CompetitionListActivity$2 implements HttpCallback {
	final CompetitionListActivity activity;

	CompetitionListActivity$2(CompetitionListActivity activity) {
		this.activity = activity;
	}

	    //成功回调
	      @Override
	      public void onSuccess(String answer)
	      {
              List<Resp8001003> items1 = new ArrayList<Resp8001003>();
              JSONArray array = ResponseParser.parseAnswerArray(answer);


              // An element that fails to parse is logged and skipped, so a page can hold fewer
              // than ten items.
              for(int i=0; i<array.length(); i++){
                  Resp8001003 game = new Resp8001003();
                  Gson gson = new Gson();
	         try{
	             game = gson.fromJson(array.getJSONObject(i).toString(),Resp8001003.class);
	             items1.add(game);
	         }catch(JSONException e){
	             e.printStackTrace();
	         }
              }

				  // An empty page 1 shows the empty view; an empty later page only shows a toast,
				  // and pageNo stays advanced.
				  if (items1.size() == 0) {
					if (activity.pageNo ==1) {
						activity.emptyView.setVisibility(View.VISIBLE);
					} else {
						ProgressDialogUtil.showToast(activity,"没有更多数据");
					}
					} else {
					// Clearing only when data arrived keeps the old list if a refresh returns
					// nothing.
					if (activity.pageNo == 1) {
						activity.items.clear();
					}
					activity.emptyView.setVisibility(View.GONE);
					activity.items.addAll(items1);
					activity.adapter.notifyDataSetChanged();
				}

				// Every outcome, including errors, ends the pull animation so the view does not
				// stay stuck refreshing.
				CommonUtils.refreshDelayed(activity.refreshView);
	      }

	      //失败回调
	      @Override
	      public void onError(CommonEntity commonEntity)
	      {
				      if (activity.pageNo > 1) {
				        activity.pageNo--;
				      }
				      CommonUtils.refreshDelayed(activity.refreshView);
                      LogUtils.logDebug("devtag", commonEntity.msgText);
	      }

	      //失败回调
	      @Override
	      public void onFailure(String errMsg)
	      {	  	if (activity.pageNo > 1) {
	      				activity.pageNo--;
	      			}
	      			CommonUtils
	      				.refreshDelayed(activity.refreshView);
                 LogUtils.logDebug("devtag",errMsg);

	      }
}
