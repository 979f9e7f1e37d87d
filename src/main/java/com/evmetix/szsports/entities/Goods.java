/*
 * Describes one bookable slot or item with its time range, prices, stock counts and venue, with
 * some JSON keys named through Gson @SerializedName, and sorts by start time. It is Serializable,
 * and the static counter i tallies constructor calls across all instances.
 */
package com.evmetix.szsports.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Goods implements Serializable, Comparable<Goods>{
	
	/**
	 * Shared by every instance and incremented once per no-arg constructor call; Java
	 * deserialization of this Serializable class skips that constructor, so deserialized copies
	 * are not counted.
	 */
	static int i = 0;

	private static final long serialVersionUID = 6990564082581982224L;
	
	/**
	 * Exposes the fixed serialVersionUID; changing that value makes previously serialized Goods
	 * unreadable.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public float getAddSettleSum() {
		return addSettleSum;
	}

	public void setAddSettleSum(float addSettleSum) {
		this.addSettleSum = addSettleSum;
	}

	// 商品ID
	@SerializedName("id")
	private long goodsId; 
	// 商品名称
	private String name; 
	// 商品日期
	private String date; 
	// 开始时间
	private String timeFrom; 
	// 结束时间
	private String timeTo; 
	// 原价 
	private float price;
	// 折扣后的价格
	private float realPrice; 
	// 内部不可见数量
	private int stopNum; 
	// 总数量
	private int totalNum; 
	// 商品库存数量
	private int remainNum; 
	// 商品预约数量
	private int reverseNum; 
	// 场馆主键
	@SerializedName("shop.id")
	private long shopId; 
	// 备注
	private String remark; 
	// 商品是否已选中
	private boolean isSelect; 
	// 场馆ID
	@SerializedName("stadium.id")
	private long stadiumId;
	// 场馆名称
	@SerializedName("stadium.stadiumName")
	private String stadiumName;
	
	// 针对包月  最低的加钱标准
	private float lowPrice;
	// 针对包月  需要支付的加钱金额
	private float addSettleSum;
	
	
	public Goods() {
		i ++;
	}

	public String getDate() {
		return date;
	}

	public long getGoodsId() {
		return goodsId;
	}

	public String getName() {
		return name;
	}

	public float getPrice() {
		return price;
	}

	public float getRealPrice() {
		return realPrice;
	}

	public int getRemainNum() {
		return remainNum;
	}

	public String getRemark() {
		return remark;
	}

	public long getShopId() {
		return shopId;
	}

	public int getStopNum() {
		return stopNum;
	}

	public String getTimeFrom() {
		return timeFrom;
	}

	public String getTimeTo() {
		return timeTo;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setRealPrice(float realPrice) {
		this.realPrice = realPrice;
	}

	public void setRemainNum(int remainNum) {
		this.remainNum = remainNum;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public void setStopNum(int stopNum) {
		this.stopNum = stopNum;
	}

	public void setTimeFrom(String timeFrom) {
		this.timeFrom = timeFrom;
	}

	public void setTimeTo(String timeTo) {
		this.timeTo = timeTo;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public int getReverseNum() {
		return reverseNum;
	}

	public void setReverseNum(int reverseNum) {
		this.reverseNum = reverseNum;
	}
	
	/**
	 * Cuts characters 11 to 15 of timeFrom: for text shaped yyyy-MM-dd HH:mm:ss that is the HH:mm
	 * part. Null or empty gives ""; a non-empty value shorter than 16 characters throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getTimeFromHour() {
		if(timeFrom != null && timeFrom.length() > 0) {
			return timeFrom.substring(11, 16);
		}
		return "";
	}

	/**
	 * Same rule as getTimeFromHour, applied to timeTo.
	 */
	public String getTimeToHour() {
		if(timeTo != null && timeTo.length() > 0) {
			return timeTo.substring(11, 16);
		}
		return "";
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getStadiumName() {
		return stadiumName;
	}

	public void setStadiumName(String stadiumName) {
		this.stadiumName = stadiumName;
	}

	public long getStadiumId() {
		return stadiumId;
	}

	public void setStadiumId(long stadiumId) {
		this.stadiumId = stadiumId;
	}
	
	public float getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(float lowPrice) {
		this.lowPrice = lowPrice;
	}

	/**
	 * 排序Comparable的实现
	 */
	@Override
	public int compareTo(Goods goods) {
		// Orders by timeFrom's String order, reduced to -1, 0 or 1; this matches time order only
		// when all values share one fixed-width format. Both timeFrom values must be non-null,
		// since calling compareTo on null throws NullPointerException.
		return (this.timeFrom.compareTo(goods.timeFrom) > 0 ? 1 : 
			(this.timeFrom.compareTo(goods.timeFrom) < 0 ? -1 : 0));
	}

	/**
	 * Returns the name and the stadium name joined by a slash; a null stadium name, for example,
	 * gives "name/null".
	 */
	@Override
	public String toString() {
		return getName()+"/"+getStadiumName();
	}

	
}
