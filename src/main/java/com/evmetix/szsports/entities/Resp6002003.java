/*
 * Serializable city record with code, name, pinyin initial and coordinates. Equality and hash
 * depend only on region_code, so list lookups such as contains or indexOf match a city whatever
 * its coordinates are.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

/**
 * 城市/地区(6002003)
 */
public class Resp6002003 implements Serializable {

	private static final long serialVersionUID = 1L;
	//地区编码
	private String region_code;
	//地区名称
	private String regionname;
	//拼音首字母
	private String region_pyf;
	private String latitude;
	private String longitude;

	public String getRegion_code() {
		return region_code;
	}
	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}
	public String getRegionname() {
		return regionname;
	}
	public void setRegionname(String regionname) {
		this.regionname = regionname;
	}
	public String getRegion_pyf() {
		return region_pyf;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * 同一地区编码即同一地区(坐标可能来自定位,不参与比较)
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Resp6002003)) {
			return false;
		}
		String other = ((Resp6002003) o).region_code;
		// Null-safe comparison: two cities that both lack a code are equal.
		return region_code == null ? other == null : region_code.equals(other);
	}

	@Override
	public int hashCode() {
		// Uses the same field as equals, so equal objects hash alike; a missing code hashes to 0.
		return region_code == null ? 0 : region_code.hashCode();
	}
}
