/*
 * Tells the ResultHandler of a reply first. It then parses the reply's reward records into the
 * caller's list and shows the shared static reward dialog in RequestHelper with those rewards.
 * Either dialog button dismisses the dialog and clears the static field. Failures only reach the
 * listener.
 */
package com.evmetix.szsports.util;

import android.view.View;

import com.google.gson.Gson;
import com.evmetix.szsports.entities.Reward7301207;
import network.CommonEntity;
import network.HttpCallback;
import network.ResponseParser;

import java.util.List;

import org.json.JSONArray;

class RequestHelper$38 implements HttpCallback{
    private final ResultHandler listener;
    /**
     * This list is owned by the caller and is appended to but never cleared here.
     */
    private final List rewards;

    RequestHelper$38(ResultHandler listener, List rewards) {
        this.listener = listener;
        this.rewards = rewards;
    }

	@Override
	public void onSuccess(String response) {
        if(listener!=null){
            listener.onSuccess(response);
        }
		JSONArray jsonArray = ResponseParser.parseAnswerArray(response);
		// The display mode is 2 when any item has get_type "2", else 1.
		int inviteType = 1;
		// An empty or missing array leaves the dialog untouched and unshown.
		if(null!=jsonArray&&jsonArray.length()>0){

			try {
				for(int i=0;i<jsonArray.length();i++){
					Reward7301207 reward = new Gson().fromJson(jsonArray.get(i).toString(), Reward7301207.class);
					rewards.add(reward);
					if("2".equals(reward.getGet_type())){
						inviteType = 2;
					}
				}
				RequestHelper.rewardDialog.setRewards(rewards);
				RequestHelper.rewardDialog.setInviteType(inviteType);
				RequestHelper.rewardDialog.setConfirmListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RequestHelper.rewardDialog.dismiss();
						// Both click listeners read the static field at click time rather than
						// holding a reference, and set it to null after dismissing.
						RequestHelper.rewardDialog = null;
					}
				});
				RequestHelper.rewardDialog.setCloseListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RequestHelper.rewardDialog.dismiss();
						RequestHelper.rewardDialog = null;
					}
				});
				if(null != RequestHelper.rewardDialog){
					RequestHelper.rewardDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	@Override
	public void onError(CommonEntity commonEntity) {
        if(listener!=null){
            listener.onFailure(commonEntity.msgText);
        }
	}

	@Override
	public void onFailure(String message) {
        if(listener!=null){
            listener.onError(message);
        }
	}
}
