package com.apps.ibadat.bean;

import java.io.Serializable;

/**
 * One surah (or one aya row of a page). Serializable, since lists of it travel as Intent extras.
 */
public class SurahBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private	String	surahNumber;
	private	String	number_of_verses;
	private	String	surahNameInArabic;
	private	String	surahNameInEnglish;
	private	int	bookmark_point;
	private	int	endIndex;
	private	int	flag;
	private	String	surahTranslation;

	public	String getSurahNumber() {
		return surahNumber;
	}
	public	void setSurahNumber(String surahNumber) {
		this.surahNumber = surahNumber;
	}
	public	String getNumber_of_verses() {
		return number_of_verses;
	}
	public	void setNumber_of_verses(String number_of_verses) {
		this.number_of_verses = number_of_verses;
	}
	public	String getSurahNameInArabic() {
		return surahNameInArabic;
	}
	public	void setSurahNameInArabic(String surahNameInArabic) {
		this.surahNameInArabic = surahNameInArabic;
	}
	public	String getSurahNameInEnglish() {
		return surahNameInEnglish;
	}
	public	void setSurahNameInEnglish(String surahNameInEnglish) {
		this.surahNameInEnglish = surahNameInEnglish;
	}
	public	int getBookmark_point() {
		return bookmark_point;
	}
	public	void setBookmark_point(int bookmark_point) {
		this.bookmark_point = bookmark_point;
	}
	public	int getEndIndex() {
		return endIndex;
	}
	public	void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}
	public	int getFlag() {
		return flag;
	}
	public	void setFlag(int flag) {
		this.flag = flag;
	}
	public	String getSurahTranslation() {
		return surahTranslation;
	}
	public	void setSurahTranslation(String surahTranslation) {
		this.surahTranslation = surahTranslation;
	}
}
