/*
 * Runs the app's home screen. On create it shows any pushed message, reads the Google account,
 * starts push registration and checks the local database: it either unpacks the bundled database
 * and voice archives and copies them in the background, or calls the version service when online.
 * It then builds the help pager and the menu grid, and may show the rate and juristic-method
 * popups. Grid taps go through a subscription check, which uses the feature list and validity date
 * in shared preferences, before a feature screen opens. The version service reply updates
 * subscription, translator and recorder data in the database, and closing the progress dialog
 * re-arms the next prayer alarm.
 */
package com.apps.ibadat.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.adapters.HelpScreenViewPagerAdapter;
import com.apps.ibadat.adapters.HomeActivityMenuViewCustomAdapter;
import com.apps.ibadat.asynctask.CopyDatabaseAsyncTask;
import com.apps.ibadat.asynctask.VersionAsyncTask;
import com.apps.ibadat.asynctask.sendDeviceTokenAsyncTask;
import com.apps.ibadat.bean.PrayerTimeLocationBean;
import com.apps.ibadat.bean.RegistrationBean;
import com.apps.ibadat.bean.RequestBean;
import com.apps.ibadat.bean.ShareBean;
import com.apps.ibadat.bean.TnCBean;
import com.apps.ibadat.bean.ValidityBean;
import com.apps.ibadat.bean.VersionBean;
import com.apps.ibadat.constants.AppConstants;
import com.apps.ibadat.constants.AppFeaturesConstants;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.database.MySQLiteHelper;
import com.apps.ibadat.helper.SetAlarm;
import com.apps.ibadat.networkconnection.NetworkStatus;
import com.apps.ibadat.socialnetworking.Sharing;
import com.apps.ibadat.socialnetworking.TwitterAppService;
import com.apps.ibadat.utils.Decompress;
import com.apps.ibadat.utils.Formatter;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends Activity  implements OnClickListener, OnItemClickListener
{
	
	/**
	 * Singleton helper taken in setUpAllViews, where createDatabase is called on it before the
	 * grid and pager are built.
	 */
	private MySQLiteHelper mySQLiteHelper;
	private ViewPager viewPager;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private HomeActivityMenuViewCustomAdapter homeActivityMenuViewCustomAdapter;
	private GridView menuItemsGridView;
	private HelpScreenViewPagerAdapter helpScreenViewPagerAdapter;

	private DatabaseCommands databaseCommands;
	private Formatter formatter;
	private String deviceId;
	/**
	 * Name of the first account of type "com.google" that getGoogleaccount finds; being static it
	 * outlives this activity instance, and it keeps its old value when no such account exists.
	 */
	protected static String mAccount;
	/**
	 * Registration data passed in the "tnc_bean" extra; callVersionWebservice writes it to
	 * validity_table only when it is non-null and that table exists.
	 */
	private RegistrationBean tnCBean;
	/**
	 * Polls for a push registration ID. onResume replaces it with a fresh timer, and
	 * callForGCMRegistration and onPause cancel it, so a stopped timer is never reused.
	 */
	private Timer getDeviceTokenTimer = new Timer();
	/**
	 * Built only by setProgressDialogView and null before that; showProgressDialog and
	 * callVersionWebservice check for null, but closeProgressDialog does not, so it needs
	 * setProgressDialogView to have run first.
	 */
	private Dialog customProgressDialog;
	private Dialog calculationDialog;
	/**
	 * Loader frames taken from the progress dialog's image; they start 60 ms after
	 * setProgressDialogView, together with showing the dialog.
	 */
	private AnimationDrawable frameAnimation;
	
	
	/**
	 * Facebook callback manager shared by every instance; onActivityResult forwards results to it,
	 * so it must exist before any result comes back.
	 */
	private static CallbackManager callbackManager;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity_layout);
		
		// A message handed over by a push notification opens in a dialog on top of the home layout
		// set just above.
		String push_message=getIntent().getStringExtra("push_message");
		if(push_message!=null){
			setUpPushDialog(push_message);
		}
		
		viewPager = (ViewPager) findViewById(R.id.myfivepanelpager2);
		formatter=new Formatter(HomeActivity.this);
		// When the device has no Google account, this opens the sync settings screen for result
		// code 1 and onCreate carries on without waiting.
		getGoogleaccount();
		callForGCMRegistration();
		FlurryAgent.logEvent(HomeActivity.this.getResources().getString(R.string.f_homescrren));
		// Read before callVersionWebservice can run, because checkDataBase below may call it right
		// away.
		tnCBean=(RegistrationBean)this.getIntent().getSerializableExtra("tnc_bean");	
		
		// Preferences and databaseCommands must exist before checkDataBase, setUpAllViews and the
		// popup checks, all of which read them.
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
				HomeActivity.this);
		loadFonts();
		databaseCommands = new DatabaseCommands(this);
		
		checkDataBase();
		
		
		// setUpAllViews creates the menu adapter that initVariables attaches to the grid, so these
		// two calls must stay in this order.
		setUpAllViews();
		initVariables();
			
		
		checkWhetherNeedToShowRateDialog();
		// The juristic-method popup keeps coming back on each create until one of its two buttons
		// stores PopupShown as true.
		if(!islamicPortalSharedPrefrences.getPopupShown())
			showPrayerCalculationMethodPopup();
		getKeyHash();
		// Creates the callback manager here, replacing any one that getCallbackManager made
		// earlier.
		facebookSDKInitialize();		
	}
	
	protected void facebookSDKInitialize(){
		FacebookSdk.sdkInitialize(this);
		callbackManager = CallbackManager.Factory.create();
	}
	
	/**
	 * Creates the manager on first use if no activity has set one, so callers never receive null.
	 */
	public static CallbackManager getCallbackManager(){
		if(callbackManager==null)
		    callbackManager = CallbackManager.Factory.create();
		return callbackManager;
	}
	
	/**
	 * Takes a SHA digest of each signing certificate of this package, Base64-encodes it and logs
	 * it under "Keyhash:"; lookup or algorithm failures are ignored and nothing is logged.
	 */
	private void getKeyHash(){
		PackageInfo info;
		try {
		    info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
		    for (Signature signature : info.signatures) {
		        MessageDigest md;
		        md = MessageDigest.getInstance("SHA");
		        md.update(signature.toByteArray());
		        String keyhash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
		         Log.d("Keyhash:", keyhash);
		    }
		} catch (NameNotFoundException e1) {
			
		} catch (NoSuchAlgorithmException e) {
			
		}
	}
	
	/**
	 * The dialog cannot be dismissed by back or an outside tap, so the user must pick a method.
	 * The Shafi'i button stores Asr method 0 and the Hanafi button stores 1, and both mark the
	 * popup as shown.
	 */
	private void showPrayerCalculationMethodPopup(){
		calculationDialog = new Dialog(this);
		calculationDialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
		calculationDialog.setContentView(R.layout.sub_sialog);
		TextView text=(TextView)calculationDialog.findViewById(R.id.text); 
		text.setText(HomeActivity.this.getResources().getString(R.string.choose_your_juristic_method));
		calculationDialog.setCancelable(false);
		calculationDialog.setCanceledOnTouchOutside(false);
		
		Button dialogButton = (Button) calculationDialog.findViewById(R.id.ButtonOK);
		dialogButton.setText(HomeActivity.this.getResources().getString(R.string.shafii));
		dialogButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				calculationDialog.dismiss();
				
				islamicPortalSharedPrefrences.setAsrMethod(0);
				islamicPortalSharedPrefrences.setPopupShown(true);
				
				
			}
		});
		Button dialogButton1 = (Button) calculationDialog.findViewById(R.id.ButtonCancel);
		dialogButton1.setText(HomeActivity.this.getResources().getString(R.string.hanafi));
		dialogButton1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				calculationDialog.dismiss();
				islamicPortalSharedPrefrences.setAsrMethod(1);
				islamicPortalSharedPrefrences.setPopupShown(true);
				
				
			}
		});
		if (calculationDialog != null && !calculationDialog.isShowing())
			calculationDialog.show();
	}
	

	/**
	 * Shows the rate prompt only when the stored screen counter is a positive multiple of 5 and
	 * the app is not yet rated. For example, 5 and 10 show it, while 0 and 7 do not; the counter
	 * is not changed here.
	 */
	private void checkWhetherNeedToShowRateDialog() {
		if (islamicPortalSharedPrefrences.getScreenCounter() % 5 == 0 && islamicPortalSharedPrefrences.getScreenCounter() > 0 && !islamicPortalSharedPrefrences.getIsRated()) {
			setUpRateUsScreen();
		}
	}

	/**
	 * The like button stores the rated flag before it opens the store listing, so the flag stays
	 * set even if starting the market activity throws and the dialog remains open. Skip only
	 * dismisses, so the prompt returns at the next multiple of 5.
	 */
	public void setUpRateUsScreen() {
		final Dialog helpDialog = new Dialog(HomeActivity.this);
		try {

			helpDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			helpDialog.setContentView(R.layout.rate_us_layout);
			helpDialog.setCanceledOnTouchOutside(false);
			helpDialog.findViewById(R.id.like_linear).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							try {
								islamicPortalSharedPrefrences.setIsRated(true);
								String REVIEW_URL_GOOGLE = "market://details?id=com.apps.ibadat";
								Intent browserIntent = new Intent(
										Intent.ACTION_VIEW, Uri
												.parse(REVIEW_URL_GOOGLE));
								browserIntent
										.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(browserIntent);
								helpDialog.dismiss();
							} catch (Exception e) {
							}

						}
					});

			helpDialog.findViewById(R.id.skip_linear).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							helpDialog.dismiss();

						}
					});
		} catch (Exception e) {
		}

		try {
			helpDialog.show();
		} catch (Exception e) {
		}
	}	
	
	
	 /**
	  * First settles the automatic calculation method whenever the user has not picked a custom
	  * one (-1). It then arms one alarm for the next prayer still to come and stores its time, so
	  * later calls do nothing until that time has passed.
	  */
	 public void setAlarm(){
		 int alarmSetFlag=0;
		 DatabaseCommands databaseCommands=new DatabaseCommands(HomeActivity.this);
		 PrayerTimeLocationBean prayerTimeLocationBean=null;
		 if(formatter.getCountryCodeISO()!=null && !formatter.getCountryCodeISO().equalsIgnoreCase(""))
		 prayerTimeLocationBean=databaseCommands.getPrayerTime(formatter.getCountryCodeISO());
		 
		 // The method comes from the prayer_time row for the device's ISO country code, parsed as
		 // an integer. Without a country code or a matching row, the method falls back to 1.
		 if(prayerTimeLocationBean!=null && islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()==-1){
			int calciMethod= Integer.parseInt(prayerTimeLocationBean.getP_cal_method());
				islamicPortalSharedPrefrences.setAutoPrayerCalciMethod(calciMethod);
			}
		else if(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()==-1){
			int calciMethod=1;
			islamicPortalSharedPrefrences.setAutoPrayerCalciMethod(calciMethod);
		}
		
		// Runs only when no alarm time is stored or the stored one is already past, and only when
		// a location other than "0.0" latitude is known.
		if ((islamicPortalSharedPrefrences.getLastSetAlarmDate() == 0 ||
				islamicPortalSharedPrefrences.getLastSetAlarmDate() < Calendar.getInstance().getTimeInMillis())
				&& !islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0")) {
			ArrayList<String> prayerArrayList = null;
			// A custom method (anything but -1) takes priority over the automatic one for today's
			// times.
			if(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()!=-1){
			prayerArrayList= formatter.getPrayerTimeArraylist(Calendar.getInstance().get(Calendar.YEAR),(Calendar.getInstance().get(Calendar.MONTH) + 1),Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
					Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 0,islamicPortalSharedPrefrences.getCustomPrayerCalciMethod());
			}else{			
				prayerArrayList= formatter.getPrayerTimeArraylist(Calendar.getInstance().get(Calendar.YEAR),(Calendar.getInstance().get(Calendar.MONTH) + 1),Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
						Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 0,islamicPortalSharedPrefrences.getAutoPrayerCalciMethod());
			}


			// Times are converted to epoch millis in list order, so index i in both lists refers
			// to the same prayer, and i is passed to SetAlarm as that prayer's slot.
			ArrayList<Long> arrayListInLong = formatter.convertTimeInInteger(prayerArrayList, 0);
			// Arms only the first time still in the future. For example, with five times and the
			// clock between the second and third, index 2 is armed and its millis are stored.
			for(int i = 0;i<arrayListInLong.size();i++){
				if(Calendar.getInstance().getTimeInMillis()<arrayListInLong.get(i)){
					new SetAlarm(HomeActivity.this).setAlarm(arrayListInLong.get(i), prayerArrayList.get(i), i);
					new IslamicPortalSharedPrefrences(HomeActivity.this).setLastSetAlarmDate(arrayListInLong.get(i));
					alarmSetFlag=1;
					// The database alarm table receives today's list only when a time is armed
					// from it; otherwise it receives tomorrow's list below.
					databaseCommands.update_alarm_time(prayerArrayList);
					break;
				}
			}
			// All of today's times have passed, so tomorrow's list is computed and its first entry
			// is armed. The stored date is that first prayer's time.
			if(alarmSetFlag==0){
				// Calendar.add rolls over month and year ends, so on the last day of December
				// tomorrow's times are computed for the first of January of the next year.
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				ArrayList<String> tomm_prayerArrayList = null;
				if(islamicPortalSharedPrefrences.getCustomPrayerCalciMethod()!=-1){
				tomm_prayerArrayList = formatter.getPrayerTimeArraylist(calendar.get(Calendar.YEAR),(calendar.get(Calendar.MONTH) + 1),calendar.get(Calendar.DAY_OF_MONTH),
						Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 0,islamicPortalSharedPrefrences.getCustomPrayerCalciMethod());
				}else{
					tomm_prayerArrayList = formatter.getPrayerTimeArraylist(calendar.get(Calendar.YEAR),(calendar.get(Calendar.MONTH) + 1),calendar.get(Calendar.DAY_OF_MONTH),
							Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLat()),Double.parseDouble(islamicPortalSharedPrefrences.getLastKnownLong()), 0,islamicPortalSharedPrefrences.getAutoPrayerCalciMethod());
				}
				databaseCommands.update_alarm_time(tomm_prayerArrayList);
				new IslamicPortalSharedPrefrences(HomeActivity.this).setLastSetAlarmDate(formatter.convertTimeInInteger(tomm_prayerArrayList.get(0), 1));
				String time=tomm_prayerArrayList.get(0);
				new SetAlarm(HomeActivity.this).setAlarm(formatter.convertTimeInInteger(time, 1), time, 0);			
			}
		}
	 }	 	
		
	
	/**
	 * Outside taps do not close this dialog. OK sets the visited markers of the prayer alert,
	 * tasbih, Quran help and surah-select screens to -1 before dismissing, while back closes it
	 * and leaves them unchanged.
	 */
	public void setUpHelpDialog() {
		FlurryAgent.logEvent(HomeActivity.this.getResources().getString(R.string.f_home_help));
		final Dialog helpDialog = new Dialog(HomeActivity.this,R.style.ThemeDialogCustom);
		try {

			helpDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			helpDialog.setContentView(R.layout.internet_not_available_dialog);
			helpDialog.setCanceledOnTouchOutside(false);
			((TextView)helpDialog.findViewById(R.id.comment_header_textview)).setText(HomeActivity.this.getResources().getString(R.string.home_help_dialog_content));
			helpDialog.findViewById(R.id.ok_button).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							try {
								islamicPortalSharedPrefrences.setPrayerAlertScreenVisited(-1);
								islamicPortalSharedPrefrences.setTasbihScreenVisited(-1);
								islamicPortalSharedPrefrences.setQuranHelpScreenVisited(-1);
								islamicPortalSharedPrefrences.setSelectSurahScreenVisited(-1);
								helpDialog.dismiss();
							} catch (Exception e) {
							}

						}
					});
		} catch (Exception e) {
		}

		try {
			helpDialog.show();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Reuses the no-internet dialog layout and puts the pushed text in its header. Any failure
	 * while building or showing the dialog is printed, and onCreate continues.
	 */
	public void setUpPushDialog(String message) {
		try{
			final Dialog pushNotificationDialog = new Dialog(HomeActivity.this);
			pushNotificationDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			pushNotificationDialog.setContentView(R.layout.internet_not_available_dialog);
			pushNotificationDialog.setCanceledOnTouchOutside(false);
			
			((TextView)pushNotificationDialog.findViewById(R.id.comment_header_textview)).setText(message);
			
			 pushNotificationDialog.findViewById(R.id.ok_button).setOnClickListener(
					 new OnClickListener() {

						@Override
						public void onClick(View v) {
							try{
								pushNotificationDialog.dismiss();
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					});
				  
			 if(pushNotificationDialog!=null)
				 pushNotificationDialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Shows the caller's message with subscribe and skip buttons; both only dismiss the dialog.
	 */
	public void setUpSubscribeDialog(String message) {
		try{
			final Dialog subscribeDialog = new Dialog(HomeActivity.this);
			subscribeDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			subscribeDialog.setContentView(R.layout.subscribe_layout);
			subscribeDialog.setCanceledOnTouchOutside(false);
			
			((TextView)subscribeDialog.findViewById(R.id.share_header_textview2)).setText(message);
			
			 subscribeDialog.findViewById(R.id.subscribe_linear).setOnClickListener(
					 new OnClickListener() {


						@Override
						public void onClick(View v) {
							try{
								subscribeDialog.dismiss();
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					});				  
			 
			 	subscribeDialog.findViewById(R.id.skip_linear).setOnClickListener(
			 			new OnClickListener() {
		     	
		     	@Override
		     	public void onClick(View v) {
		     		try{
		     			subscribeDialog.dismiss();
		     		}catch(Exception e){
		     			e.printStackTrace();
		     		}
		     	}
		     });
			
			if(subscribeDialog!=null)
				subscribeDialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

	/**
	 * Returns true at the first Google account and stores its name in mAccount. Otherwise it opens
	 * sync settings with request code 1 and returns false, and that result later reaches
	 * onActivityResult.
	 */
	public boolean getGoogleaccount(){
		boolean flag=true;
		AccountManager am = (AccountManager) getSystemService(ACCOUNT_SERVICE);
		Account[] list = am.getAccounts();
		for(Account acc :list) {
			if(acc.type.equalsIgnoreCase("com.google")) {
				mAccount=acc.name;
				return flag;
			}
		}
		startActivityForResult(new Intent(Settings.ACTION_SYNC_SETTINGS), 1);
		flag=false;
		return flag;
	}
	
	/**
	 * Copies this app's Ip.db from its databases folder to a file of the same name at the external
	 * storage root. It does this only when that storage is writable and the database exists, and
	 * any error is dropped.
	 */
	public void exportDatabse() {
 		
		try {
		    File sd = Environment.getExternalStorageDirectory();
		    File data = Environment.getDataDirectory();
 
		    if (sd.canWrite()) {
		        String currentDBPath = "//data//" + getPackageName()
		                + "//databases//Ip.db";
		        String backupDBPath = "Ip.db";
		        File currentDB = new File(data, currentDBPath);
		        File backupDB = new File(sd, backupDBPath);
 
		        if (currentDB.exists()) {
		            FileChannel src = new FileInputStream(currentDB).getChannel();
		            FileChannel dst = new FileOutputStream(backupDB).getChannel();
		            dst.transferFrom(src, 0, src.size());
		            src.close();
		            dst.close();
		        }
		    }
		} catch (Exception e) {
 
		    e.getMessage();
 
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this);

		// The version service runs again only when a hit date is stored and at least one whole day
		// has passed since it. tbl_thumb is created first because the reply inserts thumbnail rows
		// into it.
		if (islamicPortalSharedPrefrences != null && islamicPortalSharedPrefrences.getVersionHitDate()!=-1 
				&& getDifferenceBetweenTwoDates(islamicPortalSharedPrefrences.getVersionHitDate())>=1) {
			if (!databaseCommands.isTableExists("tbl_thumb", true))
				databaseCommands.create_thumb_table();
			callVersionWebservice();
		} 

	// While no registration ID is known, registration is retried every 2000 ms on the timer's
	// background thread. callForGCMRegistration() cancels the timer once an ID appears, and
	// onPause cancels it while the screen is away.
	if(AppConstants.REG_ID.equalsIgnoreCase("")){
		try{
		// A cancelled java.util.Timer cannot schedule again, so each resume polls on a new one.
		getDeviceTokenTimer = new Timer();
		getDeviceTokenTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
						callForGCMRegistration();
			}
		}, 0, 2000);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		}

	}
	
	
	/**
	 * Counts whole days from date1 to now, truncating toward zero. For example, 23 hours gives 0
	 * and 36 hours gives 1, and a date1 in the future gives 0 or a negative number.
	 */
	public int getDifferenceBetweenTwoDates(long date1)
    {

        // The divisor, 86,400,000 ms per day, fits in an int, so the constant product does not
        // overflow before the long difference is divided.
        int diffInDays = (int) ((Calendar.getInstance().getTimeInMillis() - date1) / (1000 * 60 * 60 * 24));
        return diffInDays;
    }
	
	
	/**
	 * Copies the cached registration ID into AppConstants.REG_ID. An empty ID triggers a
	 * registration request. Otherwise the ID is sent to the server and polling stops.
	 */
	private void callForGCMRegistration(){
		// Also runs on the timer's background thread during polling, so everything after this
		// point works off the main thread as well.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		String regId = GCMRegistrar.getRegistrationId(this);
		// The shared REG_ID is what onResume checks to decide whether to start polling at all.
		AppConstants.REG_ID = regId;
		if(AppConstants.REG_ID.equals("")) {
			// register only starts the request; the ID is stored when it arrives, and a later poll
			// reads it through getRegistrationId.
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			// The ID is sent before the timer is cancelled. Because the timer stops after the
			// first call that finds an ID, polling sends it at most once.
			callDeviceTokenWebservice(AppConstants.REG_ID);
			getDeviceTokenTimer.cancel();
			try{
				runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								
							}
						});
			}catch(Exception e){}
		}
	}

	/**
	 * Sends the formatter's device ID together with the registration key through
	 * sendDeviceTokenAsyncTask, with the loader flag set and this activity attached.
	 */
	private void callDeviceTokenWebservice(String key) {
		RequestBean requestBean = new RequestBean();
		Map<String, String> map = new HashMap<String, String>();

		map.put("device_id", formatter.getUDID());
		map.put("key", key);

		requestBean.setLoader(true);
		requestBean.setActivity(this);
		requestBean.setMap(map);

		new sendDeviceTokenAsyncTask(this, requestBean).execute("");
	}	
	
	/**
	 * A null bean is skipped, so nothing is written to the validity table.
	 */
	private void InsertValidityInfoToDb(RegistrationBean tnCBean) {

		if (tnCBean != null) {
			databaseCommands.update_validityTable(tnCBean);
        }

    }	
	
	@Override
	protected void onStart(){
		super.onStart();
		// Each Flurry session and tracker start here is paired with the matching end in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		  

		EasyTracker.getInstance(this).activityStart(this);
	}
	

	
	
	
	@Override
	protected void onStop(){
		super.onStop();
		FlurryAgent.onEndSession(HomeActivity.this);
		EasyTracker.getInstance(this).activityStop(this);
	}	
			
		/**
		 * Prefers the telephony device ID and falls back to the Secure ANDROID_ID when it is null.
		 * The result is cached in deviceId and sent as device_id in the version request.
		 */
		public String getUDID(){
			 TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			    if (mTelephony.getDeviceId() != null ){
			    	deviceId = mTelephony.getDeviceId() ;
			    } else {
			    	deviceId = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			    }
			    return deviceId;
		 }
		
		/**
		 * Walks the tree depth first and sets the enabled state on every descendant, but not on
		 * viewGroup itself. For example, a layout holding a row of two buttons changes the row and
		 * both buttons.
		 */
		public static void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
		      int childCount = viewGroup.getChildCount();
		      for (int i = 0; i < childCount; i++) {
		          View view = viewGroup.getChildAt(i);
		          view.setEnabled(enabled);
		          if (view instanceof ViewGroup) {
		              enableDisableViewGroup((ViewGroup) view, enabled);
		          }
		      }
		  }
		
		
		/**
		 * Back finishes the home screen at once and consumes the event; every other key goes to
		 * the default handling.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean returnResult;
		      if (keyCode == KeyEvent.KEYCODE_BACK) {
		    	  finish();
				returnResult = true;
			} else {
				returnResult = super.onKeyDown(keyCode, event);
			}
			return returnResult;
		      
		      
		  }
		
		   public Dialog returnProgressDialog() {
				return customProgressDialog;
		}
		
		

		/**
		 * datainserted makes sure the validity data is written at most once per call, either
		 * before the request or in the retry at the end.
		 */
		private void callVersionWebservice() {
			boolean datainserted = false;
			if (tnCBean != null && databaseCommands.isTableExists("validity_table",
							true)) {
				datainserted = true;
				InsertValidityInfoToDb(tnCBean);
			}

			if (new NetworkStatus(this).isInternetOn()) {
				// The hit date is stamped before the request is sent, so onResume waits a full day
				// before the next call even if this request fails.
				islamicPortalSharedPrefrences.setVersionHitDate(Calendar.getInstance().getTimeInMillis());
				VersionBean versionBean = databaseCommands.select_version();
				RequestBean requestBean = new RequestBean();
				Map<String, String> map = new HashMap<String, String>();
				// Without a stored version row, both voice_version and translation_version are
				// sent as "1".
				if(versionBean!=null)
				map.put("voice_version", versionBean.getVoiceVersion());
				else
				map.put("voice_version","1");
				
				// Device details are sent until a successful reply with translator or recorder
				// data sets HasDeviceInfoSent. After that the three keys are still sent but with
				// empty values. device_info looks like "android:9" followed by a space and the
				// device name.
				if(islamicPortalSharedPrefrences.getHasDeviceInfoSent()?false:true){
					map.put("device_info", "android:"+Build.VERSION.RELEASE+" "+formatter.getDeviceName());
					map.put("device_type", "Android");	
					map.put("device_language", formatter.getDeviceLanguage());
				}
				else{
					map.put("device_info", "");
					map.put("device_type", "");
					map.put("device_language", "");
				}
				
				map.put("device_id", getUDID());
				map.put("operator_id",islamicPortalSharedPrefrences.getOperatorId());
				if(versionBean!=null)
				map.put("translation_version", versionBean.getTranslateVersion());
				else
				map.put("translation_version", "1");
				map.put("device_country", formatter.getCountry());
				map.put("dua_version", islamicPortalSharedPrefrences.getDuaVersion());
				requestBean.setLoader(true);
				requestBean.setActivity(this);
				requestBean.setMap(map);

				new VersionAsyncTask(this, requestBean).execute("");
			} else { 
				// When offline, no request is made, and any loader that is showing is closed so it
				// does not hang.
				if (customProgressDialog != null
						&& customProgressDialog.isShowing())
					try {
						customProgressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
			}

			if (!datainserted && tnCBean != null
					&& databaseCommands.isTableExists("validity_table", true)) {
				InsertValidityInfoToDb(tnCBean);
			}
		}
		
		private void loadFonts() {
			
			
		}
		
		/**
		 * The dialog has no title and a transparent background, and outside taps do not close it.
		 * Back finishes the whole home activity, not only the dialog.
		 */
		public void setProgressDialogView() {
					customProgressDialog = new Dialog(this);
					customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					customProgressDialog.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
					customProgressDialog
							.setContentView(R.layout.custom_loading_progress_dialog_layout);
					customProgressDialog.setCanceledOnTouchOutside(false);
					
					customProgressDialog.setOnKeyListener(new OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,
								KeyEvent event) {
							boolean returnResult;
					      if (keyCode == KeyEvent.KEYCODE_BACK) {
					    	  
					    	  HomeActivity.this.finish();
					    	  returnResult = true;
					    	  
							} else {
								returnResult = false;
							}
							return returnResult;
					}
					});
					
					
					((TextView) customProgressDialog.findViewById(R.id.loading_textView))
							.setText(HomeActivity.this.getResources().getString(R.string.loading));
					
					 
					((ImageView) customProgressDialog.findViewById(R.id.loading_imageView))
					    .setImageResource(R.anim.loader);
					
					 frameAnimation =(AnimationDrawable)
					    ((ImageView) customProgressDialog.findViewById(R.id.loading_imageView)).getDrawable();
					 
					 // The Handler is bound to the calling thread's looper, so this method must be
					 // called from a thread that has one. The animation start and the show both
					 // happen 60 ms later.
					 Handler handler = new Handler();
						
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {

								 frameAnimation.start();
								try {
									customProgressDialog.show();
								} catch (Exception e) {
								}
							
							}
						}, 60);
				}
		
				/**
				 * After closing a visible loader, it re-arms the prayer alarm when a latitude is
				 * known. It then calls the version service again whenever the device is online,
				 * even if no loader was showing.
				 */
				public void closeProgressDialog() {
					if(customProgressDialog.isShowing()){
						try{
							customProgressDialog.dismiss();

							  if(!islamicPortalSharedPrefrences.getLastKnownLat().equalsIgnoreCase("0.0"))
								  setAlarm();
						
						
						}catch(Exception e){}
					
					}
					
					if (new NetworkStatus(this).isInternetOn()) {
						if (!databaseCommands.isTableExists("tbl_thumb", true))
							databaseCommands.create_thumb_table();
						callVersionWebservice();
					}
				}		
		/**
		 * Handles the case where the database is missing. It records whether files go to the SD
		 * card or internal memory and builds the database folder and the voice folder for the
		 * selected voice. It then unpacks Ip.zip and alsudais.zip and starts CopyDatabaseAsyncTask
		 * 200 ms later.
		 */
		private void checkDataBase() {
			if (!databaseCommands.checkDataBase()) {

				Log.e("database not exists", " ");
			String dbzipFilename="Ip.zip";
			String soundzipFilename="alsudais.zip";
			
			
				if(formatter.getSdCardMounted())
				islamicPortalSharedPrefrences.setDatabaseSavedLoc("sdcard");
				else
				islamicPortalSharedPrefrences.setDatabaseSavedLoc("internal_mem");
				
 			String dbunzipLocation=formatter.getRootDirectoryToSaveFile()+"/IslamicPortal/";
			String soundunzipLocation=formatter.getRootDirectoryToSaveFile()+"/IslamicPortal/sound/voice/"+formatter.convertSelectedVoiceIntoFileName()+"/";
			
			
			File soundFolder = new File(soundunzipLocation);
			// The dp and .nomedia entries are created only when the voice folder is new; mkdirs
			// makes each .nomedia entry a directory.
			if (!soundFolder.exists()) {

				soundFolder.mkdirs();
				File dpNoMedia=new File(dbunzipLocation+"dp/"+".nomedia");
				if (!dpNoMedia.exists()) {
					dpNoMedia.mkdirs();
				}
								
				File soundNoMedia=new File(soundunzipLocation+".nomedia");
				if (!soundNoMedia.exists()) {
					soundNoMedia.mkdirs();
				}
			}
		
			
			Decompress dbDecompress = new Decompress(dbzipFilename, dbunzipLocation, HomeActivity.this, 0);
			dbDecompress.unzip();			
			
			Decompress soundDecompress = new Decompress(soundzipFilename, soundunzipLocation, HomeActivity.this, 0);
			soundDecompress.unzip();
			
			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

					new CopyDatabaseAsyncTask(HomeActivity.this)
							.execute(" ");
				}

			}, 200);
			
 			
			   
		} else {
			Log.e("database  exists", " ");
			// With an existing database, the version service runs only when online, and tbl_thumb
			// is created first as in onResume.
			if (new NetworkStatus(this).isInternetOn()) {
				if (!databaseCommands.isTableExists("tbl_thumb", true))
					databaseCommands.create_thumb_table();
				callVersionWebservice();
			}
			
		}			
		
			
			
		}
		
		@Override
		protected void onPause(){
			super.onPause();
			AppEventsLogger.deactivateApp(this);
			// Stops polling while the screen is away; onResume starts a new timer if no ID is
			// known yet.
			getDeviceTokenTimer.cancel();
						
		}

		private void setUpAllViews() {
			mySQLiteHelper=MySQLiteHelper.getInstance(HomeActivity.this);
			try {
    			// A failure to create the database is only printed, and the views are still built.
    			mySQLiteHelper.createDatabase();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}

			homeActivityMenuViewCustomAdapter = new HomeActivityMenuViewCustomAdapter(HomeActivity.this,1);

			
			
			helpScreenViewPagerAdapter = new HelpScreenViewPagerAdapter(HomeActivity.this);
			viewPager.setAdapter(helpScreenViewPagerAdapter);
			// The pager has only two indicator dots. Page 0 highlights the first dot, and any
			// other page highlights the second.
			viewPager.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageSelected(int pageNumber) {

					if (pageNumber == 0) {
						((ImageView) HomeActivity.this
								.findViewById(R.id.dot1_imageview))
								.setImageResource(R.drawable.green_circle_shape);
						((ImageView) HomeActivity.this
								.findViewById(R.id.dot2_imageview))
								.setImageResource(R.drawable.white_circle_shape);
					} else {
						((ImageView) HomeActivity.this
								.findViewById(R.id.dot2_imageview))
								.setImageResource(R.drawable.green_circle_shape);
						((ImageView) HomeActivity.this
								.findViewById(R.id.dot1_imageview))
								.setImageResource(R.drawable.white_circle_shape);

					}

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}

			});
			
			// Shows the operator line saved by the last successful version reply, before the next
			// reply arrives.
			if(islamicPortalSharedPrefrences.getOperatorMessage()!=null)
			((TextView)findViewById(R.id.operator_textview)).setText(islamicPortalSharedPrefrences.getOperatorMessage());
		}

		private void initVariables() {
			// Replaces the preferences instance made in onCreate; the menu adapter used on the
			// next line must already exist from setUpAllViews.
			islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(HomeActivity.this);
			menuItemsGridView=(GridView)findViewById(R.id.menu_gridview);
			menuItemsGridView.setAdapter(homeActivityMenuViewCustomAdapter);
			menuItemsGridView.setOnItemClickListener(this);
			menuItemsGridView.setVerticalScrollBarEnabled(false);

			
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		    super.onActivityResult(requestCode, resultCode, data);
		    // The Facebook manager receives every activity result, including the sync settings
		    // request (1) and the wallpaper screen (301).
		    callbackManager.onActivityResult(requestCode, resultCode, data);
		}
		
		/**
		 * Measures days from today's midnight to the stored validity date as a float. The app
		 * counts as valid only when that gap is more than one day. For example, 2.0 days is valid,
		 * 1.0 is expired and a negative gap is expired.
		 */
		public boolean checkAppValidity(){
			boolean is_expired;
			Calendar cal = Calendar.getInstance();
	        cal.set(Calendar.HOUR_OF_DAY, 0);
	        cal.set(Calendar.MINUTE, 0);
	        cal.set(Calendar.SECOND, 0);
	        cal.set(Calendar.MILLISECOND, 0);
			float diff = (formatter.convertStringToDate(islamicPortalSharedPrefrences.getAppValidity()).getTime()-cal.getTimeInMillis())/(24 * 60 * 60 * 1000f);
			Log.e("diff="+(diff), " ");
			if(diff<=1){
				is_expired=true;
			}else{
				is_expired=false;
			}
			return !is_expired;
		}
		
		public void manageClick(AppFeaturesConstants featureName){
			// The preference holds comma-separated integers such as "0,2,5". Each entry must parse
			// as an integer, or parseInt throws.
			String features[]= islamicPortalSharedPrefrences.getAppFeatures().split(",");
			boolean isFound=false;
			for (int i = 0; i < features.length; i++) {
	            if (Integer.parseInt(features[i])==featureName.getValue()) {
	                isFound=true;
	                // A listed feature with no stored validity date does nothing at all: no screen
	                // opens and no dialog shows.
	                if(islamicPortalSharedPrefrences.getAppValidity()!=null && !islamicPortalSharedPrefrences.getAppValidity().contentEquals("")){
	            		 if(checkAppValidity()){	            			 
	            			 openRequestedAppFeatureScreen(featureName);
	            		 }else{
	            			 setUpSubscribeDialog("You dont have validity to use the service. Subscribe to avail the services.");	
		         			Toast.makeText(this, "Validity Expired !!", Toast.LENGTH_LONG).show();
	            		 }
	            	 }
	                break;
	            } 	                      
	        }
			// A feature value missing from the list opens straight away, with a toast.
			if(!isFound){
				Toast.makeText(this, "Allowing Directly", Toast.LENGTH_LONG).show();
				openRequestedAppFeatureScreen(featureName);
			}
		}
		
		/**
		 * Cases 0 to 4 open their screens only while that feature's demo flag is unset; otherwise
		 * they show the subscribe dialog. Cases 5 and 6 always open. Case 0 also needs the
		 * surah_list table and does nothing without it.
		 */
		public void openRequestedAppFeatureScreen(AppFeaturesConstants featureName){
			switch (featureName.getValue()) {
			case 0:

				if (databaseCommands.isTableExists("surah_list", true)) {
					if(!islamicPortalSharedPrefrences.getIsQuranDemoDone()){
					Intent intent = new Intent(HomeActivity.this,
							ReadingQuranActivity.class);
					startActivity(intent);
					}else{
						setUpSubscribeDialog("You have utilized yout trial. Kindly subscribe to avail the services.");
					}
				}

				break;
			
			case 1:
				if(!islamicPortalSharedPrefrences.getIsPrayerAlertDemoDone()){
				Intent intent = new Intent(HomeActivity.this,
						PrayerAlertScreenActivity.class);
				intent.putExtra("from_where","home" );
				startActivity(intent);
				}else{
					setUpSubscribeDialog("You have utilized yout trial. Kindly subscribe to avail the services.");
				}
				break;
			case 2:
				if(!islamicPortalSharedPrefrences.getIsQiblaDemoDone()){
				Intent intent1 = new Intent(HomeActivity.this,
						PrayerCompassActivity.class);
				startActivity(intent1);
				}else{
					setUpSubscribeDialog("You have utilized yout trial. Kindly subscribe to avail the services.");
				}
				break;
			case 3:
				if(!islamicPortalSharedPrefrences.getIsMeccaDemoDone()){
				Intent intent2 = new Intent(HomeActivity.this,
						MeccaLiveAudioActivity.class);
				startActivity(intent2);
				}else{
					setUpSubscribeDialog("You have utilized yout trial. Kindly subscribe to avail the services.");
				}
				break;
			case 4:
				if(!islamicPortalSharedPrefrences.getIsTasbihDemoDone()){
				Intent intent3 = new Intent(HomeActivity.this,
						TasbihActivity.class);
				startActivity(intent3);
				}else{
					setUpSubscribeDialog("You have utilized yout trial. Kindly subscribe to avail the services.");
				}
				break;
			case 5:
				Intent intent4 = new Intent(HomeActivity.this,
						WallpaperActivity.class);
				startActivityForResult(intent4, 301);
				break;
			case 6:
				Intent intent5 = new Intent(HomeActivity.this,
						DuaActivity.class);
				startActivity(intent5);
				break;
			default:
				break;
			}
		}
		
		/**
		 * String.split returns at least one element even for an empty string, so the length check
		 * passes whenever getAppFeatures returns a string. The result then depends on
		 * getUseAppSetting.
		 */
		public boolean checkIfSubscriptionModelEnabled() {
			boolean booltemp = false;
			if (islamicPortalSharedPrefrences.getUseAppSetting()) {
				String features[] = islamicPortalSharedPrefrences.getAppFeatures().split(",");

				if (features != null && features.length > 0)
					booltemp = true;
			}

			return booltemp;
		}		

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The grid positions mean different screens in the two modes. With subscriptions,
			// positions 0 to 5 are Quran, wallpapers, prayer alert, tasbih, qibla and Mecca.
			// Without them, they are Quran, wallpapers, prayer alert, dua, compass and mosque
			// locator.
			if(checkIfSubscriptionModelEnabled()){
			switch (position) {
			case 0:
				manageClick(AppFeaturesConstants.QURAN);
				break;
			case 1:
				manageClick(AppFeaturesConstants.WALLPAPERS);
				break;
			case 2:
				manageClick(AppFeaturesConstants.PRAYER_ALERT);
				break;
			case 3:
				manageClick(AppFeaturesConstants.TASBIH);
				break;
			case 4:
				manageClick(AppFeaturesConstants.QIBLA);
				break;
			case 5:
				manageClick(AppFeaturesConstants.MECCA);
				break;
			
			default:
				break;
			}
			}else{
			if (position == 0) {
				// Without the subscription model, Quran needs the surah_list table and the compass
				// needs the prayer_time table; otherwise the tap is ignored.
				if (databaseCommands.isTableExists("surah_list", true)) {
						Intent intent = new Intent(HomeActivity.this,ReadingQuranActivity.class);
						startActivity(intent);
				}

			} else if (position == 1) {
				Intent intent = new Intent(HomeActivity.this,WallpaperActivity.class);
				startActivityForResult(intent, 301);
				
			} else if (position == 2) {
				Intent intent = new Intent(HomeActivity.this,PrayerAlertScreenActivity.class);
				intent.putExtra("from_where","home" );
				startActivity(intent);
			} else if (position == 3) {			
				Intent intent = new Intent(HomeActivity.this,DuaActivity.class);
				startActivity(intent);
				
			} else if (position == 4) {
				if(databaseCommands.isTableExists("prayer_time", true)){
					Intent intent = new Intent(HomeActivity.this,PrayerCompassActivity.class);
					startActivity(intent);
				}
				

			} else if (position == 5) {
				Intent intent = new Intent(HomeActivity.this,MosqueLocatorActivity.class);
				startActivity(intent);
			}
		}
		}

		
		/**
		 * Facebook, mail and Twitter sharing need a connection and show a toast when offline,
		 * while WhatsApp and SMS are tried directly. Facebook also shows the progress dialog, if
		 * one has been built.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.fb_footer_linear:
				if (new NetworkStatus(HomeActivity.this).isInternetOn()) {
					new Sharing(this).postOnFbWall("home");
					showProgressDialog();
					FlurryAgent.logEvent(HomeActivity.this.getResources().getString(R.string.f_bottom_bar_fb));
					
				}else {
					Toast.makeText(HomeActivity.this,HomeActivity.this.getResources().getString(R.string.could_not_connect),Toast.LENGTH_SHORT).show();
				}
				
				
				
				break;	
			case R.id.whatsapp_footer_linear:
				new Sharing(this).shareOnWhatsapp("home");
				FlurryAgent.logEvent(HomeActivity.this.getResources().getString(R.string.f_bottom_bar_whatsapp));
				break;
				
			case R.id.gmail_footer_linear:if (new NetworkStatus(HomeActivity.this).isInternetOn()) {
					Sharing gmail_sharing=new Sharing(HomeActivity.this);
					gmail_sharing.doMail("Ibadat",HomeActivity.this.getResources().getString(R.string.home_screen_share),"");
					FlurryAgent.logEvent(HomeActivity.this.getResources().getString(R.string.f_bottom_bar_mail));
				}else {
					Toast.makeText(HomeActivity.this,HomeActivity.this.getResources().getString(R.string.could_not_connect),Toast.LENGTH_SHORT).show();
				}
				break;
				
			case R.id.sms_footer_linear:
				new Sharing(this).sendMessage("home");
				FlurryAgent.logEvent(HomeActivity.this.getResources().getString(R.string.f_bottom_menu_sms));
				break;
				
			case R.id.twitter_footer_linear:
				if (new NetworkStatus(HomeActivity.this).isInternetOn()) {
					new Sharing(this).tweet("home");
					FlurryAgent.logEvent(HomeActivity.this.getResources().getString(R.string.f_bottom_bar_twitter));
				}else {
					Toast.makeText(HomeActivity.this,HomeActivity.this.getResources().getString(R.string.could_not_connect),Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			
		}
		
		
		
		/**
		 * Builds the share text from the home share string plus the site link, wraps it with the
		 * icon address in a ShareBean and hands it to the Twitter service singleton.
		 */
		public void tweet(){
			String message = this.getResources().getString(R.string.home_screen_share)+"\n http://www.app-site.example/";
			TwitterAppService twitterAppService = TwitterAppService.getInstance(HomeActivity.this);
			ShareBean shareBean = new ShareBean("http://appcontroller.example/icon/app_icon.png", message, "http://www.app-site.example/");
			twitterAppService.setTweetData(HomeActivity.this, shareBean);
		}

		/**
		 * Does nothing until setProgressDialogView has built the dialog, or when it is already
		 * showing.
		 */
		public void showProgressDialog() {
			try {
				if (customProgressDialog != null
						&& !customProgressDialog.isShowing()) {
					Log.e("progress dilog showed", " ");
					customProgressDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * The operator line is updated for any non-null reply, even a failed one. The database is
		 * written only when the reply string is "success".
		 */
		public void getResponseOfVersionWebservice(VersionBean versionBean){
			int voice_version=-1;
			int translation_version=-1;
			if(versionBean!=null)
			((TextView)findViewById(R.id.operator_textview)).setText(versionBean.getOperator_message());
			if (customProgressDialog != null && customProgressDialog.isShowing())
				try {
					customProgressDialog.dismiss();
				} catch (Exception e) {
					
				}
			
			if(versionBean!=null && versionBean.getResponseString()!=null
					&& (versionBean.getResponseString().equalsIgnoreCase("success"))){
				
				// Kept for the operator line that setUpAllViews shows on the next start.
				islamicPortalSharedPrefrences.setOperatorMessage(versionBean.getOperator_message());
				// Stores the valid date, surah count and SMS date returned with a successful
				// reply.
				databaseCommands.update_subscription(versionBean.getValid_date(),versionBean.getNo_of_surah(),versionBean.getSms_date());
				// A translator list that is present and not empty is inserted along with its
				// thumbnails, and its version is recorded; this also stops device details from
				// being sent on later requests.
				if(versionBean.getTranslatorBeansArrayList()!=null && versionBean.getTranslatorBeansArrayList().size()>0){
					translation_version=Integer.parseInt(versionBean.getTranslateVersion());
					databaseCommands.insert_into_translator_list(versionBean.getTranslatorBeansArrayList());
					if(versionBean.getTranslatorThumbBeansArrayList()!=null)
					databaseCommands.insert_into_thumb_table(versionBean.getTranslatorThumbBeansArrayList());
					islamicPortalSharedPrefrences.setHasDeviceInfoSent(true);
				}
				
			}
			
			// Recorder data is handled the same way. For example, a success with three translators
			// and no recorders updates only the translation version.
			if(versionBean!=null && versionBean.getResponseString()!=null
					&& (versionBean.getResponseString().equalsIgnoreCase("success"))
					&& versionBean.getRecorderBeansArrayList()!=null
					&& versionBean.getRecorderBeansArrayList().size()>0){
				voice_version=Integer.parseInt(versionBean.getVoiceVersion());
				islamicPortalSharedPrefrences.setHasDeviceInfoSent(true);
				databaseCommands.insert_into_recorder_list(versionBean.getRecorderBeansArrayList());
				if(versionBean.getVoiceThumbBeansArrayList()!=null)
					databaseCommands.insert_into_thumb_table(versionBean.getVoiceThumbBeansArrayList());
				
			}
			
			
			// Versions are written after the list inserts and only for lists that came back
			// non-empty. The next request reads them through select_version.
			if(translation_version!=-1){
				databaseCommands.update_translation_version(String.valueOf(translation_version));	
			}
			if(voice_version!=-1){
				databaseCommands.update_voice_version(String.valueOf(voice_version));	
			}
		}
		
		public void getResponseOfTnCWebservice(TnCBean tnCBean){
			
		}
		
		/**
		 * Only shows the unsubscribe toast; the bean's contents are not used.
		 */
		public void getResponseOfUnsubscribe(ValidityBean validityBean){
			Toast.makeText(HomeActivity.this, HomeActivity.this.getResources().getString(R.string.unsub), Toast.LENGTH_SHORT).show();
		}
		
		public void getResponseOfFeedbackWebservice(ValidityBean validityBean){
			
		}	

}
