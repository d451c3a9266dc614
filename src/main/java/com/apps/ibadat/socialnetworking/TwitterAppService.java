/*
 * Runs Twitter sign-in and image-tweet sharing for the app's screens. An instance is tied to one
 * Activity and holds the twitter4j client, the signpost consumer and provider, and the access
 * token loaded from TwitterSession preferences. Sign-in runs authorize, then a background
 * request-token step, then mHandler, TwitterDialog and processToken, whose background access-token
 * and verification step reports back to mHandler, which may then start ImageSenderAsync. Sharing
 * through setTweetData uploads at once when a token exists and otherwise signs in first. The
 * activity field, which setTweetData and twitterLogin can change, decides which screen's progress
 * dialog, share dialog or toast gets the results.
 */
package com.apps.ibadat.socialnetworking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.activities.HomeActivity;
import com.apps.ibadat.activities.MeccaLiveAudioActivity;
import com.apps.ibadat.activities.PrayerAlertScreenActivity;
import com.apps.ibadat.activities.PrayerCompassActivity;
import com.apps.ibadat.activities.ReadingQuranActivity;
import com.apps.ibadat.activities.TasbihActivity;
import com.apps.ibadat.activities.TranslateQuranActivity;
import com.apps.ibadat.activities.WallpaperActivity;
import com.apps.ibadat.bean.ShareBean;
import com.apps.ibadat.loader.ImageLoader;
import com.apps.ibadat.networkconnection.NetworkStatus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;
import twitter4j.media.ImageUpload;
import twitter4j.media.ImageUploadFactory;

public class TwitterAppService {
    // Settings under twitter4j's own property names, which default to Twitter's URLs.
    private final String TWITTER_REQUEST_URL = System.getProperty("twitter4j.oauth.requestTokenURL", "https://api.twitter.com/oauth/request_token");

    private final String TWITTER_ACCESS_TOKEN_URL = System.getProperty("twitter4j.oauth.accessTokenURL", "https://api.twitter.com/oauth/access_token");

    private final String TWITTER_AUTHORZE_URL = System.getProperty("twitter4j.oauth.authorizationURL", "https://api.twitter.com/oauth/authorize");

    /**
     * App credentials for the OAuth consumer; getInstance passes them to the constructor, and
     * ImageSenderAsync reads them directly when it builds its upload configuration.
     */
    private static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
    private static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";

    /**
     * Passed as the OAuth callback in authorize; getVerifier depends on its twitterapp scheme when
     * it rewrites the returned URL.
     */
    public static final String CALLBACK_URL = "twitterapp://connect";

    /**
     * Created for the Activity given to getInstance and shown during both token steps; mHandler
     * dismisses it when either step reports.
     */
    private ProgressDialog mProgressDlg;

    private Twitter mTwitter;
    private TwitterSession mSession;
    private AccessToken mAccessToken;
    /**
     * Carries the request token from authorize to processToken, so both steps must use this same
     * consumer and provider; after the exchange it holds the access token and secret that are
     * copied into mAccessToken.
     */
    private CommonsHttpOAuthConsumer mHttpOauthConsumer;
    private OAuthProvider mHttpOauthprovider;
    private String mConsumerKey;
    private String mSecretKey;

    private TwitterDialogListener mListener;

    /**
     * Set by processToken after verifyCredentials; mHandler's access-token branch starts an upload
     * only when this is non-null.
     */
    private User user = null;

    /**
     * Supplies the image path, description and store link that ImageSenderAsync reads;
     * setTweetData sets it before starting any upload.
     */
    private ShareBean shareBean;
    private Activity activity;
    private Fragment fragment;

    /**
     * One shared instance at a time. The Activity passed to getInstance owns its ProgressDialog and
     * TwitterSession; a call from another Activity, or after twittLogout clears this field, builds
     * a new instance for it.
     */
    private static TwitterAppService instance = null;

    /**
     * Field initializers run before this body, so mHandler and mTwLoginDialogListener already
     * exist when mListener is assigned below. mHandler binds to the constructing thread's Looper,
     * so getInstance must be called from the UI thread.
     */
    private TwitterAppService(Activity activity,
                              String consumerKey, String secretKey) {
        this.activity = activity;

        mTwitter = new TwitterFactory().getInstance();
        mSession = new TwitterSession(activity);
        mProgressDlg = new ProgressDialog(activity);

        // Must be requested before the dialog is first shown, because window features can't be
        // added once its content is set.
        mProgressDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Not cancelable, so it stays up until mHandler dismisses it when the background step
        // reports.
        mProgressDlg.setCancelable(false);

        mListener = mTwLoginDialogListener;

        mConsumerKey = consumerKey;
        mSecretKey = secretKey;

        mHttpOauthConsumer = new CommonsHttpOAuthConsumer(mConsumerKey,
                mSecretKey);
        mHttpOauthprovider = new DefaultOAuthProvider(TWITTER_REQUEST_URL,
                TWITTER_ACCESS_TOKEN_URL, TWITTER_AUTHORZE_URL);

        // Loads any token saved by an earlier sign-in; null makes hasAccessToken() false, so
        // sharing signs in first.
        mAccessToken = mSession.getAccessToken();

        configureToken();
    }

