/*
 * Read-only district entry holding a region code and name; there are no setters.
 */
package com.evmetix.szsports.entities;

/**
 * 城市下属区县(6002004)
 */
public class Resp6002004 {
	//地区编码
	private String region_code;
	//地区名称
	private String regionname;

	public String getRegion_code() {
		return region_code;
	}
	public String getRegionname() {
		return regionname;
	}
}
