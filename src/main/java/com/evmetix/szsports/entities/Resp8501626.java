/*
 * Holds one price-list entry for a ground type as plain string fields with a getter and setter
 * each. Unlike Resp8501625, it sets no defaults and filters nothing, so every field reads as null
 * until set and empty strings are stored as given. max_price and min_price are separate strings,
 * and nothing here checks how they compare.
 */
package com.evmetix.szsports.entities;

/**
 * 价格列表
 * 
 */
public class Resp8501626 {

	private String discount_type;

	public void setDiscount_type(String discount_type) {
		this.discount_type = discount_type;
	}

	public String getDiscount_type() {
		return discount_type;
	}

	private String groundtype_id;

	public void setGroundtype_id(String groundtype_id) {
		this.groundtype_id = groundtype_id;
	}

	public String getGroundtype_id() {
		return groundtype_id;
	}

	private String groundtype_name;

	public void setGroundtype_name(String groundtype_name) {
		this.groundtype_name = groundtype_name;
	}

	public String getGroundtype_name() {
		return groundtype_name;
	}

	/**
	 * Not parsed, so any text is accepted; numeric comparison is left to whoever reads it.
	 */
	private String max_price;

	public void setMax_price(String max_price) {
		this.max_price = max_price;
	}

	public String getMax_price() {
		return max_price;
	}

	private String min_price;

	public void setMin_price(String min_price) {
		this.min_price = min_price;
	}

	public String getMin_price() {
		return min_price;
	}

	private String sportscat_id;

	public void setSportscat_id(String sportscat_id) {
		this.sportscat_id = sportscat_id;
	}

	public String getSportscat_id() {
		return sportscat_id;
	}

	private String sportscat_name;

	public void setSportscat_name(String sportscat_name) {
		this.sportscat_name = sportscat_name;
	}

	public String getSportscat_name() {
		return sportscat_name;
	}

	private String totalnum;

	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}

	public String getTotalnum() {
		return totalnum;
	}

	/**
	 * Stored raw; no date format is checked.
	 */
	private String usedate;

	public void setUsedate(String usedate) {
		this.usedate = usedate;
	}

	public String getUsedate() {
		return usedate;
	}
	
	/**
	 * sports_type and occupy_type are stored as received and are not interpreted by this class.
	 */
	private String sports_type;
	public String getSports_type() {
		return sports_type;
	}
	public void setSports_type(String sports_type) {
		this.sports_type = sports_type;
	}
	
	private String occupy_type;

	public String getOccupy_type() {
		return occupy_type;
	}

	public void setOccupy_type(String occupy_type) {
		this.occupy_type = occupy_type;
	}
	
}
