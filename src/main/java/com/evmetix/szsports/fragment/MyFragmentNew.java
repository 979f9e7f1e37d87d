/*
 * Builds the "mine" profile screen. onCreateView inflates the layout, bindViews finds the widgets
 * and draws the user, and bindListeners wires taps to onClick and registers three receivers that
 * onDestroy unregisters. The receivers and visibility changes all lead to refreshUserInfo, which
 * redraws name, avatar, sign-in label and counts from the application's current user. When someone
 * is logged in, it also calls loadAccounts to fetch balances. signIn posts the daily check-in and
 * shows the reward dialog, while the user and accountsByType fields are shared with the receivers
 * and network callbacks.
 */
package com.evmetix.szsports.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.login.LoginOldActivity;
import com.evmetix.szsports.activity.my.MyCardActivity;
import com.evmetix.szsports.activity.my.MyChangguanBalActivity;
import com.evmetix.szsports.activity.my.MyCouponActivity;
import com.evmetix.szsports.activity.my.MyEditUserActivity;
import com.evmetix.szsports.activity.my.MyFansActivity;
import com.evmetix.szsports.activity.my.MyFocusActivity;
import com.evmetix.szsports.activity.my.MyLevelActivity;
import com.evmetix.szsports.activity.my.MyOrderActivity;
import com.evmetix.szsports.activity.my.MyRedPocketActivity;
import com.evmetix.szsports.activity.my.MyRemainfeeActivity;
import com.evmetix.szsports.activity.my.MySettingActivity;
import com.evmetix.szsports.adapter.MineMenuAdapter;
import com.evmetix.szsports.entities.Resp7201501;
import com.evmetix.szsports.entities.User;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.StatusBarUtil;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.CommonDialog;
import com.evmetix.szsports.widget.QGridView;
import com.evmetix.szsports.widget.RoundImageView;
import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;
import task.DeviceReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFragmentNew extends Fragment implements OnClickListener {
	
	private RoundImageView avatarImage;
	/**
	 * Shows the balance of asset type "1"; it is blanked whenever the page is hidden or nobody is
	 * logged in.
	 */
	TextView fundText;
	/**
	 * Keyed by assets_type; entries are put and never removed, so a type missing from a later
	 * response keeps its earlier entry, and this same map instance is handed to the current user.
	 */
	Map<String,Resp7201501> accountsByType = new HashMap<String,Resp7201501>();
	
	Activity activity;
	private QuitLoginReceiver quitLoginReceiver;
	private FollowerReceiver followerReceiver;
	private UserInfoReceiver userInfoReceiver;
	
	TextView signText;
	/**
	 * Read by onClick for the issign check and mutated by signIn's callback; replaced by
	 * refreshUserInfo, bindViews and the FollowerReceiver and UserInfoReceiver.
	 */
	User user;
	
	private TextView fansCountText;
	private TextView followCountText;
	private LinearLayout fansLayout;
	private LinearLayout followLayout;
	
	private RelativeLayout balanceLayout;
	
	private GridView gridView;
	private TextView cardText;
	private TextView levelText;
	private TextView couponText;
	
	private TextView redPocketText;

	private ImageView settingButton;
	
	private FrameLayout bannerLayout; 

	private MineMenuAdapter gridAdapter;
	private TextView nameText;	
	

	
	/**
	 * 生命周期函数：创建好Fragment和Activity建立关联的时候调用
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint can run before onCreateView, so fundText may still be null here.
		if (isVisibleToUser&&QSportsApplication.isLoggedIn) {
			loadAccounts();
		} else{
			if(fundText!=null)
				fundText.setText("");
		}
		
		// Repeats the focus request made in bindViews, so the settings button takes focus again on
		// each visibility change.
		if (settingButton != null) {
			settingButton.setFocusable(true);
			settingButton.setFocusableInTouchMode(true);
			settingButton.requestFocus();
			settingButton.requestFocusFromTouch();
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Captured before bindViews and bindListeners, because every listener, receiver
		// registration and request below uses it.
		activity = getActivity();
		View view = inflater.inflate(R.layout.fragment_new_mine, container,
				false);
		// bindViews must run first, since bindListeners dereferences the widgets it assigns.
		bindViews(view);  
		bindListeners();
		return view;
	}


	private TextView unpaidOrderText;
	private TextView finishedOrderText;
	private TextView ongoingOrderText;
	private TextView allOrdersText;

	private void bindViews(View view) {
		
		unpaidOrderText = (TextView) view.findViewById(R.id.mine_unpaid_order);
		finishedOrderText = (TextView) view.findViewById(R.id.mine_finished_order);
		ongoingOrderText = (TextView) view.findViewById(R.id.mine_ongoing_order);
		allOrdersText = (TextView) view.findViewById(R.id.mine_my_order);
		
		bannerLayout = (FrameLayout) view.findViewById(R.id.mine_header_layout);
		
		user = QSportsApplication.getCurrentUser();
		
		balanceLayout = (RelativeLayout) view.findViewById(R.id.mine_balance_layout);
		cardText = (TextView) view.findViewById(R.id.mine_card_layout);
		levelText = (TextView) view.findViewById(R.id.mine_level_layout);
		couponText = (TextView)view.findViewById(R.id.mine_coupon_layout);
		redPocketText = (TextView) view.findViewById(R.id.mine_red_pocket_layout);
		
		fundText = (TextView) view.findViewById(R.id.mine_fund_amount);
		changguanBalText = (TextView) view.findViewById(R.id.mine_changguan_bal_layout);
		
		settingButton = (ImageView) view.findViewById(R.id.mine_setting_layout);
		
		if (settingButton != null) {
			settingButton.setFocusable(true);
			settingButton.setFocusableInTouchMode(true);
			settingButton.requestFocus();
			settingButton.requestFocusFromTouch();
		}
		
		// “我的粉丝”和“我的关注”的数量提示
		fansCountText = (TextView) view.findViewById(R.id.mine_header_fans_count);
		followCountText = (TextView) view.findViewById(R.id.mine_header_follow_count);		
		
		fansLayout = (LinearLayout) view.findViewById(R.id.mine_header_fans_layout);
		followLayout = (LinearLayout) view.findViewById(R.id.mine_header_follow_layout);
		
		nameText = (TextView) view.findViewById(R.id.mine_header_name);
		avatarImage = (RoundImageView) view
				.findViewById(R.id.mine_header_avatar);
		signText = (TextView) view.findViewById(R.id.mine_sign_layout);
	
		gridView = (QGridView) view.findViewById(R.id.mine_section_grid);
		
		LayoutParams params = gridView.getLayoutParams();
		// The grid height is a quarter of the screen width; for example, a 1080 px wide screen
		// gives a 270 px tall grid.
		params.height = UiUtils.getScreenWidth(activity) / 4;
		gridView.setLayoutParams(params);
		gridAdapter = new MineMenuAdapter(getActivity(),  gridView);
		gridView.setAdapter(gridAdapter);

		StatusBarUtil.setTitleBarPadding(getActivity(), bannerLayout, 180);
		
		// Fills the screen from the current user straight away instead of waiting for a broadcast;
		// this also starts loadAccounts when logged in.
		updateLoginState();
		refreshUserInfo();
	}
	
	private TextView changguanBalText;

	/**
	 * While logged out, the name label becomes a clickable "登录" prompt; while logged in, it keeps
	 * the user's name and ignores taps.
	 */
	private void updateLoginState() {
		if(QSportsApplication.isLoggedIn) {
			nameText.setClickable(false);
		} else {
			nameText.setClickable(true);
			nameText.setText("登录");
		}
	}
	
	private void bindListeners() {
		unpaidOrderText.setOnClickListener(this);
		finishedOrderText.setOnClickListener(this);
		ongoingOrderText.setOnClickListener(this);
		allOrdersText.setOnClickListener(this);
		
		avatarImage.setOnClickListener(this);
		nameText.setOnClickListener(this);
		// Must follow setOnClickListener, because setting a listener makes a view clickable;
		// calling it again restores the non-clickable state for a logged-in user.
		updateLoginState();
		fansLayout.setOnClickListener(this);
		followLayout.setOnClickListener(this);
		
		balanceLayout.setOnClickListener(this);
		levelText.setOnClickListener(this);
		cardText.setOnClickListener(this);
		signText.setOnClickListener(this);
		couponText.setOnClickListener(this);
		redPocketText.setOnClickListener(this);
		changguanBalText.setOnClickListener(this);

		// Each receiver holds this fragment and is registered on the host activity; onDestroy
		// unregisters these same three instances.
		quitLoginReceiver = new QuitLoginReceiver(this);
		settingButton.setOnClickListener(this);
		activity.registerReceiver(quitLoginReceiver, new IntentFilter(
				"quitLogin"));

		followerReceiver = new FollowerReceiver(this);
		activity.registerReceiver(followerReceiver, new IntentFilter(
				"QUERY_FOLLOWER_SUCCESSFUL"));
		userInfoReceiver = new UserInfoReceiver(this);
		activity.registerReceiver(userInfoReceiver, new IntentFilter(
				"change_userinfo"));
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		
		// The three order shortcuts pass an "orderstate" of 1 (unpaid), 2 (ongoing) or 3
		// (finished) to MyOrderActivity. The all-orders item passes none and goes through
		// startActivityIfLoggedIn.
		switch (v.getId()) {
		case R.id.mine_unpaid_order:
			bundle = new Bundle();
			bundle.putInt("orderstate", 1);
			CommonUtils.startActivityWithBundle(getActivity(), bundle, MyOrderActivity.class);
			break;
		case R.id.mine_ongoing_order:
			bundle = new Bundle();
			bundle.putInt("orderstate", 2);
			CommonUtils.startActivityWithBundle(getActivity(), bundle, MyOrderActivity.class);
			break;
		case R.id.mine_finished_order:
			bundle = new Bundle();
			bundle.putInt("orderstate", 3);
			CommonUtils.startActivityWithBundle(getActivity(), bundle, MyOrderActivity.class);
			break;
		case R.id.mine_my_order:
			CommonUtils.startActivityIfLoggedIn(getActivity(), MyOrderActivity.class);
			break;
            // 设置
		case R.id.mine_setting_layout:
			// Most items first ask isFastClick and start their screen only when it returns false.
			if (!CommonUtils.isFastClick()) {
				startActivity(new Intent(getActivity(),
						MySettingActivity.class));
			}
			break;
			// 编辑用户信息
		case R.id.mine_header_avatar:
			if (!CommonUtils.isFastClick()) {
				// The avatar opens the profile editor when logged in and the login screen
				// otherwise.
				if(QSportsApplication.isLoggedIn) {
					startActivity(new Intent(activity, MyEditUserActivity.class));
				} else {
					Intent intent = new Intent(activity, LoginOldActivity.class);
					activity.startActivity(intent);
				}
				
			}
			break;
            // 账户余额
		case R.id.mine_balance_layout:
			if (!CommonUtils.isFastClick()) {
				CommonUtils.startActivityIfLoggedIn(activity, MyRemainfeeActivity.class);
			}
			break;
		case R.id.mine_coupon_layout:
			if (!CommonUtils.isFastClick()) {
				CommonUtils.startActivityIfLoggedIn(activity, MyCouponActivity.class);
			}
			break;
		case R.id.mine_card_layout:
			if (!CommonUtils.isFastClick()) {
				CommonUtils.startActivityIfLoggedIn(activity, MyCardActivity.class);
			}
			break;
		case R.id.mine_level_layout:
			if (!CommonUtils.isFastClick()) {
				CommonUtils.startActivityIfLoggedIn(activity, MyLevelActivity.class);
				 
			}
			break;
         // 我的关注
		case R.id.mine_header_follow_layout:
			if (!CommonUtils.isFastClick()) {
					if(QSportsApplication.isLoggedIn){
						Intent intent = new Intent(activity,
								MyFocusActivity.class);
						// Started with request code 1001, but onActivityResult ignores the request
						// code and reacts only to result code 30.
						startActivityForResult(intent, 1001);
					}else{
						Intent intent = new Intent(activity, LoginOldActivity.class);
						activity.startActivity(intent);
					}
					
				}
			break;
         // 我的粉丝
		case R.id.mine_header_fans_layout:
			if (!CommonUtils.isFastClick()) {
				CommonUtils.startActivityIfLoggedIn(activity, MyFansActivity.class);
			}
			break;
		// 红包
		case R.id.mine_red_pocket_layout:
			if (!CommonUtils.isFastClick()) {
				CommonUtils.startActivityIfLoggedIn(activity, MyRedPocketActivity.class);
			}
			break;
        // 签到
		case R.id.mine_sign_layout:
			if (!CommonUtils.isFastClick()) {
				if (QSportsApplication.isLoggedIn) {
					// The request is sent only when the cached user's issign is "0"; any other
					// value, such as "1" after a successful sign-in, makes the tap do nothing.
					if ("0".equals(user.getIssign())) {
						signIn();
					}
				} else {
					Intent intent = new Intent(activity, LoginOldActivity.class);
					activity.startActivity(intent);
				}
				
			};
			break;
		case R.id.mine_changguan_bal_layout:
			if (!CommonUtils.isFastClick()) {
				CommonUtils.startActivityIfLoggedIn(activity, MyChangguanBalActivity.class);
			}
			break;
		case R.id.mine_header_name:
			// Clicks on the name reach here only while logged out, since updateLoginState disables
			// them otherwise.
			startActivity(new Intent(getActivity(), LoginOldActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 30 from any started activity runs a DeviceReporter with the cached
		// user; other codes are ignored.
		if(resultCode==30){
			new DeviceReporter(getActivity(), user).execute();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registrations in bindListeners on the same activity instance.
		activity.unregisterReceiver(quitLoginReceiver);
		activity.unregisterReceiver(followerReceiver);
		activity.unregisterReceiver(userInfoReceiver);
	}

	/**
	 * Re-reads the current user on every call, so edits made by other screens or receivers appear.
	 * An issign of "1" shows "已签到" and anything else shows "签到".
	 */
	public void refreshUserInfo() {
		updateLoginState();
		user = QSportsApplication.getCurrentUser();
		if (user.getIssign().equals("1")) {
			signText.setText("已签到");
		} else {
			signText.setText("签到");
		}
		if (QSportsApplication.isLoggedIn) {
			// Avatar order: the user's own photokey through displayImage2, then a third-party
			// photo through displayImageRaw, then the test2 drawable; logged-out users always get
			// test2.
			if (user.getPhotokey() != null && !user.getPhotokey().equals("")) {

				CommonUtils.displayImage2(user.getPhotokey(), avatarImage, 1);
			} else {
				if (user.getThirdphotokey()!=null&&!"".equals(user.getThirdphotokey())) {
					CommonUtils.displayImageRaw(user.getThirdphotokey(), avatarImage, 1);
				}else{
					avatarImage.setImageResource(R.drawable.test2);
				}
				
		
			}
		} else {
			avatarImage.setImageResource(R.drawable.test2);
		}
		// An empty name leaves the label's existing text, such as the "登录" prompt set by
		// updateLoginState.
		if (!TextUtils.isEmpty(user.getName())) {
			nameText.setText(user.getName());
		}
		
		fansCountText.setText(user.getFans_count());
		followCountText.setText(user.getFollow_count());
		
		// Logged-out users get a blank balance; logged-in users trigger a fresh account request on
		// every refresh.
		if (!QSportsApplication.isLoggedIn) {
			fundText.setText("");
		} else {
			loadAccounts();
		}
	}
	
	/**
	 * Shows a progress dialog and posts service code 121 with the current user's cust_id. On
	 * success it copies earn_point, continue_days and point_tomorrow from the first answer row
	 * into the cached user.
	 */
	private void signIn() {
		ProgressDialogUtil.showProgress(activity, "正在签到", true);
		Map<String, String> reqParams = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode121);
		reqParams.put("cust_id", QSportsApplication.getCurrentUser()
				.getCust_id());
		HttpReqHelper.request(activity, CommonUtils.toJsonObject(reqParams),
				ServiceCodes.serviceCode121, new HttpCallback() {

					@Override
					public void onSuccess(String result) {
						JSONObject answer;
						JSONArray answers = ResponseParser.parseAnswerArray(result);
						if (answers!=null&&answers.length()>0) {
							try {
								answer = answers.getJSONObject(0);

								// These fields change only when the answer has at least one row;
								// with an empty answer, the dialog below still appears with the
								// values the user already held.
								user.setIssign("1");
								user.setEarn_point(answer.optString("earn_point"));
								user.setContinue_days(answer.optString("continue_days"));
								user.setPoint_tomorrow(answer.optString("point_tomorrow"));
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						ProgressDialogUtil.dismissProgress();
								
						final CommonDialog dialog = new CommonDialog(activity,
								R.style.CustomDialogTheme);
						// For example, earn_point 5, continue_days 3 and point_tomorrow 6 give
						// "获得5金币,您已连续签到3天\n明日将获得6金币，再接再厉！".
						dialog.hideButtons()
								.setTitleText(
										"获得"
												+ user.getEarn_point()
												+ "金币,您已连续签到"
												+ user.getContinue_days()
												+ "天\n明日将获得"
												+ user.getPoint_tomorrow()
												+ "金币，再接再厉！")
								.setPositiveButton("确认", new OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
						dialog.showOn(activity);
						signText.setText("已签到");

					}

					@Override
					public void onError(CommonEntity entity) {
						// Both failure paths close the progress dialog first; only onError appends
						// the server's msgText to the toast.
						ProgressDialogUtil.dismissProgress();
						ProgressDialogUtil.showToast(activity, "签到失败"+entity.msgText);
					}

					@Override
					public void onFailure(String result) {
						ProgressDialogUtil.dismissProgress();
						ProgressDialogUtil.showToast(activity, "签到失败");
					}
				});
	}

	/**
	 * Posts service code 12 for the current user's cust_id. It parses each answer row with Gson
	 * into Resp7201501 and files it in accountsByType under its assets_type.
	 */
	public void loadAccounts() {
		Map<String, String> reqParams = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode12);
		reqParams.put("cust_id", QSportsApplication.getCurrentUser()
				.getCust_id());
		HttpReqHelper.request(
				activity,
				CommonUtils.toJsonObject(reqParams),
				ServiceCodes.serviceCode12, new HttpCallback() {
					@Override
					public void onSuccess(String result) {
						// Dismisses the shared progress dialog, although this request does not
						// show one itself.
						ProgressDialogUtil.dismissProgress();
						JSONArray array = ResponseParser.parseAnswerArray(result);
						Gson gson;
                        Resp7201501 account;
						// A null array skips the loop, and a row that fails to parse is logged and
						// skipped so the remaining rows still load.
						for (int i = 0; array != null && i < array.length(); i++) {
							gson = new Gson();
							try {
								account = gson.fromJson(array.get(i).toString(),
										Resp7201501.class);
								accountsByType
										.put(account.getAssets_type(), account);
								
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// The user receives the whole map, including entries kept from earlier
						// calls.
						QSportsApplication.getCurrentUser().setAccounts(
								accountsByType);
						 // Only asset type "1" drives the visible balance. Its fundavl is copied
						 // into the user's RMB assets and shown with a ¥ prefix, so "12.50" shows
						 // as "¥12.50"; without a type "1" entry the label shows "¥0.00".
						 if(accountsByType.get("1") != null){
	                        	 QSportsApplication.getCurrentUser().getRMBAssets().setFundavl(accountsByType.get("1").getFundavl());
	                        	 Resp7201501 rmbAccount=accountsByType.get("1");
	                        	 if(rmbAccount != null){
	                        		 fundText.setText("¥"+rmbAccount.getFundavl());
	                        	 }else{
	                        		 fundText.setText("¥0.00");
	                        	 }
	                        	 
	                         }else{
	                        	 fundText.setText("¥0.00");
	                         }
					}

					@Override
					public void onError(CommonEntity entity) {
			            // Server-reported errors are toasted, while transport failures are only
			            // logged.
			            Toast.makeText(activity, entity.msgText, Toast.LENGTH_SHORT).show();
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onFailure(String result) {
						LogUtils.logDebug("Exception", result);
						ProgressDialogUtil.dismissProgress();
					}
				});
	}
}
