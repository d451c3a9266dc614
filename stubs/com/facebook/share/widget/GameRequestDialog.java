package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

/**
 * Part of the plain stand-in for the Facebook SDK (a share service not rebuilt here). It sends
 * nothing: each request shown is printed, and on the main thread's next turn reported sent to the
 * callback registered on the dialog.
 */
public class GameRequestDialog {

    private FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    public void show(GameRequestContent content) {
        System.out.println("facebook: sends the request \"" + content.getMessage() + "\" to " + content.getTo());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null)
                callback.onSuccess(new Result());
        });
    }

    public static final class Result {
    }
}
