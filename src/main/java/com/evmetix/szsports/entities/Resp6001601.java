/*
 * A Serializable plain bean for one record with ids, customer fields, title, content, a type and a
 * flag, and four time values. Each is a String with one getter and one setter. Nothing is parsed
 * or validated, so the time fields keep whatever textual format the source used.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Any field
 * change makes previously serialized instances unreadable.
 */
public class Resp6001601  implements Serializable{
	private String addtime;
	public void setAddtime(String addtime){
		this.addtime = addtime;
	}
	public String getAddtime(){
		return this.addtime;
	}
	private String content;
	public void setContent(String content){
		this.content = content;
	}
	public String getContent(){
		return this.content;
	}
	private String cust_id;
	public void setCust_id(String cust_id){
		this.cust_id = cust_id;
	}
	public String getCust_id(){
		return this.cust_id;
	}
	private String cust_name;
	public void setCust_name(String cust_name){
		this.cust_name = cust_name;
	}
	public String getCust_name(){
		return this.cust_name;
	}
	private String id;
	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return this.id;
	}
	private String messageflag;
	public void setMessageflag(String messageflag){
		this.messageflag = messageflag;
	}
	public String getMessageflag(){
		return this.messageflag;
	}
	private String messagetype;
	public void setMessagetype(String messagetype){
		this.messagetype = messagetype;
	}
	public String getMessagetype(){
		return this.messagetype;
	}
	private String objid;
	public void setObjid(String objid){
		this.objid = objid;
	}
	public String getObjid(){
		return this.objid;
	}
	private String overtime;
	public void setOvertime(String overtime){
		this.overtime = overtime;
	}
	public String getOvertime(){
		return this.overtime;
	}
	private String readtime;
	public void setReadtime(String readtime){
		this.readtime = readtime;
	}
	public String getReadtime(){
		return this.readtime;
	}
	private String sendtime;
	public void setSendtime(String sendtime){
		this.sendtime = sendtime;
	}
	public String getSendtime(){
		return this.sendtime;
	}
	private String title;
	public void setTitle(String title){
		this.title = title;
	}
	public String getTitle(){
		return this.title;
	}
	@Override
	public String toString() {
		// The label in this output is Resp87103001, not this class's name, so searching logs for
		// Resp6001601 will not find these lines.
		return "Resp87103001 [addtime=" + addtime + ", content=" + content + ", cust_id=" + cust_id + ", cust_name="
				+ cust_name + ", id=" + id + ", messageflag=" + messageflag + ", messagetype=" + messagetype
				+ ", objid=" + objid + ", overtime=" + overtime + ", readtime=" + readtime + ", sendtime=" + sendtime
				+ ", title=" + title + "]";
	}
	
	
}
