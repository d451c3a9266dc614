/*
 * Shows the qibla, the direction from the user's stored position to the Kaaba, as a needle over a
 * compass rose. It also offers a slide-in Google map that turns with the needle, a
 * distance-to-Mecca line, sharing buttons and a check that arms the next prayer alarm. Setup runs
 * once, at the first window focus: it registers the orientation sensor, builds the loading dialog,
 * checks the location providers, starts location updates and copies the stored latitude and
 * longitude into currentLocation. The preferences hold the position as strings, and a stored
 * latitude of "0.0" is treated throughout as no position yet. Each orientation event turns the
 * needle and the map camera. While no position is known, a 15 second timeout closes the screen;
 * onStop can cancel it and onStart posts it again.
 */
package com.apps.ibadat.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.bean.PrayerTimeLocationBean;
import com.apps.ibadat.bean.ShareBean;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.helper.CompassPin;
import com.apps.ibadat.helper.SetAlarm;
import com.apps.ibadat.location.AppLocationClass;
import com.apps.ibadat.networkconnection.NetworkStatus;
import com.apps.ibadat.socialnetworking.Sharing;
import com.apps.ibadat.socialnetworking.TwitterAppService;
import com.apps.ibadat.utils.Formatter;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Listens for clicks on the footer share buttons and the map toggle, and is the map fragment's
 * ready callback.
 */
