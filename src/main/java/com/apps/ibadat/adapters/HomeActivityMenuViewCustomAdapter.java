/*
 * Backs a six-cell home menu grid, giving each position a label string resource and a background
 * drawable from two parallel arrays. getView reuses convertView with a Holder tag so the children
 * are looked up only once, on inflation. showTextFlag decides whether the labels of the last two
 * cells are shown.
 */
package com.apps.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.ibadat.R;

public class HomeActivityMenuViewCustomAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * menuText and menuItemImages are parallel: index i describes cell i, and both must keep six
	 * entries to match getCount.
	 */
	private int[] menuText = { R.string.quran_recital, R.string.wallpapers,
			R.string.prayer_alert, R.string.dua, R.string.menu_prayer_compass, R.string.mosque_locator };
	
	private int[] menuItemImages = {
			R.drawable.menu_quran_recital_pressed_unpressed_button,
			R.drawable.menu_wallpaper_pressed_unpressed_button,
			R.drawable.menu_prayer_alert_star_pressed_unpressed_button,
			R.drawable.menu_dua_pressed_unpressed,
			R.drawable.menu_compass_pressed_unpressed_button,
			R.drawable.menu_mecca_live_star_pressed_unpressed_button
			};
	
	/**
	 * Only the value 1 shows the labels at positions 4 and 5; any other value hides them.
	 */
	private int  showTextFlag;
	public HomeActivityMenuViewCustomAdapter(Activity activity,int showTextflag) {
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		showTextFlag = showTextflag;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return 6;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// This returns the boxed string resource id, not the label text.
		return menuText[position];
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		Holder holder;
		if (v == null) {

			holder = new Holder();
			v = layoutInflater.inflate(R.layout.home_activity_grid_view_item_layout,
					null);
			holder.menuItemText = (TextView) v
					.findViewById(R.id.menu_item_textview);
			holder.menuItemImage = (ImageView) v
					.findViewById(R.id.menu_item_imageview);
			v.setTag(holder);

		} else {

			holder = (Holder) v.getTag();
		}

		holder.menuItemImage.setBackgroundResource(menuItemImages[position]);
		holder.menuItemText.setText(menuText[position]);
		// The flag affects only positions 4 and 5. For example, flag 0 at position 5 sets
		// INVISIBLE, which hides the label but keeps its space in the cell.
		if (showTextFlag == 1 && (position ==4 || position == 5) ) {
			holder.menuItemText.setVisibility(View.VISIBLE);
		} else if (position ==4 || position == 5) {
			holder.menuItemText.setVisibility(View.INVISIBLE);
		}
		return v;
	}

	/**
	 * Caches a cell's image and label views; it is stored as the view's tag and read back when the
	 * view is recycled.
	 */
	private static class Holder {
		ImageView menuItemImage;
		TextView menuItemText;
	}
}
