/*
 * Collects the parameters needed to create a booking order: selected time slots, venue count,
 * price, venue, date, phone and membership choices. The class only stores values; no method checks
 * them or keeps fields consistent with one another, such as mCount against the size of mDataList.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用于保存创建订单时需要的参数数据
 * 
 */
public class CgOrderBadmiton implements Serializable{

	/**
	 * Fixed at 1, so earlier serialized instances stay readable only while this value is
	 * unchanged; change it when a field change makes old data incompatible.
	 */
	private static final long serialVersionUID = 1L;
	// 订单时间段
	private ArrayList<Resp8501625> mDataList;

	// 订单场地数量
	private int mCount;

	// 订单花费
	private String mPrice;

	// 预订场地的体育馆
	private StadiumEntity stadiumEntity;

	// 预订的体育种类
	private String mSportsCatName;

	// 预约日期
	private String mDate;

	// 日期标识一个星期的天
	private String mWeek;

	// 用户填写的手机号
	private String mPhone;

	// 场地类型
	private String mGroudType;

	// 识别某一时间段的 场地 id 集合
	private String mWorkidstr;
	// 识别某一时间段的 时间 集合
	private String mWorkDate;

	// 识别某一场地的 运动类型 id
	private String mSportCatId;

	// 场地类型 id
	private String mGroudTypeId;
	
	// 是否是以会员的身份预订
	private boolean mIsMember;
	
	// 运动类型id
	private String mSportTypeId;
	
	// 余额是否不足
	private boolean inSuffBalance;
	
	// 预约场地时消费的会员卡类型
	private String memberCardType;
	
	//默认用会员卡
	private String useMember = "1";

	/**
	 * Returns the list itself, not a copy, so a caller's changes to it show in this order;
	 * serializing this object succeeds only if every list element and the StadiumEntity are
	 * Serializable at run time.
	 */
	public ArrayList<Resp8501625> getmDataList() {
		return mDataList;
	}

	public void setmDataList(ArrayList<Resp8501625> mDataList) {
		this.mDataList = mDataList;
	}

	/**
	 * Reads 0 until setmCount is called.
	 */
	public int getmCount() {
		return mCount;
	}

	public void setmCount(int mCount) {
		this.mCount = mCount;
	}

	/**
	 * Price is held as text exactly as set, so any arithmetic on it needs parsing first.
	 */
	public String getmPrice() {
		return mPrice;
	}

	public void setmPrice(String mPrice) {
		this.mPrice = mPrice;
	}

	public StadiumEntity getStadiumEntity() {
		return stadiumEntity;
	}

	public void setStadiumEntity(StadiumEntity stadiumEntity) {
		this.stadiumEntity = stadiumEntity;
	}

	public String getmSportsCatName() {
		return mSportsCatName;
	}

	public void setmSportsCatName(String mSportsCatName) {
		this.mSportsCatName = mSportsCatName;
	}

	public String getmDate() {
		return mDate;
	}

	public void setmDate(String mDate) {
		this.mDate = mDate;
	}

	public String getmWeek() {
		return mWeek;
	}

	public void setmWeek(String mWeek) {
		this.mWeek = mWeek;
	}

	public String getmPhone() {
		return mPhone;
	}

	public void setmPhone(String mPhone) {
		this.mPhone = mPhone;
	}

	public String getmGroudType() {
		return mGroudType;
	}

	public void setmGroudType(String mGroudType) {
		this.mGroudType = mGroudType;
	}

	public String getmWorkidstr() {
		return mWorkidstr;
	}

	public void setmWorkidstr(String mWorkidstr) {
		this.mWorkidstr = mWorkidstr;
	}

	public String getmWorkDate() {
		return mWorkDate;
	}

	public void setmWorkDate(String mWorkDate) {
		this.mWorkDate = mWorkDate;
	}

	public String getmSportTypeId() {
		return mSportTypeId;
	}
	
	public void setmSportCatId(String mSportCatId) {
	    this.mSportCatId = mSportCatId;
	}
	
	public String getmSportCatId() {
	    return mSportCatId;
	}

	public String getmGroudTypeId() {
		return mGroudTypeId;
	}

	public void setmGroudTypeId(String mGroudTypeId) {
		this.mGroudTypeId = mGroudTypeId;
	}

	/**
	 * Reads false until setmIsMember is called; isInSuffBalance likewise starts false.
	 */
	public boolean ismIsMember() {
		return mIsMember;
	}

	public void setmIsMember(boolean mIsMember) {
		this.mIsMember = mIsMember;
	}

	public void setmSportTypeId(String mSportTypeId) {
		this.mSportTypeId = mSportTypeId;
	}

	public boolean isInSuffBalance() {
		return inSuffBalance;
	}

	public void setInSuffBalance(boolean inSuffBalance) {
		this.inSuffBalance = inSuffBalance;
	}

	public String getMemberCardType() {
		return memberCardType;
	}

	public void setMemberCardType(String memberCardType) {
		this.memberCardType = memberCardType;
	}

	/**
	 * Starts as "1" rather than null, so a caller that never calls setUseMember still reads "1".
	 */
	public String getUseMember() {
		return useMember;
	}

	public void setUseMember(String useMember) {
		this.useMember = useMember;
	}

	

	
}
