/*
 * One row of the search history table: numeric id, user account, search type and content. Only the
 * content can be read back here; the other fields have setters only.
 */
package com.evmetix.szsports.entities;

/**
 * 搜索历史(search_history表的一行)
 */
public class SearchHistoryEntity {
	private int id;
	//用户账号
	private String user_account;
	//搜索类型
	private String search_type;
	//搜索内容
	private String search_content;

	public void setId(int id) {
		this.id = id;
	}
	public void setUser_account(String user_account) {
		this.user_account = user_account;
	}
	public void setSearch_type(String search_type) {
		this.search_type = search_type;
	}
	public String getSearch_content() {
		return search_content;
	}
	public void setSearch_content(String search_content) {
		this.search_content = search_content;
	}
}
