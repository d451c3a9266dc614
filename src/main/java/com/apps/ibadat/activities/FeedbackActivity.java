/*
 * Shows a feedback form in a WebView with a loading dialog in front until a page finishes loading.
 * The form URL comes from the system property ibadat.feedback.url, with a built-in default. Every
 * navigation the page attempts is intercepted and never loaded. A URL containing "success" opens a
 * thank-you dialog whose OK button closes the screen. Pressing back while the loader is showing
 * also closes the screen.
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

public class FeedbackActivity extends Activity{

	private WebView webView;
	/**
	 * Read once, when the activity instance is created, so changing the property later does not
	 * affect an open screen.
	 */
	private String webviewUrl=System.getProperty("ibadat.feedback.url", "http://feedback.example/feedbackform.php");
	private Dialog customProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		setProgressDialogView();
		// Shown before the load starts and dismissed in onPageFinished.
		customProgressDialog.show();

		webView=(WebView)findViewById(R.id.feedback_webview);
		webView.loadUrl(webviewUrl);
		webView.setWebViewClient(new MyWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
	}
	public void setProgressDialogView() {
		customProgressDialog = new Dialog(this);
		customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customProgressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		customProgressDialog.setContentView(R.layout.custom_loading_progress_dialog_layout);
		customProgressDialog.setCanceledOnTouchOutside(false);
		customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				boolean result = false;

				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// back key closes the whole screen
					dialog.dismiss();
					finish();
					result = true;
				}

				return result;
			}
		});

		((TextView) customProgressDialog
				.findViewById(R.id.loading_textView)).setText(getResources()
						.getString(R.string.loading));
		((ImageView) customProgressDialog
				.findViewById(R.id.loading_imageView))
				.setImageResource(R.anim.loader);

		final AnimationDrawable frameAnimation = (AnimationDrawable) ((ImageView) customProgressDialog
				.findViewById(R.id.loading_imageView)).getDrawable();

		// The frame animation starts 200 ms later because AnimationDrawable.start does nothing
		// visible before its view is attached to a window.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				frameAnimation.start();
			}
		}, 200);

	
	}
	
    public void openFeedbackResponseDialog(){
    	
    	// Reuses the no-internet dialog layout with its header text replaced by the thanks string.
    	final Dialog thankyouDialog=new Dialog(this);
    	try {
    		thankyouDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    		thankyouDialog.setContentView(R.layout.internet_not_available_dialog);
    		thankyouDialog.setCanceledOnTouchOutside(false);

    		((TextView) thankyouDialog
    				.findViewById(R.id.comment_header_textview)).setText(getResources().getString(R.string.thanks));
    		
    		thankyouDialog.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {

				@Override
    			public void onClick(View v) {
    				try {
    					thankyouDialog.dismiss();
    				} catch (Exception exception) {
    				}
    				// Kept in its own try block so a failed dismiss still lets the screen close.
    				try {
    	    			finish();
    				} catch (Exception exception) {
    				}
    			}
    		});
    	} catch(Exception exception) {
    	}
    	try {
    		thankyouDialog.show();
    	} catch (Exception exception) {
    	}
    }
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("insidd sholul override url loading url value", ""+url);
			// This is a substring test anywhere in the URL, so "success" in a query parameter also
			// matches.
			if(url.contains("success")){
				openFeedbackResponseDialog();
			}
			// Returning true for every URL keeps the WebView on the current page; only the success
			// check reacts to a navigation.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.e("page started"," ");
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.e(" inside on page finished title ="+webView.getTitle()," url="+url);
			try{
				// onPageFinished can run more than once, and the isShowing check makes later calls
				// do nothing.
				if(customProgressDialog!=null&&customProgressDialog.isShowing()){
					customProgressDialog.dismiss();

				}
			}catch (Exception e) {
			}
		}

	}

}
