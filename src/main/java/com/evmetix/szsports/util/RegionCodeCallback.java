/*
 * Fills the given list from a region answer: Gson maps each element of the parsed array to
 * Resp6002004 and appends it, then a non-empty list goes to QSportsApplication via
 * setSubRegionList. Errors and failures are only logged.
 */
package com.evmetix.szsports.util;

import com.google.gson.Gson;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.entities.Resp6002004;

import java.util.List;

import network.CommonEntity;
import network.HttpCallback;
import network.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;

class RegionCodeCallback implements HttpCallback
{
	private final List regions;
	
	RegionCodeCallback(List regions)
	{
		this.regions = regions;
	}
	
	@Override
	public void onSuccess(String result) {
		LogUtils.logDebug("getRegionCodeList", "result"+result);
		JSONArray jsonArray = ResponseParser.parseAnswerArray(result);
		if (jsonArray != null) {
			for(int i=0; i<jsonArray.length(); i++){
				Resp6002004 region = new Resp6002004();
				Gson gson = new Gson();
				try {
					region=gson.fromJson(jsonArray.getJSONObject(i).toString(), Resp6002004.class);
					regions.add(region);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Items already in the list count here, so setSubRegionList may run even when the answer
		// array is null.
		if (regions != null && regions.size() > 0){
			QSportsApplication.getInstance().setSubRegionList(regions);
		}     
	}

	@Override
	public void onError(CommonEntity error) {
		LogUtils.logDebug("getRegionCodeList", error.msgText);                                
	}

	@Override
	public void onFailure(String msg) {
		LogUtils.logDebug("getRegionCodeList", msg);	
	}
	
}
