package com.evmetix.szsports.entities;

/**
 * 我的收藏(7101303),添加收藏(7101301)也返回此结构
 */
public class Resp7101303 {
	//收藏记录id
	private String id;
	//收藏对象id(如场馆id)
	private String collect_id;
	//收藏类型,"1"为场馆
	private String collecttype;
	//运动类型
	private String cateids;
	//距离(米)
	private String distance;
	private String photokey;
	private String shop_name;
	private String shop_address;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCollect_id() {
		return collect_id;
	}
	public void setCollect_id(String collect_id) {
		this.collect_id = collect_id;
	}
	public String getCollecttype() {
		return collecttype;
	}
	public void setCollecttype(String collecttype) {
		this.collecttype = collecttype;
	}
	public String getCateids() {
		return cateids;
	}
	public void setCateids(String cateids) {
		this.cateids = cateids;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getPhotokey() {
		return photokey;
	}
	public void setPhotokey(String photokey) {
		this.photokey = photokey;
	}
	public String getshop_name() {
		return shop_name;
	}
	public void setshop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getshop_address() {
		return shop_address;
	}
	public void setshop_address(String shop_address) {
		this.shop_address = shop_address;
	}
}
