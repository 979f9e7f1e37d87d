/*
 * Carries one of the user's own membership cards as plain string fields, with a getter and setter
 * for each and no derived values. Unlike Resp8401006, nothing here reads membercard_type, percent
 * or the dates. Each getter returns exactly what was set, and an unset field reads as null. It
 * implements Serializable with a fixed id, so instances can go through Java serialization.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

/**
 * 我的会员卡
 * 
 */
public class Resp8401104 implements Serializable {
	/**
	 * Fixed at 1L, so serialization checks against this value instead of one computed from the
	 * class shape; adding fields keeps compatibility while it stays the same.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	private String cust_id;
	
	public String getCust_id() {
		return cust_id;
	}

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	
	private String agent_name;
	
	public String getAgent_name() {
		return agent_name;
	}

	public void setAgent_name(String agent_name) {
		this.agent_name = agent_name;
	}

	private String shop_code;

	/**
	 * @return 场馆编号
	 */
	public String getShop_code() {
		return shop_code;
	}

	/**
	 * @param shop_code 场馆编号
	 */
	public void setShop_code(String shop_code) {
		this.shop_code = shop_code;
	}

	/**
	 * 场馆名称
	 */
	private String shop_name;

	/**
	 * @return 场馆名称
	 */
	public String getShop_name() {
		return shop_name;
	}

	/**
	 * 场馆名称
	 */
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	/**
	 * Raw type code. Unlike Resp8401006, membercard_name here is returned exactly as set, not
	 * rebuilt from this code.
	 */
	private String membercard_type;

	public String getMembercard_type() {
		return membercard_type;
	}

	public void setMembercard_type(String membercard_type) {
		this.membercard_type = membercard_type;
	}
	
	private String membercard_name;

	public String getMembercard_name() {
		return membercard_name;
	}

	public void setMembercard_name(String membercard_name) {
		this.membercard_name = membercard_name;
	}

	private String owner_name;

	public String getOwner_name() {
		return owner_name;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}
	
	private String tel_no;

	public String getTel_no() {
		return tel_no;
	}

	public void setTel_no(String tel_no) {
		this.tel_no = tel_no;
	}
	
	/**
	 * start_date and end_date are unparsed strings; no format is checked or converted, and a
	 * missing value stays null.
	 */
	private String start_date;

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	
	private String end_date;

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	
	/**
	 * balance and percent are not parsed here, so non-numeric text is accepted and only fails
	 * where a caller parses it.
	 */
	private String balance;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
	
	private String percent;

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}
	
	private String membercard_state;

	public String getMembercard_state() {
		return membercard_state;
	}

	public void setMembercard_state(String membercard_state) {
		this.membercard_state = membercard_state;
	}

	private String remark;
	
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	private String membercard_no;
	
	public String getMembercard_no() {
		return membercard_no;
	}

	public void setMembercard_no(String membercard_no) {
		this.membercard_no = membercard_no;
	}
	
	private String price;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	
	/**
	 * shop_mobile and shop_phone are separate fields; neither falls back to the other when empty.
	 */
	private String shop_mobile;
	public String getShop_mobile() {
		return shop_mobile;
	}

	public void setShop_mobile(String shop_mobile) {
		this.shop_mobile = shop_mobile;
	}

	private String shop_phone;
	public String getShop_phone() {
		return shop_phone;
	}

	public void setShop_phone(String shop_phone) {
		this.shop_phone = shop_phone;
	}

}
