/*
 * A plain bean for one file record: name, description, type, key, two URL fields, an owning object
 * id and an add time, each a String with a getter and setter. It has neither toString nor
 * Serializable, so logs show only the default identity text.
 */
package com.evmetix.szsports.entities;

public class Resp7002103{
	private String addtime;
	public void setAddtime(String addtime){
		this.addtime = addtime;
	}
	public String getAddtime(){
		return this.addtime;
	}
	private String file_desc;
	public void setFile_desc(String file_desc){
		this.file_desc = file_desc;
	}
	public String getFile_desc(){
		return this.file_desc;
	}
	private String file_name;
	public void setFile_name(String file_name){
		this.file_name = file_name;
	}
	public String getFile_name(){
		return this.file_name;
	}
	private String file_url;
	public void setFile_url(String file_url){
		this.file_url = file_url;
	}
	public String getFile_url(){
		return this.file_url;
	}
	private String filekey;
	public void setFilekey(String filekey){
		this.filekey = filekey;
	}
	public String getFilekey(){
		return this.filekey;
	}
	private String filetype;
	public void setFiletype(String filetype){
		this.filetype = filetype;
	}
	public String getFiletype(){
		return this.filetype;
	}
	private String id;
	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return this.id;
	}
	private String object_id;
	public void setObject_id(String object_id){
		this.object_id = object_id;
	}
	public String getObject_id(){
		return this.object_id;
	}
	private String yun_name;
	public void setYun_name(String yun_name){
		this.yun_name = yun_name;
	}
	public String getYun_name(){
		return this.yun_name;
	}
	private String link_url;
	/**
	 * link_url is an independent value set only through its own setter. Nothing derives it from
	 * file_url or keeps the two in step.
	 */
	public String getLink_url() {
		return link_url;
	}
	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
	
}
