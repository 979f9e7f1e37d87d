/*
 * Collects feedback text with a live character count and up to three pictures, then posts it to
 * the server. A submit click first passes the submitting guard and the empty check, then shows a
 * progress dialog. It then either uploads the selected pictures, whose callback joins the returned
 * addresses and calls submitFeedback, or calls submitFeedback straight away. The submitting flag
 * is cleared on every failure path so the user can retry, and is left set on success because the
 * screen finishes.
 */
package com.evmetix.szsports.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ImageUploader;
import network.ServiceCodes;
import network.UploadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈：反馈内容（显示字数，最多200字）和最多3张图片；有图片时先上传，再连同图片地址提交
 */
public class SetFeedbackActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Used in this class only as the denominator of the counter text.
	 */
	private static final int MAX_LENGTH = 200;
	/**
	 * Passed to the picture selector, and also decides when the add button is hidden.
	 */
	private static final int MAX_PICTURES = 3;

	private EditText contentInput;
	private TextView countText;
	private TextView addPictureButton;
	private LinearLayout pictureContainer;
	private TextView submitButton;
	/**
	 * Replaced by the list the selector returns; its size decides whether an upload runs before
	 * submitting.
	 */
	private ArrayList<String> selectedPictures = new ArrayList<String>();
	/**
	 * Set once a submit starts; while true, further submit clicks do nothing, so a second request
	 * is not sent.
	 */
	private boolean submitting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_set_feedback_main);
		setTitleText("意见反馈");

		contentInput = (EditText) findViewById(R.id.set_feedback_et);
		countText = (TextView) findViewById(R.id.set_feedback_count_tv);
		addPictureButton = (TextView) findViewById(R.id.set_feedback_addpic_tv);
		pictureContainer = (LinearLayout) findViewById(R.id.set_feedback_iamge_container);
		submitButton = (TextView) findViewById(R.id.set_feedback_submit_tv);

		countText.setText("0/" + MAX_LENGTH);
		contentInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts every character of the edited text, so typing "abc" shows 3/200.
				countText.setText(s.length() + "/" + MAX_LENGTH);
			}
		});
		addPictureButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_feedback_addpic_tv:
			// The last argument 2 is the request code checked in onActivityResult; the current
			// selection is passed along with it.
			CommonUtils.openImageSelector(this, true, MAX_PICTURES, 1, selectedPictures, 2);
			break;
		case R.id.set_feedback_submit_tv:
			if (!submitting && checkNotEmpty(contentInput, "请输入反馈内容")) {
				submitting = true;
				ProgressDialogUtil.showProgress(this, "正在提交...", true);
				if (selectedPictures.size() > 0) {
					// The upload must finish first because the request carries the uploaded
					// addresses, not the local paths.
					ImageUploader.upload(selectedPictures, new UploadCallback() {
						@Override
						public void onFinished(List<String> success, List<String> failures) {
							// A picture that failed to upload stops the feedback, so it can be sent again.
							if (failures.size() > 0) {
								submitting = false;
								ProgressDialogUtil.dismissProgress();
								ProgressDialogUtil.showToast(SetFeedbackActivity.this, "图片上传失败，请重试");
								return;
							}
							// Joins the returned addresses with "|", e.g. ["a.jpg", "b.jpg"]
							// becomes "a.jpg|b.jpg" with a count of 2.
							StringBuilder urls = new StringBuilder();
							for (int i = 0; i < success.size(); i++) {
								if (i > 0) {
									urls.append("|");
								}
								urls.append(success.get(i));
							}
							submitFeedback(urls.toString(), success.size());
						}
					});
				} else {
					// Without pictures the request still sends an empty address string and a count
					// of 0.
					submitFeedback("", 0);
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only confirmed results for request code 2 are handled; a cancelled pick keeps the
		// previous selection and thumbnails.
		if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
			selectedPictures = data.getStringArrayListExtra("select_result");
			// Thumbnails are rebuilt from scratch so the container mirrors the new list.
			pictureContainer.removeAllViews();
			for (int i = 0; i < selectedPictures.size(); i++) {
				View view = LayoutInflater.from(this).inflate(R.layout.item_image_view, pictureContainer, false);
				CommonUtils.displayImage2(selectedPictures.get(i), (ImageView) view.findViewById(R.id.image), 2);
				pictureContainer.addView(view);
			}
			// With 3 pictures chosen the add button is hidden; choosing fewer shows it again.
			addPictureButton.setVisibility(selectedPictures.size() < MAX_PICTURES ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 提交反馈，图片地址以"|"分隔
	 */
	private void submitFeedback(String fileUrls, int fileCount) {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode35);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		// The text is trimmed before sending, so surrounding spaces never reach the server.
		params.put("content", contentInput.getText().toString().trim());
		params.put("filecount", fileCount + "");
		params.put("fileurls", fileUrls);
		HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode35, new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				ProgressDialogUtil.dismissProgress();
				ProgressDialogUtil.showToast(SetFeedbackActivity.this, "提交成功，感谢您的反馈！");
				// Leaves submitting true, since the screen closes.
				finish();
			}

			@Override
			public void onError(CommonEntity error) {
				// Server errors take the same path as request failures, so the flag is reset and
				// the message is shown.
				onFailure(error.msgText);
			}

			@Override
			public void onFailure(String message) {
				submitting = false;
				ProgressDialogUtil.dismissProgress();
				ProgressDialogUtil.showToast(SetFeedbackActivity.this, "提交失败：" + message);
			}
		});
	}
}
