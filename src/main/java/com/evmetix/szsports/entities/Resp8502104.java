/*
 * Venue balance row holding shop name, balance and add time as strings, with getters only.
 */
package com.evmetix.szsports.entities;

/**
 * 场馆余额(8502104)
 */
public class Resp8502104 {
	private String shop_name;
	private String bal;
	private String addtime;

	public String getShop_name() {
		return shop_name;
	}
	public String getBal() {
		return bal;
	}
	public String getAddtime() {
		return addtime;
	}
}
