package com.evmetix.szsports.util;

import android.content.Context;
import android.text.TextUtils;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.entities.Resp7201501;
import com.evmetix.szsports.entities.Reward7301207;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.widget.InviteRewardDialog;
import network.HttpReqHelper;
import network.ServiceCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调用体育服务端的操作;回调(RequestHelper$1..$47)解析应答并更新应用状态:
 * 收藏表、账户余额、服务端地址表、奖励对话框
 */
public class RequestHelper {
	/** 奖励对话框,operateFavourite 发请求前创建,RequestHelper$38 填充并显示 */
	public static InviteRewardDialog rewardDialog;

	/** 点赞 */
	public static void signAgreement(Context mContext, String custId,
			String agreeType, String agreeId, String agreeTime,
			String remark, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode70));
		params.put("cust_id", custId);
		params.put("agreetype", agreeType);
		params.put("agreeid", agreeId);
		params.put("agreetime", agreeTime);
		params.put("remark", remark);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode70, new RequestHelper$1(handler));
	}

	/** 查询所有点评信息 */
	public static void loadComments(Context mContext, String objType,
			String objId, String pageNo, String pageCount, ResultHandler handler) {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode80);
		params.put("objtype", objType);
		params.put("objid", objId);
		params.put("pageno", pageNo);
		params.put("pagecount", pageCount);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode80, new RequestHelper$2(handler));
	}

	/** 通过场馆名称查询场馆列表 */
	public static void searchStadiums(Context mContext, String textname,
			int pageno, int pagecount, StadiumCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode16));
		params.put("radius", 100000);
		params.put("lng", Double.parseDouble(QSportsApplication.getInstance()
				.getCurrentRegion().getLongitude()));
		params.put("lat", Double.parseDouble(QSportsApplication.getInstance()
				.getCurrentRegion().getLatitude()));
		params.put("name", textname);
		params.put("pageno", pageno);
		params.put("pagecount", pagecount);
		params.put("region_code", QSportsApplication.getInstance()
				.getCurrentRegion().getRegion_code());
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode16,
				new RequestHelper$3(new ArrayList<StadiumEntity>(), callback));
	}

	/** 参数名升序排列后拼接,再做md5签名 */
	private static String paySign(Map<String, String> params, List<String> paramNames) {
		Collections.sort(paramNames);
		StringBuffer sb = new StringBuffer();
		for (String str : paramNames) {
			sb.append(str);
			sb.append("=");
			sb.append(params.get(str));
			sb.append("&");
		}
		sb.append("key=YOUR_PAY_SIGN_KEY");
		return CommonUtils.md5(sb.toString());
	}

	/** 交易密码支付 */
	public static void submitPayment(Context mContext, String orderId,
			String digestCode, String payCodeNum, List<String> payCodes,
			ResultHandler handler) {
		List<String> paramNames = new ArrayList<String>();
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode30);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		paramNames.add("cust_id");
		params.put("security_account_code", QSportsApplication.getCurrentUser()
				.getRMBAssets().getSecurity_account_code());
		paramNames.add("security_account_code");
		params.put("order_id", orderId);
		paramNames.add("order_id");
		params.put("digest_code", digestCode);
		paramNames.add("digest_code");
		params.put("pay_code_num", payCodeNum);
		paramNames.add("pay_code_num");
		for (int i = 0; i < payCodes.size(); i++) {
			params.put("pay_code_" + i, payCodes.get(i));
		}
		params.put("key", paySign(params, paramNames));
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode30, new RequestHelper$4(handler));
	}

	/** 商城支付 */
	public static void submitShopPayment(Context mContext, String orderId,
			String shopCode, String payCodeNum, List<String> payCodes,
			ResultHandler handler) {
		List<String> paramNames = new ArrayList<String>();
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode31);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		paramNames.add("cust_id");
		params.put("shop_code", shopCode);
		paramNames.add("shop_code");
		params.put("order_id", orderId);
		paramNames.add("order_id");
		params.put("pay_code_num", payCodeNum);
		for (int i = 0; i < payCodes.size(); i++) {
			params.put("pay_code_" + i, payCodes.get(i));
		}
		params.put("key", paySign(params, paramNames));
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode31, new RequestHelper$5(handler));
	}

	/** 注册推送 */
	public static void registerPush(Context mContext, String regionCode, String deviceId) {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode89);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("region_code", regionCode);
		params.put("push_android_deviceid", deviceId);
		params.put("push_android_userid", CommonUtils.getDeviceId2());
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode89, new RequestHelper$6());
	}

	/** 查询场馆项目信息 */
	public static void queryStadiumSports(Context mContext, String custId,
			String stadiumCustId, String sportsType, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode28));
		params.put("cust_id", custId);
		params.put("stadium_cust_id", stadiumCustId);
		params.put("sports_type", sportsType);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode28, new RequestHelper$7(handler));
	}

	/** 查询当前用户与custIdB用户间的关系 */
	public static void queryRelation(Context mContext, String custIdB, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode106));
		params.put("cust_id_a", QSportsApplication.getCurrentUser().getCust_id());
		params.put("cust_id_b", custIdB);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode106, new RequestHelper$8(handler));
	}

	/** 查询服务端参数表,更新各个地址(UrlConfig) */
	public static void queryOssConfig(Context mContext) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode108));
		params.put("param_code", "oss");
		params.put("param_name_en", "");
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode108, new RequestHelper$9());
	}

	/** 添加我的收藏,成功后记入收藏表 */
	public static void addCollection(Context mContext, String collectId,
			String collectType, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode8));
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("collecttype", collectType);
		params.put("collect_id", collectId);
		params.put("remark", collectId);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode8, new RequestHelper$10(mContext, handler));
	}

	/** 查询OSS空间中资源的外链 */
	public static void queryFileUrl(Context mContext, String objectId,
			String fileType, ResultHandler handler) {
		Map<String, String> map = CommonUtils.buildRequestParams(ServiceCodes.serviceCode94);
		map.put("filetype", fileType);
		map.put("object_id", objectId);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(map),
				ServiceCodes.serviceCode94, new RequestHelper$11(handler));
	}

	/** 版本查看更新 */
	public static void checkVersion(Context mContext, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode113));
		params.put("platform_type", "1");
		params.put("version_num", "" + Integer.valueOf(mContext.getString(2131427414)));
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode113, new RequestHelper$12(handler));
	}

	/** 查询会员卡信息 */
	public static void queryMembercardInfo(Context mContext, String shopCode,
			String membercardType, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode110));
		params.put("shop_code", shopCode);
		params.put("membercard_type", membercardType);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode110, new RequestHelper$13(handler));
	}

	/** 购买会员卡 */
	public static void buyMembercard(Context mContext, String custId,
			String membercardId, String membercardType, String buyNum,
			String shopCode, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode111));
		params.put("cust_id", custId);
		params.put("membercard_id", membercardId);
		params.put("membercard_type", membercardType);
		params.put("buynum", buyNum);
		params.put("shop_code", shopCode);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode111, new RequestHelper$14(handler));
	}

	private static Map<String, Object> advParams(String regionCode, String advType) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode117));
		params.put("region_code", regionCode);
		params.put("adv_type", advType);
		params.put("adv_position", "0");
		params.put("delflag", "1");
		params.put("pageno", "1");
		params.put("pagecount", "100");
		return params;
	}

	/** 查询广告列表 */
	public static void queryAdvertisements(Context mContext, String regionCode,
			String advType, ResultHandler handler) {
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(advParams(regionCode, advType)),
				ServiceCodes.serviceCode117, new RequestHelper$15(handler));
	}

	/** 查询Banner */
	public static void queryBanners(Context mContext, String regionCode,
			String advType, ResultHandler handler) {
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(advParams(regionCode, advType)),
				ServiceCodes.serviceCode117, new RequestHelper$16(handler));
	}

	/** 获取账户信息,更新当前用户的账户和余额 */
	public static void queryAccount(Context mContext, ResultHandler handler) {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode12);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode12, new RequestHelper$17(handler));
	}

	/** 查询资产,通过assets_type进行查询 */
	public static void queryAssets(Context mContext, int pageNo, int pageCount,
			int assetsType, ResultHandler handler) {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode13);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("pageno", pageNo + "");
		params.put("pagecount", pageCount + "");
		params.put("assets_type", assetsType + "");
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode13, new RequestHelper$18(handler));
	}

	/** 查询某类账户,更新当前用户的账户和余额 */
	public static void queryAssetsByType(Context mContext, ResultHandler handler, String assetsType) {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode12);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("assets_type", assetsType);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode12,
				new RequestHelper$19(handler, new HashMap<String, Resp7201501>()));
	}

	/** 查询保证金 */
	public static void queryDeposits(Context mContext, int pageNo, int pageCount, ResultHandler handler) {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode13);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("pageno", pageNo + "");
		params.put("pagecount", pageCount + "");
		params.put("assets_type", "12");
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode13, new RequestHelper$20(handler));
	}

	/** 删除收藏(id为收藏记录id),成功后移出收藏表 */
	public static void deleteCollection(Context mContext, String id, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode9));
		params.put("id", id);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode9, new RequestHelper$21(handler, id, mContext));
	}

	/** 查询场馆详情 */
	public static void queryStadiumDetail(Context mContext, String stadiumId,
			String custId, ResultHandler handler) {
		ProgressDialogUtil.showProgress(mContext, "正在查询场馆详情", true);
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode21));
		params.put("id", stadiumId);
		params.put("cust_id", custId);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode21, new RequestHelper$22(handler));
	}

	/** 搜索场馆 */
	public static void searchStadiumList(Context mContext, String lng, String lat,
			String sportsType, String textname, int regionCode, int pageno,
			int pagecount, ResultHandler handler) {
		ProgressDialogUtil.showProgress(mContext, "努力加载中...", true);
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode17));
		params.put("radius", 5500000);
		params.put("lng", lng);
		params.put("lat", lat);
		params.put("sports_type", sportsType);
		params.put("region_code", regionCode);
		params.put("pageno", pageno);
		params.put("pagecount", pagecount);
		params.put("textname", textname);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode17, new RequestHelper$23(handler));
	}

	/** 提交会员卡订单 */
	public static void submitMembercardOrder(Context mContext, String custId,
			String shopCode, String buyNum, String payAmt, String membercardId,
			ResultHandler handler) {
		ProgressDialogUtil.showProgress(mContext, "努力加载中...", true);
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode112));
		params.put("cust_id", custId);
		params.put("shop_code", shopCode);
		params.put("buy_num", buyNum);
		params.put("payamt", payAmt);
		params.put("membercard_id", membercardId);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode112, new RequestHelper$24(handler));
	}

	/** 查询免费预订次数 */
	public static void queryStadiumPrice(Context mContext, String custId,
			String stadiumCustId, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode29));
		params.put("cust_id", custId);
		params.put("stadium_cust_id", stadiumCustId);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode29, new RequestHelper$25(handler));
	}

	/** 查询资产流水 */
	public static void queryAssetRecords(Context mContext, String assetsType,
			String assetsState, int pageNo, int pageCount, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode125));
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("assets_type", assetsType);
		params.put("assets_state", assetsState);
		params.put("pageno", pageNo);
		params.put("pagecount", pageCount);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode125, new RequestHelper$26(handler));
	}

	/** 查询账户资产,更新当前用户的人民币资产 */
	public static void queryAssetRecordsByAccount(Context mContext,
			String securityAccountCode, String assetsType, String assetsState,
			ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode13));
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("security_account_code", securityAccountCode);
		params.put("assets_type", assetsType);
		params.put("assets_state", assetsState);
		params.put("pageno", 1);
		params.put("pagecount", 100);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode13, new RequestHelper$27(handler));
	}

	/** 查询商店信息 */
	public static void queryShopInfo(Context mContext, String shopCode, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode14));
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("shop_code", shopCode);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode14, new RequestHelper$28(handler));
	}

	/** 查询资产消费 */
	public static void queryAssetsConsume(Context mContext, String custId,
			String commProvider, String assetsType, String regionCode,
			String sportsType, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode132));
		params.put("cust_id", custId);
		params.put("commprovider", commProvider);
		params.put("assets_type", assetsType);
		params.put("region_code", regionCode);
		params.put("assets_conssubject", 1);
		params.put("sports_type", sportsType);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode132, new RequestHelper$29(handler));
	}

	/** 查询时间表 */
	public static void queryShopTimetable(Context mContext, String custId,
			String shopCode, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode134));
		params.put("cust_id", custId);
		params.put("shop_code", shopCode);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode134, new RequestHelper$30(handler));
	}

	/** 查询我的收藏,记入收藏表并广播 query_fav_success */
	public static void queryCollections(Context mContext, String collectType) {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode7);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("collecttype", collectType);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode7, new RequestHelper$31(mContext));
	}

	/** 获取明细信息 */
	public static void queryAssetDetail(Context mContext, String assetsId, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode135));
		params.put("assets_id", assetsId);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode135, new RequestHelper$32(handler));
	}

	/** 查询优惠券信息 */
	public static void queryCoupons(Context mContext, int pageNo, int pageCount, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode138));
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("assets_type", "20");
		params.put("pageno", pageNo);
		params.put("pagecount", pageCount);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode138, new RequestHelper$33(handler));
	}

	/** 查询不同类型的资产 */
	public static void queryAssetsByTypeCode(Context mContext, int pageNo,
			int pageCount, int assetsType, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode138));
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("assets_type", assetsType + "");
		params.put("pageno", pageNo);
		params.put("pagecount", pageCount);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode138, new RequestHelper$34(handler));
	}

	/** 查询礼包 */
	public static void queryGiftPack(Context mContext, String giftpacksId, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode139));
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("giftpacks_id", giftpacksId);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode139, new RequestHelper$35(handler));
	}

	/** 关注 */
	public static void getLoverInfo(Context mContext, String loverCustId, ResultHandler handler) {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode71);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("lover_cust_id", loverCustId);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode71, new RequestHelper$36(handler));
	}

	/** 取消关注 */
	public static void deleteLover(Context mContext, String loverCustId, ResultHandler handler) {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode72);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("lover_cust_id", loverCustId);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode72, new RequestHelper$37(handler));
	}

	/**
	 * 操作(分享、支付、注册等)后查询奖励;有奖励时显示奖励对话框 rewardDialog
	 */
	public static void operateFavourite(Context mContext, String objectId,
			String operateType, String scenesFor, ResultHandler handler) {
		rewardDialog = new InviteRewardDialog(mContext);
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode158));
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("object_id", objectId);
		params.put("operate_type", operateType);
		params.put("scenes_for", scenesFor);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode158,
				new RequestHelper$38(handler, new ArrayList<Reward7301207>()));
	}

	/** 查询第三方账号 */
	public static void queryThirdAccount(Context mContext, String accountType,
			String thirdAccount, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode41));
		params.put("accounttype", accountType);
		params.put("thirdaccount", thirdAccount);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode41, new RequestHelper$39(handler));
	}

	/** 绑定第三方账号 */
	public static void bindThirdAccount(Context mContext, String accountType,
			String thirdAccount, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode162));
		params.put("accounttype", accountType);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("thirdaccount", thirdAccount);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode162, new RequestHelper$40(handler));
	}

	/** 注册 */
	public static void registerAccount(Context mContext, String mobileNo,
			String dataValid, String checkToken, String datas, String accountType,
			String thirdAccount, String promoteKey, String thirdNickname,
			ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode42));
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("mobileno", mobileNo);
		params.put("datavalid", dataValid);
		params.put("checktoken", checkToken);
		params.put("datas", datas);
		if (!TextUtils.isEmpty(accountType) && !TextUtils.isEmpty(thirdAccount)) {
			params.put("accounttype", accountType);
			params.put("thirdaccount", thirdAccount);
		}
		if (!TextUtils.isEmpty(promoteKey)) {
			params.put("promotekey", promoteKey);
		}
		if (!TextUtils.isEmpty(thirdNickname)) {
			params.put("third_nikename", thirdNickname);
		}
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode42, new RequestHelper$41(handler));
	}

	/** 获得用户第三方绑定信息 */
	public static void queryUserInfo(Context mContext, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode163));
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode163, new RequestHelper$42(handler));
	}

	/** 更新第三方昵称 */
	public static void updateThirdNickname(Context mContext, String thirdAccount,
			String accountType, String thirdNickname, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode164));
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("thirdaccount", thirdAccount);
		params.put("accounttype", accountType);
		params.put("third_nikename", thirdNickname);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode164, new RequestHelper$43(handler));
	}

	private static Map<String, String> commentParams(String objType, String objId,
			String score, String content, int photoNum, String photoUrl) {
		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode76);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("objtype", objType);
		params.put("objid", objId);
		params.put("score", score);
		params.put("content", content);
		params.put("photonum", photoNum + "");
		params.put("photo_url", photoUrl);
		return params;
	}

	/** 提交点评 */
	public static void submitComment(Context mContext, String objType,
			String objId, String score, String content, int photoNum,
			String photoUrl, ResultHandler handler) {
		Map<String, String> params = commentParams(objType, objId, score, content, photoNum, photoUrl);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode76, new RequestHelper$44(handler));
	}

	/** 通过标题等搜索 */
	public static void searchNews(Context mContext, String title, int pageNo,
			int pageCount, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode61));
		params.put("title", title);
		params.put("region_code", QSportsApplication.getInstance()
				.getCurrentRegion().getRegion_code());
		params.put("pageno", pageNo);
		params.put("pagecount", pageCount);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode61, new RequestHelper$45(handler));
	}

	/** 通过ID获取详情 */
	public static void queryDetail(Context mContext, String id, ResultHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode168));
		params.put("id", id);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode168, new RequestHelper$46(handler));
	}

	/** 提交订单点评 */
	public static void submitOrderComment(Context mContext, String objType,
			String objId, String score, String content, int photoNum,
			String photoUrl, String orderId, ResultHandler handler) {
		Map<String, String> params = commentParams(objType, objId, score, content, photoNum, photoUrl);
		params.put("orderid", orderId);
		HttpReqHelper.request(mContext, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode76, new RequestHelper$47(handler));
	}
}
