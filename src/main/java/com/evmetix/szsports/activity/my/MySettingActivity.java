package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.settings.SetAboutQsportsActivity;
import com.evmetix.szsports.activity.settings.SetChangePwdActivity;
import com.evmetix.szsports.activity.settings.SetFeedbackActivity;
import com.evmetix.szsports.activity.settings.SetImageCommonActivity;
import com.evmetix.szsports.activity.settings.SetPushSetActivity;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.FileUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.CommonDialog;
import com.evmetix.szsports.widget.DownloadProgressDialog;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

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
	private long cacheSize;
	private String cacheDirPath;
	DownloadProgressDialog downloadDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting_layout);
		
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
		PackageManager pkg = this.getPackageManager();
		PackageInfo pi;
		try {
			pi = pkg.getPackageInfo(this.getPackageName(), 0);
			versionText.setText("V"+pi.versionName);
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
		try {
			cacheSize = FileUtils.getDirectorySize(new File(cacheDirPath));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String str = "0B";
		if(cacheSize<(1024)){
			str = cacheSize+"B";
		}else if(cacheSize<(1024*1024)){
			str = (cacheSize/(1024))+"KB";
		}else if(cacheSize<(1024*1024*1024)){
			str = (cacheSize/(1024*1024))+"M";
		}		
		cacheSizeText.setText(str);
		
		//下载实体
		downloadDialog = new DownloadProgressDialog(this, "下载进度");
		WindowManager.LayoutParams lp= downloadDialog.getWindow().getAttributes();
		lp.width = UiUtils.getScreenWidth(this) - 200;
		downloadDialog.getWindow().setAttributes(lp);
		downloadDialog.setCancelable(false);
		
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
		switch (v.getId()) {
			case R.id.my_bindThird_layout:{
				Intent intent = new Intent(MySettingActivity.this, MyBindThirdActivity.class);
				startActivity(intent);
				break;
			}
			
			case R.id.my_changePwd_layout :{
				if(!CommonUtils.isFastClick()){
					Intent intent = new Intent(MySettingActivity.this,SetChangePwdActivity.class);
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
				Intent intent = new Intent();
				intent.putExtra("title", "帮助中心");
				intent.setClass(MySettingActivity.this,SetImageCommonActivity.class);
				startActivity(intent);
				break;
			}
			
			case R.id.my_clearCache_layout : {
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
				
				final CommonDialog dialog = new CommonDialog(this, R.style.CommonDialog);
				dialog.setTitleText("确认退出登录吗？")
					  .setPositiveButton("", new MySettingActivity$1(this, dialog))
					.setNegativeButton("", new MySettingActivity$2(this, dialog));
					dialog.showOn(this);
				break;
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode== 200 && resultCode== 20){
			finish();
		}
	}
	
	private void checkUpdate(){
		SportsApi.checkVersion(this, new MySettingActivity$3(this));
	}
}
