/*
 * Holds one page of a wallpaper listing: a status string, a list of wallpaper detail entries and
 * an availableMore flag kept as a String rather than a boolean. The list setter stores the
 * caller's reference directly, so later changes to that list show through the getter.
 */
package com.apps.ibadat.bean;

import java.util.ArrayList;

public class WallpaperBean {
	
	private String								availableMore;
	private	ArrayList<DetailWallpaperBean>		detailWallpaperBeansArrayList;
	private	String								responseString;
	
	public	String getAvailableMore() {
		return availableMore;
	}
	public	void setAvailableMore(String availableMore) {
		this.availableMore = availableMore;
	}
	public	ArrayList<DetailWallpaperBean> getDetailWallpaperBeansArrayList() {
		return detailWallpaperBeansArrayList;
	}
	public	void setDetailWallpaperBeansArrayList(ArrayList<DetailWallpaperBean> detailWallpaperBeansArrayList) {
		this.detailWallpaperBeansArrayList = detailWallpaperBeansArrayList;
	}
	public	String getResponseString() {
		return responseString;
	}
	public	void setResponseString(String responseString) {
		this.responseString = responseString;
	}
	
	
}
