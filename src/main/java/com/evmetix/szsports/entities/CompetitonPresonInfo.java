/*
 * Serializable holder for one individual sign-up form: personal details, ID document, clothing
 * size, emergency contact, address and remark, all stored as strings. Setters store values as
 * given with no checks, so any field may be null or empty. Being Serializable lets the object
 * travel in an Intent extra or a Bundle.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

/**
 * 个人报名者信息
 */
public class CompetitonPresonInfo implements Serializable {

	/**
	 * A fixed id keeps earlier serialized forms readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String gener;
	private String birthday;
	private String phone;
	/**
	 * idtype and idnumber are free strings here; CommonUtils has isValidIdCard and isValidPassport
	 * for checking numbers before they are set.
	 */
	private String idtype;
	private String idnumber;
	private String clothes_size;
	private String contact_name;
	private String contact_phone;
	private String address;
	private String remark;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGener() {
		return gener;
	}
	public void setGener(String gener) {
		this.gener = gener;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getIdtype() {
		return idtype;
	}
	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}
	public String getIdnumber() {
		return idnumber;
	}
	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}
	public String getClothes_size() {
		return clothes_size;
	}
	public void setClothes_size(String clothes_size) {
		this.clothes_size = clothes_size;
	}
	public String getContact_name() {
		return contact_name;
	}
	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}
	public String getContact_phone() {
		return contact_phone;
	}
	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
