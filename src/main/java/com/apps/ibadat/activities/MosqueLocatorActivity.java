/*
 * Shows mosques near the device as pins on a Google map and as a list in a sliding panel. onCreate
 * builds the loading dialog, the panel and the map fragment; each onResume checks the location
 * providers and either prompts for settings or calls fetchLocation. fetchLocation takes a fix, or
 * the position stored in preferences, reverse-geocodes city and country, and hands latitude,
 * longitude, city, country and a radius to GetMosqueLocatorAsyncTask along with this activity. The
 * map is ready only after getMapAsync answers, so addPinsToMosques pins only once mGoogleMap is
 * set, and onMapReady pins a response already stored in mMosqueLocatorBean.
 */
package com.apps.ibadat.activities;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.adapters.MosqueLocationAdapter;
import com.apps.ibadat.asynctask.GetMosqueLocatorAsyncTask;
import com.apps.ibadat.bean.MosqueLocatorBean;
import com.apps.ibadat.bean.RequestBean;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.location.AppLocationClass;
import com.apps.ibadat.networkconnection.NetworkStatus;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Marker taps go to onMarkerClick, and panel movement goes to onPanelSlide and
 * onPanelStateChanged.
 */
public class MosqueLocatorActivity extends FragmentActivity implements GoogleMap.OnMarkerClickListener, SlidingUpPanelLayout.PanelSlideListener {

	private ListView mListView;

	private AppLocationClass myLocation;
	private TextView mShowList;

	public boolean showMoreTextviewVisible = false;
	private MosqueLocatorBean mMosqueLocatorBean;
	private Location currentLocation;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private AnimationDrawable frameAnimation;

	/**
	 * Static, so every instance shares it; callMosqueWebservice sets it to true before each
	 * request, and it decides whether showConnectionErrorToast shows anything.
	 */
	private static boolean activityCurrentlyOpened = true;
	private MosqueLocationAdapter mMosqueLocationAdapter;
	private SlidingUpPanelLayout mSlidingUpPanelLayout;
	private GoogleMap mGoogleMap;

