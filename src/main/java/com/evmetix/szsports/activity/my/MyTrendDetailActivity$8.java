package com.evmetix.szsports.activity.my;

import android.view.View;

import com.evmetix.szsports.util.CommonUtils;

import java.util.ArrayList;

/**
 * Thumbnail tap; it opens the preview at this image's index over the full URL list.
 */
class MyTrendDetailActivity$8 implements View.OnClickListener {
	final MyTrendDetailActivity activity;
	private final int position;
	private final ArrayList fileUrls;

	MyTrendDetailActivity$8(MyTrendDetailActivity activity,
			int position, ArrayList fileUrls) {
		this.activity = activity;
		this.position = position;
		this.fileUrls = fileUrls;
	}

	@Override
	public void onClick(View v) {
		// Passes the position within fileUrls, with false, 1 and 2 as fixed arguments.
		CommonUtils.openImagePreview(activity,
				position, false,
				1,
				fileUrls, 2);
	}
}
