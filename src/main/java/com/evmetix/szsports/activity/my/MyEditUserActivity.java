/*
 * Activity where the current user edits their profile: name, signature, gender, birthday, region,
 * favourite sports, avatar and background photo. onCreate fills the screen from the cached user,
 * then loadUserInfo fetches the profile (serviceCode6) and fillUserInfo overwrites both the cached
 * user and the views. Pickers (image selector, crop, location activity, date picker, gender
 * dialog, GridPopupWindow) write into shared fields such as avatarPaths, backgroundPaths,
 * regionCode, birthYear/birthMonth/birthDay, gender and the parallel sports lists. Save sends the
 * sports list (serviceCode107), uploads the chosen images, then posts the profile built by
 * buildUpdateParams (serviceCode11), with canSubmit blocking repeat saves until a reply arrives.
 */
package com.evmetix.szsports.activity.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import storage.UserCache;

import network.ServiceCodes;
import network.HttpReqHelper;
import network.HttpCallback;
import network.ImageUploader;
import network.UploadCallback;
import network.ResponseParser;
import network.CommonEntity;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.map.ChangGuangLocationActivity;
import com.evmetix.szsports.entities.User;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.EmojiEditText;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.StatusBarUtil;
import com.evmetix.szsports.widget.FavRelativeLayout;
import com.evmetix.szsports.widget.RoundImageView;
import com.evmetix.szsports.widget.GridPopupWindow;
import com.evmetix.szsports.widget.ImageCut.ImageCropBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for its own rows and also for the GridPopupWindow it creates,
 * which is why onClick handles the popup's confirm view.
 */
public class MyEditUserActivity extends BaseActivity implements OnClickListener {
	protected String TAG = getClass().getSimpleName();
	private RoundImageView avatarView;
	private ImageView backgroundImage;
	private TextView backgroundPhotoButton;
	private Button saveButton;
	TextView genderText;
	private RelativeLayout birthdayLayout, headerLayout, regionLayout;
	TextView birthdayText;

	/**
	 * Local file paths of the chosen avatar; replaced by the selector result and then by the
	 * cropped file, and a non-empty list makes save upload it first.
	 */
	ArrayList<String> avatarPaths = new ArrayList<String>();
	/**
	 * Server keys sent as photokey and backgroundphoto; they start from the cached user, are reset
	 * by fillUserInfo and are overwritten by a successful upload.
	 */
	String photoKey, backgroundPhotoKey;
	protected ArrayList<String> backgroundPaths = new ArrayList<String>();
	EditText nameEdit, signatureEdit;
	private TextView regionText;
	private LinearLayout sportsContainer;
	private RelativeLayout sportsLayout;
	/**
	 * sportsNames and sportsIds are parallel lists kept at the same index: ids are sent to the
	 * server, names are what each FavRelativeLayout shows.
	 */
	ArrayList<String> sportsNames = new ArrayList<String>();
	ArrayList<String> sportsIds = new ArrayList<String>();

	// 选择图片设置
	int selectedIndex = 0;
	boolean cropEnabled = true;
	int maxCount = 1;

