/*
 * Collects the JSON field names and request parameter names used with the web service, loosely
 * grouped by feature. A key only finds a field whose name has exactly the same text, so the string
 * values, unusual spellings included, have to stay as they are. Several constant names share one
 * string value, so editing the value of one name leaves its twin unchanged.
 */
package com.apps.ibadat.constants;

public class WebServiceKeysConstants {

	/**
	 * RESPONSE_STRING and STATUS both hold "status", so either name reads the same field.
	 */
	public static final String RESPONSE_STRING			= "status";
	public static final String STATUS					= "status";

	public static final String NOT_ACTIVE_OPERATOR		= "not_active_operator";
	public static final String VALIDITY					= "validity";
	public static final String VALIDDATE				= "validity_date";
	/**
	 * Shares its value "subscribe_info" with OPERATORNAME further down.
	 */
	public static final String SUBSCRIBEINFO			= "subscribe_info";
	public static final String SUBSCRIBE				= "is_subscribed";
	public static final String UNSUBSCRIPTION			= "unsubscription";
	public static final String MESSAGE_STATUS			= "message_status";
	public static final String SMSDATE					= "sms_date";
	public static final String SMSSTATUS				= "sms_status";
	public static final String SMS_CONTENT				= "sms_content";
	public static final String USERNAME					= "username";
	public static final String PASSWORD					= "password";
	public static final String VERSION					= "version";
	public static final String TRANSLATION_VERSION		= "translation_version";
	public static final String VOICE_VERSION			= "voice_version";
	public static final String VOICE					= "voice";
	public static final String TRANSLATION				= "translation";
	/**
	 * Same wording as the availableMore field of WallpaperBean.
	 */
	public static final String AVAILABLEMORE			= "available_more";
	public static final String LIST						= "list";
	/**
	 * COUNT maps to "counter", not "count".
	 */
	public static final String COUNT					= "counter";
	/**
	 * The value is upper-case "JSON", unlike the lower-case keys around it.
	 */
	public static final String JSON						= "JSON";
	public static final String TRANSLITERATION			= "transliteration";
	public static final String KEY						= "key";
	public static final String NAME						= "name";
	/**
	 * Two spellings exist: TRANSLATER holds "translator" and TRANSLATER2 holds "translater", so
	 * the one used must match the field being read.
	 */
	public static final String TRANSLATER				= "translator";
	public static final String TRANSLATER2				= "translater";
	/**
	 * TRANSLATION_TIME and WORD_COUNT, like SOURATE_NO and AYA_NO below, use the same text as the
	 * field names of WebserviceResponseQuranTimeBean.
	 */
	public static final String TRANSLATION_TIME			= "translation_time";
	public static final String WORD_COUNT				= "word_count";
	public static final String AUDIO_URL 				= "audio_url";
	public static final String TRANSLITERATION_INFO		= "transliteration_info";
	/**
	 * TRANALATION_INFO is "translation_info", while TRANSLATOR_INFO and TRANALATER_INFO both hold
	 * "translater_info".
	 */
	public static final String TRANALATION_INFO			= "translation_info";
	public static final String TRANSLATOR_INFO			= "translater_info";
	public static final String TRANSLATOR_THUMB			= "translater_thumb";
	public static final String ID						= "id";
	public static final String IMAGE_THUMB_URL			= "image_thumb_url";
	public static final String IMAGE_URL				= "image_url";
	public static final String IMAGE_CATEGORY			= "image_category";
	public static final String TRANALATER_INFO 			= "translater_info";
	public static final String DATA						= "data";
	public static final String RECORDER_NAME			= "recorder_name";
	public static final String RECORDED_BY				= "recorded_by";
	public static final String SOUND_INFO				= "sound_info";
	public static final String SOUND_URL				= "sound_url";
	public static final String LANGUAGE					= "language";
	public static final String PAGING					= "paging";
	public static final String NEXT						= "next";
	public static final String STARTRANGE				= "start_range";
	public static final String ENDRANGE					= "end_range";
	/**
	 * The constant name and its value "fb_intuitive_range" differ; only the string is matched.
	 */
	public static final String SHARE_ARRAY				= "fb_intuitive_range";
	public static final String APP_VALIDITY				= "app_validity";
	/**
	 * The first-time count uses "noofsurah_firsttime" and the after-share count below uses
	 * "noofsurah_secondtime"; NUMBER_OF_SURAH is a separate key.
	 */
	public static final String NUMBER_OF_SURAH_FIRSTTIME= "noofsurah_firsttime";
	public static final String NUMBER_OF_SURAH			= "no_of_surah";


