/*
 * Plain mutable holder for one record's fields, all kept as strings, with a getter and setter per
 * field that store and return values unchanged. Nothing is validated or defaulted, so every getter
 * returns null until its setter runs, and numeric-looking values such as the page and row counts
 * must be parsed by the caller.
 */
package com.evmetix.szsports.entities;

/**
 * Does not implement Serializable, unlike User and VoteStadiumEntity7301308, so writing an
 * instance through Java serialization fails with NotSerializableException.
 */
public class VetoEntity7301304 {
	private String cust_id;
	private String delflag;// 删除标记1-删除；0-未删除
	private String description;
	/**
	 * start_time and end_time are raw strings; no format and no start-before-end order is checked.
	 */
	private String end_time;
	/**
	 * Held as text rather than a boolean, so callers compare string values and must allow for
	 * null.
	 */
	private String has_prize;
	private String id;
	private String node_id;
	private String pagecount;
	private String photokey;
	private String prize_desc;
	private String prize_for;
	private String rowcount;
	private String start_time;
	private String title;
	/**
	 * Stored as given; no set of allowed values is enforced here.
	 */
	private String vote_status;
    
    
	public void setCust_id(String cust_id){
		this.cust_id = cust_id;
	}
	public String getCust_id(){
		return this.cust_id;
	}
	public void setDelflag(String delflag){
		this.delflag = delflag;
	}
	public String getDelflag(){
		return this.delflag;
	}
	public void setDescription(String description){
		this.description = description;
	}
	public String getDescription(){
		return this.description;
	}
	public void setEnd_time(String end_time){
		this.end_time = end_time;
	}
	public String getEnd_time(){
		return this.end_time;
	}
	public void setHas_prize(String has_prize){
		this.has_prize = has_prize;
	}
	public String getHas_prize(){
		return this.has_prize;
	}
	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return this.id;
	}
	public void setNode_id(String node_id){
		this.node_id = node_id;
	}
	public String getNode_id(){
		return this.node_id;
	}
	public void setPagecount(String pagecount){
		this.pagecount = pagecount;
	}
	public String getPagecount(){
		return this.pagecount;
	}
	public void setPhotokey(String photokey){
		this.photokey = photokey;
	}
	public String getPhotokey(){
		return this.photokey;
	}
	public void setPrize_desc(String prize_desc){
		this.prize_desc = prize_desc;
	}
	public String getPrize_desc(){
		return this.prize_desc;
	}
	public void setPrize_for(String prize_for){
		this.prize_for = prize_for;
	}
	public String getPrize_for(){
		return this.prize_for;
	}
	public void setRowcount(String rowcount){
		this.rowcount = rowcount;
	}
	public String getRowcount(){
		return this.rowcount;
	}
	public void setStart_time(String start_time){
		this.start_time = start_time;
	}
	public String getStart_time(){
		return this.start_time;
	}
	public void setTitle(String title){
		this.title = title;
	}
	public String getTitle(){
		return this.title;
	}
	public void setVote_status(String vote_status){
		this.vote_status = vote_status;
	}
	public String getVote_status(){
		return this.vote_status;
	}

}
