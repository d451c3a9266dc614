/*
 * Shows a dial of ten prayer views for one day and lets a vertical drag step to the next or
 * previous day. Five views sit on the visible left half of a circle and a second set of five sits
 * past the container's right edge. onCreate sizes the dial from the screen size class, inflates
 * the views and loads the stored or database location. datasetter then computes the day's times,
 * fills the labels, highlights the upcoming prayer and, through setPrayerTimes, arms the next
 * alarm. onTouch rotates the views while dragging; on release swipper changes the day, and swapper
 * or reset exchange the two halves, with flag recording which half is shown. A settings drawer, a
 * sharing footer and two toggles read and write shared preferences.
 */
package com.apps.ibadat.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.asynctask.GetCityAsyncTask;
import com.apps.ibadat.bean.PrayerTimeBean;
import com.apps.ibadat.bean.PrayerTimeLocationBean;
import com.apps.ibadat.bean.ShareBean;
import com.apps.ibadat.constants.AppConstants;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.helper.PersianCalendar;
import com.apps.ibadat.helper.SetAlarm;
import com.apps.ibadat.location.AppLocationClass;
import com.apps.ibadat.networkconnection.NetworkStatus;
import com.apps.ibadat.socialnetworking.Sharing;
import com.apps.ibadat.socialnetworking.TwitterAppService;
import com.apps.ibadat.utils.Formatter;
import com.flurry.android.FlurryAgent;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.Chronology;
import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;

/**
 * Serves as the click listener for the footer, the drawer's settings rows and the header icon, and
 * as the touch listener installed on the dial container lay; each handler dispatches on the view
 * or action that fired.
 */
