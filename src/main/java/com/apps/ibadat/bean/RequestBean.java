package com.apps.ibadat.bean;

import android.app.Activity;
import java.util.Map;

/**
 * What a web-service task needs: the parameters, the screen that asked and whether to show the loader.
 */
public class RequestBean {

	private	boolean	loader;
	private	Activity	activity;
	private	Map<String, String>	map;

	public	boolean getLoader() {
		return loader;
	}
	public	void setLoader(boolean loader) {
		this.loader = loader;
	}
	public	Activity getActivity() {
		return activity;
	}
	public	void setActivity(Activity activity) {
		this.activity = activity;
	}
	public	Map<String, String> getMap() {
		return map;
	}
	public	void setMap(Map<String, String> map) {
		this.map = map;
	}
}
