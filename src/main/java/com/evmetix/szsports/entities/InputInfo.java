/*
 * Serializable triple of a form field's key, its label and the value the user entered. Only
 * category_en and value can be read back here; the label has a setter only.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

/**
 * 报名表的一项填写内容,category_en为字段名(name、phone等)
 */
public class InputInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String category_en;
	private String category_name;
	private String value;

	public String getCategory_en() {
		return category_en;
	}
	public void setCategory_en(String category_en) {
		this.category_en = category_en;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
