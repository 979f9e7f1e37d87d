/*
 * Handles the reply to a grab request for one GivingAdapter row, keeping the counts that were read
 * when the row was tapped. On success it shows a toast and raises the row's received and given
 * counts by one in place; an error or a failure only dismisses the progress dialog and shows the
 * same out-of-stock toast.
 */
package com.evmetix.szsports.adapter;

import com.evmetix.szsports.entities.Resp7201502;
import com.evmetix.szsports.util.ProgressDialogUtil;

import network.CommonEntity;

class GrabCallback implements network.HttpCallback {

    private final int position;
    private final Double hasGetNumber;
    private final double hasGivingNumber;
    private final Double getNumber;
    private final double givingNumber;

    final GivingAdapter outer;

    GrabCallback(GivingAdapter adapter, int position, Double hasGetNumber,
                 double hasGivingNumber, Double getNumber, double givingNumber) {
        outer = adapter;
        this.position = position;
        this.hasGetNumber = hasGetNumber;
        this.hasGivingNumber = hasGivingNumber;
        this.getNumber = getNumber;
        this.givingNumber = givingNumber;
    }

    @Override
    public void onSuccess(String result) {
        ProgressDialogUtil.dismissProgress();
        ProgressDialogUtil.showToast(outer.context, "领取成功,快去我的优惠券查看吧！");
        Resp7201502 resp = outer.items
                .get(position);
        // Counts are written back as double strings, so a hasGetNumber of 2.0 is stored as "3.0".
        resp.setHasget_number(hasGetNumber + 1 + "");
        resp.setHasgiving_number(hasGivingNumber + 1 + "");
        // The list is redrawn only when either count reaches its limit: hasGetNumber 0 with
        // getNumber 1 gives 1 == 1 and redraws; otherwise the new values appear on the next bind.
        if (hasGetNumber + 1 == getNumber || hasGivingNumber + 1 == givingNumber) {
            outer.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(CommonEntity entity) {

        ProgressDialogUtil.dismissProgress();
        ProgressDialogUtil.showToast(outer.context, "领完啦，下次早点来哦！");

    }

    @Override
    public void onFailure(String errorMsg) {
        ProgressDialogUtil.dismissProgress();
        ProgressDialogUtil.showToast(outer.context, "领完啦，下次早点来哦！");
    }

}
