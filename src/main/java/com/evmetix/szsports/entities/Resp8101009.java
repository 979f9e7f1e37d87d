/*
 * Holds one group's detail record as plain properties with paired accessors and no checks. It
 * keeps photokey and photo_key as two separate fields, each with its own getter and setter, so
 * setting one leaves the other unchanged. Counts and the group type are int and start at 0, while
 * the rest are Strings that start as null.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class, and any structural
 * change stops older serialized data from being read.
 */
public class Resp8101009 implements Serializable {
	private String circle_name;  //群名字	<br/>
	private String corp_name; //社团名称	<br/>
	private String cust_id; // 社团负责人id	<br/>
	private String id; // 社团id	<br/>
	private String introduce; // 社团介绍	<br/>
	private String name; //'申请社团名称'	<br/>
	private String notice;	 //社团公告<br/>
	private String photokey;	//社团图像<br/>
	private String photo_key;//社团头像<br/>
	private String backgroundphoto;//背景图<br/>
	private int max_member_num;//最大成员数<br/>
	private int member_count;//当前成员数<br/>
	private int sports_type;//社团类型 0，娱乐社团 1，竞技社团<br/>
	/**
	 * Reached only through getSlogon and setSlogon, whose spelling differs from the field, so
	 * JavaBeans introspection sees a property named slogon, not slogan.
	 */
	private String slogan;

	public String getSlogon() {
		return slogan;
	}
	public void setSlogon(String slogon) {
		this.slogan = slogon;
	}
	public int getSports_type() {
		return sports_type;
	}
	public void setSports_type(int sports_type) {
		this.sports_type = sports_type;
	}
	public int getMax_member_num() {
		return max_member_num;
	}
	public void setMax_member_num(int max_member_num) {
		this.max_member_num = max_member_num;
	}
	public int getMember_count() {
		return member_count;
	}
	public void setMember_count(int member_count) {
		this.member_count = member_count;
	}
	public String getPhoto_key() {
		return photo_key;
	}
	public void setPhoto_key(String photo_key) {
		this.photo_key = photo_key;
	}
	public String getBackgroundphoto() {
		return backgroundphoto;
	}
	public void setBackgroundphoto(String backgroundphoto) {
		this.backgroundphoto = backgroundphoto;
	}
	public String getCircle_name() {
		return circle_name;
	}
	public void setCircle_name(String circle_name) {
		this.circle_name = circle_name;
	}
	public String getCorp_name() {
		return corp_name;
	}
	public void setCorp_name(String corp_name) {
		this.corp_name = corp_name;
	}
	public String getCust_id() {
		return cust_id;
	}
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public String getPhotokey() {
		return photokey;
	}
	public void setPhotokey(String photokey) {
		this.photokey = photokey;
	}
	/**
	 * Labels slogan as slogon in its output and prints both image fields, so a null one shows as
	 * "null" beside a set one.
	 */
	@Override
	public String toString() {
		return "Resp8101009 [circle_name=" + circle_name + ", corp_name=" + corp_name + ", cust_id=" + cust_id
				+ ", id=" + id + ", introduce=" + introduce + ", name=" + name + ", notice=" + notice + ", photokey="
				+ photokey + ", photo_key=" + photo_key + ", backgroundphoto=" + backgroundphoto + ", max_member_num="
				+ max_member_num + ", member_count=" + member_count + ", sports_type=" + sports_type + ", slogon="
				+ slogan + "]";
	}

	
}
