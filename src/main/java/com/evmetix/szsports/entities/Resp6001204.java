/*
 * Dictionary entry from the server, holding category names, display text and an integer ival.
 * CommonUtils groups entries by category and keys them by ival, and OptionCheckBoxAdapter turns
 * the 运动类型 entries into check boxes.
 */
package com.evmetix.szsports.entities;

/**
 * 数据字典项(6001204)
 */
public class Resp6001204 {
	//字典项id
	private String id;
	//类别(中文,如"运动类型")
	private String category;
	//类别英文名(如"sports_type")
	private String category_en;
	//显示文字
	private String item;
	//英文名
	private String item_en;
	//字典值
	private int ival;

	public String getId() {
		return id;
	}
	public String getCategory() {
		return category;
	}
	public String getCategory_en() {
		return category_en;
	}
	public String getItem() {
		return item;
	}
	public void setItem(String item) {
		this.item = item;
	}
	public int getIval() {
		return ival;
	}
	public void setIval(int ival) {
		this.ival = ival;
	}
}
