/*
 * Shows the profile page for the customer id passed in the launching Intent, treating it as the
 * viewer's own page when that id matches the logged-in user's. Each resume reloads the profile and
 * fills the header; for another user's page, a relation query picks which follow button stays
 * visible. The posts tab and pull-to-refresh load trends page by page into the shared items list
 * that the adapter displays. pageNo, items, user and isSelf are shared between the click handlers,
 * the request callbacks and the adapter.
 */
package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import report.DeviceReporter;

import storage.UserCache;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.TrendAdapter;
import com.evmetix.szsports.entities.Resp7101802;
import com.evmetix.szsports.entities.User;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.util.StatusBarUtil;
import com.evmetix.szsports.widget.FavRelativeLayout;
import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;
import com.evmetix.szsports.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyUserCenterActivity extends BaseActivity implements View.OnClickListener {
	private TextView fansCountText;
	private TextView followCountText;
	RelativeLayout emptyLayout;
	private LinearLayout sportsTagsLayout;
	private LinearLayout fansLayout;
	private LinearLayout focusLayout;
	private LinearLayout trendsLayout;
	/** 背景 */
	private ImageView backgroundView;
	/** 头像 */
	private RoundImageView avatarView;
	private View headerView;
	private TextView regionText;
	private TextView autographText;
	private TextView nameText;
	private TextView ageText;
	private TextView genderText;
	private RelativeLayout ownerActionLayout;
	private RelativeLayout ownerInfoLayout;
	private RadioButton albumTab;
	ImageButton editButton;
	private RadioButton trendsTab;
	RadioButton followButton;
	RadioButton postsTab;
	RadioButton unfollowButton;

	private ListView listView;
	PullToRefreshView refreshView;

	TrendAdapter adapter;
	/**
	 * Read from the "isCanFocus" Intent extra; when true, the follow state is queried even on the
	 * viewer's own page.
	 */
	private boolean canFocus;
	/**
	 * True only when a user is logged in and that user's cust_id equals custId; it decides the
	 * follow buttons, the owner layouts, the publish button and the adapter's mode.
	 */
	private boolean isSelf;

	/**
	 * Starts as the app's current user object; applyUserInfo replaces it with a fresh User when
	 * the page belongs to someone else, and loadTrends uses that to decide whether to stamp
	 * trends.
	 */
	User user= QSportsApplication.getCurrentUser();
	String custId="";

	/**
	 * One-based page index for loadTrends; the footer pull raises it, the header pull and the
	 * posts tab reset it, and failed requests lower it again.
	 */
	int pageNo = 1;
	private int pageSize = 10;
	/**
	 * The same list object is handed to the adapter, so loadTrends only mutates it and then calls
	 * notifyDataSetChanged.
	 */
	List<Resp7101802> items = new ArrayList<Resp7101802>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_user_center);
		initViews();
		initListeners();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Resets paging and refetches the profile every time the screen returns, so the header
		// reflects current server data; trends are not reloaded here.
		pageNo=1;
		loadUserInfo();
	}

	private void initViews() {
		headerView = findView(R.id.titlebar);
		StatusBarUtil.setTitleBarMargin(this, headerView, 180);
		showLoadingView(R.id.rlBackground, 50);
		fansCountText = (TextView) findViewById(R.id.num_my_fans);
		followCountText = (TextView) findViewById(R.id.num_my_focus);
		fansLayout = (LinearLayout) findViewById(R.id.liner_my_fans);
		focusLayout = (LinearLayout) findViewById(R.id.liner_my_focus);

		trendsLayout = (LinearLayout) findViewById(R.id.my_trends_layout);
		trendsTab = (RadioButton) findViewById(R.id.radio_trends);
		postsTab = (RadioButton) findViewById(R.id.radio_posts);
		albumTab = (RadioButton) findViewById(R.id.radio_album);

		avatarView= (RoundImageView) findViewById(R.id.view_profile_avatar);
		backgroundView= (ImageView) findViewById(R.id.img_background);
		editButton = (ImageButton) findViewById(R.id.btn_edit_user);
		unfollowButton = (RadioButton) findViewById(R.id.btn_unfollow);
		followButton = (RadioButton) findViewById(R.id.btn_follow);

		// The Intent must be read before isSelf is computed, and isSelf must be known before the
		// adapter is built and the owner layouts are shown.
		Intent intent=getIntent();
		canFocus=intent.getBooleanExtra("isCanFocus", false);
		custId=intent.getStringExtra("cust_id");

		// With no logged-in user or no cust_id, the page is treated as someone else's.
		if(QSportsApplication.getCurrentUser()!=null&&QSportsApplication.getCurrentUser().getCust_id()!=null){
			isSelf=QSportsApplication.getCurrentUser().getCust_id().equals(custId);
		}else {
			isSelf=false;
		}
		// Example: isCanFocus absent and custId equal to the viewer's id gives the edit button
		// only; any other id starts a relation query that hides one of the buttons.
		if(canFocus||!isSelf){
			loadFollowState();
		}else{
			editButton.setVisibility(View.VISIBLE);
			unfollowButton.setVisibility(View.GONE);
			followButton.setVisibility(View.GONE);
		}


		nameText= (TextView) findView(R.id.public_view_profile_name);
		ageText= (TextView) findView(R.id.public_view_profile_age);
		regionText= (TextView) findView(R.id.public_view_profile_region);
		autographText= (TextView) findView(R.id.public_view_profile_autograph);
		genderText= (TextView) findView(R.id.public_view_profile_gender);
		sportsTagsLayout= (LinearLayout) findView(R.id.public_view_lltag);

		listView = (ListView) findViewById(R.id.lv_my_trends);
		refreshView = (PullToRefreshView) findViewById(R.id.pv_my_trends);
		// Hidden until a posts request returns at least one trend while the posts tab is checked.
		refreshView.setVisibility(View.GONE);
		adapter=new TrendAdapter(this,items, isSelf);
		listView.setAdapter(adapter);
		ownerActionLayout= (RelativeLayout) findViewById(R.id.public_view_follow_rl);
		ownerInfoLayout= (RelativeLayout) findViewById(R.id.public_view_profile_detail_rl);

		if(isSelf){
			ownerActionLayout.setVisibility(View.VISIBLE);
			ownerInfoLayout.setVisibility(View.VISIBLE);
		}
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
	}

	private void initListeners() {
		editButton.setOnClickListener(this);
		unfollowButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
		trendsTab.setOnClickListener(this);
		postsTab.setOnClickListener(this);
		albumTab.setOnClickListener(this);

		//我的粉丝
		fansLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(custId)){
					Intent intent=new Intent(MyUserCenterActivity.this, MyFansActivity.class);
					intent.putExtra("custid", custId);
					startActivity(intent);
				}
			}
		});
		//我的关注
		focusLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(custId)){
					Intent intent=new Intent(MyUserCenterActivity.this, MyFocusActivity.class);
					intent.putExtra("custid", custId);
					startActivity(intent);
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:   // 当屏幕滚动且用户手指离开的状态
						// Highlighting stays on during touch scrolling and flinging and turns off
						// when idle, and every change forces the adapter to redraw its rows.
						adapter.setHighlighted(true);
						adapter.notifyDataSetChanged();
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:    // 当屏幕停止滚动时
						adapter.setHighlighted(false);
						adapter.notifyDataSetChanged();
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 当用户手指在屏幕上移动且未离开
						adapter.setHighlighted(true);
						adapter.notifyDataSetChanged();
						break;
					default:
						break;
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

			}
		});
		refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Page 1 makes loadTrends clear the list on success, so a pull from the top
				// replaces the list instead of appending to it.
				pageNo=1;
				loadTrends();
			}
		});

		refreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Raised before the request; loadTrends lowers it again if the request fails, so
				// the next pull retries the same page.
				pageNo++;
				loadTrends();
			}
		});

		TextView publishButton=(TextView) findViewById(R.id.tv_publish_trend);
		// Publishing is offered only on the viewer's own page.
		if(isSelf){
			publishButton.setVisibility(View.VISIBLE);
		}else{
			publishButton.setVisibility(View.GONE);
		}
		publishButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyUserCenterActivity.this,MyPublishTrendActivity.class));
			}});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_edit_user:
				startActivity(new Intent(this, MyEditUserActivity.class));
				break;
			case R.id.btn_unfollow://取消关注
				// The request is sent only if checkLogin passes for this screen. On success the
				// edit and unfollow buttons are hidden and the other button's visibility is left
				// unchanged.
				if(CommonUtils.checkLogin(this)){
					RequestHelper.deleteLover(MyUserCenterActivity.this, custId, new ResultHandler() {
						@Override
						public void onSuccess(String result) {
							ProgressDialogUtil.showToast(MyUserCenterActivity.this, "\u5df2\u7ecf\u53d6\u6d88\u5173\u6ce8");
							editButton.setVisibility(View.GONE);
							unfollowButton.setVisibility(View.GONE);
							new DeviceReporter(MyUserCenterActivity.this,
									QSportsApplication.getCurrentUser()).a();
						}

						@Override
						public void onFailure(String result) {
							ProgressDialogUtil.showToast(MyUserCenterActivity.this,
									result);
						}

						@Override
						public void onError(String msg) {
							ProgressDialogUtil.showToast(MyUserCenterActivity.this, msg);
						}
					});
				}
				break;
			case R.id.btn_follow://关注
				if(CommonUtils.checkLogin(this)){
					// Following goes through RequestHelper.getLoverInfo with the profile's custId;
					// on success the edit and follow buttons are hidden.
					RequestHelper.getLoverInfo(MyUserCenterActivity.this, custId, new ResultHandler() {
						@Override
						public void onSuccess(String result) {
							ProgressDialogUtil.showToast(MyUserCenterActivity.this, "\u5173\u6ce8\u6210\u529f\uff01");
							editButton.setVisibility(View.GONE);
							followButton.setVisibility(View.GONE);
							new DeviceReporter(MyUserCenterActivity.this,
									QSportsApplication.getCurrentUser()).a();
						}
						@Override
						public void onFailure(String result) {
							ProgressDialogUtil.showToast(MyUserCenterActivity.this,
									result);
						}
						@Override
						public void onError(String msg) {
							ProgressDialogUtil.showToast(MyUserCenterActivity.this, msg);
						}
					});
				}
				break;
			case R.id.radio_trends:
				// Switches back to the trends layout and hides both the list and the empty view
				// without sending a request.
				refreshView.setVisibility(View.GONE);
				trendsLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				break;
			case R.id.radio_posts:
				// Each tap on the posts tab reloads from the first page.
				pageNo=1;
				loadTrends();
				break;
		}
	}

	private void loadUserInfo() {
		Map<String,String> params= CommonUtils.buildRequestParams(ServiceCodes.serviceCode6);
		params.put("cust_id", custId);
		// Every callback dismisses the progress dialog, whatever the outcome.
		HttpReqHelper.request(MyUserCenterActivity.this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode6, new HttpCallback() {
			@Override
			public void onSuccess(String result) {
				JSONArray array = ResponseParser.parseAnswerArray(result);
				if (array != null && array.length() > 0) {
					// Every element is applied in order, so if the answer holds several objects
					// the last one ends up on screen.
					for(int i=0;i<array.length();i++) {
						JSONObject userJson = new JSONObject();
						// If an element cannot be read, the empty object stays in place, and
						// applyUserInfo then runs with every optString returning an empty string.
						try {
							userJson = array.getJSONObject(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						applyUserInfo(userJson);
					}
				}
				LogUtils.logDebug("MyUserCenterActivity", "MyUserCenterActivity\u8bf7\u6c42\u6210\u529f" + user);
				ProgressDialogUtil.dismissProgress();
			}

			@Override
			public void onError(CommonEntity error) {
				LogUtils.logDebug("MyUserCenterActivity", "MyUserCenterActivity" + error.msgText);
				ProgressDialogUtil.dismissProgress();
			}

			@Override
			public void onFailure(String error) {
				LogUtils.logDebug("MyUserCenterActivity", "MyUserCenterActivity" + error);
				ProgressDialogUtil.dismissProgress();
			}
		});
	}

	protected void applyUserInfo(JSONObject userJson){
		// The viewer's own data updates the shared current-user object in place, makes it current
		// again and saves it to UserCache; another user's data goes into a new User that replaces
		// the field.
		if(isSelf){
			user.setBirthday(userJson.optString("birthday"));
			user.setPhotokey(userJson.optString("photokey"));
			user.setThirdphotokey(userJson.optString("thirdphotokey"));
			user.setThirdaccount(userJson.optString("thirdaccount"));
			user.setAccounttype(userJson.optString("accounttype"));
			user.setRegion_name(userJson.optString("region_name"));
			user.setAutograph(userJson.optString("autograph"));
			user.setBackgroundphoto(userJson.optString("backgroundphoto"));
			String corporation_name=userJson.optString("corporation_name");
			// Comma-separated server fields become arrays; an empty string splits into one empty
			// element, which the sports tag loop skips.
			user.setCorporation_name(corporation_name.split(","));
			user.setGender(userJson.optString("gender"));
			user.setRegion_code(userJson.optString("region_code"));
			String shop_name=userJson.optString("shop_name");
			user.setShop_name(shop_name.split(","));
			String sports_type = userJson.optString("sports_type");
			user.setSports_type(sports_type.split(","));
			user.setTotalpoints(userJson.optDouble("totalpoints"));
			user.setFollow_count(userJson.optString("mylover"));
			user.setFans_count(userJson.optString("myfollowers"));
			user.setName(userJson.optString("name"));
			user.setAge(userJson.optString("age"));
			user.setCust_id(userJson.optString("cust_id"));
			user.setCust_opendate(userJson.optString("cust_opendate"));
			user.setMobile(userJson.optString("mobile"));
			QSportsApplication.setCurrentUser(user);
			new UserCache(this).saveUser(user);
		}else{
			user=new User();
			user.setBirthday(userJson.optString("birthday"));
			user.setPhotokey(userJson.optString("photokey"));
			user.setThirdphotokey(userJson.optString("thirdphotokey"));
			user.setThirdaccount(userJson.optString("thirdaccount"));
			user.setAccounttype(userJson.optString("accounttype"));
			user.setRegion_name(userJson.optString("region_name"));
			user.setAutograph(userJson.optString("autograph"));
			user.setBackgroundphoto(userJson.optString("backgroundphoto"));
			String corporation_name=userJson.optString("corporation_name");
			user.setCorporation_name(corporation_name.split(","));
			user.setGender(userJson.optString("gender"));
			user.setRegion_code(userJson.optString("region_code"));
			String shop_name=userJson.optString("shop_name");
			user.setShop_name(shop_name.split(","));
			String sports_type = userJson.optString("sports_type");
			user.setSports_type(sports_type.split(","));
			user.setTotalpoints(userJson.optDouble("totalpoints"));
			user.setFollow_count(userJson.optString("mylover"));
			user.setFans_count(userJson.optString("myfollowers"));
			user.setName(userJson.optString("name"));
			user.setAge(userJson.optString("age"));
			user.setCust_id(userJson.optString("cust_id"));
			user.setCust_opendate(userJson.optString("cust_opendate"));
			user.setMobile(userJson.optString("mobile"));
		}
		// Avatar priority is the app's own photokey, then the third-party photo, then the default
		// drawable.
		if(user.getPhotokey() != null && !user.getPhotokey().equals("")) {
			CommonUtils.displayImage2(user.getPhotokey(), avatarView, 1);
		}else if( user.getThirdphotokey()!=null && !"".equals(user.getThirdphotokey())){
			CommonUtils.displayImageRaw(user.getThirdphotokey(), avatarView, 1);
		}else{
			avatarView.setImageResource(R.drawable.my_main_login);
		}
		regionText.setText(user.getRegion_name());
		autographText.setText(user.getAutograph());
		if(user.getBackgroundphoto() != null && !user.getBackgroundphoto().equals("")) {
			CommonUtils.displayImageWithFlag(user.getBackgroundphoto(), backgroundView, 1,true);
		}else{
			backgroundView.setImageResource(R.drawable.bg);
		}
		// Only "1" selects the first label; any other value, including the empty string from a
		// missing field, selects the second.
		if(user.getGender().equals("1")){
			genderText.setText("\u7537");
		}else{
			genderText.setText("\u5973");
		}

		nameText.setText(user.getName());

		// A missing, empty or "0" age leaves the age text blank.
		if(user.getAge()==null || user.getAge().equals("") || "0".equals(user.getAge())){
			this.ageText.setText("");
		}else{
			this.ageText.setText(user.getAge());
		}
		String shopNames="";
		for(int i=0;i<user.getShop_name().length;i++){
			shopNames+=user.getShop_name()[i];
			if(i!=user.getShop_name().length-1){
				shopNames+="\uff0c";
			}
		}
		int len=user.getSports_type().length;
		// Old tags are removed first, because each resume applies the profile again and would
		// otherwise add duplicate tags.
		sportsTagsLayout.removeAllViews();
		for(int i=0;i < len;i++){
			if(user!=null && user.getSports_type()[i]!=null && !"".equals(user.getSports_type()[i])){
				// Each non-empty entry must be an integer dictionary code; for example "2,5"
				// produces two tags, looked up by codes 2 and 5.
				String itemValue =CommonUtils.getDictionaryItem(Integer.parseInt(user.getSports_type()[i]), "sports_type");
				sportsTagsLayout.addView(new FavRelativeLayout(this,itemValue,false));
			}
		}

		// Fans come from "myfollowers" and follow counts from "mylover".
		fansCountText.setText(user.getFans_count());
		followCountText.setText(user.getFollow_count());
	}
	/**
	 * Set from the relation query: true when the server reports the viewer already follows this
	 * profile.
	 */
	protected boolean isFans;
	private void loadFollowState() {
		// Only the first answer element is read. Failures and errors change nothing, so the
		// buttons keep their layout visibility.
		SportsApi.queryRelation(this, custId, new RequestCallback() {
			@Override
			public void onSuccess(String result) {
				JSONArray array = ResponseParser.parseAnswerArray(result);
				if (array != null && array.length() > 0) {
					try {
						JSONObject relation=(JSONObject) array.get(0);
						// When "fans" is "1" only the unfollow button stays visible; any other
						// value leaves only the follow button.
						if("1".equals(relation.optString("fans"))){
							isFans=true;
							editButton.setVisibility(View.GONE);
							followButton.setVisibility(View.GONE);
						}else{
							isFans=false;
							editButton.setVisibility(View.GONE);
							unfollowButton.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(String result) {
			}

			@Override
			public void onError(String msg) {
			}
		});

	}

	final void loadTrends() {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode114);
		// The page number and the fixed size of 10 are sent as strings along with the profile's
		// cust_id.
		params.put("pageno", pageNo + "");
		params.put("pagecount", pageSize + "");
		params.put("cust_id", custId);
		HttpReqHelper.request(this, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode114, new HttpCallback() {
					@Override
					public void onSuccess(String result) {
						// The list is cleared only on success and only for page 1, so a failed
						// refresh keeps the old list on screen.
						resetListIfFirstPage();
						adapter.resetAgreeDeltas();
						JSONArray array = ResponseParser
								.parseAnswerArray(result);
						if (array != null && array.length() > 0) {
							// The list view is revealed only if the posts tab is still checked
							// when the answer arrives, so a late answer does not cover the trends
							// layout.
							if(postsTab.isChecked()){
								emptyLayout.setVisibility(View.GONE);
								refreshView.setVisibility(View.VISIBLE);
							}
							for (int i = 0; i < array.length(); i++) {
								// Each element is parsed on its own; one that fails to parse is
								// skipped and the rest are still added.
								Gson gson = new Gson();
								try {
									Resp7101802 trend =gson.fromJson(array.get(i).toString(), Resp7101802.class);
									// Each trend is stamped with the name and photo of the
									// loaded profile user once that profile is loaded; until
									// then the server's cust_name and photokey are kept.
									if(user!=null && (isSelf || user!=QSportsApplication.getCurrentUser())){
										trend.setCust_name(user.getName());
										trend.setPhotokey(user.getPhotokey());
									}
									items.add(trend);

								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}else {
							// The empty view appears only when nothing has been loaded at all. For
							// example, if page 3 returns nothing after 20 items, the list stays as
							// it is.
							if(items.size() == 0){
								if(postsTab.isChecked()){
									emptyLayout.setVisibility(View.VISIBLE);
									refreshView.setVisibility(View.GONE);
								}
							}
						}

						adapter.notifyDataSetChanged();

						LogUtils.logDebug("MyUserCenterActivity",
								"MyUserCenterActivity\u8bf7\u6c42\u6210\u529f" + items.toString());
						ProgressDialogUtil.dismissProgress();
						// Called on success, error and failure alike, so the refresh view is
						// handled the same way whatever the request's outcome.
						CommonUtils.refreshDelayed(refreshView);
					}

					@Override
					public void onError(CommonEntity error) {
						LogUtils.logDebug("MyUserCenterActivity",
								"MyUserCenterActivity" + error.msgText);
						// Undoes the footer's increment so the same page is requested next time;
						// it never goes below 1.
						if (pageNo > 1) {
							pageNo--;
						}
						ProgressDialogUtil.dismissProgress();
						CommonUtils.refreshDelayed(refreshView);
					}

					@Override
					public void onFailure(String error) {
						LogUtils.logDebug("MyUserCenterActivity",
								"MyUserCenterActivity" + error);
						if (pageNo > 1) {
							pageNo--;
						}
						ProgressDialogUtil.dismissProgress();
						CommonUtils.refreshDelayed(refreshView);
					}
				});
	}

	final void resetListIfFirstPage() {
		if (pageNo == 1)
			items.clear();
	}


}
