/*
 * Carries one item of an activity, linked to its parent through activity_id, as plain String
 * properties with paired getters and setters and no checks. Fees, age bounds and head counts all
 * stay text, so eligibility or capacity tests need parsing by the caller.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

public class Resp8001103 implements Serializable {
	/**
	 * Set to 1 so serialized forms survive compatible field changes; no toString is defined, so
	 * printing an instance shows only the class name and hash code.
	 */
	private static final long serialVersionUID = 1L;

	private String id;// 项目id
	private String activity_id; // 微活动id
	private String items_name; // 项目分组名称
	private String items_desc; // 项目描述 		<br/>
	/**
	 * For a capacity test with max_joinperson "20" and join_persons "20", both must be parsed to
	 * ints to see the item is full; comparing the strings as text gives wrong answers once lengths
	 * differ, since "9" sorts after "10".
	 */
	private String max_joinperson; // 项目最大可参加人数
	private String fee; // 项目费用
	private String fee_desc; // 项目费用说明
	/**
	 * Both age bounds are unchecked text; nothing ensures age_min is not above age_max, and either
	 * may be null.
	 */
	private String age_max;// 最大年龄 
	private String age_min;// 最小年龄 
	private String photokey;// 头像 
	private String join_persons; // 参加人数
	private String activity_status; // 活动状态;
	private String start_datetime; //活动开始时间
	private String end_datetime;  //活动结束时间
	private String join_starttime; // 参加报名开始时间
	private String join_endtime;  // 参加报名截止时间
	public String getActivity_status() {
		return activity_status;
	}

	public void setActivity_status(String activity_status) {
		this.activity_status = activity_status;
	}

	public String getJoin_starttime() {
		return join_starttime;
	}

	public void setJoin_starttime(String join_starttime) {
		this.join_starttime = join_starttime;
	}

	public String getJoin_endtime() {
		return join_endtime;
	}

	public void setJoin_endtime(String join_endtime) {
		this.join_endtime = join_endtime;
	}

	public String getStart_datetime() {
		return start_datetime;
	}

	public void setStart_datetime(String start_datetime) {
		this.start_datetime = start_datetime;
	}

	public String getEnd_datetime() {
		return end_datetime;
	}

	public void setEnd_datetime(String end_datetime) {
		this.end_datetime = end_datetime;
	}

	public String getAge_min() {
		return age_min;
	}

	public void setAge_min(String age_min) {
		this.age_min = age_min;
	}

	public String getAge_max() {
		return age_max;
	}

	public void setAge_max(String age_max) {
		this.age_max = age_max;
	}

	public String getPhotokey() {
		return photokey;
	}

	public void setPhotokey(String photokey) {
		this.photokey = photokey;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getItems_name() {
		return items_name;
	}

	public void setItems_name(String items_name) {
		this.items_name = items_name;
	}

	public String getItems_desc() {
		return items_desc;
	}

	public void setItems_desc(String items_desc) {
		this.items_desc = items_desc;
	}

	public String getMax_joinperson() {
		return max_joinperson;
	}

	public void setMax_joinperson(String max_joinperson) {
		this.max_joinperson = max_joinperson;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getFee_desc() {
		return fee_desc;
	}

	public void setFee_desc(String fee_desc) {
		this.fee_desc = fee_desc;
	}

	public String getJoin_persons() {
		return join_persons;
	}

	public void setJoin_persons(String join_persons) {
		this.join_persons = join_persons;
	}

}
