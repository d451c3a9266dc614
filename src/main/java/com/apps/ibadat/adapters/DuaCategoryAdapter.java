/*
 * Lists the DetailDuaBean entries of one DuaBean, one row per entry, and reports zero rows when
 * that list is null. getView reuses a recycled row through the Holder stored in its tag and
 * rebinds both texts. It then replaces the click listener with one bound to the bean at the
 * current position. A tap wraps that bean in a Bundle and starts DuaDetailActivity with it.
 */
package com.apps.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.activities.DuaDetailActivity;
import com.apps.ibadat.bean.DetailDuaBean;
import com.apps.ibadat.bean.DuaBean;

/**
 * Dua categories, one row each. A tap opens DuaDetailActivity with the category's duas, passed as
 * "detailDuaBean" inside the "detailDuaBundle" extra.
 */
public class DuaCategoryAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Activity mActivity;
	private DuaBean duaBean;

	public DuaCategoryAdapter(Activity activity, DuaBean duaBean) {
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mActivity = activity;
		this.duaBean = duaBean;
	}

	@Override
	public int getCount() {
		// A null list yields 0 rows, so getItem and getView are never asked for a position.
		return duaBean.getDetailDuaBeansArrayList() != null ? duaBean.getDetailDuaBeansArrayList().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return duaBean.getDetailDuaBeansArrayList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;
		Holder holder;
		// Inflation and the two view lookups happen only for new rows; recycled rows take their
		// TextViews from the Holder tag.
		if (v == null) {

			holder = new Holder();
			v = layoutInflater.inflate(R.layout.dua_category_item, null);
			holder.category = (TextView) v.findViewById(R.id.dua_category_textview);
			holder.categoryArabic = (TextView) v.findViewById(R.id.dua_category_arabic_textview);
			v.setTag(holder);

		} else {

			holder = (Holder) v.getTag();
		}

		final DetailDuaBean detailDuaBean = duaBean.getDetailDuaBeansArrayList().get(position);
		holder.category.setText(detailDuaBean.getCategory());
		holder.categoryArabic.setText(detailDuaBean.getCategoryArabic());

		// The listener is replaced on each bind, so a recycled row opens the bean of its current
		// position, not the one it was first built for.
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The bean goes into a Bundle, and the Bundle into the intent, so the detail
				// screen has to read "detailDuaBundle" first and then "detailDuaBean".
				bundle.putSerializable("detailDuaBean", detailDuaBean);
				Intent intent = new Intent(mActivity, DuaDetailActivity.class);
				intent.putExtra("detailDuaBundle", bundle);
				mActivity.startActivity(intent);
			}
		});
		return v;
	}

	private static class Holder {
		TextView category;
		TextView categoryArabic;
	}
}