	public static final String NUMBER_OF_FREE_SURAH_AFTER_SHARE = "noofsurah_secondtime";
	public static final String APP_NAME					= "app_name";
	public static final String OPERATORCODE				= "operator_code";
	/**
	 * Same value as SUBSCRIBEINFO, so both names address one field.
	 */
	public static final String OPERATORNAME				= "subscribe_info";
	public static final String OPERATOR_ID				= "operator_id";
	public static final String URL						= "url";
	public static final String MESSAGE					= "message";
	public static final String ARABIC					= "arabic";
	public static final String START_COUNT				= "start_count";
	public static final String END_COUNT				= "end_count";
	public static final String VOICE_INFO				= "voice_info";
	public static final String SOURATE_NO				= "sourate_no";
	public static final String AYA_NO					= "aya_no";
	/**
	 * The name is spelled CATAEGORY, but its value is plain "category".
	 */
	public static final String CATAEGORY				= "category";
	/**
	 * The surah range keys use the "sourate" spelling, matching SOURATE_NO.
	 */
	public static final String START_SURAH				= "start_sourate";
	public static final String END_SURAH				= "end_sourate";
	/**
	 * Coordinates go under the short keys "lat" and "lng".
	 */
	public static final String LATITUDE					= "lat";
	public static final String LONGITUDE				= "lng";
	public static final String RADIUS					= "radius";
	public static final String MOSQUES					= "mosques";
	public static final String SHORTCODE				= "short_code";
	public static final String WALLPAPER				= "wallpapers";
	public static final String SIZE						= "size";
	public static final String PICTURE					= "picture";
	/**
	 * The value is "resulation", and since keys match by exact text, only that spelling finds the
	 * field.
	 */
	public static final String RESOLUTION				= "resulation";
	/**
	 * Profile image keys are split by owner: PROFILE_IMAGE, VOICE_PROFILE_IMAGE as
	 * "v_profile_image", and separate thumbnail keys for the translator
	 * ("profile_thumb_translater") and the voice.
	 */
	public static final String PROFILE_IMAGE			= "profile_image";
	public static final String VOICE_THUMB				= "voice_thumb";
	public static final String VOICE_PROFILE_IMAGE		= "v_profile_image";
	public static final String PROFILE_THUMB_TRANSLATOR	= "profile_thumb_translater";
	public static final String PROFILE_THUMB_VOICE		= "profile_thumb_voice";

	public static final String SETTING					= "setting";
	public static final String TNC						= "tnc";
	public static final String PAYMENT_TYPE				= "payment_type";
	public static final String PAYMENT_DURATION			= "payment_duration";
	public static final String IN_APP_ENABLE			= "in_app_enable";

	/**
	 * APP_SETTINGS is "app_setting" while SETTING above is "setting"; they are different keys.
	 */
	public static final String APP_SETTINGS				= "app_setting";
	public static final String APP_FEATURES				= "features";
	public static final String QURAN_SETTING			= "quran_setting";
	public static final String PRAYER_ALERT_SETTING		= "prayer_setting";
	public static final String TASBIH_SETTING			= "tasbih_setting";
	public static final String MECCALIVE_SETTING		= "mecca_setting";
	public static final String STOP_MECCA_MESSAGE		= "stop_mecca_message";
	public static final String APPLY_SETTING			= "apply_setting";

	public static final String ANSWER1					= "answer1";
	public static final String ANSWER2					= "answer2";
	public static final String ANSWER3					= "answer3";

	public static final String DUA						= "dua";
	/**
	 * LANGUAGE_EN holds a value for a field rather than a field name.
	 */
	public static final String LANGUAGE_EN				= "en";
	public static final String VIDEO_URL				= "video_url";
	public static final String FEATURENAME				= "feature_name";
	public static final String ACCESSTOKEN				= "access_token";
	/**
	 * DUA_VERSION and APP_VERSION join VERSION, TRANSLATION_VERSION and VOICE_VERSION as five
	 * distinct version keys.
	 */
	public static final String DUA_VERSION				= "dua_version";
	public static final String APP_VERSION				= "app_version";

    /****************************Device Service Strings********************************/

    public static final String DEVICE_TYPE = "device_type";
    public static final String DEVICE_ID = "device_id";
    public static final String CURRENTDATE = "current_date";
    public static final String DEVICE_INFO = "device_info";
    public static final String DEVICE_LANGUAGE = "device_language";
    public static final String SUNRISE = "sunrise";
    /**
     * FAJR holds "fazr", the same spelling as ALARM_REQUEST_CODE_FAZR in AppConstants.
     */
    public static final String FAJR = "fazr";
    public static final String ZUHR = "zuhr";
    public static final String ASR = "asr";
    public static final String MAGHRIB = "maghrib";
    public static final String ISHA = "isha";
    public static final String CITY = "city";
    public static final String COUNTRY = "country";
    public static final String OPERATOR_MESSAGE = "operator_message";
    public static final String OPERATOR_LOGO = "operator_logo";

    /****************************Country Service Strings********************************/

    public static final String COUNTRYCODE = "country_code";
    /**
     * COUNTRYCODE above is the text key "country_code", distinct from the int
     * AppConstants.COUNTRY_CODE, which is a number rather than a key.
     */
    public static final String NETWORKCODE = "network_code";
    public static final String DEVICECOUNTRY = "device_country";
    public static final String LOGO_TIMEOUT = "logo_timeout";
    /**
     * The end-date value is spelled "ramadan_endtdate", unlike "ramadan_startdate" below.
     */
    public static final String RAMADAN_END_DATE = "ramadan_endtdate";
    public static final String RAMADAN_START_DATE = "ramadan_startdate";
}
