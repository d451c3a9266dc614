package com.apps.ibadat.bean;

import java.io.Serializable;

/**
 * Reply of the terms web service. Serializable, since RegistrationBean extends it.
 */
public class TnCBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private	String	responseString;
	private	String	tnc;

	public	String getResponseString() {
		return responseString;
	}
	public	void setResponseString(String responseString) {
		this.responseString = responseString;
	}
	public	String getTnc() {
		return tnc;
	}
	public	void setTnc(String tnc) {
		this.tnc = tnc;
	}
}
