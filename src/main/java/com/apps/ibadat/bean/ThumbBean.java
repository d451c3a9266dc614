/*
 * Holds a category code, a person's name and a thumbnail url, all as strings.
 */
package com.apps.ibadat.bean;

/**
 * A thumbnail of a translator (category "1") or a voice (category "2").
 */
public class ThumbBean {

	/**
	 * Any string is accepted; nothing here limits the category to "1" or "2".
	 */
	private	String	category;
	private	String	person_name;
	private	String	thumb_url;

	public	String getCategory() {
		return category;
	}
	public	void setCategory(String category) {
		this.category = category;
	}
	public	String getPerson_name() {
		return person_name;
	}
	public	void setPerson_name(String person_name) {
		this.person_name = person_name;
	}
	public	String getThumb_url() {
		return thumb_url;
	}
	public	void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}
}
