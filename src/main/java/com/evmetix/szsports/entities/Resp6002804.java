/*
 * A Serializable bean for one item of a content list, with String fields for its id, type, title,
 * body, image key, link, customer id, timestamps, status and remark. Each field has a plain getter
 * and setter, and nothing is converted or validated.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

//资讯内容列表
public class Resp6002804 implements Serializable{

	/**
	 * Fixed at 1, so adding fields later keeps earlier serialized forms readable. Changing it
	 * makes those forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	// 条目总数
	private String row_total;
	/**
	 * The total is repeated on each item rather than held once, so a caller can read it from any
	 * element. An empty list leaves no item to read it from.
	 */
	public String getRow_total() {
		return row_total;
	}
	public void setRow_total(String row_total) {
		this.row_total = row_total;
	}
	
	//资讯id
	private String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	//资讯类型
	private String news_type;
	public String getNews_type() {
		return news_type;
	}
	public void setNews_type(String news_type) {
		this.news_type = news_type;
	}
	
	//资讯标题
	private String news_title;
	public String getNews_title() {
		return news_title;
	}
	public void setNews_title(String news_title) {
		this.news_title = news_title;
	}
	
	//资讯内容
	private String news_msg;
	public String getNews_msg() {
		return news_msg;
	}
	public void setNews_msg(String news_msg) {
		this.news_msg = news_msg;
	}
	
	//资讯图片  photo_key
	private String photo_key;
	public String getPhoto_key() {
		return photo_key;
	}
	public void setPhoto_key(String photo_key) {
		this.photo_key = photo_key;
	}
	
	//链接地址
	private String news_link;
	public String getNews_link() {
		return news_link;
	}
	public void setNews_link(String news_link) {
		this.news_link = news_link;
	}
	
	//客户id
	private String cust_id;
	public String getCust_id() {
		return cust_id;
	}
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	
	//发表时间
	private String add_datetime;
	public String getAdd_datetime() {
		return add_datetime;
	}
	public void setAdd_datetime(String add_datetime) {
		this.add_datetime = add_datetime;
	}
	
	//过期时间
	private String valid_datetime;
	public String getValid_datetime() {
		return valid_datetime;
	}
	public void setValid_datetime(String valid_datetime) {
		this.valid_datetime = valid_datetime;
	}
	
	/**
	 * status and remark, like the rest, are raw text, and no fixed set of values is enforced here.
	 */
	private String status;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	private String remark;
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
