/*
 * Holds the three texts of one dua (Arabic, translation and transliteration) as independent
 * strings, with no link back to their category.
 */
package com.apps.ibadat.bean;

import java.io.Serializable;

/**
 * One dua; Serializable, since it lives inside DetailDuaBean.
 */
public class DetailDuaListBean implements Serializable {

	/**
	 * Changing this value makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private	String	arabic;
	private	String	translation;
	private	String	transliteration;

	public	String getArabic() {
		return arabic;
	}
	public	void setArabic(String arabic) {
		this.arabic = arabic;
	}
	public	String getTranslation() {
		return translation;
	}
	public	void setTranslation(String translation) {
		this.translation = translation;
	}
	public	String getTransliteration() {
		return transliteration;
	}
	public	void setTransliteration(String transliteration) {
		this.transliteration = transliteration;
	}
}
