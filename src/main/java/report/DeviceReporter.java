/*
 * Refreshes server data for the logged-in user, and each refresh method does nothing unless a user
 * with a non-empty customer id was given. init, upload and register delegate to RequestHelper
 * queries, and init and register pass LogHandler, which only logs the outcome. report sends its
 * own request for follow and fan counts, writes them into the application's current user, saves
 * that user with UserCache and broadcasts QUERY_FOLLOWER_SUCCESSFUL. a repeats report.
 */
package report;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.entities.User;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.util.ResultHandler;

import java.util.Map;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;
import storage.UserCache;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录用户的数据刷新:账户余额、人民币资产、收藏、关注数和粉丝数;
 * 资料刷新后广播 QUERY_FOLLOWER_SUCCESSFUL,"我的"页面据此更新
 */
public class DeviceReporter {
	private static final String TAG = "DeviceReporter";

	protected final Context context;
	protected final User user;

	public DeviceReporter(Context context, User user) {
		this.context = context;
		this.user = user;
	}

	private boolean hasUser() {
		// A missing user and an empty customer id both count as no user.
		return user != null && !TextUtils.isEmpty(user.getCust_id());
	}

	/**
	 * 刷新账户和余额
	 */
	public void init() {
		if (hasUser()) {
			RequestHelper.queryAccount(context, new LogHandler("queryAccount"));
		}
	}

	/**
	 * 刷新关注数、粉丝数,然后广播
	 */
	public void report() {
		if (!hasUser()) {
			return;
		}
		// The request starts from the common parameters for service code 6 and adds the customer
		// id.
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode6);
		params.put("cust_id", user.getCust_id());
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode6, new HttpCallback() {

					@Override
					public void onSuccess(String result) {
						JSONArray array = ResponseParser.parseAnswerArray(result);
						// A missing or empty answer array leaves the stored user unchanged and
						// sends no broadcast.
						if (array == null || array.length() == 0) {
							return;
						}
						JSONObject json = array.optJSONObject(0);
						if (json == null) {
							return;
						}
						// The counts go into the application's current user, not the user given to
						// the constructor, and that same object is saved.
						User current = QSportsApplication.getCurrentUser();
						current.setFollow_count(json.optString("mylover"));
						current.setFans_count(json.optString("myfollowers"));
						new UserCache(context).saveUser(current);
						// Sent only after a successful parse and save; errors and failures are
						// only logged.
						context.sendBroadcast(new Intent("QUERY_FOLLOWER_SUCCESSFUL"));
					}

					@Override
					public void onError(CommonEntity error) {
						LogUtils.logDebug(TAG, "report " + error.msgText);
					}

					@Override
					public void onFailure(String error) {
						LogUtils.logDebug(TAG, "report " + error);
					}
				});
	}

	/**
	 * 刷新收藏表
	 */
	public void upload() {
		if (hasUser()) {
			// No result handler is passed here.
			RequestHelper.queryCollections(context, "1");
		}
	}

	/**
	 * 刷新人民币资产(支付时用到其账户编码)
	 */
	public void register(Context context, String securityAccountCode,
			String assetsType, String assetsState) {
		if (hasUser()) {
			// Uses the context passed as an argument, not the one stored in this object.
			RequestHelper.queryAssetRecordsByAccount(context, securityAccountCode,
					assetsType, assetsState, new LogHandler("queryAssetRecordsByAccount"));
		}
	}

	/**
	 * 关注或取消关注之后刷新
	 */
	public void a() {
		// Same as report, including the user check.
		report();
	}

	/**
	 * 只记录结果;用户数据由 RequestHelper 的回调更新
	 */
	static class LogHandler implements ResultHandler {
		private final String name;

		LogHandler(String name) {
			this.name = name;
		}

		@Override
		public void onSuccess(String result) {
			LogUtils.logDebug(TAG, name + " success");
		}

		@Override
		public void onFailure(String errorMessage) {
			LogUtils.logDebug(TAG, name + " " + errorMessage);
		}

		@Override
		public void onError(String errorMessage) {
			// Failures and errors are logged alike, prefixed with the query name.
			LogUtils.logDebug(TAG, name + " " + errorMessage);
		}
	}
}
