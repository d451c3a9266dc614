/*
 * Reverse-geocodes a latitude and longitude into a two-line place label and passes it to
 * PrayerAlertScreenActivity through setCity. The label stays null when the geocoder throws
 * IOException or finds no address, and setCity then receives null.
 */
package com.apps.ibadat.asynctask;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import com.apps.ibadat.activities.PrayerAlertScreenActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GetCityAsyncTask extends AsyncTask<String, Integer, Object>
{
	private Activity activity;
	private double lat, lng;

		public GetCityAsyncTask(Activity activity, double lat, double lng)
		{
			this.activity = activity;
			this.lat = lat;
			this.lng = lng;
		}
		@Override
		protected void onPreExecute() 
		{
			
		}
		@Override
		protected Object doInBackground(String... params)
		{
			return getAddress(lat, lng);
		}
		
		private String getAddress(double latitude, double longitude)
		{
		  String res = null;
		 try
		 {

			Geocoder geocoder = new Geocoder(activity, Locale.getDefault());

		    // Asks for at most one result, and only the first address is read.
		    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
		    if (addresses != null && addresses.size() > 0)
		    {
		      final Address address = addresses.get(0);
		      String country = address.getCountryName();
		      String currentCity=address.getSubAdminArea();
		      String currentState=address.getAdminArea();
		      
		      // Falls back to the admin area when the sub-admin area is missing. For example,
		      // country "X" with no sub-admin area and admin area "Y" gives "X\n{ Y }". The city
		      // form differs in spacing, with no space before the closing brace: "X\n{ Z}".
		      if(currentCity==null)
		      {
		    	  res =  country + "\n" + "{ "+ currentState+ " }";
		      }else{
		    	  res = country + "\n"+"{ " + currentCity + "}";
		      }
		    
		      Log.e("country== "+country," city ="+currentCity + " state= "+currentState);
		    }
		  
		  }catch (IOException e){
		    e.printStackTrace();						
		  }
		  
		  return res;
		}
		
		@Override
		protected void onPostExecute(Object result)
		{
			String city = (String) result;
			if(activity instanceof PrayerAlertScreenActivity)
			{
				((PrayerAlertScreenActivity)activity).setCity(city);	
			}
			super.onPostExecute(result);
		}

}
