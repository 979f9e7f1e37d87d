/*
 * Holds the service IDs that callers pass as serviceCode to HttpReqHelper.request and
 * ApiClient.sendRequest, plus the JSON field names read from responses. All fields are public,
 * static and not final, so any code can reassign them while the app runs. The aliases near the end
 * copy a value once, when the class loads, and do not follow later changes to their source field.
 * RequestBuilder sends a code unchanged only when it starts with "600"; every other code here goes
 * out as "123456". Several IDs appear under two names with the same value, while some shared
 * descriptions have different values.
 */
package network;

/**
 * 统一存储所有网络请求的service code
 */
public class ServiceCodes {

	/**
	 * Same value as serviceCode84, so a lookup by value cannot tell the two apart. Changing one
	 * leaves the other as it was.
	 */
	public static String serviceCode1 = "8301003";// 用户登录

	/**
	 * LOGIN is initialised from this field, so both carry this value when the class loads.
	 */
	public static String serviceCode2 = "7001204";// 获取场馆列表。

	/**
	 * Same value as serviceCode40, although the two descriptions differ.
	 */
	public static String serviceCode3 = "7001206";// 体育场馆地址分类（天气）查询体育场馆地

	/**
	 * Same value as serviceCode39; only the descriptions tell them apart.
	 */
	public static String serviceCode4 = "7001205";// 获取体育场地地址；

	public static String serviceCode5 = "7001203";// 获取场馆视频列表。

	public static String serviceCode6 = "7001303";// 获取体育场馆分类

	public static String serviceCode7 = "7101303";// 查询活动列表

	public static String serviceCode8 = "7101301";// 体育活动项目分类查询体育活动

	public static String serviceCode9 = "7101302";// 获取体育活动地址；

	public static String serviceCode10 = "7001302";// 获取体育馆分类列表；

	public static String serviceCode11 = "7001304";// 体育场馆分类查询体育场馆（天气）

	public static String serviceCode12 = "7201501";// 获取体育赛事fixed_code；

	public static String serviceCode13 = "7201502";// 赛事摇号

	public static String serviceCode14 = "8502107";// 我的积分

	public static String serviceCode15 = "8501007";// 合成订单

	public static String serviceCode16 = "8501008";// 更新订单状态

	public static String serviceCode17 = "8501011";// 查询订单

	public static String serviceCode18 = "8501012";// 上传图片

	/**
	 * shopCategoryCode copies this value when the class loads.
	 */
	public static String serviceCode19 = "8501104";// 查询广告

	/**
	 * One of the codes that begin with "600", along with 38, 45, 75, 83, 90 to 92, 108, 113, 117,
	 * 137, 165 and 166. RequestBuilder sends only these as written.
	 */
	public static String serviceCode20 = "6001204";// OSS 文件上传下载客户

	public static String serviceCode21 = "8501004";// 注册

	public static String serviceCode22 = "8501635";// 完善用户信息
	public static String serviceCode23 = "8501625";// 设置支付密码
	/**
	 * sportsOrderCode copies this value when the class loads.
	 */
	public static String serviceCode24 = "8501626";// 修改支付密码

	public static String serviceCode25 = "8601211";// 绑定用户-（原固化 sno）

	public static String serviceCode26 = "8601214";// 用户详情

	public static String serviceCode27 = "8601201";// app获取会员支付二维码

	public static String serviceCode28 = "8601212";// 绑定用户

	public static String serviceCode29 = "8601213";// 解绑用户

	public static String serviceCode30 = "8601206";// 获取广告

	public static String serviceCode31 = "8601227";// 视频点播

	public static String serviceCode32 = "8601203";// 会员次卡信息

	public static String serviceCode33 = "8601210";// 课程预订

	public static String serviceCode34 = "8101006";// 文章;

	public static String serviceCode35 = "8101007";// 提交反馈

	public static String serviceCode36 = "8301001";// 门票;

	public static String serviceCode37 = "8101109";// 专栏文章

	/**
	 * Starts with "600", so it reaches the server unchanged, unlike most codes around it.
	 */
	public static String serviceCode38 = "6002003";// 获取推送消息列表

	/**
	 * Same value as serviceCode4; editing one does not update the other.
	 */
	public static String serviceCode39 = "7001205";// 查询场地

	/**
	 * Same value as serviceCode3. It shares its description with serviceCode71, but that field
	 * holds a different value.
	 */
	public static String serviceCode40 = "7001206";// 查询场馆;

	public static String serviceCode41 = "7001207";// 查询场馆类别:

