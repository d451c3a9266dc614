/*
 * Holds one wallpaper entry as strings: a category, a thumbnail url and a full image url.
 */
package com.apps.ibadat.bean;

/**
 * One wallpaper of the web-service list.
 */
public class DetailWallpaperBean {

	/**
	 * The category has a setter but no getter, so nothing outside this class can read it back.
	 */
	private	String	imageCategory;
	private	String	image_thumb_url;
	private	String	image_url;

	public	void setImageCategory(String imageCategory) {
		this.imageCategory = imageCategory;
	}
	public	String getImage_thumb_url() {
		return image_thumb_url;
	}
	public	void setImage_thumb_url(String image_thumb_url) {
		this.image_thumb_url = image_thumb_url;
	}
	public	String getImage_url() {
		return image_url;
	}
	public	void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
