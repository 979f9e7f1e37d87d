/*
 * Click handler that opens the competition add-person screen for a result, but only once the login
 * check passes and the fee type is "1".
 */
package com.evmetix.szsports.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evmetix.szsports.activity.games.CompetitonAddPersonActivity;
import com.evmetix.szsports.entities.Resp8001103;
import com.evmetix.szsports.util.CommonUtils;

class AddPersonClickListener implements View.OnClickListener {
	final ActivityListAdapter adapter;
	private final String feeType;
	private final Resp8001103 feeInfo;

	AddPersonClickListener(ActivityListAdapter adapter,
			String feeType, Resp8001103 feeInfo) {
		this.adapter = adapter;
		this.feeType = feeType;
		this.feeInfo = feeInfo;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens unless CommonUtils.checkLogin accepts the adapter's context, which must
		// be an Activity because it is cast here and used for startActivityForResult. Fee types
		// other than "1" are ignored. The fee info and the adapter's spreadInfo go along as
		// extras, and the result comes back to that Activity with request code 102.
		if (CommonUtils.checkLogin((Activity) adapter.context)) {
			if ("1".equals(feeType)) {
				Intent intent = new Intent(adapter.context,
						CompetitonAddPersonActivity.class);
				intent.putExtra("fee_type", feeInfo);
				intent.putExtra("games", adapter.spreadInfo);
				((Activity) adapter.context).startActivityForResult(intent, 102);
			} 
		}
	}
}
