/*
 * A Serializable bean for one comment row, with String fields for its text, score, photo keys,
 * reply and times, plus ids tying it to a user and a target object. Each field has only a getter
 * and setter. There is no toString, so logging shows the default identity form.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

public class Resp7101403 implements Serializable{
	/**
	 * Kept fixed, so added fields do not invalidate earlier serialized instances. Changing it
	 * makes those older forms unreadable.
	 */
	private static final long serialVersionUID = 1L;
	//用户评价内容
	private String content;
	public void setContent(String content){
		this.content = content;
	}
	public String getContent(){
		return this.content;
	}
	//评论时间
	private String comment_time;
	public void setComment_time(String comment_time){
		this.comment_time = comment_time;
	}
	public String getComment_time(){
		return this.comment_time;
	}
	//用户ID
	private String cust_id;
	public void setCust_id(String cust_id){
		this.cust_id = cust_id;
	}
	public String getCust_id(){
		return this.cust_id;
	}
	//评论ID
	private String id;
	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return this.id;
	}
	//用户名称
	private String name;
	public void setName(String name){
		this.name = name;
	}
	public String getName(){
		return this.name;
	}
	//评论对象ID
	private String objid;
	public void setObjid(String objid){
		this.objid = objid;
	}
	public String getObjid(){
		return this.objid;
	}
	//评论类型
	private String objtype;
	public void setObjtype(String objtype){
		this.objtype = objtype;
	}
	public String getObjtype(){
		return this.objtype;
	}
	//总页数
	private String pagecount;
	/**
	 * pagecount and rowcount sit on every row, so each element of a result repeats the same
	 * totals, and an empty result carries none.
	 */
	public void setPagecount(String pagecount){
		this.pagecount = pagecount;
	}
	public String getPagecount(){
		return this.pagecount;
	}
	//图片地址
	private String photokey;
	public void setPhotokey(String photokey){
		this.photokey = photokey;
	}
	public String getPhotokey(){
		return this.photokey;
	}
	//回复内容
	private String reply;
	public void setReply(String reply){
		this.reply = reply;
	}
	public String getReply(){
		return this.reply;
	}
	//回复时间
	private String reply_time;
	public void setReply_time(String reply_time){
		this.reply_time = reply_time;
	}
	public String getReply_time(){
		return this.reply_time;
	}
	//总记录数
	private String rowcount;
	public void setRowcount(String rowcount){
		this.rowcount = rowcount;
	}
	public String getRowcount(){
		return this.rowcount;
	}
	//评价分数
	private String score;
	/**
	 * The score is text with no range check. Callers must parse it before averaging or comparing.
	 */
	public void setScore(String score){
		this.score = score;
	}
	public String getScore(){
		return this.score;
	}
	//图片列表地址
	private String file_url;
	public String getFile_url() {
		return file_url;
	}
	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}
	
	
}
