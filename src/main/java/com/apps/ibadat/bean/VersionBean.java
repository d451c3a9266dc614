/*
 * Holds the values of one version reply or row as plain fields with getters and setters, and does
 * no parsing, checks or defaults of its own. Counts, dates and version tags stay text as they
 * arrive, and the thumbnails, translators and recorders sit in four separate lists. Every field is
 * null until its setter runs.
 */
package com.apps.ibadat.bean;

import java.util.ArrayList;

/**
 * Reply of the version web service, or the version row.
 */
public class VersionBean {

	private	String	responseString;
	private	String	operator_message;
	private	String	mecca_live_video_url;
	private	String	mecca_live_audio_url;
	/**
	 * Both dates are kept as text in whatever form they arrive; nothing here parses them or checks
	 * their format.
	 */
	private	String	valid_date;
	private	String	sms_date;
	/**
	 * This count and the two free-surah values below are strings, so a caller that needs a number
	 * must parse it and handle null or non-numeric text itself.
	 */
	private	String	no_of_surah;
	private	String	defaultFreeSurah;
	private	String	number_of_free_after_share;
	private	String	fbArray;
	private	String	translateVersion;
	private	String	voiceVersion;
	/**
	 * The two thumbnail lists are separate from each other and from the translator and recorder
	 * lists; nothing here keeps them the same length or order.
	 */
	private	ArrayList<ThumbBean>	translatorThumbBeansArrayList;
	private	ArrayList<ThumbBean>	voiceThumbBeansArrayList;
	private	ArrayList<TranslatorBean>	translatorBeansArrayList;
	private	ArrayList<RecorderBean>	recorderBeansArrayList;

	public	String getResponseString() {
		return responseString;
	}
	public	void setResponseString(String responseString) {
		this.responseString = responseString;
	}
	public	String getOperator_message() {
		return operator_message;
	}
	public	void setOperator_message(String operator_message) {
		this.operator_message = operator_message;
	}
	public	void setMecca_live_video_url(String mecca_live_video_url) {
		this.mecca_live_video_url = mecca_live_video_url;
	}
	public	void setMecca_live_audio_url(String mecca_live_audio_url) {
		this.mecca_live_audio_url = mecca_live_audio_url;
	}
	public	String getValid_date() {
		return valid_date;
	}
	public	void setValid_date(String valid_date) {
		this.valid_date = valid_date;
	}
	public	String getSms_date() {
		return sms_date;
	}
	public	void setSms_date(String sms_date) {
		this.sms_date = sms_date;
	}
	public	String getNo_of_surah() {
		return no_of_surah;
	}
	public	void setNo_of_surah(String no_of_surah) {
		this.no_of_surah = no_of_surah;
	}
	public	void setDefaultFreeSurah(String defaultFreeSurah) {
		this.defaultFreeSurah = defaultFreeSurah;
	}
	public	void setNumber_of_free_after_share(String number_of_free_after_share) {
		this.number_of_free_after_share = number_of_free_after_share;
	}
	public	void setFbArray(String fbArray) {
		this.fbArray = fbArray;
	}
	public	String getTranslateVersion() {
		return translateVersion;
	}
	public	void setTranslateVersion(String translateVersion) {
		this.translateVersion = translateVersion;
	}
	public	String getVoiceVersion() {
		return voiceVersion;
	}
	public	void setVoiceVersion(String voiceVersion) {
		this.voiceVersion = voiceVersion;
	}
	/**
	 * Each list getter returns the stored list itself, not a copy, so a caller that changes it
	 * changes this bean.
	 */
	public	ArrayList<ThumbBean> getTranslatorThumbBeansArrayList() {
		return translatorThumbBeansArrayList;
	}
	public	void setTranslatorThumbBeansArrayList(ArrayList<ThumbBean> translatorThumbBeansArrayList) {
		this.translatorThumbBeansArrayList = translatorThumbBeansArrayList;
	}
	public	ArrayList<ThumbBean> getVoiceThumbBeansArrayList() {
		return voiceThumbBeansArrayList;
	}
	public	void setVoiceThumbBeansArrayList(ArrayList<ThumbBean> voiceThumbBeansArrayList) {
		this.voiceThumbBeansArrayList = voiceThumbBeansArrayList;
	}
	public	ArrayList<TranslatorBean> getTranslatorBeansArrayList() {
		return translatorBeansArrayList;
	}
	public	void setTranslatorBeansArrayList(ArrayList<TranslatorBean> translatorBeansArrayList) {
		this.translatorBeansArrayList = translatorBeansArrayList;
	}
	public	ArrayList<RecorderBean> getRecorderBeansArrayList() {
		return recorderBeansArrayList;
	}
	public	void setRecorderBeansArrayList(ArrayList<RecorderBean> recorderBeansArrayList) {
		this.recorderBeansArrayList = recorderBeansArrayList;
	}
}
