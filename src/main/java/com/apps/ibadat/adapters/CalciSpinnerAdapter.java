package com.apps.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;

import java.util.ArrayList;

/**
 * Rows of a pick-list with a tick on the chosen row. Each row's id is 7000 + position, which the
 * screens use to clear the tick when another row is picked.
 */
public class CalciSpinnerAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ArrayList<String> items;
	/**
	 * Row that gets the tick; -1 for none.
	 */
	private int selectedPosition;

	/**
	 * Calculation methods: row 0 is automatic (custom method -1), row n is custom method n - 1.
	 */
	public CalciSpinnerAdapter(Activity activity, ArrayList<String> items) {
		this(activity, items, new IslamicPortalSharedPrefrences(activity)
				.getCustomPrayerCalciMethod() + 1);
	}

	public CalciSpinnerAdapter(Activity activity, ArrayList<String> items,
			int selectedPosition) {
		layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = layoutInflater.inflate(R.layout.adhan_list_row, parent, false);
		row.setId(7000 + position);
		TextView name = (TextView) row.findViewById(R.id.adhan_name_textview);
		name.setText(items.get(position));
		name.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				position == selectedPosition ? R.drawable.tickmark : 0, 0);
		return row;
	}
}
