/*
 * Plays a live audio stream on one screen and cycles background images while it plays. The first
 * play tap disables the other buttons, starts a one-second Timer that fills a progress bar, and
 * starts a StreamingMediaPlayer; once a buffering update sets isBufferDone, the timer hides the
 * bar and starts the image cycle, and if it never comes the timer gives up and resets. Later play
 * taps pause or resume the same player, which is tracked by firstTimeFlag and isPlaying. The video
 * button stops the audio and opens a YouTube, web view or plain video screen, and the share
 * buttons pause playback. Leaving the screen with the screen on, pressing Back, or destroying the
 * activity stops the player and cancels pending work.
 */
package com.apps.ibadat.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.bean.ShareBean;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.helper.StreamingMediaPlayer;
import com.apps.ibadat.networkconnection.NetworkStatus;
import com.apps.ibadat.socialnetworking.Sharing;
import com.apps.ibadat.socialnetworking.TwitterAppService;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MeccaLiveAudioActivity extends Activity implements View.OnClickListener,MediaPlayer.OnCompletionListener,MediaPlayer.OnBufferingUpdateListener {

	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private StreamingMediaPlayer audioStreamer;
	private Button meccaPlaybutton;
	/**
	 * Static, so it is shared by every instance; this class only ever sets it to false, and the
	 * buffering timeout shows its toast only while it is true.
	 */
	public static boolean isActivityOpened=false;
	private Handler handler;
	private ProgressDialog mProgressDialog;
	/**
	 * Counts play taps since the last resetValues; only the value 1 starts buffering, and any
	 * higher value means pause or resume.
	 */
	private int firstTimeFlag=0;
	public  boolean isPlaying = false;
	private MediaPlayer mediaPlayer;
	private Animation animationFadeIn;
	private Animation animationFadeout;
	public EditText editTextSongURL;
	private Animation audioVideoPanelFadeInAnimation;
	private Animation audioVideoPanelFadeOutAnimation;
	private Dialog customProgressDialog;
	private boolean isAnimationStartFlag=false;
	/**
	 * Kept as a field so onStop, onBackpress and the video button can remove it from handler
	 * before it starts the image cycle.
	 */
	private Runnable runnable;
	/**
	 * Delay in milliseconds between a finished buffer and hiding the progress bar.
	 */
	private final long PROGRESS_DURATION = 1000;
	private final long PROGRESS_DELAY = 0;
	/**
	 * Runs from 0 to 100 in steps of 4, one step per timer tick.
	 */
	private int progressValue = 0 ;
	private ProgressBar progressBar;
	private RelativeLayout progressBarContainer;
	private Boolean isBufferDone = false;
	/**
	 * Cursor into the three parallel image arrays, shared by repeatWithFadeIn and its nested
	 * animation callbacks.
	 */
	private int backgroundIndex = 0;
	/**
	 * Held so onDestroy can cancel the timer if the activity goes away while buffering.
	 */
	private Timer bufferingTimer;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mecca_live_audio_layout);
		FlurryAgent.logEvent(getResources().getString(R.string.f_mecca_live));
		initView();
		loadFonts();
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(MeccaLiveAudioActivity.this);
		audioVideoPanelFadeInAnimation = AnimationUtils.loadAnimation(MeccaLiveAudioActivity.this, R.anim.home_fade_in);
		audioVideoPanelFadeOutAnimation = AnimationUtils.loadAnimation(MeccaLiveAudioActivity.this, R.anim.home_fade_out);
		// Touching the screen brings back the hidden control panel. Ten seconds later it fades out
		// again, unless the buffering progress bar is still showing. Returning true consumes the
		// touch.
		findViewById(R.id.top_relative).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(!findViewById(R.id.outer_relative).isShown()){
					findViewById(R.id.outer_relative).setVisibility(View.VISIBLE);
					findViewById(R.id.outer_relative).startAnimation(audioVideoPanelFadeInAnimation);
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if(findViewById(R.id.outer_relative).isShown() && !findViewById(R.id.progress_bar_layout_container).isShown()){
								findViewById(R.id.outer_relative).startAnimation(audioVideoPanelFadeOutAnimation);
								findViewById(R.id.outer_relative).setVisibility(View.GONE);
							}
						}
					}, 10000);
				}
				return true;
			}
		});
		islamicPortalSharedPrefrences.setMeccaDemo(true);
	}



	public void  setProgressDialogView() {

		// Builds the loading dialog once, from initView; showProgressDialog and
		// closeProgressDialog only show and dismiss this instance. The key listener swallows Back,
		// so it cannot close the dialog.
		customProgressDialog = new Dialog(MeccaLiveAudioActivity.this);
		customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		customProgressDialog.setContentView(R.layout.custom_loading_progress_dialog_layout);
		customProgressDialog.setCanceledOnTouchOutside(false);
		customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == android.view.KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		TextView loadingTextView = (TextView)customProgressDialog.findViewById(R.id.loading_textView);
		loadingTextView.setText(getResources().getString(R.string.wait));
		ImageView loadingImageView = (ImageView)customProgressDialog.findViewById(R.id.loading_imageView);
		loadingImageView.setImageResource(R.anim.loader);
		final AnimationDrawable frameAnimation = (AnimationDrawable)loadingImageView.getDrawable();
		Handler handler = new Handler();
		// The loader frame animation is started 200 ms after the drawable is set, on a new Handler
		// bound to the calling thread.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				frameAnimation.start();
			}
		}, 200);
	}

	public void tweet() {
		// Appends the app link to the message text and passes it, with an icon address and the
		// same link, to the TwitterAppService singleton.
		String meccaLiveMessage = getResources().getString(R.string.twitter_social_mecca_live_content);
		String completeMessage = meccaLiveMessage +"\n http://www.prayerapp.example/";
		TwitterAppService twitterService = TwitterAppService.getInstance(this);
		ShareBean shareBean = new ShareBean("http://images.example/icon/app_icon.png", completeMessage, "http://www.prayerapp.example/");
		twitterService.setTweetData(this, shareBean);
	}


	public void closeProgressDialog(){
		// Dismisses only a dialog that is showing; any exception from dismiss is ignored.
		if(customProgressDialog!=null){
			if(customProgressDialog.isShowing())
				try{customProgressDialog.dismiss();}catch(Exception e){}
		}}


	public void showProgressDialog() {
		try {
			if(customProgressDialog!=null){
				if(!customProgressDialog.isShowing()){
					Log.e("progress dilog showed", " ");
					customProgressDialog.show();}
			} }
		catch(Exception exception){
			exception.printStackTrace();
		}
	}


	public void setIsBufferDone(boolean isBufferDone){
		this.isBufferDone = isBufferDone;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Opens the Flurry and EasyTracker sessions that onStop closes.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		EasyTracker.getInstance(this).activityStart(this);
	}


	/**
	 * Three parallel arrays: index i names a background view, its black overlay view and the
	 * drawable shown in it. The first layer, imageview0, is handled on its own.
	 */
	private int[] blackImageviewId = new int[] {R.id.black_imageview2,R.id.black_imageview3,R.id.black_imageview4};
	private int[] backgroundImageviewId = new int[] {R.id.imageview2,R.id.imageview3,R.id.imageview4};
	private int[] backgroundImage = new int[] {R.drawable.bg2,R.drawable.bg3,R.drawable.bg4};


	private void startAnimationFirstTime() {
		for(int i = 0; i<=2; i++){
			findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
			findViewById(R.id.black_imageview0).setVisibility(View.VISIBLE);
			findViewById(backgroundImageviewId[i]).setVisibility(View.VISIBLE);
			findViewById(blackImageviewId[i]).setVisibility(View.VISIBLE);
		}
		// Makes layer 0 and all three backgrounds and overlays visible. Layer 0 fades out only if
		// isAnimationStartFlag is set; when it ends, layer 0 is hidden and the cycle begins at
		// index 0.
		animationFadeout = AnimationUtils.loadAnimation(this, R.anim.mecca_live_scale_fade_out);
		if(isAnimationStartFlag){
			findViewById(R.id.imageview0).startAnimation(animationFadeout);
			animationFadeout.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					findViewById(R.id.imageview0).setVisibility(View.GONE);
					repeatWithFadeIn(0);
				}
			});
		}
	}


	/**
	 * Cycles the three background images by index: each one fades in, then fades out, and its end
	 * callback moves on to the next. After index 2 it restores all three and restarts at 0, so the
	 * loop runs until isAnimationStartFlag is cleared. The fade animations are attached to a view
	 * only while that flag is set, so clearing it stops the chain from advancing. The index lives
	 * in the field backgroundIndex, which resetValues sets back to 0.
	 */
	private void repeatWithFadeIn( int pos )
	{
		// At the start of each round, the layer 0 overlay is hidden, but only while the cycle is
		// allowed to run.
		if(pos==0){
			if(isAnimationStartFlag)
				findViewById(R.id.black_imageview0).setVisibility(View.GONE);
		}
		// Hides every image below pos and leaves backgroundIndex equal to pos. For example, pos 2
		// hides index 0 and 1, and index 2 is faded in next.
		for( backgroundIndex = 0; backgroundIndex < pos; backgroundIndex++ )
		{
			if(isAnimationStartFlag && backgroundIndex<blackImageviewId.length && backgroundIndex !=-1)
				findViewById(blackImageviewId[backgroundIndex]).setVisibility(View.GONE);
			if(backgroundIndex<backgroundImageviewId.length && backgroundIndex !=-1)
				findViewById(backgroundImageviewId[backgroundIndex]).setVisibility(View.GONE);
		}
		// Callers pass only 0, 1 or 2, so backgroundIndex is below 3 here and a fade-in is always
		// built.
		if(backgroundIndex<3){
			animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.mecca_live_scale_fade_in);
			if(isAnimationStartFlag && backgroundIndex<backgroundImageviewId.length && backgroundIndex !=-1){
				// The drawable is set just before fading in, because the previous round's fade-out
				// cleared it.
				findViewById(backgroundImageviewId[backgroundIndex]).setBackgroundResource(backgroundImage[backgroundIndex]);;
				findViewById(backgroundImageviewId[backgroundIndex]).setAnimation(animationFadeIn);}
			animationFadeIn.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation){}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation)
				{
					if( backgroundIndex < backgroundImageviewId.length && backgroundIndex != -1) {
						findViewById(backgroundImageviewId[backgroundIndex]).setVisibility(View.VISIBLE);
					}
					// After the fade-in ends, the view is kept visible and a fade-out is attached.
					// Its end callback moves the cycle on.
					final Animation animationFadeOut = AnimationUtils.loadAnimation(MeccaLiveAudioActivity.this, R.anim.mecca_live_scale_fade_out);
					if(isAnimationStartFlag && backgroundIndex<backgroundImageviewId.length && backgroundIndex !=-1) {
						findViewById(backgroundImageviewId[backgroundIndex]).setAnimation(animationFadeOut);
					}
					animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {}
						@Override
						public void onAnimationRepeat(Animation animation){}
						@Override
						public void onAnimationEnd(Animation animation){
							// Drops the drawable from the view that just faded out.
							// backgroundIndex is between 0 and 2 here, because it only grows while
							// it is below 2.
							findViewById(backgroundImageviewId[backgroundIndex]).setBackgroundDrawable(null);
							if(backgroundIndex<2){
								backgroundIndex++;
								repeatWithFadeIn(backgroundIndex);
							}else{
								// After index 2, the last view is hidden, all three views and
								// overlays are restored, and the cycle restarts at 0.
								findViewById(backgroundImageviewId[2]).setVisibility(View.GONE);
								if(isAnimationStartFlag)
									findViewById(blackImageviewId[2]).setVisibility(View.GONE);
								// This loop counts with its own i, so it leaves backgroundIndex
								// alone.
								for(int i = 0; i<=2; i++){
									if(isAnimationStartFlag && i<backgroundImageviewId.length && i !=-1){
										findViewById(backgroundImageviewId[i]).setVisibility(View.VISIBLE);
										findViewById(blackImageviewId[i]).setVisibility(View.VISIBLE);}
								}
								repeatWithFadeIn(0);
							}}});}
			});
		}}

	private void loadFonts() {
		// The typeface's asset path comes from a string resource. It is applied to the screen
		// title only.
		Typeface typeFace = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.yellow_font));
		TextView dateTextView = (TextView)findViewById(R.id.mecca_live_textview);
		dateTextView.setTypeface(typeFace);
	}

	public void startBufferingProgress(){
		// Buttons are disabled for the whole wait, and the success and timeout paths both enable
		// them again. The timer task runs on the Timer's own thread, so all view changes other
		// than the progress value go through runOnUiThread.
		disableAllOtherViews();
		progressBarContainer.setVisibility(View.VISIBLE);
		final Timer timer = new Timer(); // Set up a new timer
		bufferingTimer = timer;
		// Schedule a task for repeated fixed-rate execution.
		timer.scheduleAtFixedRate(new TimerTask(){
			@Override
			public void run(){
				// Success path: the bar jumps to 100 and the timer stops. After PROGRESS_DURATION,
				// handler (created on the main thread) hides the bar and panel and starts the
				// image cycle.
				if(isBufferDone){
					progressValue=100;
					setProgressValue(progressValue);
					timer.cancel();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							runnable = new Runnable() {
								@Override
								public void run() {		
									progressBarContainer.setVisibility(View.GONE);
									findViewById(R.id.outer_relative).setVisibility(View.GONE);
									progressValue=0;
									enableAllOtherViews();
									isAnimationStartFlag = true;
									startAnimationFirstTime();
								}
							};
							handler.postDelayed(runnable, PROGRESS_DURATION);
						}
					});
				} else if(progressValue<=98) {
					progressValue +=4;
					setProgressValue(progressValue);}
				else{
					// Timeout path: the bar and panel return, the play icon is restored, and
					// firstTimeFlag, isPlaying and isBufferDone are cleared, so the next tap
					// buffers again.
					progressValue=100;
					setProgressValue(progressValue);
					timer.cancel();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							progressBarContainer.setVisibility(View.GONE);
							meccaPlaybutton.setBackgroundResource(R.drawable.play_mecca);
							findViewById(R.id.outer_relative).setVisibility(View.VISIBLE);
							enableAllOtherViews();
							progressValue=0;
							setProgressValue(0);
							firstTimeFlag = 0;
							isPlaying = false;
							isBufferDone = false;
							// The toast and resetValues run only if isActivityOpened is still
							// true.
							if(isActivityOpened){
								Toast.makeText(MeccaLiveAudioActivity.this,getResources().getString(R.string.could_not_connect2), Toast.LENGTH_SHORT).show();
								resetValues();
							}
						}
					});
				}
			}
		}, 0, 1000);

	}


	/**
	 * Re-enables the same six views that disableAllOtherViews turns off.
	 */
	private void enableAllOtherViews() {
		findViewById(R.id.mecca_play_imageview).setEnabled(true);
		findViewById(R.id.mecca_video_button).setEnabled(true);
		findViewById(R.id.gmail_footer_linear).setEnabled(true);
		findViewById(R.id.whatsapp_footer_linear).setEnabled(true);
		findViewById(R.id.fb_footer_linear).setEnabled(true);
		findViewById(R.id.twitter_footer_linear).setEnabled(true);
	}


	/**
	 * The SMS footer is not in this list, so it stays tappable while buffering.
	 */
	private void disableAllOtherViews() {
		findViewById(R.id.mecca_play_imageview).setEnabled(false);
		findViewById(R.id.mecca_video_button).setEnabled(false);
		findViewById(R.id.gmail_footer_linear).setEnabled(false);
		findViewById(R.id.whatsapp_footer_linear).setEnabled(false);
		findViewById(R.id.fb_footer_linear).setEnabled(false);
		findViewById(R.id.twitter_footer_linear).setEnabled(false);
	}


	public void setProgressValue(int progress) {
		progressBar.setProgress(progress);
	}



	private void initView() {
		// handler must be created here, on the main thread, because the timer later posts UI work
		// to it.
		handler = new Handler();
		progressBarContainer = (RelativeLayout)findViewById(R.id.progress_bar_layout_container);
		progressBar = (ProgressBar)findViewById(R.id.progess_bar);
		// resetValues assigns meccaPlaybutton and wires the play and video buttons, so it must run
		// before any code that uses meccaPlaybutton.
		resetValues();
		findViewById(R.id.whatsapp_footer_linear).setOnClickListener(this);
		findViewById(R.id.gmail_footer_linear).setOnClickListener(this);
		findViewById(R.id.twitter_footer_linear).setOnClickListener(this);
		findViewById(R.id.fb_footer_linear).setOnClickListener(this);
		findViewById(R.id.sms_footer_linear).setOnClickListener(this);
		// The loading dialog is built here but not shown.
		setProgressDialogView();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Closes the sliding drawer whenever the screen comes back, so it never reappears open.
		MultiDirectionSlidingDrawer directionSlidingDrawer = (MultiDirectionSlidingDrawer)findViewById(R.id.drawer1);
		if(directionSlidingDrawer.isOpened())
			directionSlidingDrawer.closeDrawer();
	}




	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fb_footer_linear:
			// Facebook, mail and Twitter sharing first check connectivity. WhatsApp and SMS do
			// not. Every successful share pauses playback through handleClickOfShareButton.
			NetworkStatus networkStatus = new NetworkStatus(this);
			if(networkStatus.isInternetOn()){
			Sharing sharing = new Sharing(MeccaLiveAudioActivity.this);
			// No loader here: nothing would close it, and it swallows Back.
			sharing.postOnFbWall("mecca");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_fb));
			handleClickOfShareButton();
			}else{
				Toast.makeText(MeccaLiveAudioActivity.this, getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.whatsapp_footer_linear:
			Sharing sharing1 = new Sharing(MeccaLiveAudioActivity.this);
			sharing1.shareOnWhatsapp("mecca");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_whatsapp));
			handleClickOfShareButton();
			break;

		case R.id.gmail_footer_linear:
			NetworkStatus networkStatus1 = new NetworkStatus(this);
			if(networkStatus1.isInternetOn()){
				Sharing gmail_sharing = new Sharing(MeccaLiveAudioActivity.this);
			// Sends mail with the subject "Ibadat", the body from a string resource, and an empty
			// third argument.
			gmail_sharing.doMail("Ibadat",getResources().getString(R.string.social_mecca_live_content),"");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_mail));
			handleClickOfShareButton();
		}else{
			Toast.makeText(MeccaLiveAudioActivity.this, getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
		}
		break;


		case R.id.sms_footer_linear:
			Sharing sharing3 = new Sharing(MeccaLiveAudioActivity.this);
			sharing3.sendMessage("mecca");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_menu_sms));
			handleClickOfShareButton();
			break;

		case R.id.twitter_footer_linear:
			NetworkStatus networkStatus3 = new NetworkStatus(this);
			if(networkStatus3.isInternetOn()){
			tweet();
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_twitter));
			handleClickOfShareButton();
		}else{
			Toast.makeText(MeccaLiveAudioActivity.this, getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
		}
		break;



		case R.id.mecca_play_imageview:
			firstTimeFlag = firstTimeFlag+1;
			// Play needs a connection and a stored audio URL that is not null and not "stop"
			// (trimmed, any case). A "stop" URL shows the stop message saved in preferences. A
			// null URL or no connection shows the generic connection toast.
			if(new NetworkStatus(MeccaLiveAudioActivity.this).isInternetOn() && islamicPortalSharedPrefrences.getMeccaLiveAudioUrl()!=null && !islamicPortalSharedPrefrences.getMeccaLiveAudioUrl().trim().equalsIgnoreCase("stop")){
				// First tap: buffer and stream. Later taps: pause if the player exists and is
				// playing, otherwise restart the image cycle and resume the player.
				if(firstTimeFlag == 1){
					startBufferingProgress();
					startStreamingAudio();}
				else{
					if(audioStreamer!=null && audioStreamer.getMediaPlayer()!=null && isPlaying){
						audioStreamer.getMediaPlayer().pause();
						meccaPlaybutton.setBackgroundResource(R.drawable.play_mecca);
						isAnimationStartFlag = false;
						resetAllViews();
						findViewById(R.id.video_button).setVisibility(View.VISIBLE);
						findViewById(R.id.outer_relative).setVisibility(View.VISIBLE);
					}
					else{
						isAnimationStartFlag = true;
						startAnimationFirstTime();
						if(audioStreamer!=null){
							if(audioStreamer.getMediaPlayer()!=null)
								audioStreamer.getMediaPlayer().start();}
						findViewById(R.id.outer_relative).startAnimation(audioVideoPanelFadeOutAnimation);
						findViewById(R.id.outer_relative).setVisibility(View.GONE);
						meccaPlaybutton.setBackgroundResource(R.drawable.pause_mecca);
					}}
				// Flipped after every valid tap, so the first tap also leaves isPlaying true.
				isPlaying = !isPlaying;
			}else{
				if(islamicPortalSharedPrefrences.getMeccaLiveAudioUrl()!=null && islamicPortalSharedPrefrences.getMeccaLiveAudioUrl().trim().equalsIgnoreCase("stop")){
					Toast.makeText(MeccaLiveAudioActivity.this, islamicPortalSharedPrefrences.getMeccaLiveStopMessage(), Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(MeccaLiveAudioActivity.this, getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();}
			}
			break;


		case R.id.mecca_video_button:
			// Before any video opens, the audio is stopped and the pending start runnable is
			// removed. isAnimationStartFlag and firstTimeFlag are then cleared, so returning to
			// the screen starts again with buffering.
			if(new NetworkStatus(MeccaLiveAudioActivity.this).isInternetOn() && islamicPortalSharedPrefrences.getMeccaLiveVideoUrl()!=null && !islamicPortalSharedPrefrences.getMeccaLiveVideoUrl().trim().equalsIgnoreCase("stop")){
				isActivityOpened = false;
				if(audioStreamer!=null){
					if(audioStreamer.getMediaPlayer()!=null){
						audioStreamer.interrupt();
						audioStreamer.getMediaPlayer().pause();
						audioStreamer.getMediaPlayer().stop();
						if(handler!=null){
							handler.removeCallbacks(runnable);
						}
					}}
				isAnimationStartFlag = false;
				firstTimeFlag=0;
				// YouTube links go to the YouTube app when it is installed. The video id is the
				// "v" parameter. For example, "...watch?v=abc&t=1" gives "abc".
				// Request code 560 is matched in onActivityResult to reset the screen on return.
				if( islamicPortalSharedPrefrences.getMeccaLiveVideoUrl()!=null && islamicPortalSharedPrefrences.getMeccaLiveVideoUrl().contains("youtube") && isPackageInstalled(this)){
					isActivityOpened = false;
					String videoID = null;
					if( islamicPortalSharedPrefrences.getMeccaLiveVideoUrl()!=null && !islamicPortalSharedPrefrences.getMeccaLiveVideoUrl().trim().equalsIgnoreCase("")){
						String[] arr = islamicPortalSharedPrefrences.getMeccaLiveVideoUrl().split("[?&]v=");
						videoID = arr[arr.length - 1].split("&")[0];}
					else
						videoID = "NvYudOGTHfY";
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://"+videoID));
					startActivityForResult(intent, 560);
				}else if(islamicPortalSharedPrefrences.getMeccaLiveVideoUrl()!=null && islamicPortalSharedPrefrences.getMeccaLiveVideoUrl().contains("youtube")){
					isActivityOpened = false;
					Intent intent = new Intent(MeccaLiveAudioActivity.this,MeccaLiveVideoWebviewActivity.class);
					startActivity(intent);
					finish();
				}else{
					// A non-YouTube URL, or a default stream URL whose host comes from a system
					// property, is opened with ACTION_VIEW as video/mp4. It is started without a
					// request code, so onActivityResult does not reset the screen afterwards.
					String viderUrl= null;
					if( islamicPortalSharedPrefrences.getMeccaLiveVideoUrl()!=null && !islamicPortalSharedPrefrences.getMeccaLiveVideoUrl().trim().equalsIgnoreCase("")){
						viderUrl = islamicPortalSharedPrefrences.getMeccaLiveVideoUrl();}
					else
						viderUrl = "http://" + System.getProperty("ibadat.mecca.video.host", "203.0.113.10:1935") + "/live/quraan_360p/playlist.m3u8";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.parse(viderUrl), "video/mp4" );
					startActivity(i);
				}}else{
					// Here the video button uses the no_internet_connection text, while the play
					// button uses could_not_connect.
					if( islamicPortalSharedPrefrences.getMeccaLiveVideoUrl()!=null && islamicPortalSharedPrefrences.getMeccaLiveVideoUrl().trim().equalsIgnoreCase("stop"))
						Toast.makeText(MeccaLiveAudioActivity.this, islamicPortalSharedPrefrences.getMeccaLiveStopMessage(), Toast.LENGTH_LONG).show();
					else
						Toast.makeText(MeccaLiveAudioActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
				}
			break;



		default:
			break;
		}
	}


	/**
	 * Acts only while audio is playing: it pauses the player, stops the image cycle, restores the
	 * images and panel, and sets isPlaying to false. The stream is kept, so the next play tap
	 * resumes it.
	 */
	public void handleClickOfShareButton() {
		if(audioStreamer!=null){
			if(audioStreamer.getMediaPlayer()!=null){
				if(isPlaying == true){
					audioStreamer.getMediaPlayer().pause();
					meccaPlaybutton.setBackgroundResource(R.drawable.play_mecca);
					isAnimationStartFlag = false;
					resetAllViews();
					findViewById(R.id.video_button).setVisibility(View.VISIBLE);
					findViewById(R.id.outer_relative).setVisibility(View.VISIBLE);
					isPlaying = !(isPlaying);}
			}}	
	}


	private void resetAllViews() {
		// Restores layer 0 with its moon drawable and makes every background and overlay visible
		// again, as the screen looks before playback.
		findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
		findViewById(R.id.imageview0).setBackgroundResource(R.drawable.bg_mecca_live_moon);
		findViewById(R.id.imageview2).setVisibility(View.VISIBLE);
		findViewById(R.id.imageview3).setVisibility(View.VISIBLE);
		findViewById(R.id.imageview4).setVisibility(View.VISIBLE);
		findViewById(R.id.black_imageview0).setVisibility(View.VISIBLE);
		findViewById(R.id.black_imageview2).setVisibility(View.VISIBLE);
		findViewById(R.id.black_imageview3).setVisibility(View.VISIBLE);
		findViewById(R.id.black_imageview4).setVisibility(View.VISIBLE);
	}


	@Override
	public void onCompletion(MediaPlayer mp) {
		// Clearing the flag keeps repeatWithFadeIn from attaching further animations, so the image
		// cycle stops after the current step.
		isAnimationStartFlag = false;
	}


	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Any buffering update, whatever the percent, counts as done. The timer task reads this on
		// its next tick.
		isBufferDone = true;
	}


	@Override
	protected void onStop() {
		super.onStop();
		// The stop and reset below happen only if the screen is on, so switching the screen off
		// while the activity is showing leaves the audio playing. The analytics sessions end in
		// both cases.
		PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		Log.e("insideonstop", "sccreen on= "+isScreenOn);
		if(audioStreamer!=null){
			if(audioStreamer.getMediaPlayer()!=null){
				if(isScreenOn){
					Log.e("inside if", " ");
					if(handler!=null){
						handler.removeCallbacks(runnable);
					}
					// The player is paused, stopped and reset but kept. resetValues sets
					// firstTimeFlag to 0, so the next play tap builds a new streamer.
					audioStreamer.getMediaPlayer().pause();
					findViewById(R.id.video_button).setVisibility(View.VISIBLE);
					audioStreamer.getMediaPlayer().stop();
					audioStreamer.getMediaPlayer().reset();
					if(customProgressDialog!=null){
						if(customProgressDialog.isShowing())
							try{customProgressDialog.dismiss();}catch(Exception exception){exception.printStackTrace();}
					}
					meccaPlaybutton.setBackgroundResource(R.drawable.play_mecca);
					findViewById(R.id.outer_relative).setVisibility(View.VISIBLE);
					resetValues();
					isActivityOpened = false;
				}}}
		FlurryAgent.onEndSession(this);
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Relies on onClick having checked that the stored audio URL is not null. Any previous
	 * streamer is interrupted and its player reset before a new one is made. A blank stored URL
	 * falls back to downloadUrl.
	 */
	private void startStreamingAudio() {

		try{
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
			if(audioStreamer!=null){	audioStreamer.interrupt();
			if(audioStreamer.getMediaPlayer()!=null){
				audioStreamer.getMediaPlayer().reset();
			}
			}
			audioStreamer = new StreamingMediaPlayer( this,(Button) findViewById(R.id.mecca_play_imageview),  mediaPlayer);
			if(!islamicPortalSharedPrefrences.getMeccaLiveAudioUrl().trim().equalsIgnoreCase(""))
				audioStreamer.startStreaming(islamicPortalSharedPrefrences.getMeccaLiveAudioUrl(), 5208, 216);
			else
				audioStreamer.startStreaming(downloadUrl , 5208, 216);

		} catch (IOException e) {
			Log.e(getClass().getName(), "Error starting to stream audio.", e);
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 560 is the request code of the YouTube launch. The audio was already stopped before that
		// launch, so only the flags and images need resetting.
		if(requestCode==560){
			Log.e("inside activity rsult", " ");
			resetValues();
		    resetAllViews();
		}else{
			Log.e("ACTIVITY RESULT", "INSIDE");
		}
	}


	/**
	 * Puts the screen back in its idle state. It rewires both buttons, re-enables the other views
	 * and clears every playback and animation flag. backgroundIndex also returns to 0, so the next
	 * cycle starts from the first image.
	 */
	public void resetValues() {
		findViewById(R.id.mecca_video_button).setOnClickListener(this);
		meccaPlaybutton = (Button) findViewById(R.id.mecca_play_imageview);
		meccaPlaybutton.setBackgroundResource(R.drawable.mecca_live_play_pressed_unpressed_button);
		meccaPlaybutton.setOnClickListener(this);
		enableAllOtherViews();
		isBufferDone = false;
		firstTimeFlag = 0;
		isPlaying = false;
		isAnimationStartFlag = false;
		progressValue = 0;
		backgroundIndex = 0;}


	/**
	 * Fallback audio URL whose host comes from the system property, with a default host when the
	 * property is not set.
	 */
	private String downloadUrl = "http://" + System.getProperty("ibadat.mecca.audio.host", "stream.example:8090") + "/test.mp3";
	/**
	 * Closes both dialogs, stops, resets and clears the player if one exists, and removes the
	 * pending start runnable. Every branch ends in finish.
	 */
	public void onBackpress() {
		isActivityOpened = false;
		Log.e("back pressed", " ");
		if(mProgressDialog!=null){
			if(mProgressDialog.isShowing())
				try{mProgressDialog.dismiss();}catch(Exception exception){}
		}
		if(customProgressDialog!=null){
			if(customProgressDialog.isShowing())
				try{customProgressDialog.dismiss();}catch(Exception exception){exception.printStackTrace();}
		}
		if(audioStreamer!=null){
			if(audioStreamer.getMediaPlayer()!=null){
				audioStreamer.interrupt();
				audioStreamer.getMediaPlayer().stop();
				audioStreamer.getMediaPlayer().reset();
				audioStreamer.clearMediaPlayer();
				if(handler!=null){
					handler.removeCallbacks(runnable);
				}
				finish();
			}else{
				if(handler!=null){
					handler.removeCallbacks(runnable);
				}
				finish();
			}}else{
				if(handler!=null){
					handler.removeCallbacks(runnable);
				}
				finish();
			}}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and sent to onBackpress. All other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackpress();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer keeps its task from touching views after the activity is gone.
		if(bufferingTimer!=null)
			bufferingTimer.cancel();
		if(audioStreamer!=null){
			if(audioStreamer.getMediaPlayer()!=null)
				audioStreamer.getMediaPlayer().release();
		}
		if(audioStreamer!=null){
			audioStreamer.closeThread();
		}
		FlurryAgent.logEvent(getResources().getString(R.string.f_mecca_exit_screen));
	}


	/**
	 * getPackageInfo throws NameNotFoundException when the YouTube package is not installed. That
	 * exception is the only way this method returns false.
	 */
	private boolean isPackageInstalled(Context ctx) {
		boolean isInstalled = false;
		PackageManager pm = ctx.getPackageManager();
		String pkgName = "com.google.android.youtube";
		try {
			pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}
		return isInstalled;
	}


}
