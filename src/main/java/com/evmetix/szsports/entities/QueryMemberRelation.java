/*
 * Carries one card-membership row as plain String fields with getters and setters, including money
 * amounts, dates and a discount percent. Callers must parse values before doing arithmetic or date
 * comparisons. It has no toString and does not implement Serializable.
 */
package com.evmetix.szsports.entities;

public class QueryMemberRelation{
	private String agent_id;//经销商代码
	private String shop_code;//供应链编号
	private String membercard_type;//卡类别
	private String owner_money;//持卡人会员费
	private String start_date;//开卡日期
	private String end_date;//到期日期
	/**
	 * The balance is text, so an empty or malformed value passes through unchecked.
	 */
	private String balance;//卡上余额
	private String percent;//优惠百分比
	public String getAgent_id() {
		return agent_id;
	}
	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}
	public String getShop_code() {
		return shop_code;
	}
	public void setShop_code(String shop_code) {
		this.shop_code = shop_code;
	}
	public String getMembercard_type() {
		return membercard_type;
	}
	public void setMembercard_type(String membercard_type) {
		this.membercard_type = membercard_type;
	}
	public String getOwner_money() {
		return owner_money;
	}
	public void setOwner_money(String owner_money) {
		this.owner_money = owner_money;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getPercent() {
		return percent;
	}
	public void setPercent(String percent) {
		this.percent = percent;
	}
	
}
