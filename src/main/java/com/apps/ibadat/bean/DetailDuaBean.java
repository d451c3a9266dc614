/*
 * Groups one category's English and Arabic titles with the list of its duas. The setter stores the
 * list reference itself, so later changes to that list show through the getter.
 */
package com.apps.ibadat.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One dua category with its duas. Serializable, since it travels in a Bundle to DuaDetailActivity.
 */
public class DetailDuaBean implements Serializable {

	/**
	 * The fixed serialVersionUID lets Bundle copies deserialize as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private	String	category;
	private	String	categoryArabic;
	/**
	 * Every element must itself be Serializable, as DetailDuaListBean is, or serializing this bean
	 * fails.
	 */
	private	ArrayList<DetailDuaListBean>	detailDuaListBeans;

	public	String getCategory() {
		return category;
	}
	public	void setCategory(String category) {
		this.category = category;
	}
	public	String getCategoryArabic() {
		return categoryArabic;
	}
	public	void setCategoryArabic(String categoryArabic) {
		this.categoryArabic = categoryArabic;
	}
	public	ArrayList<DetailDuaListBean> getDetailDuaListBeans() {
		return detailDuaListBeans;
	}
	public	void setDetailDuaListBeans(ArrayList<DetailDuaListBean> detailDuaListBeans) {
		this.detailDuaListBeans = detailDuaListBeans;
	}
}
