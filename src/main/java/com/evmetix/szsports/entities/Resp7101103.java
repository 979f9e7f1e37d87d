package com.evmetix.szsports.entities;

/**
 * 关注/粉丝列表(7101103)
 */
public class Resp7101103 {
	//用户ID
	private String cust_id;
	//关注者用户ID
	private String follower_cust_id;
	private String name;
	//头像
	private String photokey;
	private String sex;
	private String age;
	//关注时间
	private String follow_time;

	public String getCust_id() {
		return cust_id;
	}
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	public String getFollower_cust_id() {
		return follower_cust_id;
	}
	public void setFollower_cust_id(String follower_cust_id) {
		this.follower_cust_id = follower_cust_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhotokey() {
		return photokey;
	}
	public void setPhotokey(String photokey) {
		this.photokey = photokey;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getFollow_time() {
		return follow_time;
	}
	public void setFollow_time(String follow_time) {
		this.follow_time = follow_time;
	}
}
