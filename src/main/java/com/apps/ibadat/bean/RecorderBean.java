/*
 * Pairs a reciter's name with a status string, both stored exactly as given.
 */
package com.apps.ibadat.bean;

/**
 * One reciter of Recorder_list.
 */
public class RecorderBean {

	private	String	recorderName;
	/**
	 * No set of status values is checked here.
	 */
	private	String	status;

	public	String getRecorderName() {
		return recorderName;
	}
	public	void setRecorderName(String recorderName) {
		this.recorderName = recorderName;
	}
	public	String getStatus() {
		return status;
	}
	public	void setStatus(String status) {
		this.status = status;
	}
}
