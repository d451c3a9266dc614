/*
 * Runs the launch screen and decides where the app goes next. On the first launch (stored
 * TnC-visited value of -1) it builds a device registration request and sends it. The reply is
 * passed to getResponseOfTnCWebservice, which stores operator, terms and logo data and then opens
 * either TermsAndConditionActivity or HomeActivity after a delay. On later launches it waits 1500
 * ms, shows a cached logo if one is flagged, and then opens HomeActivity. The shared timeout field
 * sets the length of each of these delays, and stored preferences are read and written along the
 * way.
 */
package com.apps.ibadat.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.apps.ibadat.R;
import com.apps.ibadat.asynctask.RegistrationAsyncTask;
import com.apps.ibadat.bean.RegistrationBean;
import com.apps.ibadat.bean.RequestBean;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.loader.ImageLoader;
import com.apps.ibadat.location.AppLocationClass;
import com.apps.ibadat.networkconnection.NetworkStatus;
import com.apps.ibadat.utils.Formatter;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * It shows the splash screen.
 * 
 */
public class SplashActivity extends Activity {
	/**
	 * Delay in milliseconds before the next screen opens. It starts at 1500 and is replaced by the
	 * stored logo timeout whenever that value is not -1.
	 */
	int timeout = 1500;
	private ImageLoader imageLoader;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private AppLocationClass appLocationClass;

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate()
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		FlurryAgent.logEvent(getResources().getString(
				R.string.f_logo));
		imageLoader = ImageLoader.getInstance(this);
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		// A value of -1 means no TnC outcome has been stored yet, so registration runs. Otherwise
		// the progress bar is hidden and the delayed home path is taken.
		if (islamicPortalSharedPrefrences.getTnCVisited() == -1) {
			Formatter formatter = new Formatter(this);
			FlurryAgent.logEvent(getResources().getString(R.string.f_phone_language)
					+" "+formatter.getDeviceLanguage());
			callTermsAndConditionService();
		} else {
			findViewById(R.id.splash_progress_bar).setVisibility(View.GONE);
			moveToHomeSccreen();
		}
		