	LatLng latLng1;
	double latitude, longitude;
	MapFragment mMapFragment;
	ArrayList<Marker> markers;
	/**
	 * Keyed by marker id, holding each place's "reference" value; addPinsToMosques adds an entry
	 * for every pin it draws.
	 */
	HashMap<String, String> mMarkerPlaceLink = new HashMap<String, String>();
	private Dialog customProgressDialog;
	/**
	 * These start empty, so a request sent before getAddress succeeds carries empty city and
	 * country strings.
	 */
	String currentCity = "", country = "";
	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mosquelocator_layout);
		FlurryAgent.logEvent(getResources().getString(R.string.mosque_locator_screen));

		// The dialog is built before initVariables and before onResume runs, because fetchLocation
		// and enableLocationSettings call show on it without a null check.
		setProgressDialogView();
		initVariables();
	}

	/**
	 * Dismisses only a dialog that is showing; any exception thrown by dismiss is ignored.
	 */
	public void closeProgressDialog() {
		if (customProgressDialog.isShowing()) {
			try {
				customProgressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Resets the label to the wait text on every call, and calls show only when the dialog is not
	 * already up, so repeated calls leave a single dialog.
	 */
	public void showProgressDialog(int msgflag) {

		try {
			((TextView) customProgressDialog.findViewById(R.id.loading_textView)).setText(getResources().getString(R.string.wait));

			if (customProgressDialog != null && !customProgressDialog.isShowing()) {
				Log.e("progress dialog showed", " ");
				customProgressDialog.show();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void fetchLocation() {
		NetworkStatus mNetworkStatus = new NetworkStatus(MosqueLocatorActivity.this);
		// When offline, no location work starts; the alert's Retry goes straight to
		// callMosqueWebservice, which checks the network again.
		if (mNetworkStatus.isInternetOn()) {
			customProgressDialog.show();

			myLocation = AppLocationClass.getInstance(this, MosqueLocatorActivity.this);
			if (myLocation != null) {
				myLocation.startServices(this, MosqueLocatorActivity.this);
				
				// A fix is stored with String.valueOf. Without a fix yet, the stored position
				// ("0.0" when there is none) is searched instead and left as it is.
				try {
					latitude = myLocation.getLocation().getLatitude();
					longitude = myLocation.getLocation().getLongitude();
					islamicPortalSharedPrefrences.setLastKnownLat(String.valueOf(latitude));
					islamicPortalSharedPrefrences.setLastKnownLong(String.valueOf(longitude));
					
					// The returned string is not used here; the call fills currentCity and
					// country, which callMosqueWebservice puts into the request.
					getAddress(latitude, longitude);
				} catch (Exception ex) {
					latitude = Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat());
					longitude = Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong());
				}

				if (myLocation != null) {
					// The loader is up (shown above), so a server failure offers Retry.
					callMosqueWebservice(true);

				}
			}
		}

		else {
			openAlertDialog();
		}
	}

	/**
	 * Takes only the first address. String.valueOf turns a null locality into "null", and a null
	 * country name also ends up as "null" in the result. With no address, or on an IOException,
	 * the fields keep their earlier values, so a first failure returns ",".
	 */
	public String getAddress(double latitude, double longitude) {
		try {
			Geocoder geocoder = new Geocoder(this, Locale.getDefault());
			List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
			if (addresses.size() > 0) {
				Address address = addresses.get(0);
				currentCity = String.valueOf(address.getLocality());
				country = address.getCountryName();
				String currentState = address.getAdminArea();

				Log.e("country== " + country, " city =" + currentCity + " state= " + currentState);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return currentCity + "," + country;
	}

	/**
	 * set the Progress Dialog View
	 */
	public void setProgressDialogView() {
		customProgressDialog = new Dialog(MosqueLocatorActivity.this);
		customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background leaves only the custom loader layout visible, and
		// outside touches cannot close it.
		customProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		customProgressDialog.setContentView(R.layout.custom_loading_progress_dialog_layout);
		customProgressDialog.setCanceledOnTouchOutside(false);
		// Back while loading finishes the whole activity, not just the dialog; it returns true so
		// the key is consumed.
		customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					return true;
				}
				return false;
			}
		});

		((TextView) customProgressDialog.findViewById(R.id.loading_textView)).setText(getResources().getString(R.string.wait));

		((ImageView) customProgressDialog.findViewById(R.id.loading_imageView)).setImageResource(R.anim.loader);
		// The drawable is read back from the ImageView after setImageResource, so frameAnimation
		// refers to the instance that is actually shown.
		frameAnimation = (AnimationDrawable) ((ImageView) customProgressDialog.findViewById(R.id.loading_imageView)).getDrawable();

		Handler handler = new Handler();
		// Starting is posted 200 ms later instead of being done here, while the dialog has not
		// been shown yet.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				frameAnimation.start();
			}
		}, 200);

	}

	/**
	 * Values are sent as strings, e.g. latitude 24.86 gives "24.86", and the radius is always
	 * "10". isLoaderVisible goes only to the task, while the request bean always says
	 * setLoader(true).
	 */
	private void callMosqueWebservice(boolean isLoaderVisible) {
		NetworkStatus mNetworkStatus = new NetworkStatus(MosqueLocatorActivity.this);
		if (mNetworkStatus.isInternetOn()) {
			activityCurrentlyOpened = true;
			RequestBean mRequestBean = new RequestBean();
			Map<String, String> map = new HashMap<String, String>();
			map.put("lat", Double.toString(latitude));
			map.put("lng", Double.toString(longitude));
			map.put("city", currentCity);
			map.put("country", country);
			map.put("radius", "10");

			mRequestBean.setLoader(true);
			mRequestBean.setActivity(MosqueLocatorActivity.this);
			mRequestBean.setMap(map);
			// The empty string is the single argument to execute; the request data travels in
			// mRequestBean.
			new GetMosqueLocatorAsyncTask(MosqueLocatorActivity.this, mRequestBean, isLoaderVisible).execute("");
		} else {
			openAlertDialog();
		}
	}

	/**
	 * Closes the loader and stores the bean without drawing anything; onMapReady reads this field
	 * to pin results that arrive before the map.
	 */
	public void getResponseOfMosqueLocatorWebservice(MosqueLocatorBean mosqueLocatorBean) {

		closeProgressDialog();
		mMosqueLocatorBean = mosqueLocatorBean;
		FlurryAgent.logEvent(getResources().getString(R.string.mosques_fetched));
	}

	private void initializeMap() {

		mMapFragment = MapFragment.newInstance();

		// getFragmentManager and this FragmentTransaction exist only from API 11, which matches
		// the @TargetApi(11) on initVariables.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.mapContainer, mMapFragment, "map");
			fragmentTransaction.commit();
		}

		setUpMapIfNeeded();
	}

	private void setUpMapIfNeeded() {
			// mGoogleMap is assigned only in this callback, so until it runs every method that
			// checks mGoogleMap skips its map work.
			mMapFragment.getMapAsync(new OnMapReadyCallback() {
				
				@Override
				public void onMapReady(GoogleMap googleMap) {
					
					mGoogleMap = googleMap;
					
					mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					mGoogleMap.setMyLocationEnabled(true);
					// Jumps to the stored position at zoom 12 only when that position is outside
					// the visible region, then animates to zoom 15 over 2000 ms and pans onto it.
					// Returning true consumes the click, so the map's default recentring on the
					// blue dot does not run.
					mGoogleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
						
						@Override
						public boolean onMyLocationButtonClick() {
							LatLngBounds bounds = mGoogleMap.getProjection().getVisibleRegion().latLngBounds; 
							if(islamicPortalSharedPrefrences.getLastKnownLat() != null && islamicPortalSharedPrefrences.getLastKnownLong() != null){
								if(!bounds.contains(new LatLng(Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()), Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong())))){
									mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()), 
											Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong())), 12.0f));
									mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
									mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()), Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()))));
									
								}
							}
							return true;
						}
					});
					// Starts the camera at the provider's cached fix at zoom 14; if there is no
					// such fix, the camera stays where it is.
					CameraUpdate cameraUpdate = getLastKnownLocation();
					if(cameraUpdate != null){
						mGoogleMap.moveCamera(cameraUpdate);
					}
					// Mosques that came before the map get their pins now.
					if(mMosqueLocatorBean.getMosquesLocations() != null){
						addPinsToMosques(mMosqueLocatorBean);
					}
					
				}
			});
	}

	/**
	 * Lists the mosques in the panel, and pins them on the map once mGoogleMap exists.
	 */
	public void addPinsToMosques(MosqueLocatorBean mosqueLocatorBean) {

		// A new adapter and a new marker list are built on every call, so the panel always shows
		// the latest response.
		mMosqueLocationAdapter = new MosqueLocationAdapter(this, mosqueLocatorBean);

		markers = new ArrayList<Marker>();
		List<HashMap<String, String>> mosques_list = mosqueLocatorBean.getMosquesLocations();

		if (mGoogleMap != null) {
			// The search runs again on each resume; its answer replaces the pins of the last one.
			mGoogleMap.clear();
			// Each entry must carry "lat" and "lng" strings that parse as doubles; "name" and
			// "vicinity" become the title and snippet, and "reference" is stored under the
			// marker's id.
			for (int i = 0; i < mosques_list.size(); i++) {

				HashMap<String, String> hmPlace = mosques_list.get(i);

				double lat = Double.parseDouble(hmPlace.get("lat"));

				double lng = Double.parseDouble(hmPlace.get("lng"));

				String name = hmPlace.get("name");

				String vicininty = hmPlace.get("vicinity");

				LatLng latLng = new LatLng(lat, lng);
				mGoogleMap.setOnMarkerClickListener(this);
				Marker mArrMarker = mGoogleMap.addMarker(new MarkerOptions().position(latLng).title(name).snippet(vicininty)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.mosquelocatoricon)));
				markers.add(mArrMarker);
				mMarkerPlaceLink.put(mArrMarker.getId(), hmPlace.get("reference"));

			}

			mGoogleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

				public void onInfoWindowClick(Marker marker) {
					// Leaves the start address empty and puts the marker's coordinates and title
					// in the destination, e.g. a pin at 24.8, 67.0 titled X gives "daddr=24.8,67.0
					// (X)&directionsmode=driving".
					String url = "http://maps.google.com/maps?saddr=&daddr=" + marker.getPosition().latitude + "," + marker.getPosition().longitude
							+ " (" + marker.getTitle() + ")&directionsmode=driving";
					loadMap(url);
				}
			});

			// The bounds cover every pin. With an empty list, build() has no points and throws
			// IllegalStateException.
			LatLngBounds.Builder mBuilder = new LatLngBounds.Builder();
			for (Marker mArrMarker : markers) {
				mBuilder.include(mArrMarker.getPosition());
			}
			
			int padding = 0; // offset from edges of the map in pixels

			// The camera first fits all pins with zero padding, then animates to zoom 11, so it
			// ends at zoom 11 around the pins' centre however far apart they are.
			CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(mBuilder.build(), padding);
			CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(11);
			mGoogleMap.moveCamera(cu);
			mGoogleMap.animateCamera(cameraUpdate);

		}
		// The list does not wait for the map; onMapReady adds the pins of an earlier answer.
		mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		mListView.setAdapter(mMosqueLocationAdapter);
	}

	/**
	 * Open Alert dialog
	 */
	public void openAlertDialog() {

		// The dialog cannot be cancelled, so the user must choose Retry or Cancel; Cancel finishes
		// the activity. Any exception from show is ignored.
		AlertDialog.Builder builder = new AlertDialog.Builder(MosqueLocatorActivity.this);
		builder.setTitle(getResources().getString(R.string.alert));
		builder.setCancelable(false);
		builder.setMessage(getResources().getString(R.string.could_not_connect2));
		builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

				callMosqueWebservice(true);
			}

		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		try {
			builder.create().show();
		} catch (Exception e) {

		}
	}

	public void openServerFailAlertDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(MosqueLocatorActivity.this);
		builder.setTitle(getResources().getString(R.string.alert));
		builder.setCancelable(false);
		builder.setMessage(getResources().getString(R.string.mosque_server_error));
		builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

				// Retry restarts location services and then requests again only when myLocation
				// exists; otherwise the press just closes the dialog.
				if (myLocation != null) {
					myLocation.startServices(MosqueLocatorActivity.this, MosqueLocatorActivity.this);
					callMosqueWebservice(true);
				}

			}

		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		try {
			builder.create().show();
		} catch (Exception e) {

		}
	}

	public void openNoResultAlertDialog() {

		// The alert has no title, and Ok only dismisses it, so the activity and any earlier pins
		// stay in place.
		AlertDialog.Builder builder = new AlertDialog.Builder(MosqueLocatorActivity.this);

		builder.setCancelable(false);
		builder.setMessage(getResources().getString(R.string.no_results_found));
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

				dialogInterface.dismiss();
			}

		});

		try {
			builder.create().show();
		} catch (Exception e) {

		}
	}

	/**
	 * Shows a toast when the server could not be reached
	 */
	public void showConnectionErrorToast() {
		if (activityCurrentlyOpened) {
			Toast.makeText(MosqueLocatorActivity.this, getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
		}

	}

	@TargetApi(11)
	private void initVariables() {
		// An empty bean is created here so onMapReady can read it even when no response has
		// arrived.
		mMosqueLocatorBean = new MosqueLocatorBean();
		currentLocation = new Location("");
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(MosqueLocatorActivity.this);
		mListView = (ListView) findViewById(R.id.list);
		mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		mSlidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.slidingLayout);
		// The anchor is a fraction of the layout height, so the panel can rest at 0.6 of the way
		// up; its collapsed height comes from the map_height dimension.
		mSlidingUpPanelLayout.setAnchorPoint(0.6f);

		int mapHeight = getResources().getDimensionPixelSize(R.dimen.map_height);
		int paralloxOffset = getResources().getDimensionPixelSize(R.dimen.paralax_offset);
		mSlidingUpPanelLayout.setPanelHeight(mapHeight);

		mSlidingUpPanelLayout.setParallaxOffset(paralloxOffset);
		mSlidingUpPanelLayout.setScrollableView(mListView);
		mSlidingUpPanelLayout.addPanelSlideListener(this);
		// The panel stays hidden until addPinsToMosques collapses it with a filled list.
		mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
		mShowList = (TextView) findViewById(R.id.show_list_tv);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		// The map comes last, after the list and panel views it depends on have been found.
		initializeMap();
	}

	/**
	 * 
	 * @param reference
	 *            maps URL to open
	 */
	public void loadMap(String reference) {

		// The explicit class name sends the intent to that Google Maps activity rather than
		// letting the system pick a handler.
		Uri navigationUri = Uri.parse(reference);
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, navigationUri);
		intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
		startActivity(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("on stop ", " ");

		FlurryAgent.onEndSession(this);

		EasyTracker.getInstance(MosqueLocatorActivity.this).activityStop(MosqueLocatorActivity.this);
		// Location work stops only when the screen is on, so an onStop caused by the screen
		// turning off leaves updates running.
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		boolean screenOpen = powerManager.isScreenOn();
		if (screenOpen && myLocation != null) {
			myLocation.stopUpdates();
			myLocation.stopServices();
		}
	}

	public void refreshViews() {

		// The stored position is copied into currentLocation unless the stored latitude is "0.0",
		// the text String.valueOf gives for 0.0; either way the loader closes.
		if (!islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0")) {
			currentLocation.setLatitude(Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()));
			currentLocation.setLongitude((Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong())));
		}
		closeProgressDialog();

	}

	/**
	 * Back stops only the location updates and then finishes; stopServices is left for onStop,
	 * which still runs as the activity closes.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (myLocation != null) {
				myLocation.stopUpdates();
			}
			this.finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	public Dialog returnProgressDialog() {
		// Returns the dialog built in setProgressDialog so code outside this class can show or
		// dismiss the same loader.
		return customProgressDialog;
	}

	@Override
	protected void onResume() {
		super.onResume();

		
		// Runs on every resume, including the return from the location settings screen, so each
		// return checks again and can start a new search.
		enableLocationSettings();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning true replaces the map's default marker handling, which would also move the
		// camera, with just opening the info window.
		marker.showInfoWindow();
		
		return true;
	}
	  /**
	   * Uses the best enabled provider that meets fine accuracy; it returns null when no provider
	   * is enabled or that provider has no cached fix.
	   */
	  private CameraUpdate getLastKnownLocation() {
		  CameraUpdate cameraUpdate = null;
	        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	        
	        Criteria criteria = new Criteria();
	        criteria.setAccuracy(Criteria.ACCURACY_FINE);
	        
	        String bestProvider = locationManager.getBestProvider(criteria, true);
	        Location loc = null;
	        if(bestProvider != null){
	        	loc = locationManager.getLastKnownLocation(bestProvider);
	        	if(loc != null){
	        		LatLng latlang = new LatLng(loc.getLatitude(), loc.getLongitude());
	        		cameraUpdate = CameraUpdateFactory.newCameraPosition( CameraPosition.fromLatLngZoom(latlang, 14f));
	        	}
	        }
	        return cameraUpdate;
	    }
	@Override
	public void onPanelSlide(View view, float v) {
		// The show-list label hides as soon as the panel moves and comes back only when the offset
		// is exactly 0. The analytics event is logged on every slide callback, so one drag logs it
		// many times.
		mShowList.setVisibility(View.GONE);

		FlurryAgent.logEvent(getResources().getString(R.string.mosque_list_shown));
		if (v == 0) {

			mShowList.setVisibility(View.VISIBLE);

		}

	}

	@Override
	public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
		if (newState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
		}
		if (newState.equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
		}
	}

	private void enableLocationSettings() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// The GPS prompt appears only until the user has once tapped Settings, which sets the
		// flag, while a disabled network provider prompts every time. For example, with GPS off,
		// the flag already set and network on, the search goes ahead.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !islamicPortalSharedPrefrences.getIsCompassAlertShown()) {
			showLocationEnableAlert();
		} else if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			showLocationEnableAlert();
		} else {
			// The loader is shown early when no position has been stored yet ("0.0"), then
			// fetchLocation proceeds either way.
			if (islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0")) {
				customProgressDialog.show();

			}
			fetchLocation();
		}

	}

	/***
	 * Shows alert when location service is not enabled
	 */
	public void showLocationEnableAlert() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.enable_location_service_msg));

		// On pressing Settings button
		builder.setPositiveButton(getResources().getString(R.string.setting), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				islamicPortalSharedPrefrences.setIsCompassAlertShown(true);
				startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 401);
			}
		});

		// on pressing cancel button
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					return true;
				}
				return false;
			}
		});
		builder.create().show();

	}
	
	/**
	 * Does nothing before the map is ready. It recentres on the stored position only when that
	 * position is outside the visible region, with the same steps as the my-location button but
	 * ending at zoom 12; both stored values must parse as doubles.
	 */
	public void updateMap(){
		if(mGoogleMap != null){
			LatLngBounds bounds = mGoogleMap.getProjection().getVisibleRegion().latLngBounds;
			if(!bounds.contains(new LatLng(Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()), Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong())))){
				mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()), 
						Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong())), 12.0f));
				mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(12), 2000, null);
				mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()), 
						Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()))));
			
			}
		}
	}
}
