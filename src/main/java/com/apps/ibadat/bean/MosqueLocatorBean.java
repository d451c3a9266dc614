/*
 * Carries a places search result: a status string, a list with one map per mosque, and a count.
 * The count is stored apart from the list, so nothing here keeps it equal to the list size.
 */
package com.apps.ibadat.bean;

import java.util.HashMap;
import java.util.List;

/**
 * Reply of the places search: the mosques found, one map of name, vicinity, icon and position each.
 */
public class MosqueLocatorBean {

	private	String	responseString;
	/**
	 * Each map holds only strings, so any coordinates kept there are text.
	 */
	private	List<HashMap<String, String>>	mosquesLocations;
	/**
	 * These three single-place fields have setters only. Nothing in this class reads them back,
	 * and they are separate from the per-mosque maps.
	 */
	private	String	vicinity;
	private	String	placeName;
	private	String	placeIcon;
	private	int	mosqueCount;

	public	String getResponseString() {
		return responseString;
	}
	public	void setResponseString(String responseString) {
		this.responseString = responseString;
	}
	public	List<HashMap<String, String>> getMosquesLocations() {
		return mosquesLocations;
	}
	public	void setMosquesLocations(List<HashMap<String, String>> mosquesLocations) {
		this.mosquesLocations = mosquesLocations;
	}
	public	void setVicinity(String vicinity) {
		this.vicinity = vicinity;
	}
	public	void setPlaceName(String placeName) {
		this.placeName = placeName;
	}
	public	void setPlaceIcon(String placeIcon) {
		this.placeIcon = placeIcon;
	}
	public	int getMosqueCount() {
		return mosqueCount;
	}
	public	void setMosqueCount(int mosqueCount) {
		this.mosqueCount = mosqueCount;
	}
}
