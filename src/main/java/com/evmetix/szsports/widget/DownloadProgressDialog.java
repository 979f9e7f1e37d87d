/*
 * Dialog showing a titled progress bar with a percent label; the caller pushes each new value
 * through setProgressValue. A null or empty title hides the title view rather than leaving it
 * blank.
 */
package com.evmetix.szsports.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmetix.szsports.R;

public class DownloadProgressDialog extends Dialog {

	private ProgressBar progressBar;
	private TextView titleText;
	private TextView percentText;

	public DownloadProgressDialog(Context context, String title) {
		super(context, R.style.dialog_f);
		initView();
		if (title != null && !"".equals(title)) {
			titleText.setText(title);
		} else {
			titleText.setVisibility(View.GONE);
		}
	}

	public void setProgressValue(int value) {
		// A value of 45, for example, shows "45%" and sets the bar's progress to 45.
		percentText.setText(value + "%");
		progressBar.setProgress(value);
	}

	public void initView() {
		View dialogView = this.getLayoutInflater().inflate(
				R.layout.dialog_progress_download, null);
		titleText = (TextView) dialogView
				.findViewById(R.id.dialog_title_two_button);
		progressBar = (ProgressBar) dialogView.findViewById(R.id.progress);
		// The percent label is the layout's end_btn view.
		percentText = (TextView) dialogView.findViewById(R.id.end_btn);
		super.setContentView(dialogView);
	}
}
