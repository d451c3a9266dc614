package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the plain stand-in for the Facebook SDK (a share service not rebuilt here). It posts
 * nothing: each link shown is printed and kept, so what would have been posted can be read back
 * with getSharedContents(), and on the main thread's next turn reported shared to the callback
 * registered on the dialog.
 */
public class ShareDialog {

    private static final List<ShareLinkContent> shared = new ArrayList<ShareLinkContent>();

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public static boolean canShow(Class<? extends ShareLinkContent> contentType) {
        return true;
    }

    public void show(ShareLinkContent content) {
        System.out.println("facebook: shares the link " + content.getContentUrl() + ", title \"" + content.getContentTitle()
                + "\", description \"" + content.getContentDescription() + "\"");
        synchronized (shared) {
            shared.add(content);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null)
                callback.onSuccess(new Sharer.Result());
        });
    }

    /** The links shown so far in this process, oldest first. */
    public static List<ShareLinkContent> getSharedContents() {
        synchronized (shared) {
            return new ArrayList<ShareLinkContent>(shared);
        }
    }
}
