/*
 * Holds one person record of ten String fields with plain getters and setters that store and
 * return values unchanged with no defaults, so any unset field reads null; it is Serializable so
 * it can pass whole through Java serialization.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

public class Resp8301103 implements Serializable{

	private String id ;
	private String age ;
	private String autograph ;
	private String cust_id ;
	private String sex ;
	private String iscoach ;
	private String name ;
	/**
	 * pagecount and rowcount are kept as Strings on each record; nothing here computes them or
	 * checks that they parse as numbers.
	 */
	private String pagecount ;
	private String photokey ;
	private String rowcount ;
	
	
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getAge() {
		return age;
	}
	public void setAutograph(String autograph) {
		this.autograph = autograph;
	}
	public String getAutograph() {
		return autograph;
	}
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	public String getCust_id() {
		return cust_id;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getSex() {
		return sex;
	}
	public void setIscoach(String iscoach) {
		this.iscoach = iscoach;
	}
	public String getIscoach() {
		return iscoach;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}
	public String getPagecount() {
		return pagecount;
	}
	public void setPhotokey(String photokey) {
		this.photokey = photokey;
	}
	public String getPhotokey() {
		return photokey;
	}
	public void setRowcount(String rowcount) {
		this.rowcount = rowcount;
	}
	public String getRowcount() {
		return rowcount;
	}
	@Override
	public String toString() {
		// Prints the raw fields with id last, out of declaration order; unset fields show as null.
		return "Resp8301103 [age=" + age + ", autograph=" + autograph
				+ ", cust_id=" + cust_id + ", sex=" + sex + ", iscoach="
				+ iscoach + ", name=" + name + ", pagecount=" + pagecount
				+ ", photokey=" + photokey + ", rowcount=" + rowcount + ", id="
				+ id + "]";
	}
	
	
	
	
	
}
