/*
 * Holds one member row of a paged list, every field a String with a setter and getter and no
 * checks; row_total and rownum, being text, need parsing before paging arithmetic.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

/**
 * No serialVersionUID or toString is declared, so serialization relies on a computed id and
 * printing gives only the class name and hash code.
 */
public class Resp8101110 implements Serializable{

	private String age;//年龄
	private String cust_id;//成员id
	private String gender;//性别
	private String join_time;//加入时间
	private String member_type;//成员类型
	private String name;//名字
	private String photokey;//头像
	private String reason;//加入理由
	/**
	 * Both are text, so arithmetic such as 25 - 10 needs Integer.parseInt on each value first, and
	 * parsing a null value throws NumberFormatException.
	 */
	private String row_total;//总条数
	private String rownum;//当前条数
	
	
	public void setAge(String age) {
		this.age = age;
	}
	public String getAge() {
		return this.age;
	}
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	public String getCust_id() {
		return this.cust_id;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getGender() {
		return this.gender;
	}
	public void setJoin_time(String join_time) {
		this.join_time = join_time;
	}
	public String getJoin_time() {
		return this.join_time;
	}
	public void setMember_type(String member_type) {
		this.member_type = member_type;
	}
	public String getMember_type() {
		return this.member_type;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return this.name;
	}
	public void setPhotokey(String photokey) {
		this.photokey = photokey;
	}
	public String getPhotokey() {
		return this.photokey;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getReason() {
		return this.reason;
	}
	public void setRow_total(String row_total) {
		this.row_total = row_total;
	}
	public String getRow_total() {
		return this.row_total;
	}
	public void setRownum(String rownum) {
		this.rownum = rownum;
	}
	public String getRownum() {
		return this.rownum;
	}
}
