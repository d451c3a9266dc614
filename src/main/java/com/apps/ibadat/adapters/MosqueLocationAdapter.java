/*
 * Shows nearby mosques in a list, sorted by straight-line distance from the last known location
 * kept in shared preferences. At construction, sortMosquebydistance writes each mosque's distance
 * into its own map under "distance". It adds those same maps to sortedMosquesList and sorts them
 * ascending. getView then binds name, vicinity and distance by position. Tapping a row parses the
 * mosque's coordinates, asks the host to geocode them and loads a driving-directions map URL, so
 * the host must be a MosqueLocatorActivity.
 */
package com.apps.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.activities.MosqueLocatorActivity;
import com.apps.ibadat.bean.MosqueLocatorBean;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MosqueLocationAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Activity mActivity = null;

	Location curr_loc = null;
	/**
	 * Captured once from the bean at construction; getView fills only rows whose position is below
	 * it.
	 */
	int locationSize = 0;

	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	
	private MosqueLocatorBean mosqueLocatorBean;
	
	/**
	 * Filled once in the constructor with references to the bean's maps, ordered nearest first.
	 */
	List<HashMap<String, String>> sortedMosquesList = new ArrayList<HashMap<String, String>>();

	public MosqueLocationAdapter(Activity activity,MosqueLocatorBean mosqueLocatorBean) {

		layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mActivity = activity;
		locationSize = mosqueLocatorBean.getMosqueCount();
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
				activity);
		this.mosqueLocatorBean = mosqueLocatorBean;
		
		// Sorting has to finish before any getView call, because rows are read from
		// sortedMosquesList by position.
		sortMosquebydistance(mosqueLocatorBean);
	}

	@Override
	public int getCount() {
		// The row count comes from the bean's mosque count rather than from the size of
		// sortedMosquesList.
		return mosqueLocatorBean.getMosqueCount() != 0 ? mosqueLocatorBean.getMosqueCount() : 0;
	}

	@Override
	public Object getItem(int position) {
		return " ";
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		Holder holder;
		if (v == null) {

			holder = new Holder();
			v = layoutInflater.inflate(R.layout.simple_list_item, null);

			holder.mMosqueImg = (ImageView) v.findViewById(R.id.mosque_img);
			holder.mMosqueName = (TextView) v.findViewById(R.id.location_name);
			holder.mMosqueAddress = (TextView) v
					.findViewById(R.id.location_address);
			holder.mMosqueDistance = (TextView) v
					.findViewById(R.id.curr_distance);
			v.setTag(holder);

		} else {

			holder = (Holder) v.getTag();
		}

		if (position < locationSize) {

			holder.mMosqueName.setText(sortedMosquesList.get(position).get("name"));
			holder.mMosqueAddress.setText(sortedMosquesList.get(position).get("vicinity"));
			holder.mMosqueDistance.setText(" "
					+ sortedMosquesList.get(position).get("distance") + " km");
			holder.mMosqueImg.setImageResource(R.drawable.mosque_map_icon);
		}

		// A new listener is attached on every bind so that it captures this row's position rather
		// than the position of an earlier, recycled use of the view.
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Double clickedLatitute = Double
						.parseDouble(sortedMosquesList.get(position).get("lat"));
				Double clickedLongitude = Double
						.parseDouble(sortedMosquesList.get(position).get("lng"));
				
				// GeoCodeing
				((MosqueLocatorActivity) mActivity).getAddress(clickedLatitute,
						clickedLongitude);
				String mTitle = sortedMosquesList.get(position).get("name");

				// For example, lat 21.5, lng 39.2 and title "Al Noor" give "...daddr=21.5,39.2 (Al
				// Noor)&directionsmode=driving", with saddr left empty.
				String geoUri = "http://maps.google.com/maps?saddr=&daddr="
						+ clickedLatitute + "," + clickedLongitude + " ("
						+ mTitle + ")" + "&directionsmode=driving";
				
				((MosqueLocatorActivity) mActivity).loadMap(geoUri);
			}
		});
		return v;
	}

	/**
	 * Returns 0.0 when the mosque's "lat" or "lng" is missing, or when no last known location is
	 * stored, so such mosques sort to the top.
	 */
	private double calculateMosqueDistance(HashMap<String, String> location) {
		double distance = 0.0;
		
		// The provider string is arbitrary, because these Location objects are only used for
		// distanceTo.
		Location currLocation = new Location(" ");
		Location mosqueLocation = new Location(" ");

		String newLat = location.get("lat");
		String newLng = location.get("lng");
		if (newLat != null && newLng != null) {
		mosqueLocation.setLatitude(Double.parseDouble(newLat));
		mosqueLocation.setLongitude(Double.parseDouble(newLng));

		if (islamicPortalSharedPrefrences.getLastKnownLat() != null
				&& islamicPortalSharedPrefrences.getLastKnownLong() != null) {
			Double currentLatitude = Double
					.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat());
			Double currentLongitude = Double
					.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong());
			if (currentLatitude != null && currentLongitude != null) {
				currLocation.setLatitude(currentLatitude);
				currLocation.setLongitude(currentLongitude);
				
			// distance in km, rounded to two decimals
			double d = currLocation.distanceTo(mosqueLocation) / 1000.0;
			// For example, 1234.5 m gives d = 1.2345 and Math.round(123.45) = 123, so the distance
			// is 1.23 km.
			distance = (double) (Math.round(d * 100)) / 100;
		
			}
		}
		
		
		
		}
		return distance;
		
		
	}

	void sortMosquebydistance(MosqueLocatorBean mosqueLocatorBean) {
		
		if(mosqueLocatorBean != null) {
				
		List<HashMap<String, String>> mosquesList = mosqueLocatorBean.getMosquesLocations();
		
		if(mosquesList != null && mosquesList.size() > 0) {
		for (int i = 0; i < mosquesList.size(); i++) {
			HashMap<String, String> location = mosquesList.get(i);
			// This writes into the bean's own map, so the bean's mosque entries gain the
			// "distance" key too.
			location.put("distance", String.valueOf(calculateMosqueDistance(location)));
		
			sortedMosquesList.add(location);

		}
		}
		// The comparator parses the "distance" strings back into Doubles and sorts ascending.
		// Collections.sort is stable, so mosques at equal distance keep their original order. An
		// empty list just sorts to nothing.
		Collections.sort(sortedMosquesList,
				new Comparator<HashMap<String, String>>() {
					@Override
					public int compare(HashMap<String, String> c1,
							HashMap<String, String> c2) {
						return new Double(c1.get("distance"))
								.compareTo(new Double(c2.get("distance")));
					}
				});
	}
		}
	/**
	 * Caches a row's icon, name, address and distance views; it is stored as the row's tag and
	 * reused when the row is recycled.
	 */
	private static class Holder {
		ImageView mMosqueImg;
		TextView mMosqueName;
		TextView mMosqueAddress;
		TextView mMosqueDistance;
	}
}