public class PrayerAlertScreenActivity extends Activity implements
		OnClickListener, OnTouchListener {

	ImageView prayerSettingHeader;
	
	/**
	 * Touch state. old_r is the pointer's angle at ACTION_DOWN and afterangle is the change since
	 * then. n_x and n_y hold the latest move point. yarr receives each computed vertical position
	 * before it becomes a top margin.
	 */
	float yarr, old_r, n_x, n_y, afterangle;
	/**
	 * Loading dialog shown while no latitude is stored. Its layout and key handling are set in
	 * setProgressDialogView, and setUpAllViews or closeProgressDialog dismiss it.
	 */
	private Dialog customProgressDialog;
	/**
	 * lay receives the touches. layall holds layarc (the arc background, which also carries
	 * locationtext) beneath layinside, which holds the ten prayer views.
	 */
	RelativeLayout lay, layarc, layinside;
	RelativeLayout layall;
	ImageView arc;
	/**
	 * Rotation kept between gestures. Each ACTION_UP adds the dragged degrees and folds the sum
	 * back inside -360..360, and the next ACTION_MOVE starts its angle from this value.
	 */
	float actualValue = 0;
	/**
	 * Pixel geometry. centre_x and centre_y locate the dial centre inside layinside, radius is the
	 * distance from that centre to each view, and check_x, check_y is the pivot around which touch
	 * angles are measured.
	 */
	int winwidth, winheight, centre_x, centre_y, radius, archeight, arcwidth,
			check_x, inrelwidth, inrelheight, imagewidth, imageheight,
			largerradius;

	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	/**
	 * Size factors, in tenths of the screen width. layarc is arcfac tenths wide and twice that
	 * high. layinside is infac tenths wide plus 20 dp, and 2*infac tenths high. radius is
	 * (2*arcfac+1) twentieths of the width.
	 */
	int arcfac, infac;
	/**
	 * Labels for the sehri and iftar rows, which are shown only inside the stored Ramadan window.
	 */
	private String[] arabicStrings = { "(صَحارِي)", "(إفطار)" };
	private TelephonyManager tel;
	float x = 0l, y = 0l;
	TextView locationtext, datetext, sehritxt, iftartxt, sehriarabicname,iftararabicname;
	TextView iftartime, sehritime,dateTextView;
	/**
	 * Times for the day on screen, in the order the label and highlight mappings expect: fajr,
	 * dhuhr, asr, maghrib, isha. setPrayerTimes replaces the list on every day change.
	 */
	ArrayList<String> prayerTimeArrayList;
	private ArrayList<Long> prayerTimeInIntegerArrayList;
	/**
	 * Working angle in degrees for the placement loops. arranger uses its current value, swapper
	 * and reset restart it at 90, and onTouch starts it from actualValue minus the drag.
	 */
	int check_y, angle = 90;

	/**
	 * Day of month and zero-based month recorded by datasetter. highlightUpcomingPrayer marks a
	 * prayer only when the day on screen matches them.
	 */
	int todayDay, todayMonth;

	ImageView header, bottom;
	RelativeLayout backimagechanger,outerlayout;
	int onupX, onupY, ondownX, ondownY;
	/**
	 * flag is 0 while views 0-4 sit on the visible half (reset) and 1 while views 5-9 do
	 * (swapper). bigscreenflag marks a normal-size screen and largescreenflag a large one, and
	 * together they select the per-view position nudges.
	 */
	int flag = 0, bigscreenflag = 0, largescreenflag = 0;
	ImageView[] imageviews = new ImageView[10];
	/**
	 * After onCreate, each slot holds the time label of its view, because onCreate reassigns the
	 * slot three times and keeps the last lookup.
	 */
	TextView[] imagenames = new TextView[10];
	TextView daytext;
	View[] views = new View[10];
	/**
	 * English name for each slot. Slots k and k+5 show the same prayer, running from the lowest
	 * view (Isha, at 120 degrees) to the highest (Fazr, at 240).
	 */
	String[] textdata = { "Isha", "Maghrib", "Asr", "Dhur", "Fazr", "Isha",
			"Maghrib", "Asr", "Dhur", "Fazr" };
	Formatter formatter;

	/**
	 * Created in setProgressDialogView to start the loader animation. onStop, the back key and the
	 * dialog's key listener remove runnable and countryRunnable from it.
	 */
	private Handler handler;
	private Runnable runnable, countryRunnable;

	/**
	 * Angle at which each view was last placed by an ACTION_MOVE. ACTION_DOWN and ACTION_UP skip
	 * re-laying out the dial when view 0 sits at 120 or 330 degrees.
	 */
	int[] positions = new int[10];
	/**
	 * Day on screen. datasetter resets it to now, the day setters move it by one day, and
	 * getHijriDate and the Persian date read it.
	 */
	Calendar calender;
	/**
	 * Arabic names in fajr-to-isha order. Slot j shows entry 4-j, or 9-j for the second set, so
	 * both copies of a prayer get the same entry.
	 */
	private String[] prayerNameInArabic = { "فجر", "ظهر", "عصر", "مغرب", "عشاء" };
	private PersianCalendar persianCal;
	int upcounter = 0, downcounter = 0;
	private AppLocationClass myLocation;
	private String country;

	ImageView bells[] = new ImageView[10];
	String[] texttime = new String[10];
	private AnimationDrawable frameAnimation;
	/**
	 * Country row from the local database, looked up by the SIM's ISO country code in
	 * setProgressDialogView. It supplies fallback coordinates, the capital name and the automatic
	 * calculation method. It stays null when there is no code or no matching row.
	 */
	private PrayerTimeLocationBean prayerTimeLocationBean;
	private DatabaseCommands databaseCommands;
	private ArrayList<String> calciMethodArrayList;
	private PrayerTimeBean prayerTimeBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature can only be requested before
		// any content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		FlurryAgent.onEndSession(this);
		setContentView(R.layout.prayerscreenalertlay);

		// A from_where extra other than "home" opens the settings drawer on arrival, and so does
		// open_drawer=yes below. With neither extra, the drawer stays closed.
		String from_where = getIntent().getStringExtra("from_where");
		formatter = new Formatter(PrayerAlertScreenActivity.this);
		prayerSettingHeader = (ImageView) findViewById(R.id.prayersetting_headericon);
		prayerSettingHeader.setOnClickListener(this);
		if (from_where != null&&!from_where.equalsIgnoreCase("home")) {
			MultiDirectionSlidingDrawer directionSlidingDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer_prayer);
			directionSlidingDrawer.open();
		}
		
		String intent_value = getIntent().getStringExtra("open_drawer");
		if (intent_value != null&&intent_value.equalsIgnoreCase("yes")) {
			MultiDirectionSlidingDrawer directionSlidingDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer_prayer);
			directionSlidingDrawer.open();
		}
		// Preferences must exist before setHelpScreen, enableLocationSettings and every later
		// step, because all of them read it.
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
				PrayerAlertScreenActivity.this);
		setHelpScreen();
		// Created before enableLocationSettings, which may show it right away. Its layout,
		// transparency and back-key handling are only applied later, by setProgressDialogView.
		customProgressDialog = new Dialog(PrayerAlertScreenActivity.this);
		persianCal = new PersianCalendar();
		enableLocationSettings();
		Display display = getWindowManager().getDefaultDisplay();

		winwidth = display.getWidth();
		winheight = display.getHeight();
		// Factors are chosen by screen size class. Example: on a normal screen 720 px wide, arcfac
		// 6 gives radius (13*720)/20 = 468 px. Large, small and other screens use arcfac 5, which
		// makes the radius 11/20 of the width.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			arcfac = 5;
			infac = 6;
			radius = ((arcfac * 2 + 1) * winwidth) / 20;
			largescreenflag = 1;
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			arcfac = 6;
			infac = 7;
			radius = ((arcfac * 2 + 1) * winwidth) / 20;
			bigscreenflag = 1;
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			arcfac = 5;
			infac = 6;
			bigscreenflag = 0;
			radius = ((arcfac * 2 + 1) * winwidth) / 20;
		} else {
			arcfac = 5;
			infac = 6;
			radius = ((arcfac * 2 + 1) * winwidth) / 20;
			bigscreenflag = 0;
		}

		lay = ((RelativeLayout) findViewById(R.id.layoutcheck));
		lay.setOnTouchListener(this);
		layall = ((RelativeLayout) findViewById(R.id.layoutcheckinsert));
		// Touch angles are measured around a point half a screen width past the right edge, at
		// mid-height, rather than around the drawn dial centre.
		check_x = (int) (winwidth * 1.5);
		check_y = winheight / 2;

		header = new ImageView(PrayerAlertScreenActivity.this);
		header.setImageResource(R.drawable.header);
		LayoutParams pheader = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		pheader.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pheader.width = winwidth;
		header.setLayoutParams(pheader);

		bottom = new ImageView(PrayerAlertScreenActivity.this);
		bottom.setImageResource(R.drawable.bottommenu_b_icon);
		LayoutParams pbottom = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		pbottom.width = winwidth;
		pbottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottom.setLayoutParams(pbottom);
		
		dateTextView = new TextView(PrayerAlertScreenActivity.this);
		dateTextView.setText(weekDay+"\n");
		dateTextView.setTextSize(formatter.getFontSize(37));
		dateTextView.setTextColor(getResources().getColor(R.color.white));
		LayoutParams dlocation = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dlocation.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		dateTextView.setLayoutParams(dlocation);

		locationtext = new TextView(PrayerAlertScreenActivity.this);
		locationtext.setTextSize(formatter.getFontSize(37));
		locationtext.setTextColor(getResources().getColor(R.color.white));
		locationtext.setGravity(Gravity.RIGHT);
		LayoutParams plocation = new LayoutParams((int)formatter.getFontSize(1000),
				LayoutParams.WRAP_CONTENT);
		// A marquee only scrolls while its TextView is selected, which is why it is selected and
		// made focusable here.
		locationtext.setSelected(true);
		locationtext.setFocusable(true);
		locationtext.setFocusableInTouchMode(true);
		locationtext.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		locationtext.setLines(3);
		plocation.setMargins(0, 0, 40, 0);
		plocation.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		plocation.addRule(RelativeLayout.CENTER_VERTICAL);
		locationtext.setLayoutParams(plocation);

		datetext = (TextView) findViewById(R.id.normalsdatetextView);
		sehritxt = (TextView) findViewById(R.id.sehri_textview);
		iftartxt = (TextView) findViewById(R.id.iftar_textview);
		iftartime = (TextView) findViewById(R.id.iftartime_textview);
		sehritime = (TextView) findViewById(R.id.sehritime_textview);
	  sehriarabicname=(TextView)findViewById(R.id.sehriarabicname_textview);
	  iftararabicname=(TextView) findViewById(R.id.iftararabicname_textview);
	  sehriarabicname.setText(arabicStrings[0]);
	  iftararabicname.setText(arabicStrings[1]);
		layinside = new RelativeLayout(PrayerAlertScreenActivity.this);
		// Example on a 720 px normal screen (infac 7): the container is 504 px plus 20 dp wide and
		// 1008 px high. centre_x later takes this width, so the dial centre sits on the
		// container's right edge.
		RelativeLayout.LayoutParams pin = new RelativeLayout.LayoutParams(
				(dpToPx(20)+infac * winwidth / 10), infac * 2 * winwidth / 10);

		// Saved for arranger, which derives the dial centre from these two values.
		inrelwidth = pin.width;
		inrelheight = pin.height;

		pin.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		pin.addRule(RelativeLayout.CENTER_VERTICAL);
		layinside.setLayoutParams(pin);

		layarc = new RelativeLayout(PrayerAlertScreenActivity.this);

		layarc.setBackgroundResource(R.drawable.arc);
		// Arc background. With arcfac 6 on a 720 px screen it measures 432 by 864 px, and it is
		// right-aligned and vertically centred like layinside.
		RelativeLayout.LayoutParams parc = new RelativeLayout.LayoutParams(
				arcfac * winwidth / 10, arcfac * 2 * winwidth / 10);
		parc.addRule(RelativeLayout.CENTER_VERTICAL);
		parc.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layarc.setLayoutParams(parc);
		layarc.addView(locationtext);
		// The container is cleared first so the arc, added at index 0, is drawn under layinside.
		layall.removeAllViews();
		layall.addView(layarc, 0);
		layall.addView(layinside, 1);

		
		LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		

		int j = 0;

		// Builds the ten views. Slots 2 and 7 (Asr, the middle of each half) use the large layout
		// and the rest the small one. Each view gets its Arabic name, its English name and its
		// time label, in that order.
		for (j = 0; j < 10; j++) {

			if (j != 2 && j != 7) {

				views[j] = factory.inflate(R.layout.insertlay, null);

				imagenames[j] = (TextView) views[j]
						.findViewById(R.id.arabicnametextViewsmall);
				if (j <= 4)
					imagenames[j].setText(prayerNameInArabic[4 - j]);
				else
					imagenames[j].setText(prayerNameInArabic[9 - j]);
				imagenames[j] = (TextView) views[j].findViewById(R.id.muslim);
				imagenames[j].setText(textdata[j]);

				imagenames[j] = (TextView) views[j].findViewById(R.id.textView2);
				// texttime holds no values at this point. datasetter and the day setters later
				// write the real times through imagenames.
				imagenames[j].setText(texttime[j]);

				layinside.addView(views[j]);
			} else {
				
			

				views[j] = factory.inflate(R.layout.insertlaylarge, null);
				imagenames[j] = (TextView) views[j]
						.findViewById(R.id.arabicnametextViewlarge);
				if (j < 5){
				
					imagenames[j].setText(prayerNameInArabic[j]);
				
				}
				else
					imagenames[j].setText(prayerNameInArabic[9 - j]);
				imagenames[j] = (TextView) views[j]
						.findViewById(R.id.textView1large);
				imagenames[j].setText(textdata[j]);

				imagenames[j] = (TextView) views[j]
						.findViewById(R.id.textView2large);
				imagenames[j].setText(texttime[j]);

				layinside.addView(views[j]);
			}

		}
		// The order matters. setProgressDialogView loads prayerTimeLocationBean and may copy the
		// database coordinates into preferences, and datasetter needs both to compute the times.
		// arranger then places the views before the first layout.
		setProgressDialogView();

		datasetter();
		arranger();
		((MultiDirectionSlidingDrawer) findViewById(R.id.drawer_prayer))
				.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {

					@Override
					public void onDrawerOpened() {
						Log.e("drawer opened", " ");
						// While a drawer is open, the dial's touch listener is detached, so drags
						// inside the drawer neither rotate the dial nor change the day. Closing
						// the drawer restores the listener. drawer2 below behaves the same way.
						lay.setOnTouchListener(null);
					}
				});

		((MultiDirectionSlidingDrawer) findViewById(R.id.drawer_prayer))
				.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {

					@Override
					public void onDrawerClosed() {
						lay.setOnTouchListener(PrayerAlertScreenActivity.this);
					}
				});

		((MultiDirectionSlidingDrawer) findViewById(R.id.drawer2))
				.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {

					@Override
					public void onDrawerOpened() {
						Log.e("drawer opened", " ");
						lay.setOnTouchListener(null);
					}
				});

		((MultiDirectionSlidingDrawer) findViewById(R.id.drawer2))
				.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {

					@Override
					public void onDrawerClosed() {
						lay.setOnTouchListener(PrayerAlertScreenActivity.this);
					}
				});
		
		prayertouchlistner();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FlurryAgent.logEvent(getResources().getString(R.string.f_prayer_alert_exit));
	}

	/**
	 * Wires each slot to the settings screen of its prayer. Slots k and k+5 share a prayer, and
	 * the index passed runs opposite to the slot number: 0 (Fajr) for slots 4 and 9, up to 4
	 * (Isha) for slots 0 and 5.
	 */
	public void prayertouchlistner() {
		
		views[0].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				moveToSettingActivity(4);
			}

		});
		
		views[1].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				moveToSettingActivity(3);

			}

		});
		views[2].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				moveToSettingActivity(2);
			}

		});
		views[3].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				moveToSettingActivity(1);

			}

		});
		views[4].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				moveToSettingActivity(0);
			}

		});
		views[5].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
              moveToSettingActivity(4);
			}

		});
		views[6].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				moveToSettingActivity(3);

			}

		});
		views[7].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				moveToSettingActivity(2);
			}

		});
		views[8].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
              moveToSettingActivity(1);
			}

		});
		views[9].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				moveToSettingActivity(0);
			}

		});
	}

	/**
	 * Maps the 0-4 index to the prayer name the settings screen receives. Any other value does
	 * nothing.
	 */
	private void moveToSettingActivity(int position) {
		if (position == 0) {
			moveToSettingActivity("Fajr", position);
		} else if (position == 1) {
			moveToSettingActivity("Dhuhr", position);
		} else if (position == 2) {
			moveToSettingActivity("Asr", position);
		} else if (position == 3) {
			moveToSettingActivity("Maghrib", position);
		} else if (position == 4) {
			moveToSettingActivity("Isha", position);
		}
	}

	public void moveToSettingActivity(String prayer_name, int position) {
		Intent intent = new Intent(PrayerAlertScreenActivity.this,
				SettingPrayerAlertActivity.class);
		intent.putExtra("prayer_name", prayer_name);
		// The database is asked with a 1-based position, so Fajr (index 0) asks for 1.
		intent.putExtra("timeInstring", databaseCommands.getTimeOfNextPrayer(position+1));
		startActivity(intent);
		// finish removes this screen from the back stack, so pressing back in settings does not
		// return to this instance.
		finish();
		overridePendingTransition(R.anim.activity_slide_right,
				R.anim.activity_slide_left);

	}
	
	/**
	 * Shows the help overlay only on the first visit (stored flag -1) and records the visit at
	 * once, so later launches skip it. While the overlay is shown, the drawer is disabled and the
	 * overlay swallows touches; the first touch dismisses it.
	 */
	private void setHelpScreen()
	{
		if(islamicPortalSharedPrefrences.getPrayerAlertScreenVisited()==-1)
		{
			findViewById(R.id.help_relative).setVisibility(View.VISIBLE);
			findViewById(R.id.drawer_prayer).setEnabled(false);
			islamicPortalSharedPrefrences.setPrayerAlertScreenVisited(1);
			
			findViewById(R.id.help_relative).setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					findViewById(R.id.help_relative).setVisibility(View.GONE);
					findViewById(R.id.drawer_prayer).setEnabled(true);
					return true;
				}
			});
		}
		else
		{
			findViewById(R.id.help_relative).setVisibility(View.GONE);
			findViewById(R.id.help_relative).setOnTouchListener(null);
			findViewById(R.id.drawer_prayer).setEnabled(true);
		}
	}

	/**
	 * Starts location updates through the shared AppLocationClass instance, passing this activity
	 * for both arguments. Nothing happens if getInstance returns null.
	 */
	public void fetchLocation() {
		myLocation = AppLocationClass.getInstance(
				PrayerAlertScreenActivity.this, PrayerAlertScreenActivity.this);
		if (myLocation != null)
			myLocation.startServices(PrayerAlertScreenActivity.this,
					PrayerAlertScreenActivity.this);

	}

	/**
	 * AppLocationClass calls this back after each fix it stores: the dial, its place and its
	 * controls follow the new location, and the loading dialog shown while none was known closes.
	 */
	public void refreshViews() {
		setUpAllViews(0);
		// datasetter resets calender to today and refills slots 0-4, so a day reached by swiping
		// is replaced by today after each fix.
		datasetter();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 401 is the request code enableLocationSettings uses when it opens the location settings.
		// On return, location is requested again whether or not the user enabled a provider.
		if (requestCode == 401) {
			fetchLocation();
		} else {
			Log.e("ACTIVITY RESULT", "INSIDE");
		}

	}

	/**
	 * With both the network and GPS providers off, asks the user to open the location settings and
	 * does not fetch. Otherwise it shows the loading dialog when the stored latitude is still
	 * "0.0" and starts location updates.
	 */
	@SuppressLint("SimpleDateFormat")
	private void enableLocationSettings() {  
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		 
		if (!locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
				&& !locationManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(" ");
			builder.setMessage(getResources().getString(
					R.string.enable_location_service_msg));

			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							startActivityForResult(new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS),
									401);

						}
					});

			// Returning false leaves keys to the dialog's default handling, so back still cancels
			// the dialog without opening the settings.
			builder.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return false;
				}
			});

			builder.create().show();
		} else {
			if(islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0"))
				customProgressDialog.show();
			fetchLocation();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("on stop ", " ");
		FlurryAgent.onEndSession(this);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		if (isScreenOn) {
			if (handler != null && countryRunnable != null)
				handler.removeCallbacks(countryRunnable);
			if (handler != null && runnable != null)
				handler.removeCallbacks(runnable);
			if (myLocation != null)
				myLocation.stopUpdates();

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean consumed = false;
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
		
			if (findViewById(R.id.help_relative).isShown()) {
				findViewById(R.id.help_relative).setVisibility(View.GONE);
				findViewById(R.id.drawer_prayer).setEnabled(true);
			} else if (findViewById(R.id.top_linear).isShown()) {
				MultiDirectionSlidingDrawer directionSlidingDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer_prayer);
				directionSlidingDrawer.animateClose();
			} else {
				if (handler != null && countryRunnable != null)
					handler.removeCallbacks(countryRunnable);
				if (handler != null && runnable != null)
					handler.removeCallbacks(runnable);
				if (myLocation != null)
					myLocation.stopUpdates();
				finish();
			}

			consumed = true;

			break;

		default:
			consumed = super.onKeyDown(keyCode, event);
			break;
		}
		return consumed;
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setCaptureUncaughtExceptions(true);
	}
	
	/**
	 * Summarises the settings in the drawer. The adhan and alert-timing rows change only when all
	 * five prayers share one value; otherwise they keep their previous text. The method row shows
	 * entry method+1, and because datasetter calls this after initializeCalciMethodArrayList, this
	 * overwrites the label set there.
	 */
	private void setSettingDescriptionTextview()
	{
		String[] arr = getResources().getStringArray(R.array.adhan_arrays);
		
		if(islamicPortalSharedPrefrences.getAdhanForAsr().equalsIgnoreCase(arr[0])&&islamicPortalSharedPrefrences.getAdhanForDhuhr().equalsIgnoreCase(arr[0])&&islamicPortalSharedPrefrences.getAdhanForFazr().equalsIgnoreCase(arr[0])&&islamicPortalSharedPrefrences.getAdhanForIsha().equalsIgnoreCase(arr[0])&&islamicPortalSharedPrefrences.getAdhanForMaghrib().equalsIgnoreCase(arr[0]))
		{
			((TextView)findViewById(R.id.adhan_description_textview)).setText(arr[0]);
		}
		else if(islamicPortalSharedPrefrences.getAdhanForAsr().equalsIgnoreCase(arr[1])&&islamicPortalSharedPrefrences.getAdhanForDhuhr().equalsIgnoreCase(arr[1])&&islamicPortalSharedPrefrences.getAdhanForFazr().equalsIgnoreCase(arr[1])&&islamicPortalSharedPrefrences.getAdhanForIsha().equalsIgnoreCase(arr[1])&&islamicPortalSharedPrefrences.getAdhanForMaghrib().equalsIgnoreCase(arr[1]))
		{
			((TextView)findViewById(R.id.adhan_description_textview)).setText(arr[1]);
		}
		
		// The list holds eight entries, so the stored method must be 0 to 6 here, or get throws.
		if(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()!=-1)
		((TextView)findViewById(R.id.calci_method_textview)).setText(calciMethodArrayList.get(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()+1));
		else
			((TextView)findViewById(R.id.calci_method_textview)).setText(calciMethodArrayList.get(islamicPortalSharedPrefrences.getAutoPrayerCalciMethod()+1));
		
		String fazr_time = islamicPortalSharedPrefrences.getAlertTimingForFazr();
		
		// fazr_time always matches its own comparison, so the row updates exactly when the other
		// four timings equal Fajr's.
		if(islamicPortalSharedPrefrences.getAlertTimingForFazr().equalsIgnoreCase(fazr_time)&&islamicPortalSharedPrefrences.getAlertTimingForDhuhr().equalsIgnoreCase(fazr_time)&&islamicPortalSharedPrefrences.getAlertTimingForAsr().equalsIgnoreCase(fazr_time)&&islamicPortalSharedPrefrences.getAlertTimingForIsha().equalsIgnoreCase(fazr_time)&&islamicPortalSharedPrefrences.getAlertTimingForMaghrib().equalsIgnoreCase(fazr_time))
		{
			((TextView)findViewById(R.id.alert_timing_textview)).setText(fazr_time);
		}
	}
	
	/**
	 * Builds the eight method names, with "Auto detect" at index 0, and labels the method row with
	 * the entry at the method's own index (the custom method when set, otherwise the automatic
	 * one). The same list is passed to CalcimethodActivity.
	 */
	private void initializeCalciMethodArrayList()
	{
		calciMethodArrayList = new ArrayList<String>();
		calciMethodArrayList.add("Auto detect");
		calciMethodArrayList.add("Shia Ithna Ashari(Jafari)");
		calciMethodArrayList.add("Islamic University,Karachi");
		calciMethodArrayList.add("North America(ISNA)");
		calciMethodArrayList.add("Muslim World League(MWL)");
		calciMethodArrayList.add("Umm Al-Qura,Makkah");
		calciMethodArrayList.add("Egyptian General Authority");
		calciMethodArrayList.add("University Of Tehran");
		
		if(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()==-1)
		 ((TextView)findViewById(R.id.calci_method_textview)).setText(calciMethodArrayList.get(islamicPortalSharedPrefrences.getAutoPrayerCalciMethod()));
		else
			((TextView)findViewById(R.id.calci_method_textview)).setText(calciMethodArrayList.get(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()));
			
	}

	// places the ten prayer views around the arc
	public void arranger() 
	{
		
		// The centre is layinside's right edge, 5 dp above its middle, so only the left half of
		// the circle falls inside the container.
		centre_x = inrelwidth;
		centre_y = (inrelheight / 2)-dpToPx(5);

		int k = 0;
		float x = 0l;
		// Starting from angle 90, the loop adds 30 degrees per view plus an extra 30 before views
		// 0 and 5, leaving gaps at 90 and 270. Views 0-4 land at 120, 150, 180, 210 and 240, and
		// views 5-9 at 300, 330, 360, 30 and 60 (390 wraps to 30). Screen y grows downward, so 120
		// is lower left and 240 upper left.
		for (k = 0; k < 10; k++) 
		{
			if (angle > 360)
				angle = (angle - 360);

				
			else if(k==0||k==5)
				angle =   angle + 30;
			
			
			// For each screen class, a few views are shifted by fixed dp amounts; the large Asr
			// views (2 and 7) are moved left and up the most.
			if (bigscreenflag == 1)
			{
			
				if (k == 2 || k == 7)
				{
					// Example on a 720 px normal screen at density 2: centre (544, 494), radius
					// 468, angle 180. This gives x = 544 - 468 - 36 = 40 and yarr = 494 - 30 =
					// 464, so the margins set below become 20 and 404.
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)))-dpToPx(18);
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(15);
				
				}
				else if (k == 0 || k == 6)
				{
					
					
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(12);
				
				} 
				else
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)));
				
				}

			}
			else if (largescreenflag == 1)
			{
				
				if (k == 2 || k == 7)
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)))-dpToPx(18);
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(35);
				
				}
				else if (k == 0 || k == 6)
				{
					
					
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(25);
				
				} 
				else
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)));
				
				}

			} else
			{
				
				if (k == 2 || k == 7)
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)))-dpToPx(8);
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(8);
				
				} else if (k == 0 || k == 5)
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(8);
				
				} else if (k == 4 || k == 9)
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))+dpToPx(8);
					
				} else
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)));
				

				}

			}

			MarginLayoutParams params11 = (MarginLayoutParams) views[k]
					.getLayoutParams();
			// The margins put the view's top-left corner 10 dp left of and 30 dp above the
			// computed point.
			params11.setMargins((int) x - dpToPx(10), (int) yarr - dpToPx(30), 0, 0);

			angle = angle + 30;
		}

	}

	/**
	 * Finds the first time in prayerTimeArrayList later than formatter's current time. When cale
	 * is today, both copies of that prayer get the upcoming background; for any other day, all ten
	 * views get their plain backgrounds back. If no time is later, nothing is highlighted.
	 */
	private void highlightUpcomingPrayer(Calendar cale) {
		Log.e("inside highlight mehtod", " ");
		int i;
		int highlight_position=-1;
		prayerTimeInIntegerArrayList = new ArrayList<Long>();
		// The pattern holds no date, so each parsed value is that clock time on the epoch day in
		// the default zone.
		SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
		for (i = 0; i < prayerTimeArrayList.size(); i++) {
			String dtStart = prayerTimeArrayList.get(i);

			try {
				Date date = format.parse(dtStart);
				prayerTimeInIntegerArrayList.add(date.getTime()); 
				System.out.println(date.getTime());
			} catch (ParseException e1) {
				e1.printStackTrace();
			} catch (android.net.ParseException e1) {

				e1.printStackTrace();
			}

		}

		long longCurrentDate = formatter.getCurrentTimeInMillis();

		Log.e("tinm in sec=", " actual =" + longCurrentDate);
		for (i = 0; i < prayerTimeInIntegerArrayList.size(); i++) {
			if (longCurrentDate < prayerTimeInIntegerArrayList.get(i)) {
				highlight_position = i;
				break;
			}

		}
		// A sixth entry is treated as the fifth, so it highlights the Isha pair.
		if (highlight_position == 5)
			highlight_position = 4;
		if (cale.get(Calendar.DATE) == todayDay
				&& cale.get(Calendar.MONTH) == todayMonth) 
		{

			// Index to slots: 0 (Fajr) to 4 and 9, 1 to 3 and 8, 2 to the large 2 and 7, 3 to 1
			// and 6, and 4 to 0 and 5.
			if (highlight_position == 0) {
				views[4].findViewById(R.id.insertlayoutinnersmallbackimage)
						.setBackgroundResource(R.drawable.circle_upcoming);
				views[9].findViewById(R.id.insertlayoutinnersmallbackimage)
						.setBackgroundResource(R.drawable.circle_upcoming);
			} else if (highlight_position == 1) {
				views[3].findViewById(R.id.insertlayoutinnersmallbackimage)
						.setBackgroundResource(R.drawable.circle_upcoming);
				views[8].findViewById(R.id.insertlayoutinnersmallbackimage)
						.setBackgroundResource(R.drawable.circle_upcoming);
			} else if (highlight_position == 2) {
				 views[2].findViewById(R.id.insertlayoutinnerbackgrounflarge)
						.setBackgroundResource(R.drawable.circle_upcoming_large);
				
				 views[7].findViewById(R.id.insertlayoutinnerbackgrounflarge)
				   .setBackgroundResource(R.drawable.circle_upcoming_large);
			} else if (highlight_position == 3) {
				views[1].findViewById(R.id.insertlayoutinnersmallbackimage)
						.setBackgroundResource(R.drawable.circle_upcoming);
				 views[6].findViewById(R.id.insertlayoutinnersmallbackimage)
				    .setBackgroundResource(R.drawable.circle_upcoming);
			} else if (highlight_position == 4) {
				 views[0].findViewById(R.id.insertlayoutinnersmallbackimage)
						.setBackgroundResource(R.drawable.circle_upcoming);
				 views[5].findViewById(R.id.insertlayoutinnersmallbackimage)
				     .setBackgroundResource(R.drawable.circle_upcoming);

			}

		} 
		
		else 
		{
			for(i=0;i<10;i++)
			{
				if(i!=2&&i!=7)
				views[i].findViewById(R.id.insertlayoutinnersmallbackimage).setBackgroundResource(R.drawable.circle_small);
				else
					views[i].findViewById(R.id.insertlayoutinnerbackgrounflarge).setBackgroundResource(R.drawable.circle_large);
			}
				
		}
	}
	
	/**
	 * Arms the next prayer alarm from the stored coordinates. Unless a custom method is set, it
	 * first stores the automatic calculation method: the database row's method, or 1 when there is
	 * no row. Then, only when no alarm time is stored or the stored one has passed, and a latitude
	 * is known, it schedules today's first future prayer, or tomorrow's first prayer if none is
	 * left today.
	 */
	public void setAlarm()
	{
		
		DatabaseCommands databaseCommands = new DatabaseCommands(this);
		ArrayList<String> prayerArrayList ;
		 PrayerTimeLocationBean prayerTimeLocationBean = null;
		 // Looks the country row up again with a local DatabaseCommands instead of using the
		 // fields.
		 if(formatter.getCountryCodeISO()!=null && !formatter.getCountryCodeISO().equalsIgnoreCase(""))
			prayerTimeLocationBean = databaseCommands.getPrayerTime(formatter.getCountryCodeISO());
			
		if(prayerTimeLocationBean!=null&&islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() == -1) 
		{
			// Integer.parseInt throws if the row's method is not a whole number.
			int calciMethod = Integer.parseInt(prayerTimeLocationBean.getP_cal_method());
			islamicPortalSharedPrefrences.setAutoPrayerCalciMethod(calciMethod);
		}
		else if(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() == -1)
		{
			islamicPortalSharedPrefrences.setAutoPrayerCalciMethod(1);
		}
		
		
		// The stored value is the time in millis of the prayer last armed. Until that moment
		// passes, later calls arm nothing new.
		if(islamicPortalSharedPrefrences.getLastSetAlarmDate()==0||islamicPortalSharedPrefrences.getLastSetAlarmDate()<Calendar.getInstance().getTimeInMillis())
		{
			
			if(!islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0"))
			{
				if (islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() != -1)
						prayerArrayList = new Formatter(this).getPrayerTimeArraylist(
								Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DATE),
								Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),
								Double.parseDouble(islamicPortalSharedPrefrences
										.getLastKnownLong()), 0, islamicPortalSharedPrefrences
										.getCustomPrayerCalciMethod());
				else
						prayerArrayList = new Formatter(this).getPrayerTimeArraylist(
								Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DATE),
								Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),
								Double.parseDouble(islamicPortalSharedPrefrences
										.getLastKnownLong()), 0, islamicPortalSharedPrefrences
										.getAutoPrayerCalciMethod());
					
				boolean alarmSetFlag = false;
				
				// The converted list must line up index by index with prayerArrayList, because i
				// selects both the time and its string below.
				ArrayList<Long> arrayListInLong = new Formatter(this).convertTimeInInteger(prayerArrayList,0);
				
				for(int i=0;i<arrayListInLong.size();i++)
				{
					if(Calendar.getInstance().getTimeInMillis()<arrayListInLong.get(i))
					{
						// i is the prayer's index in the day's list. Only the first future time is
						// scheduled, and the whole day's list is written to the database first,
						// where SetAlarm finds the next prayer when this one's alarm is off.
						databaseCommands.update_alarm_time(prayerArrayList);
						new SetAlarm(PrayerAlertScreenActivity.this).setAlarm(arrayListInLong.get(i),prayerArrayList.get(i),i);
						new IslamicPortalSharedPrefrences(this)
								.setLastSetAlarmDate(arrayListInLong.get(i));
						alarmSetFlag = true;
						break;
					}
				}
				
				// all of today's prayers have passed, so schedule tomorrow's first one
				if(!alarmSetFlag)
				{
					Calendar calendar = Calendar.getInstance();
					// Calendar.add carries over month and year ends, so the last day of a month
					// moves to the first of the next.
					calendar.add(Calendar.DATE, 1);
					
					ArrayList<String> tomm_prayerArrayList;
					
					if (islamicPortalSharedPrefrences
							.getCustomPrayerCalciMethod() != -1)
						tomm_prayerArrayList = new Formatter(this)
								.getPrayerTimeArraylist(
										calendar.get(Calendar.YEAR),
										calendar.get(Calendar.MONTH) + 1,
										calendar.get(Calendar.DATE),
										Double.parseDouble(islamicPortalSharedPrefrences
												.getLastKnownLat()),
										Double.parseDouble(islamicPortalSharedPrefrences
												.getLastKnownLong()),
										0,
										islamicPortalSharedPrefrences
												.getCustomPrayerCalciMethod());
					else
						tomm_prayerArrayList = new Formatter(this)
								.getPrayerTimeArraylist(
										calendar.get(Calendar.YEAR),
										calendar.get(Calendar.MONTH) + 1,
										calendar.get(Calendar.DATE),
										Double.parseDouble(islamicPortalSharedPrefrences
												.getLastKnownLat()),
										Double.parseDouble(islamicPortalSharedPrefrences
												.getLastKnownLong()),
										0,
										islamicPortalSharedPrefrences
												.getAutoPrayerCalciMethod());
					
					databaseCommands.update_alarm_time(tomm_prayerArrayList);
					// The stored date is the time of tomorrow's first prayer, armed below.
					new IslamicPortalSharedPrefrences(this)
							.setLastSetAlarmDate(new Formatter(this).convertTimeInInteger(tomm_prayerArrayList.get(0),1));
					
					String time = tomm_prayerArrayList.get(0) ;
					new SetAlarm(PrayerAlertScreenActivity.this).setAlarm(
							new Formatter(this).convertTimeInInteger(time,1),time,0);
				}
			}
		}
	}

	/**
	 * Recomputes prayerTimeArrayList for the given date, with month zero-based (January is 0)
	 * because month + 1 is passed on. The custom method is used when set; otherwise the automatic
	 * one, which is first refreshed from prayerTimeLocationBean or defaulted to 1. The stored
	 * coordinates must parse as doubles.
	 */
	public void setPrayerTimes(int year, int month, int day,int highlightFlag)
	 {

		 Log.e("lat=" + islamicPortalSharedPrefrences.getLastKnownLat(), "lng=" + islamicPortalSharedPrefrences.getLastKnownLong());
		 
		prayerTimeArrayList = new ArrayList<String>();
		if(prayerTimeLocationBean!=null&&islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() == -1) 
		{
			int calciMethod = Integer.parseInt(prayerTimeLocationBean.getP_cal_method());
			islamicPortalSharedPrefrences.setAutoPrayerCalciMethod(calciMethod);
		}
		else if(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() == -1)
		{
			islamicPortalSharedPrefrences.setAutoPrayerCalciMethod(1);
		}
		
			if (islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() != -1)
				prayerTimeArrayList = formatter.getPrayerTimeArraylist(year, month + 1, day, Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()), Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 1,islamicPortalSharedPrefrences.getCustomPrayerCalciMethod());
			else
				prayerTimeArrayList = formatter.getPrayerTimeArraylist(year, month + 1, day, Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()), Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 1,islamicPortalSharedPrefrences.getAutoPrayerCalciMethod());
			
			for(int i=0;i<prayerTimeArrayList.size();i++){
				System.out.println("i= "+i+" "+prayerTimeArrayList.get(i));
			}
			// Re-arms only when no alarm is stored or the stored one has passed, the same test
			// setAlarm repeats, so swiping between days usually schedules nothing.
			if(islamicPortalSharedPrefrences.getLastSetAlarmDate() == 0
					|| (islamicPortalSharedPrefrences.getLastSetAlarmDate() < Calendar.getInstance().getTimeInMillis()))
				setAlarm();

	}

	/**
	 * Names the country from the SIM's ISO code. A Locale with no language and that region makes
	 * getDisplayCountry return the country name in the device's language.
	 */
	private void setCountryName()
	{
		tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		Locale loc = new Locale("",
				tel.getSimCountryIso());
		tel.getSimOperator();
		Log.e("country name =" + loc.getDisplayCountry(), " ");
		country = loc.getDisplayCountry();
		locationtext.setText(country);
	}
	
	/**
	 * Flag 1, when a database row exists, uses the row's capital. Otherwise, with internet
	 * available, it looks the city up in the background from the stored coordinates. Without
	 * internet it leaves the label unchanged.
	 */
	public void setCityName(int cityFromDbFlag)
	{
		if(cityFromDbFlag==1&&prayerTimeLocationBean!=null)
		{
			setCity(prayerTimeLocationBean.getCapital());
		}
		else
		{
			if(new NetworkStatus(PrayerAlertScreenActivity.this).isInternetOn())
			{
		// The task receives this activity and the stored coordinates, which must parse as doubles.
		GetCityAsyncTask getCityAsyncTask = new GetCityAsyncTask(PrayerAlertScreenActivity.this,Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()));
		getCityAsyncTask.execute(" ");
			}
		}
	}
	
	public void setCity(String city)
	{
		Log.e("inside set city="+city," ");
		// A city that is null, or whose text contains "null", falls back to the SIM country name.
		if (city != null && !city.contains("null"))
		{
			locationtext.setText(city);
		}
		else
		{
			setCountryName();
		}
	}



	/**
	 * Shows today. Sets the date, computes the times, fills slots 0 to 4, and records today in
	 * todayDay and todayMonth for highlightUpcomingPrayer. Assumes views 0 to 4 are the visible
	 * half, as after arranger.
	 */
	public void datasetter()
	{
		String[] Montharray = new String[] { "January", "February", "March",
				"April", "May", "June", "July", "August", "September",
				"October", "November", "December" };
		String[] ss = new String[] { "Sunday", "Monday", "Tuesday",
				"Wednesday", "Thursday", "Friday", "Saturday" };

		String[] ss1 = new String[] { "Itwaar", "Peer", "Mangal", "Budh",
				"Jume-Raat", "Juma", "Hafta" };

		calender = Calendar.getInstance();
		int day = calender.get(Calendar.DAY_OF_MONTH);
		int month1 = calender.get(Calendar.MONTH);

		int year = calender.get(Calendar.YEAR);
		int dayOfWeek = calender.get(Calendar.DAY_OF_WEEK);
		if(2 == dayOfWeek)
	           weekDay = "Monday";
	        else if(3 == dayOfWeek)
	           weekDay = "Tuesday";
	        else if(4 == dayOfWeek)
	          weekDay = "Wednesday";
	        else if(5 == dayOfWeek)
	          weekDay = "Thursday";
	        else if(6 == dayOfWeek)
	          weekDay = "Friday";
	        else if(7 == dayOfWeek)
	          weekDay = "Saturday";      
	         else if(1 == dayOfWeek)
	          weekDay = "Sunday";
		

		todayDay = day;
		todayMonth = month1;
		String dateinfo = day + " " + Montharray[month1] + " " + year;
		datetext.setText(dateinfo);
		
		// month1 is zero-based; setPrayerTimes adds one.
		setPrayerTimes(year, month1, day,1);
		// Runs after setPrayerTimes, because that call may have just stored the automatic method
		// this label reads.
		initializeCalciMethodArrayList();
		// Time j goes to slot 4-j, so Fajr (j 0) lands on the top view at 240 degrees and Isha on
		// the bottom one. More than five times would index below zero.
		for(int j=0;j<prayerTimeArrayList.size();j++){
		
									
			imagenames[4 - j].setText(prayerTimeArrayList.get(j));
									

				}
		
		showHideIftarTimings();
		// 412 is the mobile country code of Afghanistan
		if(this.formatter.getActualMcc()!=null&&String.valueOf(formatter.getActualMcc()).equalsIgnoreCase(String.valueOf(AppConstants.COUNTRY_CODE)))
		{
			// persianCal is given the day on screen, and its short date is reformatted by
			// getFormattedPersianDate. All other devices get the Hijri date from getHijriDate.
			persianCal.calculatePersianDate(calender);
			((TextView)findViewById(R.id.muslim_date_textview)).setText(getFormattedPersianDate(persianCal.getPersianShortDate()));
		}
		else
		{
			((TextView)findViewById(R.id.muslim_date_textview)).setText(getHijriDate());
		
		}
		
		alarmimagechecker();

		// calender is today at this point, so the upcoming prayer is marked.
		highlightUpcomingPrayer(calender);
		setSettingDescriptionTextview();
		
		
	}

	/**
	 * Moves the day on screen forward by one, recomputes its times and writes them into the half
	 * that swipper is about to bring into view: slots 9-j while flag is 0 (swapper follows), or
	 * slots 4-j while flag is 1 (reset follows). todayDay is left unchanged, so
	 * highlightUpcomingPrayer clears the highlights for any day other than today.
	 */
	public void dateupsetter() 
	{

		String[] Montharray = new String[] { "January", "February", "March",
				"April", "May", "June", "July", "August", "September",
				"October", "November", "December" };
		String[] ss = new String[] { "Sunday", "Monday", "Tuesday",
				"Wednesday", "Thursday", "Friday", "Saturday" };

		String[] ss1 = new String[] { "Itwaar", "Peer", "Mangal", "Budh",
				"Jume-Raat", "Juma", "Hafta" };

		// Calendar.add carries over month and year ends.
		calender.add(Calendar.DAY_OF_MONTH, 1);
		int day = calender.get(Calendar.DAY_OF_MONTH);
		 int month1 = calender.get(Calendar.MONTH);
		int year = calender.get(Calendar.YEAR);
		int dayOfWeek = calender.get(Calendar.DAY_OF_WEEK);

		String dateinfo = day + " " + Montharray[month1] + " " + year;
		datetext.setText(dateinfo);
		

		setPrayerTimes(year, month1, day,1);

		for (int j = 0; j < prayerTimeArrayList.size(); j++)

		{
			if (flag == 0) {
				imagenames[9 - j].setText(prayerTimeArrayList.get(j));
			} else {
				imagenames[4 - j].setText(prayerTimeArrayList.get(j));
			}

		}
		
		if(this.formatter.getActualMcc()!=null&&String.valueOf(formatter.getActualMcc()).equalsIgnoreCase(String.valueOf(AppConstants.COUNTRY_CODE)))
		{
			persianCal.calculatePersianDate(calender);
			((TextView)findViewById(R.id.muslim_date_textview)).setText(getFormattedPersianDate(persianCal.getPersianShortDate()));
			
		}
		else
		{
			((TextView)findViewById(R.id.muslim_date_textview)).setText(getHijriDate());
		}

		showHideIftarTimings();
		
		highlightUpcomingPrayer(calender);

	}
	
	/**
	 * Hides the sehri and iftar rows, then shows them when the current date lies within the stored
	 * Ramadan start and end, both inclusive. A missing or unparsable date keeps them hidden. The
	 * window test uses the real current date, while the times shown come from whichever day is on
	 * screen.
	 */
	private void showHideIftarTimings()
	{
		sehritime.setVisibility(View.GONE);
		iftartime.setVisibility(View.GONE);
		sehritxt.setVisibility(View.GONE);
		iftartxt.setVisibility(View.GONE);
		
		iftararabicname.setVisibility(View.GONE);
		sehriarabicname.setVisibility(View.GONE);
		
		Date startDate = getDateFromString(islamicPortalSharedPrefrences.getRamdaanStartDate());
		Date endDate = getDateFromString(islamicPortalSharedPrefrences.getRamdaanEndDate());
		// Formatting and then reparsing drops the time of day. On the end date both sides are
		// therefore midnight, compareTo returns 0, and the day still counts.
		Date currentDate = getDateFromString(getCurrentDate());
				
		if(startDate!=null&&endDate!=null&&currentDate!=null&&currentDate.compareTo(startDate)>=0&&endDate.compareTo(currentDate)>=0)
		{
			// Entry 0 is shown as sehri and entry 3 as iftar, so the list needs at least four
			// times here.
			sehritime.setText(prayerTimeArrayList.get(0));
			iftartime.setText(prayerTimeArrayList.get(3));
			
			sehritime.setVisibility(View.VISIBLE);
			iftartime.setVisibility(View.VISIBLE);
			sehritxt.setVisibility(View.VISIBLE);
			iftartxt.setVisibility(View.VISIBLE);
			
			iftararabicname.setVisibility(View.VISIBLE);
			sehriarabicname.setVisibility(View.VISIBLE);
		}
	}
	
	private String getCurrentDate()
	{
		DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH);
		Date currentDate = new Date();
		return formatter.format(currentDate);
	}
	
	 /**
	  * Parses dd-MM-yyyy text; null, empty or unparsable input gives null. SimpleDateFormat is
	  * lenient by default, so out-of-range fields roll over instead of failing.
	  */
	 private Date getDateFromString(String dateString)
	 {
		 Date date = null;
		 if(dateString!=null&&!dateString.contentEquals(""))
		 {
			DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH);

			 try {
				date = formatter.parse(dateString);

			} catch (ParseException e) {
				e.printStackTrace();
			} 
		 }
		return date;
	 }

	/**
	 * Mirror of dateupsetter one day back, with the same choice of which half receives the times.
	 */
	public void datedownsetter() {

		String[] Montharray = new String[] { "January", "February", "March",
				"April", "May", "June", "July", "August", "September",
				"October", "November", "December" };
		String[] ss = new String[] { "Sunday", "Monday", "Tuesday",
				"Wednesday", "Thursday", "Friday", "Saturday" };

		String[] ss1 = new String[] { "Itwaar", "Peer", "Mangal", "Budh",
				"Jume-Raat", "Juma", "Hafta" };

		calender.add(Calendar.DAY_OF_MONTH, -1);
		int day = calender.get(Calendar.DAY_OF_MONTH);
		
		int month1 = calender.get(Calendar.MONTH);
		int year = calender.get(Calendar.YEAR);
		int dayOfWeek = calender.get(Calendar.DAY_OF_WEEK);

		String dateinfo = day + " " + Montharray[month1] + " " + year;
		datetext.setText(dateinfo);
	
		setPrayerTimes(year, month1, day,1);

		for (int j = 0; j < prayerTimeArrayList.size(); j++) {
			

			if (flag == 0) {
				imagenames[9 - j].setText(prayerTimeArrayList.get(j));
			} else {
				imagenames[4 - j].setText(prayerTimeArrayList.get(j));
			}

		}
		if(this.formatter.getActualMcc()!=null&&String.valueOf(formatter.getActualMcc()).equalsIgnoreCase(String.valueOf(AppConstants.COUNTRY_CODE)))
		{
			persianCal.calculatePersianDate(calender);
			((TextView)findViewById(R.id.muslim_date_textview)).setText(getFormattedPersianDate(persianCal.getPersianShortDate()));
			
		}
		else
		{
			((TextView)findViewById(R.id.muslim_date_textview)).setText(getHijriDate());
			
		}
		
		showHideIftarTimings();
		
		highlightUpcomingPrayer(calender);
	}

	/**
	 * Runs on ACTION_UP. A move of at least 5 px on both axes counts as a swipe: a downward one
	 * (onupY greater than ondownY) shows the next day, an upward one the previous day. The halves
	 * then exchange, through swapper when flag is 0 or reset when flag is 1. Smaller moves only
	 * restore the reset layout.
	 */
	public void swipper() {
		if (Math.abs(onupX - ondownX) >= 5 && Math.abs(onupY - ondownY) >= 5) {

			if (onupY - ondownY >= 0) {
				dateupsetter();
			} else {
				datedownsetter();
			}
			if (flag == 0)
				swapper();
			else
				reset();

		
		} else {
			reset();
		}

	}

	/**
	 * Sets flag to 1 and computes the same ten angles as reset, starting from 90 with every label
	 * visible. Angle k is applied to slot k+5 (or k-5), so slots 5-9 take the visible half at
	 * 120-240 and slots 0-4 move to the hidden half.
	 */
	public void swapper()  
	{
		flag = 1;
		
		
		angle = 90;
		
		int k = 0;
		float x = 0l;
		for (k = 0; k < 10; k++)
		{
			if (angle > 360)
				angle = (angle - 360);

				
			else if(k==0||k==5)
				angle =   angle + 30;
			
			if (k != 2 && k != 7) {
				views[k].findViewById(R.id.muslim).setVisibility(View.VISIBLE);
				views[k].findViewById(R.id.textView2).setVisibility(
						View.VISIBLE);
				
				views[k].findViewById(R.id.imageView2bell).setVisibility(
						View.VISIBLE);
				
				views[k].findViewById(R.id.arabicnametextViewsmall).setVisibility(
						View.VISIBLE);
				
			} else {
				views[k].findViewById(R.id.textView1large).setVisibility(
						View.VISIBLE);
				
				
				
				views[k].findViewById(R.id.textView2large).setVisibility(
						View.VISIBLE);
				
				
				views[k].findViewById(R.id.imageView2large).setVisibility(
						View.VISIBLE);

				views[k].findViewById(R.id.arabicnametextViewlarge).setVisibility(
						View.VISIBLE);
			}

			if (bigscreenflag == 1)
			{

				if (k == 2 || k == 7)
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)))-dpToPx(18);
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(15);
				
				}
				else if (k == 0 || k == 6)
				{
					
					
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(12);
				
				} 
				else
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)));
				
				}

			}
			else if (largescreenflag == 1)
			{
				
				if (k == 2 || k == 7)
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)))-dpToPx(18);
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(35);
				
				}
				else if (k == 0 || k == 6)
				{
					
					
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(25);
				
				} 
				else
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)));
				
				}

			}
			else
			{
				
				if (k == 2 || k == 7)
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)))-dpToPx(8);
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(8);
				
				}
				else if (k == 0 || k == 5)
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(8);
				
				} 
				else if (k == 4 || k == 9)
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))+dpToPx(8);
					
				} 
				
				
				
				else
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)));
					

				}

			}

			// positions are applied to the other half of the dial
			if (k < 5) 
			{
				MarginLayoutParams params11 = (MarginLayoutParams) views[k + 5]
						.getLayoutParams();
				params11.setMargins((int) x-dpToPx(10), (int) yarr-dpToPx(30), 0, 0);

			} 
			else 
			{
				MarginLayoutParams params11 = (MarginLayoutParams) views[k - 5]
						.getLayoutParams();
				params11.setMargins((int) x-dpToPx(10), (int) yarr-dpToPx(30), 0, 0);

			}

			angle = angle + 30;
		}

	}

	/**
	 * Sets flag to 0 and puts each slot k back at its own angle, starting from 90 as arranger
	 * does. It also makes visible again every label a rotation had hidden.
	 */
	public void reset() {

		flag = 0;
		
		
		angle = 90;
		int k = 0;
		float x = 0l;
		for (k = 0; k < 10; k++)
		{
			if (angle > 360)
				angle = (angle - 360);
		
			else if(k==0||k==5)
				angle =   angle + 30;
			if (k != 2 && k != 7)
			{
				
				
				views[k].findViewById(R.id.muslim).setVisibility(View.VISIBLE);
				views[k].findViewById(R.id.textView2).setVisibility(
						View.VISIBLE);
				
				views[k].findViewById(R.id.imageView2bell).setVisibility(
						View.VISIBLE);
				views[k].findViewById(R.id.arabicnametextViewsmall).setVisibility(
						View.VISIBLE);
			} else {
				views[k].findViewById(R.id.textView1large).setVisibility(
						View.VISIBLE);
				views[k].findViewById(R.id.textView2large).setVisibility(
						View.VISIBLE);
				
				views[k].findViewById(R.id.imageView2large).setVisibility(
						View.VISIBLE);
				views[k].findViewById(R.id.arabicnametextViewlarge).setVisibility(
						View.VISIBLE);
				
			}

			if (bigscreenflag == 1)
			{

				if (k == 2 || k == 7)
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)))-dpToPx(18);
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(15);
				
				}
				else if (k == 0 || k == 6)
				{
					
					
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(12);
				
				} 
				else
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)));
				
				}

			}
			else if (largescreenflag == 1)
			{
				
				if (k == 2 || k == 7)
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)))-dpToPx(18);
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(35);
				
				}
				else if (k == 0 || k == 6)
				{
					
					
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(25);
				
				} 
				else
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)));
				
				}

			}

			else
			{
				
				if (k == 2 || k == 7)
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)))-dpToPx(8);
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(8);
				
				}
				else if (k == 0 || k == 5)
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))-dpToPx(8);
				
				} 
				else if (k == 4 || k == 9)
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					
				
					
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)))+dpToPx(8);
					
				} 
				
				
				
				else
				{
					x = (float) (centre_x + radius
							* Math.cos(Math.toRadians(angle)));
					yarr = (float) (centre_y + radius
							* Math.sin(Math.toRadians(angle)));
					

				}

			}
			MarginLayoutParams params11 = (MarginLayoutParams) views[k]
					.getLayoutParams();
			params11.setMargins((int) x-dpToPx(10), (int) yarr-dpToPx(30), 0, 0);

			angle = angle + 30;
		}

	}
	/**
	 * Rounds dp times density to the nearest pixel by adding 0.5 before truncating. Example: at
	 * density 1.5, 15 dp becomes 22.5 + 0.5 = 23 px.
	 */
	public int dpToPx(int dp) 
	{
		int px =-1;
		if(this!=null)
		{
		    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		     px = (int) (dp * (displayMetrics.density) + 0.5);
		}
	    return px;
	}
	/**
	 * Besides setting up the loading dialog, creates handler and loads prayerTimeLocationBean.
	 * When no latitude is stored, it copies the row's coordinates into preferences and marks them
	 * as coming from the database, so the datasetter call that follows in onCreate computes times
	 * for that country. With no row and no latitude, setUpAllViews is skipped, and the drawer rows
	 * and toggles get no listeners until refreshViews runs.
	 */
	private void setProgressDialogView() {
		customProgressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
	
		customProgressDialog
				.setContentView(R.layout.custom_loading_progress_dialog_layout);

	
		customProgressDialog.setCanceledOnTouchOutside(false);
		customProgressDialog.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean isConsumed = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					// Back while the dialog is loading closes the whole screen, not just the
					// dialog.
					handler.removeCallbacks(runnable);
					finish();
					isConsumed = true;
					break;

				default:
					break;
				}

				return isConsumed;
			}
		});

		TextView text = (TextView) customProgressDialog
				.findViewById(R.id.loading_textView);
		text.setText(getResources().getString(R.string.wait));

	
		ImageView tweenImage = (ImageView) customProgressDialog
				.findViewById(R.id.loading_imageView);
		tweenImage.setBackgroundResource(R.anim.loader);
		frameAnimation = (AnimationDrawable) tweenImage.getBackground();

		handler = new Handler();
		handler.postDelayed(new Runnable() {

			public void run() {

				frameAnimation.start();
			}
		}, 200);


		databaseCommands = new DatabaseCommands(PrayerAlertScreenActivity.this);
		// Needs a non-empty ISO country code from formatter. Without one, the bean stays null and
		// the database fallbacks below and in setCityName are skipped.
		if(formatter.getCountryCodeISO()!=null && !formatter.getCountryCodeISO().equalsIgnoreCase(""))
			prayerTimeLocationBean = databaseCommands.getPrayerTime(formatter.getCountryCodeISO());
		
		// without a known location, fall back to the country's stored coordinates
		if(islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0"))
		{
		
			if(prayerTimeLocationBean!=null)
			{
				islamicPortalSharedPrefrences.setLastKnownLat(prayerTimeLocationBean.getLat());
				islamicPortalSharedPrefrences.setLastKnownLong(prayerTimeLocationBean.getLng());
				islamicPortalSharedPrefrences.setUsedDatabaseLocation(1);
				// Flag 1 makes the location label show the database capital instead of a looked-up
				// city.
				setUpAllViews(1);
			}
		}
		else{
			setUpAllViews(0);
		}
	}
	/**
	 * Attaches the drawer and footer click handlers and the two toggles, sets the toggle images
	 * from preferences, fills the location label and closes the loading dialog. It is reached from
	 * setProgressDialogView and refreshViews, and every call attaches the listeners again.
	 */
	public void setUpAllViews(int cityFromDbFlag)
	{
		findViewById(R.id.alert_timing_linear).setOnClickListener(this);
		findViewById(R.id.adhan_linear).setOnClickListener(this);
		findViewById(R.id.calci_method_linear).setOnClickListener(this);
		
		findViewById(R.id.whatsapp_footer_linear).setOnClickListener(this);
		findViewById(R.id.gmail_footer_linear).setOnClickListener(this);
		findViewById(R.id.twitter_footer_linear).setOnClickListener(this);
		findViewById(R.id.fb_footer_linear).setOnClickListener(this);
		findViewById(R.id.sms_footer_linear).setOnClickListener(this);
		
		findViewById(R.id.silent_setting_toggle).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips both mute flags together. InitialMuteAlarm keeps the user's choice, so
				// enableSilentAlertButton can restore it after the alarm toggle has disabled
				// muting.
				if(islamicPortalSharedPrefrences.getMuteAlarm())
				{
					findViewById(R.id.silent_setting_toggle).setBackground(getResources().getDrawable(R.drawable.off));
					islamicPortalSharedPrefrences.setMuteAlarm(false);
					islamicPortalSharedPrefrences.setInitialMuteAlarm(false);
				}
				else
				{
					findViewById(R.id.silent_setting_toggle).setBackground(getResources().getDrawable(R.drawable.on));
					islamicPortalSharedPrefrences.setMuteAlarm(true);
					islamicPortalSharedPrefrences.setInitialMuteAlarm(true);
				}
			}
		});
		
		findViewById(R.id.alam_setting_toggle).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Turns all five alarms on only when every one reads deactivate. Any other mix,
				// including a single active prayer, takes the else branch and turns all five off.
				if(islamicPortalSharedPrefrences.getDhuhrAlarmService().contentEquals(getResources().getString(R.string.deactivate))&&islamicPortalSharedPrefrences.getAsrAlarmService().contentEquals(getResources().getString(R.string.deactivate))&&islamicPortalSharedPrefrences.getMaghribAlarmService().contentEquals(getResources().getString(R.string.deactivate))&&islamicPortalSharedPrefrences.getFazrAlarmService().contentEquals(getResources().getString(R.string.deactivate))&&islamicPortalSharedPrefrences.getIshaAlarmService().contentEquals(getResources().getString(R.string.deactivate)))
				{
					findViewById(R.id.alam_setting_toggle).setBackground(getResources().getDrawable(R.drawable.on));
					// Enabling alarms restores the mute state remembered in InitialMuteAlarm.
					enableSilentAlertButton();
					FlurryAgent.logEvent(getResources().getString(R.string.f_prayer_alert_on));
					islamicPortalSharedPrefrences.setDhuhrAlarmService(getResources().getString(R.string.activate));
					islamicPortalSharedPrefrences.setAsrAlarmService(getResources().getString(R.string.activate));
					islamicPortalSharedPrefrences.setMaghribAlarmService(getResources().getString(R.string.activate));
					islamicPortalSharedPrefrences.setFazrAlarmService(getResources().getString(R.string.activate));
					islamicPortalSharedPrefrences.setIshaAlarmService(getResources().getString(R.string.activate));
					ImageView[] imagechange = new ImageView[10]; 
					for(int i=0;i<10;i++)
					{
						if(i!=2&&i!=7)
						{
							imagechange[i] = (ImageView)views[i].findViewById(R.id.imageView2bell);
							imagechange[i].setImageResource(R.drawable.alarm_on);
						}
						else
						{
							imagechange[i] = (ImageView)views[i].findViewById(R.id.imageView2large);
							imagechange[i].setImageResource(R.drawable.bell_large);
						}
					}
					lay.requestLayout();
				}
				else
				{
					FlurryAgent.logEvent(getResources().getString(R.string.f_prayer_alert_off));
					islamicPortalSharedPrefrences.setDhuhrAlarmService(getResources().getString(R.string.deactivate));
					islamicPortalSharedPrefrences.setAsrAlarmService(getResources().getString(R.string.deactivate));
					islamicPortalSharedPrefrences.setMaghribAlarmService(getResources().getString(R.string.deactivate));
					islamicPortalSharedPrefrences.setFazrAlarmService(getResources().getString(R.string.deactivate));
					islamicPortalSharedPrefrences.setIshaAlarmService(getResources().getString(R.string.deactivate));
					findViewById(R.id.alam_setting_toggle).setBackground(getResources().getDrawable(R.drawable.off));
					disableSilentAlertButton();
					FlurryAgent.logEvent(getResources().getString(R.string.f_prayer_alert_silent_on));
					ImageView[] imagechange = new ImageView[10]; 
					for(int i=0;i<10;i++)
					{
						if(i!=2&&i!=7)
						{
							imagechange[i] = (ImageView)views[i].findViewById(R.id.imageView2bell);
							imagechange[i].setImageResource(R.drawable.alarm_off);
						}
						else
						{
							imagechange[i] = (ImageView)views[i].findViewById(R.id.imageView2large);
							imagechange[i].setImageResource(R.drawable.bell_large_cross);
						}
					}
					lay.requestLayout();
				}
			}
		});
		setAlarmToggleButton();
		setSilentAlarmToggleButton();
		activityCreated = true;

		setCityName(cityFromDbFlag);
		// Runs after setCityName, except on the database path, whose capital stays. Elsewhere the
		// label is the SIM country name until a later setCity call changes it.
		if (cityFromDbFlag != 1)
			setCountryName();
		if (customProgressDialog != null)
			if (customProgressDialog.isShowing()){
				try{
					customProgressDialog.dismiss();
				}catch(Exception e){}
			}
		ArrayList<String> alertTimingArrayList = new ArrayList<String>();
		for (int i = 0; i <= 60; i++) {
			if (i == 0)
				alertTimingArrayList.add(i + " minute");
			else
				alertTimingArrayList.add("-" + i + " minute");
		}
	}
	/**
	 * Clears the active mute but leaves InitialMuteAlarm untouched, so turning the alarms back on
	 * restores the earlier silent setting.
	 */
	private void disableSilentAlertButton() {
		findViewById(R.id.silent_setting_toggle).setBackground(getResources().getDrawable(R.drawable.off));
		findViewById(R.id.silent_setting_toggle).setEnabled(false);
		islamicPortalSharedPrefrences.setMuteAlarm(false);
		
	}

	private void enableSilentAlertButton() {
		findViewById(R.id.silent_setting_toggle).setEnabled(true);
		if(islamicPortalSharedPrefrences.getInitialMuteAlarm())
		{
			findViewById(R.id.silent_setting_toggle).setBackground(getResources().getDrawable(R.drawable.on));
			islamicPortalSharedPrefrences.setMuteAlarm(true);
		}
		else
		{
			findViewById(R.id.silent_setting_toggle).setBackground(getResources().getDrawable(R.drawable.off));
			islamicPortalSharedPrefrences.setMuteAlarm(false);
		}
		
	}

	private void setSilentAlarmToggleButton() {
		
	}
	
	/**
	 * Builds the share text with the app's web address appended and hands it, together with an
	 * icon address and the app link, to TwitterAppService.
	 */
	public void tweet() 
	{
		String message = getResources().getString(R.string.twitter_social_prayer_alert_content);
		       message=    message+ "\n http://www.appsite.example/";
		String imagePath = "http://assets.example/icon/app_icon.png";
		String appURL = "http://www.appsite.example/";

		TwitterAppService twitterAppService = TwitterAppService.getInstance(this);
		ShareBean shareBean = new ShareBean(imagePath, message, appURL);
		twitterAppService.setTweetData(this, shareBean);
	}

	/**
	 * Shows the loading dialog unless it is already up. Any exception is printed and then ignored.
	 */
	public void showProgressDialog()
	{

		try {
			if (customProgressDialog != null) {
				if (!customProgressDialog.isShowing()) {
					Log.e("progress dilog showed", " ");
					customProgressDialog.show();
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	public void closeProgressDialog() {
		if (customProgressDialog != null)
			if (customProgressDialog.isShowing()){
				try{
					customProgressDialog.dismiss();
				}catch(Exception e){}
				
			
		}
	}

	/**
	 * Sets each pair's bell image from its prayer's alarm preference: Isha 0 and 5, Maghrib 1 and
	 * 6, Asr 2 and 7 (large bells), Dhuhr 3 and 8, Fajr 4 and 9. Any value other than activate
	 * shows the off bell.
	 */
	public void alarmimagechecker()
	{
		ImageView[] imagechange = new ImageView[10]; 
		if(islamicPortalSharedPrefrences.getAsrAlarmService().equalsIgnoreCase(getResources().getString(R.string.activate)))
		{
			imagechange[2] = ((ImageView)views[2].findViewById(R.id.imageView2large));
			imagechange[7] = ((ImageView)views[7].findViewById(R.id.imageView2large));
		
			imagechange[2].setImageResource(R.drawable.bell_large);
			imagechange[7].setImageResource(R.drawable.bell_large);
			
		}
		else
		{
			imagechange[2] = ((ImageView)views[2].findViewById(R.id.imageView2large));
			imagechange[7] = ((ImageView)views[7].findViewById(R.id.imageView2large));
			
			imagechange[2].setImageResource(R.drawable.bell_large_cross);
			imagechange[7].setImageResource(R.drawable.bell_large_cross);
		}
		
		if(islamicPortalSharedPrefrences.getFazrAlarmService().equalsIgnoreCase(getResources().getString(R.string.activate)))
		{
			imagechange[4] = ((ImageView)views[4].findViewById(R.id.imageView2bell));
			
			imagechange[9] = ((ImageView)views[9].findViewById(R.id.imageView2bell));
			
			imagechange[4].setImageResource(R.drawable.alarm_on);
			imagechange[9].setImageResource(R.drawable.alarm_on);
			
		}
		else
		{
			imagechange[4] = ((ImageView)views[4].findViewById(R.id.imageView2bell));
			
			imagechange[9] = ((ImageView)views[9].findViewById(R.id.imageView2bell));
			
			imagechange[4].setImageResource(R.drawable.alarm_off);
			imagechange[9].setImageResource(R.drawable.alarm_off);
		}
		
		if(islamicPortalSharedPrefrences.getIshaAlarmService().equalsIgnoreCase(getResources().getString(R.string.activate)))
		{
			imagechange[0] = ((ImageView)views[0].findViewById(R.id.imageView2bell));
			imagechange[5] = ((ImageView)views[5].findViewById(R.id.imageView2bell));
			
			imagechange[0].setImageResource(R.drawable.alarm_on);
			imagechange[5].setImageResource(R.drawable.alarm_on);
		}
		else
		{
			imagechange[0] = ((ImageView)views[0].findViewById(R.id.imageView2bell));
			imagechange[5] = ((ImageView)views[5].findViewById(R.id.imageView2bell));
			imagechange[0].setImageResource(R.drawable.alarm_off);
			imagechange[5].setImageResource(R.drawable.alarm_off);
		}
		
		if(islamicPortalSharedPrefrences.getMaghribAlarmService().equalsIgnoreCase(getResources().getString(R.string.activate)))
		{
			 imagechange[1] = ((ImageView)views[1].findViewById(R.id.imageView2bell));
			
			 imagechange[6] = ((ImageView)views[6].findViewById(R.id.imageView2bell));
			 imagechange[1].setImageResource(R.drawable.alarm_on);
			 imagechange[6].setImageResource(R.drawable.alarm_on);
		}
		else
		{

			 imagechange[1] = ((ImageView)views[1].findViewById(R.id.imageView2bell));
			
			 imagechange[6] = ((ImageView)views[6].findViewById(R.id.imageView2bell));
			 imagechange[1].setImageResource(R.drawable.alarm_off);
			 imagechange[6].setImageResource(R.drawable.alarm_off);
		}
		
		if(islamicPortalSharedPrefrences.getDhuhrAlarmService().equalsIgnoreCase(getResources().getString(R.string.activate)))
		{
			imagechange[3] = ((ImageView)views[3].findViewById(R.id.imageView2bell));
		
			imagechange[8] = ((ImageView)views[8].findViewById(R.id.imageView2bell));
			imagechange[3].setImageResource(R.drawable.alarm_on);
			imagechange[8].setImageResource(R.drawable.alarm_on);
		}
		else
		{
			imagechange[3] = ((ImageView)views[3].findViewById(R.id.imageView2bell));
			
			imagechange[8] = ((ImageView)views[8].findViewById(R.id.imageView2bell));
			imagechange[3].setImageResource(R.drawable.alarm_off);
			imagechange[8].setImageResource(R.drawable.alarm_off);
		}
		lay.requestLayout();
	}

	/**
	 * The mail, tweet and fb_footer_linear buttons check connectivity first and show a toast when
	 * offline; the sms and whatsapp_footer_linear buttons do not check. The three settings rows
	 * open their screen and finish this one. The header icon opens or closes the drawer and swaps
	 * its own image.
	 */
	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.gmail_footer_linear:
			if(new NetworkStatus(PrayerAlertScreenActivity.this).isInternetOn())
			{
				Sharing gmail_sharing = new Sharing(
						PrayerAlertScreenActivity.this);
				gmail_sharing.doMail("Ibadat", getResources().getString(
						R.string.social_prayer_alert_content), "");
				FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_mail));
			}
			else
			{
				Toast.makeText(PrayerAlertScreenActivity.this, getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.twitter_footer_linear:
			if(new NetworkStatus(PrayerAlertScreenActivity.this).isInternetOn())
			{
			tweet();
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_twitter));
			}
			else
			{
				Toast.makeText(PrayerAlertScreenActivity.this, getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.sms_footer_linear:
			
			Sharing sharing = new Sharing(
					PrayerAlertScreenActivity.this);
			sharing.sendMessage("prayer_alert");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_menu_sms));
			break;
		case R.id.whatsapp_footer_linear:
			Sharing shareWhatsapp = new Sharing(
					PrayerAlertScreenActivity.this);
			shareWhatsapp.shareOnWhatsapp("prayer_alert");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_whatsapp));
			break;
		case R.id.fb_footer_linear:
			if(new NetworkStatus(PrayerAlertScreenActivity.this).isInternetOn())
			{
				Sharing fbsharing = new Sharing(
						PrayerAlertScreenActivity.this);
				fbsharing.postOnFbWall("prayer_alert");
				FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_fb));
			}
			else
			{
				Toast.makeText(PrayerAlertScreenActivity.this, getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.alert_timing_linear:
			
			Intent alertTimingIntent = new Intent(this,AlertTimingActivity.class);
			alertTimingIntent.putExtra("prayer_name","all");
			// Passes the 61 offset labels built by getAlertTimingArrayList.
			alertTimingIntent.putExtra("alertTimingArrayList",getAlertTimingArrayList());
			startActivity(alertTimingIntent);
			overridePendingTransition(R.anim.activity_slide_right,R.anim.activity_slide_left);
			finish();
			
			break;
		case R.id.calci_method_linear:
			
			Intent calciintent = new Intent(this,CalcimethodActivity.class);
			calciintent.putStringArrayListExtra("calciMethodArrayList", calciMethodArrayList);
			startActivity(calciintent);
			overridePendingTransition(R.anim.activity_slide_right,	R.anim.activity_slide_left);
			finish();
			break;
		
		case R.id.adhan_linear:
			Intent intent = new Intent(PrayerAlertScreenActivity.this,AdhanActivity.class);
			intent.putExtra("prayer_name", "all");
			startActivity(intent);
			overridePendingTransition(R.anim.activity_slide_right,R.anim.activity_slide_left);
			finish();
			break;
		case R.id.prayersetting_headericon:
			MultiDirectionSlidingDrawer directionSlidingDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer_prayer);
			if(directionSlidingDrawer.isOpened())
			{
				prayerSettingHeader.setBackground(getResources().getDrawable(R.drawable.setting_icon));
				directionSlidingDrawer.animateClose();
			}
			else
			{
				prayerSettingHeader.setBackground(getResources().getDrawable(R.drawable.setting_sel));
				directionSlidingDrawer.animateOpen();
			}
			break;
		default:
			break;
		}

	}
	
	

	/**
	 * Sets both toggles from preferences. If any prayer is active, the alarm toggle shows on and
	 * the silent toggle mirrors InitialMuteAlarm. If all five read deactivate, both show off and
	 * the silent toggle is disabled. Values that are neither leave the toggles as they were.
	 */
	private void setAlarmToggleButton() {
		if(!islamicPortalSharedPrefrences.getAsrAlarmService().equalsIgnoreCase(getResources().getString(R.string.activate))&&!islamicPortalSharedPrefrences.getFazrAlarmService().equalsIgnoreCase(getResources().getString(R.string.activate))&&!islamicPortalSharedPrefrences.getIshaAlarmService().equalsIgnoreCase(getResources().getString(R.string.activate))&&!islamicPortalSharedPrefrences.getMaghribAlarmService().equalsIgnoreCase(getResources().getString(R.string.activate))&&!islamicPortalSharedPrefrences.getDhuhrAlarmService().equalsIgnoreCase(getResources().getString(R.string.activate)))
		{
			if(islamicPortalSharedPrefrences.getAsrAlarmService().equalsIgnoreCase(getResources().getString(R.string.deactivate))&&islamicPortalSharedPrefrences.getFazrAlarmService().equalsIgnoreCase(getResources().getString(R.string.deactivate))&&islamicPortalSharedPrefrences.getIshaAlarmService().equalsIgnoreCase(getResources().getString(R.string.deactivate))&&islamicPortalSharedPrefrences.getMaghribAlarmService().equalsIgnoreCase(getResources().getString(R.string.deactivate))&&islamicPortalSharedPrefrences.getDhuhrAlarmService().equalsIgnoreCase(getResources().getString(R.string.deactivate)))
			 {
				findViewById(R.id.alam_setting_toggle).setBackground(getResources().getDrawable(R.drawable.off));
				findViewById(R.id.silent_setting_toggle). setBackground(getResources().getDrawable(R.drawable.off));
				findViewById(R.id.silent_setting_toggle).setEnabled(false);
			 }
		}
		else
    	{
    		findViewById(R.id.alam_setting_toggle).setBackground(getResources().getDrawable(R.drawable.on));
    		if(islamicPortalSharedPrefrences.getInitialMuteAlarm())
    			findViewById(R.id.silent_setting_toggle). setBackground(getResources().getDrawable(R.drawable.on));
    		else
    			findViewById(R.id.silent_setting_toggle). setBackground(getResources().getDrawable(R.drawable.off));
    	}
		
	}
	
	/**
	 * Converts the day on screen to the Islamic calendar with Joda-Time. It builds midnight UTC of
	 * calender's date in the ISO chronology (month made 1-based), switches the chronology and
	 * splits the yyyy-MM-dd part of toString. Example: a month part of 09 and a day part of 01
	 * give "01 Ramadan" followed by the year.
	 */
	private String getHijriDate() {

		 Chronology ISLAMIC_UTC = IslamicChronology.getInstanceUTC();  
		 Chronology ISO_UTC = ISOChronology.getInstanceUTC();
		 IslamicChronology.getInstance();

		 int year = calender.get(Calendar.YEAR);
		 int month = calender.get(Calendar.MONTH);
		 int day = calender.get(Calendar.DAY_OF_MONTH);
		 int hour = 0;
		 int minute = 0;
		 int second = 0;
		 int millis = 0;
		 // ISO date time with Islamic chronology
		 DateTime dt = new DateTime(year,month+1,day, hour, minute, second, millis, ISO_UTC);
		 // translate the datetime to Islamic date
		 dt = dt.withChronology(ISLAMIC_UTC);
		 Log.w("hijri ="+dt,"day= "+day);
		 String[] date = dt.toString().split("T")[0].split("-");
		 return ""+date[2]+" "+MONTHS[Integer.parseInt(date[1])]+" "+date[0];
		}
	
	/**
	 * Entry 0 is blank so that a 1-based Islamic month number indexes the array directly.
	 */
	final public String[] MONTHS = { "", "Muharram", "Safar", "Rabi-Al-Awwal", "Rabi-Al-Thani", "Jumada-Al-Awwal", "Jumada-Al-Thani", "Rajab", "Shaban", "Ramadan", "Shawwal", "Zul-Qa'dah", "Zul-Hijjah" };
	String weekDay = " ";
	boolean activityCreated = false;
	
	/**
	 * Maps month numbers 1-12 to names; any other number gives an empty string. Non-numeric text
	 * makes parseInt throw.
	 */
	private String getPersianMonthName(String month)
	{
		String s = "";
		switch (Integer.parseInt(month)) {
		case 1:
			 s = "Hamal";
			break;
		case 2:
			 s = "Sawr";
			break;
		case 3:
			 s = "Jawza";
			break;
		case 4:
			 s = "Saratan";
			break;
		case 5:
			 s = "Asad";
			break;
		case 6:
			 s = "Sunbula";
			break;
		case 7:
			 s= "Mizan";
			break;
		case 8:
			 s= "Aqrab";
			break;
		case 9:
			 s= "Qaws";
			break;
		case 10:
			 s= "Jaddi";
			break;
		case 11:
			 s = "Dalwa";
			break;
		case 12:
			 s = "Hout";
			break;

		default:
			break;
		}
		return s;
		
	}

	/**
	 * Splits on slashes and takes the last field as the day, field 1 as the month and field 0 as
	 * the year. Example: a short date with month 7 and day 15 becomes "15 Mizan" followed by the
	 * year.
	 */
	private String getFormattedPersianDate(String date)
	{
		String[] dateArray = date.split("/");
		String formattedDate = dateArray[dateArray.length-1]+" "+getPersianMonthName(dateArray[1])+" "+dateArray[0];
		return formattedDate;
	}
	
	
	/**
	 * Returns 61 labels: "0 minute", then "-1 minute" through "-60 minute".
	 */
	public ArrayList<String> getAlertTimingArrayList()
	{	
		ArrayList<String> alertTimingArrayList = new ArrayList<String>();
		for (int i = 0; i <=60; i++) 
		{
			if (i == 0)
				alertTimingArrayList.add(i + " minute");
			else
				alertTimingArrayList.add("-" + i + " minute");
		}
		return alertTimingArrayList;
	}

	/**
	 * Drives the dial. ACTION_DOWN records where the drag began, ACTION_MOVE rotates the ten
	 * views, and ACTION_UP commits the rotation to actualValue and lets swipper treat the gesture
	 * as a day change. Returning true keeps the rest of each gesture coming to this listener.
	 */
	@Override
	public boolean onTouch(View arg0, final MotionEvent event) {

		switch (event.getAction() & MotionEvent.ACTION_MASK) 
		{
	
		case MotionEvent.ACTION_DOWN: 
			System.out.println("down");
			float x_ = event.getX(0);
			float y_ = event.getY(0);

		
			// atan2 receives dx first, so 0 degrees points straight down from the pivot and angles
			// grow toward its right.
			old_r = (float) Math.toDegrees(Math.atan2(x_ - check_x, y_
					- check_y));
			afterangle = 0;

			ondownX = (int) x_;
			ondownY = (int) y_;
			
		
			 // Re-applies the current half's layout before the drag starts, unless view 0 was last
			 // placed at 120 or 330 degrees.
			 if (positions[0] == 120 || positions[0] == 330) {

			}

			else

			if(flag==0)
			  reset();
			else
				swapper();

			break;

		case MotionEvent.ACTION_UP:
			System.out.println("up");
			onupX = (int) event.getX(0);
			onupY = (int) event.getY(0);
			
			
			
			
			
			// Folds the drag into the stored rotation. Example: actualValue 350 plus a 20 degree
			// drag gives 370, which is reduced to 10.
			actualValue = actualValue + (int) afterangle;
                 Log.e("actual angle"+actualValue, "after"+afterangle);
			if (actualValue >= 360)
				actualValue = actualValue - 360;
			else if (actualValue <= -360)
				actualValue = actualValue + 360;
			// swipper may change the day and flip flag, so the layout re-applied next follows the
			// new half.
			swipper();

			 if (positions[0]==120 || positions[0] == 330) {
				

			}

			else

			 {
				
				if(flag==0)
					  reset();
					else
						swapper();

			
			}

			lay.requestLayout();

			break;
			
		case MotionEvent.ACTION_MOVE:

			System.out.println("move");
			n_x = event.getX(0);
			n_y = event.getY(0);
			// Moves within 5 px of the down point on either axis are ignored, so small jitters do
			// not rotate the dial.
			if (Math.abs(n_x - ondownX) >= 5
					&& Math.abs(n_y - ondownY) >= 5)
			{
				// rotate the dial by the angle dragged since the touch went down
				float r_angle = (float) Math.toDegrees(Math
						.atan2(n_x - check_x, n_y - check_y));
				
				
				afterangle = r_angle - old_r;
				// The start angle is the stored rotation minus the drag, wrapped to a non-negative
				// value.
				angle = (int) actualValue - (int) afterangle;
				if(angle<0)
					angle=angle+360;

				
				
			
				int j = 0;
				// Same spacing as reset: 30 degrees per view plus 30 more before views 0 and 5.
				// Example: actualValue 0 and a -10 degree drag give angle 10, so view 0 sits at
				// 40, view 1 at 70 and view 2 at 100.
				for (j = 0; j < 10; j++)
				{
					if (angle > 360)
						angle = (angle - 360);

					

					if (j == 5 || j==0)
						angle = angle + 30;
					
					
					if (angle < 0)
						angle = (angle + 360);

					// Views lying from 80 to just under 110 degrees (near straight down) or from
					// just over 250 to 280 degrees (near straight up) hide their labels and bell
					// while they pass the gaps.
					if ((angle < 110 && angle >= 80)
							|| (angle > 250 && angle <= 280 && angle>0))
					{

						if (j != 2 && j != 7)
						{
							views[j].findViewById(R.id.muslim).setVisibility(
									View.GONE);
							views[j].findViewById(R.id.textView2).setVisibility(
									View.GONE);
							
							views[j].findViewById(R.id.imageView2bell).setVisibility(
									View.GONE);
							views[j].findViewById(R.id.arabicnametextViewsmall).setVisibility(
									View.GONE);
							
					
						} else {
							views[j].findViewById(R.id.textView1large)
									.setVisibility(View.GONE);
							views[j].findViewById(R.id.textView2large)
									.setVisibility(View.GONE);
							
							views[j].findViewById(R.id.imageView2large).setVisibility(View.GONE);
							views[j].findViewById(R.id.arabicnametextViewlarge).setVisibility(View.GONE);
						}
					} 
					
					
					else if(angle < 0 && angle > -110 && angle <= -80)
					{
						if (j != 2 && j != 7)
						{
							views[j].findViewById(R.id.muslim).setVisibility(
									View.GONE);
							views[j].findViewById(R.id.textView2).setVisibility(
									View.GONE);
							
							views[j].findViewById(R.id.imageView2bell).setVisibility(
									View.GONE);
							views[j].findViewById(R.id.arabicnametextViewsmall).setVisibility(
									View.GONE);
							
						} else {
							views[j].findViewById(R.id.textView1large)
									.setVisibility(View.GONE);
							views[j].findViewById(R.id.textView2large)
									.setVisibility(View.GONE);
							
							views[j].findViewById(R.id.imageView2large).setVisibility(View.GONE);
							views[j].findViewById(R.id.arabicnametextViewlarge).setVisibility(View.GONE);
						}
						
					}
					else {
						if (j != 2 && j != 7) {

							views[j].findViewById(R.id.muslim).setVisibility(
									View.VISIBLE);
							views[j].findViewById(R.id.textView2).setVisibility(
									View.VISIBLE);
							
							views[j].findViewById(R.id.imageView2bell).setVisibility(
									View.VISIBLE);
							views[j].findViewById(R.id.arabicnametextViewsmall).setVisibility(
									View.VISIBLE);
							
							
							
						} else {
							views[j].findViewById(R.id.textView1large)
									.setVisibility(View.VISIBLE);
							
							
							
							
							views[j].findViewById(R.id.textView2large)
									.setVisibility(View.VISIBLE);
							views[j].findViewById(R.id.imageView2large).setVisibility(View.VISIBLE);
							views[j].findViewById(R.id.arabicnametextViewlarge).setVisibility(View.VISIBLE);
						}
					}
					
					float x = 0l;

					if (bigscreenflag == 1)
					{
					
						if (j == 2 || j == 7)
						{
							x = (float) (centre_x + radius
									* Math.cos(Math.toRadians(angle)))-dpToPx(18);
							yarr = (float) (centre_y + radius
									* Math.sin(Math.toRadians(angle)))-dpToPx(15);
						
						}
						else if (j == 0 || j == 6)
						{
							
							
							x = (float) (centre_x + radius
									* Math.cos(Math.toRadians(angle)));
							yarr = (float) (centre_y + radius
									* Math.sin(Math.toRadians(angle)))-dpToPx(12);
						
						} 
						else
						{
							x = (float) (centre_x + radius
									* Math.cos(Math.toRadians(angle)));
							yarr = (float) (centre_y + radius
									* Math.sin(Math.toRadians(angle)));
						
						}

					}
					else if (largescreenflag == 1)
					{
						
						if (j == 2 || j == 7)
						{
							x = (float) (centre_x + radius
									* Math.cos(Math.toRadians(angle)))-dpToPx(18);
							yarr = (float) (centre_y + radius
									* Math.sin(Math.toRadians(angle)))-dpToPx(35);
						
						}
						else if (j == 0 || j == 6)
						{
							
							
							x = (float) (centre_x + radius
									* Math.cos(Math.toRadians(angle)));
							yarr = (float) (centre_y + radius
									* Math.sin(Math.toRadians(angle)))-dpToPx(25);
						
						} 
						else
						{
							x = (float) (centre_x + radius
									* Math.cos(Math.toRadians(angle)));
							yarr = (float) (centre_y + radius
									* Math.sin(Math.toRadians(angle)));
						
						}

					}
					else
					{
						
						if (j == 2 || j == 7)
						{
							x = (float) (centre_x + radius
									* Math.cos(Math.toRadians(angle)))-dpToPx(8);
							yarr = (float) (centre_y + radius
									* Math.sin(Math.toRadians(angle)))-dpToPx(8);
						
						} 
						else if (j == 0 || j == 5)
						{
							x = (float) (centre_x + radius
									* Math.cos(Math.toRadians(angle)));
							yarr = (float) (centre_y + radius
									* Math.sin(Math.toRadians(angle)))-dpToPx(8);
						
						} 
						else if (j == 4 || j == 9)
						{
							x = (float) (centre_x + radius
									* Math.cos(Math.toRadians(angle)));
							yarr = (float) (centre_y + radius
									* Math.sin(Math.toRadians(angle)))+dpToPx(8);
							
						} 
						
						
						
						else
						{
							x = (float) (centre_x + radius
									* Math.cos(Math.toRadians(angle)));
							yarr = (float) (centre_y + radius
									* Math.sin(Math.toRadians(angle)));
							

						}

					}

					MarginLayoutParams params11 = (MarginLayoutParams) views[j]
							.getLayoutParams();
					params11.setMargins((int) x-dpToPx(10), (int) yarr-dpToPx(30), 0, 0);
					
					// Unlike the other placement methods, setLayoutParams requests a new layout
					// for each view as it moves.
					views[j].setLayoutParams(params11);
					// Records the placed angle; ACTION_DOWN and ACTION_UP test this value for view
					// 0.
					positions[j] = angle;

					angle = angle + 30;

				}
			}

			break;
		}
		return true;

	}
	
	
}
