/*
 * Keeps the app's persistent settings and flags in one private SharedPreferences file and exposes
 * each value through a getter and setter pair keyed by a fixed string. The constructor opens the
 * file and creates a single Editor that every setter reuses: each setter puts one value and
 * commits at once, so the write reaches storage before the setter returns. Getters read straight
 * from the SharedPreferences and fall back to a per-key default, mostly -1, 0, false, "" or a
 * fixed label, which callers treat as "not yet stored". getEditor and commitEditor let callers
 * stage several puts on that same editor and write them together.
 */
package com.apps.ibadat.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.apps.ibadat.constants.AppConstants;

import java.io.File;

/**
 * Getters query the store on every call rather than caching, so a value committed through one
 * instance is read back by another instance that opens the same named file.
 */
public class IslamicPortalSharedPrefrences {

    /**
     * Backing store; every getter reads from here, so it reflects the latest commit.
     */
    private SharedPreferences sharedPreferences;
    /**
     * One editor for the object's lifetime. An Editor accumulates puts until commit, so anything
     * staged through getEditor is also written by the next setter's commit.
     */
    private SharedPreferences.Editor editor;

    /**
     * Lint flags edit() without a matching commit, but the commit happens later in each setter, so
     * the warning is suppressed. MODE_PRIVATE keeps the file readable only by this app, and the
     * file name comes from AppConstants.
     */
    @SuppressLint("CommitPrefEdits")
    public IslamicPortalSharedPrefrences(Context context) {
        sharedPreferences = context.getSharedPreferences(AppConstants.ISLAMIC_PORTAL_SHARED_PREFS, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Despite the name, this returns the boolean flag "is_device_token_sent", not a token; it is
     * false until setDeviceToken(true) is committed. getBoolean yields a primitive, so the boxed
     * result is never null.
     */
    public Boolean getDeviceToken() {
        return sharedPreferences.getBoolean("is_device_token_sent", false);
    }

    /**
     * The parameter is a boxed Boolean, and passing null makes the unboxing for putBoolean throw
     * NullPointerException before anything is stored. The same holds for every setter below that
     * takes a Boolean.
     */
    public void setDeviceToken(Boolean is_device_token_sent) {
        editor.putBoolean("is_device_token_sent", is_device_token_sent);
        editor.commit();
    }

    public Boolean getIsRestarted() {
        return sharedPreferences.getBoolean("is_restarted", false);
    }

    public void setIsRestarted(Boolean is_restarted) {
        editor.putBoolean("is_restarted", is_restarted);
        editor.commit();
    }

    /**
     * Lets a caller stage several puts on the shared editor. Nothing reaches storage until
     * commitEditor, or any setter of this class, calls commit.
     */
    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    /**
     * Writes every change staged on the shared editor synchronously on the calling thread. The
     * boolean result of commit is discarded, so callers get no signal when a write fails.
     */
    public void commitEditor() {
        editor.commit();
    }

    /**
     * Pairs with getOperatorId further down, which returns "" when nothing was stored.
     */
    public void setOperatorId(String operator_id) {
        editor.putString("operator_id", operator_id);
        editor.commit();
    }

    /**
     * -1 means no value has been stored yet. The long is stored and returned exactly as given,
     * with no unit conversion here.
     */
    public long getVersionHitDate() {
        return sharedPreferences.getLong("version_hit_date", -1);
    }

    public void setVersionHitDate(long version_hit_date) {
        editor.putLong("version_hit_date", version_hit_date);
        editor.commit();
    }

    /**
     * Starts at 0 rather than -1, so a fresh install reads as zero. The setter overwrites the
     * value, so counting is the caller's job: get, add one, set, e.g. 3 read, 4 stored.
     */
    public int getScreenCounter() {
        return sharedPreferences.getInt("screen_count", 0);
    }

    public void setScreenCounter(int screen_count) {
        editor.putInt("screen_count", screen_count);
        editor.commit();
    }

    /**
     * Calculation method id, -1 until stored. No range check happens here, so any int passed to
     * the setter comes back unchanged.
     */
    public int getAutoPrayerCalciMethod() {
        return sharedPreferences.getInt("calci_method", -1);
    }

    public void setAutoPrayerCalciMethod(int calci_method) {
        editor.putInt("calci_method", calci_method);
        editor.commit();
    }

    /**
     * Kept under its own key, separate from "calci_method", so the auto and custom choices can
     * hold different values; both read -1 when unset.
     */
    public int getCustomPrayerCalciMethod() {
        return sharedPreferences.getInt("custom_calci_method", -1);
    }

    public void setCustomPrayerCalciMethod(int custom_calci_method) {
        editor.putInt("custom_calci_method", custom_calci_method);
        editor.commit();
    }

    /**
     * Defaults to 0 like getScreenCounter. Its setter sits below the logo timeout pair rather than
     * next to it.
     */
    public int getReadQuranScreenCounter() {
        return sharedPreferences.getInt("read_quran_screen_count", 0);
    }

    public void setLogoTimeout(int logo_timeout) {
        editor.putInt("logo_timeout", logo_timeout);
        editor.commit();
    }

    /**
     * -1 when no timeout was stored; the unit is whatever the caller passed to setLogoTimeout.
     */
    public int getLogoTimeout() {
        return sharedPreferences.getInt("logo_timeout", -1);
    }


    public void setReadQuranScreenCounter(int read_quran_screen_count) {
        editor.putInt("read_quran_screen_count", read_quran_screen_count);
        editor.commit();
    }

    public boolean getIsClickedOnDrawer() {
        return sharedPreferences.getBoolean("is_drawer_clicked", false);
    }


    public void setIsClickedOnDrawer(Boolean is_drawer_clicked) {
        editor.putBoolean("is_drawer_clicked", is_drawer_clicked);
        editor.commit();
    }

    public boolean getIsCompassAlertShown() {
        return sharedPreferences.getBoolean("is_compass_alert_shown", false);
    }


    public void setIsCompassAlertShown(Boolean is_compass_alert_shown) {
        editor.putBoolean("is_compass_alert_shown", is_compass_alert_shown);
        editor.commit();
    }

    public boolean getIsRated() {
        return sharedPreferences.getBoolean("is_rated", false);
    }


    public void setIsRated(Boolean is_rated) {
        editor.putBoolean("is_rated", is_rated);
        editor.commit();
    }

    public boolean getIsLogoShow() {
        return sharedPreferences.getBoolean("is_logo", false);
    }


    public void setIsLogoShow(Boolean is_logo) {
        editor.putBoolean("is_logo", is_logo);
        editor.commit();
    }

    /**
     * Returns "" rather than null when no URL was stored, so callers test for emptiness, not null.
     */
    public String getMeccaLiveAudioUrl() {
        return sharedPreferences.getString("mecca_live_audio","");
    }


    public void setMeccaLiveAudioUrl(String mecca_live_audio) {
        editor.putString("mecca_live_audio", mecca_live_audio);
        editor.commit();
    }

    public String getMeccaLiveStopMessage() {
        return sharedPreferences.getString("mecca_live_stop", "");
    }


    public void setMeccaLiveStopMessage(String mecca_live_stop) {
        editor.putString("mecca_live_stop", mecca_live_stop);
        editor.commit();
    }

    /**
     * Fazr and Asr methods each have their own key, independent of the general and custom methods
     * above; all four default to -1. "asr_method" further down is yet another separate key.
     */
    public int getFazrPrayerCalciMethod() {
        return sharedPreferences.getInt("fazr_calci_method", -1);
    }

    public void setFazrPrayerCalciMethod(int fazr_calci_method) {
        editor.putInt("fazr_calci_method", fazr_calci_method);
        editor.commit();
    }

    public int getAsrPrayerCalciMethod() {
        return sharedPreferences.getInt("asr_calci_method", -1);
    }

    public void setAsrPrayerCalciMethod(int asr_calci_method) {
        editor.putInt("asr_calci_method", asr_calci_method);
        editor.commit();
    }
    public String getMeccaLiveVideoUrl() {
        return sharedPreferences.getString("mecca_live_video","");
    }


    public void setMeccaLiveVideoUrl(String mecca_live_video) {
        editor.putString("mecca_live_video", mecca_live_video);
        editor.commit();
    }

    /**
     * -1 until the first version reply stores the free surah count.
     */
    public int getDefaultFreeSurah() {
        return sharedPreferences.getInt("default_free", -1);
    }

    public void setDefaultFreeSurah(int default_free) {
        editor.putInt("default_free", default_free);
        editor.commit();
    }

    /**
     * -1 until a value is stored, the same sentinel as getDefaultFreeSurah.
     */
    public int getNextFreeSurahAfterShare() {
        return sharedPreferences.getInt("next_free", -1);
    }

    public void setNextFreeSurahAfterShare(int next_free) {
        editor.putInt("next_free", next_free);
        editor.commit();
    }

    /**
     * "share_array" is read by two getters that differ only in their default: this one gives ""
     * when the key is absent, and getShareArray gives null.
     */
    public String getNShareArray() {
        return sharedPreferences.getString("share_array","");
    }

    public void setShareArray(String share_array) {
        editor.putString("share_array", share_array);
        editor.commit();
    }

    /**
     * Null when the key was never written, which lets callers tell "never stored" apart from a
     * stored empty string; getNShareArray cannot make that distinction.
     */
    public String getShareArray() {
        return sharedPreferences.getString("share_array", null);
    }

    /**
     * The token string is stored as given and reads "" when absent.
     */
    public String getFbAccessToken() {
        return sharedPreferences.getString("access_token", "");
    }

    public void setFbAccessToken(String access_token) {
        editor.putString("access_token", access_token);
        editor.commit();
    }

    public String getFbuserID() {
        return sharedPreferences.getString("user_id", "");
    }

    /**
     * Writes key "user_id". setFBUserId further down writes the separate key "fb_user_id", and
     * neither setter updates the other.
     */
    public void setFbUserID(String user_id) {
        editor.putString("user_id", user_id);
        editor.commit();
    }

    public String getURLNextPageOfFbFrinds() {
        return sharedPreferences.getString("URLNextPageOfFbFrinds", "");
    }


    public void setURLNextPageOfFbFrinds(String URLNextPageOfFbFrinds) {
        editor.putString("URLNextPageOfFbFrinds", URLNextPageOfFbFrinds);
        editor.commit();
    }


    /**
     * The key is spelled "isValidOperatorUSer" in both the getter and the setter, and any code
     * reading the raw preferences must use that exact spelling.
     */
    public boolean getIsValidOperatorUser() {
        return sharedPreferences.getBoolean("isValidOperatorUSer", false);
    }


    public void setIsValidOperatorUser(boolean isValidOperatorUSer) {
        editor.putBoolean("isValidOperatorUSer", isValidOperatorUSer);
        editor.commit();
    }

    public String getOperatorMessage() {
        return sharedPreferences.getString("operator_message","");
    }


    public void setOperatorMessage(String operator_message) {
        editor.putString("operator_message", operator_message);
        editor.commit();
    }


    public String getlastSavedHitNumber() {
        return sharedPreferences.getString("lastSavedHitNumber", "");
    }


    /**
     * Stored as a String, not a number; "" is returned when nothing was saved.
     */
    public void setlastSavedHitNumber(String lastSavedHitNumber) {
        // Logs the value at error level, embedded in the log tag, on every call.
        Log.e("last sav =" + lastSavedHitNumber, " ");
        editor.putString("lastSavedHitNumber", lastSavedHitNumber);
        editor.commit();
    }

    /**
     * "trans_active" (default false) and "transliteration" (read by getTransliterationStatus,
     * default true) are independent flags.
     */
    public boolean getIsTransliterationActive() {
        return sharedPreferences.getBoolean("trans_active", false);
    }


    public void setIsTransliterationActive(boolean trans_active) {
        // Logs at error level each time the flag is set, whatever the value.
        Log.e("inside set is transliteation active", " ");
        editor.putBoolean("trans_active", trans_active);
        editor.commit();
    }

    /**
     * -1 until stored. It uses the same sentinel as getVersionHitDate but a separate key.
     */
    public long getValidityServiceHitDate() {
        return sharedPreferences.getLong("validity_service_date", -1);
    }

    public void setValidityServiceHitDate(long validity_service_date) {
        editor.putLong("validity_service_date", validity_service_date);
        editor.commit();
    }

    public String getOperatorId() {
        return sharedPreferences.getString("operator_id", "");
    }

    public void setCountryIsoCode(String country_iso_code) {
        editor.putString("country_iso_code", country_iso_code);
        editor.commit();
    }

    public String getCountryIsoCode() {
        return sharedPreferences.getString("country_iso_code", "");
    }

    /**
     * Only the path string is stored; nothing here checks that the location exists.
     */
    public void setDatabaseSavedLoc(String databaseLoc) {
        editor.putString("databaseLoc", databaseLoc);
        editor.commit();
    }

    public String getDatabaseSavedLoc() {
        return sharedPreferences.getString("databaseLoc", "");
    }

    /**
     * Int selector, -1 when unset. It is kept apart from the path string stored by
     * setDatabaseSavedLoc.
     */
    public int getUsedDatabaseLocation() {
        return sharedPreferences.getInt("usedDataLocation", -1);
    }

    public void setUsedDatabaseLocation(int usedDataLocation) {
        editor.putInt("usedDataLocation", usedDataLocation);
        editor.commit();
    }

    public void setOperatorName(String operator_name) {
        editor.putString("operator_name", operator_name);
        editor.commit();
    }

    public String getOperatorName() {
        return sharedPreferences.getString("operator_name", "");
    }

    public void setTnC(String tnc) {
        editor.putString("tnc", tnc);
        editor.commit();
    }

    public String getTnc() {
        return sharedPreferences.getString("tnc", "");
    }

    public void setUDID(String udid) {
        editor.putString("udid", udid);
        editor.commit();
    }

    public String getUDID() {
        return sharedPreferences.getString("udid", "");
    }

    public void setLogo(String logo) {
        editor.putString("logo", logo);
        editor.commit();
    }

    public String getLogo() {
        return sharedPreferences.getString("logo", "");
    }

    public void setFazrAlarmService(String fazralarmService) {
        editor.putString("fazralarmService", fazralarmService);
        editor.commit();
    }

    /**
     * Alarm service state is kept as a string per prayer. Each of the five prayer getters (Fazr,
     * Dhuhr, Asr, Maghrib, Isha) defaults to "Activate" until a different string is stored.
     */
    public String getFazrAlarmService() {
        return sharedPreferences.getString("fazralarmService", "Activate");
    }

    public void setLogoLocation(String LogoLocation) {
        editor.putString("LogoLocation", LogoLocation);
        editor.commit();
    }

    /**
     * Unlike the other getters, this one has a side effect. On every call it builds the default
     * path and creates the wallpaper directory on external storage, even when a saved location
     * exists and the default goes unused.
     */
    public String getLogoLocation() {
        String iconsStoragePath = Environment.getExternalStorageDirectory()
                + "/IslamicPortal/IslamicPortal_Wallpapers/";
        File sdIconStorageDir = new File(iconsStoragePath);

        // create storage directories, if they don't exist
        sdIconStorageDir.mkdirs();
        // File.toString drops the trailing slash of the directory path, so appending "/logo.jpg"
        // leaves a single separator, giving <external
        // root>/IslamicPortal/IslamicPortal_Wallpapers/logo.jpg. The mkdirs result is ignored, so
        // the path may point into a directory that could not be created.
        String file_path = sdIconStorageDir.toString()+"/logo.jpg";
        // The computed path is only the fallback: a value stored by setLogoLocation takes
        // precedence.
        return sharedPreferences.getString("LogoLocation", file_path);

    }

    public void setSelectedTranslationLanguage(String language) {
        editor.putString("language", language);
        editor.commit();
    }

    public String getSelectedTranslationLanguage() {
        // The default is the literal "none", not "", so callers compare against that word to
        // detect no selection. getSelectedTranslation follows the same convention.
        return sharedPreferences.getString("language", "none");
    }

    public boolean getHasDeviceInfoSent() {
        return sharedPreferences.getBoolean("device_info", false);
    }

    public void setHasDeviceInfoSent(boolean device_info) {
        editor.putBoolean("device_info", device_info);
        editor.commit();
    }

    /**
     * Altitude, like the last known latitude and longitude, is stored as text with default "0.0".
     * Parsing is left to callers; for example, Double.parseDouble("0.0") gives 0.0.
     */
    public String getLocationAltitude() {
        return sharedPreferences.getString("altitude", "0.0");
    }

    public void setLocationAltitude(String altitude) {
        editor.putString("altitude", altitude);
        editor.commit();
    }

    public void setLastReadAyaNumber(int lastReadAyaNumber) {
        editor.putInt("lastReadAyaNumber", lastReadAyaNumber);
        editor.commit();
    }

    /**
     * -1 when nothing has been read yet. The aya and surah numbers use separate keys written by
     * separate commits, so each write succeeds or fails independently of the other.
     */
    public int getLastReadAyaNumber() {
        return sharedPreferences.getInt("lastReadAyaNumber", -1);
    }

    public void setLastReadSurahNumber(int lastReadSurahNumber) {
        editor.putInt("lastReadSurahNumber", lastReadSurahNumber);
        editor.commit();
    }

    public int getLastReadSurahNumber() {
        return sharedPreferences.getInt("lastReadSurahNumber", -1);
    }

    public void setDhuhrAlarmService(String dhuhrAlarmService) {
        editor.putString("dhuhrAlarmService", dhuhrAlarmService);
        editor.commit();
    }

    public String getDhuhrAlarmService() {
        return sharedPreferences.getString("dhuhrAlarmService", "Activate");
    }

    public void setSelectedTranslation(String translation) {
        editor.putString("translation", translation);
        editor.commit();
    }

    public String getSelectedTranslation() {
        return sharedPreferences.getString("translation", "none");
    }

    public void setTransliterationStatus(boolean transliteration) {
        editor.putBoolean("transliteration", transliteration);
        editor.commit();
    }

    public boolean getTransliterationStatus() {
        // Defaults to true, unlike "trans_active".
        return sharedPreferences.getBoolean("transliteration", true);
    }

    public void setSelectedVoice(String voice) {
        editor.putString("voice", voice);
        editor.commit();
    }

    public String getSelectedVoice() {
        // When no voice has been stored, this returns a fixed voice label instead of "".
        return sharedPreferences.getString("voice", "Al-Sudais");
    }

    public void setMaghribAlarmService(String maghribAlarmService) {
        editor.putString("maghribAlarmService", maghribAlarmService);
        editor.commit();
    }

    public String getMaghribAlarmService() {
        return sharedPreferences.getString("maghribAlarmService", "Activate");
    }

    public void setIshaAlarmService(String ishaAlarmService) {
        editor.putString("ishaAlarmService", ishaAlarmService);
        editor.commit();
    }

    public String getIshaAlarmService() {
        return sharedPreferences.getString("ishaAlarmService", "Activate");
    }


    public void setAsrAlarmService(String asrAlarmService) {
        editor.putString("asrAlarmService", asrAlarmService);
        editor.commit();
    }

    public String getAsrAlarmService() {
        return sharedPreferences.getString("asrAlarmService", "Activate");
    }

    /**
     * Takes a boxed Long, so passing null throws NullPointerException when unboxing for putLong.
     */
    public void setLastSetAlarmDate(Long alarmDate) {
        editor.putLong("alarmDate", alarmDate);
        editor.commit();
    }
    /**
     * The default is 0, not the -1 used for the other stored dates. The primitive from getLong is
     * boxed, so the result is never null.
     */
    public Long getLastSetAlarmDate() {
        return sharedPreferences.getLong("alarmDate", 0);
    }

    /**
     * Stored under the generic key "pos", so any other code writing "pos" into this file would
     * overwrite it.
     */
    public void setAllahNameSelectedPosition(int pos) {
        editor.putInt("pos", pos);
        editor.commit();
    }

    public int getAllahNameSelectedPosition() {
        return sharedPreferences.getInt("pos", 0);
    }

    public void setLastKnownLat(String LastKnownLat) {
        editor.putString("LastKnownLat", LastKnownLat);
        editor.commit();
    }

    public String getLastKnownLat() {
        return sharedPreferences.getString("LastKnownLat", "0.0");
    }

    public void setLastKnownLong(String LastKnownLong) {
        editor.putString("LastKnownLong", LastKnownLong);
        editor.commit();
    }

    public String getLastKnownLong() {
        return sharedPreferences.getString("LastKnownLong", "0.0");
    }

    /**
     * This class has no setters for the alarm tone keys. Each of these getters returns "" until
     * something writes its key, for example through getEditor.
     */
    public String getAlarmToneUriFazr() {
        return sharedPreferences.getString("alarmToneUriFazr", "");
    }

    public String getAlarmToneUriSunrise() {
        return sharedPreferences.getString("alarmToneUriSunrise", "");
    }
    public String getAlarmToneUriDhuhr() {
        return sharedPreferences.getString("alarmToneUriDhuhr", "");
    }
    public String getAlarmToneUriMaghrib() {
        return sharedPreferences.getString("alarmToneUrMaghrib", "");
    }
    public String getAlarmToneUriIsha() {
        return sharedPreferences.getString("alarmToneUriIsha", "");
    }

    public void setTextSize(int textSize) {
        editor.putInt("textSize", textSize);
        editor.commit();
    }

    public int getTextSize() {
        // Defaults to 1; what each size value means is left to callers.
        return sharedPreferences.getInt("textSize", 1);
    }

    public void setAdhanForFazr(String adhanfazr) {
        editor.putString("adhanfazr", adhanfazr);
        editor.commit();
    }
    public String getAdhanForFazr() {
        // Fajr defaults to its own adhan label, while Dhuhr, Asr, Maghrib and Isha all share a
        // different default label.
        return sharedPreferences.getString("adhanfazr", "Adhan Madina (Fajr)");
    }

    public void setAdhanForDhuhr(String adhanDhuhr) {
        editor.putString("adhanDhuhr", adhanDhuhr);
        editor.commit();
    }

    public String getAdhanForDhuhr() {
        return sharedPreferences.getString("adhanDhuhr", "Adhan Madina");
    }
    public void setAdhanForAsr(String adhanAsr) {
        editor.putString("adhanAsr", adhanAsr);
        editor.commit();
    }

    public String getAdhanForAsr() {
        return sharedPreferences.getString("adhanAsr", "Adhan Madina");
    }
    public void setAdhanForMaghrib(String adhan_maghrib) {
        editor.putString("adhan_maghrib", adhan_maghrib);
        editor.commit();
    }

    public String getAdhanForMaghrib() {
        return sharedPreferences.getString("adhan_maghrib", "Adhan Madina");
    }
    public void setAdhanForIsha(String adhanisha) {
        editor.putString("adhanisha", adhanisha);
        editor.commit();
    }

    public String getAdhanForIsha() {
        return sharedPreferences.getString("adhanisha", "Adhan Madina");
    }

    public void setAlertTimingForFazr(String alertTimingfazr) {
        editor.putString("alertTimingfazr", alertTimingfazr);
        editor.commit();
    }

    public String getAlertTimingForFazr() {
        // Alert offsets are stored as display strings such as "0 minute", with one key per prayer
        // and sunrise. Key naming varies between prayers, for example "alertTimingForAsr" versus
        // "alert_timing_maghrib", so copy keys exactly when adding one.
        return sharedPreferences.getString("alertTimingfazr", "0 minute");
    }
    public void setAlertTimingForSunrise(String alertTimingSunrise) {
        editor.putString("alertTimingSunrise", alertTimingSunrise);
        editor.commit();
    }

    public String getAlertTimingForSunrise() {
        return sharedPreferences.getString("alertTimingSunrise", "0 minute");
    }
    public void setAlertTimingForDhuhr(String alertTimingDhuhr) {
        editor.putString("alertTimingDhuhr", alertTimingDhuhr);
        editor.commit();
    }

    public String getAlertTimingForDhuhr() {
        return sharedPreferences.getString("alertTimingDhuhr", "0 minute");
    }
    public void setAlertTimingForAsr(String alertTimingForAsr) {
        editor.putString("alertTimingForAsr", alertTimingForAsr);
        editor.commit();
    }
    public String getAlertTimingForAsr() {
        return sharedPreferences.getString("alertTimingForAsr", "0 minute");
    }
    public void setAlertTimingForMaghrib(String alert_timing_maghrib) {
        editor.putString("alert_timing_maghrib", alert_timing_maghrib);
        editor.commit();
    }
    public String getAlertTimingForMaghrib() {
        return sharedPreferences.getString("alert_timing_maghrib", "0 minute");
    }
    public void setAlertTimingForIsha(String alertTimingIsha) {
        editor.putString("alertTimingIsha", alertTimingIsha);
        editor.commit();
    }
    public String getAlertTimingForIsha() {
        return sharedPreferences.getString("alertTimingIsha", "0 minute");
    }

    public void setWallpaper(String wallpaper)
    {
        editor.putString("wallpaper", wallpaper);
        editor.commit();
    }

    /**
     * Help and tutorial screens use int flags that default to -1. The getter for this key is
     * getHomeHelpScreenVisited further down.
     */
    public void setHomeHelpScreenVisited(int helpScreenVisited){
        editor.putInt("homeHelpScreenVisited", helpScreenVisited);
        editor.commit();
    }
    public int getTasbihScreenVisited(){
        return sharedPreferences.getInt("tasbihScreenVisited", -1);
    }

    public void setTasbihScreenVisited(int tasbihScreenVisited){
        editor.putInt("tasbihScreenVisited",tasbihScreenVisited);
        editor.commit();
    }
    public int getSelectSurahScreenVisited(){
        return sharedPreferences.getInt("selectSurahScreenVisited",-1);
    }

    public void setSelectSurahScreenVisited(int selectSurahScreenVisited){
        editor.putInt("selectSurahScreenVisited",selectSurahScreenVisited);
        editor.commit();
    }
    public int getPrayerAlertScreenVisited(){
        return sharedPreferences.getInt("prayerAlertScreenVisited",-1);
    }

    public void setPrayerAlertScreenVisited(int prayerAlertScreenVisited){
        editor.putInt("prayerAlertScreenVisited",prayerAlertScreenVisited);
        editor.commit();
    }

    public int getHomeHelpScreenVisited()
    {
        return sharedPreferences.getInt("homeHelpScreenVisited", -1);
    }

    /**
     * Writes key "QuranHomeHelpScreenVisited", which getQuranHelpScreenVisited reads back.
     */
    public void setQuranHelpScreenVisited(int helpScreenVisited){
        editor.putInt("QuranHomeHelpScreenVisited", helpScreenVisited);
        editor.commit();
    }

    public int getTnCVisited(){
        return sharedPreferences.getInt("tncVisited", -1);
    }

    public void setTnCVisited(int tncVisited){
        editor.putInt("tncVisited", tncVisited);
        editor.commit();
    }

    public int getQuranHelpScreenVisited()
    {
        return sharedPreferences.getInt("QuranHomeHelpScreenVisited", -1);
    }

    public String getWallpaper() {
        return sharedPreferences.getString("wallpaper", "");
    }

    public void setDirectoryPath(String directorypath)
    {
        editor.putString("directorypath", directorypath);
        editor.commit();
    }

    public String getDirectoryPath() {
        // The default is the external storage root, looked up on each call when no path was
        // stored.
        return sharedPreferences.getString("directorypath", Environment.getExternalStorageDirectory().toString());
    }

    public boolean getPopupShown() {
        return sharedPreferences.getBoolean("popup_show", false);
    }

    public void setPopupShown(boolean popupShown) {
        editor.putBoolean("popup_show", popupShown);
        editor.commit();
    }

    public void setAsrMethod(int asrMethod) {
        editor.putInt("asr_method", asrMethod);
        editor.commit();
    }

    public int getAsrMethod() {
        return sharedPreferences.getInt("asr_method",-1);
    }

    /**
     * Subscription, payment and validity values are all kept as strings defaulting to ""; no
     * parsing or validation happens here.
     */
    public void setSubscriptionStatus(String x) {
        editor.putString("subscription_status", x);
        editor.commit();
    }

    public String getSubscriptionStatus() {
        return sharedPreferences.getString("subscription_status","");
    }

    public void setSubscriptionType(String x) {
        editor.putString("subscription_type", x);
        editor.commit();
    }

    public String getSubscriptionType() {
        return sharedPreferences.getString("subscription_type","");
    }

    public void setSubscriptionPrice(String x) {
        editor.putString("price", x);
        editor.commit();
    }

    public String getURL() {
        return sharedPreferences.getString("url","");
    }


    public void setURL(String x) {
        editor.putString("url", x);
        editor.commit();
    }
    /**
     * Reads key "price", which setSubscriptionPrice above writes.
     */
    public String getSubscriptionPrice() {
        return sharedPreferences.getString("price","");
    }

    public void setValidityDate(String validityDate) {
        editor.putString("validity_date", validityDate);
        editor.commit();
    }

    public String getValidityDate() {
        return sharedPreferences.getString("validity_date","");
    }

    public void setMSISDN(String msisdn) {
        editor.putString("msisdn", msisdn);
        editor.commit();
    }

    public String getMSISDN() {
        return sharedPreferences.getString("msisdn","");
    }

    public void setRamdaanStartDate(String ramdaanStartDate) {
        editor.putString("ramdaan_start_date", ramdaanStartDate);
        editor.commit();
    }

    /**
     * Ramadan dates are free-form strings with no format check, so readers must parse whatever
     * form the writer stored.
     */
    public String getRamdaanStartDate() {
        return sharedPreferences.getString("ramdaan_start_date","");
    }

    public void setRamdaanEndDate(String ramdaanEndDate) {
        editor.putString("ramdaan_end_date", ramdaanEndDate);
        editor.commit();
    }

    public String getRamdaanEndDate() {
        return sharedPreferences.getString("ramdaan_end_date","");
    }

    public void setUseAppSetting(boolean appSetting) {
        editor.putBoolean("app_setting", appSetting);
        editor.commit();
    }

    public boolean getUseAppSetting() {
        return sharedPreferences.getBoolean("app_setting",false);
    }

    public void setPaymentType(String paymentType){
        editor.putString("payment_type", paymentType);
        editor.commit();
    }

    public String getPaymentType(){
        return sharedPreferences.getString("payment_type","");
    }

    public void setPaymentDuration(String paymentDuration){
        editor.putString("payment_duration", paymentDuration);
        editor.commit();
    }

    public String getPaymentDuration(){
        return sharedPreferences.getString("payment_duration","");
    }

    public void setAppValidity(String appValidity){
        editor.putString("app_validity", appValidity);
        editor.commit();
    }

    public String getAppValidity(){
        return sharedPreferences.getString("app_validity","");
    }

    public void setAppFeatures(String appFeatures){
        editor.putString("app_features", appFeatures);
        editor.commit();
    }

    public String getAppFeatures(){
        return sharedPreferences.getString("app_features","");
    }

    /**
     * Each demo flag reads false until its setter stores true. The setters drop the "Is...Done"
     * wording but use the same keys as their getters.
     */
    public void setQuranDemo(boolean status){
        editor.putBoolean("quran_demo",status);
        editor.commit();
    }

    public boolean getIsQuranDemoDone(){
        return sharedPreferences.getBoolean("quran_demo",false);
    }

    public void setPrayerAlertDemo(boolean status){
        editor.putBoolean("prayer_alert_demo",status);
        editor.commit();
    }

    public boolean getIsPrayerAlertDemoDone(){
        return sharedPreferences.getBoolean("prayer_alert_demo",false);
    }

    public void setQiblaDemo(boolean status){
        editor.putBoolean("qibla_demo",status);
        editor.commit();
    }

    public boolean getIsQiblaDemoDone(){
        return sharedPreferences.getBoolean("qibla_demo",false);
    }

    public void setMeccaDemo(boolean status){
        editor.putBoolean("mecca_demo",status);
        editor.commit();
    }

    public boolean getIsMeccaDemoDone(){
        return sharedPreferences.getBoolean("mecca_demo",false);
    }

    public void setTasbihDemo(boolean status){
        editor.putBoolean("tasbih_demo",status);
        editor.commit();
    }

    public boolean getIsTasbihDemoDone(){
        return sharedPreferences.getBoolean("tasbih_demo",false);
    }

    public void setDuaVersion(String duaVersion){
        editor.putString("dua_version",duaVersion);
        editor.commit();
    }

    /**
     * Both dua version getters default to the string "0" rather than "", so a caller that parses
     * them as numbers gets 0 before anything is stored.
     */
    public String getDuaVersion(){
        return sharedPreferences.getString("dua_version","0");
    }

    public void setDuaLastVersion(String duaLastVersion){
        editor.putString("dua_last_version",duaLastVersion);
        editor.commit();
    }

    public String getDuaLastVersion(){
        return sharedPreferences.getString("dua_last_version","0");
    }

    public void setDuaURL(String duaURL){
        editor.putString("dua_url",duaURL);
        editor.commit();
    }

    public String getDuaURL(){
        return sharedPreferences.getString("dua_url","");
    }

    /**
     * Separate from "user_id", which setFbUserID writes.
     */
    public void setFBUserId(String fbUserId){
        editor.putString("fb_user_id",fbUserId);
        editor.commit();
    }

    public String getFBUserId(){
        return sharedPreferences.getString("fb_user_id","");
    }

    public void setMuteAlarm(boolean muteAlarm){
        editor.putBoolean("mute_alarm",muteAlarm);
        editor.commit();
    }

    /**
     * Unlike most flags here, this defaults to true, so it reads true on a fresh install until
     * false is committed.
     */
    public boolean getMuteAlarm(){
        return sharedPreferences.getBoolean("mute_alarm",true);
    }

    public void setInitialMuteAlarm(boolean muteAlarm){
        editor.putBoolean("initial_mute_alarm",muteAlarm);
        editor.commit();
    }

    /**
     * A separate key from "mute_alarm", also defaulting to true; setting one leaves the other
     * unchanged.
     */
    public boolean getInitialMuteAlarm(){
        return sharedPreferences.getBoolean("initial_mute_alarm",true);
    }
}
