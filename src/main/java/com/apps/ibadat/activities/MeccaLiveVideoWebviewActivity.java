/*
 * Builds the loading dialog before anything else, shows it, and then starts loading the stored
 * URL. The WebViewClient dismisses the dialog once the page has finished loading. Until then, Back
 * on the dialog finishes the activity, so the user can leave a page that is still loading.
 */
package com.apps.ibadat.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;

/**
 * Plays the Mecca live video from the stored video URL in a WebView, for devices without the
 * YouTube app. A loading dialog covers the page until it has finished loading.
 */
public class MeccaLiveVideoWebviewActivity extends Activity {

    private Dialog customProgressDialog;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mecca_live_video_layout);
        setProgressDialogView();
        customProgressDialog.show();
        webView = (WebView) findViewById(R.id.mecca_video_webview);
        // With its own WebViewClient, navigation stays inside this WebView; onPageFinished can
        // fire more than once, so dismissal is guarded by isShowing and any failure is ignored.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    if (customProgressDialog.isShowing())
                        customProgressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        // Scripts on the loaded page run only with this setting enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(new IslamicPortalSharedPrefrences(this).getMeccaLiveVideoUrl());
    }

    /**
     * The loading dialog of the other screens; back on it leaves the screen.
     */
    public void setProgressDialogView() {
        customProgressDialog = new Dialog(this);
        customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customProgressDialog.setContentView(R.layout.custom_loading_progress_dialog_layout);
        // A touch outside the dialog must not uncover the page before it has loaded; only Back,
        // handled below, closes the screen.
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        ((TextView) customProgressDialog.findViewById(R.id.loading_textView)).setText(getResources().getString(R.string.loading));
        ImageView loadingImageView = (ImageView) customProgressDialog.findViewById(R.id.loading_imageView);
        loadingImageView.setImageResource(R.anim.loader);
        final AnimationDrawable frameAnimation = (AnimationDrawable) loadingImageView.getDrawable();
        // An AnimationDrawable may not run if started before its view is attached to a window, so
        // the start is posted 200 ms later, after show().
        new Handler().postDelayed(new Runnable() {
            public void run() {
                frameAnimation.start();
            }
        }, 200);
    }
}
