/*
 * Carries one user record as a mutable bean: identity and login/session fields, profile text,
 * points, counters and the nested accounts map and assets object, nearly all values as strings
 * exactly as set. Setters store values unchanged. Eleven getters replace a missing value with "0"
 * so callers can show or parse a count without a null check; seven of them treat the empty string
 * as missing and four test only for null, and the rest return the raw field. The accounts map and
 * assets object start non-null, but their setters accept null, and only getRMBAssets guards
 * against that. The class is Serializable, so a whole instance, nested objects included, can be
 * written out and read back.
 */
package com.evmetix.szsports.entities;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class User implements Serializable {
	/**
	 * Fixed stream version id: Java deserialization compares it with the value in the serialized
	 * data and throws InvalidClassException on a mismatch, so keep it unchanged if previously
	 * serialized users must still load after fields change.
	 */
	private static final long serialVersionUID = -6966980734104244879L;
	private String cust_id;
	private String ent_cust_id;
	private String name;
	// 企业名称
	private String ent_name;
	private String cust_opendate;
	private String region_code;
	private String nikename;
	private String age;
	private String gender;
	private String mobile;
	private String email;
	private String last_datetime;
	private String login_result;
	private String login_total_ct;
	private String cust_type;
	private String cust_level;
	private String cust_status;
	private String session;
	private String session_vaild_dt;
	private String photokey;
	private String password;
	private String birthday;
	private String autograph;
	private String backgroundphoto;
	private String promotekey;
	private String region_name;
	/**
	 * Starts as an empty HashMap so getAccounts gives a usable map on a fresh instance;
	 * setAccounts can replace it with another map or null, and the getter returns this same map
	 * object, so changes made through it modify this user.
	 */
	private Map<String, Resp7201501> accounts = new HashMap<String, Resp7201501>();
	/**
	 * Created up front for the same reason; getAssets returns the field as is, which may be null
	 * after a setter, while getRMBAssets substitutes a new empty instance.
	 */
	private Resp7201502 assets = new Resp7201502();
	/**
	 * The three array fields have no default and stay null until set; their getters return the
	 * array itself, so writing into it changes this object.
	 */
	private String[] corporation_name;
	private String[] shop_name;
	private String[] sports_type;
	// 积分总数
	private double totalpoints;

	/**
	 * 是否签到1表示签到0表示未签到
	 */
	private String issign;
	/**
	 * 今日得到的积分
	 */
	private String earn_point;
	/**
	 * 签到天数
	 */
	private String continue_days;

	/**
	 * 推荐数量
	 */
	private String promote_num;
	/**
	 * 明日积分
	 */
	private String point_tomorrow;
	/**
	 * 评论的未读数量
	 */
	private String comment_noread_count;
	/**
	 * 粉丝数量
	 */
	private String fans_count;
	/**
	 * 关注数量
	 */
	private String follow_count;
	/**
	 * 钱包余额
	 */
	private String fundbal;
	/**
	 * 未读消息
	 */
	private String message_noread_count;

	/**
	 * 待评价数量
	 */
	private String order_evaluate_wait_count;
	/*
	 * 第三方账号昵称
	 */
	private String third_nikename;
	/*
	 * 第三方头像
	 */
	private String thirdphotokey;
	/*
	 * 第三方账号
	 */
	private String thirdaccount;

	private String accounttype;

	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so either yields "0"; any other text,
	 * including whitespace or a non-number, is returned unchanged, e.g. "" gives "0" and " " gives
	 * " ".
	 */
	public String getPoint_tomorrow() {
		return TextUtils.isEmpty(point_tomorrow) ? "0" : point_tomorrow;
	}

	public void setPoint_tomorrow(String point_tomorrow) {
		this.point_tomorrow = point_tomorrow;
	}

	public String getPromote_num() {
		return promote_num;
	}

	public void setPromote_num(String promote_num) {
		this.promote_num = promote_num;
	}

	/**
	 * Only null maps to "0" here; an empty string comes back as "" because the test is == null,
	 * unlike getPoint_tomorrow.
	 */
	public String getIssign() {
		return issign == null ? "0" : issign;
	}

	public void setIssign(String issign) {
		this.issign = issign;
	}

	/**
	 * Same null-only default as getIssign: null gives "0", "" gives "".
	 */
	public String getEarn_point() {
		return earn_point == null ? "0" : earn_point;
	}

	public void setEarn_point(String earn_point) {
		this.earn_point = earn_point;
	}

	/**
	 * Same null-only rule again, so "" is not replaced.
	 */
	public String getContinue_days() {
		return continue_days == null ? "0" : continue_days;
	}

	public void setContinue_days(String continue_days) {
		this.continue_days = continue_days;
	}

	public String[] getShop_name() {
		return shop_name;
	}

	public void setShop_name(String[] shop_name) {
		this.shop_name = shop_name;
	}

	public String[] getSports_type() {
		return sports_type;
	}

	public void setSports_type(String[] sports_type) {
		this.sports_type = sports_type;
	}

	public double getTotalpoints() {
		return totalpoints;
	}

	public void setTotalpoints(double totalpoints) {
		this.totalpoints = totalpoints;
	}

	public String[] getCorporation_name() {
		return corporation_name;
	}

	public void setCorporation_name(String[] corporation_name) {
		this.corporation_name = corporation_name;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAutograph() {
		return autograph;
	}

	public void setAutograph(String autograph) {
		this.autograph = autograph;
	}

	public String getBackgroundphoto() {
		return backgroundphoto;
	}

	public void setBackgroundphoto(String backgroundphoto) {
		this.backgroundphoto = backgroundphoto;
	}

	public String getPromotekey() {
		return promotekey;
	}

	public void setPromotekey(String promotekey) {
		this.promotekey = promotekey;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	/**
	 * Returns the stored reference, which is null if setAssets or setRMBAssets was given null;
	 * getRMBAssets is the null-safe read of the same field.
	 */
	public Resp7201502 getAssets() {
		return assets;
	}

	/**
	 * Writes the same field as setRMBAssets; the two setters are interchangeable.
	 */
	public void setAssets(Resp7201502 assets) {
		this.assets = assets;
	}

	public Map<String, Resp7201501> getAccounts() {
		return accounts;
	}

	public void setAccounts(Map<String, Resp7201501> accounts) {
		this.accounts = accounts;
	}

	public String getCust_id() {
		return cust_id;
	}

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	public String getEnt_cust_id() {
		return ent_cust_id;
	}

	public void setEnt_cust_id(String ent_cust_id) {
		this.ent_cust_id = ent_cust_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnt_name() {
		return ent_name;
	}

	public void setEnt_name(String ent_name) {
		this.ent_name = ent_name;
	}

	public String getCust_opendate() {
		return cust_opendate;
	}

	public void setCust_opendate(String cust_opendate) {
		this.cust_opendate = cust_opendate;
	}

	public String getRegion_code() {
		return region_code;
	}

	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}

	public String getNikename() {
		return nikename;
	}

	public void setNikename(String nikename) {
		this.nikename = nikename;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLast_datetime() {
		return last_datetime;
	}

	public void setLast_datetime(String last_datetime) {
		this.last_datetime = last_datetime;
	}

	public String getLogin_result() {
		return login_result;
	}

	public void setLogin_result(String login_result) {
		this.login_result = login_result;
	}

	public String getLogin_total_ct() {
		return login_total_ct;
	}

	public void setLogin_total_ct(String login_total_ct) {
		this.login_total_ct = login_total_ct;
	}

	public String getCust_type() {
		return cust_type;
	}

	public void setCust_type(String cust_type) {
		this.cust_type = cust_type;
	}

	public String getCust_level() {
		return cust_level;
	}

	public void setCust_level(String cust_level) {
		this.cust_level = cust_level;
	}

	public String getCust_status() {
		return cust_status;
	}

	public void setCust_status(String cust_status) {
		this.cust_status = cust_status;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getSession_vaild_dt() {
		return session_vaild_dt;
	}

	public void setSession_vaild_dt(String session_vaild_dt) {
		this.session_vaild_dt = session_vaild_dt;
	}

	public String getPhotokey() {
		return photokey;
	}

	public void setPhotokey(String photokey) {
		this.photokey = photokey;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getThird_nikename() {
		return third_nikename;
	}

	public void setThird_nikename(String third_nikename) {
		this.third_nikename = third_nikename;
	}

	public String getThirdphotokey() {
		return thirdphotokey;
	}

	public void setThirdphotokey(String thirdphotokey) {
		this.thirdphotokey = thirdphotokey;
	}

	public String getThirdaccount() {
		return thirdaccount;
	}

	public void setThirdaccount(String thirdaccount) {
		this.thirdaccount = thirdaccount;
	}

	public String getAccounttype() {
		return accounttype;
	}

	public void setAccounttype(String accounttype) {
		this.accounttype = accounttype;
	}

	/**
	 * The null-or-"" test matches TextUtils.isEmpty, so a missing age reads as "0" rather than as
	 * null.
	 */
	public String getAge() {
		return (age == null || age.equals("")) ? "0" : age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getComment_noread_count() {
		return TextUtils.isEmpty(comment_noread_count) ? "0" : comment_noread_count;
	}

	public void setComment_noread_count(String comment_noread_count) {
		this.comment_noread_count = comment_noread_count;
	}

	/**
	 * getFans_count, getFollow_count and getFundbal use the same null-or-"" test as getAge.
	 */
	public String getFans_count() {
		return (fans_count == null || fans_count.equals("")) ? "0" : fans_count;
	}

	public void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}

	public String getFollow_count() {
		return (follow_count == null || follow_count.equals("")) ? "0" : follow_count;
	}

	public void setFollow_count(String follow_count) {
		this.follow_count = follow_count;
	}

	/**
	 * The default is the plain string "0"; callers that format or compute with the balance must
	 * parse it themselves and handle non-numeric text.
	 */
	public String getFundbal() {
		return (fundbal == null || fundbal.equals("")) ? "0" : fundbal;
	}

	public void setFundbal(String fundbal) {
		this.fundbal = fundbal;
	}

	/**
	 * Null-only check: "" is returned as is, unlike getComment_noread_count, which also maps "" to
	 * "0".
	 */
	public String getMessage_noread_count() {
		return message_noread_count == null ? "0" : message_noread_count;
	}

	public void setMessage_noread_count(String message_noread_count) {
		this.message_noread_count = message_noread_count;
	}

	public String getOrder_evaluate_wait_count() {
		return TextUtils.isEmpty(order_evaluate_wait_count) ? "0" : order_evaluate_wait_count;
	}

	public void setOrder_evaluate_wait_count(String order_evaluate_wait_count) {
		this.order_evaluate_wait_count = order_evaluate_wait_count;
	}

	/**
	 * Never returns null: when the field is null a new Resp7201502 is built and returned but not
	 * stored, so each such call yields a distinct object and changes made to it are lost.
	 */
	public Resp7201502 getRMBAssets() {
		return assets != null ? assets : new Resp7201502();
	}

	/**
	 * Same effect as setAssets; passing null here makes getAssets return null while getRMBAssets
	 * still returns a fresh object.
	 */
	public void setRMBAssets(Resp7201502 assets) {
		this.assets = assets;
	}

	/**
	 * Arrays go through Arrays.toString so their contents print instead of an identity hash. The
	 * other fields print as stored, including the password and session, and nulls print as "null";
	 * point_tomorrow and third_nikename are left out. Getter defaults such as "0" are not applied
	 * here.
	 */
	@Override
	public String toString() {
		// accounts prints through HashMap.toString, which calls toString on each Resp7201501
		// value, and assets uses Resp7201502's own toString; a null map or assets prints as
		// "null".
		return "User [cust_id=" + cust_id + ", ent_cust_id=" + ent_cust_id
				+ ", name=" + name + ", ent_name=" + ent_name
				+ ", cust_opendate=" + cust_opendate + ", region_code="
				+ region_code + ", nikename=" + nikename + ", gender=" + gender
				+ ", mobile=" + mobile + ", email=" + email + ", last_datetime="
				+ last_datetime + ", login_result=" + login_result
				+ ", login_total_ct=" + login_total_ct + ", cust_type="
				+ cust_type + ", cust_level=" + cust_level + ", cust_status="
				+ cust_status + ", session=" + session + ", session_vaild_dt="
				+ session_vaild_dt + ", photokey=" + photokey + ", password="
				+ password + ", birthday=" + birthday + ", autograph="
				+ autograph + ", backgroundphoto=" + backgroundphoto
				+ ", promotekey=" + promotekey + ", region_name=" + region_name
				+ ", accounts=" + accounts + ", assets=" + assets
				+ ", corporation_name=" + Arrays.toString(corporation_name)
				+ ", shop_name=" + Arrays.toString(shop_name)
				+ ", sports_type=" + Arrays.toString(sports_type)
				+ ", totalpoints=" + totalpoints + ", issign=" + issign
				+ ", earn_point=" + earn_point + ", continue_days="
				+ continue_days + ", promote_num=" + promote_num + ", age="
				+ age + ", comment_noread_count=" + comment_noread_count
				+ ", fans_count=" + fans_count + ", follow_count="
				+ follow_count + ", fundbal=" + fundbal
				+ ", message_noread_count=" + message_noread_count
				+ ", order_evaluate_wait_count=" + order_evaluate_wait_count
				+ ", thirdphotokey=" + thirdphotokey + ", thirdaccount="
				+ thirdaccount + ", accounttype=" + accounttype + "]";
	}

}
