/*
 * Serves both the validity reply and the stored validity_table row, with every field a string.
 * Only the response string can be read back. Every other field has a setter only, so values put
 * here cannot be read through this class. Dates are kept as text, with no parsing or format check.
 */
package com.apps.ibadat.bean;

/**
 * Reply of the validity web service, or the validity_table row.
 */
public class ValidityBean {

	private	String	responseString;
	private	String	toast_msg;
	/**
	 * The in-app flag is text too, so this class gives it no boolean meaning.
	 */
	private	String	in_app_enable;
	private	String	current_date;
	private	String	short_code;
	private	String	validity_date;
	private	String	sms_content;
	private	String	sms_Date;
	private	String	message_status;
	/**
	 * setOperatorId and setOperatorName are fields, not methods; their setters are
	 * setSetOperatorId and setSetOperatorName.
	 */
	private	String	setOperatorId;
	private	String	setOperatorName;
	private	String	logoUrl;
	private	String	deviceId;
	private	String	productKey;
	/**
	 * The surah count is a string, so any limit built on it needs parsing first.
	 */
	private	String	no_of_surah;

	public	String getResponseString() {
		return responseString;
	}
	public	void setResponseString(String responseString) {
		this.responseString = responseString;
	}
	public	void setToast_msg(String toast_msg) {
		this.toast_msg = toast_msg;
	}
	public	void setIn_app_enable(String in_app_enable) {
		this.in_app_enable = in_app_enable;
	}
	public	void setCurrent_date(String current_date) {
		this.current_date = current_date;
	}
	public	void setShort_code(String short_code) {
		this.short_code = short_code;
	}
	public	void setValidity_date(String validity_date) {
		this.validity_date = validity_date;
	}
	public	void setSms_content(String sms_content) {
		this.sms_content = sms_content;
	}
	public	void setSms_Date(String sms_Date) {
		this.sms_Date = sms_Date;
	}
	public	void setMessage_status(String message_status) {
		this.message_status = message_status;
	}
	public	void setSetOperatorId(String setOperatorId) {
		this.setOperatorId = setOperatorId;
	}
	public	void setSetOperatorName(String setOperatorName) {
		this.setOperatorName = setOperatorName;
	}
	public	void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public	void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public	void setProductKey(String productKey) {
		this.productKey = productKey;
	}
	public	void setNo_of_surah(String no_of_surah) {
		this.no_of_surah = no_of_surah;
	}
}
