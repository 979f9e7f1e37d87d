/*
 * Each server operation is a static method that fills a parameter map, turns it into JSON with
 * CommonUtils.toJsonObject and passes it to HttpReqHelper.request with a service code. The
 * INetCallBack outcome is then relayed to the caller's RequestCallback or StadiumSearchCallback.
 * Most methods pass the raw response string through unchanged. searchStadiums parses the response
 * into StadiumEntity objects, queryOssConfig stores parts of it on the application object, and
 * operateFavourite chains one fetchById call per gift token before showing a dialog. The current
 * user's cust_id and the current region are read from QSportsApplication when each call is made.
 * The two payment methods add an MD5 signature, and the static rewardDialog is the only state the
 * class holds itself.
 */
package com.evmetix.szsports.util;

import android.content.Context;
import android.text.TextUtils;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.widget.InviteRewardDialog;
import network.HttpReqHelper;
import network.INetCallBack;
import network.ServiceCodes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调用体育服务端的操作
 */
public class SportsApi {
	/**
	 * operateFavourite replaces this with a new dialog on every call. The nested gift callbacks
	 * read the field when their responses arrive, not when the call was made. So if
	 * operateFavourite runs again before earlier lookups finish, their gifts are set on, and shown
	 * by, the newer dialog.
	 */
	public static InviteRewardDialog rewardDialog;

	/**
	 * custId comes from the argument here, not from the current user. Each call passes the
	 * agreement fields through unchanged under service code 70.
	 */
	public static void signAgreement(Context context, String custId,
			String agreeType, String agreeId, String agreeTime,
			String remark, final RequestCallback requestCallback) {
		// A fresh HashMap receives a copy of whatever CommonUtils.buildRequestParams returns for
		// the service code, and the call-specific fields go on top. A field added later with the
		// same key replaces the copied one. Methods that keep the returned map instead write
		// straight into it. The same service code is passed again to HttpReqHelper.request, so the
		// two must stay in step when an operation is changed.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode70));
		params.put("cust_id", custId);
		params.put("agreetype", agreeType);
		params.put("agreeid", agreeId);
		params.put("agreetime", agreeTime);
		params.put("remark", remark);
		
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode70,
				new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						// The caller's callback may be null. Every relay in this class checks for
						// null before calling, so the request is still sent when nobody listens
						// for the result.
						if(requestCallback!=null){
							requestCallback.onSuccess(result);
						}
					
					}

