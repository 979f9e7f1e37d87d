/*
 * Holds one activity record as plain String properties, each read and written through a matching
 * getter and setter with no checks or conversion on the way in. Every field is a String, so times,
 * coordinates, counts and flags arrive as text, and any comparison or arithmetic needs a parse by
 * the caller. Serializable lets an instance be written out whole, and toString gives a one-line
 * dump for logging. Only getParticipate_config changes what it hands back, replacing null with an
 * empty string.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

/**
 * There is no constructor beyond the default, so every field starts as null until its setter runs.
 */
public class Resp8001003 implements Serializable{
	/**
	 * Fixed at 1 so a serialized form stays readable after compatible changes such as added
	 * fields; changing the value makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String id; // 微活动id	<br/>
	private String cust_name;// 负责人	<br/>
	private String cust_id; // 负责人id	<br/>
	private String title; // 标题		<br/>
	private String description; // 描述		<br/>
	private String activity_info; // 介绍
	private String activity_type; // 活动类型 		<br/>
	private String region_code; // 所属区域 		<br/>
	private String activity_addr; // 活动地址 	<br/>
	private String shop_code; // 店铺号
	/**
	 * Coordinates are kept as text, so distance math must parse lng and lat first, and
	 * Double.parseDouble on a null value throws.
	 */
	private String lng; // 经度 		<br/>
	private String lat;// 纬度 	<br/>
	private String phone; // 电话 		<br/>
	private String contacts; // 联系人
	/**
	 * The four time fields are unparsed strings; ordering them with compareTo only matches time
	 * order if every value shares one fixed-width format.
	 */
	private String start_datetime; // 活动开始时间 <br/>
	private String end_datetime; // 活动结束时间 <br/>
	private String join_starttime; // 参加报名开始时间 <br/>
	private String join_endtime; // 参加报名截止时间	<br/>
	/**
	 * Flag fields use different markers: isfree and support_payonline test against "1" while
	 * onlycorporation_join uses "Y", so each check must use that field's own literal with
	 * String.equals, not ==.
	 */
	private String isfree; // 是否收费 1-是 	<br/>
	private String max_jointogeth; // 是否可以组队 	<br/>
	private String support_payonline; // 是否在线支付 1-是 <br/>
	private String onlycorporation_join; // 是否仅允许企业会员参加 Y-是 
	private String spread_photokey; // 推广图片键值
	/**
	 * Held as a digit string, so a caller must match the exact text; a numeric switch needs
	 * Integer.parseInt first, which throws on null.
	 */
	private String activity_status; // 活动状态0-已发布1-会员已报名2-管理员已报名3-报名未审核4-已参加5-报名已审核6-已取消审核中7-退出审核中8-已退出9-报名已拒绝
	private String sport_type; // 运动类别
	private String cancel_datetime; // 活动取消时间
	private String cancel_reason; // 取消原因
	private String add_custid; // 添加人
	private String add_datetime; // 添加时间
	private String audit_custid; // 审核人
	private String audit_datetime; // 审核时间
	/**
	 * The codes arrive as text and no setter rejects other values, so readers should handle an
	 * unknown or null code.
	 */
	private String audit_flag; // 审核标志 0-待审核1-取消 2-已通过
	private String delflag; // 是否有效0-有效1-无效	<br/>
	/**
	 * Held as text, so a count change means parsing, adding and writing back through
	 * setJoin_persons; the class keeps no numeric copy.
	 */
	private String join_persons; // 参加人数
	private String statement;//是否需要声明
	private String ishot;// 是否热门活动1-是	
	private String participate_config;//参与活动配置
	private String quick_join;//快速报名 0-关闭 1-开启
	/**
	 * Returns an empty string in place of null, so callers can use String methods on the result
	 * without a null check; the field itself still holds null, which toString prints as "null".
	 */
	public String getParticipate_config() {
		return participate_config==null?"":participate_config;
	}
	public void setParticipate_config(String participate_config) {
		this.participate_config = participate_config;
	}
	/**
	 * Static accessor for the serialization constant, which is 1; it needs no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCust_name() {
		return cust_name;
	}
	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}
	public String getCust_id() {
		return cust_id;
	}
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getActivity_info() {
		return activity_info;
	}
	public void setActivity_info(String activity_info) {
		this.activity_info = activity_info;
	}
	public String getActivity_type() {
		return activity_type;
	}
	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}
	public String getRegion_code() {
		return region_code;
	}
	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}
	public String getActivity_addr() {
		return activity_addr;
	}
	public void setActivity_addr(String activity_addr) {
		this.activity_addr = activity_addr;
	}
	public String getShop_code() {
		return shop_code;
	}
	public void setShop_code(String shop_code) {
		this.shop_code = shop_code;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getContacts() {
		return contacts;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public String getStart_datetime() {
		return start_datetime;
	}
	public void setStart_datetime(String start_datetime) {
		this.start_datetime = start_datetime;
	}
	public String getEnd_datetime() {
		return end_datetime;
	}
	public void setEnd_datetime(String end_datetime) {
		this.end_datetime = end_datetime;
	}
	public String getJoin_starttime() {
		return join_starttime;
	}
	public void setJoin_starttime(String join_starttime) {
		this.join_starttime = join_starttime;
	}
	public String getJoin_endtime() {
		return join_endtime;
	}
	public void setJoin_endtime(String join_endtime) {
		this.join_endtime = join_endtime;
	}
	public String getIsfree() {
		return isfree;
	}
	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}
	public String getMax_jointogeth() {
		return max_jointogeth;
	}
	public void setMax_jointogeth(String max_jointogeth) {
		this.max_jointogeth = max_jointogeth;
	}
	public String getSupport_payonline() {
		return support_payonline;
	}
	public void setSupport_payonline(String support_payonline) {
		this.support_payonline = support_payonline;
	}
	public String getOnlycorporation_join() {
		return onlycorporation_join;
	}
	public void setOnlycorporation_join(String onlycorporation_join) {
		this.onlycorporation_join = onlycorporation_join;
	}
	public String getSpread_photokey() {
		return spread_photokey;
	}
	public void setSpread_photokey(String spread_photokey) {
		this.spread_photokey = spread_photokey;
	}
	public String getActivity_status() {
		return activity_status;
	}
	public void setActivity_status(String activity_status) {
		this.activity_status = activity_status;
	}
	public String getSport_type() {
		return sport_type;
	}
	public void setSport_type(String sport_type) {
		this.sport_type = sport_type;
	}
	public String getCancel_datetime() {
		return cancel_datetime;
	}
	public void setCancel_datetime(String cancel_datetime) {
		this.cancel_datetime = cancel_datetime;
	}
	public String getCancel_reason() {
		return cancel_reason;
	}
	public void setCancel_reason(String cancel_reason) {
		this.cancel_reason = cancel_reason;
	}
	public String getAdd_custid() {
		return add_custid;
	}
	public void setAdd_custid(String add_custid) {
		this.add_custid = add_custid;
	}
	public String getAdd_datetime() {
		return add_datetime;
	}
	public void setAdd_datetime(String add_datetime) {
		this.add_datetime = add_datetime;
	}
	public String getAudit_custid() {
		return audit_custid;
	}
	public void setAudit_custid(String audit_custid) {
		this.audit_custid = audit_custid;
	}
	public String getAudit_datetime() {
		return audit_datetime;
	}
	public void setAudit_datetime(String audit_datetime) {
		this.audit_datetime = audit_datetime;
	}
	public String getAudit_flag() {
		return audit_flag;
	}
	public void setAudit_flag(String audit_flag) {
		this.audit_flag = audit_flag;
	}
	public String getDelflag() {
		return delflag;
	}
	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}
	public String getJoin_persons() {
		return join_persons;
	}
	public void setJoin_persons(String join_persons) {
		this.join_persons = join_persons;
	}
	public String getStatement() {
		return statement;
	}
	public void setStatement(String statement) {
		this.statement = statement;
	}
	public String getIshot() {
		return ishot;
	}
	public void setIshot(String ishot) {
		this.ishot = ishot;
	}
	/**
	 * Joins the fields into one bracketed name=value line, leaving out ishot and quick_join, with
	 * null fields printed as the word null: a record with only id "5" set gives "Resp8001003
	 * [id=5, cust_name=null, ...]".
	 */
	@Override
	public String toString() {
		return "Resp8001003 [id=" + id + ", cust_name=" + cust_name + ", cust_id=" + cust_id + ", title=" + title
				+ ", description=" + description + ", activity_info=" + activity_info + ", activity_type="
				+ activity_type + ", region_code=" + region_code + ", activity_addr=" + activity_addr + ", shop_code="
				+ shop_code + ", lng=" + lng + ", lat=" + lat + ", phone=" + phone + ", contacts=" + contacts
				+ ", start_datetime=" + start_datetime + ", end_datetime=" + end_datetime + ", join_starttime="
				+ join_starttime + ", join_endtime=" + join_endtime + ", isfree=" + isfree + ", max_jointogeth="
				+ max_jointogeth + ", support_payonline=" + support_payonline + ", onlycorporation_join="
				+ onlycorporation_join + ", spread_photokey=" + spread_photokey + ", activity_status=" + activity_status
				+ ", sport_type=" + sport_type + ", cancel_datetime=" + cancel_datetime + ", cancel_reason="
				+ cancel_reason + ", add_custid=" + add_custid + ", add_datetime=" + add_datetime + ", audit_custid="
				+ audit_custid + ", audit_datetime=" + audit_datetime + ", audit_flag=" + audit_flag + ", delflag="
				+ delflag + ", join_persons=" + join_persons + ", statement=" + statement + ", participate_config="
				+ participate_config + "]";
	}
	/**
	 * quick_join, like ishot, is not part of toString, so a logged line never shows its value.
	 */
	public String getQuick_join() {
		return quick_join;
	}
	public void setQuick_join(String quick_join) {
		this.quick_join = quick_join;
	}
	
}
