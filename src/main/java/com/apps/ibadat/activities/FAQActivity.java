/*
 * Shows the FAQ page in a WebView and keeps a loading dialog on screen until the first page has
 * finished loading. The URL comes from the system property "ibadat.faq.url", with a built-in
 * default. MyWebViewClient keeps link clicks inside the WebView and dismisses the dialog when a
 * page finishes. openFeedbackResponseDialog shows a separate thank-you dialog whose OK button
 * closes the activity.
 */
package com.apps.ibadat.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.ibadat.R;

public class FAQActivity extends Activity {


    private Dialog customProgressDialog;
    private WebView webView;
    /**
     * Read once, when the activity object is created, so changing the property later has no effect
     * on an open page.
     */
    private String webviewUrl=System.getProperty("ibadat.faq.url", "http://android.portal.example/faq.php");

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity_layout);
        setProgressDialogView();
        // The dialog is shown only here, so later navigations inside the WebView load without it.
        customProgressDialog.show();
        webView = (WebView)findViewById(R.id.faq_webview);
        webView.loadUrl(webviewUrl);
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
    }


    /**
     * Same loading dialog pattern as the dua screen, but with the loading text. Back dismisses it
     * and finishes the activity, and outside touches are ignored.
     */
    public void setProgressDialogView(){
        //setting view for progress dialog
        customProgressDialog = new Dialog(this);
        customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customProgressDialog.setContentView(R.layout.custom_loading_progress_dialog_layout);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    arg0.dismiss();
                    FAQActivity.this.finish();
                    return true;
                }
                return false;
            }
        });

        //setting loading text from string resource file
        TextView loading_textView = (TextView)customProgressDialog.findViewById(R.id.loading_textView);
        loading_textView.setText(getResources().getString(R.string.loading));

        //setting loading animation in progress dialog
        ImageView loading_imageView = (ImageView)customProgressDialog.findViewById(R.id.loading_imageView);
        loading_imageView.setImageResource(R.anim.loader);

        final AnimationDrawable frameAnimation = (AnimationDrawable)((ImageView)(customProgressDialog.findViewById(R.id.loading_imageView))).getDrawable();
        Handler handler = new Handler();
        Runnable r = new Runnable()
        {
            public void run()
            {
                frameAnimation.start();
            }
        };

        // Starting the frame animation is deferred by 200 ms rather than done while the dialog is
        // still being set up.
        handler.postDelayed(r, 200);

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("insidd sholul override url loading url value",""+url);

            if(url.contains("success")){

            }

            return false;
        }


        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("page started", " ");
        }

        /**
         * Runs after each page load, not just the first, so the showing check keeps later loads
         * from dismissing a dialog that is already gone.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e(" inside on page finished title =" + webView.getTitle(), " url=" + url);
            try {
                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            } catch (Exception e) {

            }

        }
    }



    /**
     * Reuses the internet-not-available layout, replacing its header text with the thanks string.
     */
    public void openFeedbackResponseDialog(){


        final Dialog thankyouDialog = new Dialog(this);
        try{

            thankyouDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            thankyouDialog.setContentView(R.layout.internet_not_available_dialog);
            // Only outside touches are blocked; the dialog stays cancelable, so back closes it
            // without finishing the activity.
            thankyouDialog.setCanceledOnTouchOutside(false);
            TextView comment_header_textview = (TextView)thankyouDialog.findViewById(R.id.comment_header_textview);
            comment_header_textview.setText(getResources().getString(R.string.thanks));

            View ok_button = thankyouDialog.findViewById(R.id.ok_button);

            ok_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Dismiss and finish each sit in their own try, so a failed dismiss still
                    // closes the activity.
                    try{
                        thankyouDialog.dismiss();
                    }
                    catch (Exception e){

                    }

                    try{
                        FAQActivity.this.finish();
                    }
                    catch (Exception e){

                    }

                }
            });



        }
        catch (Exception e){

        }

        // Shown even if building the dialog above threw partway through, in which case it may
        // appear without its text or button listener.
        try{
            thankyouDialog.show();
        }
        catch (Exception e){

        }
    }
}
