/*
 * Holds one venue-list entry as strings, with defaults that keep display fields non-null: times
 * start as 000000, prices as 0 and names as 运动猿. Most setters for defaulted fields ignore null or
 * empty input, so a missing value leaves the previous one in place; setStadium_name ignores only
 * null. equals compares ids, so list lookups such as contains or remove match entries by id.
 */
package com.evmetix.szsports.entities;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 场馆列表
 * 
 */
public class Resp8501625 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String availnum;

	public void setAvailnum(String availnum) {
		this.availnum = availnum;
	}

	public String getAvailnum() {
		return availnum;
	}

	private String discount_type;

	public void setDiscount_type(String discount_type) {
		this.discount_type = discount_type;
	}

	public String getDiscount_type() {
		return discount_type;
	}

	/**
	 * Stays 000000 until a non-empty value is set, so getEndtime never returns null. A later empty
	 * value keeps whatever was set before and does not restore the default.
	 */
	private String endtime = "000000";

	public void setEndtime(String endtime) {
		if (!TextUtils.isEmpty(endtime))
			this.endtime = endtime;
	}

	public String getEndtime() {
		return endtime;
	}

	private String goods_id;

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	private String groundtype_id;

	public void setGroundtype_id(String groundtype_id) {
		this.groundtype_id = groundtype_id;
	}

	public String getGroundtype_id() {
		return groundtype_id;
	}

	/**
	 * Defaults to 运动猿, and the setter skips null or empty input, so the getter always returns
	 * non-empty text.
	 */
	private String groundtype_name = "运动猿";

	public void setGroundtype_name(String groundtype_name) {
		if (!TextUtils.isEmpty(groundtype_name))
			this.groundtype_name = groundtype_name;
	}

	public String getGroundtype_name() {
		return groundtype_name;
	}

	private String id;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	private String ismembercard;

	public void setIsmembercard(String ismembercard) {
		this.ismembercard = ismembercard;
	}

	public String getIsmembercard() {
		return ismembercard;
	}

	private String ismemberdiscount;

	public void setIsmemberdiscount(String ismemberdiscount) {
		this.ismemberdiscount = ismemberdiscount;
	}

	public String getIsmemberdiscount() {
		return ismemberdiscount;
	}

	/**
	 * price and realprice default to the string 0 and skip empty input, so code that parses them
	 * never sees null or empty; non-numeric text is still stored as is.
	 */
	private String price = "0";

	public void setPrice(String price) {
		if (!TextUtils.isEmpty(price))
			this.price = price;
	}

	public String getPrice() {
		return price;
	}

	private String realprice = "0";

	public void setRealprice(String realprice) {
		if (!TextUtils.isEmpty(realprice))
			this.realprice = realprice;
	}

	public String getRealprice() {
		return realprice;
	}

	private String remainnum;

	public void setRemainnum(String remainnum) {
		this.remainnum = remainnum;
	}

	public String getRemainnum() {
		return remainnum;
	}

	private String shop_code;

	public void setShop_code(String shop_code) {
		this.shop_code = shop_code;
	}

	public String getShop_code() {
		return shop_code;
	}

	private String shop_name = "运动猿";

	public void setShop_name(String shop_name) {
		if (!TextUtils.isEmpty(shop_name))
			this.shop_name = shop_name;
	}

	public String getShop_name() {
		return shop_name;
	}

	private String sportscat_id;

	public void setSportscat_id(String sportscat_id) {
		this.sportscat_id = sportscat_id;
	}

	public String getSportscat_id() {
		return sportscat_id;
	}

	private String sportscat_name = "运动猿";

	public void setSportscat_name(String sportscat_name) {
		if (!TextUtils.isEmpty(sportscat_name))
			this.sportscat_name = sportscat_name;
	}

	public String getSportscat_name() {
		return sportscat_name;
	}

	private String stadium_code;

	public void setStadium_code(String stadium_code) {
		this.stadium_code = stadium_code;
	}

	public String getStadium_code() {
		return stadium_code;
	}

	private String starttime = "000000";

	public void setStarttime(String starttime) {
		if (!TextUtils.isEmpty(starttime))
			this.starttime = starttime;
	}

	public String getStarttime() {
		return starttime;
	}

	private String usedate;

	public void setUsedate(String usedate) {
		this.usedate = usedate;
	}

	public String getUsedate() {
		return usedate;
	}

	private String stadium_name = "运动猿";

	public String getStadium_name() {
		return stadium_name;
	}

	/**
	 * Only null is skipped here, so an empty string replaces 运动猿, unlike the other name setters,
	 * which also skip empty text.
	 */
	public void setStadium_name(String stadium_name) {
		if (stadium_name != null)
			this.stadium_name = stadium_name;
	}

	/**
	 * No default and no empty check: it starts null, takes any value, and is set separately from
	 * realprice.
	 */
	private String realPriceCopy;

	public String getRealPriceCopy() {
		return realPriceCopy;
	}

	public void setRealPriceCopy(String realPriceCopy) {
		this.realPriceCopy = realPriceCopy;
	}

	/**
	 * Two Resp8501625 objects are equal when their getId() strings match, so a null id on this
	 * side throws NullPointerException. For any other type or a null argument, Object.equals
	 * returns false, because o cannot be this.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Resp8501625) {
			Resp8501625 resp8501625 = (Resp8501625) o;
			return getId().equals(resp8501625.getId());
		}
		return super.equals(o);
	}

}