public class PrayerCompassActivity extends FragmentActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Static, so it outlives any one instance; initializeSensorService sets it, and onStart,
     * onStop and onDestroy use it to add and remove the listener.
     */
    private static SensorManager sensorService;
    /**
     * Null whenever the compass is showing: onMapReady sets it and the end of the compass slide
     * clears it, so updateCamera and updateMap do nothing then.
     */
    private GoogleMap googleMap;
    /**
     * Static handle on the map fragment view; setUpMapView detaches it from any earlier parent
     * before looking it up again, and openCompassView clears it.
     */
    private static View mapView;
    private SupportMapFragment mapFragment;
    /**
     * Local rose.
     */
    private CompassPin localRose;
    /**
     * mySensorEventListener.
     */
    private SensorEventListener mySensorEventListener;
    private Sensor sensor;
    /**
     * Degrees east of true north as returned by Location.bearingTo, from -180 to 180;
     * calculateAngle sets it and updateCompass hands it to the rose.
     */
    private double qiblaBearing;
    private Location kaabaLocation;
    private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
    /**
     * Filled from the stored preference coordinates; the sensor listener, calculateAngle and
     * setDistanceToMecca all measure from it.
     */
    private Location currentLocation;
    /**
     * Stays -1 while waiting for a position; refreshViews sets 0 once a latitude is stored, which
     * disarms the timeout runnable and onStart's re-post.
     */
    private int locationFlag = -1;
    private Dialog customProgressDialog;
    private AnimationDrawable frameAnimation;
    /**
     * Timeout pair: handler is first made in setProgressDialogView and replaced in
     * startHandlerForProgressDialog, and runnable stays null when a position was already stored.
     */
    private Handler handler;
    private Runnable runnable;
    private AppLocationClass myLocation;
    private BroadcastReceiver mReceiver;


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prayer_compass_layout);
        currentLocation = new Location("");
        FlurryAgent.logEvent(getResources().getString(R.string.f_prayer_compass));
        // The listener only reads fields, so it can be built here; it starts getting events once
        // initializeSensorService registers it at first focus.
        mySensorEventListener = new SensorEventListener() {

            public void onSensorChanged(SensorEvent event) {

                // For the orientation sensor, values[0] is the azimuth in degrees from magnetic
                // north, 0 to 360.
                float _angle = event.values[0];
                // The rose gets the raw magnetic heading, before the declination correction below.
                localRose.setAngle(_angle);
                // Without a stored position there is no bearing to point at, so only the rose
                // turns.
                if (!islamicPortalSharedPrefrences.getLastKnownLat()
                        .equalsIgnoreCase("0.0")) {
                    // Declination for the stored latitude, longitude and altitude, parsed from
                    // their preference strings, at the current time.
                    float declination = new GeomagneticField(Double
                            .valueOf(
                                    islamicPortalSharedPrefrences.getLastKnownLat()).floatValue(),
                            Double.valueOf(

                                    islamicPortalSharedPrefrences.getLastKnownLong()).floatValue(),
                            Double.valueOf(
                                    islamicPortalSharedPrefrences.getLocationAltitude())
                                    .floatValue(), System.currentTimeMillis())
                            .getDeclination();

                    // Declination is positive east: true heading = magnetic heading + declination.
                    _angle += declination;
                    // bearingTo gives -180 to 180; adding 360 to negatives puts it on the
                    // heading's 0 to 360 scale, e.g. -30 becomes 330.
                    float bearTo = currentLocation.bearingTo(kaabaLocation);
                    if (bearTo < 0) {
                        bearTo = bearTo + 360;
                    }
                    // Needle angle relative to where the phone points: true heading 350 and
                    // bearing 20 give 20 - 350 = -330, wrapped to 30, so the needle turns 30
                    // degrees clockwise. Only negatives are wrapped; a result above 360 is reduced
                    // by the % 360 in rotateImageView.
                    float direction = bearTo - _angle;
                    if (direction < 0)
                        direction = direction + 360;

                    // The camera bearing is the negated needle angle; updateCamera ignores it
                    // while googleMap is null, that is, while the compass is showing.
                    updateCamera(-direction);
                    // The needle bitmap is decoded and rotated again on every sensor event.
                    rotateImageView((ImageView) findViewById(R.id.main_image_arrow),R.drawable.needle, direction);

                }
            }


            public void onAccuracyChanged(Sensor s, int accuracy) {

            }
        };
    }

    /**
     * Called when the window gains or loses focus; sets up the screen once focused.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // This runs only the first time the window gains focus: the preferences are null until
        // initVariables below. A dialog closing or a return from another screen sets up nothing again.
        if (hasFocus && islamicPortalSharedPrefrences == null) {
            // The compass area's edges are read only to log its centre; nothing below uses these
            // values.
            RelativeLayout centreRelativeLayout = (RelativeLayout) findViewById(R.id.compass_relative);
            int y1, y2, x1, x2, centrex, centry;
            y1 = centreRelativeLayout.getTop();
            x1 = centreRelativeLayout.getLeft();
            x2 = centreRelativeLayout.getRight();
            y2 = centreRelativeLayout.getBottom();
            Log.e("x1 =" + x1 + " y1=" + y1, "x2=" + x2 + " y2=" + y2);
            centrex = (x1 + x2) / 2;
            centry = (y1 + y2) / 2;
            Log.e("centrex=" + centrex, "centrey=" + centry);

            new Formatter(PrayerCompassActivity.this);
            // The sensor comes first: without an orientation sensor it swaps in the still compass
            // image and shows an alert whose OK and Back both finish.
            initializeSensorService();
            // Must come before the dialog and location steps, which use the dialog, the Kaaba
            // location and the preferences it creates.
            initVariables();
            setProgressDialogView();
            // Either shows the provider alert, or starts fetching a position, with the loading
            // dialog and timeout when none is stored.
            enableLocationSettings();
            // currentLocation takes the stored coordinates before setUpAllViews, whose distance
            // line measures from it.
            if (!islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0")) {
                currentLocation.setLatitude(Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()));
                currentLocation.setLongitude(Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()));
            }
            setUpAllViews();
            loadFonts();
            // Once a position is stored, this computes the qibla bearing, hands it to the rose and
            // marks the position found.
            refreshViews();
            islamicPortalSharedPrefrences.setQiblaDemo(true);

        }
    }

    /**
     * setUpMapView.
     */

    private void setUpMapView() {

        // The static mapView may still sit in a layout from an earlier instance, so it is detached
        // before the lookup.
        if (mapView != null) {
            ViewGroup parent = (ViewGroup) mapView.getParent();
            if (parent != null) {
                parent.removeView(mapView);
            }
        }
        try {
            mapView = findViewById(R.id.map_fragment);
        } catch (InflateException e) {
            e.printStackTrace();
        }

        // Requests a map from the fragment only if none is held.
        setUpMapIfNeeded();
    }

    private void setListenersOnMap() {
        // Returning true consumes the click, so the info window shows but the map's default camera
        // move to the marker is skipped.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                return true;
            }
        });
    }

    /**
     * addPinOnMap.
     */

    private void addPinOnMap() {
        // Clears every marker and shape, then, when the location helper has a fix, centres on the
        // stored preference coordinates at zoom 17 and animates toward zoom 25 over 2000 ms.
        if (googleMap != null)
            googleMap.clear();
        if (googleMap != null && myLocation.getLocation() != null) {

            googleMap.moveCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(Double
                            .parseDouble(islamicPortalSharedPrefrences
                                    .getLastKnownLat()), Double
                            .parseDouble(islamicPortalSharedPrefrences
                                    .getLastKnownLong())), 17));

            googleMap
                    .animateCamera(CameraUpdateFactory.zoomTo(25), 2000, null);
        }

        setListenersOnMap();

    }

    /**
     * setUpMapIfNeeded.
     */

    private void setUpMapIfNeeded() {
        // Only without a map does it ask the fragment for one; getMapAsync answers later through
        // onMapReady, which sets googleMap and calls back in here.
        if (googleMap == null) {
            mapFragment = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map_fragment));
            if (mapFragment != null)
                mapFragment.getMapAsync(this);
            // Check if we were successful in obtaining the map.
            if (googleMap != null) {
                // With a map held, zoom controls and gestures are switched off, the toggle button
                // is hidden and given its compass icon.
                googleMap.getUiSettings().setZoomControlsEnabled(false);
                googleMap.getUiSettings().setScrollGesturesEnabled(false);
                googleMap.getUiSettings().setRotateGesturesEnabled(false);
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setCompassEnabled(false);
                googleMap.getUiSettings().setZoomGesturesEnabled(false);
                findViewById(R.id.map_view).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.map_view))
                        .setImageResource(R.drawable.compass_icon_pressed_unpressed_button);

            }
        }
        // Reached from onMapReady with googleMap set: it jumps to the stored position at zoom 17,
        // then animates the zoom and centre there.
        if (googleMap != null) {
            googleMap.moveCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(Double
                            .parseDouble(islamicPortalSharedPrefrences
                                    .getLastKnownLat()), Double
                            .parseDouble(islamicPortalSharedPrefrences
                                    .getLastKnownLong())), 17));

            googleMap.animateCamera(CameraUpdateFactory.zoomTo(17), 2000, null);

            googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(Double
                    .parseDouble(islamicPortalSharedPrefrences
                            .getLastKnownLat()), Double
                    .parseDouble(islamicPortalSharedPrefrences
                            .getLastKnownLong()))));
        }
    }

    private void updateCamera(float bearing) {
        if (googleMap != null) {
            // Copies the current target and zoom and changes only the bearing and a fixed 15
            // degree tilt; moveCamera applies it at once, which suits the stream of sensor events.
            CameraPosition oldPos = googleMap.getCameraPosition();
            CameraPosition pos = CameraPosition.builder(oldPos).bearing(bearing)
                    .tilt(15).build();
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
        }

    }

    /**
     * initializeSensorService.
     */

    private void initializeSensorService() {
        sensorService = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ORIENTATION; without it the sensor field stays null, and onStart, onStop and
        // onDestroy check for that before touching the listener.
        sensor = sensorService.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            findViewById(R.id.fake_compass_imageview).setVisibility(View.GONE);
            findViewById(R.id.mycompassview).setVisibility(View.VISIBLE);
            // onStop unregisters the listener and onStart registers it again.
            sensorService.registerListener(mySensorEventListener, sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
            Log.i("Compass MainActivity", "Registerered for ORIENTATION Sensor");
        } else {
            // No sensor: the still compass image replaces the live rose and the alert closes the
            // screen.
            findViewById(R.id.fake_compass_imageview).setVisibility(View.VISIBLE);
            findViewById(R.id.mycompassview).setVisibility(View.GONE);
            Log.e("Compass MainActivity", "Registerered for ORIENTATION Sensor");
            showAlert();
        }
    }

    /**
     * initVariables.
     */

    private void initVariables() {
        customProgressDialog = new Dialog(PrayerCompassActivity.this);
        // Fixed coordinates used for every bearing and distance on this screen.
        kaabaLocation = new Location("kabba loc");
        kaabaLocation.setLatitude(21.42254);
        kaabaLocation.setLongitude(39.826195);
        // Once this preferences object exists, onWindowFocusChanged skips all later focus events.
        islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
                PrayerCompassActivity.this);

    }

    /**
     * setProgressDialogView.
     */

    private void setProgressDialogView() {
        // requestWindowFeature has to be called before setContentView.
        customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customProgressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        customProgressDialog
                .setContentView(R.layout.custom_loading_progress_dialog_layout);

        // Touches outside cannot close it; only Back, handled below, ends the wait, and it
        // finishes the whole activity.
        customProgressDialog.setCanceledOnTouchOutside(false);

        customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                boolean key = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Cancels the pending location timeout so it cannot fire after finish.
                    handler.removeCallbacks(runnable);
                    finish();
                    key = true;
                }
                return key;
            }
        });
        // sets up textview of loading dialog
        TextView loadingTextview = (TextView) customProgressDialog
                .findViewById(R.id.loading_textView);
        loadingTextview.setText(getResources().getString(R.string.wait));

        ImageView tween_image = (ImageView) customProgressDialog
                .findViewById(R.id.loading_imageView);
        tween_image.setBackgroundResource(R.anim.loader);
        // The loader resource becomes the view background as an AnimationDrawable; its frames are
        // started 200 ms later by the post below.
        frameAnimation = (AnimationDrawable) tween_image.getBackground();

        handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        }, 200);

    }

    /**
     * Makes sure one prayer alarm is armed. It picks an automatic calculation method when no
     * custom one is set. Then, if the last armed time is unset or already past and a position is
     * stored, it arms the next prayer of today or, failing that, the first of tomorrow.
     */
    public void setAlarm() {

        DatabaseCommands dbObj = new DatabaseCommands(PrayerCompassActivity.this);
        Formatter formatter = new Formatter(PrayerCompassActivity.this);
        PrayerTimeLocationBean prayertimebean = null;
        // The country lookup runs only with a non-empty ISO code; otherwise prayertimebean stays
        // null.
        if (formatter.getCountryCodeISO() != null && !formatter.getCountryCodeISO().equalsIgnoreCase("")) {
            prayertimebean = dbObj.getPrayerTime(
                    new Formatter(PrayerCompassActivity.this).getCountryCodeISO());
        }
        // A custom method, any value but -1, always wins; otherwise the country's method from the
        // database is used, or 1 when the country has no row.
        if (prayertimebean != null && islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() == -1) {
            int calci_method = Integer.parseInt(prayertimebean.getP_cal_method());
            islamicPortalSharedPrefrences.setAutoPrayerCalciMethod(calci_method);
        } else {
            if (islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() == -1)
                islamicPortalSharedPrefrences.setAutoPrayerCalciMethod(1);
        }

        boolean isAlarmSet = false;
        // A last armed time of 0 means none yet; a time before now means it has passed, e.g. an
        // alarm for 13:00 checked at 14:00.
        if (islamicPortalSharedPrefrences.getLastSetAlarmDate() == 0
                || (islamicPortalSharedPrefrences.getLastSetAlarmDate() < Calendar
                .getInstance().getTimeInMillis())) {

            if (!islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0")) {
                ArrayList<String> prayerArrayList;
                // Calendar.MONTH is zero-based, hence the +1; the custom method is used when set,
                // else the automatic one.
                if (islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() != -1) {
                    prayerArrayList = new Formatter(PrayerCompassActivity.this)
                            .getPrayerTimeArraylist(
                                    Calendar.getInstance().get(Calendar.YEAR)
                                    , Calendar.getInstance().get(Calendar.MONTH) + 1,
                                    Calendar.getInstance().get(Calendar.DATE),
                                    Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),
                                    Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()),
                                    0, islamicPortalSharedPrefrences.getCustomPrayerCalciMethod());
                } else {
                    prayerArrayList = new Formatter(PrayerCompassActivity.this)
                            .getPrayerTimeArraylist(Calendar.getInstance().get(Calendar.YEAR),
                                    Calendar.getInstance().get(Calendar.MONTH) + 1,
                                    Calendar.getInstance().get(Calendar.DATE),
                                    Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),
                                    Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()),
                                    0, islamicPortalSharedPrefrences.getAutoPrayerCalciMethod());
                }

                // Same order as prayerArrayList, so index k names the same prayer in both lists.
                ArrayList<Long> arrayList = new Formatter(PrayerCompassActivity.this).convertTimeInInteger(prayerArrayList,0);
                // The first time later than now is armed and stored as the last armed time, and
                // today's times are written to the database; the loop then stops, so one alarm is
                // set per call.
                for (int k = 0; k < arrayList.size(); k++) {

                    if (Calendar.getInstance().getTimeInMillis() < arrayList.get(k)) {
                        String alarm_date = prayerArrayList.get(k);
                        new SetAlarm(PrayerCompassActivity.this).setAlarm(arrayList.get(k), alarm_date, k);
                        IslamicPortalSharedPrefrences shared = new IslamicPortalSharedPrefrences(PrayerCompassActivity.this);
                        shared.setLastSetAlarmDate(arrayList.get(k));
                        isAlarmSet = true;
                        dbObj.update_alarm_time(prayerArrayList);
                        break;
                    }

                }

                // Every time today has passed, e.g. a call after the last prayer, so the same
                // calculation runs for the next calendar day.
                if (isAlarmSet == false) {
                    Calendar tommorrow_cal = Calendar.getInstance();
                    // Calendar.add rolls the month and year over, so 31 December becomes 1
                    // January.
                    tommorrow_cal.add(Calendar.DATE, 1);
                    ArrayList<String> tomm_prayerArrayList;
                    if (islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() != -1) {
                        tomm_prayerArrayList =  new Formatter(PrayerCompassActivity.this)
                                .getPrayerTimeArraylist(tommorrow_cal.get(Calendar.YEAR),
                                        tommorrow_cal.get(Calendar.MONTH) + 1,
                                        tommorrow_cal.get(Calendar.DATE),

                                        Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),
                                        Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 0,
                                        islamicPortalSharedPrefrences.getCustomPrayerCalciMethod());
                    } else {
                        tomm_prayerArrayList =  new Formatter(PrayerCompassActivity.this)
                                .getPrayerTimeArraylist(tommorrow_cal.get(Calendar.YEAR),
                                        tommorrow_cal.get(Calendar.MONTH) + 1,
                                        tommorrow_cal.get(Calendar.DATE),

                                        Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),
                                        Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 0,
                                        islamicPortalSharedPrefrences.getAutoPrayerCalciMethod());
                    }




                    // Tomorrow's times replace the stored alarm times.
                    dbObj.update_alarm_time(tomm_prayerArrayList);
                    IslamicPortalSharedPrefrences shared = new IslamicPortalSharedPrefrences(PrayerCompassActivity.this);
                    // The stored date is the time of tomorrow's first prayer, armed below.
                    shared.setLastSetAlarmDate(new Formatter(PrayerCompassActivity.this).convertTimeInInteger(tomm_prayerArrayList.get(0), 1));
                    String alarm_date = tomm_prayerArrayList.get(0);
                    // Passed index 0, matching k for the first entry in the loop over today's
                    // times.
                    new SetAlarm(PrayerCompassActivity.this).setAlarm(new Formatter(PrayerCompassActivity.this)
                                    .convertTimeInInteger(alarm_date, 1),
                            alarm_date, 0);

                }
            }
        }
    }



    /**
     * On Resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Returning to the screen closes the sliding drawer if it was left open.
        final MultiDirectionSlidingDrawer drawerLayout = (MultiDirectionSlidingDrawer) PrayerCompassActivity.this
                .findViewById(R.id.drawer1);
        if (drawerLayout.isOpened())
            drawerLayout.closeDrawer();

    }

    /**
     * load font.
     */
    private void loadFonts() {
        // The typeface's asset path comes from a string resource; only the Mecca label uses it.
        Typeface kaabaTypeface = Typeface.createFromAsset(getAssets(),
                getResources().getString(R.string.yellow_font));
        final TextView mecca_textview = (TextView) findViewById(R.id.mecca_textview);
        mecca_textview.setTypeface(kaabaTypeface);

    }

    /**
     * set up all view.
     */

    public void setUpAllViews() {
        // The alarm check runs before any view work.
        setAlarm();
        // localRose must be set before the first sensor event and before refreshViews calls
        // updateCompass.
        localRose = (CompassPin) findViewById(R.id.mycompassview);
        loadFonts();
        findViewById(R.id.whatsapp_footer_linear).setOnClickListener(this);
        findViewById(R.id.gmail_footer_linear).setOnClickListener(this);
        findViewById(R.id.twitter_footer_linear).setOnClickListener(this);
        findViewById(R.id.fb_footer_linear).setOnClickListener(this);
        findViewById(R.id.sms_footer_linear).setOnClickListener(this);
        // map_view switches between compass and map in onClick.
        findViewById(R.id.map_view).setOnClickListener(this);

        // Needs currentLocation already filled from the preferences.
        setDistanceToMecca();
    }

    /**
     * show alert.
     */

    private void showAlert() {
        // Shown when no orientation sensor exists; the screen cannot work, so both OK and Back
        // finish.
        AlertDialog.Builder aletD = new AlertDialog.Builder(
                PrayerCompassActivity.this);
        aletD.setTitle(getResources().getString(R.string.alert));
        aletD.setMessage(getResources().getString(R.string.compass_error));
        aletD.setPositiveButton(getResources().getString(R.string.Ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        aletD.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 android.view.KeyEvent event) {
                boolean key = false;
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {

                    finish();
                    key = true;
                }
                return key;
            }
        });
        // Any exception from showing is swallowed, which leaves the screen open without the alert.
        try {
            aletD.create().show();
        } catch (Exception e) {

        }
    }

    // /////////////////////////////////////////
    // !!!!!OPERATIONS MADE DURING ACTIVITY REFRESHING FUNCTIONALITIES!!!!!//
    // ///////////////////////////////////////
    public void refreshViews() {

        // Runs only with a stored position; otherwise the timeout keeps waiting.
        if (!islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase(
                "0.0")) {

            // Marks the position as found, so the timeout runnable and onStart's re-post do
            // nothing.
            locationFlag = 0;

            // Bearing first, then the rose, since updateCompass hands qiblaBearing to it.
            calculateAngle();
            updateCompass();
            // Copies the stored coordinates into currentLocation for later sensor events and
            // distance checks.
            if (!islamicPortalSharedPrefrences.getLastKnownLat()
                    .equalsIgnoreCase("0.0")) {
                currentLocation.setLatitude(Double
                        .parseDouble(islamicPortalSharedPrefrences
                                .getLastKnownLat()));
                currentLocation.setLongitude(Double
                        .parseDouble(islamicPortalSharedPrefrences
                                .getLastKnownLong()));
            }
            closeProgressDialog();
        }
    }

    public void showCompassViewButton() {

        Log.e("inside show compass view  button", " ");

    }

    /**
     * Enable Location Settings.
     */

    private void enableLocationSettings() {

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // GPS off prompts only until the alert has been accepted once; network off prompts every
        // time. For example, GPS off with the flag set and network on falls through to fetching.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !islamicPortalSharedPrefrences.getIsCompassAlertShown()) {
            showLocationEnableAlert();
        } else if (!locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            showLocationEnableAlert();
        } else {
            // The loading dialog appears only when nothing is stored; with a stored position the
            // screen works at once while a new fix is fetched.
            if (islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase(
                    "0.0")) {
                customProgressDialog.show();
            }
            fetchLocation();
        }

    }

    /**
     * Show Location enable alert.
     */

    public void showLocationEnableAlert() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(
                PrayerCompassActivity.this);

        alert.setTitle(" ");
        alert.setMessage(getResources().getString(
                R.string.enable_location_service_msg));
        alert.setPositiveButton(
                getResources().getString(R.string.Ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Recording the alert as shown stops later GPS-only prompts; the settings
                        // screen reports back under request code 401.
                        islamicPortalSharedPrefrences.setIsCompassAlertShown(true);
                        Intent viewIntent = new Intent(
                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(viewIntent, 401);

                    }
                });

        // There is no cancel button, so Back is the only other way out, and it leaves the screen
        // after cancelling the timeout.
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 android.view.KeyEvent event) {
                boolean key = false;
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                    if (handler != null && runnable != null)
                        handler.removeCallbacks(runnable);
                    finish();
                    key = true;
                }
                return key;
            }
        });
        alert.create().show();
    }

    /**
     * On Stop.
     */

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(PrayerCompassActivity.this);
        // Google Analytics Stopper

        EasyTracker.getInstance(this).activityStop(this);

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The timeout is cancelled only when the screen is on, e.g. on leaving for another screen;
        // with the screen off it stays posted and can still close the activity.
        boolean screenOn = powerManager.isScreenOn();
        if (screenOn) {

            if (handler != null && runnable != null)
                handler.removeCallbacks(runnable);

        }
        // The hidden screen draws no needle.
        if (sensor != null) {
            sensorService.unregisterListener(mySensorEventListener);
        }

    }

    /**
     * On start.
     */
    @Override
    protected void onStart() {

        //Start Flurry Session
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        EasyTracker.getInstance(this).activityStart(this);
        // Back on the screen: the needle turns again, and the location timeout that onStop
        // cancelled runs again while the position is still awaited.
        if (sensor != null) {
            // On the very first start sensor is still null, since it is found only at first focus,
            // so the first registration comes from initializeSensorService.
            sensorService.registerListener(mySensorEventListener, sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
        // Removing before posting keeps at most one pending copy, as onStop leaves it posted when
        // the screen was off; the wait restarts at the full 15000 ms.
        if (handler != null && runnable != null && locationFlag == -1) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 15000);
        }
    }

    /**
     * On key down.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean key = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back from the map returns to the compass instead of leaving.
            if (findViewById(R.id.map_relative).isShown()) {
                openCompassView();
            } else {
                // Leaving cancels the timeout and stops location updates before finish.
                if (handler != null && runnable != null)

                    handler.removeCallbacks(runnable);
                if (myLocation != null) {
                    myLocation.stopUpdates();
                }
                finish();
            }

            // Back is always consumed; other keys get the default handling.
            key = true;
        } else {
            key = super.onKeyDown(keyCode, event);
        }

        return key;
    }

    /**
     * close progress dialog.
     */
    public void closeProgressDialog() {
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            try {
                // Callers need not know whether the dialog is up: the isShowing check and the
                // swallowed exception make a second call do nothing.
                customProgressDialog.dismiss();
            } catch (Exception exception) {
            }
        }
    }

    /**
     * show progress dialog.
     */
    public void showProgressDialog() {
        try {

            if (customProgressDialog != null
                    && !customProgressDialog.isShowing()) {
                Log.e("progress dilog showed", " ");
                customProgressDialog.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Used to fetch Gps Location.
     */
    public void fetchLocation() {
        // The 15 second timeout starts only when no position is stored; with one, the screen
        // already shows a qibla.
        if (islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0")) {
            startHandlerForProgressDialog();
        }
        // The location helper gets this activity as both of its arguments, and startServices
        // begins updates; onKeyDown stops them.
        myLocation = AppLocationClass.getInstance(PrayerCompassActivity.this,
                PrayerCompassActivity.this);

        if (myLocation != null) {
            myLocation.startServices(PrayerCompassActivity.this, PrayerCompassActivity.this);
        }
    }

    /**
     * start handler for progress dialog.
     */
    private void startHandlerForProgressDialog() {
        // Replaces the handler, so the removeCallbacks calls elsewhere target this one.
        handler = new Handler();
        runnable = new Runnable() {

            @Override
            public void run() {
                // After 15 seconds, if locationFlag is still -1 and no latitude is stored, the
                // dialog is closed, an error toast shown and the screen finished.
                if (locationFlag == -1) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (islamicPortalSharedPrefrences.getLastKnownLat()
                                    .equalsIgnoreCase("0.0")) {
                                if (customProgressDialog != null
                                        && customProgressDialog.isShowing())
                                    try {
                                        customProgressDialog.dismiss();
                                    } catch (Exception exception) {
                                    }
                                Toast.makeText(PrayerCompassActivity.this,
                                                getResources().getString(
                                                        R.string.location_error_msg),
                                                Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                    });
                }
            }
        };
        handler.postDelayed(runnable, 15000);
    }

    /**
     * On activity result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code 401 is returned from the location settings screen
        if (requestCode == 401) {
            // Whatever the settings screen returned, fetching is retried without checking the
            // providers again.
            if (islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase(
                    "0.0")) {
                customProgressDialog.show();
            }
            fetchLocation();

        } else
            Log.e("ACTIVITY RESULT", "INSIDE");

    }

    /**
     * Set Distance from Mecca
     */
    public void setDistanceToMecca() {

        // calculating the distance
        if (!islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0") && islamicPortalSharedPrefrences.getUsedDatabaseLocation() != 1) {
            // distanceTo gives metres on the WGS84 ellipsoid; when the condition above fails, the
            // text view keeps its previous text.
            Float distance = currentLocation.distanceTo(kaabaLocation);

            // distance in whole kilometres

            DecimalFormat format = new DecimalFormat("##");
            // DecimalFormat rounds half-even to a whole number: 4523700 m gives 4523.7, shown as
            // 4524.
            String distanceDisplayed = format.format(distance / 1000.0f);
            ((TextView) findViewById(R.id.mecca_distance_textview))
                    .setText(getResources().getString(R.string.distance_to_mecca)
                            + " " + distanceDisplayed + " " + "KM");

        }

    }

    public void translateAnimation(float fromX, float toX, float fromY,
                                   float toY) {
        TranslateAnimation left_animation = new TranslateAnimation(fromX, toX,
                fromY, toY);
        left_animation.setDuration(500);
        left_animation.setFillAfter(false);

    }

    /**
     * rotate image view.
     */
    private void rotateImageView(ImageView imageview, int drawable, float angle) {
        // Each call decodes the drawable again, so every rotation starts from the upright needle
        // instead of adding up.
        Bitmap bitmapOrg = BitmapFactory
                .decodeResource(getResources(), drawable);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int w = bitmapOrg.getWidth();
        int h = bitmapOrg.getHeight();
        Matrix mtx = new Matrix();
        // The pivot does not move the output, since createBitmap shifts the rotated image into its
        // bounding box; that box grows at slanted angles, e.g. a 100 by 100 needle at 45 degrees
        // gives about 141 by 141.
        mtx.postRotate(angle % 360, w, h);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, w, h, mtx,
                true);
        imageview.setImageDrawable(new BitmapDrawable(getResources(),
                rotatedBitmap));
        // CENTER draws the bitmap unscaled in the middle of the view, so the larger box does not
        // shrink the needle.
        imageview.setScaleType(ImageView.ScaleType.CENTER);
    }

    /**
     * on destroy.
     */

    @Override
    protected void onDestroy() {


        super.onDestroy();
        // Same unregistering as onStop; mReceiver is unregistered only when it was set.
        if (sensor != null) {
            sensorService.unregisterListener(mySensorEventListener);
        }
        if (mReceiver != null) {

            unregisterReceiver(mReceiver);
        }
        FlurryAgent.logEvent(getResources().getString(
                R.string.f_prayer_compass_exit));

    }

    /**
     * Update Compass.
     */
    public void updateCompass() {
        // Hands the stored bearing to the rose and forces a redraw.
        localRose.setDirectionToMecca((float) (qiblaBearing));
        localRose.invalidate();
    }

    /**
     * calculate angle.
     */
    public void calculateAngle() {

        // calculating the angle of the mecca from user's current position
        if (!islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0")) {
            // Unlike the sensor path, this keeps bearingTo's -180 to 180 range, e.g. a target a
            // little west of north reads -20, not 340.
            qiblaBearing = (currentLocation.bearingTo(kaabaLocation));
            Log.e("Angle Value", ">>>>>>" + qiblaBearing);
        }

    }

    /**
     * on click.
     */
    @Override
    public void onClick(View v) {
        // Facebook, mail and Twitter first check the network and show a toast when it is down;
        // WhatsApp and SMS share without checking. Each share logs its own analytics event.
        switch (v.getId()) {
            case R.id.fb_footer_linear:
                NetworkStatus status_fb = new NetworkStatus(
                        PrayerCompassActivity.this);
                if (status_fb.isInternetOn()) {
                    new Sharing(PrayerCompassActivity.this)
                            .postOnFbWall("prayer_compass");
                    FlurryAgent
                            .logEvent(getResources().getString(
                                    R.string.f_bottom_bar_fb));
                } else {
                    Toast.makeText(
                            PrayerCompassActivity.this,
                            getResources()
                                    .getString(R.string.could_not_connect),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.whatsapp_footer_linear:

                new Sharing(PrayerCompassActivity.this)
                        .shareOnWhatsapp("prayer_compass");
                FlurryAgent.logEvent(getResources().getString(
                        R.string.f_bottom_bar_whatsapp));
                break;
            case R.id.gmail_footer_linear:
                NetworkStatus status_gmail = new NetworkStatus(
                        PrayerCompassActivity.this);
                if (status_gmail.isInternetOn()) {
                    Sharing gmail_sharing = new Sharing(PrayerCompassActivity.this);
                    gmail_sharing
                            .doMail("Ibadat",
                                    getResources().getString(
                                            R.string.social_prayer_compass_content),
                                    "");
                    FlurryAgent.logEvent(getResources().getString(
                            R.string.f_bottom_bar_mail));

                } else {

                    Toast.makeText(
                            PrayerCompassActivity.this,
                            getResources()
                                    .getString(R.string.could_not_connect),
                            Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.sms_footer_linear:

                new Sharing(PrayerCompassActivity.this).sendMessage("prayer_compass");
                FlurryAgent.logEvent(getResources().getString(
                        R.string.f_bottom_menu_sms));
                break;
            case R.id.twitter_footer_linear:
                NetworkStatus status_twitter = new NetworkStatus(
                        PrayerCompassActivity.this);
                if (status_twitter.isInternetOn()) {
                    tweet();
                    FlurryAgent
                            .logEvent(getResources().getString(
                                    R.string.f_bottom_bar_twitter));
                } else {
                    Toast.makeText(
                            PrayerCompassActivity.this,
                            getResources()
                                    .getString(R.string.could_not_connect),
                            Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.map_view:
                // When the compass is visible the map slides in; otherwise the compass returns.
                if (findViewById(R.id.outer_compass_relative).isShown())

                    openMapViw();

                else
                    openCompassView();
                break;

            default:
                break;
        }

    }

    /**
     * tweet.
     */

    public void tweet() {
        // Appends the site link to the message and hands text, icon and link to the Twitter
        // service, which does the posting.
        String msg = getResources().getString(
                R.string.twittwe_social_prayer_compass_content);
        msg = msg + "\n http://www.app-site.example/";
        TwitterAppService twitterAppService = TwitterAppService
                .getInstance(PrayerCompassActivity.this);
        ShareBean objShareBean = new ShareBean(
                "http://images.example/icon/app_icon.png", msg,
                "http://www.app-site.example/");
        twitterAppService.setTweetData(PrayerCompassActivity.this, objShareBean);
    }

    private void openCompassView() {
        // map_relative is made visible and slid with the compass shown beneath it, then hidden
        // when the slide ends.
        Animation animationUp = AnimationUtils.loadAnimation(
                PrayerCompassActivity.this, R.anim.slide_bottom_to_top);

        findViewById(R.id.map_relative).setVisibility(View.VISIBLE);
        findViewById(R.id.map_relative).startAnimation(animationUp);
        findViewById(R.id.outer_compass_relative).setVisibility(View.VISIBLE);
        animationUp.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Dropping googleMap stops the sensor path from moving the camera; clearing
                // mapView makes the next openMapViw request a new map.
                googleMap = null;
                mapView = null;
                findViewById(R.id.map_relative).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.map_view))
                        .setImageResource(R.drawable.map_icon_pressed_unpressed_button);
            }
        });
    }

    private void openMapViw() {
        Animation animationUp = AnimationUtils.loadAnimation(
                PrayerCompassActivity.this, R.anim.slide_top_to_bottom);
        // Map setup comes first, so getMapAsync is already pending while the panel slides down.
        setUpMapView();
        findViewById(R.id.map_relative).setVisibility(View.VISIBLE);
        findViewById(R.id.map_relative).startAnimation(animationUp);

        animationUp.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // The compass is hidden only once the slide ends, so it stays visible beneath the
                // moving map.
                findViewById(R.id.outer_compass_relative).setVisibility(
                        View.GONE);

                ((ImageView) findViewById(R.id.map_view))
                        .setImageResource(R.drawable.compass_icon_pressed_unpressed_button);

            }
        });
    }

    /**
     * Update Google Map.
     */

    public void updateMap() {
        if (googleMap != null) {
            // Moves the camera only when the stored position lies outside the visible region, then
            // recentres on it at zoom 12.
            LatLngBounds visibleRegion = googleMap.getProjection()
                    .getVisibleRegion().latLngBounds;
            if (!visibleRegion.contains(new LatLng(Double
                    .parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),
                    Double.parseDouble(islamicPortalSharedPrefrences
                            .getLastKnownLong())))) {
                googleMap.moveCamera(CameraUpdateFactory
                        .newLatLngZoom(new LatLng(Double
                                .parseDouble(islamicPortalSharedPrefrences
                                        .getLastKnownLat()), Double
                                .parseDouble(islamicPortalSharedPrefrences
                                        .getLastKnownLong())), 12));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(12), 2000, null);


                googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(Double
                        .parseDouble(islamicPortalSharedPrefrences
                                .getLastKnownLat()), Double
                        .parseDouble(islamicPortalSharedPrefrences
                                .getLastKnownLong()))));

            }

        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Kept, so the camera follows the needle and updateMap can recentre it; with the map
        // there, setUpMapIfNeeded centres it on the stored position.
        this.googleMap = googleMap;
        setUpMapIfNeeded();
        // Afterwards the map shows hybrid tiles, traffic, indoor plans, the user's own location
        // and zoom buttons.
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        googleMap.setMyLocationEnabled(true);
        googleMap.setTrafficEnabled(true);
        googleMap.setIndoorEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
    }

}
