/*
 * Holds the fields for booking venue slots: customer, venue code, sport and ground type ids, date,
 * count and the slot id set. It is Serializable, and every field, even the count, is a String with
 * a plain accessor.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

public class OrderStadium implements Serializable{
	/**
	 * Fixed at 1; keep it unchanged unless field changes should make earlier serialized data
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	// 用户 id
	private String cust_id;
	// 场馆编码
	private String shop_code;

	
	// 运动类型 id
	private String sportscat_id;
	// 场地类型 id
	private String groundtype_id;
	
	// 预约的日期
	private String appointdate;
	// 预约数量
	private String appointnum;
	// 场地时间段 id 集合
	private String workidstr;
	
	
	public String getCust_id() {
		return cust_id;
	}
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	public String getShop_code() {
		return shop_code;
	}
	public void setShop_code(String shop_code) {
		this.shop_code = shop_code;
	}
	public String getSportscat_id() {
		return sportscat_id;
	}
	public void setSportscat_id(String sportscat_id) {
		this.sportscat_id = sportscat_id;
	}
	public String getGroundtype_id() {
		return groundtype_id;
	}
	public void setGroundtype_id(String groundtype_id) {
		this.groundtype_id = groundtype_id;
	}
	public String getAppointdate() {
		return appointdate;
	}
	public void setAppointdate(String appointdate) {
		this.appointdate = appointdate;
	}
	/**
	 * appointnum is text, so it must be parsed before any comparison with a numeric count.
	 */
	public String getAppointnum() {
		return appointnum;
	}
	public void setAppointnum(String appointnum) {
		this.appointnum = appointnum;
	}
	public String getWorkidstr() {
		return workidstr;
	}
	public void setWorkidstr(String workidstr) {
		this.workidstr = workidstr;
	}

	
}
