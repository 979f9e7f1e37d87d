/*
 * Handles the member-relation lookup for an order and routes the user toward payment. An empty
 * answer marks the order as a non-member with sufficient balance and opens the pay-order form.
 * Otherwise the first entry is read as the member's card and its type is stored. The card type
 * then chooses between a direct balance check, a further usage query through submitMemberCardPay,
 * or going straight to the form.
 */
package com.evmetix.szsports.adapter;

import com.google.gson.Gson;
import com.evmetix.szsports.entities.QueryMemberRelation;
import com.evmetix.szsports.entities.Resp8601104;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.ResultHandler;
import network.ResponseParser;

import org.json.JSONArray;

class MemberRelationCallback implements ResultHandler {
    final OrderListAdapter adapter;

    private final Resp8601104 response;

    MemberRelationCallback(OrderListAdapter orderListAdapter, Resp8601104 response) {
        adapter = orderListAdapter;
        this.response = response;
    }

    @Override
    public void onSuccess(String result) {
        // The dialog is dismissed before parsing, so it closes even when the result is null or
        // parsing throws.
        ProgressDialogUtil.dismissProgress();
        Gson gson = new Gson();
        // A null result does nothing beyond dismissing the progress dialog.
        if (result != null) {
            JSONArray array = ResponseParser.parseAnswerArray(result);
            if (array == null || array.length() == 0) {
                adapter.badmintonOrder.setmIsMember(false);// 不是会员
                adapter.badmintonOrder.setInSuffBalance(false);
                adapter.startPayOrderForm(response);

            } else {
                adapter.badmintonOrder.setmIsMember(true);// 是会员
                try {
                    QueryMemberRelation entity = gson.fromJson(
                            array.get(0).toString(), QueryMemberRelation.class);
                    String cardType = entity.getMembercard_type();
                    adapter.badmintonOrder.setMemberCardType(cardType);
                    // 判断会员的账户余额是否足够支付
                    if (("1".equals(cardType) || "12".equals(cardType))
                            && Double.parseDouble(entity.getBalance()) < Double
                            .parseDouble(response.getOrderamount())) {
                        // 若余额不足直接跳转支付订单界面
                        adapter.badmintonOrder.setInSuffBalance(true);
                        adapter.startPayOrderForm(response);
                    } else if ("7".equals(cardType) || "6".equals(cardType)) {
                        // 查询使用情况,判断余额是否足够抵扣

                        adapter.submitMemberCardPay(entity, response);
                    } else {
                        // 其他卡类型直接进入支付订单界面
                        adapter.badmintonOrder.setInSuffBalance(false);
                        adapter.startPayOrderForm(response);
                    }
                } catch (Exception e) {
                    // Parse failures, including a non-numeric balance or amount string, are only
                    // printed, so the form is not opened.
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onFailure(String result) {
        ProgressDialogUtil.dismissProgress();
        LogUtils.logDebug("Failed", "请求失败" + result);
        ProgressDialogUtil.dismissProgress();

    }

    @Override
    public void onError(String result) {
        ProgressDialogUtil.dismissProgress();
        LogUtils.logDebug("ERROR", "请求错误" + result);
        ProgressDialogUtil.showProgress(adapter.activity, "正在跳转，请稍等", true);
        ProgressDialogUtil.dismissProgress();

    }

}
