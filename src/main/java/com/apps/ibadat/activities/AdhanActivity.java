/*
 * Offers the two adhan choices from the adhan_arrays resource for the prayer named by the
 * "prayer_name" extra, or for all five when that extra is "all", and saves the tapped choice in
 * shared preferences. onCreate reads the extras, fills the list from AdhanSpinnerAdapter and calls
 * restoreSelectedPosition, so previousPosition names the stored choice before any tap arrives.
 * Each tap moves the tick mark through selectRow, then writes the matching string to that prayer's
 * preference. The back key reopens the screen the user came from instead of just closing.
 */
package com.apps.ibadat.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.adapters.AdhanSpinnerAdapter;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;

public class AdhanActivity extends Activity implements OnItemClickListener {

	private ListView adhanListView;
	private AdhanSpinnerAdapter adhanSpinnerAdapter;
	/**
	 * Row that carries the tick: 0 or 1 for the two adhan entries, or -1 when no single stored
	 * choice matches.
	 */
	private int previousPosition = 0;
	private String prayer_name;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	/**
	 * Not used here except to be handed back to SettingPrayerAlertActivity on back.
	 */
	private String prayer_time;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adhan_dialog);
		islamicPortalSharedPrefrences=new IslamicPortalSharedPrefrences(AdhanActivity.this);
		 prayer_name=getIntent().getStringExtra("prayer_name");
		 prayer_time=getIntent().getStringExtra("timeInstring");
		Log.e("inside adhan activity"," time="+prayer_time);

		// providing ListView
		adhanListView = (ListView) findViewById(R.id.adhan_listview);
		adhanSpinnerAdapter = new AdhanSpinnerAdapter(this,prayer_name);
		adhanListView.setAdapter(adhanSpinnerAdapter);
		restoreSelectedPosition();
		adhanListView.setOnItemClickListener(this);
		
	}

	/**
	 * For a single prayer, back returns to SettingPrayerAlertActivity with the prayer name and
	 * time. For "all" it returns to PrayerAlertScreenActivity, marked as coming from "adhan". The
	 * event is consumed so the default back handling does not also run; other keys get the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!prayer_name.equalsIgnoreCase("all")){
			Intent i=new Intent(AdhanActivity.this,SettingPrayerAlertActivity.class);
			i.putExtra("prayer_name", prayer_name);
			i.putExtra("timeInstring", prayer_time);
			Log.e("return from alert timing ", "time="+prayer_time);
			startActivity(i);
			overridePendingTransition(R.anim.return_activity_slide_right, R.anim.return_activity_slide_left);
			finish();
			}else{
				Intent i=new Intent(AdhanActivity.this,PrayerAlertScreenActivity.class);
				i.putExtra("from_where", "adhan");
				startActivity(i);
				overridePendingTransition(R.anim.return_activity_slide_right, R.anim.return_activity_slide_left);
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void tickRow(View v, int record) {
		((TextView) v.findViewById(R.id.adhan_name_textview))
				.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tickmark,
						0);
		previousPosition = record;
	}



	/**
	 * Finds the row of the stored adhan by comparing it, ignoring case, with the first two array
	 * entries. For "all", a value is taken only when Fajr holds entry 0 or 1 and the other four
	 * equal Fajr; mixed settings leave temp null. The closing loop sets previousPosition in every
	 * case. With Asr stored as entry 1, i = 0 misses and gives -1, then i = 1 matches and gives 1.
	 * A null temp, or an unknown prayer name, ends at -1.
	 */
	private void restoreSelectedPosition() {

		String temp=null;
		String []arr=getResources().getStringArray(R.array.adhan_arrays);
		if(prayer_name.equalsIgnoreCase("fajr")){
			temp=islamicPortalSharedPrefrences.getAdhanForFazr();
		}else if(prayer_name.equalsIgnoreCase("asr")){
			temp=islamicPortalSharedPrefrences.getAdhanForAsr();
		}else if(prayer_name.equalsIgnoreCase("dhuhr")){
			temp=islamicPortalSharedPrefrences.getAdhanForDhuhr();
		}else if(prayer_name.equalsIgnoreCase("maghrib")){
			temp=islamicPortalSharedPrefrences.getAdhanForMaghrib();
		}else if(prayer_name.equalsIgnoreCase("isha")){
			temp=islamicPortalSharedPrefrences.getAdhanForIsha();
		}else if(prayer_name.equalsIgnoreCase("all")){
			String temp1=islamicPortalSharedPrefrences.getAdhanForFazr();
			
			if(islamicPortalSharedPrefrences.getAdhanForFazr().equalsIgnoreCase(arr[0])
			&& islamicPortalSharedPrefrences.getAdhanForAsr().equalsIgnoreCase(temp1)
			&& islamicPortalSharedPrefrences.getAdhanForDhuhr().equalsIgnoreCase(temp1)
			&& islamicPortalSharedPrefrences.getAdhanForMaghrib().equalsIgnoreCase(temp1)
			&& islamicPortalSharedPrefrences.getAdhanForIsha().equalsIgnoreCase(temp1)){
				temp=arr[0];
				previousPosition=0;
			}else if(islamicPortalSharedPrefrences.getAdhanForFazr().equalsIgnoreCase(arr[1])
					&& islamicPortalSharedPrefrences.getAdhanForAsr().equalsIgnoreCase(temp1)
					&& islamicPortalSharedPrefrences.getAdhanForDhuhr().equalsIgnoreCase(temp1)
					&& islamicPortalSharedPrefrences.getAdhanForMaghrib().equalsIgnoreCase(temp1)
					&& islamicPortalSharedPrefrences.getAdhanForIsha().equalsIgnoreCase(temp1)){
						temp=arr[1];
						previousPosition=1;
					}else{previousPosition=-1;}
			
		}
		for (int i = 0; i < 2; i++) {
			if (temp != null && temp.equalsIgnoreCase(arr[i])) {
				previousPosition = i;
				break;
			} else {
			previousPosition = -1;
			}
		}
	}
	 
	 /**
	  * Clears the tick on the old row, found by view id prevpos + 7000, so rows must carry that
	  * id. A position outside 0..1, or a row not found in the list, leaves everything as it is.
	  */
	 private void untickRow(ViewGroup viewGroup,int prevpos)
	 {
		
		 if(prevpos!=-1)
		 {		 
		 if(prevpos<0 || prevpos>=2)
			 return ;
		 if(viewGroup.findViewById(prevpos + 7000)==null)
			 return ;
	         ((TextView)viewGroup.findViewById(prevpos + 7000).findViewById(R.id.adhan_name_textview)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
	         }

	 }

	 
	 /**
	  * The old row is cleared only when it is known and differs from the tapped one; the tapped
	  * row is then ticked and becomes previousPosition.
	  */
	 public void selectRow(AdapterView<?> viewGroup,View view,int position)
	 {
		
		 if(position != previousPosition && previousPosition !=-1)
		 {
		   untickRow(viewGroup,previousPosition);
		 }
		 
		    tickRow(view, position);
	 }




	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long arg3) {
		String []arr=getResources().getStringArray(R.array.adhan_arrays);
		selectRow(parent,v, pos);
		// Prayer names match ignoring case, as in restoreSelectedPosition; position 0 stores entry
		// 0 and any other position stores entry 1.
		if(prayer_name.equalsIgnoreCase("Fajr")){
			if(pos==0){
			islamicPortalSharedPrefrences.setAdhanForFazr(arr[0]);
			}else{
				islamicPortalSharedPrefrences.setAdhanForFazr(arr[1]);
			}
		}else if(prayer_name.equalsIgnoreCase("Dhuhr")){
			if(pos==0){
			islamicPortalSharedPrefrences.setAdhanForDhuhr(arr[0]);
			}else{
				islamicPortalSharedPrefrences.setAdhanForDhuhr(arr[1]);
			}
		}else if(prayer_name.equalsIgnoreCase("Asr")){
			if(pos==0){
			islamicPortalSharedPrefrences.setAdhanForAsr(arr[0]);
			}else{
				islamicPortalSharedPrefrences.setAdhanForAsr(arr[1]);
			}
		}else if(prayer_name.equalsIgnoreCase("Maghrib")){
			if(pos==0){
			islamicPortalSharedPrefrences.setAdhanForMaghrib(arr[0]);
			}else{
				islamicPortalSharedPrefrences.setAdhanForMaghrib(arr[1]);
			}
		}else if(prayer_name.equalsIgnoreCase("Isha")){
			if(pos==0){
			islamicPortalSharedPrefrences.setAdhanForIsha(arr[0]);
			}else{
				islamicPortalSharedPrefrences.setAdhanForIsha(arr[1]);
			}
		}else if(prayer_name.equalsIgnoreCase("all")){
			// For "all" the same entry goes to all five prayers, which is the state
			// restoreSelectedPosition recognises as a single choice for "all".
			if(pos==0){
				islamicPortalSharedPrefrences.setAdhanForIsha(arr[0]);
			    islamicPortalSharedPrefrences.setAdhanForAsr(arr[0]);
				islamicPortalSharedPrefrences.setAdhanForDhuhr(arr[0]);
				islamicPortalSharedPrefrences.setAdhanForFazr(arr[0]);
				islamicPortalSharedPrefrences.setAdhanForMaghrib(arr[0]);
				}else{
					islamicPortalSharedPrefrences.setAdhanForIsha(arr[1]);
					islamicPortalSharedPrefrences.setAdhanForAsr(arr[1]);
				    islamicPortalSharedPrefrences.setAdhanForDhuhr(arr[1]);
					islamicPortalSharedPrefrences.setAdhanForFazr(arr[1]);
					islamicPortalSharedPrefrences.setAdhanForMaghrib(arr[1]);
				}
		}
	}
}
