/*
 * Mirrors one prayer_time row with every column held as a string. Capital, latitude, longitude and
 * method have getters; country, code and offset can only be written here.
 */
package com.apps.ibadat.bean;

/**
 * One prayer_time row: a country's capital, code, coordinates, GMT offset and calculation method, all as text.
 */
public class PrayerTimeLocationBean {

	private	String	country;
	private	String	capital;
	private	String	country_code;
	/**
	 * Latitude and longitude are kept exactly as set, with no range or format check here.
	 */
	private	String	lat;
	private	String	lng;
	private	String	gmt;
	/**
	 * The calculation method is text as well; this bean does not map it to any method.
	 */
	private	String	p_cal_method;

	public	void setCountry(String country) {
		this.country = country;
	}
	public	String getCapital() {
		return capital;
	}
	public	void setCapital(String capital) {
		this.capital = capital;
	}
	public	void setCountry_code(String country_code) {
		this.country_code = country_code;
	}
	public	String getLat() {
		return lat;
	}
	public	void setLat(String lat) {
		this.lat = lat;
	}
	public	String getLng() {
		return lng;
	}
	public	void setLng(String lng) {
		this.lng = lng;
	}
	public	void setGmt(String gmt) {
		this.gmt = gmt;
	}
	public	String getP_cal_method() {
		return p_cal_method;
	}
	public	void setP_cal_method(String p_cal_method) {
		this.p_cal_method = p_cal_method;
	}
}
