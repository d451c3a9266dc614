/*
 * Holds app-wide constants plus mutable static values that act as shared state for the whole
 * process. REG_ID, currentPlayedChunk, WAITINGFORFILE and fbLogin can be reassigned from anywhere.
 * voiceRequestQueueHashmap is a final reference whose map contents stay changeable, so every
 * caller sees the same entries for as long as the process lives.
 */
package com.apps.ibadat.constants;

import java.util.HashMap;

public class AppConstants {

	public static final String ISLAMIC_PORTAL_SHARED_PREFS	= "islamic_portal";
	public static final String ALERT = "alert";
	public static final String PROJECT_ID = "YOUR_PROJECT_ID";
	
	public static final String IBADAT_WEBSITE_URL			= "http://www.app-site.example/";
	
	public static final String IBADAT_APP_ICON_URL			= "http://appserver.example/icon/app_icon.png";
	
	public static String REG_ID = "";
	public static final String TYPE = "type";
	public static final int COUNTRY_CODE = 412;

    /*****************************Alarm Request Codes********************************/

    public static final int ALARM_REQUEST_CODE_FAZR = 1;

    /**
     * Together with the FAZR code, the five prayer alarm codes take the distinct values 1 to 5, so
     * each prayer keeps its own code.
     */
    public static final int ALARM_REQUEST_CODE_ISHA = 2;

    public static final int ALARM_REQUEST_CODE_MAGHRIB = 3;

    public static final int ALARM_REQUEST_CODE_DHUHR = 4;

    public static final int ALARM_REQUEST_CODE_ASR = 5;

	public static final HashMap<String, String> voiceRequestQueueHashmap = new HashMap<String, String>();
	public static int currentPlayedChunk = -1;
	public static boolean WAITINGFORFILE = false;

    public static final int GOOGLE_PLUS_CODE            = 201;
	public static final int REAUTH_ACTIVITY_CODE        = 200;

    public static boolean fbLogin = false;

    public static final String FLURRY_KEY = "YOUR_FLURRY_KEY";
	
}
