/*
 * Pairs a status string with the reply's list of dua categories. Each DetailDuaBean in the list
 * carries its own duas.
 */
package com.apps.ibadat.bean;

import java.util.ArrayList;

/**
 * Reply of the dua web service.
 */
public class DuaBean {

	/**
	 * Holds the reply's status text as given; this bean does not interpret it.
	 */
	private	String	responseString;
	private	ArrayList<DetailDuaBean>	detailDuaBeansArrayList;

	public	String getResponseString() {
		return responseString;
	}
	public	void setResponseString(String responseString) {
		this.responseString = responseString;
	}
	public	ArrayList<DetailDuaBean> getDetailDuaBeansArrayList() {
		return detailDuaBeansArrayList;
	}
	public	void setDetailDuaBeansArrayList(ArrayList<DetailDuaBean> detailDuaBeansArrayList) {
		this.detailDuaBeansArrayList = detailDuaBeansArrayList;
	}
}
