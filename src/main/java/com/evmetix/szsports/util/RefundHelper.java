/*
 * Drives two order flows from a Resp8601104. showRefundConfirm asks for confirmation; its positive
 * button calls submitRefund, which picks a service code by refund channel and posts the request,
 * with RefundRequestCallback handling the reply. checkMemberThenPay builds orderDraft and queries
 * membership through MemberCheckCallback, which may continue via checkMemberBalance and
 * BalanceCheckCallback; these paths open the pay form through openPayOrderForm. Those callbacks
 * read and write orderDraft and confirmDialog, so checkMemberThenPay must build orderDraft before
 * any of them runs.
 */
package com.evmetix.szsports.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.activity.alipay.PayOrderFormActivity;
import com.evmetix.szsports.entities.CgOrderBadmiton;
import com.evmetix.szsports.entities.QueryMemberRelation;
import com.evmetix.szsports.entities.Resp8601104;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.entities.User;

import network.HttpReqHelper;
import network.ServiceCodes;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单退款及支付辅助类
 */
public class RefundHelper {
    /**
     * Set by showRefundConfirm and nulled by both dialog listeners after dismissing it.
     */
    AlertDialog confirmDialog;
    /**
     * Rebuilt on each checkMemberThenPay; the member callbacks set the member, card type and
     * balance flags on it before it goes to the pay form.
     */
    CgOrderBadmiton orderDraft;
    /**
     * Read once when the helper is constructed; checkMemberBalance instead reads the current user
     * at call time.
     */
    private User currentUser = QSportsApplication.getCurrentUser();

    public void showRefundConfirm(Context context, Resp8601104 response) {
	confirmDialog = new AlertDialog.Builder(context).setMessage("是否确定退款").setNegativeButton("取消", new RefundCancelListener(this))
		.setPositiveButton("确定", new RefundConfirmListener(this, context, response)).create();
	confirmDialog.show();
    }

    protected void submitRefund(Context context, Resp8601104 response) {
	ProgressDialogUtil.showProgress(context, "正在提交退款申请", true);
	String refundchannel = null;
	String serviceCode = null;
	Map<String, String> params = new HashMap<String, String>();
	refundchannel  = response.getRefundchannel();
	// Channel 2 sends no digest code; channels 1 and 3 add one only for trade types 7, 11 and 12;
	// channel 4 (refund at the venue) sends the venue's shop code, as the order list does.
	if ("2".equals(refundchannel)) {
	    serviceCode = ServiceCodes.serviceCode63;
	} else if ("1".equals(refundchannel)) {
	    serviceCode = ServiceCodes.serviceCode65;
	    if ("7".equals(response.getTradetype())) {
		params.put("digest_code", "02050505");
	    } else if ("11".equals(response.getTradetype())) {
		params.put("digest_code", "02050703");
	    } else if ("12".equals(response.getTradetype())) {
		params.put("digest_code", "02050803");
	    }
	} else if ("3".equals(refundchannel)) {
	    serviceCode = ServiceCodes.serviceCode64;
	    if ("7".equals(response.getTradetype())) {
		params.put("digest_code", "02050506");
	    } else if ("11".equals(response.getTradetype())) {
		params.put("digest_code", "02050704");
	    } else if ("12".equals(response.getTradetype())) {
		params.put("digest_code", "02050804");
	    }
	} else if ("4".equals(refundchannel)) {
	    serviceCode = ServiceCodes.serviceCode66;
	    params.put("shop_code", response.getDelivery_area());
	}
	// Common parameters are merged after the channel-specific ones, so a common key with the same
	// name would overwrite them.
	params.putAll(CommonUtils.buildRequestParams(serviceCode));
	params.put("cust_id", currentUser.getCust_id());
	params.put("order_id", response.getId());
	HttpReqHelper.request(context, CommonUtils.toJsonObject(params), serviceCode, new RefundRequestCallback(this, context));
    }

    public void checkMemberThenPay(final Context context, final Resp8601104 response) {
	orderDraft = new CgOrderBadmiton();
	StadiumEntity stadiumInfo = new StadiumEntity();
	stadiumInfo.setCust_id(response.getCommprovider());
	stadiumInfo.setShop_name(response.getCommprovider_name());
	// For an area longer than four characters, the region code drops the last three characters,
	// e.g. "4403050001" becomes "4403050"; shorter areas leave the region unset.
	if (response.getDelivery_area().length() > 4) {
	    stadiumInfo.setRegion_code(response.getDelivery_area().substring(0, response.getDelivery_area().length() - 3));
	}
	orderDraft.setStadiumEntity(stadiumInfo);
	if (!TextUtils.isEmpty(response.getUsemember()))
	    orderDraft.setUseMember(response.getUsemember());
	if (!TextUtils.isEmpty(response.getSports_type())) {
	    // The sports type must be numeric here; it is looked up as a dictionary label and also
	    // kept as the raw id for the query below.
	    orderDraft.setmSportsCatName(CommonUtils.getDictionaryItem(Integer.parseInt(response.getSports_type()), "sports_type"));
	    orderDraft.setmSportTypeId(response.getSports_type());
	}
	orderDraft.setmPrice(response.getOrderamount());
	if (!TextUtils.isEmpty(response.getTradenumber()))
	    orderDraft.setmCount(Integer.parseInt(response.getTradenumber()));
	// This progress dialog is closed by MemberCheckCallback or, on the balance path, by
	// BalanceCheckCallback.
	ProgressDialogUtil.showProgress(context, "正在跳转，请稍等", true);
	// The draft's sport type id is null here when the order has no sports type.
	RequestHelper.queryStadiumSports(context, response.getCust_id(), response.getCommprovider(), orderDraft.getmSportTypeId(),
		new MemberCheckCallback(this, response, context));
    }

    /**
     * Requests the order's detail rows; BalanceCheckCallback totals them against the member's
     * balance and then opens the pay form.
     */
    final void checkMemberBalance(final Context context, final QueryMemberRelation relation, final Resp8601104 response) {

	final String membercardType = relation.getMembercard_type();
	Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode59);
	params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
	params.put("order_id", response.getId());
	HttpReqHelper.request(context, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode59, new BalanceCheckCallback(this, membercardType, relation, context, response));

    }

    /**
     * Passes the draft as "obj" with order id, order number and scenes 1 to PayOrderFormActivity,
     * so the draft's state at this moment is what the form receives.
     */
    final void openPayOrderForm(Context context, Resp8601104 response) {
	Intent intent = new Intent(context, PayOrderFormActivity.class);
	intent.putExtra("obj", orderDraft);
	intent.putExtra("order_id", response.getId());
	intent.putExtra("order_number", response.getOrder_number());
	intent.putExtra("scenes", 1);
	context.startActivity(intent);
    }
}