	/**
	 * Shares its description with serviceCode103, but the values differ, so the two are not
	 * interchangeable.
	 */
	public static String serviceCode42 = "7001216";// 视频直播;

	public static String serviceCode43 = "7001208";// 附近体育场馆:

	public static String serviceCode44 = "8101008";// 查询编辑:

	public static String serviceCode45 = "6002004";// 更新推送消息为已读:

	public static String serviceCode46 = "8101108";// 锻炼频率

	public static String serviceCode47 = "8101110";// 粉丝关注

	public static String serviceCode48 = "8101111";// 我的关注

	public static String serviceCode49 = "8101112";// 获得投票结果
	public static String serviceCode50 = "8101105";// 活动

	public static String serviceCode51 = "8101009";// 查询活动类别

	public static String serviceCode52 = "8101205";// 活动类别

	public static String serviceCode53 = "8101206";// 附近活动

	public static String serviceCode54 = "8101207";

	public static String serviceCode55 = "8101208";// 活动时间列表

	public static String serviceCode56 = "8101209";// 查询当前月含有活动的日期列表

	public static String serviceCode57 = "8101210";// 查询用户活动列表

	public static String serviceCode58 = "7101106";

	public static String serviceCode59 = "8601101";// 课程详情(安卓版查询会员课程会员次卡信息)

	public static String serviceCode60 = "8601104";// 教练推荐课程请求流程

	public static String serviceCode61 = "8001007";// 获取专栏类别

	public static String serviceCode62 = "8001103";// 查询热门专栏

	public static String serviceCode63 = "8601207";// 全部教练

	/**
	 * Shares its description with serviceCode127, but holds a different value.
	 */
	public static String serviceCode64 = "8601208";// 附近教练

	public static String serviceCode65 = "8601209";// 查询某类别下教练

	/**
	 * Its description starts like serviceCode128's, but the values differ.
	 */
	public static String serviceCode66 = "8601228";// 课程条件查询(查询某时间段文章)

	public static String serviceCode67 = "8601202";// 获取教练推荐课程

	public static String serviceCode68 = "8001202";// 查询某分类下热门专栏

	public static String serviceCode69 = "8301004";// 订单详情

	public static String serviceCode70 = "7101001";// 查询训练计划

	/**
	 * Has the same description as serviceCode40 but a different value.
	 */
	public static String serviceCode71 = "7101101";// 查询场馆

	public static String serviceCode72 = "7101102";// 获取场馆、场地列表接口

	public static String serviceCode73 = "7101404";// 查询比赛活动

	public static String serviceCode74 = "7201008";// 获取赛事FIXED_CODE

	public static String serviceCode75 = "6002401";// 体测项目信息

	public static String serviceCode76 = "7101401";// 提交比赛结果

	public static String serviceCode77 = "8001301";// 免费下载身体检查

	public static String serviceCode78 = "7101405";// 提交用户比赛结果

	public static String serviceCode79 = "7101501";// 合照

	public static String serviceCode80 = "7101403";// 用户比赛

	public static String serviceCode81 = "8101010";// 查询服务类别

	public static String serviceCode82 = "8501006";// 查询启动画面

	public static String serviceCode83 = "6002804";// 查询体测器材信息

	/**
	 * Same value as serviceCode1, under a different description.
	 */
	public static String serviceCode84 = "8301003";// 场馆地址分类查询场馆

	public static String serviceCode85 = "8001201";// 查询专栏文章

	public static String serviceCode86 = "8301002";// 管家服务

	public static String serviceCode87 = "8301101";// 系统推荐场馆

	public static String serviceCode88 = "8301102";// 用户预定场馆

	public static String serviceCode89 = "7001308";// 查询服务类别（只查询是用json数据，不发重连广播）

	public static String serviceCode90 = "6001601";// 发送系统即时消息（khcj）(比如闹钟信息，活着分享)

	public static String serviceCode91 = "6001602";// 用户缴费信息更新接口

	public static String serviceCode92 = "6001603";// 场馆时间段占用台数列

	public static String serviceCode93 = "8301006";// 预定记录

	public static String serviceCode94 = "7002103";// 联盟卡信息

	public static String serviceCode95 = "8301103";// 座位表

	public static String serviceCode96 = "7201001";// 赛事列表

	public static String serviceCode97 = "8001204";// 分类下专栏列

	public static String serviceCode98 = "8101305";// 获取队伍列表

	public static String serviceCode99 = "8101107";// 管理员投票

	public static String serviceCode100 = "8101306";// 监听首页球队信息

