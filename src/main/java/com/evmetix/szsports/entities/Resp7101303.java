/*
 * Favourite record holding its own id, the favourited object's id, the favourite type, sport
 * types, distance, photo key, and shop name and address. All values, distance included, are
 * strings, so numeric use needs parsing first. Only getters exist.
 */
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
	public String getCollect_id() {
		return collect_id;
	}
	public String getCollecttype() {
		return collecttype;
	}
	public String getCateids() {
		return cateids;
	}
	public String getDistance() {
		return distance;
	}
	public String getPhotokey() {
		return photokey;
	}
	public String getshop_name() {
		return shop_name;
	}
	public String getshop_address() {
		return shop_address;
	}
}
