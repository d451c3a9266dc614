/*
 * Drives the Facebook SDK: one shared instance sets up the SDK and a CallbackManager, logs the
 * user in with read permissions, stores the token in the app preferences and opens a link share
 * dialog. setPostWallData must run before sharing, because ShareDialog reads shareBean. The
 * CallbackManager is taken from HomeActivity when it has one, so results that activity forwards
 * reach the callbacks registered here.
 */
package com.apps.ibadat.socialnetworking;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.apps.ibadat.activities.HomeActivity;
import com.apps.ibadat.bean.ShareBean;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Process-wide singleton. The Activity passed on the first getInstance call builds the preferences;
 * each setPostWallData gives the ShareDialog its own activity.
 */
public class FacebookAppService {
    /**
     * Created lazily and never reset, so later getInstance calls ignore their activity argument.
     */
    private static FacebookAppService instance = null;

    /**
     * Login and share callbacks are both registered on this manager, so they fire only when an
     * activity's onActivityResult forwards results to it.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    private final List<String> READ_PERMISSIONS = Arrays.asList("user_events", "user_likes", "user_location",
        "user_photos", "user_birthday", "friends_birthday", "friends_likes", "friends_location", "friends_events", "user_groups", "friends_groups");
    private final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_stream");
    /**
     * Replaced by each setPostWallData call, so login uses the latest activity, while the
     * preferences keep the first one.
     */
    private Activity activity;

    private String _error;

    private ShareBean shareBean;
    private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;

    /**
     * Must run before ShareDialog, which reads shareBean. Login and the share dialog then use this
     * activity.
     */
    public void setPostWallData(Activity activity, ShareBean shareBean) {

        this.activity = activity;
        this.shareBean = shareBean;
        shareDialog = new ShareDialog(activity);
    }

    public static String[] permissions;

    private FacebookAppService(Activity activity) {
        this.activity = activity;
        shareDialog = new ShareDialog(this.activity);
        islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(activity);
        facebookSDKInitialize();
    }


    /**
     * The check and the assignment are not synchronized, so calls are expected from one thread,
     * such as the main thread.
     */
    public static FacebookAppService getInstance(Activity activity) {
        if (instance == null) {
            instance = new FacebookAppService(activity);
        }
        return instance;
    }

    /**
     * Facebook SDK initialization
     */
    protected void facebookSDKInitialize() {

        // sdkInitialize runs only when HomeActivity has no manager; otherwise SDK setup is left to
        // whatever created that manager.
        if(HomeActivity.getCallbackManager()==null){
            FacebookSdk.sdkInitialize(activity);
            callbackManager = CallbackManager.Factory.create();
        }else {
            callbackManager = HomeActivity.getCallbackManager();
        }

    }

    /**
     * Shows the share dialog with a link to the Play Store page
     */
    public void ShareDialog(Bitmap imagePath)
    {
        // When canShow is false, nothing is shown and no share callback fires.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // If setPostWallData was never called, shareBean is null and this throws
            // NullPointerException.
            Uri playStoreUri = Uri.parse(shareBean.getPlaystoreLink());

            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentTitle("Ibadat")
                .setImageUrl(Uri.parse(shareBean.getImagePath())).setContentDescription(shareBean.getDescription()).setContentUrl(playStoreUri).build();

            shareDialog.show(linkContent);
        }
    }

    /**
     * The share dialog reports each later share to callback, until setPostWallData builds the next
     * dialog.
     */
    public void registerShareCallback(FacebookCallback<Sharer.Result> callback) {
        shareDialog.registerCallback(callbackManager, callback);
    }

    public boolean isLoggedIn() {
        // This only checks that a token exists, so an expired token still counts as logged in.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }


    /**
     * Shares at once when a token exists; otherwise it starts login and shares from the success
     * callback after the token is stored.
     */
    protected void getLoginDetails() {
        if (!isLoggedIn()) {

            final List<String> FB_READ_PERMISSIONS = Arrays.asList("user_events",
                "user_likes", "user_photos", "user_birthday",
                "user_friends", "user_tagged_places", "user_photos",
                "user_videos");

            LoginManager.getInstance().logInWithReadPermissions(
                activity, FB_READ_PERMISSIONS);

            // Registering after the login call starts still works, because the result arrives
            // later through callbackManager.
            LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        // The Graph requests of the friends screen read the token from the prefs.
                        islamicPortalSharedPrefrences.setFbAccessToken(loginResult.getAccessToken().getToken());
                        // getUserInfo only logs the profile asynchronously, so the share dialog
                        // opens without waiting for it.
                        getUserInfo(loginResult);
                       ShareDialog(null);
                    }

                    // A cancelled or failed login ends silently: no token is saved and no dialog
                    // opens.
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException exception) {

                    }
                });

        }else {
                ShareDialog(null);
        }
    }


    protected void getUserInfo(LoginResult login_result) {


        GraphRequest data_request = GraphRequest.newMeRequest(
            login_result.getAccessToken(),
            new GraphRequest.GraphJSONObjectCallback() {

                @Override
                public void onCompleted(
                    JSONObject json_object,
                    GraphResponse response) {
                    Log.e("@@@@@", String.valueOf(json_object));
                }

            });

        Bundle permission_param = new Bundle();
        // Limits the /me response to these fields; email is returned only if the login granted
        // email permission, and FB_READ_PERMISSIONS does not request it.
        permission_param.putString("fields", "id,name,email");
        data_request.setParameters(permission_param);
        // The request runs off the calling thread, and onCompleted receives a null json_object
        // when it fails.
        data_request.executeAsync();
    }


}
