/*
 * Sends requests to the sports server. Each method starts from the common parameters that
 * buildRequestParams gives for a service code, adds its own fields, converts the map to JSON and
 * passes it to HttpReqHelper.request. The callback is a RequestHelper$N built from the caller's
 * handler and any state that callback needs. Several methods read the current user's customer id
 * or the current region from QSportsApplication at call time, so these must be set before calling.
 * The only state kept here is the static rewardDialog, which operateFavourite replaces before each
 * request. Every method returns before the response arrives, and results come back only through
 * the callbacks.
 */
package com.evmetix.szsports.util;

import android.content.Context;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.entities.Resp7201501;
import com.evmetix.szsports.entities.Reward7301207;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.widget.InviteRewardDialog;
import network.HttpReqHelper;
import network.ServiceCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 调用体育服务端的操作,只含回调做了 SportsApi 同名方法所缺之事的那些(其余请求走 SportsApi);
 * 回调(RequestHelper$N)解析应答并更新应用状态:收藏表、账户余额、服务端地址表、奖励对话框
 */
public class RequestHelper {
	/** 奖励对话框,operateFavourite 发请求前创建,RequestHelper$38 填充并显示 */
	public static InviteRewardDialog rewardDialog;

	/** 点赞 */
	public static void signAgreement(Context context, String custId,
			String agreeType, String agreeId, String agreeTime,
			String remark, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The common parameters are copied in first, so a field put below replaces a common one
		// that has the same key.
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode70));
		params.put("cust_id", custId);
		params.put("agreetype", agreeType);
		params.put("agreeid", agreeId);
		params.put("agreetime", agreeTime);
		params.put("remark", remark);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode70, new RequestHelper$1(handler));
	}

	/** 查询所有点评信息 */
	public static void loadComments(Context context, String objType,
			String objId, String pageNo, String pageCount, ResultHandler handler) {
		// Every value here is a string, so the String-valued map from buildRequestParams is filled
		// directly.
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode80);
		params.put("objtype", objType);
		params.put("objid", objId);
		params.put("pageno", pageNo);
		params.put("pagecount", pageCount);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode80, new RequestHelper$2(handler));
	}

	/** 通过场馆名称查询场馆列表 */
	public static void searchStadiums(Context context, String textname,
			int pageno, int pagecount, StadiumCallback callback) {
		// An Object-valued map lets the radius, coordinates and page fields go in as numbers
		// rather than strings.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode16));
		// The radius is fixed at 100000 whatever the caller passes. The search is centred on the
		// coordinates of the current region.
		params.put("radius", 100000);
		// The region holds its coordinates as strings. Double.parseDouble throws
		// NumberFormatException for non-numeric text and NullPointerException for null, and in
		// either case no request is sent.
		params.put("lng", Double.parseDouble(QSportsApplication.getInstance()
				.getCurrentRegion().getLongitude()));
		params.put("lat", Double.parseDouble(QSportsApplication.getInstance()
				.getCurrentRegion().getLatitude()));
		params.put("name", textname);
		params.put("pageno", pageno);
		params.put("pagecount", pagecount);
		params.put("region_code", QSportsApplication.getInstance()
				.getCurrentRegion().getRegion_code());
		// Each call gives the callback a new empty list, so separate searches never share a result
		// list.
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode16,
				new RequestHelper$3(new ArrayList<StadiumEntity>(), callback));
	}

	/** 查询场馆项目信息 */
	public static void queryStadiumSports(Context context, String custId,
			String stadiumCustId, String sportsType, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode28));
		// Both customer ids come from the caller here, not from the current user.
		params.put("cust_id", custId);
		params.put("stadium_cust_id", stadiumCustId);
		params.put("sports_type", sportsType);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode28, new RequestHelper$7(handler));
	}

	/** 查询服务端参数表,更新各个地址(UrlConfig) */
	public static void queryOssConfig(Context context) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode108));
		// param_code selects the oss group, and param_name_en is sent as an empty string rather
		// than left out.
		params.put("param_code", "oss");
		params.put("param_name_en", "");
		// The callback is built with no arguments, so this request reports back to no caller.
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode108, new RequestHelper$9());
	}

	/** 添加我的收藏,成功后记入收藏表 */
	public static void addCollection(Context context, String collectId,
			String collectType, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode8));
		// The customer id always comes from the current user, never from a parameter.
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("collecttype", collectType);
		params.put("collect_id", collectId);
		params.put("remark", collectId);
		// The callback receives the context as well as the handler.
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode8, new RequestHelper$10(context, handler));
	}

	/** 查询OSS空间中资源的外链 */
	public static void queryFileUrl(Context context, String objectId,
			String fileType, ResultHandler handler) {
		Map<String, String> map = CommonUtils.buildRequestParams(ServiceCodes.serviceCode94);
		map.put("filetype", fileType);
		map.put("object_id", objectId);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(map),
				ServiceCodes.serviceCode94, new RequestHelper$11(handler));
	}

	/** 获取账户信息,更新当前用户的账户和余额 */
	public static void queryAccount(Context context, ResultHandler handler) {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode12);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode12, new RequestHelper$17(handler));
	}

	/** 查询某类账户,更新当前用户的账户和余额 */
	public static void queryAssetsByType(Context context, ResultHandler handler, String assetsType) {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode12);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		// This uses the same service code and customer id as queryAccount; assets_type narrows the
		// query.
		params.put("assets_type", assetsType);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode12,
				new RequestHelper$19(handler, new HashMap<String, Resp7201501>()));
	}

	/** 删除收藏(id为收藏记录id),成功后移出收藏表 */
	public static void deleteCollection(Context context, String id, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode9));
		params.put("id", id);
		// The callback receives the same record id, together with the context.
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode9, new RequestHelper$21(handler, id, context));
	}

	/** 提交会员卡订单 */
	public static void submitMembercardOrder(Context context, String custId,
			String shopCode, String buyNum, String payAmt, String membercardId,
			ResultHandler handler) {
		// The progress dialog is shown before the parameters are built and the request is sent.
		// Nothing in this method dismisses it.
		ProgressDialogUtil.showProgress(context, "努力加载中...", true);
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode112));
		params.put("cust_id", custId);
		params.put("shop_code", shopCode);
		// buy_num and payamt are sent exactly as the caller gives them, with no check or
		// formatting here.
		params.put("buy_num", buyNum);
		params.put("payamt", payAmt);
		params.put("membercard_id", membercardId);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode112, new RequestHelper$24(handler));
	}

	/** 查询账户资产,更新当前用户的人民币资产 */
	public static void queryAssetRecordsByAccount(Context context,
			String securityAccountCode, String assetsType, String assetsState,
			ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode13));
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("security_account_code", securityAccountCode);
		params.put("assets_type", assetsType);
		params.put("assets_state", assetsState);
		// Only the first page, holding at most 100 records, is requested, however many the account
		// has.
		params.put("pageno", 1);
		params.put("pagecount", 100);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode13, new RequestHelper$27(handler));
	}

	/** 查询我的收藏,记入收藏表并广播 query_fav_success */
	public static void queryCollections(Context context, String collectType) {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode7);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("collecttype", collectType);
		// There is no handler, so results reach only the callback that is built with the context.
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode7, new RequestHelper$31(context));
	}

	/** 关注 */
	public static void getLoverInfo(Context context, String loverCustId, ResultHandler handler) {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode71);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("lover_cust_id", loverCustId);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode71, new RequestHelper$36(handler));
	}

	/** 取消关注 */
	public static void deleteLover(Context context, String loverCustId, ResultHandler handler) {
		// This sends the same two fields as getLoverInfo; only the service code and the callback
		// differ.
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode72);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("lover_cust_id", loverCustId);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode72, new RequestHelper$37(handler));
	}

	/**
	 * 操作(分享、支付、注册等)后查询奖励;有奖励时显示奖励对话框 rewardDialog
	 */
	public static void operateFavourite(Context context, String objectId,
			String operateType, String scenesFor, ResultHandler handler) {
		// Every call replaces the shared static dialog with one built on this call's context. This
		// happens before the request is sent, so the dialog already exists when the response is
		// handled.
		rewardDialog = new InviteRewardDialog(context);
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode158));
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("object_id", objectId);
		params.put("operate_type", operateType);
		params.put("scenes_for", scenesFor);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode158,
				new RequestHelper$38(handler, new ArrayList<Reward7301207>()));
	}

	/**
	 * Builds the parameters shared by both comment submissions under serviceCode76. The commented
	 * object is named by objType and objId, and the author is always the current user.
	 */
	private static Map<String, String> commentParams(String objType, String objId,
			String score, String content, int photoNum, String photoUrl) {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode76);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("objtype", objType);
		params.put("objid", objId);
		params.put("score", score);
		params.put("content", content);
		// Concatenating with an empty string turns the int into text, because this map holds only
		// strings. For example, photoNum 3 becomes "3".
		params.put("photonum", photoNum + "");
		params.put("photo_url", photoUrl);
		return params;
	}

	/** 提交点评 */
	public static void submitComment(Context context, String objType,
			String objId, String score, String content, int photoNum,
			String photoUrl, ResultHandler handler) {
		Map<String, String> params = commentParams(objType, objId, score, content, photoNum, photoUrl);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode76, new RequestHelper$44(handler));
	}

	/** 提交订单点评 */
	public static void submitOrderComment(Context context, String objType,
			String objId, String score, String content, int photoNum,
			String photoUrl, String orderId, ResultHandler handler) {
		Map<String, String> params = commentParams(objType, objId, score, content, photoNum, photoUrl);
		// An order comment uses the same service code and base fields as a plain comment, with
		// orderid added after them.
		params.put("orderid", orderId);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode76, new RequestHelper$47(handler));
	}
}
