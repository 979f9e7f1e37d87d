/*
 * Shows whether WeChat, QQ and Sina Weibo accounts are linked to the user, and lets the user link
 * or unlink each one. On creation it queries the server and parses the first answer record into
 * bindInfo. refreshBindState then turns the non-empty account ids into the three bound flags and
 * labels. Tapping a row either opens a confirm dialog that calls unbindAccount, or starts a
 * ShareSDK authorization through bindPlatform. The authorization listener stores the platform
 * user's details in fields and posts a message to the handler, which submits them to the server. A
 * successful bind or unbind re-runs queryBindInfo so the flags follow the server.
 */
package com.evmetix.szsports.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import network.ResponseParser;

import com.google.gson.Gson;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.BindInfo7001222;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.EmojiEditText;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.widget.ConfirmDialog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class MyBindThirdActivity extends BaseActivity {

	
	/********************  变量  ********************/
	
	
	private TextView weixinText;
	private TextView qqText;
	private TextView weiboText;
	
	/**
	 * These flags decide whether a tap binds or unbinds. Only refreshBindState sets them, so
	 * before the first successful query every tap starts a bind.
	 */
	private boolean weixinBound = false;
	private boolean qqBound = false;
	private boolean weiboBound = false;
	
	/**
	 * These are written by the ShareSDK onComplete listener and read by handler case 3. The
	 * message is sent after the writes, so the handler sees the values of the latest
	 * authorization.
	 */
	protected String userId;
	protected String userName;
	protected String userIcon;
	protected String accountType;
	
	/**
	 * This stays null until a query succeeds, yet refreshBindState and the unbind dialogs
	 * dereference it.
	 */
	protected BindInfo7001222 bindInfo;
	
	
	
	/********************  生命周期  ********************/
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bind_account);
		ShareSDK.initSDK(this);
		initViews();
		queryBindInfo();
	}
	
	/**
	 * Only the first element of the answer array is used. On a null or empty answer, bindInfo and
	 * the labels keep their previous values, and an error closes the progress dialog without any
	 * message.
	 */
	final void queryBindInfo() {
		ProgressDialogUtil.showProgress(this, "正在查询", true);
		SportsApi.queryUserInfo(this, new RequestCallback() {
			
			@Override
			public void onSuccess(String response) {
				ProgressDialogUtil.dismissProgress();
				JSONArray answerSet = ResponseParser.parseAnswerArray(response);
				if (answerSet != null && answerSet.length() > 0) {
					try {
						bindInfo = new Gson().fromJson(answerSet.get(0).toString(), BindInfo7001222.class);
						refreshBindState();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(String code) {
				ProgressDialogUtil.dismissProgress();
				ProgressDialogUtil.showToast(MyBindThirdActivity.this, code);
			}
			
			@Override
			public void onError(String errors) {
				ProgressDialogUtil.dismissProgress();
			}
		});
	}
	
	/**
	 * Each platform is handled the same way: a non-empty id means bound, and the label shows that
	 * platform's nickname. A null or empty id, for example getQq() returning "", clears the flag
	 * and shows the unbound text.
	 */
	protected void refreshBindState() {
		if (!TextUtils.isEmpty(bindInfo.getQq())) {
			qqBound = true;
			qqText.setText(bindInfo.getQq_nikename());
		} else {
			qqBound = false;
			qqText.setText("未绑定");
		}
		if (!TextUtils.isEmpty(bindInfo.getWeixinapp())) {
			weixinBound = true;
			weixinText.setText(bindInfo.getWeixinapp_nikename());
		} else {
			weixinBound = false;
			weixinText.setText("未绑定");
		}
		if (!TextUtils.isEmpty(bindInfo.getWeibo())) {
			weiboBound = true;
			weiboText.setText(bindInfo.getWeibo_nikename());
		} else {
			weiboBound = false;
			weiboText.setText("未绑定");
		}
	}
	
	private void initViews() {
		setTitleText("绑定账号");
		weixinText = (TextView) findView(R.id.wechat_text);
		qqText = (TextView) findView(R.id.qq_text);
		weiboText = (TextView) findView(R.id.weibo_text);
		findView(R.id.bind_wechat).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WechatLoginOnClick(v);
			}
		});
		findView(R.id.bind_qq).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				QQLoginOnClick(v);
			}
		});
		findView(R.id.bind_weibo).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SinaWeiBoLoginOnClick(v);
			}
		});
	}

	
	
	/********************  点击事件  ********************/
	
	
	// 绑定微信
	public void WechatLoginOnClick(View view) {
		// The tap is ignored whenever CommonUtils.isFastClick() returns true.
		if (!CommonUtils.isFastClick()) {
			if (!weixinBound) {
				ProgressDialogUtil.showToast(this, "正在绑定");
				boolean wechatInstalled = CommonUtils
						.isWeChatInstalled(getApplicationContext());
				if (wechatInstalled) {
					// Code "5" is mapped to account type "4" in bindPlatform, the same type the
					// unbind path below sends for WeChat. Without WeChat installed, only a toast
					// is shown.
					bindPlatform(ShareSDK.getPlatform(this, Wechat.NAME), "5");
				} else {
					ProgressDialogUtil.showToast(this, "未安装微信");
				}
			} else {
				
				final ConfirmDialog dialog = new ConfirmDialog(this, null, "是否确定解绑微信", "取消",
						"确定");
				dialog.setRightListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The dialog is dismissed right after the unbind request starts, not when
						// it finishes.
						unbindAccount(4, bindInfo.getWeixinapp(), dialog);
						dialog.dismiss();
					}
				});
				dialog.setLeftListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
	}
	
	// 绑定qq
	public void QQLoginOnClick(View v) {
		if (!CommonUtils.isFastClick()) {
			if (qqBound) {
				final ConfirmDialog dialog = new ConfirmDialog(this, null, "是否确定解绑qq", "取消",
						"确定");
				dialog.setRightListener(new View.OnClickListener() {
					public void onClick(View v) {
						unbindAccount(2, bindInfo.getQq(), dialog);
						dialog.dismiss();
					}
				});
				dialog.setLeftListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			} else {
				ProgressDialogUtil.showToast(this, "正在绑定");
				boolean qqInstalled = CommonUtils
						.isQqInstalled(getApplicationContext());
				if (qqInstalled) {
					// Code "1" is mapped to account type "2", matching the type used to unbind QQ.
					bindPlatform(ShareSDK.getPlatform(QQ.NAME), "1");
				} else {
					ProgressDialogUtil.showToast(this, "未安装qq");
				}
			}
		}
	}
	
	// 绑定sina
	public void SinaWeiBoLoginOnClick(View v) {
		if (!CommonUtils.isFastClick()) {
			if (weiboBound) {
				final ConfirmDialog dialog = new ConfirmDialog(this, null, "是否确定解绑新浪", "取消",
						"确定");
				dialog.setRightListener(new View.OnClickListener() {
					public void onClick(View v) {
						unbindAccount(3, bindInfo.getWeibo(), dialog);
						dialog.dismiss();
					}
				});
				dialog.setLeftListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			} else {
				ProgressDialogUtil.showToast(this, "正在绑定");
				// Unlike WeChat and QQ, Weibo has no install check before authorizing. Code "3"
				// maps to account type "3".
				bindPlatform(ShareSDK.getPlatform(this, SinaWeibo.NAME), "3");
			}
		}

	}
	
	
	
	/********************  分享  ********************/

	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The message numbers come from the bindPlatform listener: 3 means authorization
			// finished, 1 means it failed, and 2 means the user cancelled. Only case 3 opens a
			// progress dialog and calls the server; the other two just close the dialog and show a
			// toast.
			switch (msg.what) {
				case 3: // 绑定的微信/QQ,新浪用户信息
					
					// 这里向服务器提交数据然后保存成功后通知用户
					ProgressDialogUtil.showProgress(MyBindThirdActivity.this, "正在绑定中", true);
					// On success the bind state is queried again, so the flags and labels switch
					// to bound from the server's answer, not from local data. On failure the toast
					// includes the server's code.
					SportsApi.updateThirdNickname(MyBindThirdActivity.this, userId, accountType, userName, new RequestCallback() {
						
						@Override
						public void onSuccess(String response) {
							ProgressDialogUtil.showToast(MyBindThirdActivity.this, "绑定成功");
							ProgressDialogUtil.dismissProgress();
							queryBindInfo();
						}
						
						@Override
						public void onFailure(String code) {
							ProgressDialogUtil.showToast(MyBindThirdActivity.this, "绑定失败，"  + code);
							ProgressDialogUtil.dismissProgress();
						}
						
						@Override
						public void onError(String errors) {
							ProgressDialogUtil.showToast(MyBindThirdActivity.this, "绑定失败");
							ProgressDialogUtil.dismissProgress();
						}
					});
					break;
				case 1:
					ProgressDialogUtil.dismissProgress();
					ProgressDialogUtil.showToast(MyBindThirdActivity.this, "绑定失败");
					break;
				case 2:
					ProgressDialogUtil.dismissProgress();
					ProgressDialogUtil.showToast(MyBindThirdActivity.this, "已取消");
					break;
			}
		}
	};
	
	// hook 授权回调
	private void bindPlatform(Platform plat, final String platformCode){
		// A null platform does nothing. An already valid authorization is only logged, and
		// authorization is still requested below. The listener callbacks only record data and post
		// messages; all dialog and network work happens in the handler.
		if (plat != null) {
			// 判断是否已经存在授权
			if (plat.isValid()) {
				Log.d("wechatLogin", "qq userid " + plat.getDb().getUserId());
			}
			
			plat.setPlatformActionListener(new PlatformActionListener() {
				
				@Override
				public void onError(Platform platform, int action, Throwable t) {
					Log.d("wechatLogin", platform.toString() + action + t.toString());
					handler.sendEmptyMessage(1);
				}
				
				@Override
				public void onComplete(Platform plat, int action,
						HashMap<String, Object> res) {
					Log.d("wechatLogin", "完成"+plat.toString()+ action
							+res.toString());
					// QQ 2，微博 3，微信 4
					userIcon = plat.getDb().getUserIcon();
					userId = plat.getDb().getUserId();
					userName = plat.getDb().getUserName();
					userName = EmojiEditText.removeEmoji(userName);
					// This maps the caller's code to the server's account type. For example,
					// WeChat passes "5" and gets "4", QQ passes "1" and gets "2", and Weibo passes
					// "3" and gets "3". Any other code leaves accountType at its previous value.
					// The user name has already had emoji stripped at this point.
					switch (Integer.parseInt(platformCode)) {
						case 5:
							accountType = "4";
							break;
						case 1:
							accountType = "2";
							break;
						case 3:
							accountType = "3";
							break;
					}
					handler.sendEmptyMessage(3);
				}
				
				@Override
				public void onCancel(Platform platform, int action) {
					Log.d("wechatLogin", platform.toString() + action);
					handler.sendEmptyMessage(2);
				}
			});
			// ShareSDK's showUser(null) requests the authorizing user's own profile, authorizing
			// first if needed. The results arrive through the listener set above.
			plat.showUser(null); 
			
			
		}
	}
	
	
	
	/********************  功能方法  ********************/
	
	
	protected void unbindAccount(int type, String account, final ConfirmDialog dialog) {
		// This sends the type and account id through bindThirdAccount. On success it re-queries
		// the bind state and blanks the locally stored "thirdaccount" and "accounttype" keys, and
		// commit writes them synchronously.
		ProgressDialogUtil.showProgress(this, "正在解绑", true);
		SportsApi.bindThirdAccount(this, type+"",account, new RequestCallback() {
			
			@Override
			public void onSuccess(String response) {
				ProgressDialogUtil.showToast(MyBindThirdActivity.this, "解绑成功");
				queryBindInfo();
				// 清除本地保存的绑定信息
				getSharedPreferences("qsport_shareference", MODE_PRIVATE)
				.edit().putString("thirdaccount", "").putString("accounttype", "")
				.commit();
				ProgressDialogUtil.dismissProgress();
			}
			
			@Override
			public void onFailure(String code) {
				ProgressDialogUtil.showToast(MyBindThirdActivity.this, "解绑失败" + code);
				ProgressDialogUtil.dismissProgress();
			}
			
			@Override
			public void onError(String errors) {
				ProgressDialogUtil.showToast(MyBindThirdActivity.this, "解绑失败");
				ProgressDialogUtil.dismissProgress();
			}
		});
	}

	

}
