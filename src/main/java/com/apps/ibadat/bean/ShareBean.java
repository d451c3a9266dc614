package com.apps.ibadat.bean;

/**
 * What is shared to Facebook or Twitter: image, text and link.
 */
public class ShareBean {

	private	String	imagePath;
	private	String	description;
	private	String	playstoreLink;

	public	ShareBean(String imagePath, String description, String playstoreLink) {
		this.imagePath = imagePath;
		this.description = description;
		this.playstoreLink = playstoreLink;
	}
	public	String getImagePath() {
		return imagePath;
	}
	public	String getDescription() {
		return description;
	}
	public	String getPlaystoreLink() {
		return playstoreLink;
	}
}
