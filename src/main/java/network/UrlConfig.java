/*
 * Holds the server, upload, payment and web-page addresses the app uses, as public static fields
 * that any code can read or reassign. The static block runs after the field initializers, in
 * source order, so its assignments are the values in effect once the class loads. Fields the block
 * does not touch keep their initializer values.
 */
package network;

/**
 * 统一配置所有网络请求url
 */
public class UrlConfig {
	
	//kesb地址
	public static String kesbUrl = "http://203.0.113.10:89/kesb_req";
	
	//oss文件上传地址
	public static String ossUploadUrl = "http://www.venue-booking.example:9068/ParkTransportServer/Park/OssFileTransportRestService/OssMultipartFileUpload";
	
	//oss文件上传路径
	public static String ossPathPrefix = "qsports/android";
	/**
	 * ossPathPrefix has no leading or trailing slash, while this base address ends with one.
	 */
	public static String ossBaseUrl = "http://oss-files.example/";
	
	//支付宝支付地址
	public static String alipayUrl = "https://www.venue-booking.example:9068/ParkTransportServer/Park/AlipayService/AlipayApp";
	
	//微信支付地址
	public static String wechatPayUrl = "http://www.venue-booking.example:9068/ParkTransportServer/Park/WeiXinAppService/WeiXinAppPay";
	
	//帮助文档地址
	public static String helpUrl = "https://www.venue-booking.example/wx_portal/importTemplate/help.html";
	
	//积分协议地址
	public static String jifenUrl = "https://www.venue-booking.example/wx_portal/importTemplate/jifen.html";
	
	//分享推广下载的默认链接
	public static String promoteDownloadUrl = "https://www.venue-booking.example/wx_portal/html/promote_download.html";
	
	//推广下载二维码链接
	public static String apkDownloadUrl = "https://www.venue-booking.example/wx_portal/html/apk_download_new.html";
	
	//场馆详情h5链接
	public static String stadiumDetailUrl = "https://www.venue-booking.example/wx_portal/stadiumDetail.do?id=";
	
	//分享的logo图片
	public static String logoUrl = "https://www.venue-booking.example/style/default/images/iconlogo.png";
	
	//体质监测查看详情
	public static String physiqueDetailUrl = "https://www.venue-booking.example/wx_portal/html/tizhijiance_xiangqing.html";
	
	//体质监测二维码界面
	public static String apkDownloadIndexUrl = "https://www.venue-booking.example/wx_portal/apk_download/index.html";
	//活动分享地址
	public static String activityDetailUrl = "https://www.venue-booking.example/wx_portal/toActivityDetail.do?id=";
	//投票分享地址
	public static String voteDetailUrl = "https://www.venue-booking.example/wx_portal/toVoteDetail.do?id=";
	//赛事分享地址
	public static String gameDetailUrl = "https://www.venue-booking.example/wx_portal/toGameDetail.do?id=";
	
	//体质监测结果分享地址
	public static String physiqueResultUrl = "https://www.venue-booking.example/wx_portal/toPhysiqueResult.do?id=";
	
	//空白地址
	public static String blankUrl = "";

	//覆盖上面的默认配置
	static {
		// Most assignments here repeat the initializer exactly. A change made only to an
		// initializer above is overwritten here, so edit an address in both places.
		// physiqueDetailUrl, apkDownloadIndexUrl and blankUrl are not reassigned and keep their
		// declared values.
		kesbUrl = "http://203.0.113.10:89/kesb_req";
		ossUploadUrl = "http://www.venue-booking.example:9068/ParkTransportServer/Park/OssFileTransportRestService/OssMultipartFileUpload";
		ossPathPrefix = "qsports/android";
		ossBaseUrl = "http://oss-files.example/";
		// Replaces the declared https form with http, so the http address is the one in effect.
		alipayUrl = "http://www.venue-booking.example:9068/ParkTransportServer/Park/AlipayService/AlipayApp";
		wechatPayUrl = "http://www.venue-booking.example:9068/ParkTransportServer/Park/WeiXinAppService/WeiXinAppPay";
		helpUrl = "https://www.venue-booking.example/wx_portal/importTemplate/help.html";
		jifenUrl = "https://www.venue-booking.example/wx_portal/importTemplate/jifen.html";
		promoteDownloadUrl = "https://www.venue-booking.example/wx_portal/html/promote_download.html";
		// This address and the others ending in "id=" carry an empty id parameter, so they need an
		// id appended before use.
		stadiumDetailUrl = "https://www.venue-booking.example/wx_portal/stadiumDetail.do?id=";
		// Replaces the declared logo path with a different path on the same host.
		logoUrl = "https://www.venue-booking.example/wx_portal/images/iconlogo.png";
		activityDetailUrl = "https://www.venue-booking.example/wx_portal/toActivityDetail.do?id=";
		voteDetailUrl = "https://www.venue-booking.example/wx_portal/toVoteDetail.do?id=";
		gameDetailUrl = "https://www.venue-booking.example/wx_portal/toGameDetail.do?id=";
		apkDownloadUrl = "https://www.venue-booking.example/wx_portal/html/apk_download_new.html";
		physiqueResultUrl = "https://www.venue-booking.example/wx_portal/toPhysiqueResult.do?id=";
	}

}
