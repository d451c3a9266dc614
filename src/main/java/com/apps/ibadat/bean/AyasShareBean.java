/*
 * Carries one aya to the share dialog as five plain strings, with no checks or conversions. Each
 * getter returns exactly what its setter stored, and a field never set stays null.
 */
package com.apps.ibadat.bean;

/**
 * Holds one aya for the share dialog; numbers and texts are kept as strings.
 */
public class AyasShareBean {

	private	String	ayaNumber;
	private	String	surahNumber;
	private	String	surahName;
	private	String	ayaInArabic;
	/**
	 * The English text is stored apart from the Arabic. Nothing here checks that both belong to
	 * the same aya.
	 */
	private	String	ayaInEnglish;

	public	String getAyaNumber() {
		return ayaNumber;
	}
	public	void setAyaNumber(String ayaNumber) {
		this.ayaNumber = ayaNumber;
	}
	public	String getSurahNumber() {
		return surahNumber;
	}
	public	void setSurahNumber(String surahNumber) {
		this.surahNumber = surahNumber;
	}
	public	String getSurahName() {
		return surahName;
	}
	public	void setSurahName(String surahName) {
		this.surahName = surahName;
	}
	public	String getAyaInArabic() {
		return ayaInArabic;
	}
	public	void setAyaInArabic(String ayaInArabic) {
		this.ayaInArabic = ayaInArabic;
	}
	public	String getAyaInEnglish() {
		return ayaInEnglish;
	}
	public	void setAyaInEnglish(String ayaInEnglish) {
		this.ayaInEnglish = ayaInEnglish;
	}
}
