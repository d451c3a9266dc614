package com.apps.ibadat.bean;

/**
 * One sound chunk of a surah: its url, size and number.
 */
public class SoundInfoBean {

	private	String	url;
	private	String	size;
	private	String	count;

	public	String getUrl() {
		return url;
	}
	public	void setUrl(String url) {
		this.url = url;
	}
	public	void setSize(String size) {
		this.size = size;
	}
	public	String getCount() {
		return count;
	}
	public	void setCount(String count) {
		this.count = count;
	}
}
