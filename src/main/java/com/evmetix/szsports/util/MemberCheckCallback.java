/*
 * Handles the member-relation query from RefundHelper.checkMemberThenPay and decides how the pay
 * form opens. A non-empty answer marks the draft as a member and routes on card type. Types "1"
 * and "12" compare the balance with the order amount here, and types "6" and "7" go to
 * checkMemberBalance for a per-item check. Other types clear the insufficient flag. An empty
 * answer marks a non-member and opens the form at once.
 */
package com.evmetix.szsports.util;

import android.content.Context;

import com.google.gson.Gson;
import com.evmetix.szsports.entities.QueryMemberRelation;
import com.evmetix.szsports.entities.Resp8601104;

import network.ResponseParser;

import org.json.JSONArray;

class MemberCheckCallback implements ResultHandler {
    private final Context context;
    final RefundHelper helper;
    private final Resp8601104 response;

    MemberCheckCallback(RefundHelper refundHelper, Resp8601104 response, Context context) {
	helper = refundHelper;
	this.response = response;
	this.context = context;
    }

    /**
     * A null result only closes the progress dialog.
     */
    public void onSuccess(String result) {
	ProgressDialogUtil.dismissProgress();
	Gson gson = new Gson();
	if (result != null) {
	    JSONArray jArray = ResponseParser.parseAnswerArray(result);
	    if ((jArray != null) && (jArray.length() != 0)) {
		helper.orderDraft.setmIsMember(true);
		try {
		    QueryMemberRelation memberRelation = gson.fromJson(jArray.get(0).toString(), QueryMemberRelation.class);
		    String membercardType = memberRelation.getMembercard_type();
		    helper.orderDraft.setMemberCardType(membercardType);
		    // Only a balance strictly below the order amount sets the flag, e.g. 50.0 against
		    // 80.0; otherwise types "1" and "12" reach the last else and clear it.
		    if ((("1".equals(membercardType)) || ("12".equals(membercardType)))
			    && (Double.parseDouble(memberRelation.getBalance()) < Double.parseDouble(response.getOrderamount()))) {
			helper.orderDraft.setInSuffBalance(true);
			helper.openPayOrderForm(context, response);
		    } else {
			if ((("7".equals(membercardType)) || ("6".equals(membercardType)))) {
			    helper.checkMemberBalance(context, memberRelation, response);
			} else {
			    helper.orderDraft.setInSuffBalance(false);
			    helper.openPayOrderForm(context, response);
			}
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    } else {
		helper.orderDraft.setmIsMember(false);
		helper.orderDraft.setInSuffBalance(false);
		helper.openPayOrderForm(context, response);
	    }
	} 
    }

    public void onFailure(String errorMsg) {
	ProgressDialogUtil.dismissProgress();
	LogUtils.logDebug("Failed", "请求失败" + errorMsg);
	ProgressDialogUtil.dismissProgress();
    }

    public void onError(String errorMsg) {
	ProgressDialogUtil.dismissProgress();
	LogUtils.logDebug("ERROR", "请求错误" + errorMsg);
	ProgressDialogUtil.showProgress(context, "正在跳转，请稍等", true);
	ProgressDialogUtil.dismissProgress();
    }
}