	public static String serviceCode101 = "8101307";// 综合排名

	public static String serviceCode102 = "8101308";// 查询球队信息

	/**
	 * A different value from serviceCode42, despite the matching description.
	 */
	public static String serviceCode103 = "8601204";// 视频直播

	public static String serviceCode104 = "8001205";// 查询某时间段属性

	public static String serviceCode105 = "7101103";// 模糊搜索场馆接口（关键字搜索场馆和场地）

	public static String serviceCode106 = "7101105";// 模糊搜索体育活动关键字

	public static String serviceCode107 = "7101601";// 行为统计行为类别（发现，体育，等）

	public static String serviceCode108 = "6001304";// 向Kesb发包MSG系统事件回来的消息

	/**
	 * Same value and description as serviceCode152.
	 */
	public static String serviceCode109 = "7301104";// 更具省市区查询场馆
	/**
	 * Same value and description as serviceCode143.
	 */
	public static String serviceCode110 = "7301006";// 泳馆详情

	public static String serviceCode111 = "7301206";// 泳池评分信息

	/**
	 * Same value as serviceCode160, under a different description.
	 */
	public static String serviceCode112 = "7301208";// 查询泳馆
	public static String serviceCode113 = "6002603";// 积分记录
	public static String serviceCode114 = "7101802";// 基金可领取列表
	public static String serviceCode115 = "8301007";// 基金视频点播

	public static String serviceCode116 = "7101801";// 查询基金信息

	public static String serviceCode117 = "6001004";// 附近的发现(是否已读)

	/**
	 * Same value as serviceCode158, which has no description.
	 */
	public static String serviceCode118 = "7301207";// 获取泳道状态信息

	public static String serviceCode119 = "8001006";// 查询某类别下所有篇子类别
	public static String serviceCode120 = "8301104";// 修改订单金额
	public static String serviceCode121 = "7102001";// 个人中心二

	public static String serviceCode122 = "7102002";// 用户报名

	public static String serviceCode123 = "8601108";// 文章点击量

	public static String serviceCode124 = "7001217";// 获取场馆口令

	public static String serviceCode125 = "7201503";// 赛事总排名

	public static String serviceCode126 = "8701103";// 课程分类查询

	/**
	 * A different value from serviceCode64, despite the matching description.
	 */
	public static String serviceCode127 = "8701303";// 附近教练
	/**
	 * A different value from serviceCode66, despite the similar description.
	 */
	public static String serviceCode128 = "8701001";// 课程条件查询

	public static String serviceCode129 = "8701305";// 员工二维码查询

	public static String serviceCode130 = "8701004";// 蓝牙设备地址查询

	public static String serviceCode131 = "8701007";// 会员课程状态上报

	public static String serviceCode132 = "7201509";// 调查投票详情接口

	public static String serviceCode133 = "7201206";// 抽签成员列表

	public static String serviceCode134 = "8501701";// 实名认证请求接口

	public static String serviceCode135 = "7201514";// 更新活动参赛详情

	public static String serviceCode136 = "7201508";// 会员投票

	public static String serviceCode137 = "6001606";// 获得超级签名地址

	public static String serviceCode138 = "7201515";// 活动推广版页面主题数据

	public static String serviceCode139 = "7201704";// 赛事参与者核销

	public static String serviceCode140 = "8901004";// 教练列表

	public static String serviceCode141 = "8901007";// 教练推荐课程列表

	public static String serviceCode142 = "8901008";// 教练预约时间列表

	/**
	 * Duplicates serviceCode110 in both value and description.
	 */
	public static String serviceCode143 = "7301006";// 泳馆详情

	public static String serviceCode144 = "7301007";// 查看原地址

	public static String serviceCode145 = "7301008";// 教学信息

	public static String serviceCode146 = "7301009";// 视屏点播

	public static String serviceCode147 = "7301010";// 泳评详情

	public static String serviceCode148 = "7301011";// 泳馆教练列表

	public static String serviceCode149 = "7301012";// 课程查询

	public static String serviceCode150 = "7301013";// 泳池清单

	public static String serviceCode151 = "7301014";// 预定取消

	/**
	 * Duplicates serviceCode109 in both value and description.
	 */
	public static String serviceCode152 = "7301104";// 更具省市区查询场馆

	public static String serviceCode153 = "7301304";// 泳池使用时间

	public static String serviceCode154 = "7301308";// 更具Id取泳池信息

	public static String serviceCode155 = "7301307";// 查询所有的池子类型

