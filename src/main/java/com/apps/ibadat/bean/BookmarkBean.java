/*
 * Mirrors one Bookmark row field by field as strings. The "-1" marker is held as the string "-1",
 * not as an int.
 */
package com.apps.ibadat.bean;

/**
 * One Bookmark row; an aya number of "-1" means no bookmark.
 */
public class BookmarkBean {

	private	String	surah_num;
	private	String	aya_num;
	/**
	 * File count and player position are strings too, so any numeric use needs parsing. A field
	 * never set is null.
	 */
	private	String	file_count;
	private	String	player_position;

	public	String getSurah_num() {
		return surah_num;
	}
	public	void setSurah_num(String surah_num) {
		this.surah_num = surah_num;
	}
	public	String getAya_num() {
		return aya_num;
	}
	public	void setAya_num(String aya_num) {
		this.aya_num = aya_num;
	}
	public	String getFile_count() {
		return file_count;
	}
	public	void setFile_count(String file_count) {
		this.file_count = file_count;
	}
	public	String getPlayer_position() {
		return player_position;
	}
	public	void setPlayer_position(String player_position) {
		this.player_position = player_position;
	}
}
