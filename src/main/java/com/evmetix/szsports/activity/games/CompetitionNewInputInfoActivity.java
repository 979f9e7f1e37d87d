/*
 * Builds a registration form for one competition entrant from a JSON field list carried in the
 * launching intent, then returns the entered values to the caller. The participate config string
 * is parsed into ParticipateConfig objects, and each adds one row whose widget depends on its
 * numeric input type; the live value source of every row is kept in inputViews under the config
 * id. On submit, validateInputs rebuilds inputInfos from those widgets, picked photos are uploaded
 * through ImageUploader, and the list goes back with result code 30 under the "person" extra.
 * Photo picks come back through onActivityResult, matched to their field by the config id used as
 * a tag.
 */
package com.evmetix.szsports.activity.games;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.InputInfo;
import com.evmetix.szsports.entities.ParticipateConfig;
import com.evmetix.szsports.entities.ParticipateConfig.Dictionary_list;
import com.evmetix.szsports.entities.Resp8001003;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.UiUtils;

import network.ImageUploader;
import network.UploadCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CompetitionNewInputInfoActivity extends BaseActivity {

	/**
	 * Parent layout that receives one inflated row per config, in config order.
	 */
	private LinearLayout inputContainer;

	/**
	 * Replaced in onCreate by the "ext" extra, which may be null; in that case no config is parsed
	 * and the form stays empty.
	 */
	private Resp8001003 competitionInfo = new Resp8001003();
	List<ParticipateConfig> participateConfigs = new ArrayList<ParticipateConfig>();

	/**
	 * Value source per config id: the EditText for types 1 and 2, the chosen Dictionary_list for
	 * type 3, and the value TextView for types 4 to 7. validateInputs casts by the same type
	 * numbers, so the two switches must stay in step.
	 */
	Map<String, Object> inputViews = new HashMap<String, Object>();
	/**
	 * Rebuilt by each validateInputs call for types 1 to 7; image entries are appended afterwards
	 * by the submit flow, so text fields come first and images last.
	 */
	List<InputInfo> inputInfos = new ArrayList<InputInfo>();
	/**
	 * isMulti, num and select are passed unchanged to the image selector on every open.
	 */
	boolean isMulti = true;
	int num = 1;
	/**
	 * Config id to the paths returned by the selector; only non-empty selections are kept, so the
	 * map size is the number of image fields with a pick.
	 */
	Map<String, ArrayList<String>> selectedImages = new HashMap<String, ArrayList<String>>();

	private Calendar calendar;
	/**
	 * Today's date and time, taken once in onCreate; they are only the pickers' starting values
	 * and are never updated from a pick. month is stored 1-based and turned back to 0-based for
	 * DatePickerDialog.
	 */
	private int year, month, day;
	private int hour, minute;

	/**
	 * Per image field, the photo strip and its add button, keyed by the config id plus a suffix,
	 * so onActivityResult can redraw the right field.
	 */
	private Map<String, Object> subViews = new HashMap<String, Object>();
	int select = 0;
	/**
	 * Counts image fields whose upload has finished during one submit; compared against the number
	 * of fields with picks.
	 */
	int size = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_input);

		((TextView) findViewById(R.id.header_title)).setText(getString(R.string.input_person_info));
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DATE);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);

		competitionInfo = (Resp8001003) getIntent().getSerializableExtra("ext");
		// Order matters: configs must be parsed before rows are built, and the submit button reads
		// both the parsed configs and the built widgets.
		loadParticipateConfigs();
		buildInputViews();
		bindSubmitButton();
	}

	private void loadParticipateConfigs() {
		JSONArray json_config = null;
		if (competitionInfo != null) {
			try {
				json_config = new JSONArray(competitionInfo.getParticipate_config());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// If the config string failed to parse, json_config is still null and no field is built;
			// entries that fail to map are skipped one by one by the inner catch.
			for (int i = 0; json_config != null && i < json_config.length(); i++) {
				ParticipateConfig config;
				// Each entry is mapped by Gson, then its dictionary_list array is mapped again by
				// hand into Dictionary_list objects and set on the config; an entry without that
				// array keeps whatever Gson produced.
				Gson gson = new Gson();
				try {
					config = gson.fromJson(json_config.getJSONObject(i).toString(), ParticipateConfig.class);
					JSONArray dictionaryArray = json_config.optJSONObject(i).optJSONArray("dictionary_list");
					ArrayList<Dictionary_list> entries = new ArrayList<Dictionary_list>();
					if (dictionaryArray != null) {
						for (int j = 0; j < dictionaryArray.length(); j++) {
							Gson gson1 = new Gson();
							Dictionary_list entry = gson1.fromJson(dictionaryArray.get(j).toString(),
									ParticipateConfig.Dictionary_list.class);
							entries.add(entry);
						}
						config.setDictionary_list(entries);
					}
					participateConfigs.add(config);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	private void buildInputViews() {
		inputContainer = (LinearLayout) findViewById(R.id.input_container);
		if (participateConfigs.size() > 0) {
			for (int i = 0; i < participateConfigs.size(); i++) {
				ParticipateConfig config = participateConfigs.get(i);
				addInputView(config);
			}
		}
	}

	private void addInputView(final ParticipateConfig config) {
		String str_input_type = config.getInput_type();

		final List<Dictionary_list> dictionary_list = config.getDictionary_list();

		if (str_input_type == null || "".equals(str_input_type))
			return;
		// Types 1 and 2 are text boxes, 3 a spinner, 4 a single-choice dialog, 5 a multi-choice
		// dialog, 6 a date picker, 7 a time picker and 8 a photo picker; any other number adds no
		// row.
		final Integer inputType = Integer.parseInt(str_input_type);
		LinearLayout ll;
		RelativeLayout rl;
		switch (inputType) {
		case 1:
		case 2:
			ll = (LinearLayout) getLayoutInflater().inflate(R.layout.listitem_new_competition_input_edit, null);
			TextView editHint = (TextView) ll.findViewById(R.id.input_edit_hint);
			EditText valueEt = (EditText) ll.findViewById(R.id.input_edit_value);
			editHint.setText(config.getCategory_name());
			String text = "";

			// The required/optional marker and the length cap are joined into one hint, but the
			// hint is only set inside the limit branch, so a field without a limit shows none.
			if (!TextUtils.isEmpty(config.getIsmust())) {
				if (config.getIsmust().equals("1")) {
					text += "必填";
				} else {
					text += "选填";
				}
			}
			if (!TextUtils.isEmpty(config.getStr_limit()) && !config.getStr_limit().equals("0")) {
				final int limit = Integer.parseInt(config.getStr_limit());
				text += "(限" + limit + "字)";
				final EditText et = valueEt;
				valueEt.setHint(text);
				valueEt.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// With limit 10, pasting 12 characters keeps the first 10, moves the
						// cursor to the end and shows a toast; the setText call fires this
						// listener again with length 10, which does nothing.
						if (s.length() > 0) {
							if (s.length() > limit) {
								et.setText(et.getText().toString().substring(0, limit));
								et.setSelection(limit);
								ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this, "限" + limit + "字");
							}
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
			}
			// The EditText itself is stored, so validateInputs reads its text at submit time.
			inputViews.put(config.getId(), valueEt);
			inputContainer.addView(ll);
			break;
		case 3:
			ll = (LinearLayout) getLayoutInflater().inflate(R.layout.listitem_new_competition_input_spinner, null);
			TextView spinnerHint = (TextView) ll.findViewById(R.id.input_spinner_hint);
			spinnerHint.setText(config.getCategory_name());
			Spinner sp = (Spinner) ll.findViewById(R.id.input_sp_value);
			List<String> list = new ArrayList<String>();
			// The adapter is only set when there are entries; otherwise the spinner stays empty.
			if (dictionary_list != null && dictionary_list.size() > 0) {
				for (int i = 0; i < dictionary_list.size(); i++) {
					list.add(dictionary_list.get(i).getItem());
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_layout, list);
				sp.setAdapter(adapter);
			}

			spinnerHint.setText(config.getCategory_name());
			// A config with no dictionary list gets an empty one from getDictionary_list, so an
			// empty entry is stored.
			if (dictionary_list.size() > 0) {
				// Entry 0 is stored up front so a required spinner passes validation without the
				// user touching it.
				inputViews.put(config.getId(), dictionary_list.get(0));
				sp.setSelection(0);
			} else {
				Dictionary_list emptyEntry = new Dictionary_list();
				emptyEntry.setItem("");
				inputViews.put(config.getId(), emptyEntry);
			}

			sp.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// position indexes dictionary_list directly because the adapter list was built
					// from it in the same order.
					inputViews.put(config.getId(), dictionary_list.get(position));
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			inputContainer.addView(ll);
			break;
		case 4:
			rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.listitem_new_competition_input_textview, null);
			TextView choiceHint = (TextView) rl.findViewById(R.id.textview_hint);
			choiceHint.setText(config.getCategory_name());
			final TextView choiceValue = (TextView) rl.findViewById(R.id.textview_value);

			rl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dictionary_list != null && dictionary_list.size() > 0) {
						showChoiceDialog(dictionary_list, inputType, choiceValue, config);

					} else {
						ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this, "参数配置错误!");
					}
				}
			});

			// With items, the first is shown and the TextView stored, so the field starts filled;
			// with none, null is stored and a required field fails validation.
			if (dictionary_list.size() > 0) {
				inputViews.put(config.getId(), choiceValue);
				choiceValue.setText(dictionary_list.get(0).getItem());
			} else {
				inputViews.put(config.getId(), null);
			}

			inputContainer.addView(rl);
			break;
		case 5:
		case 6:
		case 7:
			// Types 5 to 7 put nothing into inputViews here; validateInputs finds null until a
			// dialog stores the TextView, so a required one fails until picked and an optional one
			// submits "".
			rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.listitem_new_competition_input_textview, null);
			TextView pickerHint = (TextView) rl.findViewById(R.id.textview_hint);
			if (inputType == 5) {
				pickerHint.setText(config.getCategory_name());
			} else {
				pickerHint.setText(config.getCategory_name());
			}

			final TextView pickerValue = (TextView) rl.findViewById(R.id.textview_value);
			if (!TextUtils.isEmpty(config.getIsmust())) {
				if (config.getIsmust().equals("1")) {
					// Only a hint, which getText does not return, so it never counts as a value.
					pickerValue.setHint("必选");
				}
			}
			rl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (inputType == 5) {
						if (dictionary_list != null && dictionary_list.size() > 0) {
							showChoiceDialog(dictionary_list, inputType, pickerValue, config);
						} else {
							ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this, "参数配置错误!");
						}
					} else {
						showChoiceDialog(dictionary_list, inputType, pickerValue, config);
					}
				}
			});
			inputContainer.addView(rl);
			break;

		case 8:// 添加图片
			rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.listitem_new_competition_input_imageview, null);
			TextView tip = (TextView) rl.findViewById(R.id.input_photo_hint);
			tip.setText(config.getCategory_name());
			TextView optional = (TextView) rl.findViewById(R.id.input_photo_optional);
			if (!TextUtils.isEmpty(config.getIsmust())) {
				if (config.getIsmust().equals("1")) {
					optional.setHint("（必选）");
				}
			}
			LinearLayout ll_photo = (LinearLayout) rl.findViewById(R.id.input_photo_layout);
			Button bt = (Button) rl.findViewById(R.id.input_photo_add);
			// The config id is passed to the selector as the tag, and onActivityResult uses the
			// returned "tag" extra to find this field again.
			bt.setTag(config.getId());
			OnClickListener listener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					ArrayList<String> selected = new ArrayList<String>();
					try {
						// Null on a first open, when nothing has been picked for this field yet.
						selected = selectedImages.get(v.getTag());
					} catch (Exception e) {
					}

					// Request code 2 is the one onActivityResult checks for.
					CommonUtils.openImageSelectorWithTag(CompetitionNewInputInfoActivity.this, isMulti, num, select,
							selected, 2, (String) v.getTag());
				}
			};

			bt.setOnClickListener(listener);

			inputContainer.addView(rl);

			subViews.put(config.getId() + "ll", ll_photo);
			subViews.put(config.getId() + "bt", bt);

			break;
		}
	}

	private void bindSubmitButton() {
		findViewById(R.id.btnNext).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A false result has already shown a toast naming the failing field.
				if (validateInputs()) {
					// count is the number of image fields that have a selection in
					// selectedImages; size counts finished image fields and the result is
					// returned only when size reaches count.
					final int count = selectedImages.size();
					if (count != 0) {
						for (int index = 0; index < participateConfigs.size(); index++) {
							// Only image configs are handled here; the other fields' values were
							// already added to inputInfos by validateInputs.
							if ("8".equals(participateConfigs.get(index).getInput_type())) {
								final ParticipateConfig config = participateConfigs.get(index);
								final InputInfo info = new InputInfo();
								info.setCategory_en(config.getCategory_en());
								info.setCategory_name(config.getCategory_name());
								ArrayList<String> selectedPhotos = selectedImages.get(config.getId());
								// A field with no picked photo is added with an empty value
								// without advancing size.
								if (selectedPhotos == null || selectedPhotos.size() <= 0) {
									info.setValue("");
									inputInfos.add(info);
									if (size == count) {
										ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this, "成功添加报名人信息！");
										Intent data = new Intent();
										data.putExtra("person", (ArrayList<InputInfo>) inputInfos);
										setResult(30, data);
										finish();
									}
								} else {
									ImageUploader.upload(selectedPhotos, new UploadCallback() {

										@Override
										public void onFinished(List<String> bizIds, List<String> bizDesc) {
											// Only the first returned id is kept as the field
											// value.
											if ((bizIds != null && bizIds.size() > 0)) {// 上传成功
												++size;
												info.setValue(bizIds.get(0));
												inputInfos.add(info);
												if (size == count) {
													ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this,
															"成功添加报名人信息！");
													Intent data = new Intent();
													data.putExtra("person", (ArrayList<InputInfo>) inputInfos);
													setResult(30, data);
													finish();
												}

											} else {
												// A failed required upload shows a toast and does
												// not advance size, so the screen stays open;
												// tapping submit again revalidates and reruns the
												// uploads.
												if ("1".equals(config.getIsmust())) {
													ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this,
															config.getCategory_name() + "的图片上传失败，请重试");
												} else {
													// A failed upload on an optional field counts as
													// finished with an empty value.
													++size;
													info.setValue("");
													inputInfos.add(info);
													if (size == count) {
														ProgressDialogUtil.showToast(
																CompetitionNewInputInfoActivity.this, "成功添加报名人信息！");
														Intent data = new Intent();
														data.putExtra("person", (ArrayList<InputInfo>) inputInfos);
														setResult(30, data);
														finish();
													}
												}
											}
										}
									});
								}
							}
						}
						size = 0;
					} else {
						// No photos picked in any field: the text values are returned at once.
						ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this, "成功添加报名人信息！");
						Intent data = new Intent();
						data.putExtra("person", (ArrayList<InputInfo>) inputInfos);
						setResult(30, data);
						finish();
					}

				}
			}
		});
	}

	protected boolean validateInputs() {
		// Cleared first so repeated submits don't stack duplicate entries.
		inputInfos.clear();
		for (int i = 0; i < participateConfigs.size(); i++) {
			ParticipateConfig config = participateConfigs.get(i);
			String str_input_type = config.getInput_type();
			if (str_input_type == null || "".equals(str_input_type))
				continue;
			Integer inputType = Integer.parseInt(str_input_type);
			switch (inputType) {
			case 1:
			case 2:
				// Null when no text row was built for this config.
				EditText valueEt = (EditText) inputViews.get(config.getId());
				if (!TextUtils.isEmpty(config.getIsmust())) {
					if (config.getIsmust().equals("1")) {
						if (valueEt == null || TextUtils.isEmpty(valueEt.getText())) {
							ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this,
									"请输入" + config.getCategory_name());
							return false;
						}
					}
				}

				// Parameter type 1 is range-checked as an integer; a bound of "0" or empty
				// disables that bound. Types 3 to 6 go through the mobile, email, ID card and
				// passport checks. A blank optional field skips them all.
				if (!TextUtils.isEmpty(config.getParameter_type()) && valueEt != null
						&& !TextUtils.isEmpty(valueEt.getText())) {
					// With input_min "18" and input_max "60", text "16" shows "最小值18" and "abc"
					// shows "请输入正确的数字"; "30" passes both bounds.
					if (config.getParameter_type().equals("1")) {
						if (!TextUtils.isEmpty(config.getInput_min())) {
							if (!config.getInput_min().equals("0")) {
								int min = Integer.parseInt(config.getInput_min());
								try {
									int value = Integer.parseInt(valueEt.getText().toString());
									if (value < min) {
										ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this,
												"最小值" + config.getInput_min());
										return false;
									}
								} catch (NumberFormatException e) {
									e.printStackTrace();
									ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this,
											"请输入正确的数字");
									return false;
								}

							}
						}
						if (!TextUtils.isEmpty(config.getInput_max())) {
							if (!config.getInput_max().equals("0")) {
								int max = Integer.parseInt(config.getInput_max());
								// As in the minimum check, a non-numeric value shows a toast.
								int maxvalue;
								try {
									maxvalue = Integer.parseInt(valueEt.getText().toString());
								} catch (NumberFormatException e) {
									ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this,
											"请输入正确的数字");
									return false;
								}
								if (maxvalue > max) {
									ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this,
											"最大值" + config.getInput_max());
									return false;
								}
							}

						}
					}

					if (config.getParameter_type().equals("3")) {
						if (!CommonUtils.isValidMobile(valueEt.getText().toString())) {
							ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this, "请输入正确的手机号!");
							return false;
						}
					}
					if (config.getParameter_type().equals("4")) {
						if (!CommonUtils.isValidEmail(valueEt.getText().toString())) {
							ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this, "请输入正确的邮箱");
							return false;
						}
					}
					if (config.getParameter_type().equals("5")) {
						if (!CommonUtils.isValidIdCard(valueEt.getText().toString())) {
							ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this, "请输入正确的身份证号码");
							return false;
						}
					}
					if (config.getParameter_type().equals("6")) {
						if (!CommonUtils.isValidPassport(valueEt.getText().toString())) {
							ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this, "请输入正确的护照号码");
							return false;
						}
					}

				}
				InputInfo info = new InputInfo();
				info.setCategory_en(config.getCategory_en());
				info.setCategory_name(config.getCategory_name());
				if (valueEt != null) {
					info.setValue(valueEt.getText().toString());
				} else {
					info.setValue("");
				}

				inputInfos.add(info);
				break;
			case 3:
				// addInputView stores an entry whenever it builds the spinner row, so null here
				// means no such row exists for this config.
				Dictionary_list value = (Dictionary_list) inputViews.get(config.getId());
				if (!TextUtils.isEmpty(config.getIsmust())) {
					if (config.getIsmust().equals("1")) {
						if (value == null) {
							ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this,
									"请输入" + config.getCategory_name());
							return false;
						}
					}
				}
				InputInfo spinnerInfo = new InputInfo();
				spinnerInfo.setCategory_en(config.getCategory_en());
				spinnerInfo.setCategory_name(config.getCategory_name());
				// A spinner with an empty dictionary holds the placeholder entry, so it submits
				// "".
				if (value != null) {
					spinnerInfo.setValue(value.getItem());
				} else {
					spinnerInfo.setValue("");
				}
				inputInfos.add(spinnerInfo);
				break;
			case 4:
			case 5:
			case 6:
			case 7:
				// Types 4 to 7 all display their value in a TextView, so one check covers choice,
				// multi-choice, date and time fields.
				TextView valueTV = (TextView) inputViews.get(config.getId());
				if (!TextUtils.isEmpty(config.getIsmust())) {
					if (config.getIsmust().equals("1")) {
						if (valueTV == null || TextUtils.isEmpty(valueTV.getText())) {
							ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this,
									"请输入" + config.getCategory_name());
							return false;
						}
					}
				}
				InputInfo choiceInfo = new InputInfo();
				choiceInfo.setCategory_en(config.getCategory_en());
				choiceInfo.setCategory_name(config.getCategory_name());
				if (valueTV != null) {
					choiceInfo.setValue(valueTV.getText().toString());
				} else {
					choiceInfo.setValue("");
				}
				inputInfos.add(choiceInfo);
				break;

			// Only checks that a required image field has a picked path; a missing map entry
			// throws inside the try and leaves image empty. The InputInfo for images is added by
			// the submit flow after upload.
			case 8:
				String image = "";
				try {
					image = selectedImages.get(config.getId()).get(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(config.getIsmust())) {
					if (config.getIsmust().equals("1")) {
						if (TextUtils.isEmpty(image)) {
							ProgressDialogUtil.showToast(CompetitionNewInputInfoActivity.this,
									"请输入" + config.getCategory_name());
							return false;
						}
					}
				}
				break;
			}
		}
		return true;
	}

	final void showChoiceDialog(final List<Dictionary_list> list, final Integer type, final TextView view,
			final ParticipateConfig config) {
		// Labels are copied in list order, so a dialog index maps straight back to list.
		final String[] items = new String[list.size()];

		for (int index = 0; index < list.size(); index++) {
			items[index] = list.get(index).getItem();
		}

		DatePickerDialog.OnDateSetListener dateListener = null;

		OnTimeSetListener timeListener = null;

		switch (type) {
		case 4:
			// 单选
			new AlertDialog.Builder(this).setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					inputViews.put(config.getId(), view);
					view.setText(items[which].toString());
					dialog.dismiss();
				}
			}).create().show();
			break;
		case 5:
			// 多选
			final List<Dictionary_list> checkedEntries = new ArrayList<Dictionary_list>();
			new AlertDialog.Builder(this)
					.setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
						public void onClick(DialogInterface dialog, int which, boolean isChecked) {
							if (isChecked) {
								// checkedEntries keeps tick order, so the joined text follows the order
								// items were checked, not list order.
								checkedEntries.add(list.get(which));
							} else {
								checkedEntries.remove(list.get(which));
							}
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							view.setText("");
							dialog.dismiss();

							List<String> items_dialog = new ArrayList<String>();
							for (int i = 0; i < checkedEntries.size(); i++) {
								items_dialog.add(checkedEntries.get(i).getItem());
							}
							// Picks "A" then "B" give "A B " with a trailing space; OK with
							// nothing ticked gives "", which fails a required check.
							String itemtxt = "";
							for (int i = 0; i < items_dialog.size(); i++) {
								String item = items_dialog.get(i);
								itemtxt += item + " ";
							}
							view.setText(itemtxt);
							inputViews.put(config.getId(), view);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
			break;
		case 6:
			dateListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker picker, int y, int m, int d) {
					// The picker month is 0-based: index 2 becomes 3 and pads to "03", day 5 pads
					// to "05", and year, month and day are joined into an eight-digit yyyyMMdd
					// string for formatChineseDateTime.
					int ny = y;
					int nm = m + 1;
					int nd = d;
					String strYear = String.valueOf(ny);
					String strMonth = String.valueOf(nm);
					String strDay = String.valueOf(nd);
					String strDate = "";
					if (nm < 10) {
						strMonth = "0" + nm;
					}
					if (nd < 10) {
						strDay = "0" + d;
					}

					strDate = strYear + strMonth + strDay;
					inputViews.put(config.getId(), view);
					view.setText(CommonUtils.formatChineseDateTime(strDate));
				}
			};
			// The dialog opens on the date captured in onCreate, not on the last pick.
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateListener, year, month - 1, day);
			datePickerDialog.show();
			break;
		case 7:
			timeListener = new OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker picker, int h, int m) {
					int nh = h;
					int nm = m;
					String strhour = String.valueOf(nh);
					String strminute = String.valueOf(nm);
					String strTime = "";
					if (nh < 10) {
						strhour = "0" + nh;
					}
					if (nm < 10) {
						strminute = "0" + nm;
					}
					// 9:05 pads to "09" and "05" and gains seconds "00", giving "090500" for
					// formatTimeColon.
					strTime = strhour + strminute + "00";
					inputViews.put(config.getId(), view);
					view.setText(CommonUtils.formatTimeColon(strTime));
				}
			};
			// The last argument true selects 24-hour mode, matching the HOUR_OF_DAY value captured
			// in onCreate.
			TimePickerDialog timePickerDialog = new TimePickerDialog(this, timeListener, hour, minute, true);
			timePickerDialog.show();
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 matches the selector opened from the photo rows.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			String tag = data.getStringExtra("tag");
			ArrayList<String> selectedPaths = data.getStringArrayListExtra("select_result");
			String image = "";
			if (selectedPaths != null && selectedPaths.size() > 0) {
				image = selectedPaths.get(0);
			}

			// Only a non-empty selection is kept under the tag, since each key counts toward count in
			// the submit flow and must be uploaded to finish it.
			if (TextUtils.isEmpty(image)) {
				selectedImages.remove(tag);
			} else {
				selectedImages.put(tag, selectedPaths);
			}

			// The tag plus suffix finds the strip and add button stored for this field in
			// addInputView.
			LinearLayout ll = (LinearLayout) subViews.get(tag + "ll");
			Button bt = (Button) subViews.get(tag + "bt");

			// The strip is emptied and refilled with either a thumbnail of the first path or the
			// add button, so it never shows both.
			ll.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.listitem_input_photo, null);
			ImageView iv = (ImageView) view.findViewById(R.id.input_photo_tv);
			// The thumbnail is a 50dp square converted to pixels for the current screen.
			int width = UiUtils.dpToPx(this, 50.0F);
			iv.setLayoutParams(new LinearLayout.LayoutParams(width, width));

			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reopens the selector with the current paths and the same tag, so a new pick
					// replaces this field's selection.
					CommonUtils.openImageSelectorWithTag(CompetitionNewInputInfoActivity.this, isMulti, num, select,
							selectedPaths, 2, tag);
				}
			});
			if (selectedPaths.size() != 0) {
				CommonUtils.displayImage2(selectedPaths.get(0), iv, 2);
				ll.addView(view);
			} else {
				ll.addView(bt);
			}
		}
	}

}
