/*
 * Holds a translator's language, name and status string as set, with no validation.
 */
package com.apps.ibadat.bean;

/**
 * One translator of translator_list.
 */
public class TranslatorBean {

	private	String	language;
	private	String	translatorName;
	/**
	 * Status is free text here; this class does not define which values it may take.
	 */
	private	String	status;

	public	String getLanguage() {
		return language;
	}
	public	void setLanguage(String language) {
		this.language = language;
	}
	public	String getTranslatorName() {
		return translatorName;
	}
	public	void setTranslatorName(String translatorName) {
		this.translatorName = translatorName;
	}
	public	String getStatus() {
		return status;
	}
	public	void setStatus(String status) {
		this.status = status;
	}
}
