/*
 * One sign-up record: participant name and phone, fee, join status, items, order id and number,
 * and payment method, all strings with getters only. Fee and payment method need parsing before
 * numeric use.
 */
package com.evmetix.szsports.entities;

/**
 * 我的报名信息(8001204)
 */
public class Resp8001204 {
	private String name;
	private String phone;
	private String fee;
	private String join_status;
	private String items_name;
	private String orderid;
	private String order_number;
	private String paymethod;

	public String getName() {
		return name;
	}
	public String getPhone() {
		return phone;
	}
	public String getFee() {
		return fee;
	}
	public String getJoin_status() {
		return join_status;
	}
	public String getItems_name() {
		return items_name;
	}
	public String getOrderid() {
		return orderid;
	}
	public String getOrder_number() {
		return order_number;
	}
	public String getPaymethod() {
		return paymethod;
	}
}
