/*
 * Supplies one ViewPager page per entry in the bean's dua list. instantiateItem inflates a fresh
 * page and fills its three text views, and destroyItem removes it again. The page view itself is
 * the key the pager tracks.
 */
package com.apps.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.bean.DetailDuaBean;
import com.apps.ibadat.bean.DetailDuaListBean;

/**
 * The duas of one category, a page each: the Arabic text, its transliteration and its translation.
 */
public class DuaViewPagerAdapter extends PagerAdapter {

	private Activity activity;
	private DetailDuaBean detailDuaBean;

	public DuaViewPagerAdapter(Activity activity, DetailDuaBean detailDuaBean) {
		this.activity = activity;
		this.detailDuaBean = detailDuaBean;
	}

	@Override
	public int getCount() {
		// The list is read on each call rather than copied, so a changed list shows only after
		// notifyDataSetChanged.
		return detailDuaBean.getDetailDuaListBeans().size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so comparing identity is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false because the view is added to the container explicitly below; with
		// true, inflate would return the container instead of the page.
		View view = inflater.inflate(R.layout.dua_page_item, container, false);
		DetailDuaListBean dua = detailDuaBean.getDetailDuaListBeans().get(position);
		((TextView) view.findViewById(R.id.dua_arabic_textview)).setText(dua.getArabic());
		((TextView) view.findViewById(R.id.dua_transliteration_textview)).setText(dua.getTransliteration());
		((TextView) view.findViewById(R.id.dua_translation_textview)).setText(dua.getTranslation());
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key object is the page view returned by instantiateItem, so it can be cast and
		// removed directly.
		container.removeView((View) object);
	}
}
