/*
 * Holds the parsed translation reply. GetTranslationAsyncTask treats a null bean or a response
 * string of "server failed" as failure.
 */
package com.apps.ibadat.bean;

/**
 * Reply of the translation web service: where its zip can be downloaded.
 */
public class DownloadZipBean {

	private	String	responseString;
	/**
	 * A null zip url means there is no file to fetch, and the task then closes the progress dialog
	 * itself.
	 */
	private	String	zipUrl;
	private	String	translator_name;
	/**
	 * Translator name and language have setters only, so nothing outside the class reads them.
	 */
	private	String	translation_language;

	public	String getResponseString() {
		return responseString;
	}
	public	void setResponseString(String responseString) {
		this.responseString = responseString;
	}
	public	String getZipUrl() {
		return zipUrl;
	}
	public	void setZipUrl(String zipUrl) {
		this.zipUrl = zipUrl;
	}
	public	void setTranslator_name(String translator_name) {
		this.translator_name = translator_name;
	}
	public	void setTranslation_language(String translation_language) {
		this.translation_language = translation_language;
	}
}
