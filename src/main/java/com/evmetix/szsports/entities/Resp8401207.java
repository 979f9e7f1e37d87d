/*
 * Holds the result of a membership-card order as string fields with plain getters and setters.
 * expire_time, percent and membercard_type are returned exactly as set, without the formatting
 * that Resp8401006 applies. Unlike the other card classes, it does not implement Serializable.
 */
package com.evmetix.szsports.entities;

/**
 * 会员卡
 */
public class Resp8401207 {

	private String assets;
	public void setAssets(String assets) {
		this.assets = assets;
	}
	public String getAssets() {
		return assets;
	}

	private String expire_time;
	public void setExpire_time(String expire_time) {
		this.expire_time = expire_time;
	}
	public String getExpire_time() {
		return expire_time;
	}



	private String membercard_name;
	public void setMembercard_name(String membercard_name) {
		this.membercard_name = membercard_name;
	}
	public String getMembercard_name() {
		return membercard_name;
	}

	/**
	 * orderamount, orderid and orderstate are strings, so the amount and state are not parsed or
	 * checked here.
	 */
	private String orderamount;
	public void setOrderamount(String orderamount) {
		this.orderamount = orderamount;
	}
	public String getOrderamount() {
		return orderamount;
	}

	private String orderid;
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getOrderid() {
		return orderid;
	}

	private String orderstate;
	public void setOrderstate(String orderstate) {
		this.orderstate = orderstate;
	}
	public String getOrderstate() {
		return orderstate;
	}

	private String percent;
	public void setPercent(String percent) {
		this.percent = percent;
	}
	public String getPercent() {
		return percent;
	}
	public String getMembercard_type() {
		return membercard_type;
	}
	public void setMembercard_type(String membercard_type) {
		this.membercard_type = membercard_type;
	}
	/**
	 * Declared after its accessors, which does not affect them; like every field here it is null
	 * until set.
	 */
	private String membercard_type;
	
	public String getBuynum() {
		return buynum;
	}
	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}
	/**
	 * buynum and buytype are stored as received, with no default or validation.
	 */
	private String buynum;
	
	public void setBuytype(String buytype) {
		this.buytype = buytype;
	}
	public String getBuytype() {
		return buytype;
	}

	private String buytype;
	
}