	/**
	 * 0 until fillUserInfo sets it, then 1 or 2, matching showGenderDialog's which + 1;
	 * buildUpdateParams falls back to the cached gender while it is 0.
	 */
	int gender;
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_edit_user);
		user = QSportsApplication.getCurrentUser();
		photoKey = user.getPhotokey();
		backgroundPhotoKey = user.getBackgroundphoto();
		regionCode = user.getRegion_code();
		// initViews must run after user is set, because it reads the user's name, region and
		// signature, and before loadUserInfo, whose callback writes into these views.
		initViews();
		bindClickListeners();
		loadUserInfo();

		// Builds the sports lists from the cached user; an array whose first entry is empty (what
		// splitting an empty string yields) is skipped. For example sports_type ["3","7"] gives
		// ids "3","7" and two dictionary names looked up by the parsed int.
		if (user != null && user.getSports_type() != null && user.getSports_type().length > 0 && !"".equals(user.getSports_type()[0])) {

			for (int i = 0; i < user.getSports_type().length; i++) {
				if (!TextUtils.isEmpty(user.getSports_type()[i])) {
					sportsIds.add(user.getSports_type()[i]);
					sportsNames.add(CommonUtils.getDictionaryItem(Integer.parseInt(user.getSports_type()[i]), "sports_type"));
				}
			}

		}
		refreshSportsViews();

	}

	/**
	 * Rebuilds every sport chip from scratch; each delete listener captures its index, removes it
	 * from both lists and rebuilds, so indices always match the freshly created views.
	 */
	final void refreshSportsViews() {
		sportsContainer.removeAllViews();
		for (int i = 0; i < sportsIds.size(); i++) {
			final int position = i;
			String item = sportsNames.get(i);
			FavRelativeLayout favView = new FavRelativeLayout(this, item,true);
			favView.setOnDeleteListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sportsIds.remove(position);
					sportsNames.remove(position);
					refreshSportsViews();
				}
			});
			sportsContainer.addView(favView);
		}

	}

	private void bindClickListeners() {
		saveButton.setOnClickListener(this);
		sportsLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		backgroundPhotoButton.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		genderText.setOnClickListener(this);
		regionLayout.setOnClickListener(this);
	}

	private void initViews() {
		saveButton = (Button) findViewById(R.id.btn_save);
		sportsLayout = (RelativeLayout) findView(R.id.rl_sport);
		avatarView = (RoundImageView) findViewById(R.id.image_avatar);
		nameEdit = (EditText) findViewById(R.id.et_user_name);
		nameEdit.setText(user.getName());
		genderText = (TextView) findViewById(R.id.tv_gender);
		birthdayLayout = (RelativeLayout) findViewById(R.id.rl_birthday);
		birthdayText = (TextView) findViewById(R.id.tv_birthday);
		regionLayout = (RelativeLayout) findViewById(R.id.rl_region);
		regionText = (TextView) findViewById(R.id.tv_location);
		regionText.setText(user.getRegion_name());
		signatureEdit = (EditText) findViewById(R.id.et_autograph);
		signatureEdit.setText(user.getAutograph());
		backgroundPhotoButton = (TextView) findViewById(R.id.btn_set_background);
		backgroundImage = (ImageView) findViewById(R.id.image_background);
		headerLayout = (RelativeLayout) findView(R.id.rl_header);
		sportsContainer = (LinearLayout) findViewById(R.id.ll_fav);

		StatusBarUtil.setTitleBarMargin(this, headerLayout, 180);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// canSubmit stays false until one of postRequest's callbacks resets it, so a second
			// tap during a save only shows the tip.
			if (canSubmit) {
				canSubmit = false;
				ProgressDialogUtil.showProgress(this, "正在修改...", true);
				// Joins ids with commas, e.g. ["3","7"] gives count "2" and sports "3,7"; with no
				// sports "0" and "" are sent.
				if (sportsIds.size() > 0) {
					String ids = null;
					for (int i = 0; i < sportsIds.size(); i++) {
						if (ids == null) {
							ids = sportsIds.get(i);
						} else {
							ids += "," + sportsIds.get(i);
						}
					}
					// The sports request runs alongside the upload and profile chain below; its
					// callbacks dismiss the progress dialog too.
					submitSports(sportsIds.size() + "", ids);
				} else {
					submitSports("0", "");
				}

				// The background upload finishes before the avatar upload starts, so both keys are
				// set before buildUpdateParams runs; if an upload returns no key, the previous key
				// is sent.
				if (backgroundPaths.size() > 0) {
					ImageUploader.upload(backgroundPaths, new UploadCallback() {

						@Override
						public void onFinished(List<String> success, List<String> error) {
							LogUtils.logDebug("edituser loadimg_success", success.size());
							if (success.size() > 0) {
								backgroundPhotoKey = success.get(0);
							}
								if (avatarPaths.size() > 0) {
									ImageUploader.upload(avatarPaths, new UploadCallback() {

										@Override
										public void onFinished(List<String> success, List<String> error) {
											if (success.size() > 0) {
												photoKey = success.get(0);
											}
											postRequest(buildUpdateParams(), ServiceCodes.serviceCode11);
										}
									});
								} else {
									postRequest(buildUpdateParams(), ServiceCodes.serviceCode11);
								}

						}
					});
				} else {
					// Avatar only: a failed upload shows a toast but the profile is still posted
					// with the old photoKey.
					if (avatarPaths.size() > 0) {
						ImageUploader.upload(avatarPaths, new UploadCallback() {
							@Override
							public void onFinished(List<String> success, List<String> error) {
								if (success.size() > 0) {
									photoKey = success.get(0);
								} else {
									ProgressDialogUtil.showToast(MyEditUserActivity.this, "上传图片失败");
								}
								postRequest(buildUpdateParams(), ServiceCodes.serviceCode11);
							}
						});
					} else {
						postRequest(buildUpdateParams(), ServiceCodes.serviceCode11);
					}
				}

			} else {
				ProgressDialogUtil.showTip(this, "正在提交请求，请稍后！");
			}
			break;
		case R.id.image_avatar:
			if (CommonUtils.isFastClick()) {
				return;
			}
			// Request code 2 marks the avatar selector and 4 the background selector;
			// onActivityResult branches on these same codes.
			CommonUtils.openImageSelector(this, cropEnabled, maxCount, selectedIndex, avatarPaths, 2);
			break;
		case R.id.btn_set_background:
			if (CommonUtils.isFastClick()) {
				return;
			}
			CommonUtils.openImageSelector(this, cropEnabled, maxCount, selectedIndex, backgroundPaths, 4);
			break;
		case R.id.rl_birthday:
			if (CommonUtils.isFastClick()) {
				return;
			}
			showDatePicker(birthdayText);
			break;
		case R.id.tv_gender:
			if (CommonUtils.isFastClick()) {
				return;
			}
			showGenderDialog();
			break;
		case R.id.rl_region:
			if (CommonUtils.isFastClick()) {
				return;
			}
			Intent intent = new Intent(this, ChangGuangLocationActivity.class);
			// The location picker answers under request code 200 with the address text and city
			// code.
			startActivityForResult(intent, 200);
			break;
		case R.id.rl_sport:
			showSportsPopup();
			break;
		case R.id.text_confirm:
			if (CommonUtils.isFastClick()) {
				return;
			}
			// The popup's confirm view (text_confirm) is handled here because this activity is
			// passed to GridPopupWindow as its click listener.
			if (sportsPopup != null) {
				sportsPopup.dismiss();
				sportsPopup = null;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Preselects the second item only when gender is 2, otherwise the first; choosing item index
	 * which stores gender which + 1.
	 */
	private void showGenderDialog() {
		String[] items = new String[] { "男", "女" };
		int singleChoice = 0;
		if (gender == 2) {
			singleChoice = 1;
		}
		// set_gender
		new AlertDialog.Builder(this).setSingleChoiceItems(items, singleChoice, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				gender = which + 1;
				if (gender == 1) {
					genderText.setText("男");
				} else {
					genderText.setText("女");
				}
				dialog.dismiss();
			}
		}).create().show();
	}

	int birthYear, birthMonth, birthDay;

	/**
	 * birthMonth is 1-based, so the picker gets birthMonth - 1 and the set listener adds 1 back.
	 */
	private void showDatePicker(final TextView target) {
		DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				birthYear = year;
				birthMonth = monthOfYear + 1;
				birthDay = dayOfMonth;
			}
		}, birthYear, birthMonth - 1, birthDay);
		dialog.show();
		// The label is rewritten on every dismiss, including cancel, from the current fields; e.g.
		// 1990, 3, 5 is padded to "19900305" before formatChineseDateTime.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				String mon = String.valueOf(birthMonth);
				String da = String.valueOf(birthDay);
				if (birthMonth < 10) {
					mon = "0" + birthMonth;
				}
				if (birthDay < 10) {
					da = "0" + birthDay;
				}
				birthdayText.setText(CommonUtils.formatChineseDateTime(birthYear + "" + mon + da));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After selection the avatar click listener is replaced with one that reopens the selector
		// with the current list, and the first image is sent to cropping; the cropped file comes
		// back in the 6709 branch below.
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				avatarPaths = data.getStringArrayListExtra("select_result");
				avatarView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						CommonUtils.openImageSelector(MyEditUserActivity.this, cropEnabled, maxCount, selectedIndex, avatarPaths, 2);
					}
				});
				if (avatarPaths != null && avatarPaths.size() > 0) {
					CommonUtils.cropImage(false, this, avatarPaths.get(0));
				}
			}
		} else if (requestCode == 4) {
			if (resultCode == Activity.RESULT_OK) {
				// Background images skip cropping and are shown straight from the selected path.
				backgroundPaths = data.getStringArrayListExtra("select_result");
				backgroundPhotoButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						CommonUtils.openImageSelector(MyEditUserActivity.this, cropEnabled, maxCount, selectedIndex, backgroundPaths, 4);
					}
				});
				if (backgroundPaths.size() > 0) {
					CommonUtils.displayImage2(backgroundPaths.get(0), backgroundImage, 2);
				}
			}
		} else if (requestCode == 200) {
			if (data != null) {
				selectedAddress = data.getStringExtra("choose_address");
				// regionCode is what buildUpdateParams sends as region_code; the text shows the
				// address.
				regionCode = data.getStringExtra("choose_cityCode");
				regionText.setText(selectedAddress);
			}
		}  else if (requestCode == 6709) {
			// A cropped file longer than one byte replaces avatarPaths and is shown; otherwise the
			// originally selected image stays in avatarPaths, is shown and will be uploaded as is.
			if (data != null && ImageCropBuilder.getCropResultUri(data) != null) {
				File file = new File(ImageCropBuilder.getCropResultUri(data).getPath());
				try {
					if (file.length() > 1) {
						avatarPaths.clear();
						avatarPaths.add(ImageCropBuilder.getCropResultUri(data).getPath());
						if (avatarPaths.size() > 0) {
							CommonUtils.displayImage2(avatarPaths.get(0), avatarView, 2);
						}
					} else {
						if (avatarPaths.size() > 0) {
							ProgressDialogUtil.showToast(MyEditUserActivity.this, "图片裁剪失败，仅支持原图上传");
							CommonUtils.displayImage2(avatarPaths.get(0), avatarView, 2);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Each call builds a new GridPopupWindow seeded with the current lists; the dismiss listener
	 * restores the window alpha to 1 and takes both lists back from the popup before rebuilding
	 * the chips.
	 */
	private void showSportsPopup() {
		View parent = LayoutInflater.from(this).inflate(R.layout.select_moment, null);
		sportsPopup = null;
		sportsPopup = new GridPopupWindow(this, this, parent, sportsNames, sportsIds);
		sportsPopup.setupView(null, -1);
		sportsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams attributes = getWindow().getAttributes();
				attributes.alpha = 1f;
				getWindow().setAttributes(attributes);
				// The fields now hold the popup's lists, so later edits and the save read those.
				sportsNames = sportsPopup.getFirstItems();
				sportsIds = sportsPopup.getSecondItems();
				String text = null;
				if (sportsNames.size() > 0) {
					for (int i = 0; i < sportsNames.size(); i++) {
						if (text == null) {
							text = sportsNames.get(i);
						} else {
							text += (" " + sportsNames.get(i));
						}
					}
				} else {
					sportsNames.clear();
					sportsIds.clear();
				}
				refreshSportsViews();
			}
		});
		sportsPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch on the activity closes an open sports popup and clears the field so the next
		// open builds a fresh one.
		if (sportsPopup != null) {
			if (sportsPopup.isShowing()) {
				sportsPopup.dismiss();
				sportsPopup = null;
			}
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Every callback resets canSubmit. Only a non-empty answer array counts as success: then the
	 * name and photoKey go into the cached user, a "change_userinfo" broadcast carries name,
	 * signature and photokey, and the activity finishes after 1000 ms so the toast is seen.
	 */
	protected void postRequest(JSONObject json, String serviceCode) {
		HttpReqHelper.request(this, CommonUtils.wrapJsonObject(json), serviceCode, new HttpCallback() {

			@Override
			public void onSuccess(String resultStr) {
				canSubmit = true;
				JSONArray jsonArray = ResponseParser.parseAnswerArray(resultStr);
				if (jsonArray != null && jsonArray.length() > 0) {
					ProgressDialogUtil.dismissProgress();
					LogUtils.logDebug(TAG, TAG + "编辑个人资料成功");
					Toast.makeText(MyEditUserActivity.this, "编辑个人资料成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent("change_userinfo");
					intent.putExtra("name", nameEdit.getText().toString().trim());
					intent.putExtra("signature", signatureEdit.getText().toString().trim());
					intent.putExtra("photokey", photoKey);
					intent.putExtra("EDITUSER", true);
					user.setName(nameEdit.getText().toString().trim());
					user.setPhotokey(photoKey);
					UserCache userCache = new UserCache(MyEditUserActivity.this);
					userCache.saveUser(user);
					sendBroadcast(intent);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 1000);
				}
			}

			@Override
			public void onError(CommonEntity entity) {
				ProgressDialogUtil.dismissProgress();
				canSubmit = true;
				Toast.makeText(MyEditUserActivity.this, entity.msgText, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(String message) {
				ProgressDialogUtil.dismissProgress();
				canSubmit = true;
				LogUtils.logDebug("Exception", message);
			}

		});
	}

	/**
	 * count and sports come from the save handler; the result only affects the log and the
	 * progress dialog.
	 */
	private void submitSports(String count, String sports) {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode107);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("count", count);
		params.put("sports", sports);

		HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode107, new HttpCallback() {
			@Override
			public void onSuccess(String resultStr) {
				LogUtils.logDebug(TAG, TAG + "请求成功");
				ProgressDialogUtil.dismissProgress();
			}

			@Override
			public void onError(CommonEntity entity) {
				LogUtils.logDebug(TAG, TAG + entity.msgText);
				ProgressDialogUtil.dismissProgress();
			}

			@Override
			public void onFailure(String message) {
				LogUtils.logDebug(TAG, TAG + message);
				ProgressDialogUtil.dismissProgress();
			}
		});
	}

	/**
	 * Builds the serviceCode11 body; the name falls back to the cached name when the field is
	 * empty, and emoji are removed from both name and signature.
	 */
	protected JSONObject buildUpdateParams() {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode11);
		params.put("cust_id", user.getCust_id());

		String name = "";
		if (TextUtils.isEmpty(nameEdit.getText())) {
			name = user.getName();
		} else {
			name = nameEdit.getText().toString().trim();
		}
		String mon = String.valueOf(birthMonth);
		String da = String.valueOf(birthDay);
		if (birthMonth < 10) {
			mon = "0" + birthMonth;
		}
		if (birthDay < 10) {
			da = "0" + birthDay;
		}
		// When the birthday field is empty, the cached birthday is sent if it is a full date, else
		// this fallback. Otherwise the same zero-padded yyyyMMdd string as the date picker is built
		// from birthYear, birthMonth and birthDay.
		String birthday = "19700101";
		if (!TextUtils.isEmpty(birthdayText.getText())) {
			birthday = birthYear + "" + mon + da;
		} else if (user.getBirthday() != null && user.getBirthday().length() > 7) {
			birthday = user.getBirthday();
		}
		// While gender is still 0, the cached gender wins if present; e.g. 0 with a cached "2"
		// sends "2".
		String gender = this.gender + "";
		if (this.gender == 0 && !TextUtils.isEmpty(user.getGender())) {
			gender = user.getGender();
		}
		params.put("name", EmojiEditText.removeEmoji(name));
		params.put("gender", gender);
		params.put("birthday", birthday);
		params.put("autograph", EmojiEditText.removeEmoji(signatureEdit.getText().toString()));
		params.put("region_code", regionCode);
		params.put("photokey", photoKey);
		params.put("backgroundphoto", backgroundPhotoKey);

		return CommonUtils.toJsonObject(params);
	}

	/**
	 * Each element of the answer array goes to fillUserInfo, so with several elements the last one
	 * wins; an element that cannot be read becomes an empty JSONObject.
	 */
	private void loadUserInfo() {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode6);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());

		HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode6, new HttpCallback() {
			@Override
			public void onSuccess(String resultStr) {
				JSONArray jsonArray = ResponseParser.parseAnswerArray(resultStr);
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj;
						try {
							jsonObj = jsonArray.getJSONObject(i);
						} catch (JSONException e) {
							jsonObj = new JSONObject();
							e.printStackTrace();
						}
						fillUserInfo(jsonObj);
					}
				}
				LogUtils.logDebug(TAG, TAG + "请求成功" + user.toString());
				ProgressDialogUtil.dismissProgress();
			}

			@Override
			public void onError(CommonEntity entity) {
				LogUtils.logDebug(TAG, TAG + entity.msgText);
				ProgressDialogUtil.dismissProgress();
			}

			@Override
			public void onFailure(String message) {
				LogUtils.logDebug(TAG, TAG + message);
				ProgressDialogUtil.dismissProgress();
			}
		});
	}

	/**
	 * Copies the server fields into the shared user, splitting comma-separated values into arrays,
	 * then saves it as the app's current user and in UserCache before refreshing the views.
	 */
	protected void fillUserInfo(JSONObject userJson) {
		user.setBirthday(userJson.optString("birthday"));
		user.setPhotokey(userJson.optString("photokey"));
		user.setThirdphotokey(userJson.optString("thirdphotokey"));
		user.setThirdaccount(userJson.optString("thirdaccount"));
		user.setAccounttype(userJson.optString("accounttype"));
		user.setRegion_name(userJson.optString("region_name"));
		user.setAutograph(userJson.optString("autograph"));
		user.setBackgroundphoto(userJson.optString("backgroundphoto"));
		String corporation_name = userJson.optString("corporation_name");

		user.setCorporation_name(corporation_name.split(","));

		user.setGender(userJson.optString("gender"));
		user.setRegion_code(userJson.optString("region_code"));
		user.setShop_name(userJson.optString("shop_name").split(","));
		user.setSports_type(userJson.optString("sports_type").split(","));
		user.setTotalpoints(userJson.optDouble("totalpoints"));
		user.setFollow_count(userJson.optString("mylover"));
		user.setFans_count(userJson.optString("myfollowers"));
		user.setName(userJson.optString("name"));
		user.setAge(userJson.optString("age"));
		user.setCust_id(userJson.optString("cust_id"));
		user.setCust_opendate(userJson.optString("cust_opendate"));
		user.setMobile(userJson.optString("mobile"));
		// The keys and region sent on save follow the loaded profile, not the cached one.
		photoKey = user.getPhotokey();
		backgroundPhotoKey = user.getBackgroundphoto();
		regionCode = user.getRegion_code();
		regionText.setText(user.getRegion_name());

		QSportsApplication.setCurrentUser(user);

		UserCache userCache = new UserCache(this);
		userCache.saveUser(user);

		// An empty gender defaults to 1, shown as male.
		if (user != null && user.getGender() != null && !"".equals(user.getGender()))
			gender = Integer.parseInt(user.getGender());
		else
			gender = 1;
		if (gender == 2)
			genderText.setText("女");
		else
			genderText.setText("男");
		// The avatar uses the photo key first, then the third-party photo key through
		// displayImageRaw, then the default drawable.
		if (user.getPhotokey() != null && !user.getPhotokey().equals("")) {
			CommonUtils.displayImage2(user.getPhotokey(), avatarView, 1);
		} else if (user.getThirdphotokey() != null && !"".equals(user.getThirdphotokey())) {
			CommonUtils.displayImageRaw(user.getThirdphotokey(), avatarView, 1);
		} else {
			avatarView.setImageResource(R.drawable.default_header);
		}
		// A birthday of "0" is shown as empty, which makes buildUpdateParams skip the picker
		// values.
		if ("0".equals(user.getBirthday())) {
			birthdayText.setText("");
		} else {
			birthdayText.setText(CommonUtils.formatChineseDateTime(user.getBirthday()));
		}
		if (user.getBackgroundphoto() != null && !user.getBackgroundphoto().equals("")) {
			CommonUtils.displayImageWithFlag(backgroundPhotoKey, backgroundImage, 1, true);
		} else {
			backgroundImage.setImageResource(R.drawable.default_background);
		}

		Calendar calendar = Calendar.getInstance();
		// A birthday of at least 8 chars is read as yyyyMMdd, e.g. "19900305" gives 1990, 3, 5;
		// otherwise today's date seeds the picker.
		if (user != null && user.getBirthday() != null && user.getBirthday().length() > 7) {
			String birthday = user.getBirthday();
			birthYear = Integer.parseInt(birthday.substring(0, 4));
			birthMonth = Integer.parseInt(birthday.substring(4, 6));
			birthDay = Integer.parseInt(birthday.substring(6, 8));
		} else {
			birthYear = calendar.get(Calendar.YEAR);
			// birthMonth is kept 1-based, Calendar.MONTH is 0-based
			birthMonth = calendar.get(Calendar.MONTH) + 1;
			birthDay = calendar.get(Calendar.DAY_OF_MONTH);
		}
		calendar.set(birthYear, birthMonth, birthDay);

		// The sports lists are replaced only when the server returns at least one sport; otherwise
		// the lists built in onCreate remain.
		if (user != null && user.getSports_type() != null && user.getSports_type().length > 0 && !"".equals(user.getSports_type()[0])) {
			sportsIds.clear();
			sportsNames.clear();
			for (int i = 0; i < user.getSports_type().length; i++) {
				if (!TextUtils.isEmpty(user.getSports_type()[i])) {
					sportsIds.add(user.getSports_type()[i]);
					sportsNames.add(CommonUtils.getDictionaryItem(Integer.parseInt(user.getSports_type()[i]), "sports_type"));
				}
			}
			refreshSportsViews();
		}

	}

	/**
	 * Cleared when a save starts and set again by each postRequest callback.
	 */
	boolean canSubmit = true;
	/**
	 * Null when no popup is open; set by showSportsPopup and cleared on confirm or on a touch
	 * outside.
	 */
	GridPopupWindow sportsPopup;
	private String selectedAddress;
	private String regionCode;

}