		// Location services start on both paths, whichever branch ran above.
		getCurrentLocation();
		// While the user has not rated the app, each creation of this screen adds one to the
		// stored screen counter.
		if(!islamicPortalSharedPrefrences.getIsRated()){
			int screen_count = islamicPortalSharedPrefrences.getScreenCounter();
			screen_count++;
			islamicPortalSharedPrefrences.setScreenCounter(screen_count);
		}
	}

	/**
	 * onStart and onStop pair the Flurry session and the EasyTracker activity tracking, so each
	 * start is matched by a stop.
	 */
	@Override
	  protected void onStart() {
	    super.onStart();

	    // Start the Flurry Agent
	    FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
	    FlurryAgent.setCaptureUncaughtExceptions(true);
	    //Google Analytics
	    EasyTracker.getInstance(this).activityStart(this);
	  }

	  @Override
	  protected void onStop() {
	    super.onStop();

	    // Stop the Flurry Agent
	    FlurryAgent.onEndSession(this);	    
	    //Google Analytics
	    EasyTracker.getInstance(this).activityStop(this);
	  }
	  
	private void getCurrentLocation() {
		
		// getInstance may return null, so startServices is only called on a non-null instance.
		appLocationClass=AppLocationClass.getInstance(SplashActivity.this,this);
		if(appLocationClass!=null)
		appLocationClass.startServices(SplashActivity.this,this);
		
	}

	/**
	 * It calls the service to get Term and condition data for the splash
	 * screen.
	 * 
	 * 
	 */

	private void callTermsAndConditionService() {

		// Mobile country and network codes default to "0". They are replaced only when a SIM is
		// present and both codes are non-null.
		String mcc = "0";
		String mnc = "0";
		Formatter formatter = new Formatter(this);
		if(formatter.checkSimExistOrNOt()){
		if (formatter.getCountryCode()!=null && formatter.getNetworkCode()!=null) {
			mcc = formatter.getCountryCode();
			mnc = formatter.getNetworkCode();
		}
		}
		NetworkStatus networkStatus = new NetworkStatus(this);
		// Without internet no request is sent, and HomeActivity opens after the current timeout on
		// a Timer thread.
		if (networkStatus.isInternetOn()) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(displayMetrics);
			int screenWidth = displayMetrics.widthPixels;
			int screenHeight = displayMetrics.heightPixels;
			// The screen resolution is sent as width "x" height, for example "720x1280".
			String res = String.valueOf(screenWidth) + "x"
					+ String.valueOf(screenHeight);
			RequestBean requestBean = new RequestBean();
			Map<String, String> map = new HashMap<String, String>();
			// getUDID is called separately for the map and for the stored preference. Both calls
			// use the same telephony-or-ANDROID_ID lookup.
			map.put("device_id", String.valueOf(getUDID()));
			map.put("language",
					formatter.getDeviceLanguage());
			map.put("network_code", String.valueOf(mnc));
			map.put("country_code", String.valueOf(mcc));
			map.put("device_type",
					"Android");
			map.put("resulation", res);
			islamicPortalSharedPrefrences.setUDID(String.valueOf(getUDID()));
			// The request bean carries this activity and the parameter map into
			// RegistrationAsyncTask, which runs the call off the UI thread.
			requestBean.setLoader(true);
			requestBean.setActivity(this);
			requestBean.setMap(map);
			new RegistrationAsyncTask(this, requestBean).execute("");
		} else {
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {

					homeIntent();
					timer.cancel();
				}

			}, timeout);

		}

	}

	/**
	 * It will show the alert message for failure of the server response
	 * 
	 * 
	 */

	public void showAlertDialog(int msgFlag) {
		// Builds a modal alert for a failed server response. Flags 1 and 2 both show
		// could_not_connect, and any other flag shows splash_error_msg. Retry runs
		// callTermsAndConditionService again. Cancel or the back key finishes the activity.
		// Because the dialog is not cancelable, touching outside it does nothing.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.alert));
		builder.setCancelable(false);
		if(msgFlag==1){
			builder.setMessage(getResources().getString(
					R.string.could_not_connect));
		} else if(msgFlag==2) {
			builder.setMessage(getResources().getString(
					R.string.could_not_connect));
		}else{
		builder.setMessage(getResources().getString(R.string.splash_error_msg));
		}
		builder.setPositiveButton(getResources().getString(R.string.retry),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						callTermsAndConditionService();
					}
				});
		builder.setNegativeButton(getResources().getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						finish();
					}
				});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean returnState = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					finish();
					returnState = true;
				}
				return returnState;
			}
		});
		// Any exception thrown while creating or showing the dialog is caught and ignored, so in
		// that case no dialog appears.
		try {
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} catch (Exception e) {
		}

	}

	/**
	 * It gives the phone id.
	 * 
	 * 
	 * @return phone id
	 */
	public String getUDID() {
		String id;
		// Returns the telephony device ID when it is non-null. Otherwise it falls back to the
		// Settings.Secure ANDROID_ID.
		TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (mTelephony.getDeviceId() != null) {
			id = mTelephony.getDeviceId();
		} else {
			id = android.provider.Settings.Secure.getString(
					getApplicationContext().getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
		}
		return id;
	}

	/**
	 * It parse the response of the term and condition service.
	 * 
	 * @param tnCBean
	 *            parsed response from server
	 */

	public void getResponseOfTnCWebservice(final RegistrationBean tnCBean) {
		// A null bean skips all storage and opens HomeActivity at once.
		if (tnCBean != null) {
			if (tnCBean.getOperator_id() != null) {
				islamicPortalSharedPrefrences.setOperatorId(tnCBean
						.getOperator_id());
			}
			if (tnCBean.getOperator_name() != null) {
				islamicPortalSharedPrefrences.setOperatorName(tnCBean
						.getOperator_name());
			}
			if (tnCBean.getTnc() != null) {
				islamicPortalSharedPrefrences.setTnC(tnCBean.getTnc());
			}
			// A blank or whitespace-only logo URL is treated as no logo. A real URL is stored and
			// flagged to show, loaded into the splash view with R.drawable.splash as placeholder,
			// and passed to Formatter.saveFile under the name "logo". The progress bar is hidden
			// only in this case.
			if (tnCBean.getLogoUrl() != null && !tnCBean.getLogoUrl().trim().equalsIgnoreCase("")) {
				islamicPortalSharedPrefrences.setLogo(tnCBean.getLogoUrl());
				islamicPortalSharedPrefrences.setIsLogoShow(true);
				imageLoader.DisplayLogoImage(tnCBean.getLogoUrl(),
						(ImageView) findViewById(R.id.splashLayout),
						R.drawable.splash);
				new Formatter(this).saveFile("logo", tnCBean.getLogoUrl());
				findViewById(R.id.splash_progress_bar).setVisibility(View.GONE);
			}
			if (tnCBean.getUdid() != null) {
				islamicPortalSharedPrefrences.setUDID(tnCBean.getUdid());
			}
			// The timeout is updated before any branch below schedules its delay, so each delay
			// uses the stored value.
			if (islamicPortalSharedPrefrences.getLogoTimeout() != -1) {
				timeout = islamicPortalSharedPrefrences.getLogoTimeout();
			}
			// On "success" the next screen opens after 200 ms plus the timeout. With a timeout of
			// 1500 that is about 1700 ms. The bean's udid is overwritten with getUDID() before it
			// is passed to TermsAndConditionActivity as "tnc_bean".
			if (tnCBean.getResponseString() != null
					&& tnCBean.getResponseString().equalsIgnoreCase(
							"success")) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {

						Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							public void run() {
								Intent intent = new Intent(SplashActivity.this,
										TermsAndConditionActivity.class);

								tnCBean.setUdid(getUDID());
								intent.putExtra("tnc_bean",
										tnCBean);
								startActivity(intent);
								finish();
								timer.cancel();
							}

						}, timeout);

					}

				}, 200);

			} else if (tnCBean.getResponseString() != null
					&& tnCBean.getResponseString().equalsIgnoreCase(
							"hide")) {
				// "hide" stores TnC-visited as 1, so later launches skip registration and go to
				// the home path.
				islamicPortalSharedPrefrences.setTnCVisited(1);
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {

					public void run() {
						homeIntent();
						timer.cancel();
					}

				}, timeout);

			}

			else if (tnCBean.getResponseString() != null
					&& tnCBean.getResponseString().equalsIgnoreCase(
							"Not Registered")) {
				// "Not Registered" is handled the same way as "hide": the visited flag is stored
				// and HomeActivity opens after the timeout.
				islamicPortalSharedPrefrences.setTnCVisited(1);
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {

					public void run() {
						homeIntent();
						timer.cancel();
					}

				}, timeout);

			} else {
				// Any other or null response string opens HomeActivity immediately, without
				// storing the visited flag.
				homeIntent();
			}
		} else {
			homeIntent();
		}
	}

	
	public void invalidSubscriber(){
		
	}
	/**
	 * Shows the cached logo file as the splash background with a fade-in. When the animation ends,
	 * it waits the timeout and then opens HomeActivity with fade transitions. If the file at the
	 * stored location does not exist, HomeActivity opens at once.
	 */
	private void setLogo() {
		if (islamicPortalSharedPrefrences.getLogoTimeout() != -1) {
			timeout = islamicPortalSharedPrefrences.getLogoTimeout();
		}
		File imgFile = new File(
				islamicPortalSharedPrefrences.getLogoLocation());
		if (imgFile.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
					.getAbsolutePath());

			BitmapDrawable bmd = new BitmapDrawable(myBitmap);

			findViewById(R.id.splashLayout).setBackgroundDrawable(bmd);
			Animation animationFadeIn = AnimationUtils.loadAnimation(this,
					R.anim.home_fade_in);
			findViewById(R.id.splashLayout).startAnimation(animationFadeIn);
			animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {

							Intent intent = new Intent(SplashActivity.this,
									HomeActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.home_fade_in,
									R.anim.home_fade_out);
							finish();
						}

					}, timeout);

				}
			});
		} else {
			homeIntent();

		}
	}

	/**
	 * It shows the home screen.
	 */
	public void moveToHomeSccreen() {
		// Fixed 1500 ms wait on the main thread, independent of the timeout field. After it, the
		// logo path runs only if the show-logo flag was stored earlier by a response that carried
		// a logo URL.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {

				if (islamicPortalSharedPrefrences.getIsLogoShow()) {
					setLogo();
				} else {

					homeIntent();
				}

			}

		}, 1500);

	}

	/**
	 * Starts HomeActivity and finishes this one, so back does not return to the splash.
	 */
	public void homeIntent() {

		Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
		startActivity(intent);
		finish();
	}

}
