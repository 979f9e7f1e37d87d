/*
 * Holds one record as plain fields with getters and setters, doing no parsing or checking of the
 * values. Every field but sports_type is a String, and each starts as null until its setter runs.
 * Most getters return the stored field unchanged; getCorp_accnum is the only one that substitutes
 * a default. The start and end date-time fields each have two getter/setter pairs that read and
 * write the same field, so callers may use either name.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

public class Resp8101307 implements Serializable{
	/**
	 * Several fields share one declaration; none has an initial value, so an unset one reads null
	 * through its getter unless that getter supplies a default.
	 */
	private String add_custid, add_datetime, address, del_reason, delflag, end_datetime ;
	private String id, node_id, photo_url, recruit_explain, recruit_link, recruit_msg ; 
	private String remark, start_datetime, team_id, team_type, title ; 
	private String corp_accnum ; // 当前人数
	private String age ; 
	private String autograph ; 
	/**
	 * Primitive int, so it reads 0 when never set. Resp8101006 and Resp8101009 keep it as an int
	 * too; most other entities in this package keep sports_type as a String.
	 */
	private int sports_type ; 
	private String corp_maxnum ; // 最大人数
	private String corp_name ; 
	private String corp_photokey ; 
	
	private String gender ; 
	private String cust_id ; 
	private String name ; 
	private String iscoach ; 
	private String photokey ; 
	
	private String recr_id ; 
	private String remain_num ; 
	
	
	
	
	public String getEnd_datetime() {
		return end_datetime;
	}
	public void setEnd_datetime(String end_datetime) {
		this.end_datetime = end_datetime;
	}
	public String getStart_datetime() {
		return start_datetime;
	}
	public void setStart_datetime(String start_datetime) {
		this.start_datetime = start_datetime;
	}
	public String getCorp_accnum() {
		// Returns "0" in place of null or the exact empty string, so callers never get null here.
		// A blank value such as " " is not equal to "" and passes through unchanged. Example:
		// setCorp_accnum("") then getCorp_accnum() gives "0", while setCorp_accnum("3") gives "3".
		return corp_accnum != null && !corp_accnum.equals("") ? corp_accnum : "0";
	}
	public void setCorp_accnum(String corp_accnum) {
		this.corp_accnum = corp_accnum;
	}
	public int getSports_type() {
		return sports_type;
	}
	public void setSports_type(int sports_type) {
		this.sports_type = sports_type;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getAutograph() {
		return autograph;
	}
	public void setAutograph(String autograph) {
		this.autograph = autograph;
	}
	/**
	 * Unlike getCorp_accnum there is no default here, so an unset maximum reads as null; code
	 * comparing the two counts has to handle that case itself.
	 */
	public String getCorp_maxnum() {
		return corp_maxnum;
	}
	public void setCorp_maxnum(String corp_maxnum) {
		this.corp_maxnum = corp_maxnum;
	}
	public String getCorp_name() {
		return corp_name;
	}
	public void setCorp_name(String corp_name) {
		this.corp_name = corp_name;
	}
	public String getCorp_photokey() {
		return corp_photokey;
	}
	public void setCorp_photokey(String corp_photokey) {
		this.corp_photokey = corp_photokey;
	}
	public String getCust_id() {
		return cust_id;
	}
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getIscoach() {
		return iscoach;
	}
	public void setIscoach(String iscoach) {
		this.iscoach = iscoach;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhotokey() {
		return photokey;
	}
	public void setPhotokey(String photokey) {
		this.photokey = photokey;
	}
	public String getRecr_id() {
		return recr_id;
	}
	public void setRecr_id(String recr_id) {
		this.recr_id = recr_id;
	}
	/**
	 * remain_num is stored and returned as given; nothing here derives it from corp_maxnum and
	 * corp_accnum or keeps the three consistent.
	 */
	public String getRemain_num() {
		return remain_num;
	}
	public void setRemain_num(String remain_num) {
		this.remain_num = remain_num;
	}
	public void setAdd_custid(String add_custid) {
		this.add_custid = add_custid;
	}
	public String getAdd_custid() {
		return add_custid;
	}
	public void setAdd_datetime(String add_datetime) {
		this.add_datetime = add_datetime;
	}
	public String getAdd_datetime() {
		return add_datetime;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddress() {
		return address;
	}
	public void setDel_reason(String del_reason) {
		this.del_reason = del_reason;
	}
	public String getDel_reason() {
		return del_reason;
	}
	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}
	public String getDelflag() {
		return delflag;
	}
	/**
	 * setEnd_date and getEnd_date work on end_datetime, the same field as setEnd_datetime and
	 * getEnd_datetime, so whichever setter runs last decides the value both getters return.
	 */
	public void setEnd_date(String end_datetime) {
		this.end_datetime = end_datetime;
	}
	public String getEnd_date() {
		return end_datetime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setNode_id(String node_id) {
		this.node_id = node_id;
	}
	public String getNode_id() {
		return node_id;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
	public String getPhoto_url() {
		return photo_url;
	}
	public void setRecruit_explain(String recruit_explain) {
		this.recruit_explain = recruit_explain;
	}
	public String getRecruit_explain() {
		return recruit_explain;
	}
	public void setRecruit_link(String recruit_link) {
		this.recruit_link = recruit_link;
	}
	public String getRecruit_link() {
		return recruit_link;
	}
	public void setRecruit_msg(String recruit_msg) {
		this.recruit_msg = recruit_msg;
	}
	public String getRecruit_msg() {
		return recruit_msg;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark() {
		return remark;
	}
	/**
	 * Same sharing as the end date: these two read and write start_datetime, the field behind
	 * setStart_datetime and getStart_datetime.
	 */
	public void setStart_date(String start_datetime) {
		this.start_datetime = start_datetime;
	}
	public String getStart_date() {
		return start_datetime;
	}
	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}
	public String getTeam_id() {
		return team_id;
	}
	public void setTeam_type(String team_type) {
		this.team_type = team_type;
	}
	public String getTeam_type() {
		return team_type;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	
	
	@Override
	public String toString() {
		// Builds the text from the raw fields rather than the getters, so an unset corp_accnum
		// shows as null here even though getCorp_accnum would give "0".
		return "Resp85204007 [add_custid=" + add_custid + ", add_datetime="
				+ add_datetime + ", address=" + address + ", del_reason="
				+ del_reason + ", delflag=" + delflag + ", end_datetime="
				+ end_datetime + ", id=" + id + ", node_id=" + node_id
				+ ", photo_url=" + photo_url + ", recruit_explain="
				+ recruit_explain + ", recruit_link=" + recruit_link
				+ ", recruit_msg=" + recruit_msg + ", remark=" + remark
				+ ", start_datetime=" + start_datetime + ", team_id=" + team_id
				+ ", team_type=" + team_type + ", title=" + title + ", age="
				+ age + ", autograph=" + autograph + ", corp_maxnum="
				+ corp_maxnum + ", corp_name=" + corp_name
				+ ", corp_photokey=" + corp_photokey + ", corp_accnum="
				+ corp_accnum + ", cust_id=" + cust_id + ", gender=" + gender
				+ ", iscoach=" + iscoach + ", name=" + name + ", photokey="
				+ photokey + ", recr_id=" + recr_id + ", remain_num="
				+ remain_num + ", sports_type=" + sports_type + "]";
	}
	
	

	
}
