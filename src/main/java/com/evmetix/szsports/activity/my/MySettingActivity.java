/*
 * Shows the settings screen. On creation it fills in the app version, the size of the image cache
 * folder and the rows that depend on login. Every row tap then goes through one onClick switch,
 * which opens another screen, wipes the cache, checks for an update or asks to confirm logout. The
 * update check calls SportsApi.checkVersion with an UpdateCheckCallback, which compares the
 * server's version number with the app_versionCode string and opens either a forced or an optional
 * update dialog. Both download listeners reuse the activity's single downloadDialog, so initViews
 * must build it before any update dialog can start a download.
 */
package com.evmetix.szsports.activity.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import network.ResponseParser;
import storage.UserCache;

import com.google.gson.Gson;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.settings.SetAboutQsportsActivity;
import com.evmetix.szsports.activity.settings.SetChangePwdActivity;
import com.evmetix.szsports.activity.settings.SetFeedbackActivity;
import com.evmetix.szsports.activity.settings.SetImageCommonActivity;
import com.evmetix.szsports.activity.settings.SetPushSetActivity;
import com.evmetix.szsports.entities.Resp6002603;
import com.evmetix.szsports.entities.User;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.FileDownloadTask;
import com.evmetix.szsports.util.FileUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.CommonDialog;
import com.evmetix.szsports.widget.DownloadProgressDialog;
import com.evmetix.szsports.widget.TwoButtonDialog;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each clickable row registers this activity as its listener, so all taps arrive in onClick and
 * are told apart by view id.
 */
public class MySettingActivity extends BaseActivity implements OnClickListener{
		
	private RelativeLayout bindThirdLayout;//第三方账号
	private RelativeLayout changePwdLayout;//修改密码
	private RelativeLayout pushSettingLayout;//通知设置
	private RelativeLayout feedbackLayout;//意见反馈
	private RelativeLayout helpLayout;//帮助中心
	private RelativeLayout clearCacheLayout;//清理缓存
	private RelativeLayout updateLayout;//版本更新
	private RelativeLayout aboutLayout;//关于我们
	private Button logoutButton;//退出登录
	
