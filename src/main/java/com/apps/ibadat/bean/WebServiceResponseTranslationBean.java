/*
 * Groups a translation response: its status string, the translator name and the list of translated
 * entries. The fields carry no access modifier, so other classes in this package can read and
 * write them without going through the accessors.
 */
package com.apps.ibadat.bean;

import java.util.ArrayList;

public class WebServiceResponseTranslationBean {
	
	String	responseString;
	String	translatorName;
	ArrayList<TranslationBean> translationBeansArrayList;
	
	public	String getResponseString() {
		return responseString;
	}
	public	void setResponseString(String responseString) {
		this.responseString = responseString;
	}
	public	String getTranslatorName() {
		return translatorName;
	}
	public	void setTranslatorName(String translatorName) {
		this.translatorName = translatorName;
	}
	public	ArrayList<TranslationBean> getTranslationBeansArrayList() {
		return translationBeansArrayList;
	}
	public	void setTranslationBeansArrayList(ArrayList<TranslationBean> translationBeansArrayList) {
		this.translationBeansArrayList = translationBeansArrayList;
	}

}
