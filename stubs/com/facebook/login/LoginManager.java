package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

/**
 * Part of the plain stand-in for the Facebook SDK (a sign-in service not rebuilt here). A login
 * shows no dialog and always succeeds: on the main thread's next turn it makes a token for a
 * local user with the asked permissions, makes it current, and answers through the callback
 * registered last (so a callback registered just after the login call still gets the answer).
 */
public class LoginManager {

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null)
            instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, final Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccessToken token = new AccessToken(UUID.randomUUID().toString(), "local-user", new HashSet<String>(permissions));
                AccessToken.setCurrentAccessToken(token);
                if (callback != null)
                    callback.onSuccess(new LoginResult(token));
            }
        });
    }
}
