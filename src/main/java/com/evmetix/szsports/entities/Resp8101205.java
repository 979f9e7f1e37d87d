/*
 * Holds one row of an activity listing as nineteen String fields with paired getters and setters
 * and no checks, conversion or defaults. rownum and row_total place the row in a paged result, and
 * joinnum gives a head count, all as text. toString prints every field as name=value pairs under
 * the label Resp85203005, not this class's name, so searches through logs must use that text.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

/**
 * 发现活动列表
 */
public class Resp8101205 implements Serializable{
	
	/**
	 * No serialVersionUID is declared, so the JVM derives one from this class's shape; adding or
	 * renaming a field changes it, and older serialized rows then fail to deserialize.
	 */
	private String activity_addr;//	活动地址<br/>
	private String activity_content;//	活动内容<br/>
	private String activity_status;//	活动状态<br/>
	private String activity_time;//	活动时间<br/>
	private String activity_title;//	活动标题<br/>
	private String add_time;//	加入时间<br/>
	private String cancel_reason;//	取消原因<br/>
	private String corporation_id;//	社团id<br/>
	private String cust_id;//	客户id<br/>
	/**
	 * A text flag whose values are not defined here; compare it with String.equals and treat null
	 * as a separate case.
	 */
	private String delflag;//	删除标志<br/>
	/**
	 * filekey and photokey are separate fields with separate accessors, so setting one never fills
	 * the other.
	 */
	private String filekey;//	服务器图片key<br/>
	private String id;//	主键id<br/>
	/**
	 * A head count held as text: "12" must go through Integer.parseInt before any addition, and
	 * null or blank input throws NumberFormatException.
	 */
	private String joinnum;//	参与人数<br/>
	private String name;//	名称<br/>
	private String node_id;//	节点id<br/>
	private String photokey;//	图片key<br/>
	private String row_total;//	总记录数<br/>
	private String rownum;//	行号<br/>
	private String shop_code;//	商户号<br/>
	public String getActivity_addr() {
		return activity_addr;
	}
	public void setActivity_addr(String activity_addr) {
		this.activity_addr = activity_addr;
	}
	public String getActivity_content() {
		return activity_content;
	}
	public void setActivity_content(String activity_content) {
		this.activity_content = activity_content;
	}
	public String getActivity_status() {
		return activity_status;
	}
	public void setActivity_status(String activity_status) {
		this.activity_status = activity_status;
	}
	public String getActivity_time() {
		return activity_time;
	}
	public void setActivity_time(String activity_time) {
		this.activity_time = activity_time;
	}
	public String getActivity_title() {
		return activity_title;
	}
	public void setActivity_title(String activity_title) {
		this.activity_title = activity_title;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getCancel_reason() {
		return cancel_reason;
	}
	public void setCancel_reason(String cancel_reason) {
		this.cancel_reason = cancel_reason;
	}
	public String getCorporation_id() {
		return corporation_id;
	}
	public void setCorporation_id(String corporation_id) {
		this.corporation_id = corporation_id;
	}
	public String getCust_id() {
		return cust_id;
	}
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	public String getDelflag() {
		return delflag;
	}
	public void setDelflag(String delflag) {
		this.delflag = delflag;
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
	public String getJoinnum() {
		return joinnum;
	}
	public void setJoinnum(String joinnum) {
		this.joinnum = joinnum;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNode_id() {
		return node_id;
	}
	public void setNode_id(String node_id) {
		this.node_id = node_id;
	}
	public String getPhotokey() {
		return photokey;
	}
	public void setPhotokey(String photokey) {
		this.photokey = photokey;
	}
	public String getRow_total() {
		return row_total;
	}
	public void setRow_total(String row_total) {
		this.row_total = row_total;
	}
	public String getRownum() {
		return rownum;
	}
	public void setRownum(String rownum) {
		this.rownum = rownum;
	}
	public String getShop_code() {
		return shop_code;
	}
	public void setShop_code(String shop_code) {
		this.shop_code = shop_code;
	}
	/**
	 * Every field appears in declaration order, with nulls printed as the word null; a row with
	 * only id "7" set prints as "Resp85203005 [activity_addr=null, ..., id=7, ...]".
	 */
	@Override
	public String toString() {
		return "Resp85203005 [activity_addr=" + activity_addr + ", activity_content=" + activity_content
				+ ", activity_status=" + activity_status + ", activity_time=" + activity_time + ", activity_title="
				+ activity_title + ", add_time=" + add_time + ", cancel_reason=" + cancel_reason + ", corporation_id="
				+ corporation_id + ", cust_id=" + cust_id + ", delflag=" + delflag + ", filekey=" + filekey + ", id="
				+ id + ", joinnum=" + joinnum + ", name=" + name + ", node_id=" + node_id + ", photokey=" + photokey
				+ ", row_total=" + row_total + ", rownum=" + rownum + ", shop_code=" + shop_code + "]";
	}
	
}
