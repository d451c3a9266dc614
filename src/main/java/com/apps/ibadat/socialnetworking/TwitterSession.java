/*
 * Saves the Twitter access token, its secret and the user name in the app's Twitter_Preferences
 * file. TwitterAppService writes here after a verified sign-in and reads the token back when it is
 * constructed and before each upload.
 */
package com.apps.ibadat.socialnetworking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.auth.AccessToken;

public class TwitterSession {
    private final String TWEET_AUTH_KEY = "auth_key";
    private final String TWEET_AUTH_SECRET_KEY = "auth_secret_key";
    private final String TWEET_USER_NAME = "tweet_user_name";
    private final String SHARED = "Twitter_Preferences";

    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public TwitterSession(Context context) {
        // Mode 0 keeps the file private to the app; one editor is created here and reused for
        // every write.
        sharedPref = context.getSharedPreferences(SHARED, 0);
        editor = sharedPref.edit();
    }

    public void storeAccessToken(AccessToken accessToken, String username) {
        editor.putString(TWEET_AUTH_KEY, accessToken.getToken());
        editor.putString(TWEET_AUTH_SECRET_KEY, accessToken.getTokenSecret());
        editor.putString(TWEET_USER_NAME, username);

        editor.commit();
    }

    public void resetAccessToken() {
        // Putting null removes each key, so afterwards getAccessToken returns null and getUsername
        // returns "".
        editor.putString(TWEET_AUTH_KEY, null);
        editor.putString(TWEET_AUTH_SECRET_KEY, null);
        editor.putString(TWEET_USER_NAME, null);

        editor.commit();
    }

    public String getUsername() {
        return (sharedPref.getString(TWEET_USER_NAME, ""));
    }

    public AccessToken getAccessToken() {
        String token = sharedPref.getString(TWEET_AUTH_KEY, null);
        String secret = sharedPref.getString(TWEET_AUTH_SECRET_KEY, null);

        // A token is returned only when both parts are stored.
        if (null != token && null != secret)
            return new AccessToken(token, secret);

        return null;
    }
}
