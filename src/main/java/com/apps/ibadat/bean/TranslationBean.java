/*
 * Holds one aya, keyed by surah and aya number as strings, with three texts alongside. Every field
 * has a getter and a setter, and nothing checks that the texts belong to the numbers given.
 */
package com.apps.ibadat.bean;

/**
 * One aya with its Arabic text, translation and transliteration.
 */
public class TranslationBean {

	private	String	surah_number;
	/**
	 * Both numbers are text, so comparing or sorting them needs parsing; as strings, "10" sorts
	 * before "9".
	 */
	private	String	aya_number;
	private	String	aya_translation;
	private	String	aya_in_arabic;
	/**
	 * The transliteration is separate from the translation, and either stays null if never set.
	 */
	private	String	aya_transliterationInEnglish;

	public	String getSurah_number() {
		return surah_number;
	}
	public	void setSurah_number(String surah_number) {
		this.surah_number = surah_number;
	}
	public	String getAya_number() {
		return aya_number;
	}
	public	void setAya_number(String aya_number) {
		this.aya_number = aya_number;
	}
	public	String getAya_translation() {
		return aya_translation;
	}
	public	void setAya_translation(String aya_translation) {
		this.aya_translation = aya_translation;
	}
	public	String getAya_in_arabic() {
		return aya_in_arabic;
	}
	public	void setAya_in_arabic(String aya_in_arabic) {
		this.aya_in_arabic = aya_in_arabic;
	}
	public	String getAya_transliterationInEnglish() {
		return aya_transliterationInEnglish;
	}
	public	void setAya_transliterationInEnglish(String aya_transliterationInEnglish) {
		this.aya_transliterationInEnglish = aya_transliterationInEnglish;
	}
}
