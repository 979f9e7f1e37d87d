/*
 * One row of a follow or follower list: the ids of both users, name, avatar key, sex, age and
 * follow time, all strings. With getters only, instances are filled field by field by a parser
 * such as Gson.
 */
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
	public String getFollower_cust_id() {
		return follower_cust_id;
	}
	public String getName() {
		return name;
	}
	public String getPhotokey() {
		return photokey;
	}
	public String getSex() {
		return sex;
	}
	public String getAge() {
		return age;
	}
	public String getFollow_time() {
		return follow_time;
	}
}
