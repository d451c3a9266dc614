/*
 * Sends requests to the app's backend and to the Facebook Graph API, and turns the replies into
 * bean objects. Each backend method copies the required entries from its params map into a JSON
 * body, configures a fresh NetworkCall with a per-endpoint timeout and the app name and version
 * cached by the constructor, and posts to BASE_URL plus an endpoint path. It then either marks the
 * bean as failed or hands the raw text to the shared IslamicPortalParserClass. The Graph methods
 * instead build a GET URL from the access token held in IslamicPortalSharedPrefrences and return a
 * list, or null on failure. copyToSdCard is a separate static helper that writes text to external
 * storage.
 */
package com.apps.ibadat.helper;

import android.app.Activity;
import android.util.Log;

import com.apps.ibadat.bean.DownloadZipBean;
import com.apps.ibadat.bean.FbFriendsDetailBean;
import com.apps.ibadat.bean.MosqueLocatorBean;
import com.apps.ibadat.bean.RegistrationBean;
import com.apps.ibadat.bean.TnCBean;
import com.apps.ibadat.bean.ValidityBean;
import com.apps.ibadat.bean.VersionBean;
import com.apps.ibadat.bean.VoiceBean;
import com.apps.ibadat.bean.WallpaperBean;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.networkconnection.NetworkCall;
import com.apps.ibadat.parser.IslamicPortalParserClass;
import com.apps.ibadat.utils.Formatter;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every call method waits for NetworkCall to return the reply as a String, so each call blocks its
 * calling thread for the whole request.
 */
public class HitNetworkHelperClass {

    /** A setting: the system property ibadat.backend.url, read once when this class loads. */
    public static final String BASE_URL = System.getProperty("ibadat.backend.url", "http://Android.prayerportal.example/");
    /** A setting: the system property ibadat.graph.url (Facebook Graph), read once when this class loads. */
    public static final String GRAPH_URL = System.getProperty("ibadat.graph.url", "https://graph.facebook.com/");
    /**
     * Used to build the formatter, the parser and the shared-preference readers; the Graph methods
     * read the Facebook token through it.
     */
    public Activity activity;
    public Formatter formatter;
    /**
     * One parser turns the raw reply of every endpoint into the bean that the matching call method
     * returns.
     */
    public IslamicPortalParserClass islamicPortalParserClass;

    /**
     * Cached from Formatter in the constructor and attached to every backend NetworkCall, so a
     * changed value is only seen by a newly built instance.
     */
    private String appVersion;
    private String appName;


    /**
     * Must complete before any call method runs, because every call method uses the parser, the
     * formatter and the cached app name and version set here.
     */
    public HitNetworkHelperClass(Activity activity) {
        this.activity = activity;
        formatter = new Formatter(activity);
        islamicPortalParserClass = new IslamicPortalParserClass(activity);
        appVersion = formatter.getAppVersion();
        appName = formatter.getAppName();
    }

