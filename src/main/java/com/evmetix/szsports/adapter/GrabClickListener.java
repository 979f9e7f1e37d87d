/*
 * Handles a tap on the grab control of one GivingAdapter row. It acts only while the adapter's
 * selectMode is on and all five count fields are non-empty, parses the counts as doubles, and
 * requires a login check to pass. It then either asks the adapter to receive the giving or shows a
 * toast saying why not.
 */
package com.evmetix.szsports.adapter;

import android.text.TextUtils;
import android.view.View;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.entities.Resp7201502;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

class GrabClickListener implements android.view.View.OnClickListener {

    private final int position;

    final GivingAdapter outer;

    GrabClickListener(GivingAdapter adapter, int position) {
        outer = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (outer.selectMode) {
            Resp7201502 resp = outer.items.get(position);
            // Every parsed field is checked for emptiness before parsing.
            if (TextUtils.isEmpty(resp.getHasget_number()) ||
                    TextUtils.isEmpty(resp.getGet_number())
                    || TextUtils.isEmpty(resp.getHassend_number())
                    || TextUtils.isEmpty(resp.getHasgiving_number())
                    || TextUtils.isEmpty(resp.getGiving_number())) {
                return;
            }

            // A non-numeric count makes parseDouble throw NumberFormatException.
            Double hasGetNumber = Double.parseDouble(resp
                    .getHasget_number());
            double hasGivingNumber = Double.parseDouble(
                    resp.getHasgiving_number());
            Double getNumber = Double.parseDouble(resp.getGet_number());
            double givingNumber = Double.parseDouble(resp
                    .getGiving_number());
            // The cast requires the adapter's context to be an Activity; checkLogin decides
            // whether to go on.
            if (CommonUtils
                    .checkLogin((android.app.Activity) outer.context)) {
                // Both limits must still have room: hasGet 0 of 1 with hasGiving 99 of 100 goes
                // ahead.
                if (hasGetNumber < getNumber && hasGivingNumber < givingNumber){
                    outer.receiveGiving(position,resp.getId(),hasGetNumber,hasGivingNumber,getNumber,givingNumber);
                } else if (hasGivingNumber >= givingNumber && hasGetNumber < getNumber) {
                    ProgressDialogUtil.showToast(
                            QSportsApplication.getInstance(),
                            "抢光光了,下次记得早点来!");
                } else if (hasGetNumber >= getNumber) {
                    ProgressDialogUtil.showToast(
                            QSportsApplication.getInstance(),
                            "别闹,你已经领过了啦!");
                }

            }
        }
    }
}
