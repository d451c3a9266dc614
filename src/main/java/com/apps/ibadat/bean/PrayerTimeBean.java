/*
 * Holds the five prayer times of one day as strings.
 */
package com.apps.ibadat.bean;

/**
 * The five prayer times of a day, as text.
 */
public class PrayerTimeBean {

	/**
	 * All five fields have setters only, so values written here cannot be read back through this
	 * class.
	 */
	private	String	fajr;
	private	String	dhuhr;
	private	String	asr;
	private	String	maghrib;
	private	String	isha;

	public	void setFajr(String fajr) {
		this.fajr = fajr;
	}
	public	void setDhuhr(String dhuhr) {
		this.dhuhr = dhuhr;
	}
	public	void setAsr(String asr) {
		this.asr = asr;
	}
	public	void setMaghrib(String maghrib) {
		this.maghrib = maghrib;
	}
	public	void setIsha(String isha) {
		this.isha = isha;
	}
}
