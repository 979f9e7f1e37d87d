/*
 * Mutable holder for one record's prize, asset-use, recipient and activity details, every data
 * field a string stored and returned unchanged, plus one boolean view flag. Each string getter
 * returns null until its setter runs; nothing is parsed, validated or defaulted, so dates, prices
 * and counts stay text for the caller to interpret. It does not implement Serializable, unlike the
 * two Serializable classes beside it, so it cannot go through Java serialization.
 */
package com.evmetix.szsports.entities;

public class WinningRecord7301011 {
	private String activity_title;
	private String address;
	private String assets_type;
	private String assets_usefor;
	private String assets_useregion;
	private String cust_id;
	/**
	 * get_datetime, use_starttime and use_endtime are unparsed strings; no format and no
	 * start-before-end order is checked here.
	 */
	private String get_datetime;
	private String id;
	// 姓名
	private String name;
	/**
	 * one_price is text, so any arithmetic or comparison needs parsing by the caller, who must
	 * also handle null and non-numeric values.
	 */
	private String one_price;
	/**
	 * pagecount and rowcount are held per record as plain strings; nothing here keeps them
	 * consistent across records.
	 */
	private String pagecount;
	// 收货人手机
	private String phone;
	private String prize_lv;
	// 中奖名称
	private String prize_name;
	private String prize_photo;
	private String prize_type;
	private String rowcount;
	private String sports_type;
	private String use_endtime;
	private String use_starttime;
	private String usefor_custname;
	private String usefor_regionname;
	private String activity_introduce;
	/**
	 * Defaults to false and is separate from the string data fields; after construction only
	 * setExpand changes it. Under JavaBeans naming the isExpand/setExpand pair exposes a property
	 * called expand, not isExpand.
	 */
	private boolean isExpand = false;

	public void setActivity_title(String activity_title) {
		this.activity_title = activity_title;
	}

	public String getActivity_title() {
		return this.activity_title;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAssets_type(String assets_type) {
		this.assets_type = assets_type;
	}

	public String getAssets_type() {
		return this.assets_type;
	}

	public void setAssets_usefor(String assets_usefor) {
		this.assets_usefor = assets_usefor;
	}

	public String getAssets_usefor() {
		return this.assets_usefor;
	}

	public void setAssets_useregion(String assets_useregion) {
		this.assets_useregion = assets_useregion;
	}

	public String getAssets_useregion() {
		return this.assets_useregion;
	}

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	public String getCust_id() {
		return this.cust_id;
	}

	public void setGet_datetime(String get_datetime) {
		this.get_datetime = get_datetime;
	}

	public String getGet_datetime() {
		return this.get_datetime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setOne_price(String one_price) {
		this.one_price = one_price;
	}

	public String getOne_price() {
		return this.one_price;
	}

	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}

	public String getPagecount() {
		return this.pagecount;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setPrize_lv(String prize_lv) {
		this.prize_lv = prize_lv;
	}

	public String getPrize_lv() {
		return this.prize_lv;
	}

	public void setPrize_name(String prize_name) {
		this.prize_name = prize_name;
	}

	public String getPrize_name() {
		return this.prize_name;
	}

	public void setPrize_photo(String prize_photo) {
		this.prize_photo = prize_photo;
	}

	public String getPrize_photo() {
		return this.prize_photo;
	}

	public void setPrize_type(String prize_type) {
		this.prize_type = prize_type;
	}

	public String getPrize_type() {
		return this.prize_type;
	}

	public void setRowcount(String rowcount) {
		this.rowcount = rowcount;
	}

	public String getRowcount() {
		return this.rowcount;
	}

	public void setSports_type(String sports_type) {
		this.sports_type = sports_type;
	}

	public String getSports_type() {
		return this.sports_type;
	}

	public void setUse_endtime(String use_endtime) {
		this.use_endtime = use_endtime;
	}

	public String getUse_endtime() {
		return this.use_endtime;
	}

	public void setUse_starttime(String use_starttime) {
		this.use_starttime = use_starttime;
	}

	public String getUse_starttime() {
		return this.use_starttime;
	}

	public void setUsefor_custname(String usefor_custname) {
		this.usefor_custname = usefor_custname;
	}

	public String getUsefor_custname() {
		return this.usefor_custname;
	}

	public void setUsefor_regionname(String usefor_regionname) {
		this.usefor_regionname = usefor_regionname;
	}

	public String getUsefor_regionname() {
		return this.usefor_regionname;
	}

	public boolean isExpand() {
		return isExpand;
	}

	/**
	 * Stores the flag as given and nothing resets it, so a reused instance keeps its last value.
	 */
	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	/**
	 * Returns null until set, like every other string field here.
	 */
	public String getActivity_introduce() {
		return activity_introduce;
	}

	public void setActivity_introduce(String activity_introduce) {
		this.activity_introduce = activity_introduce;
	}

}