	public static String serviceCode156 = "7301309";// 泳馆场次信息

	public static String serviceCode157 = "7301016";// 获取数据库版本

	/**
	 * Same value as serviceCode118.
	 */
	public static String serviceCode158 = "7301207";

	public static String serviceCode159 = "7301204";

	/**
	 * Same value as serviceCode112.
	 */
	public static String serviceCode160 = "7301208";// 查询视屏点播返回的json数据中的取视屏接口url

	public static String serviceCode161 = "7301017";// 座位信息

	public static String serviceCode162 = "7001221";// 删除消息服务前端ID

	public static String serviceCode163 = "7001222";// 获取Kesb是否存在消息

	public static String serviceCode164 = "7001210";// 上报手机应用信息（java后台）

	/**
	 * Starts with "600", so it is sent unchanged.
	 */
	public static String serviceCode165 = "6002304";// 查询设备账户的注册状态

	public static String serviceCode166 = "6002305";// 根据设备账户取得详细信息

	public static String serviceCode167 = "8501638";// 查询体质监测结果

	public static String serviceCode168 = "7101803";// 领取基金

	public static String serviceCode169 = "8201006";// 管理组成员查询
	public static String serviceCode170 = "8502104";// 积分列表

	/**
	 * Copies serviceCode2 when the class loads. Reassigning either field later does not change the
	 * other.
	 */
	public static String LOGIN = serviceCode2;// 用户登录(密码)
	/**
	 * Takes serviceCode19's value when the class loads.
	 */
	public static String shopCategoryCode = serviceCode19;// 场馆设施/商品分类
	/**
	 * Takes serviceCode24's value when the class loads.
	 */
	public static String sportsOrderCode = serviceCode24;// 场馆各运动项目场次汇总
	/**
	 * A literal rather than a copy of a numbered field. It does not start with "600", so
	 * RequestBuilder sends "123456" in its place.
	 */
	public static String discountCountCode = "8501627";// 场馆近几日免费/优惠场次数(shop_code, day_num)

	// 应答字段名
	public static String SERVICE_KEY_RECORDS = "records";
	/**
	 * Despite the SERVICE_CODE prefix, this holds a response field name like its neighbours, not a
	 * service ID.
	 */
	public static String SERVICE_CODE_ATTRIBUTE_ID = "id";
	/**
	 * The field names and the key values differ, so search for the string value when tracing where
	 * a field is read.
	 */
	public static String SERVICE_KEY_LATITUDE = "lat";
	public static String SERVICE_KEY_LONGITUDE = "lng";
	public static String SERVICE_KEY_BUSINESSRELATION = "business_relation";
	public static String SERVICE_KEY_TELEPHONE = "phone";
	public static String SERVICE_KEY_ADDRESS = "shop_address";
	public static String SERVICE_KEY_SCORE = "shop_score";
	public static String SERVICE_KEY_STADIUMNAME = "shop_name";
	/**
	 * The logo is read from the "photokey" field, not from a key named after the field.
	 */
	public static String SERVICE_KEY_LOGO = "photokey";
	public static String SERVICE_KEY_CUSTOMERNAME = "customer_name";
	public static String SERVICE_KEY_STADIUMCODE = "shop_code";
	public static String SERVICE_KEY_STADIUMCUSTID = "cust_id";
	public static String SERVICE_KEY_DISTANCE = "distance";
	public static String SERVICE_KEY_SPORTSTYPE = "sports_type";
	/**
	 * Open and close times map to the weekday start and end fields only.
	 */
	public static String SERVICE_KEY_OPENTIME = "weekday_start_time";
	public static String SERVICE_KEY_CLOSETIME = "weekday_end_time";
	public static String SERVICE_KEY_STARTPRICETABLECODE = "start_pricetable_code";
	/**
	 * Unlike the snake_case keys around it, this key is mixed case, and org.json key lookups match
	 * case exactly.
	 */
	public static String SERVICE_KEY_TBPARAMLIST = "TBParamList";
	public static String SERVICE_KEY_TBPARAMS_PARAMNAMEEN = "param_name_en";
	public static String SERVICE_KEY_TBPARAMS_PARAMVALUE = "cval";
	/**
	 * These two keys are short forms that do not follow the field names.
	 */
	public static String SERVICE_KEY_ASSETSCURRENTAMOUNT = "fundbal";
	public static String SERVICE_KEY_ASSETSENABLEAMOUNT = "fundavl";
	public static String SERVICE_KEY_SECURITYACCOUNTCODE = "security_account_code";
}
