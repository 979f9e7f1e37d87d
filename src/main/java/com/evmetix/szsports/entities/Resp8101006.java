/*
 * Holds one row of a paged group listing: group details plus rownum and row_total, which place the
 * row within the result set. Unlike member_count, which stays a String, row_total, rownum,
 * sports_type and max_member_num are int, so they read as 0 when never set.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java computes one from the class shape, and any change to
 * fields or methods makes older serialized instances unreadable.
 */
public class Resp8101006 implements Serializable {
	private String filekey; // 头像
	private String id; // 社团id 	<br/>
	private String ishot; // 是否是热门 	<br/>
	private String member_count; // 成员数 
	private String name; // 名称<br/>
	private int row_total; // 模糊查询记录记录<br/>
	private int rownum; // 行号 	<br/>
	/**
	 * As an int this defaults to 0, so a value that was never set reads the same as type 0.
	 */
	private int sports_type;//社团类型 0，娱乐社团 1，竞技社团<br/>
	private String introduce;//介绍
	private String photo_key;//社团头像<br/>
	private String backgroundphoto;//背景图<br/>
	private int max_member_num;//最大成员数<br/>
	private String slogan;//社团标语<br/>
	public String getSlogan() {
		return slogan;
	}
	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
	public String getPhoto_key() {
		return photo_key;
	}
	public void setPhoto_key(String photo_key) {
		this.photo_key = photo_key;
	}
	public int getMax_member_num() {
		return max_member_num;
	}
	public void setMax_member_num(int max_member_num) {
		this.max_member_num = max_member_num;
	}
	/**
	 * getPhotokey and setPhotokey are a second pair over photo_key, so both names read and write
	 * one field: setPhotokey("a") followed by getPhoto_key() returns "a".
	 */
	public String getPhotokey() {
		return photo_key;
	}
	public void setPhotokey(String photo_key) {
		this.photo_key = photo_key;
	}
	public String getBackgroundphoto() {
		return backgroundphoto;
	}
	public void setBackgroundphoto(String backgroundphoto) {
		this.backgroundphoto = backgroundphoto;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getFilekey() {
		return filekey;
	}
	public void setFilekey(String filekey) {
		this.filekey = filekey;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIshot() {
		return ishot;
	}
	public void setIshot(String ishot) {
		this.ishot = ishot;
	}
	public String getMember_count() {
		return member_count;
	}
	public void setMember_count(String member_count) {
		this.member_count = member_count;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getRow_total() {
		return row_total;
	}
	public void setRow_total(int row_total) {
		this.row_total = row_total;
	}
	public int getRownum() {
		return rownum;
	}
	public void setRownum(int rownum) {
		this.rownum = rownum;
	}
	public int getSports_type() {
		return sports_type;
	}
	public void setSports_type(int sports_type) {
		this.sports_type = sports_type;
	}
	@Override
	public String toString() {
		return "Resp8101006 [filekey=" + filekey + ", id=" + id + ", ishot=" + ishot + ", member_count=" + member_count
				+ ", name=" + name + ", row_total=" + row_total + ", rownum=" + rownum + ", sports_type=" + sports_type
				+ ", introduce=" + introduce + ", photo_key=" + photo_key + ", backgroundphoto=" + backgroundphoto
				+ ", max_member_num=" + max_member_num + ", slogan=" + slogan + "]";
	}
	
	
}
