/*
 * Holds one record of the detail response as a plain bean of String fields, each with a getter and
 * setter and no checks or conversion. It has no toString and is not Serializable. Logging shows
 * the default identity form, and Java object serialization would reject it.
 */
package com.evmetix.szsports.entities;

/**
 * 广告详情
 */
public class Resp6001004{
	//广告id
	private String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	//广告类型
	private String adv_type;
	public String getAdv_type() {
		return adv_type;
	}
	public void setAdv_type(String adv_type) {
		this.adv_type = adv_type;
	}
	//广告标题
	private String adv_title;
	public String getAdv_title() {
		return adv_title;
	}
	public void setAdv_title(String adv_title) {
		this.adv_title = adv_title;
	}
	//广告内容
	private String adv_msg;
	public String getAdv_msg() {
		return adv_msg;
	}
	public void setAdv_msg(String adv_msg) {
		this.adv_msg = adv_msg;
	}
	//广告图片
	private String photo_key;
	public String getPhoto_key() {
		return photo_key;
	}
	public void setPhoto_key(String photo_key) {
		this.photo_key = photo_key;
	}
	//广告链接地址
	private String adv_link;
	public String getAdv_link() {
		return adv_link;
	}
	public void setAdv_link(String adv_link) {
		this.adv_link = adv_link;
	}
	//添加用户代码
	private String add_custid;
	public String getAdd_custid() {
		return add_custid;
	}
	public void setAdd_custid(String add_custid) {
		this.add_custid = add_custid;
	}
	//更新用的objid，数据流水号
	private String objid;
	public String getObjid() {
		return objid;
	}
	public void setObjid(String objid) {
		this.objid = objid;
	}
	//添加日期
	private String add_datetime;
	/**
	 * Dates come back as the raw stored text. Comparing add_datetime with valid_datetime needs
	 * both parsed with the same format.
	 */
	public String getAdd_datetime() {
		return add_datetime;
	}
	public void setAdd_datetime(String add_datetime) {
		this.add_datetime = add_datetime;
	}
	//过期日期
	private String valid_datetime;
	public String getValid_datetime() {
		return valid_datetime;
	}
	public void setValid_datetime(String valid_datetime) {
		this.valid_datetime = valid_datetime;
	}
	//删除标记
	private String delflag;
	/**
	 * The flag is a String, so callers test it by string comparison. Null here means the value was
	 * never set.
	 */
	public String getDelflag() {
		return delflag;
	}
	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}
	//备注
	private String remark;
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	//位置
	private String adv_position;
	public String getAdv_position() {
		return adv_position;
	}
	public void setAdv_position(String adv_position) {
		this.adv_position = adv_position;
	}
	
}
