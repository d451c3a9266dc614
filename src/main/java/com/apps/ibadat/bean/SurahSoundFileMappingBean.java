/*
 * Mirrors one tbl_sound_status row as strings. Only the url and the file count can be read back;
 * surah, reciter, file name and status can only be written here.
 */
package com.apps.ibadat.bean;

/**
 * One tbl_sound_status row: a sound file of a surah and whether it is downloaded.
 */
public class SurahSoundFileMappingBean {

	private	String	surah_num;
	private	String	recorder_name;
	private	String	sound_file_name;
	private	String	sound_url;
	/**
	 * The file count is text, so ordering by it needs numeric parsing: as strings, "10" sorts
	 * before "2".
	 */
	private	String	file_count;
	/**
	 * Status has no getter and no fixed set of values here.
	 */
	private	String	status;

	public	void setSurah_num(String surah_num) {
		this.surah_num = surah_num;
	}
	public	void setRecorder_name(String recorder_name) {
		this.recorder_name = recorder_name;
	}
	public	void setSound_file_name(String sound_file_name) {
		this.sound_file_name = sound_file_name;
	}
	public	String getSound_url() {
		return sound_url;
	}
	public	void setSound_url(String sound_url) {
		this.sound_url = sound_url;
	}
	public	String getFile_count() {
		return file_count;
	}
	public	void setFile_count(String file_count) {
		this.file_count = file_count;
	}
	public	void setStatus(String status) {
		this.status = status;
	}
}
