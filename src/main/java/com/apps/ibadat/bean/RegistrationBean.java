/*
 * Extends the terms reply with operator, logo and device id fields, so one object carries both.
 * RegistrationAsyncTask reads the response string this class inherits from TnCBean.
 */
package com.apps.ibadat.bean;

/**
 * Reply of the registration web service. Serializable, since it travels as extra "tnc_bean"; the terms part is TnCBean's.
 */
public class RegistrationBean extends TnCBean {

	/**
	 * Declared again because this class adds fields; changing it makes earlier serialized copies
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private	String	operator_id;
	private	String	operator_name;
	private	String	logoUrl;
	/**
	 * The logo timeout has a setter only, so it cannot be read back through this class.
	 */
	private	String	logoTimout;
	private	String	udid;

	public	String getOperator_id() {
		return operator_id;
	}
	public	void setOperator_id(String operator_id) {
		this.operator_id = operator_id;
	}
	public	String getOperator_name() {
		return operator_name;
	}
	public	void setOperator_name(String operator_name) {
		this.operator_name = operator_name;
	}
	public	String getLogoUrl() {
		return logoUrl;
	}
	public	void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public	void setLogoTimout(String logoTimout) {
		this.logoTimout = logoTimout;
	}
	public	String getUdid() {
		return udid;
	}
	public	void setUdid(String udid) {
		this.udid = udid;
	}
}
