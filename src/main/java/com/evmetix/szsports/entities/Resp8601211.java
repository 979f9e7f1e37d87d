/*
 * Holds six String values, each written by its setter and returned unchanged by its getter, null
 * included.
 */
package com.evmetix.szsports.entities;

public class Resp8601211{
	private String endtime;
	private String goods_name;
	private String ismember;
	private String orderamt;
	private String price;
	private String starttime;

	public void setEndtime(String endtime){
		this.endtime = endtime;
	}

	public String getEndtime(){
		return endtime;
	}
	public void setGoods_name(String goods_name){
		this.goods_name = goods_name;
	}

	public String getGoods_name(){
		return goods_name;
	}
	public void setIsmember(String ismember){
		this.ismember = ismember;
	}

	public String getIsmember(){
		return ismember;
	}
	public void setOrderamt(String orderamt){
		this.orderamt = orderamt;
	}

	/**
	 * Applies no default: unlike Resp8601104.getOrderamount, a null or empty orderamt is returned
	 * as it is.
	 */
	public String getOrderamt(){
		return orderamt;
	}
	public void setPrice(String price){
		this.price = price;
	}

	public String getPrice(){
		return price;
	}
	public void setStarttime(String starttime){
		this.starttime = starttime;
	}

	public String getStarttime(){
		return starttime;
	}
}
