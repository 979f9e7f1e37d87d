/*
 * Carries one activity record as plain fields with getters and setters, with no conversion or
 * validation. Every field is a String except totalperson and remainperson, which are ints. Every
 * getter returns its field unchanged, so unset Strings read null.
 */
package com.evmetix.szsports.entities;

/**
 * It does not implement Serializable, so writing an instance with Java object serialization throws
 * NotSerializableException, unlike the other entity classes in this package shown alongside it.
 */
public class Resp8301003 {

	private String id;    // 本条活动ID
	private String node_id ; 
	private String cust_id ; // 创建客户编号
	private String activity_time ; // 活动时间
	private String title ; // 活动名称
	private String  sports_type ; // 活动类型
	private String  address ; // 活动地点
	/**
	 * totalperson and remainperson are primitives, so they read 0 when never set and cannot tell a
	 * missing value from a real zero; nothing here keeps remainperson at or below totalperson.
	 */
	private int totalperson ; // 总人数
	private int remainperson ; // 剩余人数
	private String gender ; // 性别
	private String pay_type ; // 费用
	private String remark ; // 活动介绍
	private String activity_status ; // 活动状态
	private String create_time ; //创建时间
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNode_id() {
		return node_id;
	}
	public void setNode_id(String node_id) {
		this.node_id = node_id;
	}
	public String getCust_id() {
		return cust_id;
	}
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	public String getActivity_time() {
		return activity_time;
	}
	public void setActivity_time(String activity_time) {
		this.activity_time = activity_time;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSports_type() {
		return sports_type;
	}
	public void setSports_type(String sports_type) {
		this.sports_type = sports_type;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getTotalperson() {
		return totalperson;
	}
	public void setTotalperson(int totalperson) {
		this.totalperson = totalperson;
	}
	public int getRemainperson() {
		return remainperson;
	}
	public void setRemainperson(int remainperson) {
		this.remainperson = remainperson;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getPay_type() {
		return pay_type;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getActivity_status() {
		return activity_status;
	}
	public void setActivity_status(String activity_status) {
		this.activity_status = activity_status;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	
	@Override
	public String toString() {
		// Builds the text from the raw fields in declaration order; a never-set String shows as
		// null and each of the two counts as 0.
		return "Resp85401004 [id=" + id + ", node_id=" + node_id + ", cust_id="
				+ cust_id + ", activity_time=" + activity_time + ", title="
				+ title + ", sports_type=" + sports_type + ", address="
				+ address + ", totalperson=" + totalperson + ", remainperson="
				+ remainperson + ", gender=" + gender + ", pay_type="
				+ pay_type + ", remark=" + remark + ", activity_status="
				+ activity_status + ", create_time=" + create_time + "]";
	}
	
	
	
	
	
}
