package com.apps.ibadat.bean;

import java.util.ArrayList;

/**
 * Words of an aya and the times (ms) at which the reciter reaches them.
 */
public class QuranTimeBean {

	private	ArrayList<Integer>	ayat_time;
	private	ArrayList<String>	ayat_words;

	public	ArrayList<Integer> getAyat_time() {
		return ayat_time;
	}
	public	void setAyat_time(ArrayList<Integer> ayat_time) {
		this.ayat_time = ayat_time;
	}
	public	ArrayList<String> getAyat_words() {
		return ayat_words;
	}
	public	void setAyat_words(ArrayList<String> ayat_words) {
		this.ayat_words = ayat_words;
	}
}
