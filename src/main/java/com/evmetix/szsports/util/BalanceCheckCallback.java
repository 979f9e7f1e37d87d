/*
 * Handles the reply to the order-detail request sent by RefundHelper.checkMemberBalance. It parses
 * the answer array into Resp8601101 rows and totals what the order would draw from the member
 * card. It then sets the insufficient-balance flag on the helper's shared orderDraft and opens the
 * pay form. Card type "6" totals slot duration times trade number, type "7" totals trade numbers
 * alone, and other types skip the flag; every outcome closes the progress dialog.
 */
package com.evmetix.szsports.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evmetix.szsports.entities.QueryMemberRelation;
import com.evmetix.szsports.entities.Resp8601101;
import com.evmetix.szsports.entities.Resp8601104;

import java.lang.reflect.Type;
import java.util.List;

import network.CommonEntity;
import network.HttpCallback;
import network.ResponseParser;

import org.json.JSONArray;

class BalanceCheckCallback implements HttpCallback {
    private final String membercardType;
    private final QueryMemberRelation relation;
    final RefundHelper helper;
    private final Context context;
    private final Resp8601104 response;

    BalanceCheckCallback(RefundHelper refundHelper, String membercardType, QueryMemberRelation memberRelation, Context context,
	    Resp8601104 response) {
	helper = refundHelper;
	this.membercardType = membercardType;
	relation = memberRelation;
	this.context = context;
	this.response = response;
    }

    public void onSuccess(String result) {
	final JSONArray jArray = ResponseParser.parseAnswerArray(result);
	if ((jArray != null) && (jArray.length() > 0)) {
	    Gson gson = new Gson();
	    // Gson needs the full generic List<Resp8601101> type, which the TypeToken subclass
	    // captures; a plain List.class would give untyped maps instead of Resp8601101 objects.
	    Type type = new OrderDetailTypeToken(this).getType();
	    List<Resp8601101> soDataList = gson.fromJson(jArray.toString(), type);
	    if ("6".equals(membercardType)) {
		double totalDuration = 0;
		double unitPrice = 0;
		for (Resp8601101 soData : soDataList) {
		    // unitPrice carries over from the previous row when a row has no price, so a priceless
		    // row is skipped only if no earlier row set a nonzero price.
		    if (!TextUtils.isEmpty(soData.getPrice())) {
			unitPrice = Double.parseDouble(soData.getPrice());
		    }
		    if (("1".equals(soData.getDiscount_type())) || unitPrice == 0 || soData.getTradenumber() == null) {
			continue;
		    }

		    // Start and end are parsed as numbers and their difference divided by 10000; e.g.
		    // start 80000 and end 100000 give 2.0, which with trade number 3 adds 6.0 to the
		    // total.
		    double duration = (Double.parseDouble(soData.getEndtime()) - Double.parseDouble(soData.getStarttime())) / 10000.0;
		    int tradenumber = Integer.valueOf(soData.getTradenumber());
		    totalDuration = totalDuration + (duration * tradenumber);
		}

		// A total equal to the balance counts as enough; only a strictly larger total sets the
		// flag.
		if (totalDuration > Double.parseDouble(relation.getBalance())) {
		    helper.orderDraft.setInSuffBalance(true);
		} else {
		    helper.orderDraft.setInSuffBalance(false);
		}
	    } else if ("7".equals(membercardType)) {
		int totalCount = 0;
		double unitPrice = 0;
		for (Resp8601101 soData : soDataList) {
		    if (!TextUtils.isEmpty(soData.getPrice())) {
			unitPrice = Double.parseDouble(soData.getPrice());
		    }
		    if (("1".equals(soData.getDiscount_type())) || unitPrice == 0 || soData.getTradenumber() == null) {
			continue;
		    }
		    int tradenumber = Integer.valueOf(soData.getTradenumber());
		    totalCount = totalCount + tradenumber;
		}
		// The balance is truncated to an int before comparing, so a balance of 4.9 allows at most
		// 4 items.
		if (totalCount > (int) Double.parseDouble(relation.getBalance())) {
		    helper.orderDraft.setInSuffBalance(true);
		} else {
		    helper.orderDraft.setInSuffBalance(false);
		}
	    }
	    // Reached for any card type once the answer array is non-empty; an empty or unparsable
	    // answer opens no form.
	    helper.openPayOrderForm(context, response);
	}

	LogUtils.logDebug("OrderRequest", "OrderRequest请求成功");
	ProgressDialogUtil.dismissProgress();
    }

    /**
     * Errors and failures only log and close the progress dialog, so no pay form opens.
     */
    public void onError(CommonEntity error) {
	LogUtils.logDebug("OrderRequest", "OrderRequest" + error.msgText);
	ProgressDialogUtil.dismissProgress();
    }

    public void onFailure(String error) {
	LogUtils.logDebug("OrderRequest", "OrderRequest" + error);
	ProgressDialogUtil.dismissProgress();
    }
}
