/*
 * Handles the usage query made for members with card type 6 or 7, and decides whether the member's
 * balance covers that usage. On success it parses the answer array into Resp8601101 entries with
 * Gson and totals them by a rule that depends on the card type. It then compares the total with
 * the relation's balance to set the order's insufficient-balance flag, and opens the pay-order
 * form for the stored order. Errors and failures only log, and every path dismisses the progress
 * dialog.
 */
package com.evmetix.szsports.adapter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evmetix.szsports.entities.QueryMemberRelation;
import com.evmetix.szsports.entities.Resp8601101;
import com.evmetix.szsports.entities.Resp8601104;
import network.CommonEntity;
import network.HttpCallback;
import network.ResponseParser;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

class MemberBalanceCallback implements HttpCallback {
    final OrderListAdapter adapter;

    /**
     * The order passed on to the pay-order form once the balance has been judged.
     */
    private final Resp8601104 response;
    private final QueryMemberRelation relation;
    /**
     * The card type from the member relation, which selects the totalling rule that runs.
     */
    private final String cardType;

    MemberBalanceCallback(OrderListAdapter orderListAdapter, String cardType,
                          QueryMemberRelation relation, Resp8601104 response) {
        adapter = orderListAdapter;
        this.cardType = cardType;
        this.relation = relation;
        this.response = response;
    }

    @Override
    public void onError(CommonEntity err) {
        LogUtils.logDebug(adapter.tag, adapter.tag + err.msgText);
        ProgressDialogUtil.dismissProgress();
    }

    @Override
    public void onFailure(String errorMsg) {
        LogUtils.logDebug(adapter.tag, adapter.tag + errorMsg);
        ProgressDialogUtil.dismissProgress();
    }

    @Override
    public void onSuccess(String response) {
        JSONArray uses = ResponseParser.parseAnswerArray(response);
        // With a null or empty answer nothing is computed and the pay-order form is not opened;
        // only the log and the dismissal below run.
        if (uses != null && uses.length() > 0) {
            Gson gson = new Gson();
            Type type = new BalanceListTypeToken(this).getType();
            List<Resp8601101> balances = gson.fromJson(uses.toString(), type);
            // Card type 6 adds a weighted span for each entry, skipping entries with a zero price
            // or a null trade number as well as discount type 1.
            if ("6".equals(cardType)) {
                double tmpPrice = 0;
                double totalPrice = 0;
                for (Resp8601101 balance : balances) {
                    if (!TextUtils.isEmpty(balance.getPrice())) {
                        tmpPrice = Double.parseDouble(balance.getPrice());
                    }
                    // 折扣类型为1的不计入
                    if ("1".equals(balance.getDiscount_type())) {
                        continue;
                    } else {
                        if (tmpPrice == 0.0) {
                            continue;
                        } else {
                            if (null == balance.getTradenumber()) {
                                continue;
                            } else {
                                int num = Integer.parseInt(balance.getTradenumber());
                                // Example: endtime 120000, starttime 100000 and tradenumber 2 add
                                // (20000 / 10000.0) * 2 = 4.0 to the total.
                                totalPrice += ((Double.parseDouble(balance
                                        .getEndtime()) - Double.parseDouble((balance
                                        .getStarttime()))) / 10000.0)
                                        * num;// 累计使用时长
                            }
                        }

                    }
                }

                // Only a total strictly above the balance marks it as insufficient, so an equal
                // amount counts as enough.
                if (totalPrice > Double.parseDouble(relation.getBalance())) {
                    // 余额不足
                    adapter.badmintonOrder.setInSuffBalance(true);
                } else {
                    // 余额充足
                    adapter.badmintonOrder.setInSuffBalance(false);
                }

            } else if ("7".equals(cardType)) {
                // Card type 7 counts trade numbers instead of spans, with the same skip rules.
                int totalNum = 0;
                double tmpPrice = 0;
                for (Resp8601101 balance : balances) {
                    if (!TextUtils.isEmpty(balance.getPrice())) {
                        tmpPrice = Double.parseDouble(balance.getPrice());
                    }
                    if ("1".equals(balance.getDiscount_type())) {
                        continue;
                    } else {
                        if (tmpPrice == 0.0) {
                            continue;
                        } else {
                            if (null == balance.getTradenumber()) {
                                continue;
                            } else {
                                int num = Integer.parseInt(balance.getTradenumber());
                                totalNum += num;
                            }
                        }
                    }
                }
                // The balance string is parsed as a double and then truncated, so a balance of 3.9
                // compares as 3 and four trades exceed it.
                if (totalNum > (int) Double.parseDouble(relation.getBalance())) {
                    // 余额不足
                    adapter.badmintonOrder.setInSuffBalance(true);

                } else {
                    adapter.badmintonOrder.setInSuffBalance(false);

                }
            }

            // Any other card type leaves the flag untouched but still reaches the pay-order form.
            adapter.startPayOrderForm(this.response);

        }
        LogUtils.logDebug(adapter.tag, adapter.tag + "请求成功");
        ProgressDialogUtil.dismissProgress();
    }

}
