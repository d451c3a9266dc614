/*
 * Helpers gathered around one Activity or Context: they read telephony, network, display and
 * package details, copy assets, decode and scale bitmaps, turn prayer-time strings into epoch
 * millis, and build file names from saved preferences. The constructor chosen decides which fields
 * are set, so each method works only with the handle it uses. The preferences object is shared
 * state: it is read for the selected voice, translation and Asr method, and written with the logo
 * path, SIM country code and download directory. Storage methods pick external storage when it is
 * mounted and the app's files folder otherwise. saveFile hands the write to storeImage 100 ms
 * later, which then sets imageSaved.
 */
package com.apps.ibadat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.apps.ibadat.asynctask.DownLoadAsyncTask;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.helper.PrayTime;
import com.apps.ibadat.loader.FileCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class Formatter {
	private Activity activity;
	/**
	 * Written only by the Runnable that saveFile posts, so it reflects the most recent storeImage
	 * result that has actually run.
	 */
	boolean imageSaved=false;
	private Context context;
	private TelephonyInfo telephonyInfo;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	/**
	 * Sets only activity and the preferences, leaving context and telephonyInfo null; methods that
	 * call activity directly, such as copyAssets, getScreenWidth or saveFile, need this
	 * constructor.
	 */
	public Formatter(Activity activity) {
		this.activity = activity;
		islamicPortalSharedPrefrences=new IslamicPortalSharedPrefrences(activity);

	}
	
	/**
	 * Sets context and telephonyInfo but leaves activity null, so only methods that fall back to
	 * context, such as getAppVersion, getAppName, getCountryCodeISO, getUDID and setDownloadPath,
	 * can be used.
	 */
	public Formatter(Context context) {
		this.context = context;
		telephonyInfo=new TelephonyInfo(context);
		islamicPortalSharedPrefrences=new IslamicPortalSharedPrefrences(context);
	}
	
	public void copyIslamicPortalFolderIfNotExists() {
		// The folder name comes from the selected voice, so a different saved voice gives a
		// different target folder.
		String soundunzipLocation=getRootDirectoryToSaveFile()+"/IslamicPortal/sound/voice/"+convertSelectedVoiceIntoFileName()+"/";
		
		 File extractedFileDir = new File(soundunzipLocation);
		 // Folders and .nomedia markers are made only on the first run for a voice, but the unzip
		 // below runs on every call.
		 if (!extractedFileDir.exists()) {
		 	
			 extractedFileDir.mkdirs();
			 File file = new File(Environment.getExternalStorageDirectory()+"/IslamicPortal/dp/"+".nomedia");
	          if(!file.exists()){
	              file.mkdirs();
	          }
	          
	          // to avoid showing sound and duas.
	          
	          File file2 = new File(soundunzipLocation+".nomedia");
	          if(!file2.exists()){
	              file2.mkdirs();
	          }
			
		}
		// Built with the asset name, the voice folder, the Activity and 0; only unzip() is called
		// on it here.
		Decompress decompress = new Decompress("alsudais.zip",
				soundunzipLocation, activity,0);
		decompress.unzip();
	}

	public String getActualMcc() {
		// With the Activity constructor both telephonyInfo and context are null, so this is
		// skipped and the method falls through to getCountryCode.
		if (telephonyInfo == null && context != null) {
			telephonyInfo = new TelephonyInfo(activity);
		}
		String mcc;
		// On a dual-SIM device the first ready SIM with both codes known wins. Otherwise the code
		// is read from the network operator string.
		if (telephonyInfo != null && telephonyInfo.isDualSIM()) {
			if (telephonyInfo.isSIM1Ready() && telephonyInfo.getMncSIM1() != null
					&& telephonyInfo.getMccSIM1() != null) {
				mcc = telephonyInfo.getMccSIM1();
			} else if (telephonyInfo.isSIM2Ready() && telephonyInfo.getMncSIM2() != null
					&& telephonyInfo.getMccSIM2() != null) {
				mcc = telephonyInfo.getMccSIM2();
			} else {
				mcc = getCountryCode();
			}
		} else {
			mcc = getCountryCode();
		}
		return mcc;
	}

	/**
	 * Mirrors getActualMcc and picks the SIM by the same test, so the MCC and MNC always come from
	 * the same source.
	 */
	public String getActualMnc() {
		if (telephonyInfo == null && context != null) {
			telephonyInfo = new TelephonyInfo(activity);
		}
		String mnc;
		if (telephonyInfo != null && telephonyInfo.isDualSIM()) {
			if (telephonyInfo.isSIM1Ready() && telephonyInfo.getMncSIM1() != null
					&& telephonyInfo.getMccSIM1() != null) {
				mnc = telephonyInfo.getMncSIM1();
			} else if (telephonyInfo.isSIM2Ready() && telephonyInfo.getMncSIM2() != null
					&& telephonyInfo.getMccSIM2() != null) {
				mnc = telephonyInfo.getMncSIM2();
			} else {
				mnc = getNetworkCode();
			}
		} else {
			mnc = getNetworkCode();
		}
		return mnc;
	}


	/**
	 * Returns null only if the telephony service is missing. It may return an empty string when
	 * the device is not registered on a network.
	 */
	public String operatorName() {
	        String operatorName= null;
	        TelephonyManager tel = (TelephonyManager)
	        activity.getSystemService(Context.TELEPHONY_SERVICE);
	       
			if (tel != null) {
				Log.e("operator name=" +tel.getNetworkOperatorName(), " ");
				return operatorName = tel.getNetworkOperatorName();
			}
			return operatorName;
	 }

	public float getFontSize(float fontSize) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// xdpi cancels out, leaving fontSize * widthPixels / (640 * scaledDensity). For example,
		// 20 on a 1080 px wide screen with scaledDensity 3 gives 20 * 1080 / 1920 = 11.25.
		return ((fontSize * metrics.xdpi) * metrics.widthPixels)
				/ ((metrics.xdpi * 640f) * metrics.scaledDensity);
	}

	public void copyAssets(String filename) {
		AssetManager assetManager = activity.getAssets();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = assetManager.open(filename);
			File file;
			// The IslamicPortal folder is not created here. If it is absent, FileOutputStream
			// throws FileNotFoundException, which the catch below only logs.
			if (getSdCardMounted()) {
				file = new File(Environment.getExternalStorageDirectory() + "/IslamicPortal", filename);
			} else {
				file = new File(activity.getFilesDir() + "/IslamicPortal", filename);
			}
			// Any existing file with the same name is overwritten.
			out = new FileOutputStream(file);

			copyFile(in, out);
			in.close();
			out.flush();
			out.close();
		} catch (IOException e) {
			Log.e("tag", "Failed to copy asset file: " + filename, e);
		}
	}

	/**
	 * Copies in 1 KB chunks until read returns -1. It leaves both streams open, so closing them is
	 * the caller's job.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Opens a network connection, so on Android it must run off the main thread. It returns the
	 * Content-Length header value, which is -1 when the server does not send one; a bad URL or I/O
	 * failure also yields -1.
	 */
	public int getSizeOfFile(String imagePath) {
		try {
			URL url = new URL(imagePath);
			URLConnection connection = url.openConnection();
			connection.connect();
			// Content-Length above Integer.MAX_VALUE also comes back as -1 from getContentLength.
			int size = connection.getContentLength();
			return size;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * A network that is still connecting counts as available, so true does not promise that
	 * traffic can already flow.
	 */
	public boolean check3GOrWi_fi() {
		ConnectivityManager connectionManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean mobile = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
		boolean wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
		System.out.println(mobile + " net " + wifi);
		if(mobile || wifi){
			return true;
		}
		else{
			return false;
		}

	}

	/**
	 * Returns -1 when built with the Context constructor.
	 */
	public int dpToPx(int dp) {
		int height = -1;
		if (activity != null) {
			DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
			// Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at
			// density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
			height = (int) (dp * displayMetrics.density + 0.5);

		}
		return height;
	}

	/**
	 * Returns an empty string if neither handle is set or the package is not found. versionName
	 * itself may be null when the manifest sets none.
	 */
	public String getAppVersion() {
		String APPVERSION = "";
		PackageManager manager;
		try {
			if (activity != null) {
				manager = activity.getPackageManager();

				PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
				APPVERSION = info.versionName;
			} else if (context != null) {
				manager = context.getPackageManager();
				PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
				APPVERSION = info.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return APPVERSION;
	}

	public int findRandomNumber(int range1, int range2) {
		Random rn = new Random();
		// The result lies in [range1, range2). For example, (5, 10) gives 5 to 9. If range2 <=
		// range1, nextInt throws IllegalArgumentException.
		int number = rn.nextInt(range2 - range1) + range1;
		Log.e("range 1="+range1, " range 2="+range2+" output ="+number);
		return number;

	}

	public String getAppName() {
String appname="";
		if (activity != null) {
		// labelRes is 0 when the label is a literal rather than a resource. In that case getString
		// throws Resources.NotFoundException.
		int	stringId = activity.getApplicationInfo().labelRes;
			return appname = activity.getString(stringId);
		} else if (context != null) {
			int	stringId = context.getApplicationInfo().labelRes;
		return appname = context.getString(stringId);
		}
		return appname;
	}
	
	
	/**
	 * Zero-based, matching Calendar.MONTH: 0 gives January and 11 gives December. Any value
	 * outside 0..11 throws ArrayIndexOutOfBoundsException.
	 */
	public static String gettheMonth(int Month){
		String[] monthName = {"January", "February",
		        "March", "April", "May", "June", "July",
		        "August", "September", "October", "November",
		        "December"};
		
		return monthName[Month];
	}

	public String getDeviceLanguage() {
		  return String.valueOf(Locale.getDefault().getLanguage());
	}
	
	/**
	 * Same value as getDeviceLanguage, an ISO 639 code such as "en", and it also logs it.
	 */
	public String getDeviceLanguageCode() {
		  Log.e(" code =" +String.valueOf(Locale.getDefault().getLanguage()), " ");
		  return String.valueOf(Locale.getDefault().getLanguage());
	}
	
	
	public String getDeviceName() {
	    String deviceName = android.os.Build.MODEL;
	    System.out.println("Device Name--"+deviceName);
	  
	    return deviceName;
	}
	
	public String getCountry() {
		TelephonyManager tel = (TelephonyManager)
		activity.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM's ISO country code becomes a Locale whose country name is shown in the device
		// language. With no SIM the code is empty and so is the name.
		Locale loc = new Locale("", tel.getSimCountryIso());
		Log.e("country name =" +loc.getDisplayCountry(), " ");
		return loc.getDisplayCountry();

	}

	/**
	 * The network operator string is MCC followed by MNC. The first three characters are the MCC,
	 * so "310260" gives "310".
	 */
	public String getCountryCode() {
		String mcc = null;
		TelephonyManager tel = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		
		final String networkOperator = tel.getNetworkOperator();
		if (networkOperator != null && networkOperator.length() > 0) {
			try {
				// A string shorter than three characters throws here, and the empty catch leaves
				// mcc null.
				mcc = networkOperator.substring(0, 3);
			} catch (Exception e) {
			}
		}
		return mcc;
	}

	
	/**
	 * Only UNKNOWN and ABSENT give false. Every other state, including any not listed, keeps the
	 * default true.
	 */
	public boolean checkSimExistOrNOt() {
		TelephonyManager telMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telMgr.getSimState();
		boolean flag = true;
		switch (simState) {
		case TelephonyManager.SIM_STATE_UNKNOWN:
			flag= false;
			break;
		case TelephonyManager.SIM_STATE_ABSENT:
			Log.e("sim not", " ");
			flag= false;
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			flag= true;
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			flag= true;
			break;
		case TelephonyManager.SIM_STATE_READY:
			flag= true;
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			flag= true;
			break;
		}
		return flag;
		
	}

	public String getNetworkCode() {
		
		String mnc = null;
		TelephonyManager tel = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		final String networkOperator = tel.getNetworkOperator();
		if (networkOperator != null && networkOperator.length() > 0) {
			try {
				Log.e("mnc= " +mnc, " ");
				// Everything after the MCC is the MNC, so "310260" gives "260" and a two-digit MNC
				// gives two characters.
				mnc = networkOperator.substring(3);
			} catch (Exception e) {
			}
		}
		return mnc;
	}

	/**
	 * Decodes twice: once for bounds only, then at a reduced sample size.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		final int outHeight = options.outHeight;
		final int outWidth = options.outWidth;
		// RGB_565 uses 2 bytes per pixel instead of 4, halving memory for the final decode.
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		int inSampleSize = 1;

		// If the width check below triggers, the width ratio replaces the height ratio. For
		// 3000x1000 with a 600x600 target, the height gives round(1.67) = 2, the width 1500 is
		// still over 600, so the final value is round(5.0) = 5.
		if (outHeight > reqHeight) {
			inSampleSize = Math.round((float) outHeight / (float) reqHeight);
		}

		int expectedWidth = outWidth / inSampleSize;

		if (expectedWidth > reqWidth) {
			inSampleSize = Math.round((float) outWidth / (float) reqWidth);
		}

		options.inSampleSize = inSampleSize;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Returns null on any IOException, including a missing file.
	 */
	public Bitmap decodeFile(File f, int required_width, int required_height) {
		Bitmap b = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream = new FileInputStream(f);
			BitmapFactory.decodeStream(stream, null, o);
			stream.close();

			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// Halves while both halves stay at or above the target. For 2000x1500 and 300x300, the
			// loop goes to 1000x750 (scale 2), then 500x375 (scale 4), then stops because 250 <
			// 300. The decoded bitmap is about 500x375.
			while (true) {
				if (width_tmp / 2 < required_width || height_tmp / 2 < required_height)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			// Reopened because the bounds pass has already consumed and closed the first stream.
			stream = new FileInputStream(f);
			b = BitmapFactory.decodeStream(stream, null, o2);
			stream.close();

		}

		catch (IOException e) {
		}
		return b;
	}

	/**
	 * Expects day-month-year with dashes. Null or blank input gives null.
	 */
	public Date convertStringToDate(String dateString) {
		Date formatedDate ;
		if (dateString != null && !dateString.trim().equalsIgnoreCase("")) {
			SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
			// Default used when parsing fails, so unparsable text yields the current date and time
			// rather than null.
			formatedDate = new Date();
			try {

				formatedDate = dateFormatter.parse(dateString);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			System.out.println(formatedDate);
		} else {
			formatedDate = null;
		}
		return formatedDate;
	}

	public void formatCurrentDate() {
		// Create a date formatter using your format string
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

		Date date = new Date(Calendar.getInstance().getTimeInMillis());
		dateFormat.format(date);
	}

	/**
	 * Any density not listed, such as 480, stays at the default 2.
	 */
	public int returnResolution() {
		int res = 2;
		// Get the Metrics
		final DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_LOW: // 120
			res = 1;
			break;
		case DisplayMetrics.DENSITY_MEDIUM: // 160
			res = 2;
			break;
		case DisplayMetrics.DENSITY_HIGH: // 240
			res = 3;
			break;
		case DisplayMetrics.DENSITY_XHIGH: // 320
			res = 4;
			break;
		}
		return res;
	}

	public int getScreenWidth() {
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}

	public int getScreenHeight() {
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}

	/**
	 * Turns the size bits of screenLayout into the matching constant. An undefined size falls back
	 * to NORMAL.
	 */
	public int getScreenSize() {
		Configuration config = activity.getResources().getConfiguration();
		return ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) ? Configuration.SCREENLAYOUT_SIZE_SMALL
				: ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) ? Configuration.SCREENLAYOUT_SIZE_NORMAL
						: ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) ? Configuration.SCREENLAYOUT_SIZE_LARGE
								: ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) ? Configuration.SCREENLAYOUT_SIZE_XLARGE
										: Configuration.SCREENLAYOUT_SIZE_NORMAL;

	}
	
	
	/**
	 * Each entry must be "H:mm" in 24-hour form. Parts that are not numbers, such as a trailing
	 * "am", make parseInt throw NumberFormatException, which is not caught. For example, "05:30"
	 * becomes today at 05:30 local time.
	 */
	public  ArrayList<Long> convertTimeInInteger(ArrayList<String> prayerTimeArrayList, int addDayflag) {
		ArrayList<Long> prayerTimeInIntegerArrayList= new ArrayList<Long>();
		for (int i = 0; i < prayerTimeArrayList.size(); i++) {
			// A string without a colon leaves str with one element, so str[1] throws
			// ArrayIndexOutOfBoundsException.
			String str[] = prayerTimeArrayList.get(i).split(":");
			
			Calendar alarm = Calendar.getInstance();
			alarm.set(Calendar.HOUR_OF_DAY, Integer.parseInt(str[0]));
			alarm.set(Calendar.MINUTE, Integer.parseInt(str[1]));
			 Log.e("hour "+Integer.parseInt(str[0]), " min="+Integer.parseInt(str[1]));
			long alaramTime = alarm.getTimeInMillis() ;
			// when time is passed fiveTime then add day otherwise use same date.
			if(addDayflag == 1){
				// This moves the alarm one day later.
				// Seconds and milliseconds keep whatever Calendar.getInstance() returned, because
				// only hour and minute are set.
				alaramTime = alaramTime + DateUtils.DAY_IN_MILLIS + 1;	
			}
			 Log.e("current in milis "+alarm.getTimeInMillis(), "added "+alaramTime);
			prayerTimeInIntegerArrayList.add(alaramTime);
			System.out.println(prayerTimeInIntegerArrayList.get(i));
		}
		
		return prayerTimeInIntegerArrayList;
	}
	
	
	/**
	 * Accepts "H:mm" with an optional suffix after a space. "5:30 pm" splits into "5" and "30 pm",
	 * then "30"; the suffix is dropped, so the hour is set as 5 in HOUR_OF_DAY. Seconds and
	 * milliseconds stay as Calendar.getInstance() returned them.
	 */
	public long convertTimeInInteger(String time,int addflag) {
			String str[] =time.split(":");
			// Splitting on a space lets the minutes survive a trailing marker, unlike the list
			// version.
			String amPm[]=str[1].split(" ");
			Calendar alarm = Calendar.getInstance();
			alarm.set(Calendar.HOUR_OF_DAY, Integer.parseInt(str[0]));
			alarm.set(Calendar.MINUTE, Integer.parseInt(amPm[0]));
			// when time is passed fiveTime then add day otherwise use same date.
			long alaramTime;
			if(addflag ==1){
			alaramTime = alarm.getTimeInMillis() + DateUtils.DAY_IN_MILLIS + 1;
			}else{
				alaramTime = alarm.getTimeInMillis();	
			}
			 Log.e("hour "+Integer.parseInt(str[0]), " min="+Integer.parseInt(amPm[0]));

		return alaramTime;
	}

	
	/**
	 * Reads the cached copy of fileurl. If it is absent or cannot be decoded, the bitmap is null,
	 * and storeImage then starts a download instead of writing pixels.
	 */
	public void saveFile(final String filename,final String fileurl){
		  FileCache fileCache = new FileCache(activity);
		  File file= fileCache.getFile(fileurl);
		  Log.e("file="+file, " ");
		  
		  BitmapFactory.Options opts = new BitmapFactory.Options();
		  opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

		  // ARGB_8888 keeps full colour and alpha for the copy written later.
		  final Bitmap bitmap = BitmapFactory.decodeFile(file.toString(), opts);
	
		
		Handler handler = new Handler();
		// storeImage runs 100 ms later on this thread's Looper; new Handler() needs one. imageSaved
		// is set only then, so reading it straight after saveFile returns gives the earlier value.
		handler.postDelayed(new Runnable() {
	    public void run() {
	    	boolean saved=storeImage(bitmap, filename, fileurl);
	    	if(saved){
	    		imageSaved=true;
	    	}else{
	    		imageSaved=false;
	    	}

	    }
	}, 100);
}

	/**
	 * Always records filePath in the preferences before writing, so the saved location points at
	 * the file even when the write fails.
	 */
	private boolean storeImage(Bitmap imageData, String filename,String imageUrl) {
		File sdIconStorageDir;
		// Same storage choice as getRootDirectoryToSaveFile, with the logo folder added.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			String iconsStoragePath = Environment.getExternalStorageDirectory() + "/IslamicPortal/logo/";
			sdIconStorageDir = new File(iconsStoragePath);
		} else {
			String iconsStoragePath = activity.getFilesDir() + "/IslamicPortal/logo/";
			sdIconStorageDir = new File(iconsStoragePath);
		}
		// create storage directories, if they don't exist
		if (!sdIconStorageDir.exists()) {
			sdIconStorageDir.mkdirs();
			// Made as a directory, not a file, and only when the logo folder is first created.
			File file = new File(sdIconStorageDir, ".nomedia");
			if (!file.exists()) {
				file.mkdir();
			}
		}

		try {

			// The name always gets a ".jpg" suffix, whatever format is written.
			String filePath = sdIconStorageDir.toString() + "/" + filename + ".jpg";
			islamicPortalSharedPrefrences.setLogoLocation(filePath);
			FileOutputStream fileOutputStream = new FileOutputStream(filePath);

			BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);

			// For PNG the quality value 100 is ignored, since PNG is lossless.
			if (imageData != null) {
				imageData.compress(Bitmap.CompressFormat.PNG, 100, bos);
			} else {
				// With no bitmap, an empty file is created and closed, and the download task is
				// given the same path. The method still returns true.
				new DownLoadAsyncTask(activity, imageUrl, filePath, 0).execute(new String[]{" "});
			}

			bos.flush();
			bos.close();
			return true;

		} catch (FileNotFoundException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
			return false;
		} catch (IOException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
			return false;
		}
	}
	
	/**
	 * Reassigned on every call to getRootDirectoryToSaveFile, so it only holds the last result.
	 */
	private File rootDir = null; 
	/**
	 * External storage root when mounted (readable and writable), otherwise the Activity's private
	 * files folder, which needs the Activity constructor.
	 */
	public File getRootDirectoryToSaveFile() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			rootDir = Environment.getExternalStorageDirectory();
		}
		else{
			rootDir=activity.getFilesDir();
		}
		return rootDir;
	}
	
	public boolean getSdCardMounted() {
		boolean isMounted= false;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			isMounted=true;
		}else{
			isMounted=false;
		}
		return isMounted;
	}
	
	
	/**
	 * Lower-cases the saved voice name in the default locale, turns spaces into underscores and
	 * drops hyphens, so "Voice One-A" becomes "voice_onea". A null saved voice throws
	 * NullPointerException.
	 */
	public String convertSelectedVoiceIntoFileName(){
		String recorder_name =islamicPortalSharedPrefrences.getSelectedVoice();
		final String in_lower = recorder_name.toLowerCase();
		final String updated_name = in_lower.replace(" ", "_").replace("-", "");
		return updated_name;
	}
	
	public String getFormattedVoiceIntoFileName(String recorderName){
		final String in_lower = recorderName.toLowerCase();
		final String updated_name = in_lower.replace(" ", "_").replace("-", "");
		return updated_name;
	}
	
	/**
	 * Hyphens are kept here, unlike in the voice names. A translator "Some Name" with language
	 * "EN" gives "some_name_en".
	 */
	public String convertSelectedTranslationFileName(){
		String translator_name =islamicPortalSharedPrefrences.getSelectedTranslation();
		String in_lower = translator_name.toLowerCase();
		final String translatorNameUpdated = in_lower.replace(" ", "_");
		final String finalString=islamicPortalSharedPrefrences.getSelectedTranslationLanguage();
		in_lower = finalString.toLowerCase();
		final String split_language_code = in_lower;
		translator_name=translatorNameUpdated+"_"+split_language_code;
		Log.e("translation name=" +translator_name, " ");
		return translator_name;
	}

	
	public String getTranslationFormattedFileName(String translator,String language){
		
		final String  translatorNameUpdated = translator.toLowerCase().replace(" ", "_");
		final String in_lower = language.toLowerCase();
		String translator_name =translatorNameUpdated+"_"+in_lower;
		Log.e("translation name=" +translator_name, " ");
		return translator_name;
	}
	

	 /**
	  * Returns hours east of GMT as a fraction, negative to the west. For example, -18000000 ms
	  * gives -5.0.
	  */
	 public double calculateGMTOffset() {
	  Calendar mCalendar     = new GregorianCalendar();
	  TimeZone mTimeZone     = mCalendar.getTimeZone();
	  int mGMTOffset         = mTimeZone.getOffset(mCalendar.getTimeInMillis());
	  // The offset now, with any daylight-saving shift in force. For example, 19800000 ms /
	  // 3600000 = 5.5 hours.
	  return (float) ((double) mGMTOffset / DateUtils.HOUR_IN_MILLIS);
	 }
	 
	 
	 /**
	  * Formats now as "hh:mm a" and parses it back. That keeps only the clock time, on the epoch
	  * day, in the default time zone, and drops seconds. In UTC, 2:45 pm gives 14 * 3600000 + 45 *
	  * 60000 = 53100000. It returns -1 if parsing throws.
	  */
	 public long getCurrentTimeInMillis(){
		 long currentTimeInMilis=-1;
		 try {
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
				Date date = new Date(calendar.getTimeInMillis());

				String time = timeFormat.format(date);

				// Parsing "hh" with the "a" marker turns 12-hour text back into the right hour of
				// day.
				currentTimeInMilis = timeFormat.parse(time).getTime();

			} catch (Exception e) {
				e.printStackTrace();
			}
		 
		 return currentTimeInMilis;
	 }
	 
	 
		public  ArrayList<String> getPrayerTimeArraylist(int year,int month,int date,double latitude,
				double longitude,int timeFormat,int calcimethod) {
			ArrayList<String> timeArrayList = new ArrayList<String>();
			PrayTime prayTime = new PrayTime();
			prayTime.setCalcMethod(calcimethod);
			prayTime.setTimeFormat(timeFormat);
			
			// -1 means no Asr method is saved, and PrayTime keeps its own default.
			if(islamicPortalSharedPrefrences.getAsrMethod()!=-1){
			prayTime.setAsrJuristic(islamicPortalSharedPrefrences.getAsrMethod());
			}
			
			// The offset is the one in force now, not on the requested date, so a daylight-saving
			// change between the two is not reflected.
			double timezoneOffset =calculateGMTOffset();
			timeArrayList = prayTime.getDatePrayerTimes(year, month, date, latitude,
					longitude, timezoneOffset);

			for (int i = 0; i < timeArrayList.size(); i++) {
				System.out.println("i=" + i + " time=" + timeArrayList.get(i));
			}
			// Of [Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha], remove(1) drops Sunrise and the
			// second remove, on the shortened list, drops Sunset.
			timeArrayList.remove(1);
			timeArrayList.remove(3);
			return timeArrayList;
		}
		
		
	 
	/**
	 * Also stores the code in the preferences as a side effect. Uses context when activity is
	 * null.
	 */
	public String getCountryCodeISO() {
		TelephonyManager tel;
		if (activity != null) {
			tel = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		} else {
			tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		islamicPortalSharedPrefrences.setCountryIsoCode(tel.getSimCountryIso());
		return tel.getSimCountryIso();
	}


	/**
	 * Returns an empty string when neither handle is set.
	 */
	public String getUDID() {
		String deviceId = "";
		TelephonyManager mTelephony = null;
		if (activity != null) {
			mTelephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		} else if (context != null) {
			mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		if (mTelephony != null) {
			{
				// Falls back to the Settings ANDROID_ID only when the telephony device id is null.
				if (mTelephony.getDeviceId() != null) {

					deviceId = mTelephony.getDeviceId();
	
				} else {
					// Whichever handle is set supplies the ContentResolver.
					Context resolverContext = activity != null ? activity : context;
					deviceId = Settings.Secure.getString(resolverContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	
				}
			}	
		}

		return deviceId;
	}


	 /**
	  * Only shrinks images wider than the screen. Narrower ones are decoded at full size. Any
	  * exception yields null.
	  */
	 public Bitmap resizeImage(String path) {
		 Bitmap bitmap;
		  try
		  {
		      BitmapFactory.Options options = new BitmapFactory.Options();
		      options.inJustDecodeBounds = true;
		      BitmapFactory.decodeFile(path, options);

		      int bitmapOriginalWidth = options.outWidth;
				
				DisplayMetrics displaymetrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				int width = displaymetrics.widthPixels;
				int height = displaymetrics.heightPixels;
				if (width < bitmapOriginalWidth) {

						// Ceiling of the width ratio. A 3000 px image on a 1080 px screen gives
						// ceil(2.78) = 3.
						options.inSampleSize = (int) Math.ceil((float) bitmapOriginalWidth / (float) width);

						// round the sample size up to the next power of two
						if (((options.inSampleSize & (options.inSampleSize - 1)) != 0)) {
							// x & (x - 1) is non-zero when x is not a power of two. For 3 that is
							// 3 & 2 = 2, so it becomes 2^ceil(1.58) = 4, and the image decodes
							// about 750 px wide.
							options.inSampleSize = (int) Math.pow(2, Math.ceil(log2(options.inSampleSize)));
						}
						options.inJustDecodeBounds = false;
						
                bitmap = BitmapFactory.decodeFile(path, options);
						// On screens 300 px wide or less, the result is scaled to the screen width
						// while keeping aspect ratio. A 200x150 bitmap on a 240 px screen becomes
						// 240 x 180.
						if (width <= 300) {
							if (bitmap.getWidth() < width || bitmap.getHeight() < height) {
								bitmap = this.getResizedBitmap(bitmap, width, (int) (bitmap.getHeight() * 
								((float) width / bitmap.getWidth())));

							}
						} else {
							// Here the scale call keeps the decoded width and height, so the size
							// does not change.
							if (bitmap.getWidth() < width || bitmap.getHeight() < height) {
								bitmap = this.getResizedBitmap(bitmap, bitmap.getWidth(),bitmap.getHeight());
							}
						}
				} else {
					// Also reached when the bounds pass fails, since outWidth is then -1.
					// decodeFile returns null for an unreadable path.
					bitmap = BitmapFactory.decodeFile(path);
				}
		      
		  }catch (Exception e) {
		    // Any failure, including a null bitmap from the decode above, ends here with null.
		    bitmap = null;
		  }
		  return bitmap;
		 }
	
	/**
	 * Replaces the shared preferences object, preferring context over activity, then saves the
	 * external storage root when it is mounted or the app files folder otherwise.
	 */
	public void setDownloadPath(){
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			if (context != null) {
				islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(context);
			} else {
				islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(activity);
			}
			islamicPortalSharedPrefrences.setDirectoryPath(Environment.getExternalStorageDirectory().toString());

		} else {
			if (context != null) {
				islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(context);
				// The files folder, where the sound files are unzipped and downloaded.
				islamicPortalSharedPrefrences.setDirectoryPath(context.getFilesDir().toString());
			} else if (activity != null) {
				islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(activity);
				islamicPortalSharedPrefrences.setDirectoryPath(activity.getFilesDir().toString());
			}
		}
	}
	
	 /**
	  * Filter false uses nearest-neighbour sampling, which is faster but blockier than bilinear.
	  */
	 private Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
			return Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
		}
		
		
		private double log2(double x) {
		    return logb(x, 2);
		  }
		  
		  /**
		   * Change of base: log(x) / log(base). log2(3) gives about 1.585.
		   */
		  private double logb(double x, double base) {
		    return Math.log(x) / Math.log(base);
		  }
		  
		  

}
