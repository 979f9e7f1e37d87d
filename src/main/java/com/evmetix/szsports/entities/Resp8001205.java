/*
 * Activity order details: participant, phone, price, start and end times, items and title, all
 * strings with getters only. The times can go through the CommonUtils date formatters.
 */
package com.evmetix.szsports.entities;

/**
 * 活动订单详情(8001205)
 */
public class Resp8001205 {
	private String name;
	private String phone;
	private String price;
	private String start_datetime;
	private String end_datetime;
	private String items_name;
	private String title;

	public String getName() {
		return name;
	}
	public String getPhone() {
		return phone;
	}
	public String getPrice() {
		return price;
	}
	public String getStart_datetime() {
		return start_datetime;
	}
	public String getEnd_datetime() {
		return end_datetime;
	}
	public String getItems_name() {
		return items_name;
	}
	public String getTitle() {
		return title;
	}
}
