/*
 * Receives the detail reply that CommentAdapter requests for a comment's object, and opens
 * StadiumDetailActivity with the parsed stadium. Every outcome dismisses the progress dialog that
 * the request opened; an error or a failure only logs through the adapter's tag.
 */
package com.evmetix.szsports.adapter;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.activity.changguan.StadiumDetailActivity;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

import network.CommonEntity;
import network.HttpCallback;
import network.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;

class StadiumDetailCallback implements HttpCallback {

    final CommentAdapter outer;

    StadiumDetailCallback(CommentAdapter adapter) {
        outer = adapter;
    }

    @Override
    public void onSuccess(String result) {

        ProgressDialogUtil.dismissProgress();
        JSONArray answers = ResponseParser.parseAnswerArray(result);
        // A null or empty answer array ends here, and no screen is opened.
        if (answers != null && answers.length() > 0) {
            Gson gson = new Gson();
            // Starts as an empty entity, so a parse error still opens the screen, just without
            // data.
            StadiumEntity stadiumEntity = new StadiumEntity();
            try {
                // Only the first answer element is read.
                stadiumEntity = gson.fromJson(answers.get(0).toString(),
                        StadiumEntity.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtils.logDebug(outer.tag, outer.tag + "请求成功");
            Intent intent = new Intent(outer.context, StadiumDetailActivity.class);
            // The detail screen receives the entity under the "stadium" key.
            intent.putExtra("stadium", stadiumEntity);
            outer.context.startActivity(intent);
        }
    }

    @Override
    public void onError(CommonEntity entity) {
        LogUtils.logDebug(outer.tag, outer.tag + entity.msgText);
        ProgressDialogUtil.dismissProgress();
    }

    @Override
    public void onFailure(String errorMsg) {
        LogUtils.logDebug(outer.tag, outer.tag + errorMsg);
        ProgressDialogUtil.dismissProgress();
    }
}
