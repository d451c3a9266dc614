/*
 * Names seven app features, each tied to an integer from 0 to 6 that equals its declaration
 * position and is returned by getValue.
 */
package com.apps.ibadat.constants;

public	enum AppFeaturesConstants {
	QURAN(0), PRAYER_ALERT(1), QIBLA(2), MECCA(3), TASBIH(4), WALLPAPERS(5), DUA(6);
	
	private final int value;

	private AppFeaturesConstants(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
