/*
 * Collects one participant's registration details on a form and returns them to the calling
 * activity as a CompetitonPresonInfo. Gender, ID type, clothes size and birthday come from
 * dialogs, and each dialog stores both a display label and a code in fields. The address can be
 * filled by a map picker started for result. On submit, validateInput checks the fields in screen
 * order, stops at the first failure with a toast, and stores the accepted values in fields.
 * onClick then copies those values into personInfo, returns it as the "person" extra with
 * RESULT_OK and finishes. The "persion" extra carries the participants already added, and
 * validateInput uses it to reject a repeated ID type and number.
 */
package com.evmetix.szsports.activity.games;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.map.ChangGuangLocationActivity;
import com.evmetix.szsports.entities.CompetitonPresonInfo;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <b>功能：</b>录入信息页面<br>
 */
public class CompetitionInputInfoActivity extends BaseActivity implements
		OnClickListener {

	private EditText nameEdit, idNumberEdit, phoneEdit, addressEdit,
			contactNameEdit, contactPhoneEdit, remarkEdit;
	private CheckBox agreeCheckBox;
	private TextView labelText;
	private Button submitButton;
	private Calendar calendar;

	TextView genderText, birthdayText, idTypeText, clothesSizeText;

	private ImageView genderArrow, birthdayArrow, idTypeArrow,
			clothesSizeArrow, addressArrow;

	/**
	 * Birth date parts with a 1-based month. onCreate sets them to today, and they seed the date
	 * picker, which expects a 0-based month.
	 */
	int birthYear, birthMonth, birthDay;
	/**
	 * Shared by openAddressPicker and onActivityResult to recognise the picker's reply.
	 */
	private final int requestCode = 1001; // 地址获取

	private String name = "", phone = "", idNumber = "";
	/**
	 * These codes go into the result, and each dialog overwrites its code with the picked one.
	 * After a date is picked, birthday holds yyyyMMdd: for example 1990, month 3, day 7 gives
	 * "19900307".
	 */
	String genderCode = "1", birthday = "",
			idTypeCode = "1", clothesSizeCode = "3";

	/**
	 * Index into clothesSizeLabels that pre-selects the dialog. 2 is "L", whose code "3" is
	 * clothesSizeCode's default; a pick stores the picked code, e.g. "XL" gives "4".
	 */
	int clothesSizeIndex = 2; // 默认L号
	/**地址相关**/
	private String address = "", contactName = "", contactPhone = "",
		remark = "";
	

	/**
	 * Parallel to clothesSizeLabels: the dialog's index picks both label and code from the same
	 * position.
	 */
	int clothesSizeCodes[] = new int[] { 1, 2, 3, 4, 5, 6 };
	String clothesSizeLabels[] = new String[] { "S", "M", "L", "XL", "XXL",
			"XXXL" };

	/** 证件类型代码 */
	/** 证件类型选项 */
	int idTypeCodes[] = new int[] { 1, 5 };
	/**
	 * Parallel to idTypeCodes: "身份证" maps to code 1 and "护照" to code 5. validateInput chooses the
	 * ID card or passport check by these codes.
	 */
	String idTypeLabels[] = new String[] { "身份证", "护照" };

	private CompetitonPresonInfo personInfo = new CompetitonPresonInfo();
	private List<CompetitonPresonInfo> personList = new ArrayList<CompetitonPresonInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competition_input_info);

		calendar = Calendar.getInstance();
		birthYear = calendar.get(Calendar.YEAR);
		birthMonth = calendar.get(Calendar.MONTH) + 1;
		birthDay = calendar.get(Calendar.DAY_OF_MONTH);

		// This is null when the caller passes no "persion" extra. validateInput checks for null
		// before scanning the list for duplicates.
		personList = (ArrayList<CompetitonPresonInfo>) getIntent()
				.getSerializableExtra("persion");

		initViews();
		setListeners();
		TextView titleText = (TextView) findViewById(R.id.titleTextView);
		titleText.setText(getString(R.string.sports_competition_input_info));
	}

	/**
	 * 初始化界面
	 */

	private void initViews() {
		genderText = (TextView) findViewById(R.id.tv_gender);
		birthdayText = (TextView) findViewById(R.id.tv_birthday);
		idTypeText = (TextView) findViewById(R.id.tv_id_type);
		// Starts on the first label, which matches idTypeCode's default "1".
		idTypeText.setText(idTypeLabels[0]);
		clothesSizeText = (TextView) findViewById(R.id.tv_clothes_size);

		nameEdit = (EditText) findViewById(R.id.et_name);
		idNumberEdit = (EditText) findViewById(R.id.et_id_number);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		addressEdit = (EditText) findViewById(R.id.et_address);
		contactNameEdit = (EditText) findViewById(R.id.et_contact_name);
		contactPhoneEdit = (EditText) findViewById(R.id.et_contact_phone);
		remarkEdit = (EditText) findViewById(R.id.et_remark);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
		labelText = (TextView) findViewById(R.id.label_number);
		submitButton = (Button) findViewById(R.id.btn_submit);

		genderArrow = (ImageView) findViewById(R.id.iv_gender_arrow);
		birthdayArrow = (ImageView) findViewById(R.id.iv_birthday_arrow);
		idTypeArrow = (ImageView) findViewById(R.id.iv_id_type_arrow);
		clothesSizeArrow = (ImageView) findViewById(R.id.iv_clothes_size_arrow);
		addressArrow = (ImageView) findViewById(R.id.iv_address_arrow);
	}

	/** 事件监听函数 */
	private void setListeners() {

		// Every tap target routes to this activity's onClick, which dispatches by view id.
		// labelText is registered but has no case there, so its taps fall to default.
		submitButton.setOnClickListener(this);

		genderText.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		idTypeText.setOnClickListener(this);
		clothesSizeText.setOnClickListener(this);
		labelText.setOnClickListener(this);

		genderArrow.setOnClickListener(this);
		birthdayArrow.setOnClickListener(this);
		idTypeArrow.setOnClickListener(this);
		clothesSizeArrow.setOnClickListener(this);

		addressArrow.setOnClickListener(this);
	}

	/** 验证输入 */
	private boolean validateInput() {

		// Checks return at the first failure with a toast. name, phone, idNumber and the optional
		// fields are written as each check passes, so they are only complete after a true result.
		boolean isInputValid = true;

		/** 基本验证 */
		if (nameEdit.getText().toString() == null || "".equals(nameEdit.getText().toString())) {
			ProgressDialogUtil.showToast(this, "请输入姓名！");
			return false;
		} else {
			name = nameEdit.getText().toString();
		}

		if (genderText.getText().toString() == null || "".equals(genderText.getText().toString())) {
			ProgressDialogUtil.showToast(this, "请选择性别");
			return false;
		}

		if (birthdayText.getText().toString() == null || "".equals(birthdayText.getText().toString())) {
		} else {
			// birthday's first four characters are the year from the date dialog. Years from 1916
			// through the current year pass, so "18991231" is rejected. The check runs only when
			// the birthday text is non-empty.
			if ((Integer.valueOf(birthday.substring(0, 4)) > calendar.get(Calendar.YEAR))
					|| (Integer.valueOf(birthday.substring(0, 4)) < 1916)) {
				ProgressDialogUtil.showToast(this, "请选择正确的出生日期");
				return false;
			}
		}

		// Returns false with no toast. The ID type text starts as the default type's label and is
		// then set from the dialog.
		if (idTypeText.getText().toString() == null || "".equals(idTypeText.getText().toString())) {
			return false;
		}
		if (idNumberEdit.getText().toString() == null || "".equals(idNumberEdit.getText().toString())) {
			ProgressDialogUtil.showToast(this, "请填写证件号码");
			return false;
		}

		// idNumber is stored before the format check, and the duplicate scan below also compares
		// against it.
		idNumber = idNumberEdit.getText().toString();
		// Code "1" uses the ID card check and code "5" uses the passport check; any other code
		// gets no format check.
		if ("1".equals(idTypeCode)) { // 证件类型
			isInputValid = CommonUtils.isValidIdCard(idNumber);
			if (!isInputValid) {
				ProgressDialogUtil.showToast(this, "请输入正确的身份证号码");
				return false;
			}
		} else if ("5".equals(idTypeCode)) {
			isInputValid = CommonUtils.isValidPassport(idNumber);
			if (!isInputValid) {
				ProgressDialogUtil.showToast(this, "请输入正确的护照号码");
				return false;
			}
		}

		// The phone number is required and must pass isValidMobile before it is stored.
		if (phoneEdit.getText().toString() == null || "".equals(phoneEdit.getText().toString())) {
			ProgressDialogUtil.showToast(this, "请填写正确的联系电话号码");
			return false;
		}else{
			if(CommonUtils.isValidMobile(phoneEdit.getText().toString())){
				phone = phoneEdit.getText().toString();
			}else{
				ProgressDialogUtil.showToast(this, "请填写正确的手机号码");
				return false;
			}
		}

		// Address, contact name and remark are optional. An empty box leaves the field at its
		// previous value, which starts as "" or, for address, the value set by the picker.
		if (addressEdit.getText().toString() == null || "".equals(addressEdit.getText().toString())) {
			
		} else {
			address = addressEdit.getText().toString();
		}
		if (contactNameEdit.getText().toString() == null || "".equals(contactNameEdit.getText().toString())) {

		}else{
			contactName = contactNameEdit.getText().toString(); 
		}
		// The emergency contact phone may be left empty, but if given it must pass isValidMobile.
		if (contactPhoneEdit.getText().toString() == null || "".equals(contactPhoneEdit.getText().toString())) {

		}else{
			if(CommonUtils.isValidMobile(contactPhoneEdit.getText().toString())){
				contactPhone = contactPhoneEdit.getText().toString();
			}else{
				ProgressDialogUtil.showToast(this, "请填写正确的紧急联系电话");
				return false;
			}
		}

		if (remarkEdit.getText().toString() == null || "".equals(remarkEdit.getText().toString())) {

		}else{
			remark = remarkEdit.getText().toString();
		}

		// A duplicate needs both the same type code and the same number. For example, a passport
		// (code "5") with the same number as an existing ID card entry (code "1") is accepted.
		if (personList != null && personList.size() > 0) {
			for (int i = 0; i < personList.size(); i++) {
				CompetitonPresonInfo p = personList.get(i);
				if (idTypeCode.equals(p.getIdtype()) && idNumber.equals(p.getIdnumber())) {
					ProgressDialogUtil.showToast(this, "证件号码和已有报名人员相同，请修改。");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 性别选择框
	 */
	private void showGenderDialog() {
		new AlertDialog.Builder(CompetitionInputInfoActivity.this)
				.setSingleChoiceItems(new String[] { "男", "女" }, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Index 0 sets 男 with code "1" and anything else sets 女 with code
								// "2". The dialog always opens with index 0 checked.
								if (which == 0) {
									genderText.setText("男");
									genderCode = "1";
								} else {
									genderText.setText("女");
									genderCode = "2";
								}
								dialog.dismiss();
							}
						}).create().show();
	}

	/** 选择号码衣尺码 */
	private void showClothesSizeDialog() {
		new AlertDialog.Builder(this).setSingleChoiceItems(clothesSizeLabels,
				clothesSizeIndex, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// For example, which 3 gives label "XL" and code "4". Storing which in
						// clothesSizeIndex makes the dialog reopen at the last pick.
						clothesSizeCode = clothesSizeCodes[which] + "";
						clothesSizeText.setText(clothesSizeLabels[which]);
						clothesSizeIndex = which;
						dialog.dismiss();
					}
				}).create().show();
	}

	/** 证件类型Dialog */
	private void showIdTypeDialog() {
		// This dialog always opens with the first ID type checked, whatever idTypeCode currently
		// holds.
		new AlertDialog.Builder(this).setSingleChoiceItems(idTypeLabels, 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						idTypeCode = idTypeCodes[which] + "";
						idTypeText.setText(idTypeLabels[which]);
						dialog.dismiss();
					}
				}).create().show();
	}

	/** 出生日期Dialog */
	private void showBirthdayDialog() {
		DatePickerDialog dialog = new DatePickerDialog(
				CompetitionInputInfoActivity.this,
				new DatePickerDialog.OnDateSetListener() {					
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						birthYear = year;
						// DatePicker reports a 0-based month, which is stored 1-based here; the
						// constructor call below subtracts 1 again.
						birthMonth = monthOfYear + 1;
						birthDay = dayOfMonth;
					}
				}, birthYear, birthMonth - 1, birthDay);
		dialog.show();
		// The text and birthday are written whenever the dialog closes, from whatever the fields
		// hold; if no date was set, that is today's date from onCreate. Padding makes 1990/3/7
		// show as "1990年03月07日" and store as "19900307".
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				String months, days;
				months = birthMonth + "";
				days = birthDay + "";
				if (birthMonth < 10) {
					months = "0" + birthMonth;
				}
				if (birthDay < 10) {
					days = "0" + birthDay;
				}
				birthdayText.setText(birthYear + "年" + months + "月" + days + "日");
				   //生日格式：yyyyMMdd
				birthday = birthYear + months + days;
			}
		});
	}

	/** 打开地址选择 */
	private void openAddressPicker() {

		// Starts the location picker for result; its reply comes back in onActivityResult under
		// requestCode.
		Intent it = new Intent();
		it.putExtra("map_type", 1);
		it.setClass(this, ChangGuangLocationActivity.class);
		startActivityForResult(it, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is dereferenced without a check, so an OK result must carry an Intent.
		if (resultCode == RESULT_OK
				&& requestCode == CompetitionInputInfoActivity.this.requestCode) {
			// A "choose_address" extra fills both the address box and the address field; a null
			// extra leaves both unchanged.
			String add = data.getStringExtra("choose_address");
			if (add != null) {
				addressEdit.setText(add);
				address = add;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each label and its arrow share a case, so tapping either opens the same dialog.
		switch (v.getId()) {
		case R.id.iv_gender_arrow:
		case R.id.tv_gender:
			showGenderDialog();
			break;
		case R.id.tv_clothes_size:
		case R.id.iv_clothes_size_arrow:
			showClothesSizeDialog();
			break;
		case R.id.tv_birthday:
		case R.id.iv_birthday_arrow:
			showBirthdayDialog();
			break;
		case R.id.iv_address_arrow:
			openAddressPicker();
			break;
		case R.id.tv_id_type:
		case R.id.iv_id_type_arrow:
			showIdTypeDialog();
			break;
		case R.id.btn_submit:
			if (validateInput()) {
				// personInfo is a single instance filled from the values validateInput just
				// stored, plus the codes held by the dialogs.
				personInfo.setName(name);
				personInfo.setGener(genderCode);
				personInfo.setBirthday(birthday);
				personInfo.setPhone(phone);
				personInfo.setIdtype(idTypeCode);
				personInfo.setIdnumber(idNumber);
				personInfo.setClothes_size(clothesSizeCode);
				personInfo.setContact_name(contactName);
				personInfo.setContact_phone(contactPhone);
				personInfo.setAddress(address);
				personInfo.setRemark(remark);
				
				LogUtils.logDebug("yeqiz", name + "," + genderCode + ","
						+ birthday + "," + phone + "," + idTypeCode + ","
						+ idNumber + "," + contactName + "," + contactPhone
						+ "," + clothesSizeCode + "," + address + "," + remark);
				// The result goes back under the "person" key, which differs from the "persion"
				// key this activity reads on start.
				Intent data = new Intent();
				data.putExtra("person", personInfo);
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
