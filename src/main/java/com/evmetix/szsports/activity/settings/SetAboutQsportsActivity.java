/*
 * About screen showing "V" plus the installed versionName, the support phone from a string
 * resource with tap-to-dial, and the WeChat account from resources.
 */
package com.evmetix.szsports.activity.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;

/**
 * 关于我们：版本号、客服电话（点击拨号）、微信公众号
 */
public class SetAboutQsportsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_set_about_main);
		setTitleText("关于我们");

		TextView versionText = (TextView) findViewById(R.id.about_version_code);
		try {
			// Looks up this app's own package; if the lookup throws, the version text keeps its
			// layout value.
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionText.setText("V" + pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Declared final so the click listener can capture it.
		final String tel = getString(R.string.kf_tel);
		TextView telText = (TextView) findViewById(R.id.set_about_qsports_tel);
		telText.setText("客服电话：" + tel);
		telText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills in the number; the user still places the call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
			}
		});
		((TextView) findViewById(R.id.set_about_qsports_weixin)).setText("微信公众号：" + getString(R.string.kf_weixin));
	}
}
