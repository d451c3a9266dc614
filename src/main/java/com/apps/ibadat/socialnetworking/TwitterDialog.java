package com.apps.ibadat.socialnetworking;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Twitter's login page in a WebView. When the page sends the browser to
 * TwitterAppService.CALLBACK_URL, that URL (with its oauth_verifier) goes to the listener's
 * onComplete and the dialog closes; a page that fails to load goes to onError.
 */
public class TwitterDialog extends Dialog {

	private String mUrl;
	private TwitterAppService.TwitterDialogListener mListener;

	public TwitterDialog(Context context, String url, TwitterAppService.TwitterDialogListener listener) {
		super(context);
		mUrl = url;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		WebView webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new TwitterWebViewClient());
		setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webView.loadUrl(mUrl);
	}

	private class TwitterWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith(TwitterAppService.CALLBACK_URL)) {
				mListener.onComplete(url);
				dismiss();
				return true;
			}
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			mListener.onError(description);
			dismiss();
		}
	}
}
