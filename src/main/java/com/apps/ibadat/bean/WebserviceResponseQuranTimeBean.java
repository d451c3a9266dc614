/*
 * Timing record for one verse, identified by surah and verse number, with its translation time and
 * word count. All four values are stored as Strings exactly as given, so any arithmetic on them
 * needs parsing by the caller.
 */
package com.apps.ibadat.bean;

public class WebserviceResponseQuranTimeBean {

	private	String	sourate_no;
	private	String	aya_no;
	private	String	translation_time;
	private	String	word_count;
	
	public	String getWord_count() {
		return word_count;
	}
	public	void setWord_count(String word_count) {
		this.word_count = word_count;
	}

	public	String getSourate_no() {
		return sourate_no;
	}
	public	void setSourate_no(String sourate_no) {
		this.sourate_no = sourate_no;
	}
	public	String getAya_no() {
		return aya_no;
	}
	public	void setAya_no(String aya_no) {
		this.aya_no = aya_no;
	}
	public	String getTranslation_time() {
		return translation_time;
	}
	public	void setTranslation_time(String translation_time) {
		this.translation_time = translation_time;
	}
}
