/*
 * Opens an image preview of a comment's photos, starting at the index of the tapped thumbnail.
 */
package com.evmetix.szsports.adapter;

import android.view.View;

import com.evmetix.szsports.util.CommonUtils;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {
	final CommentAdapter2 adapter;
	private final int position;
	private final ArrayList photoList;

	PhotoClickListener(CommentAdapter2 adapter, int position, ArrayList photoList) {
		this.adapter = adapter;
		this.position = position;
		this.photoList = photoList;
	}

	@Override
	public void onClick(View v) {
		// The whole photo list is passed along with the position so the preview can reach the
		// row's other photos as well.
		CommonUtils.openImagePreview(adapter.activity, position, false,
				1, photoList, 20);
	}
}
