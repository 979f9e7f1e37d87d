/*
 * Holds one venue record as String fields, each with a plain setter and getter. A second group of
 * setters at the end takes other key names and writes into the same fields, so a venue can be
 * filled under either naming. Because both groups share fields, whichever setter runs last decides
 * the stored value. The class is Serializable and declares a fixed version id.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

public class StadiumEntity implements Serializable {

	/**
	 * Declared explicitly, so the serialization stream id stays the same and is not computed by
	 * the JVM from the class shape; changing it stops previously serialized instances from
	 * loading.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each field is plain text: numeric-looking values such as lat, lng, distance and feepercent
	 * are stored as strings and never parsed here.
	 */
	private String agent_id;
	private String business_code;
	private String business_custid;
	private String business_mode;
	private String business_range;
	private String busway;
	/**
	 * Also written by setSports_type further down, so a sports_type value is read back through
	 * getCateids.
	 */
	private String cateids;
	private String chargefee;
	private String create_custid;
	private String create_time;
	private String cust_id;
	private String delflag;
	private String distance;
	private String feepercent;
	private String fix;
	private String id;
	private String ishot;
	/**
	 * Written by setLat with text, or by setLatitude with a double converted through
	 * String.valueOf; the later call wins.
	 */
	private String lat;
	private String lng;
	private String mobile;
	private String node_id;
	private String notice;
	private String organization_code;
	private String phone;
	private String photokey;
	private String qrcode;
	private String queue_number;
	private String queue_order;
	private String region_code;
	private String registered_capital;
	private String registered_date;
	private String registered_type;
	private String remark;
	private String rowcount;
	private String rownum;
	private String shop_address;
	private String shop_area;
	private String shop_code;
	private String shop_level;
	private String shop_name;
	private String shop_nature;
	private String shop_page;
	private String shop_scale;
	private String shop_score;
	private String shop_status;
	private String sno;
	private String subway;
	private String tax_no;
	private String thirdcode;
	private String thirdtype;
	/**
	 * The four opening-time fields are independent; setOpen_time and setClose_time below reach
	 * only the weekday pair, so the weekend times stay as they were.
	 */
	private String weekday_end_time;
	private String weekday_start_time;
	private String weekend_end_time;
	private String weekend_start_time;

	
	public void setAgent_id(String agent_id){
		this.agent_id = agent_id;
	}

	public String getAgent_id(){
		return agent_id;
	}
	public void setBusiness_code(String business_code){
		this.business_code = business_code;
	}

	public String getBusiness_code(){
		return business_code;
	}
	public void setBusiness_custid(String business_custid){
		this.business_custid = business_custid;
	}

	public String getBusiness_custid(){
		return business_custid;
	}
	public void setBusiness_mode(String business_mode){
		this.business_mode = business_mode;
	}

	public String getBusiness_mode(){
		return business_mode;
	}
	public void setBusiness_range(String business_range){
		this.business_range = business_range;
	}

	public String getBusiness_range(){
		return business_range;
	}
	public void setBusway(String busway){
		this.busway = busway;
	}

	public String getBusway(){
		return busway;
	}
	public void setCateids(String cateids){
		this.cateids = cateids;
	}

	public String getCateids(){
		return cateids;
	}
	public void setChargefee(String chargefee){
		this.chargefee = chargefee;
	}

	public String getChargefee(){
		return chargefee;
	}
	public void setCreate_custid(String create_custid){
		this.create_custid = create_custid;
	}

	public String getCreate_custid(){
		return create_custid;
	}
	public void setCreate_time(String create_time){
		this.create_time = create_time;
	}

	public String getCreate_time(){
		return create_time;
	}
	public void setCust_id(String cust_id){
		this.cust_id = cust_id;
	}

	public String getCust_id(){
		return cust_id;
	}
	public void setDelflag(String delflag){
		this.delflag = delflag;
	}

	public String getDelflag(){
		return delflag;
	}
	public void setDistance(String distance){
		this.distance = distance;
	}

	/**
	 * Returned as stored; this class computes no distance from lat and lng.
	 */
	public String getDistance(){
		return distance;
	}
	public void setFeepercent(String feepercent){
		this.feepercent = feepercent;
	}

	public String getFeepercent(){
		return feepercent;
	}
	public void setFix(String fix){
		this.fix = fix;
	}

	public String getFix(){
		return fix;
	}
	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}
	public void setIshot(String ishot){
		this.ishot = ishot;
	}

	public String getIshot(){
		return ishot;
	}
	public void setLat(String lat){
		this.lat = lat;
	}

	public String getLat(){
		return lat;
	}
	public void setLng(String lng){
		this.lng = lng;
	}

	public String getLng(){
		return lng;
	}
	public void setMobile(String mobile){
		this.mobile = mobile;
	}

	public String getMobile(){
		return mobile;
	}
	public void setNode_id(String node_id){
		this.node_id = node_id;
	}

	public String getNode_id(){
		return node_id;
	}
	public void setNotice(String notice){
		this.notice = notice;
	}

	public String getNotice(){
		return notice;
	}
	public void setOrganization_code(String organization_code){
		this.organization_code = organization_code;
	}

	public String getOrganization_code(){
		return organization_code;
	}
	public void setPhone(String phone){
		this.phone = phone;
	}

	public String getPhone(){
		return phone;
	}
	public void setPhotokey(String photokey){
		this.photokey = photokey;
	}

	public String getPhotokey(){
		return photokey;
	}
	public void setQrcode(String qrcode){
		this.qrcode = qrcode;
	}

	public String getQrcode(){
		return qrcode;
	}
	public void setQueue_number(String queue_number){
		this.queue_number = queue_number;
	}

	public String getQueue_number(){
		return queue_number;
	}
	public void setQueue_order(String queue_order){
		this.queue_order = queue_order;
	}

	public String getQueue_order(){
		return queue_order;
	}
	public void setRegion_code(String region_code){
		this.region_code = region_code;
	}

	public String getRegion_code(){
		return region_code;
	}
	public void setRegistered_capital(String registered_capital){
		this.registered_capital = registered_capital;
	}

	public String getRegistered_capital(){
		return registered_capital;
	}
	public void setRegistered_date(String registered_date){
		this.registered_date = registered_date;
	}

	public String getRegistered_date(){
		return registered_date;
	}
	public void setRegistered_type(String registered_type){
		this.registered_type = registered_type;
	}

	public String getRegistered_type(){
		return registered_type;
	}
	public void setRemark(String remark){
		this.remark = remark;
	}

	public String getRemark(){
		return remark;
	}
	public void setRowcount(String rowcount){
		this.rowcount = rowcount;
	}

	public String getRowcount(){
		return rowcount;
	}
	public void setRownum(String rownum){
		this.rownum = rownum;
	}

	public String getRownum(){
		return rownum;
	}
	public void setShop_address(String shop_address){
		this.shop_address = shop_address;
	}

	public String getShop_address(){
		return shop_address;
	}
	public void setShop_area(String shop_area){
		this.shop_area = shop_area;
	}

	public String getShop_area(){
		return shop_area;
	}
	public void setShop_code(String shop_code){
		this.shop_code = shop_code;
	}

	public String getShop_code(){
		return shop_code;
	}
	public void setShop_level(String shop_level){
		this.shop_level = shop_level;
	}

	public String getShop_level(){
		return shop_level;
	}
	public void setShop_name(String shop_name){
		this.shop_name = shop_name;
	}

	public String getShop_name(){
		return shop_name;
	}
	public void setShop_nature(String shop_nature){
		this.shop_nature = shop_nature;
	}

	public String getShop_nature(){
		return shop_nature;
	}
	public void setShop_page(String shop_page){
		this.shop_page = shop_page;
	}

	public String getShop_page(){
		return shop_page;
	}
	public void setShop_scale(String shop_scale){
		this.shop_scale = shop_scale;
	}

	public String getShop_scale(){
		return shop_scale;
	}
	public void setShop_score(String shop_score){
		this.shop_score = shop_score;
	}

	public String getShop_score(){
		return shop_score;
	}
	public void setShop_status(String shop_status){
		this.shop_status = shop_status;
	}

	public String getShop_status(){
		return shop_status;
	}
	public void setSno(String sno){
		this.sno = sno;
	}

	public String getSno(){
		return sno;
	}
	public void setSubway(String subway){
		this.subway = subway;
	}

	public String getSubway(){
		return subway;
	}
	public void setTax_no(String tax_no){
		this.tax_no = tax_no;
	}

	public String getTax_no(){
		return tax_no;
	}
	public void setThirdcode(String thirdcode){
		this.thirdcode = thirdcode;
	}

	public String getThirdcode(){
		return thirdcode;
	}
	public void setThirdtype(String thirdtype){
		this.thirdtype = thirdtype;
	}

	public String getThirdtype(){
		return thirdtype;
	}
	public void setWeekday_end_time(String weekday_end_time){
		this.weekday_end_time = weekday_end_time;
	}

	public String getWeekday_end_time(){
		return weekday_end_time;
	}
	public void setWeekday_start_time(String weekday_start_time){
		this.weekday_start_time = weekday_start_time;
	}

	public String getWeekday_start_time(){
		return weekday_start_time;
	}
	public void setWeekend_end_time(String weekend_end_time){
		this.weekend_end_time = weekend_end_time;
	}

	public String getWeekend_end_time(){
		return weekend_end_time;
	}
	public void setWeekend_start_time(String weekend_start_time){
		this.weekend_start_time = weekend_start_time;
	}

	public String getWeekend_start_time(){
		return weekend_start_time;
	}

	/*
	 * SportsApi.searchStadiums fills a venue under the older names below; each writes the field
	 * that the server's key names.
	 */
	private String business_relation;
	private String customer_name;
	private String start_pricetable_code;

	/**
	 * Converts the double with String.valueOf, so 22.54 is stored as "22.54" and a whole value
	 * such as 114 becomes "114.0"; very small magnitudes come out in exponent form, for example
	 * 0.00001 as "1.0E-5". It overwrites anything set by setLat.
	 */
	public void setLatitude(double latitude){
		this.lat = String.valueOf(latitude);
	}
	/**
	 * Uses the same conversion as setLatitude but writes lng, so 114.05 is stored as "114.05"; it
	 * replaces any value set through setLng.
	 */
	public void setLongitude(double longitude){
		this.lng = String.valueOf(longitude);
	}
	/**
	 * Writes phone, not mobile, so getPhone returns the value and mobile is left untouched.
	 */
	public void setTelphone(String telphone){
		this.phone = telphone;
	}
	/**
	 * Writes shop_address; shop_area is a separate field and is not touched.
	 */
	public void setAddress(String address){
		this.shop_address = address;
	}
	/**
	 * Stores the score text in shop_score, which getShop_score reads back.
	 */
	public void setScore(String score){
		this.shop_score = score;
	}
	/**
	 * Writes shop_name, overwriting any value from setShop_name, and vice versa.
	 */
	public void setStadium_name(String stadium_name){
		this.shop_name = stadium_name;
	}
	/**
	 * Stores the logo value in photokey, the same field that setPhotokey and getPhotokey use.
	 */
	public void setLogo(String logo){
		this.photokey = logo;
	}
	/**
	 * Writes shop_code; qrcode and organization_code are separate fields and stay unchanged.
	 */
	public void setStadium_code(String stadium_code){
		this.shop_code = stadium_code;
	}
	/**
	 * Writes cust_id, not business_custid or create_custid, so the value is read back through
	 * getCust_id.
	 */
	public void setStadium_cust_id(String stadium_cust_id){
		this.cust_id = stadium_cust_id;
	}
	/**
	 * Writes cateids, so the sports type text is returned by getCateids; there is no getter under
	 * this name.
	 */
	public void setSports_type(String sports_type){
		this.cateids = sports_type;
	}
	/**
	 * Sets only weekday_start_time; weekend_start_time keeps its prior value, which is null if it
	 * was never set.
	 */
	public void setOpen_time(String open_time){
		this.weekday_start_time = open_time;
	}
	/**
	 * Sets only weekday_end_time, the counterpart of setOpen_time; weekend_end_time is left as it
	 * was.
	 */
	public void setClose_time(String close_time){
		this.weekday_end_time = close_time;
	}
	public void setBusiness_relation(String business_relation){
		this.business_relation = business_relation;
	}
	public void setCustomer_name(String customer_name){
		this.customer_name = customer_name;
	}
	public void setStart_pricetable_code(String start_pricetable_code){
		this.start_pricetable_code = start_pricetable_code;
	}
}
