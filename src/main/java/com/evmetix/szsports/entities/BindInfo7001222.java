/*
 * Holds one customer's third-party account bindings as plain text: for each of four services there
 * is an account field and a nickname field, plus the customer id they belong to. Each field
 * changes only through its own setter, and an unset binding reads back as null.
 */
package com.evmetix.szsports.entities;

public class BindInfo7001222 {

	/**
	 * Customer id that the bindings belong to; nothing here checks it against the other fields.
	 */
	private String cust_id;

	/** qq绑定号 */
	private String qq;

	/** qq昵称 */
	private String qq_nikename;

	/** 微信绑定号 */
	private String weixin;

	/** 微信昵称 */
	private String weixin_nikename;

	/** 微博绑定号 */
	private String weibo;

	/** 微博昵称 */
	private String weibo_nikename;

	/** 微信绑定号 */
	private String weixinapp;

	/** 微信昵称 */
	private String weixinapp_nikename;

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	public String getCust_id() {
		return cust_id;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getQq() {
		return qq;
	}

	public void setQq_nikename(String qq_nikename) {
		this.qq_nikename = qq_nikename;
	}

	public String getQq_nikename() {
		return qq_nikename;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	public String getWeibo() {
		return weibo;
	}

	public void setWeibo_nikename(String weibo_nikename) {
		this.weibo_nikename = weibo_nikename;
	}

	public String getWeibo_nikename() {
		return weibo_nikename;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin_nikename(String weixin_nikename) {
		this.weixin_nikename = weixin_nikename;
	}

	public String getWeixin_nikename() {
		return weixin_nikename;
	}

	/**
	 * The weixinapp pair is kept separate from the weixin pair, each with its own setter, so
	 * setting one leaves the other unchanged.
	 */
	public void setWeixinapp(String weixinapp) {
		this.weixinapp = weixinapp;
	}

	public String getWeixinapp() {
		return weixinapp;
	}

	public void setWeixinapp_nikename(String weixinapp_nikename) {
		this.weixinapp_nikename = weixinapp_nikename;
	}

	public String getWeixinapp_nikename() {
		return weixinapp_nikename;
	}


	
}
