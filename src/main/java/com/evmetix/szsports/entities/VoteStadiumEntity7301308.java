/*
 * Serializable holder for one entry's name, image key, counts and paging value, all as strings;
 * only nums has a default.
 */
package com.evmetix.szsports.entities;

import android.text.TextUtils;

import java.io.Serializable;

public class VoteStadiumEntity7301308 implements Serializable {

	private static final long serialVersionUID = 1L;
	private String above_num;
	private String id;
	private String object_name;
	/**
	 * Starts as "0", but setNums can still store null or "", which getNums then repairs.
	 */
	private String nums = "0";
	private String pagecount;
	private String photokey;

	public String getAbove_num() {
		return above_num;
	}

	public void setAbove_num(String above_num) {
		this.above_num = above_num;
	}

	public String getPagecount() {
		return pagecount;
	}

	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getObject_name() {
		return object_name;
	}

	public void setObject_name(String object_name) {
		this.object_name = object_name;
	}

	/**
	 * Overwrites a null or "" field with "0" before returning, so after one call the stored value
	 * itself is "0"; a non-empty value such as "12" passes through untouched.
	 */
	public String getNums() {
		if (TextUtils.isEmpty(nums)) {
			nums = "0";
		}
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getPhotokey() {
		return photokey;
	}

	public void setPhotokey(String photokey) {
		this.photokey = photokey;
	}

}
