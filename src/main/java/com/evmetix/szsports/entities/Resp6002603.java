/*
 * Version-check response holding a numeric version, a force flag kept as a string, notes, a
 * description and a download URL; it exposes getters only.
 */
package com.evmetix.szsports.entities;

/**
 * 版本检查(6002603)
 */
public class Resp6002603 {
	//版本号
	private int version_num;
	//是否强制更新,"1"为强制
	private String isforce;
	private String remark;
	//版本说明
	private String version_msg;
	//下载地址
	private String version_url;

	public int getVersion_num() {
		return version_num;
	}
	public String getIsforce() {
		return isforce;
	}
	public String getRemark() {
		return remark;
	}
	public String getVersion_msg() {
		return version_msg;
	}
	public String getVersion_url() {
		return version_url;
	}
}
