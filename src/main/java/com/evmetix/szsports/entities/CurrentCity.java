/*
 * Mutable holder for the located city: name, address, area code and coordinates. Coordinates are
 * strings that start as "0" rather than null, so they can be read and parsed, for example by
 * parseAmountScaled, before any location arrives.
 */
package com.evmetix.szsports.entities;

/**
 * 当前定位的城市;经纬度为"0"表示尚未定位
 */
public class CurrentCity {
	private String cityName;
	private String cityAddress;
	//区县编码(adcode),为空表示尚未定位
	private String cityCode;
	private String cityLatitude = "0";
	private String cityLongitude = "0";

	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setCityAddress(String cityAddress) {
		this.cityAddress = cityAddress;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getCityLatitude() {
		return cityLatitude;
	}
	public void setCityLatitude(String cityLatitude) {
		this.cityLatitude = cityLatitude;
	}
	public String getCityLongitude() {
		return cityLongitude;
	}
	public void setCityLongitude(String cityLongitude) {
		this.cityLongitude = cityLongitude;
	}
}
