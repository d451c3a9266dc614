/*
 * Carries the parsed result of a voice request: a status string, the surah number and its audio
 * URL, a list of sound entries and a list of per-verse timing entries. Each setter stores the
 * reference it is given and each getter returns that same reference, so every field reads null
 * until it is set.
 */
package com.apps.ibadat.bean;

import java.util.ArrayList;

public class VoiceBean {

	/**
	 * Kept as the raw status text; nothing in this class interprets it.
	 */
	private	String						responseString;
	private	ArrayList<SoundInfoBean>	soundInfoBeansArrayList;
	private	ArrayList<WebserviceResponseQuranTimeBean>	webserviceResponseQuranTimeBeansArrayList;
	/**
	 * Stored as a String, so any numeric use of the surah number needs parsing by the caller.
	 */
	private String surah_num;
	private String surah_voice_url;
	public	ArrayList<SoundInfoBean> getSoundInfoBeansArrayList() {
		return soundInfoBeansArrayList;
	}
	public	void setSoundInfoBeansArrayList(ArrayList<SoundInfoBean> soundInfoBeansArrayList) {
		this.soundInfoBeansArrayList = soundInfoBeansArrayList;
	}
	public	String getSurah_num() {
		return surah_num;
	}
	public	void setSurah_num(String surah_num) {
		this.surah_num = surah_num;
	}
	public	String getSurah_voice_url() {
		return surah_voice_url;
	}
	public	void setSurah_voice_url(String surah_voice_url) {
		this.surah_voice_url = surah_voice_url;
	}
	public	String getResponseString() {
		return responseString;
	}
	public	void setResponseString(String responseString) {
		this.responseString = responseString;
	}
	public	ArrayList<WebserviceResponseQuranTimeBean> getWebserviceResponseQuranTimeBeansArrayList() {
		return webserviceResponseQuranTimeBeansArrayList;
	}
	public	void setWebserviceResponseQuranTimeBeansArrayList(ArrayList<WebserviceResponseQuranTimeBean> webserviceResponseQuranTimeBeansArrayList) {
		this.webserviceResponseQuranTimeBeansArrayList = webserviceResponseQuranTimeBeansArrayList;
	}
}