    /**
     * Requests wallpapers bounded by the start_count and end_count entries. If an entry is
     * missing, params.get returns null and toString throws NullPointerException. The JSONException
     * handler does not catch that, so it reaches the caller; the other JSON-body methods behave
     * the same way, except the mosque lookup.
     */
    public WallpaperBean callWallpaperWebService(Map<String, String> params) {

        String WallpaperUrl = BASE_URL + "api/walpaper";
        WallpaperBean resultObject = new WallpaperBean();
        JSONObject json = new JSONObject();
        try {
            json.put("end_count", params.get("end_count").toString());
            json.put("start_count", params.get("start_count").toString());
            Log.e("json=" + json, " ");

            NetworkCall networkCall = new NetworkCall();

            // 45 seconds here; each backend endpoint picks its own value, ranging from 10 to 60
            // seconds in this class.
            networkCall.setSetTimeout(45000);
            networkCall.setAppName(appName);
            networkCall.setAppVersion(appVersion);
            String response = networkCall.hitNetwork(WallpaperUrl, json);
            Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

            // A reply equal, ignoring case, to one of these five words counts as a transport
            // failure rather than server data; any other text, including an error body from the
            // server, goes to the parser.
            if (response.equalsIgnoreCase("UnsupportedEncodingException") || response.equalsIgnoreCase("ClientProtocolException")
                    || response.equalsIgnoreCase("IOException") || response.equalsIgnoreCase("ParseException")
                    || response.equalsIgnoreCase("timeout")) {
                resultObject.setResponseString("server failed");
                return resultObject;
            } else {
                // The parser result replaces the empty bean, so whatever the parser returns is
                // exactly what the caller gets.
                resultObject = islamicPortalParserClass.parseWallpaperResponse(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, in which case the caller gets the empty bean with no
        // response string set.
        return resultObject;
    }

    /**
     * Sends device, locale and content-version details to the version check endpoint; all nine
     * entries must be present in params. Unlike the other bean-returning methods, a transport
     * failure sets the response string to "show Alert", so code that tests for "server failed"
     * will not match it.
     */
    public VersionBean callVersionWebService(Map<String, String> params) {

        String versionUrl = BASE_URL + "api/vcheck";
        VersionBean resultObject = new VersionBean();
        JSONObject json = new JSONObject();
        try {
            json.put("device_info", params.get("device_info").toString());
            json.put("device_type", params.get("device_type").toString());
            json.put("voice_version", params.get("voice_version").toString());
            json.put("translation_version", params.get("translation_version").toString());
            json.put("device_id", params.get("device_id").toString());
            json.put("operator_id", params.get("operator_id").toString());
            json.put("device_country", params.get("device_country").toString());
            json.put("device_language", params.get("device_language").toString());
            json.put("dua_version", params.get("dua_version").toString());

            Log.e("json=" + json, " ");

            NetworkCall networkCall = new NetworkCall();
            networkCall.setSetTimeout(60000);
            networkCall.setAppName(appName);
            networkCall.setAppVersion(appVersion);
            String response = networkCall.hitNetwork(versionUrl, json);
            Log.e("^^^^^^^^^^^^^^^^Version response is:-", response);

            if (response.equalsIgnoreCase("UnsupportedEncodingException") || response.equalsIgnoreCase("ClientProtocolException")
                    || response.equalsIgnoreCase("IOException") || response.equalsIgnoreCase("ParseException")
                    || response.equalsIgnoreCase("timeout")) {
                resultObject.setResponseString("show Alert");
                return resultObject;
            } else {
                resultObject = islamicPortalParserClass.parseVersionResponse(response);
                return resultObject;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return resultObject;
        }
    }

    /**
     * Fetches voice data for the recorded_by and sourate_no entries, with a 20 second timeout.
     */
    public VoiceBean callGetVoiceWebservice(Map<String, String> params) {

        String voicesUrl = BASE_URL + "api/voices";
        VoiceBean resultObject = new VoiceBean();
        JSONObject json = new JSONObject();
        try {
            json.put("recorded_by", params.get("recorded_by").toString());
            json.put("sourate_no", params.get("sourate_no").toString());

            Log.e("json=" + json, " ");

            NetworkCall networkCall = new NetworkCall();
            networkCall.setSetTimeout(20000);
            networkCall.setAppName(appName);
            networkCall.setAppVersion(appVersion);
            String response = networkCall.hitNetwork(voicesUrl, json);
            Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

            if (response.equalsIgnoreCase("UnsupportedEncodingException") || response.equalsIgnoreCase("ClientProtocolException")
                    || response.equalsIgnoreCase("IOException") || response.equalsIgnoreCase("ParseException")
                    || response.equalsIgnoreCase("timeout")) {
                resultObject.setResponseString("server failed");
                return resultObject;
            } else {
                resultObject = islamicPortalParserClass.parseVoiceResponse(response);
                return resultObject;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return resultObject;
        }
    }

    /**
     * Asks the trans endpoint for data by translator and language; the reply is parsed into a
     * DownloadZipBean rather than a type of its own.
     */
    public DownloadZipBean callGetTranslationWebservice(Map<String, String> params) {

        String translationUrl = BASE_URL + "api/trans";
        JSONObject json = new JSONObject();
        DownloadZipBean resultObject = new DownloadZipBean();
        try {
            json.put("translator", params.get("translator").toString());
            json.put("language", params.get("language").toString());
            Log.e("json=" + json, " ");

            NetworkCall networkCall = new NetworkCall();
            networkCall.setSetTimeout(60000);
            networkCall.setAppName(appName);
            networkCall.setAppVersion(appVersion);
            String response = networkCall.hitNetwork(translationUrl, json);
            Log.e("^^^^^^^^^^^^^^^^Translation response is:-", response);

            if (response.equalsIgnoreCase("UnsupportedEncodingException") || response.equalsIgnoreCase("ClientProtocolException")
                    || response.equalsIgnoreCase("IOException") || response.equalsIgnoreCase("ParseException")
                    || response.equalsIgnoreCase("timeout")) {
                resultObject.setResponseString("server failed");
                return resultObject;
            } else {
                resultObject = islamicPortalParserClass.parseTranslationZipWebServiceResponse(response);
                return resultObject;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return resultObject;
        }
    }

    /**
     * Posts device and locale details to the api/terms path and parses the reply as a
     * RegistrationBean. Each JSON key is copied from a params entry of the same name, so the
     * caller's keys must match these strings exactly.
     */
    public RegistrationBean callRegistrationWebservice(Map<String, String> params) {
        String tncUrl = BASE_URL + "api/terms";
        RegistrationBean resultObject = new RegistrationBean();
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", params.get("device_id").toString());
            json.put("language", params.get("language").toString());
            json.put("country_code", params.get("country_code").toString());
            json.put("network_code", params.get("network_code").toString());
            json.put("device_type", params.get("device_type").toString());
            json.put("resulation", params.get("resulation").toString());

            Log.e("json=" + json, " ");
            NetworkCall networkCall = new NetworkCall();
            networkCall.setSetTimeout(20000);
            networkCall.setAppName(appName);
            networkCall.setAppVersion(appVersion);
            String response = networkCall.hitNetwork(tncUrl, json);
            Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

            if (response.equalsIgnoreCase("UnsupportedEncodingException") || response.equalsIgnoreCase("ClientProtocolException")
                    || response.equalsIgnoreCase("IOException") || response.equalsIgnoreCase("ParseException")
                    || response.equalsIgnoreCase("timeout")) {
                resultObject.setResponseString("server failed");
                return resultObject;
            } else {
                resultObject = islamicPortalParserClass.parseRegistrationWebServiceResponse(response);
                return resultObject;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return resultObject;
        }
    }

    /**
     * Checks access to the feature named in feature_name for a device and operator. Every value,
     * is_subscribed included, is sent as text because each one passes through toString.
     */
    public ValidityBean callValidityWebservice(Map<String, String> params) {

        String tncUrl = BASE_URL + "api/validity";
        ValidityBean resultObject = new ValidityBean();
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", params.get("device_id").toString());
            json.put("operator_id", params.get("operator_id").toString());
            json.put("feature_name", params.get("feature_name").toString());
            json.put("network_code", params.get("network_code").toString());
            json.put("country_code", params.get("country_code").toString());
            json.put("is_subscribed", params.get("is_subscribed").toString());

            Log.e("json=" + json, " ");
            NetworkCall networkCall = new NetworkCall();
            networkCall.setSetTimeout(45000);
            networkCall.setAppName(appName);
            networkCall.setAppVersion(appVersion);
            String response = networkCall.hitNetwork(tncUrl, json);
            Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

            if (response.equalsIgnoreCase("UnsupportedEncodingException") || response.equalsIgnoreCase("ClientProtocolException")
                    || response.equalsIgnoreCase("IOException") || response.equalsIgnoreCase("ParseException")
                    || response.equalsIgnoreCase("timeout")) {
                resultObject.setResponseString("server failed");
                return resultObject;
            } else {
                resultObject = islamicPortalParserClass.parseValidityWebServiceResponse(response);
                return resultObject;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return resultObject;
        }
    }

    /**
     * Fetches terms content for a language, country, network and operator, with a 60 second
     * timeout.
     */
    public TnCBean callTnCWebservice(Map<String, String> params) {

        String tncUrl = BASE_URL + "api/tnc";
        TnCBean resultObject = new TnCBean();
        JSONObject json = new JSONObject();
        try {
            json.put("language", params.get("language").toString());
            json.put("country_code", params.get("country_code").toString());
            json.put("network_code", params.get("network_code").toString());
            json.put("operator_id", params.get("operator_id").toString());

            Log.e("json=" + json, " ");
            NetworkCall networkCall = new NetworkCall();
            networkCall.setSetTimeout(60000);
            networkCall.setAppName(appName);
            networkCall.setAppVersion(appVersion);
            String response = networkCall.hitNetwork(tncUrl, json);
            Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

            if (response.equalsIgnoreCase("UnsupportedEncodingException") || response.equalsIgnoreCase("ClientProtocolException")
                    || response.equalsIgnoreCase("IOException") || response.equalsIgnoreCase("ParseException")
                    || response.equalsIgnoreCase("timeout")) {
                resultObject.setResponseString("server failed");
                return resultObject;
            } else {
                resultObject = islamicPortalParserClass.parseTnCWebServiceResponse(response);
                return resultObject;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return resultObject;
        }
    }

    /**
     * Returns a ValidityBean as callValidityWebservice does, but the reply goes through
     * parseUnsubscribeValidityBeanResponse instead.
     */
    public ValidityBean callUnsubscriptionWebservice(Map<String, String> params) {
        String versionUrl = BASE_URL + "api/unsubscribe";
        ValidityBean resultObject = new ValidityBean();
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", params.get("device_id").toString());
            json.put("operator_id", params.get("operator_id").toString());
            Log.e("json=" + json, " ");
            NetworkCall networkCall = new NetworkCall();
            networkCall.setSetTimeout(60000);
            networkCall.setAppName(appName);
            networkCall.setAppVersion(appVersion);
            String response = networkCall.hitNetwork(versionUrl, json);
            Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

            if (response.equalsIgnoreCase("UnsupportedEncodingException") || response.equalsIgnoreCase("ClientProtocolException")
                    || response.equalsIgnoreCase("IOException") || response.equalsIgnoreCase("ParseException")
                    || response.equalsIgnoreCase("timeout")) {
                resultObject.setResponseString("server failed");
                return resultObject;
            } else {
                resultObject = islamicPortalParserClass.parseUnsubscribeValidityBeanResponse(response);
                return resultObject;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return resultObject;
        }
    }

    /**
     * Sends three answers tied to a device and operator; the result again reuses ValidityBean,
     * parsed by a feedback-specific method.
     */
    public ValidityBean callFeedbackWebservice(Map<String, String> params) {

        String feedbackUrl = BASE_URL + "api/feedback";
        ValidityBean resultObject = new ValidityBean();
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", params.get("device_id").toString());
            json.put("operator_id", params.get("operator_id").toString());
            json.put("answer1", params.get("answer1").toString());
            json.put("answer2", params.get("answer2").toString());
            json.put("answer3", params.get("answer3").toString());


            Log.e("json=" + json, " ");
            NetworkCall networkCall = new NetworkCall();
            networkCall.setSetTimeout(60000);
            networkCall.setAppName(appName);
            networkCall.setAppVersion(appVersion);
            String response = networkCall.hitNetwork(feedbackUrl, json);
            Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

            if (response.equalsIgnoreCase("UnsupportedEncodingException") || response.equalsIgnoreCase("ClientProtocolException")
                    || response.equalsIgnoreCase("IOException") || response.equalsIgnoreCase("ParseException")
                    || response.equalsIgnoreCase("timeout")) {
                resultObject.setResponseString("server failed");
                return resultObject;
            } else {
                resultObject = islamicPortalParserClass.parseFeedbackValidityBeanResponse(response);
                return resultObject;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return resultObject;
        }
    }

    /**
     * Sends the key and device_id through a query string on the push path instead of a JSON body.
     * The values are appended as given, and nothing is returned to the caller.
     */
    public void callDeviceToken(Map<String, String> params) {

        String deviceTokenUrl = BASE_URL + "push?key=" + params.get("key").toString() + "&device_id=" + params.get("device_id").toString();

        NetworkCall networkCall = new NetworkCall();
        networkCall.setSetTimeout(10000);
        networkCall.setAppName(appName);
        networkCall.setAppVersion(appVersion);
        // Uses the hitNetwork overload that takes an int in place of a JSON body, with the 10
        // second timeout set above.
        String response = networkCall.hitNetwork(deviceTokenUrl, 2);
        Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

        // The branches separate the four exception names from "timeout" and from success, but none
        // of them acts, so the outcome shows only in the log.
        if (response.equalsIgnoreCase("UnsupportedEncodingException") || response.equalsIgnoreCase("ClientProtocolException")
                || response.equalsIgnoreCase("IOException") || response.equalsIgnoreCase("ParseException")) {
        } else if(response.equalsIgnoreCase("timeout")){
        }else {
        }
    }

    /**
     * Loads Facebook friends one page at a time. With flag 0 it starts at the first page, at most
     * 50 entries, using the stored access token. Any other flag fetches the next-page URL read
     * from shared preferences, so that URL must already be stored. Returns null when the reply is
     * one of the four exception names or when any exception is thrown, since the catch block
     * discards it.
     */
    public ArrayList<FbFriendsDetailBean> callGetFbFriendsWebservice(int flag) {
        IslamicPortalSharedPrefrences islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(activity);
        String GET_FRIENDS_DETAILS_URL;
        if (flag == 0) {
            GET_FRIENDS_DETAILS_URL = GRAPH_URL + "me/friends?access_token=" + islamicPortalSharedPrefrences.getFbAccessToken() + "&fields=id,name,picture.type(square)&limit=50";
        } else {
            GET_FRIENDS_DETAILS_URL = islamicPortalSharedPrefrences.getURLNextPageOfFbFrinds();
        }
        String response = "";
        // Stays null unless the parser runs, so null is the only failure signal the caller gets.
        ArrayList<FbFriendsDetailBean> fbFriendsDetailBeansArrayList = null;
        JSONObject json = new JSONObject();
        try {

            NetworkCall networkCall = new NetworkCall();
            // A GET with an empty JSON object; unlike the backend calls, no timeout, app name or
            // version is set on this NetworkCall.
            response = networkCall.NetworkHitWithJsonGet(GET_FRIENDS_DETAILS_URL, json);
            Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

            // Only four failure names are checked here, so a "timeout" reply is passed to the
            // parser like any other text.
            if (!response.equalsIgnoreCase("UnsupportedEncodingException") && !response.equalsIgnoreCase("ClientProtocolException")
                    && !response.equalsIgnoreCase("IOException") && !response.equalsIgnoreCase("ParseException")) {
                fbFriendsDetailBeansArrayList = islamicPortalParserClass.parseFbFriendsBean(response);
            }
        } catch (Exception e) {
        }
        return fbFriendsDetailBeansArrayList;
    }

    /**
     * Same flow as the first friends page, but for the user's groups, parsed into
     * FbFriendsDetailBean entries, with no paging or limit in the URL.
     */
    public ArrayList<FbFriendsDetailBean> callGetFbGroupsWebservice() {
        IslamicPortalSharedPrefrences islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(activity);
        String GET_FRIENDS_DETAILS_URL = GRAPH_URL + "me/groups?access_token=" + islamicPortalSharedPrefrences.getFbAccessToken() + "&fields=id,name,picture.type(square)";
        String response = "";
        ArrayList<FbFriendsDetailBean> fbGroupsDetailBeansArrayList = null;
        JSONObject json = new JSONObject();
        try {

            NetworkCall networkCall = new NetworkCall();
            response = networkCall.NetworkHitWithJsonGet(GET_FRIENDS_DETAILS_URL, json);
            Log.e("^^^^^^^^^^^^^^^^ response is:-", response);

            if (!response.equalsIgnoreCase("UnsupportedEncodingException") && !response.equalsIgnoreCase("ClientProtocolException")
                    && !response.equalsIgnoreCase("IOException") && !response.equalsIgnoreCase("ParseException")) {
                fbGroupsDetailBeansArrayList = islamicPortalParserClass.parseFbGroupBean(response);

            }
        } catch (Exception e) {
        }
        return fbGroupsDetailBeansArrayList;
    }

    /**
     * Looks up mosques near the lat and lng entries within a fixed radius of 10. Because the catch
     * takes any Exception, a missing params entry returns the empty bean instead of throwing.
     */
    public MosqueLocatorBean callMosqueLocatorWebService(Map<String, String> params) {

        String mosqueLocatorUrl = BASE_URL + "api/mosquelocator";
        MosqueLocatorBean mMosqueLocatorBean = new MosqueLocatorBean();
        JSONObject json = new JSONObject();
        try {
            json.put("lat", params.get("lat").toString());
            json.put("lng", params.get("lng").toString());
            // Sent as a JSON number, the only non-string value in this class's request bodies.
            json.put("radius", 10);
            // The literal text "null" is replaced with an empty string; for example, country
            // "null" and city "Cairo" send country "" and city "Cairo".
            if (params.get("country").toString().equals("null")) {
                json.put("country", "");
            } else {
                json.put("country", params.get("country").toString());
            }
            if (params.get("city").toString().equals("null")) {
                json.put("city", "");
            } else {
                json.put("city", params.get("city").toString());
            }
            Log.e("json=" + json, " ");

            NetworkCall networkCall = new NetworkCall();
            networkCall.setSetTimeout(60000);
            networkCall.setAppName(appName);
            networkCall.setAppVersion(appVersion);
            String response = networkCall.hitNetwork(mosqueLocatorUrl, json);
            Log.e("^^^^^^^^^^^^^^^^Mosque Locator response is:-", response);

            if (response.equalsIgnoreCase("UnsupportedEncodingException") || response.equalsIgnoreCase("ClientProtocolException")
                    || response.equalsIgnoreCase("IOException") || response.equalsIgnoreCase("ParseException")
                    || response.equalsIgnoreCase("timeout")) {
                mMosqueLocatorBean.setResponseString("server failed");
                return mMosqueLocatorBean;
            } else {
                mMosqueLocatorBean = islamicPortalParserClass.parseMosqueLocatorWebServiceResponse(response);
                return mMosqueLocatorBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mMosqueLocatorBean;
    }

    /**
     * Writes data to /sdcard/<fileName>.txt, replacing any existing file. getBytes uses the
     * platform default charset, and errors such as a path that cannot be opened are only printed.
     */
    public static void copyToSdCard(final String data, final String fileName) {
        try {

            String outFileName = "/sdcard/" + fileName
                    + ".txt";

            OutputStream myOutput = new FileOutputStream(outFileName);
            // write
            myOutput.write(data.getBytes());

            myOutput.flush();
            myOutput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