					@Override
					public void onFailed(String message) {
					}
				});
		
	}
	
	/**
	 * 添加我的收藏
	 * @param context 
	 * @param collectId 收藏的对应ID
	 * @param collectType 
	 * @param requestCallback
	 */
	public static void addCollection(final Context context, final String collectId,
			final String collectType, final RequestCallback requestCallback) {
		// Uses service code 8. cust_id is read from the current user at call time rather than
		// passed in.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode8));
		
		params.put(
				"cust_id", QSportsApplication.getCurrentUser()
						.getCust_id());
		params.put("collecttype", collectType);
		params.put("collect_id", collectId);
		// remark carries the same collectId that is sent as collect_id, so the server receives
		// that value twice.
		params.put("remark", collectId);
		
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode8,
				new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if (requestCallback != null) {
							requestCallback.onSuccess(result);
						}

					}

					@Override
					public void onFailed(String message) {
						// Transport failures go to onFailure with the message from HttpReqHelper;
						// onError is not used by this method.
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});
		
	}
	

	/**
	 * Looks up one record by id with service code 9 and relays the raw response. operateFavourite
	 * uses it to turn each gift token into its gift pack records.
	 */
	public static void fetchById(final Context context,
			final String id,final RequestCallback requestCallback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode9));

		params.put("id", id);
		
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode9,
				new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if(requestCallback!=null){
							requestCallback.onSuccess(result);
						}
					}

					@Override
					public void onFailed(String message) {
					}
				});
	}

	/**
	 * 取消我的关注
	 * @param context
	 * @param collectType
	 */
	public static void cancelCollection(final Context context,
			String collectType) {
		// Only cust_id and collecttype are sent, with no id of a collected item. The outcome shows
		// up as a toast on the given context rather than through a callback.
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode7);
		params.put(
				"cust_id", QSportsApplication.getCurrentUser()
						.getCust_id());
		params.put("collecttype", collectType);
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode7, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						ProgressDialogUtil.showToast(context, "取消关注成功...");
					}

					@Override
					public void onFailed(String message) {
					}
				});
	}

	/**
	 * 通过朋友的custId,得到基本信息
	 * @param context
	 * @param loverCustId
	 * @param requestCallback
	 */
	public static void getLoverInfo(Context context, String loverCustId,
			final RequestCallback requestCallback) {
		// Sends the current user's cust_id and the friend's id under lover_cust_id with service
		// code 71. deleteLover builds exactly the same two fields for service code 72.
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode71);
		params.put(
				"cust_id", QSportsApplication.getCurrentUser()
						.getCust_id());
		params.put("lover_cust_id", loverCustId);
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode71, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if (requestCallback != null) {
							requestCallback.onSuccess(result);
						}

					}

					@Override
					public void onFailed(String message) {
					}
				});

	}
	
	/**
	 * Same request shape as getLoverInfo; only the service code (72) differs.
	 */
	public static void deleteLover(Context context, String loverCustId,
			final RequestCallback requestCallback) {
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode72);
		params.put(
				"cust_id", QSportsApplication.getCurrentUser()
						.getCust_id());
		params.put("lover_cust_id", loverCustId);
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode72, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if (requestCallback != null) {
							requestCallback.onSuccess(result);
						}

					}

					@Override
					public void onFailed(String message) {
					}
				});

	}

	/**
	 * 提交点评
	 * @param context
	 * @param objType 点评对象类型
	 * @param objId 点评对象ID
	 * @param score 点评评分
	 * @param content 点评内容
	 * @param photoNum 照片数量
	 * @param photoUrl 照片地址逗号分隔
	 * @param requestCallback
	 */
	public static void submitComment(Context context, String objType,
			String objId, String score, String content, int photoNum,
			String photoUrl, final RequestCallback requestCallback) {
		// photoNum is turned into a string by concatenation, so 3 becomes "3". The count is not
		// derived from photoUrl, so the caller must keep the number and the list of addresses
		// consistent.
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode76);
		params.put(
				"cust_id", QSportsApplication.getCurrentUser()
						.getCust_id());
		params.put("objtype", objType);
		params.put("objid", objId);
		params.put("score", score);
		params.put("content", content);
		params.put("photonum", photoNum + "");
		params.put("photo_url", photoUrl);
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode76, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if (requestCallback != null) {
							requestCallback.onSuccess(result);
						}

					}

					@Override
					public void onFailed(String message) {
					}
				});

	}

	/**
	 * Builds the same request as submitComment under the same service code 76, with orderid as the
	 * only extra field.
	 */
	public static void submitOrderComment(Context context, String objType,
			String objId, String score, String content, int photoNum,
			String photoUrl, String orderId, final RequestCallback requestCallback) {
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode76);
		params.put(
				"cust_id", QSportsApplication.getCurrentUser()
						.getCust_id());
		params.put("objtype", objType);
		params.put("objid", objId);
		params.put("score", score);
		params.put("content", content);
		params.put("photonum", photoNum + "");
		params.put("photo_url", photoUrl);
		params.put("orderid", orderId);
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode76, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if (requestCallback != null) {
							requestCallback.onSuccess(result);
						}

					}

					@Override
					public void onFailed(String message) {
					}
				});

	}
	
	/**
	 * 查询所有点评信息
	 * @param context
	 * @param objType
	 * @param objId
	 * @param pageNo
	 * @param pageCount
	 * @param requestCallback
	 */
	public static void loadComments(Context context, String objType,
			String objId, String pageNo, String pageCount, final RequestCallback requestCallback) {
		// pageNo and pageCount arrive as strings and are forwarded unchanged. No cust_id is sent,
		// so the listing does not depend on who is logged in.
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode80);
		params.put("objtype", objType);
		params.put("objid", objId);
		params.put("pageno", pageNo);
		params.put("pagecount", pageCount);
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode80, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if (requestCallback != null) {
							requestCallback.onSuccess(result);
						}
						
					}

					@Override
					public void onFailed(String message) {
					}
				});
	}

	/**
	 *  通过场馆名称查询场馆列表,异步的方式查询
	 * @param context  上下文
	 * @param textname  查询串
	 * @param pageno
	 * @param pagecount
	 * @param stadiumSearchCallback
	 */
	public static void searchStadiums(final Context context,
			final String textname, int pageno, int pagecount,
			final StadiumSearchCallback stadiumSearchCallback) {
		// The result list is created per call and filled only inside onSuccess, so each callback
		// receives a list built from that single response.
		Map<String, Object> params = new HashMap<String, Object>();
		final List<StadiumEntity> stadiumEntities = new ArrayList<StadiumEntity>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode16));
		// The radius is a fixed value, not a parameter. pageno and pagecount go into the map as
		// Integer values, and region_code, lng and lat all come from the current region.
		params.put("radius", 100000);
		// Longitude and latitude are stored as strings on the region and parsed here. A
		// non-numeric value throws NumberFormatException on the calling thread before any request
		// is sent.
		params.put("lng", Double.parseDouble(QSportsApplication.getInstance()
				.getCurrentRegion().getLongitude()));
		params.put("lat", Double.parseDouble(QSportsApplication.getInstance()
				.getCurrentRegion().getLatitude()));
		params.put("name", textname);
		params.put("pageno", pageno);
		params.put("pagecount", pagecount);
		params.put("region_code", QSportsApplication.getInstance()
				.getCurrentRegion().getRegion_code());
		
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode16, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						try {
							// A missing required key in any record makes getString or getDouble
							// throw JSONException. That drops every record parsed so far and
							// reports the exception message through onError instead of
							// onStadiumsLoaded.
							JSONObject json = new JSONObject(result);
							JSONArray records = json
									.getJSONArray(ServiceCodes.SERVICE_KEY_RECORDS);

							for (int i = 0; i < records.length(); i++) {
								JSONObject data = records.getJSONObject(i);
								StadiumEntity stadiumEntity = new StadiumEntity();
								stadiumEntity
										.setId(data
												.getString(ServiceCodes.SERVICE_CODE_ATTRIBUTE_ID));
								stadiumEntity
										.setLatitude(data
												.getDouble(ServiceCodes.SERVICE_KEY_LATITUDE));
								stadiumEntity
										.setLongitude(data
												.getDouble(ServiceCodes.SERVICE_KEY_LONGITUDE));
								stadiumEntity
										.setBusiness_relation(data
												.getString(ServiceCodes.SERVICE_KEY_BUSINESSRELATION));
								stadiumEntity
										.setTelphone(data
												.getString(ServiceCodes.SERVICE_KEY_TELEPHONE));
								stadiumEntity
										.setAddress(data
												.getString(ServiceCodes.SERVICE_KEY_ADDRESS));
								stadiumEntity
										.setScore(data
												.getString(ServiceCodes.SERVICE_KEY_SCORE));
								stadiumEntity
										.setStadium_name(data
												.getString(ServiceCodes.SERVICE_KEY_STADIUMNAME));
								stadiumEntity
										.setLogo(data
												.getString(ServiceCodes.SERVICE_KEY_LOGO));
								stadiumEntity
										.setCustomer_name(data
												.getString(ServiceCodes.SERVICE_KEY_CUSTOMERNAME));
								stadiumEntity
										.setStadium_code(data
												.getString(ServiceCodes.SERVICE_KEY_STADIUMCODE));
								stadiumEntity
										.setStadium_cust_id(data
												.getString(ServiceCodes.SERVICE_KEY_STADIUMCUSTID));
								// Distance uses optString, so a record without it still loads
								// instead of aborting the whole list.
								stadiumEntity
										.setDistance(data
												.optString(ServiceCodes.SERVICE_KEY_DISTANCE));
								// A record without a sports type gets an empty string instead of
								// throwing, so that key is optional while the fields read with
								// getString stay mandatory.
								if (data.has(ServiceCodes.SERVICE_KEY_SPORTSTYPE)) {
									stadiumEntity
											.setSports_type(data
													.getString(ServiceCodes.SERVICE_KEY_SPORTSTYPE));
								} else {
									stadiumEntity.setSports_type("");
								}

								stadiumEntity
										.setOpen_time(data
												.getString(ServiceCodes.SERVICE_KEY_OPENTIME));
								stadiumEntity
										.setClose_time(data
												.getString(ServiceCodes.SERVICE_KEY_CLOSETIME));
								stadiumEntity
										.setStart_pricetable_code(data
												.getString(ServiceCodes.SERVICE_KEY_STARTPRICETABLECODE));
								// Stadiums keep the order of the records array in the response.
								stadiumEntities.add(stadiumEntity);
							}
							if(stadiumSearchCallback!=null){
								stadiumSearchCallback.onStadiumsLoaded(stadiumEntities);
							}
							
							
						} catch (JSONException e) {
							if(stadiumSearchCallback!=null){
								stadiumSearchCallback.onError(e.getLocalizedMessage());
							}
						}
					}

					// Transport failures and parse failures both end up in onError, so the
					// callback cannot tell them apart by which method is called.
					@Override
					public void onFailed(String message) {
						if(stadiumSearchCallback!=null){
							stadiumSearchCallback.onError(message);
						}
					}
				});
		
	}

	/**
	 * 交易密码支付
	 * @param context  上下文
	 * @param orderId   订单号
	 * @param digestCode  摘要码
	 * @param payCodeNum  交易密码数量
	 * @param payCodes   交易密码值
	 * @param requestCallback  请求回调
	 */
	public static void submitPayment(final Context context,
			final String orderId, final String digestCode,
			final String payCodeNum, final List<String> payCodes,
			final RequestCallback requestCallback) {
		// paramNames lists exactly the fields that enter the signature. A value put in the map
		// without also being added here is sent but not signed.
		List<String> paramNames = new ArrayList<String>();
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode30);

		// 必填参数
		params.put(
				"cust_id", QSportsApplication.getCurrentUser()
						.getCust_id());
		paramNames.add("cust_id");
		// security_account_code is read from the current user's RMB assets at call time.
		params.put("security_account_code", QSportsApplication
				.getCurrentUser().getRMBAssets()
				.getSecurity_account_code());
		paramNames.add("security_account_code");
		params.put("order_id", orderId);
		paramNames.add("order_id");
		params.put("digest_code", digestCode);
		paramNames.add("digest_code");
		params.put("pay_code_num", payCodeNum);
		paramNames.add("pay_code_num");
		// The pay codes are numbered from 0 in list order, so two codes become pay_code_0 and
		// pay_code_1. pay_code_num comes from payCodeNum, not from payCodes.size(), so the caller
		// must keep the two consistent. The numbered codes are not added to paramNames.
		for (int i = 0; i < payCodes.size(); i++) {
			params.put("pay_code_" + i, payCodes.get(i));
		}

		// 参数名升序排列后拼接，再做md5签名
		Collections.sort(paramNames);
		// After sorting, the names run cust_id, digest_code, order_id, pay_code_num,
		// security_account_code. The buffer then reads
		// "cust_id=<v>&digest_code=<v>&order_id=<v>&pay_code_num=<v>&security_account_code=<v>&"
		// before the fixed key pair is appended. Each pair ends with "&", which is why the key
		// pair needs no separator of its own.
		StringBuffer sb = new StringBuffer();
		for (String str : paramNames) {
			// StringBuffer.append writes a null String as the text "null", so a null orderId is
			// signed as "null".
			String value = params.get(str);
			sb.append(str);
			sb.append("=");
			sb.append(value);
			sb.append("&");
		}
		sb.append("key=YOUR_PAY_SIGN_KEY");
		String paySign = CommonUtils.md5(sb.toString());
		// The MD5 digest is sent under "key". Because it is put after the buffer is built, the
		// signature never covers itself.
		params.put("key", paySign);
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode30, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if(requestCallback!=null){
							requestCallback.onSuccess(result);
						}
					}

					@Override
					public void onFailed(String message) {
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});
	}

	/**
	 * 商城支付
	 * @param context  上下文 
	 * @param orderId   订单ID
	 * @param shopCode   商城代码
	 * @param payCodeNum   交易密码数量
	 * @param payCodes    交易密码值
	 * @param requestCallback   请求回调
	 */
	public static void submitShopPayment(final Context context,
			final String orderId, final String shopCode,
			final String payCodeNum, final List<String> payCodes,
			final RequestCallback requestCallback) {
		// Same signing scheme as submitPayment, using service code 31 and a shop code instead of
		// the digest code and security account.
		List<String> paramNames = new ArrayList<String>();
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode31);

		// 必填参数
		params.put(
				"cust_id", QSportsApplication.getCurrentUser()
						.getCust_id());
		paramNames.add("cust_id");
		params.put("shop_code", shopCode);
		paramNames.add("shop_code");
		params.put("order_id", orderId);
		paramNames.add("order_id");
		params.put("pay_code_num", payCodeNum);
		for (int i = 0; i < payCodes.size(); i++) {
			params.put("pay_code_" + i, payCodes.get(i));
		}

		// 参数名升序排列后拼接，再做md5签名
		Collections.sort(paramNames);
		// Only cust_id, shop_code and order_id are in paramNames, so sorting gives cust_id,
		// order_id, shop_code. The signed text is "cust_id=<v>&order_id=<v>&shop_code=<v>&"
		// followed by the key pair.
		StringBuffer sb = new StringBuffer();
		for (String str : paramNames) {
			String value = params.get(str);
			sb.append(str);
			sb.append("=");
			sb.append(value);
			sb.append("&");
		}
		sb.append("key=YOUR_PAY_SIGN_KEY");
		String paySign = CommonUtils.md5(sb.toString());
		params.put("key", paySign);
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode31, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if(requestCallback!=null){
							requestCallback.onSuccess(result);
						}
					}

					@Override
					public void onFailed(String message) {
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});
	}

	/**
	 * 注册推送
	 * @param context
	 * @param regionCode
	 * @param deviceId
	 */
	public static void registerPush(Context context, String regionCode,
			String deviceId) {
		// deviceId goes out as push_android_deviceid, while push_android_userid comes from
		// CommonUtils.getDeviceId2(). Both response handlers have empty bodies, so neither outcome
		// is passed anywhere.
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode89);
		params.put(
				"cust_id", QSportsApplication.getCurrentUser()
						.getCust_id());
		params.put("region_code", regionCode);
		params.put("push_android_deviceid", deviceId);
		params.put("push_android_userid",
				CommonUtils.getDeviceId2());
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode89, new INetCallBack() {

					@Override
					public void onSuccess(String result) {}
					@Override
					public void onFailed(String message) {}
				});

	}

	/**
	 * 查询场馆项目信息
	 * @param context
	 * @param custId 客户号
	 * @param stadiumCustId 场馆客户号
	 * @param sportsType 项目类型
	 * @param requestCallback 请求回调
	 */
	public static void queryStadiumSports(Context context,String custId,String stadiumCustId,String sportsType,final RequestCallback requestCallback) {
		// custId is an argument here rather than the current user. stadium_cust_id and sports_type
		// select the stadium and the sport.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode28));
		params.put("cust_id", custId);
		params.put("stadium_cust_id", stadiumCustId);
		params.put("sports_type", sportsType);
		
		HttpReqHelper.request(context,CommonUtils.toJsonObject(params),
						ServiceCodes.serviceCode28, new INetCallBack() {

							@Override
							public void onSuccess(String json) {
								if(requestCallback!=null){
									requestCallback.onSuccess(json);
								}
							}

							@Override
							public void onFailed(String message) {
							}
						});
	}
	
	/**
	 * 查询当前用户与custIdB用户间的关系
	 * @param context
	 * @param custIdB
	 * @param requestCallback
	 */
	public static void queryRelation(Context context,String custIdB,final RequestCallback requestCallback){
		// The current user is always cust_id_a and the argument fills cust_id_b, so this call only
		// asks about relations seen from the logged-in user.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode106));
		
		params.put("cust_id_a",
				QSportsApplication.getCurrentUser().getCust_id());
		params.put("cust_id_b", custIdB);
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode106,
				new INetCallBack() {

					@Override
					public void onSuccess(String json) {
						if(requestCallback!=null){
							requestCallback.onSuccess(json);
						}
					}

					@Override
					public void onFailed(String errorMessage) {
						if(requestCallback!=null){
							requestCallback.onFailure(errorMessage);
						}
					}
				});
	}
	
	
	/**
	 * 查询存储在服务端的OSS的相关信息，操作异步的方式执行
	 * @param context
	 */
	public static void queryOssConfig(Context context){
		// Requests the "oss" parameter group with service code 108. No callback is taken; callers
		// read the results from the application object once the response has been handled.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode108));
		params.put("param_code", "oss");
		params.put("param_name_en", "");
		
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode108, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						   // The parameter list is read before setOSSContent, so a response
						   // without it stores nothing. A malformed entry later in the loop throws
						   // and leaves values from earlier entries in place. The JSONException is
						   // dropped without a report.
						   try {
						         // 存储OSS的空间信息等
						         JSONArray paramList = new JSONObject(result).getJSONArray(ServiceCodes.SERVICE_KEY_TBPARAMLIST);
						         ((QSportsApplication)QSportsApplication.getContext()).setOSSContent(result);
						    	 for(int i=0;i<paramList.length();i++){
						    		  JSONObject currentJson = paramList.getJSONObject(i);
						    		  String param_name_en = currentJson.getString(ServiceCodes.SERVICE_KEY_TBPARAMS_PARAMNAMEEN);
						    		  String param_value = currentJson.getString(ServiceCodes.SERVICE_KEY_TBPARAMS_PARAMVALUE);
						    		  // Only entries named exactly ACCESS_KEY_SECRET or
						    		  // ACCESS_KEY_ID are applied, and an empty value does not
						    		  // replace one set earlier. All other entries exist only in
						    		  // the raw response stored above.
						    		  if(param_name_en.equals("ACCESS_KEY_SECRET")){
						    			  if(!TextUtils.isEmpty(param_value)){
						    				  ((QSportsApplication)QSportsApplication.getContext()).
						    				  setAccessKeySecret(param_value);
						    			  }
						    		  }
						    		  if(param_name_en.equals("ACCESS_KEY_ID")){
						    			  if(!TextUtils.isEmpty(param_value)){
						    				  ((QSportsApplication)QSportsApplication.getContext()).setAccessKeyID(param_value);
						    			  }
						    		  }
						    	 }
						    	 
						     } catch (JSONException e) {
							 }
					}

					@Override
					public void onFailed(String message) {
						
					}
				});
		
	}
	
	/**
	 * 携带上下文，通过查询服务端获取获取OSS空间中的资源的外链
	 * @param context
	 * @param objectId
	 * @param requestCallback
	 */
	public static void queryFileUrl(Context context,String objectId,String fileType,final RequestCallback requestCallback){
		// Sends filetype and object_id under service code 94 and hands back the raw response;
		// extracting the address from it is left to the callback.
		Map<String, String> map = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode94);
		map.put("filetype", fileType);
		map.put("object_id", objectId);
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(map),
				ServiceCodes.serviceCode94, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						// 将Url的地址传回去
						if(requestCallback!=null){
							requestCallback.onSuccess(result);
						}
					}

					@Override
					public void onFailed(String message) {
						if (requestCallback != null) {
							requestCallback.onFailure(message);
						}

					}
				});

	}
	
	/**
	 * 版本查看更新
	 * @param context
	 * @param requestCallback
	 */
	public static void checkVersion(Context context,final RequestCallback requestCallback){
		// Uses service code 113. platform_type is fixed at "1" for every call from this method.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode113));
		
		params.put("platform_type",
				"1");
		// Integer.valueOf parses the app_version string resource and the "" prefix turns it back
		// into text, so "012" is sent as "12". A resource that is not an integer throws
		// NumberFormatException before the request is made.
		params.put("version_num", "" + Integer.valueOf(context.getString(R.string.app_version)));
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode113, new INetCallBack() {

					@Override
					public void onSuccess(String json) {
						 // 将结果直接返回回去
						if (requestCallback != null) {
							requestCallback.onSuccess(json);
						}
					}

					@Override
					public void onFailed(String message) {
						if (requestCallback != null) {
							requestCallback.onFailure(message);
						}
					}
				});
	}
	
	/**
	 * 
	 * @param context
	 * @param shopCode   商城代码
	 * @param membercardType 会员卡类型
	 * @param requestCallback  请求回调
	 */
	public static void queryMembercardInfo(Context context,String shopCode,String membercardType,final RequestCallback requestCallback){
		// Sends only shop_code and membercard_type; no cust_id, so the answer does not depend on
		// the current user.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode110));
		
		params.put("shop_code",
				shopCode);
		params.put("membercard_type",
				membercardType);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode110, new INetCallBack() {

					@Override
					public void onSuccess(String json) {
						 // 将结果直接返回回去
						if (requestCallback != null) {
							requestCallback.onSuccess(json);
						}
					}

					@Override
					public void onFailed(String message) {
						if (requestCallback != null) {
							requestCallback.onFailure(message);
						}
					}
				});
	}
	
	/**
	 * All five fields are forwarded as given under service code 111. Note that the quantity key
	 * here is buynum, while submitMembercardOrder uses buy_num.
	 */
	public static void buyMembercard(Context context,String custId,String membercardId,String membercardType,String buyNum,String shopCode,final RequestCallback requestCallback){
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode111));
		
		params.put("cust_id",
				 custId);
		params.put("membercard_id",
				membercardId);
		params.put("membercard_type",
				membercardType);
		params.put("buynum",
				buyNum);
		params.put("shop_code",
				shopCode);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode111, new INetCallBack() {

					@Override
					public void onSuccess(String json) {
						 // 将结果直接返回回去
						if (requestCallback != null) {
							requestCallback.onSuccess(json);
						}
					}

					@Override
					public void onFailed(String message) {
						if (requestCallback != null) {
							requestCallback.onFailure(message);
						}
					}
				});
	}
	

	/**
	 * 查询广告列表，通过regionCode和advType查询
	 * @param context
	 * @param regionCode
	 * @param advType
	 * @param requestCallback
	 */
	public static void queryAdvertisements(Context context, String regionCode,
			String advType, final RequestCallback requestCallback) {
		// adv_position "0", delflag "1" and a single page of up to 100 entries are fixed. Only
		// region_code and adv_type vary between calls.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode117));
		params.put("region_code",
				regionCode);
		params.put("adv_type",
				advType);
		params.put("adv_position",
				"0");
		params.put("delflag","1");
		params.put("pageno", "1");
		params.put("pagecount", "100");
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode117, new INetCallBack() {

					@Override
					public void onSuccess(String json) {
						 // 将结果直接返回回去
						if (requestCallback != null) {
							requestCallback.onSuccess(json);
						}
					}

					@Override
					public void onFailed(String message) {
						if (requestCallback != null) {
							requestCallback.onFailure(message);
						}
					}
				});
	}
	
	/**
	 * 查询Banner
	 * @param context
	 * @param regionCode
	 * @param advType
	 * @param requestCallback
	 */
	public static void queryBanners(Context context, String regionCode,
			String advType, final RequestCallback requestCallback) {
		// Builds a request identical to queryAdvertisements, field for field and with the same
		// service code 117, so the two return the same data for the same arguments.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode117));
		params.put("region_code",
				regionCode);
		params.put("adv_type",
				advType);
		params.put("adv_position",
				"0");
		params.put("delflag","1");
		params.put("pageno", "1");
		params.put("pagecount", "100");
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode117, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						// 将结果直接返回回去
						if (requestCallback != null) {
							requestCallback.onSuccess(result);
						}
					}

					@Override
					public void onFailed(String message) {
						if (requestCallback != null) {
							requestCallback.onFailure(message);
						}
					}
				});
	}
	
	/**
	 * 获取账户信息,异步的方式操作
	 * @param context
	 * @param requestCallback
	 */
	public static void queryAccount(Context context,final RequestCallback requestCallback){
		// Sends only the current user's cust_id under service code 12. queryAssetsByType uses the
		// same service code and adds assets_type.
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode12);
		params.put(
				"cust_id", QSportsApplication.getCurrentUser()
						.getCust_id());
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode12, new INetCallBack() {

					@Override
					public void onSuccess(final String json) {
						if(requestCallback!=null){
							requestCallback.onSuccess(json);
						}
					}

					@Override
					public void onFailed(String errorMessage) {
						if(requestCallback!=null){
							requestCallback.onFailure(errorMessage);
						}
					}
				});
	}
	

	/**
	 * 查询资产，通过assets_type进行查询
	 * @param context
	 * @param pageNo
	 * @param pageCount
	 * @param assetsType
	 * @param requestCallback
	 */
	public static void queryAssets(Context context,int pageNo,int pageCount,int assetsType,final RequestCallback requestCallback){
		// The ints are sent as decimal strings, so pageNo 2 becomes "2" and assetsType 12 becomes
		// "12".
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode13);
		params.put(
				"cust_id", QSportsApplication.getCurrentUser()
						.getCust_id());
		params.put("pageno", pageNo+"");
		params.put("pagecount", pageCount+"");
		params.put("assets_type", assetsType+"");
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode13, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if(requestCallback!=null){
							requestCallback.onSuccess(result);
						}
					}

					@Override
					public void onFailed(String message) {
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});
	}
	
	/**
	 * 查询账户，通过账户的assetsType进行操作
	 * @param context
	 * @param assetsType
	 * @param requestCallback
	 */
	public static void queryAssetsByType(Context context,final RequestCallback requestCallback,String assetsType){
		// The callback comes before assetsType here, unlike the other methods of this class.
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode12);
		params.put(
				"cust_id", QSportsApplication.getCurrentUser()
						.getCust_id());
		params.put("assets_type", assetsType);
		final Map<String,String> assetDetails = new HashMap<String,String>();
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode12, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						
						// The caller gets the raw response before the local parse runs, so it sees
						// the result even when that parse throws.
						if(requestCallback!=null){
							requestCallback.onSuccess(result);
						}
						try{
							JSONArray records = new JSONObject(result).getJSONArray(ServiceCodes.SERVICE_KEY_RECORDS);
							// Only the first record is read. With zero records the map stays
							// empty, and a missing amount or account field throws a JSONException
							// that is dropped.
							if(records.length()>0){
								JSONObject currentAssets = records.getJSONObject(0);
								String currentAmount = currentAssets.getString(ServiceCodes.SERVICE_KEY_ASSETSCURRENTAMOUNT);
								String enableAmount = currentAssets.getString(ServiceCodes.SERVICE_KEY_ASSETSENABLEAMOUNT);
								String securityAccountCode = currentAssets.getString(ServiceCodes.SERVICE_KEY_SECURITYACCOUNTCODE);
								assetDetails. put(ServiceCodes.SERVICE_KEY_ASSETSCURRENTAMOUNT,currentAmount);
								assetDetails. put(ServiceCodes.SERVICE_KEY_SECURITYACCOUNTCODE, securityAccountCode);
								assetDetails.put(ServiceCodes.SERVICE_KEY_ASSETSENABLEAMOUNT,enableAmount);
							}
							
						}catch(JSONException exception){
							
						}
						
						
					}

					@Override
					public void onFailed(String message) {
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});
		
		
	}
	
	/**
	 * 查询保证金
	 * @param context
	 * @param pageNo
	 * @param pageCount
	 * @param requestCallback
	 */
	public static void queryDeposits(Context context,int pageNo,int pageCount,final RequestCallback requestCallback){
		// Sends the same request as queryAssets(context, pageNo, pageCount, 12, callback), since
		// assets_type is fixed at "12".
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode13);
		params.put(
				"cust_id", QSportsApplication.getCurrentUser()
						.getCust_id());
		params.put("pageno", pageNo+"");
		params.put("pagecount", pageCount+"");
		params.put("assets_type", "12");
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode13, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if(requestCallback!=null){
							requestCallback.onSuccess(result);
						}
					}

					@Override
					public void onFailed(String message) {
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});
	}
	
	/**
	 * 查询场馆详情
	 * @param context
	 * @param stadiumId
	 * @param custId
	 */
	public static void queryStadiumDetail(Context context,String stadiumId,String custId,final RequestCallback requestCallback){
		// 初始化就弹出风火轮
		ProgressDialogUtil.showProgress(context,"正在查询场馆详情",true);
		// The progress dialog is opened before the request and dismissed first in both outcomes,
		// so it is already gone when the caller's callback runs. custId comes from the argument.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode21));
		params.put("id", stadiumId);
		params.put("cust_id", custId);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode21, new INetCallBack() {

					@Override
					public void onSuccess(String json) {
						ProgressDialogUtil.dismissProgress();
						if(requestCallback!=null){
							requestCallback.onSuccess(json);
						}
						
					}

					@Override
					public void onFailed(String message) {
						ProgressDialogUtil.dismissProgress();
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});
	}
	
	
	/**
	 * 搜索场馆
	 * @param context
	 * @param lng
	 * @param lat
	 * @param sportsType
	 * @param textname
	 * @param regionCode
	 * @param pageno
	 * @param pagecount
	 */
	public static void searchStadiumList(Context context, String lng, String lat, String sportsType, String textname, int regionCode, int pageno, int pagecount, final RequestCallback requestCallback){
		// 初始化就弹出风火轮
		ProgressDialogUtil.showProgress(context,"努力加载中...",true);
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode17));
		// lng and lat are forwarded as the given strings without parsing, unlike searchStadiums.
		// The radius is a fixed value larger than the one searchStadiums uses, and regionCode,
		// pageno and pagecount go in as Integer values.
		params.put("radius", 5500000);
		params.put("lng", lng);
		params.put("lat", lat);
		params.put("sports_type", sportsType);
		params.put("region_code", regionCode);
		params.put("pageno", pageno);
		params.put("pagecount", pagecount);
		params.put("textname", textname);
		
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode17, new INetCallBack() {

					@Override
					public void onSuccess(String json) {
						// Dismissed before the relay, so a callback that opens its own progress
						// dialog is not closed by this call.
						ProgressDialogUtil.dismissProgress();
						 // 将json串传递回去
						
						if(requestCallback!=null){
							requestCallback.onSuccess(json);
						}
						
					}

					@Override
					public void onFailed(String message) {
						ProgressDialogUtil.dismissProgress();
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});
	}

	/**
	 * 提交会员卡订单
	 * @param context
	 * @param custId
	 * @param shopCode
	 * @param buyNum
	 * @param payAmt
	 * @param membercardId
	 */
	public static void submitMembercardOrder(Context context, String custId,String shopCode,String buyNum,String payAmt,String membercardId, final RequestCallback  requestCallback){
		// 初始化就弹出风火轮
		ProgressDialogUtil.showProgress(context, "努力加载中...", true);
		// Follows the same progress-dialog pattern as queryStadiumDetail. The quantity and amount
		// keys are buy_num and payamt, which differ from the buynum key in buyMembercard.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode112));
		params.put("cust_id", custId);
		params.put("shop_code", shopCode);
		params.put("buy_num", buyNum);
		params.put("payamt", payAmt);
		params.put("membercard_id", membercardId);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode112, new INetCallBack() {

					@Override
					public void onSuccess(String json) {
						ProgressDialogUtil.dismissProgress();
						if(requestCallback!=null){
							requestCallback.onSuccess(json);
						}
					}

					@Override
					public void onFailed(String message) {
		
						ProgressDialogUtil.dismissProgress();
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});

	}
	
	public static void queryStadiumPrice(Context context,String custId,String stadiumCustId,final RequestCallback requestCallback){
		// Sends the same pair of ids as queryStadiumSports but without sports_type, under service
		// code 29.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode29));
		params.put("cust_id", custId);
		params.put("stadium_cust_id", stadiumCustId);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode29, new INetCallBack() {

					@Override
					public void onSuccess(String json) {
						if(requestCallback!=null){
							requestCallback.onSuccess(json);
						}
					}

					@Override
					public void onFailed(String message) {
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});
	}
	
	public static void queryAssetRecords(Context context,String assetsType,String assetsState,int pageNo,int pageCount,final RequestCallback requestCallback){
		// Uses service code 125. pageNo and pageCount go in as Integer values, while the type and
		// state stay strings as given.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode125));
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("assets_type", assetsType);
		params.put("assets_state", assetsState);
		params.put("pageno", pageNo);
		params.put("pagecount", pageCount);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode125, new INetCallBack() {

					@Override
					public void onSuccess(String json) {
						if(requestCallback!=null){
							requestCallback.onSuccess(json);
						}
					}

					@Override
					public void onFailed(String message) {
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});
	}
	
	/**
	 * 异步方式查询账户流水信息
	 * 
	 * @param securityAccountCode
	 * @param assetsType
	 *            资产类型
	 * @param assetsState
	 *            资产状态
	 * @param requestCallback
	 */
	public static void queryAssetRecordsByAccount(Context context,String securityAccountCode,String assetsType,
			String assetsState,final RequestCallback requestCallback) {
		// Uses the same service code 13 as queryAssets, but also filters by security_account_code
		// and assets_state. The paging is fixed to page 1 with 100 entries, so only the first
		// hundred records are ever requested.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode13));
		params.put(
				"cust_id", QSportsApplication.getCurrentUser()
						.getCust_id());
		params.put("security_account_code", securityAccountCode);
		params.put("assets_type", assetsType);
		params.put("assets_state", assetsState);
		params.put("pageno", 1);
		params.put("pagecount", 100);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode13, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if (requestCallback != null) {
							requestCallback.onSuccess(result);
						}

					}

					@Override
					public void onFailed(String message) {
						if (requestCallback != null) {
							requestCallback.onFailure(message);
						}
					}
				});
	}
	
	
	/**
	 * 查询商店信息
	 * @param context
	 * @param shopCode
	 * @param requestCallback
	 */
	public static void queryShopInfo(Context context, String shopCode,final RequestCallback requestCallback) {
		// Pairs the current user's cust_id with shop_code under service code 14.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode14));
		params.put("cust_id",
				QSportsApplication.getCurrentUser()
						.getCust_id());
		params.put("shop_code", shopCode);

		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode14, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if(requestCallback!=null){
							requestCallback.onSuccess(result);
						}

					}

					@Override
					public void onFailed(String message) {
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});
	}
	
	/**
	 * 查询资产消费
	 * @param custId
	 * @param commProvider
	 * @param assetsType
	 * @param regionCode
	 * @param sportsType 项目类型
	 * @param requestCallback
	 */
	public static void queryAssetsConsume(Context context, String custId,String commProvider, String assetsType,String regionCode,String sportsType,
			final RequestCallback requestCallback) {

		// custId comes from the argument. assets_conssubject is fixed at the Integer 1 while the
		// other fields are strings as given.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode132));
		params.put("cust_id", custId);
		params.put("commprovider", commProvider);
		params.put("assets_type", assetsType);
		params.put("region_code", regionCode);
		params.put("assets_conssubject",1);
		params.put("sports_type",sportsType);
		HttpReqHelper.request(context, CommonUtils
				.toJsonObject(params), ServiceCodes.serviceCode132,
				new INetCallBack() {
					@Override
					public void onSuccess(String json) {
						if (requestCallback != null) {
							requestCallback.onSuccess(json);
						}
					}

					@Override
					public void onFailed(String errorMessage) {
						if (requestCallback != null) {
							requestCallback.onFailure(errorMessage);
						}
					}
				});
	}
	/**
	 * 查询时间表
	 * @param context
	 * @param custId
	 * @param shopCode
	 * @param requestCallback
	 */
	public static void queryShopTimetable(Context context, String custId,
			String shopCode, final RequestCallback requestCallback) {
		// custId is taken as an argument rather than from the current user.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode134));
		
		params.put(
				"cust_id",
				custId);
		params.put("shop_code", shopCode);
		
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode134,
				new INetCallBack() {

					@Override
					public void onSuccess(String json) {
						if (requestCallback != null) {
							requestCallback.onSuccess(json);
						}
					}

					@Override
					public void onFailed(String message) {
						if (requestCallback != null) {
							requestCallback.onFailure(message);
						}
					}
				});
	}

	/**
	 * 获取明细信息
	 * @param context
	 * @param assetsId
	 * @param requestCallback
	 */
	public static void queryAssetDetail(Context context, String assetsId,
			final RequestCallback requestCallback) {
		// Sends only assets_id, with no cust_id, under service code 135.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode135));
		
		params.put(
				"assets_id", assetsId);
		
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode135, new INetCallBack() {

					@Override
					public void onSuccess(String json) {
						if (requestCallback != null) {
							requestCallback.onSuccess(json);
						}
					}

					@Override
					public void onFailed(String message) {
						if (requestCallback != null) {
							requestCallback.onFailure(message);
						}
					}
				});
	}

	/**
	 * 查询优惠券信息
	 * @param context
	 * @param pageNo
	 * @param pageCount
	 * @param requestCallback
	 */
	public static void queryCoupons(Context context,int pageNo,int pageCount,final RequestCallback requestCallback){
		// Uses service code 138 with assets_type fixed at "20". This is the same request as
		// queryAssetsByTypeCode(context, pageNo, pageCount, 20, callback).
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode138));
		
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("assets_type","20");
		params.put("pageno", pageNo);
		params.put("pagecount", pageCount);
		
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode138,new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if (requestCallback != null) {
							requestCallback.onSuccess(result);
						}
					}

					@Override
					public void onFailed(String message) {
						if (requestCallback != null) {
							requestCallback.onFailure(message);
						}
					}
				});

	}
	
	/**
	 * 查询不同类型的资产，通过assetsType
	 * @param context
	 * @param pageNo
	 * @param pageCount
	 * @param assetsType
	 * @param requestCallback
	 */
	public static void queryAssetsByTypeCode(Context context,int pageNo,int pageCount,int assetsType,final RequestCallback requestCallback){
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode138));
		
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		// assetsType is stringified, while pageno and pagecount stay Integer values in the map.
		params.put("assets_type",assetsType+"");
		params.put("pageno", pageNo);
		params.put("pagecount", pageCount);
		
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode138,new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if (requestCallback != null) {
							requestCallback.onSuccess(result);
						}
					}

					@Override
					public void onFailed(String message) {
						if (requestCallback != null) {
							requestCallback.onFailure(message);
						}
					}
				});

	}
	
	public static void queryGiftPack(Context context, String giftpacksId,final RequestCallback requestCallback) {
		// Sends the current user's cust_id with giftpacks_id under service code 139.
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode139));
		
		params.put(
				"cust_id",
				QSportsApplication.getCurrentUser()
						.getCust_id());
		params.put("giftpacks_id", giftpacksId);
		
		HttpReqHelper.request(context,
				CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode139, new INetCallBack() {

					@Override
					public void onSuccess(String json) {
						if (requestCallback != null) {
							requestCallback.onSuccess(json);
						}
					}

					@Override
					public void onFailed(String message) {
						if (requestCallback != null) {
							requestCallback.onFailure(message);
						}
					}
				});
	}
	
	public static void operateFavourite(Context context,String objectId,String operateType,String scenesFor,final RequestCallback requestCallback) {
		// The dialog is built with the caller's context before the request is sent, and it
		// replaces whatever rewardDialog held.
		rewardDialog = new InviteRewardDialog(context);
		// gifts is shared by every nested lookup of this call, so it accumulates. With two tokens
		// whose lookups return one and two records, the first response shows a dialog holding 1
		// gift and the second shows it again holding 3.
		final List<Map<String, String>> gifts = new ArrayList<Map<String, String>>();
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode158));

		params.put(
				"cust_id",
				QSportsApplication.getCurrentUser()
						.getCust_id());
		params.put("object_id", objectId);
		params.put("operate_type", operateType);
		params.put("scenes_for", scenesFor);
		
		HttpReqHelper.request(context,CommonUtils.toJsonObject(params)
				, ServiceCodes.serviceCode158, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						 try{
							 JSONObject giftObject = new JSONObject(result);
							 // Without a "giftpack" key the raw result goes straight to the
							 // caller. When the key is present, the caller's onSuccess is instead
							 // called once per token lookup with that lookup's json, so an empty
							 // array calls it not at all. A parse error here is dropped without
							 // reaching the caller.
							 if(giftObject.has("giftpack")){
								 // 判断是否显示礼包对话框
								 String giftpacks = giftObject.getString("giftpack");
								 JSONArray giftpackArray = new JSONArray(giftpacks);
								 for(int i=0;i<giftpackArray.length();i++){
									 JSONObject jsonObject = giftpackArray.getJSONObject(i);
									 // Each token is resolved through fetchById using the
									 // application context rather than the caller's context.
									 String token = jsonObject.getString("token");
									// 得到相对应的信息
									 SportsApi.fetchById(
											 QSportsApplication.getContext(),
											 token,
											 new RequestCallback(){

												@Override
												public void onSuccess(
														String json) {
													try {
														JSONObject object = new JSONObject(json);
														JSONArray records = object.getJSONArray("records");
														for(int i=0;i<records.length();i++){
															JSONObject giftInfo = records.getJSONObject(i);
															// The gift pack name fills both giftpack_title and
															// giftpack_desc, and the record's id becomes the
															// token.
															String giftPackName = giftInfo.getString("giftpack_name");
															Map<String, String> giftPackInfos = new HashMap<String, String>();
														    String giftToken = giftInfo.getString("id");
															giftPackInfos.put(
																	"token",
																	giftToken);
															giftPackInfos.put(
																	"giftpack_title",
																	giftPackName);
															giftPackInfos.put("giftpack_desc", giftPackName);
															gifts.add(giftPackInfos);
														}
														// setGiftPacks and show run after every lookup and
														// target the static field as it stands when the
														// response arrives.
														rewardDialog.setGiftPacks(gifts);
														rewardDialog.show();
														if(requestCallback!=null){
															requestCallback.onSuccess(json);
														}
													} catch (JSONException e) {
														
													}
													
												}

												@Override
												public void onFailure(
														String message) {
													if(requestCallback!=null){
														requestCallback.onFailure(message);
													}
													
												}

												@Override
												public void onError(
														String message) {
													if(requestCallback!=null){
														requestCallback.onError(message);
													}
												}});
								 }
								 
							 } else if(requestCallback!=null){
								 requestCallback.onSuccess(result);
							 }
							
						 }catch(JSONException exception){
							 
						 }
					}

					@Override
					public void onFailed(String message) {
						// Only a failure of the outer request reaches onFailure here. The nested
						// lookups forward their own onFailure and onError if fetchById calls them.
						if (requestCallback != null) {
							requestCallback.onFailure(message);
						}
					}
				});
	}

	/**
	 * Sends no cust_id; the third-party account is looked up by its type and identifier alone
	 * under service code 41.
	 */
	public static void queryThirdAccount(Context context,String accountType,String thirdAccount,final RequestCallback requestCallback){
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode41));
		params.put("accounttype", accountType);
		params.put("thirdaccount", thirdAccount);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode41, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if(requestCallback!=null){
							requestCallback.onSuccess(result);
						}
					}

					@Override
					public void onFailed(String message) {
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});
	}
	
	
	public static void bindThirdAccount(Context context,String accountType,String thirdAccount,
			final RequestCallback requestCallback){
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode162));
		params.put("accounttype", accountType);
		// Unlike queryThirdAccount, this call attaches the current user's cust_id so the account
		// is bound to that user.
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("thirdaccount", thirdAccount);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode162, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if(requestCallback!=null){
							requestCallback.onSuccess(result);
						}
					}

					@Override
					public void onFailed(String message) {
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});
	}
	
	public static void registerAccount(Context context,String mobileNo,String dataValid,String checkToken,String datas,String accountType,
			String thirdAccount,String promoteKey,String thirdNickname,final RequestCallback requestCallback){
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode42));
		// The mobile fields are always sent. The third-party and promotion fields below are
		// optional and are left out when empty.
		params.put("cust_id",QSportsApplication.getCurrentUser().getCust_id());
		params.put("mobileno",mobileNo);
		params.put("datavalid",dataValid);
		params.put("checktoken", checkToken);
		params.put("datas",datas);
		// accounttype and thirdaccount are sent only as a pair. If either is null or empty by
		// TextUtils.isEmpty, neither field goes out.
		if(!TextUtils.isEmpty(accountType)&&!TextUtils.isEmpty(thirdAccount)){
			params.put("accounttype", accountType);
			params.put("thirdaccount",thirdAccount);
		}
		if(!TextUtils.isEmpty(promoteKey)){
			params.put("promotekey", promoteKey);
		}
		// third_nikename is omitted when thirdNickname is null or empty, so a blank nickname never
		// reaches the server from this method.
		if(!TextUtils.isEmpty(thirdNickname)){
			params.put("third_nikename", thirdNickname);
		}
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode42, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if(requestCallback!=null){
							requestCallback.onSuccess(result);
						}
					}

					@Override
					public void onFailed(String message) {
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});
	}
	
	/**
	 * 获得用户信息
	 * @param context 
	 * @param requestCallback
	 */
	public static void queryUserInfo(Context context,final RequestCallback requestCallback){
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode163));
		
		// Only the current user's cust_id is sent under service code 163.
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		HttpReqHelper.request(context,CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode163, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if(requestCallback!=null){
							requestCallback.onSuccess(result);
						}
					}

					@Override
					public void onFailed(String message) {
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});
	}
	
	
	public static void updateThirdNickname(Context context, String thirdAccount,String accountType,String thirdNickname,final RequestCallback requestCallBack){
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode164));
		
		// All four fields are sent unconditionally, unlike registerAccount, where the third-party
		// fields are optional.
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("thirdaccount", thirdAccount);
		params.put("accounttype", accountType);
		params.put("third_nikename", thirdNickname);
		HttpReqHelper.request(context,CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode164, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if(requestCallBack!=null){
							requestCallBack.onSuccess(result);
						}
					}

					@Override
					public void onFailed(String message) {
						if(requestCallBack!=null){
							requestCallBack.onFailure(message);
						}
					}
				});
		
	}
	
	/**
	 * 通过标题等搜索
	 * @param context
	 * @param title
	 * @param pageNo
	 * @param pageCount
	 * @param requestCallback
	 */
	public static void searchNews(Context context,String title,int pageNo,int pageCount,final RequestCallback requestCallback){
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode61));
		// 通过标题搜索信息
		params.put("title", title);
		// The region code is read from the current region at call time, so results follow whatever
		// region is selected when the search starts.
		params.put("region_code",
				QSportsApplication.getInstance().getCurrentRegion()
						.getRegion_code());
		params.put("pageno", pageNo);
		params.put("pagecount", pageCount);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode61, new INetCallBack() {

					@Override
					public void onSuccess(String json) {
						if(requestCallback!=null){
							requestCallback.onSuccess(json);
						}
					}

					@Override
					public void onFailed(String message) {
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});
	}
	
	/**
	 * 通过ID获取详情
	 * @param context
	 * @param id
	 * @param requestCallback
	 */
	public static void queryDetail(Context context,String id,final RequestCallback requestCallback){
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode168));
		// Looks up by id alone under service code 168, which is a different service from fetchById
		// (code 9).
		params.put("id", id);
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				ServiceCodes.serviceCode168, new INetCallBack() {

					@Override
					public void onSuccess(String result) {
						if(requestCallback!=null){
							requestCallback.onSuccess(result);
						}
					}

					@Override
					public void onFailed(String message) {
						if(requestCallback!=null){
							requestCallback.onFailure(message);
						}
					}
				});
	}
}
