/*
 * Holds one coupon's data: price, owner, activity text, validity window and id. Each field is set
 * through its own setter, and toString prints most of them on one line.
 */
package com.evmetix.szsports.entities;

public class Coupon {

	/**
	 * Plain int, so an unset msg_type reads 0 and cannot be told apart from a real 0.
	 */
	private int msg_type;
	private double one_price;
	private String cust_name;
	private String activity_title;
	private String activity_introduce;
	private String cust_id;
	/**
	 * Validity start and end are kept as text, so comparing them needs parsing or a fixed format.
	 */
	private String use_starttime;
	private String use_endtime;
	private String id;
	private String assets_gettype;


	public String getActivity_introduce() {
		return activity_introduce;
	}

	public void setActivity_introduce(String activity_introduce) {
		this.activity_introduce = activity_introduce;
	}

	public String getCust_id() {
		return cust_id;
	}

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	/**
	 * Two overloads store one_price: a double is stored as is, and an int argument such as 5 picks
	 * the int overload and is widened to 5.0.
	 */
	public void setOne_price(double one_price) {
		this.one_price = one_price;
	}

	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public void setOne_price(int one_price) {
		this.one_price = one_price;
	}

	public double getOne_price() {
		return one_price;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

	public String getCust_name() {
		return cust_name;
	}

	public void setActivity_title(String activity_title) {
		this.activity_title = activity_title;
	}

	public String getActivity_title() {
		return activity_title;
	}

	public void setUse_starttime(String use_starttime) {
		this.use_starttime = use_starttime;
	}

	public String getUse_starttime() {
		return use_starttime;
	}

	public void setUse_endtime(String use_endtime) {
		this.use_endtime = use_endtime;
	}

	public String getUse_endtime() {
		return use_endtime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * Builds a one-line summary of every field except assets_gettype, which this string leaves
	 * out; null fields print as "null".
	 */
	@Override
	public String toString() {
		return "Coupon [msg_type=" + msg_type + ", one_price=" + one_price
				+ ", cust_name=" + cust_name + ", activity_title="
				+ activity_title + ", activity_introduce=" + activity_introduce
				+ ", cust_id=" + cust_id + ", use_starttime=" + use_starttime
				+ ", use_endtime=" + use_endtime + ", id=" + id + "]";
	}

	public String getAssets_gettype() {
		return assets_gettype;
	}

	public void setAssets_gettype(String assets_gettype) {
		this.assets_gettype = assets_gettype;
	}

}
