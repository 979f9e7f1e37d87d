/*
 * Opens the user centre screen for the commenter whose customer id CommentAdapter2 stored as the
 * clicked view's tag.
 */
package com.evmetix.szsports.adapter;

import android.content.Intent;
import android.view.View;

import com.evmetix.szsports.activity.my.MyUserCenterActivity;

class AvatarClickListener implements View.OnClickListener {
	final CommentAdapter2 adapter;

	AvatarClickListener(CommentAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity,
				MyUserCenterActivity.class);
		// The tag must be a String or the cast fails; CommentAdapter2.getView sets it to the
		// comment's cust_id on every bind.
		intent.putExtra("cust_id", (String) v.getTag());
		adapter.activity.startActivity(intent);
	}
}
