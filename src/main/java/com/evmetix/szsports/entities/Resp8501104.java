/*
 * Stores one favourite record as string fields with a getter and setter each. No field is derived
 * or validated, and unset fields read as null. cateid and catetype are set separately, and this
 * class does not check that they agree.
 */
package com.evmetix.szsports.entities;

/**
 * 收藏
 * 
 */
public class Resp8501104 {

	/**
	 * 操作员
	 */
	private String addperson;

	public void setAddperson(String addperson) {
		this.addperson = addperson;
	}

	public String getAddperson() {
		return addperson;
	}

	/**
	 * 操作时间
	 */
	private String addtime;

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getAddtime() {
		return addtime;
	}

	/**
	 * 品牌或场馆编号
	 */
	private String cateid;

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getCateid() {
		return cateid;
	}

	/**
	 * 数据类别
	 */
	private String catetype;

	public void setCatetype(String catetype) {
		this.catetype = catetype;
	}

	public String getCatetype() {
		return catetype;
	}

	/*
	 *唯一标示
	 */
	private String id;

	/**
	 * Stores any value, including null; this class does not enforce that the id is unique.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * 网点编号
	 */
	private String node_id;

	public void setNode_id(String node_id) {
		this.node_id = node_id;
	}

	public String getNode_id() {
		return node_id;
	}

	/**
	 * 备注
	 */
	private String remark;

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * 场馆编号
	 */
	private String shop_code;

	public void setShop_code(String shop_code) {
		this.shop_code = shop_code;
	}

	public String getShop_code() {
		return shop_code;
	}

}
