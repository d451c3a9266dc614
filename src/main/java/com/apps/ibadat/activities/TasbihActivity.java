/*
 * Counts bead taps in a field and redraws the counter text on each tap or reset. onCreate wires
 * the bead, reset and five share buttons to one click handler, builds the loading dialog and shows
 * the help overlay once. showProgressDialog and closeProgressDialog are public so sharing code
 * outside the activity can drive the loader. onStart and onStop pair the Flurry session with
 * screen tracking. onResume closes a footer drawer left open, and onDestroy logs an exit event.
 */
package com.apps.ibadat.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.networkconnection.NetworkStatus;
import com.apps.ibadat.socialnetworking.Sharing;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

/**
 * Tasbih counter: each tap on the bead adds one to the count, reset starts again from zero. A help
 * overlay shows on the first visit, and the footer drawer shares the app with the "tasbih" texts.
 */
public class TasbihActivity extends Activity implements View.OnClickListener {

	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private Dialog customProgressDialog;
	/**
	 * Kept only in this field and never written to saved state, so a new instance of the screen
	 * starts from 0.
	 */
	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tasbih_layout);
		FlurryAgent.logEvent(getResources().getString(R.string.f_tasbih));
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(TasbihActivity.this);
		findViewById(R.id.tasbih_count_button).setOnClickListener(this);
		findViewById(R.id.tasbih_reset_textview).setOnClickListener(this);
		findViewById(R.id.whatsapp_footer_linear).setOnClickListener(this);
		findViewById(R.id.gmail_footer_linear).setOnClickListener(this);
		findViewById(R.id.twitter_footer_linear).setOnClickListener(this);
		findViewById(R.id.fb_footer_linear).setOnClickListener(this);
		findViewById(R.id.sms_footer_linear).setOnClickListener(this);
		// Built in onCreate so it exists before any share can ask for it.
		setProgressDialogView();
		showHelpScreen();
		// Records that the tasbih trial has been used.
		islamicPortalSharedPrefrences.setTasbihDemo(true);
	}

	/**
	 * -1 means never visited. The flag is stored as soon as the overlay is shown, so it appears
	 * only once; a tap on it closes it.
	 */
	private void showHelpScreen() {
		// Only the exact value -1 shows the overlay, and it is stored as 1 right away, so on every
		// later visit the else branch hides it.
		if (islamicPortalSharedPrefrences.getTasbihScreenVisited() == -1) {
			findViewById(R.id.help_relative).setVisibility(View.VISIBLE);
			islamicPortalSharedPrefrences.setTasbihScreenVisited(1);
			findViewById(R.id.help_relative).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					findViewById(R.id.help_relative).setVisibility(View.GONE);
				}
			});
		} else {
			findViewById(R.id.help_relative).setVisibility(View.GONE);
		}
	}

	private void setProgressDialogView() {
		customProgressDialog = new Dialog(TasbihActivity.this);
		customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		customProgressDialog.setContentView(R.layout.custom_loading_progress_dialog_layout);
		customProgressDialog.setCanceledOnTouchOutside(false);
		// Back on the loader closes only the loader; the count stays on screen.
		customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closeProgressDialog();
					return true;
				}
				return false;
			}
		});
		((TextView) customProgressDialog.findViewById(R.id.loading_textView)).setText(getResources().getString(R.string.sharing));
		ImageView loadingImageView = (ImageView) customProgressDialog.findViewById(R.id.loading_imageView);
		loadingImageView.setImageResource(R.anim.loader);
		final AnimationDrawable frameAnimation = (AnimationDrawable) loadingImageView.getDrawable();
		// Delayed by 200 ms, like the other loaders, so the animation starts after the dialog's
		// view is attached.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				frameAnimation.start();
			}
		}, 200);
	}

	/**
	 * Shown by TwitterAppService while a tweet is sent.
	 */
	public void showProgressDialog() {
		// Failures from show(), for example once the window is gone, are caught and printed
		// instead of ending the screen.
		try {
			if (customProgressDialog != null && !customProgressDialog.isShowing()) {
				Log.e("progress dialog showed", " ");
				customProgressDialog.show();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void closeProgressDialog() {
		if (customProgressDialog != null && customProgressDialog.isShowing()) {
			try {
				customProgressDialog.dismiss();
			} catch (Exception exception) {
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tasbih_count_button:
			// Each tap adds one and writes the new number, so after three taps the counter reads
			// "3".
			count = count + 1;
			((TextView) findViewById(R.id.tasbih_count_textview)).setText(String.valueOf(count));
			break;
		case R.id.tasbih_reset_textview:
			// Reset sets the field and the text together, so the next tap shows "1".
			count = 0;
			((TextView) findViewById(R.id.tasbih_count_textview)).setText(String.valueOf(count));
			break;
		// Facebook and mail need a connection; Twitter checks it itself, WhatsApp and SMS hand off.
		case R.id.fb_footer_linear:
			if (new NetworkStatus(TasbihActivity.this).isInternetOn()) {
				new Sharing(TasbihActivity.this).postOnFbWall("tasbih");
				FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_fb));
			} else {
				Toast.makeText(TasbihActivity.this, getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.whatsapp_footer_linear:
			new Sharing(TasbihActivity.this).shareOnWhatsapp("tasbih");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_whatsapp));
			break;
		case R.id.gmail_footer_linear:
			if (new NetworkStatus(TasbihActivity.this).isInternetOn()) {
				new Sharing(TasbihActivity.this).doMail("Ibadat", getResources().getString(R.string.social_tasbih_content), "");
				FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_mail));
			} else {
				Toast.makeText(TasbihActivity.this, getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.sms_footer_linear:
			new Sharing(TasbihActivity.this).sendMessage("tasbih");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_menu_sms));
			break;
		case R.id.twitter_footer_linear:
			new Sharing(TasbihActivity.this).tweet("tasbih");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_twitter));
			break;
		default:
			break;
		}
	}

	/**
	 * A drawer left open when the screen went to the background is closed on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, including the first one after onCreate.
		MultiDirectionSlidingDrawer drawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer1);
		if (drawer.isOpened())
			drawer.closeDrawer();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A Flurry session is opened per start and closed in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The exit event is logged after super.onDestroy, while resources can still be read.
		FlurryAgent.logEvent(getResources().getString(R.string.f_tasbih_exit));
	}
}
