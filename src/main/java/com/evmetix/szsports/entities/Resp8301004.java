/*
 * Carries one activity record, and is Serializable so it can travel whole through Java
 * serialization. Every field is a String except age, which is an int. Most getters return the
 * field unchanged; those for comments, agrees, joinperson, sports_type and totalperson use
 * Android's TextUtils.isEmpty to return "0" for a null or empty value, so these count-like fields
 * never come back null. Setters store whatever they receive, so the defaulting happens only on
 * read and the fields themselves may still hold null.
 */
package com.evmetix.szsports.entities;

import android.text.TextUtils;

import java.io.Serializable;

public class Resp8301004  implements Serializable {
	private String activity_status ; //活动 状态
	private String address ;
	
	private String cust_id ; 
	private String delflag ; 
	private String end_datetime ; 
	
	private String gender ; 
	private String id ; 
	private String joinperson ; // 报名人数 
	private String lat ; 
	private String lng ; 
	
	private String node_id ; 
	private String notice_datetime ; 
	private String pay_type ; 
	private String phone ; 
	private String region_code ; 
	
	private String remark ; 
	private String row_total ; 
	private String rownum ; 
	private String shop_code ; // 单元编号
	private String sports_type ; //活动类型
	
	
	private String start_datetime ; 
	private String title ; 
	private String totalperson ; // 人数上限
	/**
	 * age is an int here, so an unset age reads 0; Resp8101307 and Resp8301103 hold age as a
	 * String instead.
	 */
	private int age ; 
	private String name ;  // 活动创建人
	
	private String join_status ; // 报名状态
	private String comments ; // 被评论数
	private String agrees ; // 被点赞数
	private String photokey ; // 活动参与人头像
	private String sex ; // 活动的创建者性别
	private String cancel_reason ; 
	private String iscreate;
	private String agreed;
	public String getAgreed() {
		return agreed;
	}
	public void setAgreed(String agreed) {
		this.agreed = agreed;
	}
	public String getIscreate() {
		return iscreate;
	}
	public void setIscreate(String iscreate) {
		this.iscreate = iscreate;
	}
	public String getCancel_reason() {
		return cancel_reason;
	}
	public void setCancel_reason(String cancel_reason) {
		this.cancel_reason = cancel_reason;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getComments() {
		// TextUtils.isEmpty is true for null and for a zero-length string, so both give "0"; a
		// blank " " has length one and comes back as is. Example: setComments(null) then
		// getComments() returns "0".
		return TextUtils.isEmpty(comments) ? "0" : comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getAgrees() {
		return TextUtils.isEmpty(agrees) ? "0" : agrees;
	}
	public void setAgrees(String agrees) {
		this.agrees = agrees;
	}
	public String getPhotokey() {
		return photokey;
	}
	public void setPhotokey(String photokey) {
		this.photokey = photokey;
	}
	public String getJoin_status() {
		return join_status;
	}
	public void setJoin_status(String join_status) {
		this.join_status = join_status;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setActivity_status(String activity_status) {
		this.activity_status = activity_status;
	}
	public String getActivity_status() {
		return activity_status;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddress() {
		return address;
	}
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	public String getCust_id() {
		return cust_id;
	}
	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}
	public String getDelflag() {
		return delflag;
	}
	public void setEnd_datetime(String end_datetime) {
		this.end_datetime = end_datetime;
	}
	public String getEnd_datetime() {
		return end_datetime;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getGender() {
		return gender;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setJoinperson(String joinperson) {
		this.joinperson = joinperson;
	}
	public String getJoinperson() {
		// Same null-or-empty rule: an unset joinperson reads "0", while setJoinperson("5") reads
		// "5".
		return TextUtils.isEmpty(joinperson) ? "0" : joinperson;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLat() {
		return lat;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getLng() {
		return lng;
	}
	public void setNode_id(String node_id) {
		this.node_id = node_id;
	}
	public String getNode_id() {
		return node_id;
	}
	public void setNotice_datetime(String notice_datetime) {
		this.notice_datetime = notice_datetime;
	}
	public String getNotice_datetime() {
		return notice_datetime;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	public String getPay_type() {
		return pay_type;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPhone() {
		return phone;
	}
	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}
	public String getRegion_code() {
		return region_code;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark() {
		return remark;
	}
	public void setRow_total(String row_total) {
		this.row_total = row_total;
	}
	public String getRow_total() {
		return row_total;
	}
	public void setRownum(String rownum) {
		this.rownum = rownum;
	}
	public String getRownum() {
		return rownum;
	}
	public void setShop_code(String shop_code) {
		this.shop_code = shop_code;
	}
	public String getShop_code() {
		return shop_code;
	}
	public void setSports_type(String sports_type) {
		this.sports_type = sports_type;
	}
	public String getSports_type() {
		// sports_type reads "0" when null or empty, so callers that parse or compare it see "0"
		// rather than null; the field itself keeps whatever was set.
		return TextUtils.isEmpty(sports_type) ? "0" : sports_type;
	}
	public void setStart_datetime(String start_datetime) {
		this.start_datetime = start_datetime;
	}
	public String getStart_datetime() {
		return start_datetime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setTotalperson(String totalperson) {
		this.totalperson = totalperson;
	}
	public String getTotalperson() {
		// totalperson is a String here and also reads "0" when unset, so a joinperson of "0"
		// against a totalperson of "0" can mean both values are simply missing.
		return TextUtils.isEmpty(totalperson) ? "0" : totalperson;
	}
	
	@Override
	public String toString() {
		// Uses the raw fields rather than the getters, so an unset comments, agrees, joinperson,
		// sports_type or totalperson shows as null here, not "0".
		return "Resp8301004 [activity_status=" + activity_status
				+ ", address=" + address + ", cust_id=" + cust_id
				+ ", delflag=" + delflag + ", end_datetime=" + end_datetime
				+ ", gender=" + gender + ", id=" + id + ", joinperson="
				+ joinperson + ", lat=" + lat + ", lng=" + lng + ", node_id="
				+ node_id + ", notice_datetime=" + notice_datetime
				+ ", pay_type=" + pay_type + ", phone=" + phone
				+ ", region_code=" + region_code + ", remark=" + remark
				+ ", row_total=" + row_total + ", rownum=" + rownum
				+ ", shop_code=" + shop_code + ", sports_type=" + sports_type
				+ ", start_datetime=" + start_datetime + ", title=" + title
				+ ", totalperson=" + totalperson + ", age=" + age + ", name="
				+ name + ", join_status=" + join_status + ", comments="
				+ comments + ", agrees=" + agrees + ", photokey=" + photokey
				+ ", sex=" + sex + ", cancel_reason=" + cancel_reason
				+ ", iscreate=" + iscreate + "]";
	}
	
	
	
	
	
}