	//缓存文件
	private TextView cacheSizeText;
	/**
	 * Byte count of the image cache folder, measured once in initViews; it stays 0 when measuring
	 * throws.
	 */
	private long cacheSize;
	/**
	 * Resolved cache folder path, shared by the size measurement and the clear-cache branch so
	 * both act on the same folder.
	 */
	private String cacheDirPath;
	/**
	 * Package-visible so the nested download listeners can show it and hand it to
	 * FileDownloadTask; built once per activity in initViews.
	 */
	DownloadProgressDialog downloadDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting_layout);
		
		// initViews must run before bindListeners, since the listeners are set on the views it
		// looks up.
		initViews();
		bindListeners();
	}
	
	private void initViews(){
		setTitleText("设置");
		
		bindThirdLayout = (RelativeLayout) findView(R.id.my_bindThird_layout);
		changePwdLayout = (RelativeLayout) findView(R.id.my_changePwd_layout);
		pushSettingLayout = (RelativeLayout) findView(R.id.my_pushSetting_layout);
		feedbackLayout = (RelativeLayout) findView(R.id.my_feedback_layout);
		helpLayout = (RelativeLayout) findView(R.id.my_help_layout);
		clearCacheLayout = (RelativeLayout) findView(R.id.my_clearCache_layout);
		updateLayout = (RelativeLayout) findView(R.id.my_update_layout);
		aboutLayout = (RelativeLayout) findView(R.id.my_about_layout);
		logoutButton = (Button) findView(R.id.my_logout_button);
		
		cacheSizeText = (TextView) findView(R.id.my_cacheSize_text);
		
		TextView versionText = (TextView) findView(R.id.my_version_text);
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packageInfo;
		try {
			// Flag 0 asks only for basic package data; versionName is shown with a V prefix, and
			// the label keeps its layout text if the lookup fails.
			packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			versionText.setText("V"+packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		UiUtils.createPressableBackground(this, logoutButton, R.drawable.btn_normal_orange, R.drawable.btn_normal_orange);
		
		if(QSportsApplication.isLoggedIn)
			logoutButton.setVisibility(View.VISIBLE);
		else 
			logoutButton.setVisibility(View.GONE);
		//进行文件目录的判定
		cacheDirPath = StorageUtils.getOwnCacheDirectory(this, "sdcard/qsports/image").getPath();
		// On an exception cacheSize keeps its default of 0, and the label below then shows 0B.
		try {
			cacheSize = FileUtils.getDirectorySize(new File(cacheDirPath));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Picks a unit by truncating integer division: 1536 bytes gives 1536/1024 = 1, so 1KB, and
		// 5000000 bytes gives 5000000/1048576 = 4, so 4M. A size of 1024*1024*1024 bytes or more
		// matches no branch and keeps the initial 0B.
		String cacheSizeLabel = "0B";
		if(cacheSize<(1024)){
			cacheSizeLabel = cacheSize+"B";
		}else if(cacheSize<(1024*1024)){
			cacheSizeLabel = (cacheSize/(1024))+"KB";
		}else if(cacheSize<(1024*1024*1024)){
			cacheSizeLabel = (cacheSize/(1024*1024))+"M";
		}		
		cacheSizeText.setText(cacheSizeLabel);
		
		//下载实体
		downloadDialog = new DownloadProgressDialog(this, "下载进度");
		// The dialog window is narrowed to the screen width minus 200, so a 1080-wide screen gives
		// 880. It is not cancelable, so the back key cannot dismiss it while a download runs.
		WindowManager.LayoutParams lp= downloadDialog.getWindow().getAttributes();
		lp.width = UiUtils.getScreenWidth(this) - 200;
		downloadDialog.getWindow().setAttributes(lp);
		downloadDialog.setCancelable(false);
		
		// Logged-out users see neither the logout button nor the third-party binding row.
		if(!QSportsApplication.isLoggedIn){
			//未登录时
			logoutButton.setVisibility(View.GONE);
			bindThirdLayout.setVisibility(View.GONE);
		}
	}
	
	private void bindListeners(){
		bindThirdLayout.setOnClickListener(this);
		changePwdLayout.setOnClickListener(this);
		pushSettingLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);

		logoutButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Most branches start a screen only when CommonUtils.isFastClick returns false, which
		// drops quick repeat taps; the binding, help, cache and logout branches have no such
		// guard.
		switch (v.getId()) {
			case R.id.my_bindThird_layout:{
				Intent intent = new Intent(MySettingActivity.this, MyBindThirdActivity.class);
				startActivity(intent);
				break;
			}
			
			case R.id.my_changePwd_layout :{
				if(!CommonUtils.isFastClick()){
					Intent intent = new Intent(MySettingActivity.this,SetChangePwdActivity.class);
					// Started for a result with request code 200, so onActivityResult can react
					// when that screen returns.
					startActivityForResult(intent, 200);
				}
				break;
			}
			
			case R.id.my_pushSetting_layout:{
				if(!CommonUtils.isFastClick()){
					Intent intent = new Intent(MySettingActivity.this,SetPushSetActivity.class);
					startActivity(intent);
				}
				break;
			}
			
			case R.id.my_feedback_layout : {
				if(!CommonUtils.isFastClick()){
					try{
						Intent intent = new Intent(MySettingActivity.this,SetFeedbackActivity.class);
						startActivity(intent);
					}catch(Exception e){
						ProgressDialogUtil.showToast(this, "无信号");
						e.printStackTrace();
					}
					
					
				}
				break;
			}
			
			case R.id.my_help_layout : {
				// Help opens a shared image screen, which is told what to show only by the title
				// extra.
				Intent intent = new Intent();
				intent.putExtra("title", "帮助中心");
				intent.setClass(MySettingActivity.this,SetImageCommonActivity.class);
				startActivity(intent);
				break;
			}
			
			case R.id.my_clearCache_layout : {
				// Deletes the folder contents and then the images by path. Any exception is only
				// logged, yet the label is still reset to 0B and the success toast still shows.
				try {
					FileUtils.deleteRecursively(cacheDirPath, true);
					FileUtils.deleteImagesByPath(cacheDirPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
				cacheSizeText.setText("0B");
				ProgressDialogUtil.showToast(MySettingActivity.this, "清理缓存成功！");
				break;
			}
			
			case R.id.my_update_layout : {
				if(!CommonUtils.isFastClick()){
					checkUpdate();
				}
				break;
			}
			
			case R.id.my_about_layout : {
				if(!CommonUtils.isFastClick()){
					Intent intent = new Intent(MySettingActivity.this,SetAboutQsportsActivity.class);
					startActivity(intent);
				}
				break;
			}
			
			case R.id.my_logout_button: {
				
				// Both buttons get empty labels; the confirm and cancel listeners receive this
				// dialog so they can dismiss it.
				final CommonDialog dialog = new CommonDialog(this, R.style.CommonDialog);
				dialog.setTitleText("确认退出登录吗？")
					  .setPositiveButton("", new LogoutConfirmListener(this, dialog))
					.setNegativeButton("", new LogoutCancelListener(this, dialog));
					dialog.showOn(this);
				break;
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Finishes settings only when the screen started with code 200 returns result code 20; any
		// other result leaves this screen open.
		if(requestCode== 200 && resultCode== 20){
			finish();
		}
	}
	
	private void checkUpdate(){
		// The answer arrives later in UpdateCheckCallback, which holds this activity so it can
		// show toasts and dialogs.
		SportsApi.checkVersion(this, new UpdateCheckCallback(this));
	}

	static class LogoutConfirmListener implements android.view.View.OnClickListener {

		LogoutConfirmListener(MySettingActivity settingActivity, CommonDialog confirmDialog) {
			activity = settingActivity;
			dialog = confirmDialog;
		}

		@Override
		public void onClick(View v) {
			// Order matters here: the cached user is deleted by the current user's mobile before
			// the current user is replaced with a new User, so the lookup uses the account being
			// logged out.
			QSportsApplication.isLoggedIn = false;
			//将本地持久化数据 用户信息 删除
			(new UserCache(activity)).deleteUser(QSportsApplication.getCurrentUser().getMobile());
			QSportsApplication.setCurrentUser(new User());
			// Blanks the identifier key in a private preferences file and commits it
			// synchronously, then broadcasts quitLogin so registered receivers can react.
			Editor editor = activity.getSharedPreferences("CobubRazor_SharedPref", Context.MODE_PRIVATE).edit();
			editor.putString("identifier", "");
			editor.commit();
			activity.sendBroadcast(new Intent("quitLogin"));
			dialog.dismiss();
			//重置venue集合
			QSportsApplication.getInstance().getVenueMap().clear();
			activity.finish();
		}

		final MySettingActivity activity;
		private final CommonDialog dialog;
	}

	static class LogoutCancelListener implements android.view.View.OnClickListener {

		LogoutCancelListener(MySettingActivity settingActivity, CommonDialog confirmDialog) {
			activity = settingActivity;
			dialog = confirmDialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}

		final MySettingActivity activity;
		private final CommonDialog dialog;
	}

	static class UpdateCheckCallback implements RequestCallback {

		UpdateCheckCallback(MySettingActivity settingActivity) {
			activity = settingActivity;
		}

		@Override
		public void onSuccess(String result) {
			// Every path that finds no newer version ends in the same no-update toast: a null
			// result, an empty or unparsed array, or a version number not above the local one.
			if (result != null) {
				JSONArray jData = ResponseParser.parseAnswerArray(result);
				if (jData != null && jData.length() > 0) {
					try {
						// Only the first array element is read; Gson maps it into a Resp6002603.
						JSONObject jitem = (JSONObject) jData.get(0);
						Gson gson = new Gson();
						activity.getSharedPreferences("qsport_shareference", Context.MODE_PRIVATE);
						Resp6002603 versionInfo = gson.fromJson(jitem.toString(), Resp6002603.class);
						// The local version comes from the app_versionCode string resource, parsed
						// as an int. An update is offered only when the server number is strictly
						// greater, e.g. server 15 against local 14.
						int versionNo = Integer.valueOf(activity.getString(R.string.app_versionCode)).intValue();
						if (versionInfo != null && versionInfo.getVersion_num() > versionNo) {
							// An isforce value of exactly 1 gives a non-cancelable dialog with
							// only the right-hand download listener attached. Any other value
							// gives a cancelable dialog whose left button just dismisses it.
							if ("1".equals(versionInfo.getIsforce())) {
								TwoButtonDialog updateDialog = new TwoButtonDialog(activity, "版本更新 " + versionInfo.getRemark(), versionInfo.getVersion_msg(), "不再提示", "立即更新");
								updateDialog.setCancelable(false);
								updateDialog.setRightListener(new ForcedUpdateDownloadListener(this, updateDialog, versionInfo));
								updateDialog.show();
							} else {
								TwoButtonDialog updateDialog = new TwoButtonDialog(activity, "版本更新 " + versionInfo.getRemark(), versionInfo.getVersion_msg(), "下次提示", "立即更新");
								updateDialog.setCancelable(true);
								updateDialog.setRightListener(new OptionalUpdateDownloadListener(this, updateDialog, versionInfo));
								updateDialog.setLeftListener(new UpdateLaterListener(this, updateDialog));
								updateDialog.show();
							}
						} else {
							ProgressDialogUtil.showToast(activity, "暂无更新");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ProgressDialogUtil.showToast(activity, "暂无更新");
				}
			} else {
				ProgressDialogUtil.showToast(activity, "暂无更新");
			}
		}

		@Override
		public void onFailure(String msg) {
		}

		@Override
		public void onError(String msg) {
		}

		final MySettingActivity activity;
	}

	/**
	 * Download handler for the right-hand button of the forced dialog.
	 */
	static class ForcedUpdateDownloadListener implements android.view.View.OnClickListener {

		ForcedUpdateDownloadListener(UpdateCheckCallback updateCheck, TwoButtonDialog dialog, Resp6002603 version) {
			owner = updateCheck;
			updateDialog = dialog;
			versionInfo = version;
		}

		@Override
		public void onClick(View v) {
			ProgressDialogUtil.showToast(owner.activity, "版本下载中...");
			updateDialog.dismiss();
			// Shows the shared progress dialog before starting the task. The file is saved as the
			// external app directory path followed by the version number and .apk, so version 15
			// ends in 15.apk. execute gets a single null Void argument.
			owner.activity.downloadDialog.show();
			(new FileDownloadTask(owner.activity, versionInfo.getVersion_url(), CommonUtils.getExternalAppDir() + versionInfo.getVersion_num() + ".apk", owner.activity.downloadDialog)).execute(new Void[] { null
			});
		}

		final UpdateCheckCallback owner;
		private final TwoButtonDialog updateDialog;
		private final Resp6002603 versionInfo;
	}

	/**
	 * Repeats the forced listener's download steps for the optional dialog's right-hand button.
	 */
	static class OptionalUpdateDownloadListener implements android.view.View.OnClickListener {

		OptionalUpdateDownloadListener(UpdateCheckCallback updateCheck, TwoButtonDialog dialog, Resp6002603 version) {
			owner = updateCheck;
			updateDialog = dialog;
			versionInfo = version;
		}

		@Override
		public void onClick(View v) {
			ProgressDialogUtil.showToast(owner.activity, "版本下载中...");
			updateDialog.dismiss();
			owner.activity.downloadDialog.show();
			(new FileDownloadTask(owner.activity, versionInfo.getVersion_url(), CommonUtils.getExternalAppDir() + versionInfo.getVersion_num() + ".apk", owner.activity.downloadDialog)).execute(new Void[] { null
			});
		}

		final UpdateCheckCallback owner;
		private final TwoButtonDialog updateDialog;
		private final Resp6002603 versionInfo;
	}

	/**
	 * Left-button handler for the optional dialog. It only dismisses, so the user can check again
	 * by tapping the update row.
	 */
	static class UpdateLaterListener implements android.view.View.OnClickListener {

		UpdateLaterListener(UpdateCheckCallback updateCheck, TwoButtonDialog dialog) {
			owner = updateCheck;
			updateDialog = dialog;
		}

		@Override
		public void onClick(View v) {
			updateDialog.dismiss();
		}

		final UpdateCheckCallback owner;
		private final TwoButtonDialog updateDialog;
	}
}