    public static TwitterAppService getInstance(Activity activity){
        // A new instance is built when none exists or the caller is a different Activity object,
        // and the old one is dropped with its dialog and session. For example, a call from
        // HomeActivity and then one from TasbihActivity give two instances in turn, while the
        // saved token reaches both through preferences.
        if(instance == null || instance.activity != activity) {
            instance = new TwitterAppService(activity, CONSUMER_KEY, CONSUMER_SECRET);
        }
        return instance;
    }

    /**
     * With a token the upload starts at once; without one, authorize starts sign-in, and mHandler
     * starts the upload after a successful access-token step for the listed screen types.
     */
    private void tweetData() {

        if (hasAccessToken()) {
            try {

                Log.e("inside twet data", " ");
                new ImageSenderAsync().execute();

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            Log.e("inside auto", " ");
            authorize();
        }
    }

    /**
     * Replaces the receiver of mHandler's error reports; showLoginDialog calls it so that later
     * errors go through the dialog's listener.
     */
    public void setListener(TwitterDialogListener listener) {
        mListener = listener;
    }

    // Applies the stored access token to the Twitter client
    private void configureToken() {
        // Without a token the client is left without OAuth credentials.
        if (mAccessToken != null) {
            mTwitter.setOAuthConsumer(mConsumerKey, mSecretKey);
            mTwitter.setOAuthAccessToken(mAccessToken);
        }
    }

    /**
     * True once a token was loaded in the constructor or obtained by processToken, until
     * resetAccessToken or twittLogout clears it.
     */
    public boolean hasAccessToken() {
        return (mAccessToken == null) ? false : true;
    }

    /**
     * Clears both the saved preferences and the token in memory; when mAccessToken is already
     * null, preferences are left as they are.
     */
    public void resetAccessToken() {
        if (mAccessToken != null) {
            mSession.resetAccessToken();

            mAccessToken = null;
        }
    }

    /**
     * The name processToken saved from the verified user, or an empty string when none is stored.
     */
    public String getUsername() {
        return mSession.getUsername();
    }

    /**
     * Posts text with the credentials configureToken gave the client; twitter4j failures are
     * rethrown to the caller.
     */
    public void updateStatus(String status) throws Exception {
        try {
            mTwitter.updateStatus(status);
        } catch (TwitterException e) {
            throw e;
        }
    }

    /**
     * Sign-in callbacks: onComplete receives the dialog's callback URL and onError a message
     * string.
     */
    public interface TwitterDialogListener {
        public void onComplete(String value);

        public void onError(String value);
    }

    /**
     * shareBean is set before tweetData runs, so an upload started now or after sign-in can read
     * it. Only the activity field changes; mProgressDlg and mSession stay tied to the Activity
     * given to getInstance.
     */
    public void setTweetData(Activity activity, ShareBean shareBean) {
        this.activity = activity;
        this.shareBean = shareBean;
        tweetData();
    }

    /**
     * Does nothing when a token is already held; otherwise it starts the same authorize flow that
     * tweetData uses.
     */
    public void twitterLogin(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;

        if (!hasAccessToken()) {
            authorize();
        }

    }

    /**
     * The network call runs on a plain thread, and its result returns through mHandler to the UI
     * thread.
     */
    private void authorize() {
        mProgressDlg.setMessage(activity.getResources().getString(R.string.initializing_msg));
        try {
            mProgressDlg.show();
            Log.e("dialog show", " ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        new Thread() {
            @Override
            public void run() {
                String authUrl = "";
                // what starts at 1 (failure) and becomes 0 only once retrieveRequestToken returns;
                // on failure authUrl stays empty.
                int what = 1;

                try {
                    // Returns the authorization page URL for TwitterDialog, while the request
                    // token stays in the consumer for processToken.
                    authUrl = mHttpOauthprovider.retrieveRequestToken(
                            mHttpOauthConsumer, CALLBACK_URL);
                    what = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // arg1 = 1 marks the request-token step, and obj carries the URL.
                mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0, authUrl));
            }
        }.start();
    }

    /**
     * Turns the login dialog's callback URL into an access token. The verifier is parsed on the
     * calling thread; the exchange and verifyCredentials run on a background thread, and mHandler
     * then gets arg1 = 2 with what 0 on success or 1 on failure.
     */
    public void processToken(final String callbackUrl) {
        mProgressDlg.setMessage(activity.getResources().getString(R.string.finalizing_msg));
        mProgressDlg.show();

        final String verifier = getVerifier(callbackUrl);

        new Thread() {

            @Override
            public void run() {
                int what = 1;

                try {
                    mHttpOauthprovider.retrieveAccessToken(mHttpOauthConsumer, verifier);

                    // After the exchange the consumer holds the access token and secret, which are
                    // copied into a twitter4j AccessToken.
                    mAccessToken = new AccessToken(mHttpOauthConsumer.getToken(), mHttpOauthConsumer.getTokenSecret());

                    // Must run before verifyCredentials, which needs the client to carry the new
                    // credentials.
                    configureToken();

                    user = mTwitter.verifyCredentials();

                    // Saved only after verification gives a user name; any earlier exception
                    // leaves what = 1, stores nothing and drops the token held in memory, with the
                    // client configureToken gave it (a client takes its consumer key only once).
                    mSession.storeAccessToken(mAccessToken, user.getName());

                    what = 0;
                } catch (Exception e) {
                    mAccessToken = null;
                    mTwitter = new TwitterFactory().getInstance();
                    e.printStackTrace();
                }

                mHandler.sendMessage(mHandler.obtainMessage(what, 2, 0));
            }
        }.start();
    }

    private String getVerifier(String callbackUrl) {
        String verifier = "";

        try {
            // java.net.URL rejects unknown schemes, so the custom scheme is replaced with http
            // before parsing.
            callbackUrl = callbackUrl.replace("twitterapp", "http");

            URL url = new URL(callbackUrl);
            String query = url.getQuery();

            String array[] = query.split("&");

            for (String parameter : array) {
                String v[] = parameter.split("=");

                // Names and values are URL-decoded before the comparison, and the loop stops at
                // the first match.
                if (URLDecoder.decode(v[0]).equals(
                        oauth.signpost.OAuth.OAUTH_VERIFIER)) {
                    verifier = URLDecoder.decode(v[1]);
                    break;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return verifier;
    }

    /**
     * The dialog hands its callback URL to processToken. Afterwards mListener is this listener, so
     * mHandler's error reports go through it on to mTwLoginDialogListener.
     */
    private void showLoginDialog(String url) {
        final TwitterDialogListener listener = new TwitterDialogListener() {
            public void onComplete(String value) {
                processToken(value);
            }

            // Sends a fixed message instead of the one it receives, straight to
            // mTwLoginDialogListener; anything thrown is only logged.
            public void onError(String value) {

                try {
                    mTwLoginDialogListener.onError("Failed opening authorization page");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };

        // processToken runs only when this dialog calls onComplete with its callback URL.
        new TwitterDialog(activity, url, listener).show();

        setListener(listener);
    }

    // what: 0 success, 1 failure; arg1: 1 request token step, 2 access token step
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both steps share one dialog, so it is dismissed before any branch runs.
            mProgressDlg.dismiss();

            // A failure goes to mListener, which is mTwLoginDialogListener until showLoginDialog
            // replaces it with a listener that forwards to it, so unless setListener installs
            // another one, the token is reset in both cases.
            if (msg.what == 1) {
                if (msg.arg1 == 1)
                    mListener.onError(activity.getResources().getString(R.string.request_token_error_msg));
                else
                    mListener.onError(activity.getResources().getString(R.string.access_token_error_msg));
            } else {
                if (msg.arg1 == 1) {
                    Log.e("message.obj", "" + msg.obj);
                    // The login page opens only when the network check passes; otherwise a toast
                    // reports the lost connection, and sign-in stops with the dialog already
                    // dismissed.
                    if (new NetworkStatus(activity).isInternetOn())
                        showLoginDialog((String) msg.obj);
                    else {

                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(activity, activity.getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();

                            }
                        });


                    }

                } else {
                    // handleMessage already runs on the UI thread, so this Runnable runs at once.
                    // An upload follows sign-in only for the listed screen types and only when
                    // verifyCredentials returned a user.
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if ((((activity instanceof TranslateQuranActivity) || (activity instanceof ReadingQuranActivity)
                                    || (activity instanceof HomeActivity)
                                    || (activity instanceof WallpaperActivity)
                                    || (activity instanceof PrayerCompassActivity)
                                    || (activity instanceof PrayerAlertScreenActivity)
                                    ||  (activity instanceof MeccaLiveAudioActivity)
                                    || (activity instanceof TasbihActivity))) && (user != null)) {
                                new ImageSenderAsync().execute();
                            }

                        }
                    });
                }
            }
        }
    };

    private enum MESSAGE {
        SUCCESS, DUPLICATE, FAILED
    }

    private enum FROM {

        TWITTER_POST, TWITTER_LOGIN
    }

    /**
     * Looks up the string for the pair and shows a long toast; pairs with no case, such as
     * TWITTER_LOGIN with DUPLICATE, show nothing.
     */
    private void postAsToast(FROM from, MESSAGE message) {
        switch (from) {
            case TWITTER_LOGIN:
                switch (message) {
                    case SUCCESS:
                        Toast.makeText(activity, activity.getResources().getString(R.string.login_successful_msg),
                                Toast.LENGTH_LONG).show();
                        break;

                    case FAILED:
                        Toast.makeText(activity, activity.getResources().getString(R.string.login_failed_msg), Toast.LENGTH_LONG)
                                .show();
                        break;
                    default:
                        break;
                }
                break;
            case TWITTER_POST:
                switch (message) {
                    case SUCCESS:
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.posted_successfully_msg), Toast.LENGTH_LONG)
                                .show();
                        break;

                    case FAILED:
                        Toast.makeText(activity, activity.getResources().getString(R.string.posting_failed_msg), Toast.LENGTH_LONG)
                                .show();
                        break;

                    case DUPLICATE:
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.posting_duplicate_failed_msg),
                                Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Default receiver of sign-in results, made mListener in the constructor.
     */
    private TwitterDialogListener mTwLoginDialogListener = new TwitterDialogListener() {
        @Override
        public void onError(String value) {
            Log.e("TWITTER", value);
            resetAccessToken();
        }

        // value is the callback URL handed to processToken; any exception here is logged and not
        // passed on.
        public void onComplete(String value) {
            try {
                if(activity instanceof TranslateQuranActivity) {
                    new ImageSenderAsync().execute();
                }

                processToken(value);
                mTwitter.updateStatus("");
                postAsToast(FROM.TWITTER_POST, MESSAGE.SUCCESS);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Uploads the share image and its text on a background thread, between calls to the host
     * screen's own progress-dialog methods. doInBackground returns 1 when the upload completes and
     * 0 when any exception is caught.
     */
    private class ImageSenderAsync extends AsyncTask<URL, Integer, Long> {

        @Override
        protected void onPreExecute() {
            // The dialog call differs by screen type; HomeActivity and any other unlisted type get
            // no progress dialog here, as in closeProgressDialog.
            if(activity instanceof MeccaLiveAudioActivity) {
                ((MeccaLiveAudioActivity)activity).showProgressDialog();
            }

            else if(activity instanceof PrayerAlertScreenActivity) {
                ((PrayerAlertScreenActivity)activity).showProgressDialog();
            }
            else if(activity instanceof PrayerCompassActivity) {
                ((PrayerCompassActivity)activity).showProgressDialog();
            }
            else if(activity instanceof ReadingQuranActivity) {
                ((ReadingQuranActivity)activity).showProgressDialog(4);
            }
            else if(activity instanceof WallpaperActivity) {
                ((WallpaperActivity)activity).showProgressDialog(4);
            }
            else if(activity instanceof TasbihActivity) {
                ((TasbihActivity)activity).showProgressDialog();
            }
            else if(activity instanceof TranslateQuranActivity) {
                ((TranslateQuranActivity)activity).showProgressDialog(false);
            }
        }



        @Override
        protected Long doInBackground(URL... arg0) {
            Log.e("inside twitter do in bkg", " ");
            long result = 0;

            // The token is read from preferences, not mAccessToken; processToken keeps the two in
            // step, so one is stored whenever hasAccessToken() is true.
            TwitterSession twitterSession = new TwitterSession(activity);
            AccessToken accessToken = twitterSession.getAccessToken();

            // Built for each upload from the constant credentials and the stored token, apart from
            // mTwitter.
            Configuration conf = new ConfigurationBuilder()
                    .setOAuthConsumerKey(CONSUMER_KEY)
                    .setOAuthConsumerSecret(CONSUMER_SECRET)
                    .setOAuthAccessToken(accessToken.getToken())
                    .setOAuthAccessTokenSecret(accessToken.getTokenSecret())
                    .build();
            ImageUploadFactory factory = new ImageUploadFactory(conf);
            ImageUpload upload = factory.getInstance();

            Log.d("", "Start sending image...");

            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Every screen's image is the app's icon on the app's own site; the setting
                // ibadat.app.icon.url names where to fetch it instead.
                Bitmap bitmap = ImageLoader.getInstance(activity).getBitmap(System.getProperty("ibadat.app.icon.url", shareBean.getImagePath()));
                // Compressed as JPEG at quality 100 and held in memory until it is written below.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                String file_path;
                // Uses external storage when it is mounted, otherwise the app's private files
                // directory; the file name is the same each time, so each upload overwrites the
                // last image.
                if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
                    file_path = android.os.Environment
                            .getExternalStorageDirectory() + File.separator + "ibadat_image.jpg";
                } else {
                    file_path = activity.getFilesDir() + File.separator
                            + "ibadat_image.jpg";
                }

                File f = new File(file_path);
                // createNewFile does nothing when the file exists, and the stream then truncates
                // it.
                f.createNewFile();
                FileOutputStream fo = new FileOutputStream(f);
                fo.write(bytes.toByteArray());
                fo.close();

                // Description and store link joined by one space; for example, description "Verse
                // of the day" and link L give "Verse of the day L".
                String messageTxt = shareBean.getDescription() + " " + shareBean.getPlaystoreLink();
                Log.e(" ", " " + messageTxt);
                upload.upload(f, messageTxt);
                Log.e("Image Uploaded", "yayeeeee");
                result = 1;
            } catch (Exception ex) {
                Log.e("image upload failed", "awwwww :(");
                ex.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Long result) {
            Log.e("inside on post execute", " ");
            // On success TranslateQuranActivity closes its share dialog and passes 2 to
            // updateIsSharedValueInDb, while the other listed screens show a short toast.
            if (result == 1) {
                if (activity instanceof TranslateQuranActivity) {
                    ((TranslateQuranActivity) activity).closeShareDialog();
                    ((TranslateQuranActivity) activity).updateIsSharedValueInDb
                            (2);
                }

                else if(((activity instanceof ReadingQuranActivity)
                        || (activity instanceof HomeActivity)
                        || (activity instanceof WallpaperActivity)
                        || (activity instanceof PrayerCompassActivity)
                        || (activity instanceof PrayerAlertScreenActivity)
                        || (activity instanceof MeccaLiveAudioActivity)
                        || (activity instanceof TasbihActivity))) {
                    Toast.makeText(activity.getApplicationContext(), activity.
                            getResources().getString(R.string.tweet_posted), Toast.LENGTH_SHORT).show();

                }
            } else {
                // Any exception while loading, writing or uploading ends here with the same
                // connection message.
                Toast.makeText(activity, activity.getResources().
                        getString(R.string.could_not_connect2), Toast.LENGTH_SHORT).show();

            }

            // Runs after either outcome, so the dialog opened in onPreExecute is closed.
            closeProgressDialog();
        }
    }

    /**
     * Uses the same type checks as onPreExecute; types with no branch, HomeActivity among them,
     * are left alone.
     */
    private void closeProgressDialog() {
        if(activity instanceof ReadingQuranActivity) {
            ((ReadingQuranActivity)activity).closeProgressDialog();
        }
        else if(activity instanceof PrayerCompassActivity) {
            ((PrayerCompassActivity)activity).closeProgressDialog();
        }
        else if(activity instanceof PrayerAlertScreenActivity) {
            ((PrayerAlertScreenActivity)activity).closeProgressDialog();
        }
        else if(activity instanceof TasbihActivity) {
            ((TasbihActivity)activity).closeProgressDialog();
        }
        else if(activity instanceof WallpaperActivity) {
            ((WallpaperActivity)activity).closeProgressDialog();
        }
        else if(activity instanceof MeccaLiveAudioActivity) {
            ((MeccaLiveAudioActivity)activity).closeProgressDialog();
        }
        else if(activity instanceof TranslateQuranActivity) {
            ((TranslateQuranActivity)activity).closeProgressDialog();
        }
    }

    /**
     * Clears the token from preferences, memory and the client, and drops the shared instance, so
     * the next getInstance builds a new one even for the same Activity.
     */
    public void twittLogout() {
        if (mTwitter != null) {
            resetAccessToken();
            mAccessToken = null;
            instance = null;
            mTwitter.setOAuthAccessToken(null);
        }
    }
}
