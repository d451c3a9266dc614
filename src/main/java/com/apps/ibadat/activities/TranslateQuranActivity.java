/*
 * Shows the surahs in a swipeable pager with recitation playback and word highlighting, a surah
 * list overlay, a settings drawer for text size, and dialogs for sharing surahs and ayas. onCreate
 * builds the dialogs and preferences in initVariables, then setUpAllViews creates the
 * ViewPagerAdapter and the list from the intent extras "array_list" and "selected_point". The
 * current surah lives in the shared preferences as a 1-based number string
 * (getlastSavedHitNumber), while pager positions and map keys are 0-based, so most methods add or
 * subtract one. Download and network callbacks (pingToResumeMediaPlayer, internetNotRechable, the
 * 30-second progress timeout) coordinate with startPlaying through the static activityOpened flag,
 * AppConstants.WAITINGFORFILE and OkButtonOfNotRechable. When a surah finishes,
 * smoothScrollToNextPage resets the bookmarks, may ask the user to share, and then moves to the
 * next page and starts playing again.
 */
package com.apps.ibadat.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.ClipboardManager;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.adapters.ReadQuranAdapter;
import com.apps.ibadat.adapters.ViewPagerAdapter;
import com.apps.ibadat.asynctask.GetFbFriendsAsyncTask;
import com.apps.ibadat.asynctask.GetFbGroupsAsyncTask;
import com.apps.ibadat.bean.AyasShareBean;
import com.apps.ibadat.bean.BookmarkBean;
import com.apps.ibadat.bean.FbFriendsDetailBean;
import com.apps.ibadat.bean.ShareBean;
import com.apps.ibadat.bean.SurahBean;
import com.apps.ibadat.bean.WebServiceResponseTranslationBean;
import com.apps.ibadat.constants.AppConstants;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.helper.DownloadVoiceManager;
import com.apps.ibadat.helper.FixedSpeedScroller;
import com.apps.ibadat.networkconnection.NetworkStatus;
import com.apps.ibadat.socialnetworking.FacebookAppService;
import com.apps.ibadat.socialnetworking.Sharing;
import com.apps.ibadat.socialnetworking.TwitterAppService;
import com.apps.ibadat.utils.Formatter;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;
import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer.OnDrawerCloseListener;
import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer.OnDrawerOpenListener;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * A single onClick serves the play, text size, expand, surah name and settings views, switching on
 * the view id.
 */
public class TranslateQuranActivity extends Activity implements OnClickListener {

	private Dialog shareDialog;
	private Formatter formatter;
	private TextView surahDisplayBoard;
	private MediaPlayer mediaPlayer1,mediaPlayer2;
	/**
	 * Keyed by 0-based pager position, one list of aya beans per surah, and handed to the
	 * ViewPagerAdapter. This class never adds entries; it only edits lists already present, so a
	 * page missing from the map is skipped by refreshPage and resetBookmarkPointOfSpecificSurah.
	 */
	private HashMap<Integer,ArrayList<SurahBean>> totalHashMAp;
	/**
	 * This list and wordsArrayList1 start empty and are only passed to the adapter's constructor.
	 */
	private ArrayList<Integer> timingsArrayList1;
	private ArrayList<String> wordsArrayList1;
	/**
	 * Comes from the intent extra "array_list" and is indexed by 0-based page, so surah 5's names
	 * are at index 4.
	 */
	private ArrayList<SurahBean> surahNameArrayList;
	/**
	 * Each instance builds its own, on its own context, so no finished screen's dialog is reused.
	 */
	private Dialog customProgressDialog;
	private DownloadVoiceManager downloadVoiceManager;
	/**
	 * 1-based surah number from the intent extra "selected_point"; it is fed to Integer.parseInt,
	 * so it must hold digits.
	 */
	private String bookmark_point;
	private ViewPager myPager;
	private ViewPagerAdapter adapter;
	/**
	 * Static, so its value outlives one instance. -1 tells startPlaying that the next tap takes
	 * the fresh-start path (download check, file lookup, player setup); 0 means playback was
	 * already set up for the page.
	 */
	private static int firstTimePlayerFlag=-1; 
	private DatabaseCommands databaseCommands; //create the object of Mydatabase adapter to perform database operation
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private ReadQuranAdapter readQuranAdapter;
	private ListView quranListView;
	private Locale currentLocale;
	private Dialog intuitiveShareDialog;
	/**
	 * Set to true when the end-of-surah share dialog is left by the back key or after a successful
	 * share. While true, smoothScrollToNextPage goes straight to the next page instead of showing
	 * the dialog again.
	 */
	private boolean backPressOnShareDialog=false;
	private ImageView translateSettingBtn;
	private Dialog notConnectedTOInternetDialog;
	/**
	 * Stays null here; it is only passed to the adapter.
	 */
	private MediaPlayer nextSchduledMediaPlayer=null;
	/**
	 * Set to true by showNotConnectedDialog. startPlaying then goes back to waiting for the file
	 * with a progress dialog instead of resuming, and a page change or reset clears it.
	 */
	private boolean OkButtonOfNotRechable=false;
	private Dialog ayaShareDialog;
	private int clickedAyaNumber=-1;
	private AyasShareBean currentAyasShareBean;
	/**
	 * Surah numbers, as strings, at which the share popup may appear, read from the
	 * comma-separated preference in initializeShareArray.
	 */
	private ArrayList<String> sharingArrayList;
	/**
	 * Two message templates for the wall post: entries 0 and 1 wrap the surah number in the first,
	 * entries 2 and 3 in the second.
	 */
	private String[] post_msg_array;
	private boolean buttonClick=true;
	private String siteurl = "http://www.sharesite.example/";
	private ArrayList<FbFriendsDetailBean> fbGroupDetailBeansArrayList;
	/**
	 * Static and public. It turns false in resetAllValues, so delayed runnables and download
	 * callbacks that arrive after leaving do nothing.
	 */
	public static boolean activityOpened=true;
	/**
	 * Set to true on the back paths, which save the bookmarks themselves, so onStop does not save
	 * them a second time.
	 */
	private boolean backButtonPressed=false;
	/**
	 * Stays null if the reflection in setUpAllViews fails; setDurationOfViewPagerScroller then
	 * does nothing.
	 */
	private FixedSpeedScroller scroller;
	/**
	 * True when sharing was started by the user (expand button or an aya's share button) rather
	 * than by the end of a surah. Closing or finishing such a share then does not advance to the
	 * next page.
	 */
	private boolean isShareButtonPressed=false;
	private RelativeLayout translateHeaderLayout;
	private AnimationDrawable frameAnimation;
	
	public AyasShareBean getCurrentAyasShareBean() {
		return currentAyasShareBean;
	}

	public void setCurrentAyasShareBean(AyasShareBean currentAyasShareBean) {
		this.currentAyasShareBean = currentAyasShareBean;
	}



	public int getClickedAyaNumber() {
		return clickedAyaNumber;
	}



	public void setClickedAyaNumber(int clickedAyaNumber) {
		this.clickedAyaNumber = clickedAyaNumber;
	}





	@Override
	@SuppressLint("UseSparseArrays")
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or the platform throws.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		FlurryAgent.logEvent(getResources().getString(R.string.f_quran_recital_detail)); // function call for sending event on the flurry server
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.translating_quran_layout);

		surahDisplayBoard=(TextView)findViewById(R.id.surah_display_name_textview2);
		surahDisplayBoard.setOnClickListener(this);
		formatter=new Formatter(this);
		formatter.setDownloadPath();
		myPager=(ViewPager)findViewById(R.id.myfivepanelpager);
		translateHeaderLayout=(RelativeLayout)findViewById(R.id.translate_setting_header);
		translateSettingBtn=(ImageView)findViewById(R.id.translate_setting_headericon);
		translateSettingBtn.setOnClickListener(this);
		// Only computes and logs the signing hashes; nothing else in onCreate depends on it.
		generateFBKeyHash(); // function call for generating key hash for facebook authentication purpose
		// Must run before setHelpScreen and setUpAllViews, because it creates
		// islamicPortalSharedPrefrences, which both read.
		initVariables(); // function for initializing the variables
		activityOpened=true;
		setHelpScreen(); // function for setting the help screen for first time only
		// databaseCommands has to exist before setUpAllViews, which reads the bookmark table.
		databaseCommands=new DatabaseCommands(this); //initializing object of mydatabase adapter class
		loadFonts();
		surahNameArrayList=(ArrayList<SurahBean>)getIntent().getSerializableExtra("array_list");
		bookmark_point=getIntent().getStringExtra("selected_point");
		setUpAllViews(); //function call for setting up all views


		myPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// At this point the preference still holds the old page's 1-based number. If the
				// user swipes from page 4 to page 5 while audio plays, the preference is "5", so
				// updateBookmarks(4) saves the page being left before it becomes "6".
				Log.e("update bookmark called from page changed", "last page  "+islamicPortalSharedPrefrences.getlastSavedHitNumber());
				adapter.setIsInternetFailed(false,2);
				if(isMediaPlayerPlaying())
					adapter.updateBookmarks(Integer.parseInt(islamicPortalSharedPrefrences.getlastSavedHitNumber())-1);
				islamicPortalSharedPrefrences.setlastSavedHitNumber(String.valueOf(position+1));
				resetNextPreviousPage(position); //function call for resetting the next and previous page when swiping

				// The header shows the Arabic name only when the device language is "ar"; every
				// other locale gets the English name.
				if(currentLocale.getLanguage().contentEquals("ar"))
					((TextView)findViewById(R.id.surah_display_name_textview2)).setText(surahNameArrayList.get(position).getSurahNameInArabic());
				else 
					((TextView)findViewById(R.id.surah_display_name_textview2)).setText(surahNameArrayList.get(position).getSurahNameInEnglish());
			}
			@Override
			public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged (int state){
			}
		});
	}

	/**
	 * Splits the stored preference on commas, so "3,7,12" becomes ["3","7","12"]. A null
	 * preference leaves an empty list. IsNeedToShowSharePopUp assumes the numbers are in ascending
	 * order.
	 */
	private void initializeShareArray() {
		sharingArrayList=new ArrayList<String>();  
		if(islamicPortalSharedPrefrences.getShareArray()!=null){ 
			String[] sharing_array=islamicPortalSharedPrefrences.getShareArray().split(",");
			for(int i=0;i<sharing_array.length;i++){
				sharingArrayList.add(sharing_array[i]);
			}
		}
	}
	/**
	 * Close the dialog when its opened
	 */

	public void closeShareDialog(){
		// Any exception thrown by dismiss is swallowed, so closing never interrupts the caller.
		if (shareDialog!=null && shareDialog.isShowing()){
			try{
				shareDialog.dismiss();
			}
			catch (Exception e) {
			}
		}
	}


	/**
	 * Clears the highlight state of the two neighbouring pages, stops the player, redraws the
	 * current page and resets the sync variables and flags, so the next play tap takes the
	 * fresh-start path in startPlaying.
	 */
	public void resetNextPreviousPage(int position){

		// Positions -1 and one past the last page are never keys in totalHashMAp, so refreshPage
		// ignores them at either end.
		refreshPage(position+1);
		refreshPage(position-1);
		adapter.stopMediaPlayer();
		adapter.notifyTranslateQuranAdapter(position);
		adapter.resetAllSyncVariableOnSlide();
		firstTimePlayerFlag=-1;
		OkButtonOfNotRechable=false;
		backPressOnShareDialog=false;

		// Shows the play icon unless the adapter still reports playback.
		if(!adapter.IsMediaPlayerPlaying())
			((ImageView)findViewById(R.id.play_imageview)).setImageResource(R.drawable.play_icon);


	}

	/**
	 * Drops highlighting past the saved bookmark for one page. With a bookmark of 3 and flagged
	 * beans 0 to 5, beans 4 and 5 are cleared and 0 to 3 keep their state. A bookmark of -1 clears
	 * every flagged bean. The database is looked up by 1-based surah number, so position 4 reads
	 * surah 5.
	 */
	public void refreshPage(int position){

		if(totalHashMAp.containsKey(position)){

			ArrayList<SurahBean> surahBeansArrayList=totalHashMAp.get(position);
			BookmarkBean bookmarkBean=databaseCommands.getBookmarkOfSpecificSurah(position+1);
			int bookmark=Integer.parseInt(bookmarkBean.getAya_num());
			for(int i=0;i<surahBeansArrayList.size();i++)	{
				if(surahBeansArrayList.get(i).getFlag()==1)
				{	
					if(	(i > bookmark) ||  bookmark == -1 )
					{
						surahBeansArrayList.get(i).setBookmark_point(-1);
						surahBeansArrayList.get(i).setEndIndex(0);
						surahBeansArrayList.get(i).setFlag(0);
					}	
				}
			}
			adapter.notifyTranslateQuranAdapter(position);
		}
	}
	/**
	 * pageNumber is the 0-based index of the next page, which equals the 1-based number of the
	 * surah just finished. After surah 5 (preference "5"), pageNumber is 5, the page of surah 6.
	 */
	public void smoothScrollToNextPage(int pageNumber) {

		// After the last surah there is no page to move to: the recitation stops there.
		if(pageNumber>=adapter.getCount()){
			resetNextPreviousPage(pageNumber-1);
			return;
		}
		// Play taps are ignored during the automatic move until a listener is set again, as
		// resumeClickOfPlayButton or the no-file branch of startPlaying does.
		findViewById(R.id.play_imageview).setOnClickListener(null);
		adapter.setIsInternetFailed(false,2);
		
		// The automatic move uses a slow 1300 ms scroll, and the delayed runnable puts the
		// duration back to 0 afterwards.
		setDurationOfViewPagerScroller(1300);
		resetBookmarkPointOfSpecificSurah(pageNumber);
		resetBookmarkPointOfSpecificSurah(pageNumber-1);

		// The finished surah (1-based pageNumber) and the next surah (pageNumber+1) both get their
		// bookmarks reset to -1 with a count of 0. The two calls differ only in their last
		// argument.
		databaseCommands.setBookmarkOfSpecificSurah(pageNumber , -1, -1, 0, 1);
		refreshPage(pageNumber-1);

		databaseCommands.setBookmarkOfSpecificSurah(pageNumber+1, -1, -1, 0, 0);
		refreshPage(pageNumber);

		// When the popup is shown, the page does not move yet. Its back key handler and
		// updateIsSharedValueInDb set backPressOnShareDialog and call this method again, and that
		// second call takes the else branch.
		if(!backPressOnShareDialog && IsNeedToShowSharePopUp()) // function call for checking whether the share popup has to be shown
			showIntuitiveShareDialog(); // function for showing the share dialog
		else
		{
			// Stores the new surah's 1-based number, so a surah-5 page index of 5 saves "6".
			int page=pageNumber+1;
			islamicPortalSharedPrefrences.setlastSavedHitNumber(String.valueOf(page));
			myPager.setCurrentItem(pageNumber, true); // move the page automatically to next one 
			final Handler handler = new Handler();
			// The 2000 ms delay outlasts the 1300 ms scroll before playback restarts. If the
			// activity was left in the meantime, playback does not start and the slow duration
			// stays set.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(activityOpened){
						startPlaying();
						setDurationOfViewPagerScroller(0);
					}
				}
			}, 2000);
		}
	}

	/**
	 * Clears beans 0 to the bookmark, inclusive, on the given page. With a bookmark of 2 and ten
	 * beans, beans 0, 1 and 2 lose their bookmark point, end index and flag. A bookmark of -1, or
	 * one not below the list size, changes nothing, but the page is redrawn in every case.
	 */
	public void resetBookmarkPointOfSpecificSurah(int pageNumber){

		BookmarkBean bookmarkBean=databaseCommands.getBookmarkOfSpecificSurah(pageNumber+1);
		int bookmark_num=Integer.parseInt(bookmarkBean.getAya_num());
		ArrayList<SurahBean> surahBeansArrayList=totalHashMAp.get(pageNumber);
		if(surahBeansArrayList!=null)
		{	
			if(surahBeansArrayList.size() > bookmark_num && bookmark_num != -1 )
			{	
				for (int i=0; i<=bookmark_num; i++)
				{

					surahBeansArrayList.get(i).setBookmark_point(-1);
					surahBeansArrayList.get(i).setEndIndex(0);
					surahBeansArrayList.get(i).setFlag(0);
				}	
			}

		}
		adapter.notifyTranslateQuranAdapter(pageNumber);
	}

	private void setDurationOfViewPagerScroller(int duration) {
		if(scroller!=null)
			scroller.setmDuration(duration);
	}

	public void closeAyaShareDialog(){
		if (ayaShareDialog!=null && ayaShareDialog.isShowing()){
			try{
				ayaShareDialog.dismiss();
			}
			catch (Exception e) {
			}
		}
	}


	/**
	 * Takes a SHA digest of each signing certificate of the app package and logs it in Base64. A
	 * missing package or algorithm is ignored, so the loop just stops.
	 */
	private void generateFBKeyHash() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo("com.apps.ibadat", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
		}
	}

	private void loadFonts() {
	}

	/**
	 * Enables or disables every descendant of the group recursively; the group itself is left as
	 * it is.
	 */
	public static void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = viewGroup.getChildAt(i);
			view.setEnabled(enabled);
			if (view instanceof ViewGroup) {
				enableDisableViewGroup((ViewGroup) view, enabled);
			}
		}
	}

	/**
	 * Called when a recitation chunk becomes available. The sound status row is marked "1" first,
	 * even if the activity was left. Playback reacts only for the surah on screen, compared
	 * case-insensitively with the saved 1-based number.
	 */
	public void pingToResumeMediaPlayer(String surah_num, String chunk_num, String recorder_name) {

		databaseCommands.updateSoundStatusTable(surah_num,chunk_num,recorder_name,"1");
		if ( activityOpened ) {

			// If the user was waiting for this file, the chunked player is set up with true;
			// otherwise it is set up with false only when no backup player exists yet, so a player
			// that is already prepared is not built a second time.
			if ( AppConstants.WAITINGFORFILE && surah_num.equalsIgnoreCase(islamicPortalSharedPrefrences.getlastSavedHitNumber()) ) {
				OkButtonOfNotRechable=false;
				adapter.setUpChunkedMediaPlayer( true );
			} else if ( !adapter.isBackUpMediaPlayerSet() && surah_num.equalsIgnoreCase(islamicPortalSharedPrefrences.getlastSavedHitNumber()) ) {
				OkButtonOfNotRechable=false;
				adapter.setUpChunkedMediaPlayer( false );
			}

		}
	}

	/**
	 * Failures reported for any surah other than the one on screen are ignored.
	 */
	public void internetNotRechable(String surah_no, int msgflag) {

		if ( !islamicPortalSharedPrefrences.getlastSavedHitNumber().equalsIgnoreCase(surah_no) ) {
			return;
		}

		adapter.setIsInternetFailed(true,msgflag);

        // The adapter handles the failure immediately only while the user is waiting for a file;
        // otherwise only the failed flag is stored.
        if ( AppConstants.WAITINGFORFILE ) {
        	adapter.internetNotRechableHandling( msgflag );
		}
	}

	/**
	 * Rebuilds the not-connected dialog's content each time it is called. msgflag 1 selects the
	 * no-internet text and 2 the could-not-connect text; any other value leaves the layout's own
	 * text.
	 */
	public void setUpConnectedToInternetAlertDialog(int msgflag) {

		try{
			notConnectedTOInternetDialog.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
			notConnectedTOInternetDialog.setContentView(R.layout.internet_not_available_dialog);
			notConnectedTOInternetDialog.setCanceledOnTouchOutside(false);
			if(msgflag==1)
				((TextView)notConnectedTOInternetDialog.findViewById(R.id.comment_header_textview)).setText(getResources().getString(R.string.no_internet_connection2));
			else if(msgflag==2)
				((TextView)notConnectedTOInternetDialog.findViewById(R.id.comment_header_textview)).setText(getResources().getString(R.string.could_not_connect));

			notConnectedTOInternetDialog.findViewById(R.id.ok_button).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
                       notConnectedTOInternetDialog.dismiss();
					}
					catch (Exception e) {
					}
				}
			});
		}
		catch (Exception e) {
		}
	}


	/**
	 * Pauses highlighting, shows the play icon and sets OkButtonOfNotRechable, so the next play
	 * tap waits for the download again instead of resuming. The dialog is shown through
	 * runOnUiThread so this method can be called from any thread.
	 */
	public void showNotConnectedDialog() {

		OkButtonOfNotRechable=true;
		adapter.pauseHighLighter();
		changeImageOfPlayIcon(1);

		if(notConnectedTOInternetDialog!=null && !notConnectedTOInternetDialog.isShowing())
		{
			try{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						notConnectedTOInternetDialog.show();
					}
				});

			}catch (Exception exception) {
				Toast.makeText(TranslateQuranActivity.this, getResources().getString(R.string.could_not_connect),Toast.LENGTH_LONG).show();
				exception.printStackTrace();
			}

		}
	}

	public boolean IsShowNotConnectedToDialogShowing(){
		return notConnectedTOInternetDialog.isShowing();
	}

	/**
	 * Configures the dialog shown when a locked surah is played. The Facebook entry requires a
	 * network connection and starts the groups-then-friends lookup. The WhatsApp entry opens a
	 * share chooser whose result, request code 205, is handled in onActivityResult.
	 */
	public void setUpShowShareDialog(){
		try{
			shareDialog.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
			shareDialog.setContentView(R.layout.promotion_share_layout);
			shareDialog.setCanceledOnTouchOutside(false);

			shareDialog.findViewById(R.id.fb_linear).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (new NetworkStatus(TranslateQuranActivity.this).isInternetOn()) {	
						buttonClick=false;
						FacebookAppService.getInstance(TranslateQuranActivity.this);
						moveToFbFriendsActivity();
					}	
					else if (!new NetworkStatus(TranslateQuranActivity.this).isInternetOn()){
						Toast.makeText(TranslateQuranActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();	
					}	
				}
			});
			shareDialog.findViewById(R.id.wtsapp_linear).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickWhatsApp(siteurl, "");
					shareDialog.dismiss();
                     
				}
			});		
		}
		catch (Exception e) {
		}
	}
	
public void setButtonClickValue(boolean value){

		this.buttonClick=value;
	}

	/**
	 * Configures the end-of-surah share dialog. The back key, like a successful share, marks the
	 * dialog as handled and advances to the next surah, unless the user opened it with the expand
	 * button.
	 */
	public void setUpIntuitiveShareDialog(){
		try{
			intuitiveShareDialog.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
			intuitiveShareDialog.setContentView(R.layout.intuitive_share_layout);
			intuitiveShareDialog.setCanceledOnTouchOutside(false);

			intuitiveShareDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_BACK){
						try{
							backPressOnShareDialog=true; 

							intuitiveShareDialog.dismiss();

							if(!isShareButtonPressed)
								smoothScrollToNextPage(Integer.parseInt(islamicPortalSharedPrefrences.getlastSavedHitNumber()));
						}
						catch (Exception e) {
						}
						// The back key is always consumed here, so it never reaches the activity's
						// onKeyDown while this dialog is up.
						return true;
					}
					return false;
				}
			});

			intuitiveShareDialog.findViewById(R.id.fb_linear).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (new NetworkStatus(TranslateQuranActivity.this).isInternetOn()) {	
						postOnFbWall(); // function call for posting the message on user facebook's wall
					}	
					else if (!new NetworkStatus(TranslateQuranActivity.this).isInternetOn())
						Toast.makeText(TranslateQuranActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

				}
			});
			// The view with id wtsapp_linear calls tweet in this dialog.
			intuitiveShareDialog.findViewById(R.id.wtsapp_linear).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (new NetworkStatus(TranslateQuranActivity.this).isInternetOn()) {	
						tweet(); // function call for post the message on user twitter timeline
					}	
					else
						Toast.makeText(TranslateQuranActivity.this, getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();

				}
			});		
		}
		catch (Exception e) {
		}
	}

	public void tweet() { //function for publish the message on user twitter timeline
		String message = "I have Completed Surah "+islamicPortalSharedPrefrences.getlastSavedHitNumber()+" on "+getResources().getString(R.string.app_name)+" "+getResources().getString(R.string.app);
		TwitterAppService shareService=TwitterAppService.getInstance(TranslateQuranActivity.this);
		ShareBean shareBean=new ShareBean("http://icons.example/icon/app_icon.png",message, siteurl);
		shareService.setTweetData(TranslateQuranActivity.this, shareBean);
	}

	/**
	 * Picks one of the two templates in post_msg_array: when findRandomNumber(0, 2) returns 0,
	 * surah 5 gives post_msg_array[0]+" 5 "+post_msg_array[1]; any other value uses entries 2 and
	 * 3.
	 */
	protected void postOnFbWall() {
		buttonClick=false;
		FacebookAppService face=FacebookAppService.getInstance(TranslateQuranActivity.this);
		String message;
		if(formatter.findRandomNumber(0, 2)==0)
			message =post_msg_array[0]+" "+islamicPortalSharedPrefrences.getlastSavedHitNumber()+" "+post_msg_array[1];
		else 
			message = post_msg_array[2]+" "+islamicPortalSharedPrefrences.getlastSavedHitNumber()+" "+post_msg_array[3];
		if(message==null)
			message =post_msg_array[0]+" "+islamicPortalSharedPrefrences.getlastSavedHitNumber()+" "+post_msg_array[1];
		ShareBean shareBean=new ShareBean("http://icons.example/icon/app_icon.png",message,siteurl );
		face.setPostWallData(TranslateQuranActivity.this, shareBean);

		Sharing sharing=new Sharing(this);
		sharing.postOnFbWall("quran");
		FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_fb)); // function call for sending event on the flurry server
	}

	/**
	 * Does nothing if the dialog is missing or already showing; exceptions from show are
	 * swallowed.
	 */
	public void showShareDialog(){

		try{
			if ( shareDialog != null && !shareDialog.isShowing()){
				shareDialog.show();		
			}
		}catch (Exception e) {
		}
	}

	public void showIntuitiveShareDialog(){

		// Clears the flag first, so a back press in this new showing of the dialog is tracked on
		// its own.
		backPressOnShareDialog=false;
		try{
			if (intuitiveShareDialog!=null && !intuitiveShareDialog.isShowing()) 
				intuitiveShareDialog.show();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A stored value of -1 means the help overlay was never shown. It is marked as visited (1) as
	 * soon as it appears, so it shows on one launch only, even if the user never touches it. The
	 * touch listener returns false, so the touch that hides it still reaches the views underneath.
	 */
	private void setHelpScreen() { //function for displaying the help screen for first time only
		if(islamicPortalSharedPrefrences.getQuranHelpScreenVisited()==-1){
			findViewById(R.id.help_relative).setVisibility(View.VISIBLE);
			findViewById(R.id.help_relative).setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					findViewById(R.id.help_relative).setVisibility(View.GONE);
					return  false;
				}
			});
			islamicPortalSharedPrefrences.setQuranHelpScreenVisited(1); // flag is set to 1 after help screen is displayed in order to display the help screen for next time
		}
		else { 	
			
			myPager.setEnabled(true);
			findViewById(R.id.help_relative).setOnTouchListener(null);
			findViewById(R.id.help_relative).setVisibility(View.GONE);
		}
	}

	/**
	 * Converts the saved 1-based number to a pager index, so "7" gives 6. A non-numeric value
	 * throws NumberFormatException.
	 */
	public int getselectedPage(){
		return Integer.parseInt(islamicPortalSharedPrefrences.getlastSavedHitNumber())-1;
	}

	public void setFirstTimePlayerFlag(int flag){
		firstTimePlayerFlag=flag;
	}

	/**
	 * Builds the path of the sound file for the surah and its bookmark, checking external storage
	 * first and internal storage as a fallback. For recorder "alsudais" with no bookmark (-1) or a
	 * file count of "1", the path is the whole-surah file, for example
	 * .../voice/alsudais/alsudais_5.m4a. Otherwise, when a bookmark exists or the recorder is
	 * "alsudais", the file name comes from the database by file count.
	 */
	public boolean checkSoundFileExists(int surah_no, BookmarkBean bookmarkBean) {
		boolean found = false;
		File dir=null;
		String recorder_name=formatter.convertSelectedVoiceIntoFileName();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			File rootDir = Environment.getExternalStorageDirectory();
			// The external root is stored as the directory path before it is known whether the
			// file exists; checkInInternalMemory replaces it only when it finds the file.
			islamicPortalSharedPrefrences.setDirectoryPath(rootDir.toString());

			if((bookmarkBean.getAya_num().equalsIgnoreCase("-1") || bookmarkBean.getFile_count().equalsIgnoreCase("1")) && recorder_name.equalsIgnoreCase("alsudais")){
				dir = new File(rootDir+"/IslamicPortal/sound/voice/"+recorder_name+"/"+recorder_name+"_"+surah_no+".m4a");
			}	
			else if(!bookmarkBean.getAya_num().equalsIgnoreCase("-1") || recorder_name.equalsIgnoreCase("alsudais")){
				String bookmarked_filename=databaseCommands.getFileNameOfSpecificFileCount(Integer.parseInt(bookmarkBean.getFile_count()),recorder_name,surah_no);
				dir = new File(rootDir+"/IslamicPortal/sound/voice/"+formatter.convertSelectedVoiceIntoFileName()+"/"+bookmarked_filename+".m4a");
			}	

			// With no bookmark and a recorder other than "alsudais", neither branch builds a path,
			// so the result is false and internal storage is not checked.
			if( dir == null){
				return found;
			}
			else if(dir.exists())	
				found = true;
			else {
				if(checkInInternalMemory(surah_no,bookmarkBean))
					found=true;
			}	
		}
		else {
			if(checkInInternalMemory(surah_no,bookmarkBean))
				found=true;
		}	
		return found;

	}
	/**
	 * Applies the same path rules as checkSoundFileExists under getFilesDir. It stores the
	 * internal root as the directory path only when the file exists.
	 */
	public boolean checkInInternalMemory(int surah_no,BookmarkBean bookmarkBean) {
		boolean found = false;
		File rootDir = getFilesDir();
		String recorder_name=formatter.convertSelectedVoiceIntoFileName();
		File dir=null;
		if((bookmarkBean.getAya_num().equalsIgnoreCase("-1") || bookmarkBean.getFile_count().equalsIgnoreCase("1")) && recorder_name.equalsIgnoreCase("alsudais")){
			dir = new File(rootDir+"/IslamicPortal/sound/voice/"+recorder_name+"/"+recorder_name+"_"+surah_no+".m4a");
		}	
		else if(!bookmarkBean.getAya_num().equalsIgnoreCase("-1") || recorder_name.equalsIgnoreCase("alsudais")){
			String bookmarked_filename=databaseCommands.getFileNameOfSpecificFileCount(Integer.parseInt(bookmarkBean.getFile_count()),recorder_name,surah_no);
			dir = new File(rootDir+"/IslamicPortal/sound/voice/"+formatter.convertSelectedVoiceIntoFileName()+"/"+bookmarked_filename+".m4a");
		}	

		if( dir == null){
			return found;
		}
		else if(dir.exists()){	
			found = true;
			islamicPortalSharedPrefrences.setDirectoryPath(rootDir.toString());
		}
		return found;

	}

	/**
	 * Shows the loading dialog only when it exists and is not already visible. With
	 * setTimerForDialog, if it is still visible after 30 seconds, the wait is abandoned:
	 * WAITINGFORFILE is cleared and the could-not-connect dialog (msgflag 2) appears in its place.
	 */
	public void showProgressDialog( boolean setTimerForDialog ) {

		try{
			if ( customProgressDialog != null && !customProgressDialog.isShowing() ) {

				customProgressDialog.show();

				if ( setTimerForDialog ) {

					final Handler handler=new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if ( customProgressDialog != null && customProgressDialog.isShowing() ) {
								AppConstants.WAITINGFORFILE=false;
								closeProgressDialog();
								setUpConnectedToInternetAlertDialog(2);
								showNotConnectedDialog();
							}
						}
					},30000);

				}

			}
		} catch (Exception e) {
		}

	}

	/**
	 * Builds the loading dialog once per instance. The frame animation is started 200 ms later
	 * rather than immediately.
	 */
	public void setUpProgressDialogView() {
		try {
			customProgressDialog.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
			customProgressDialog.setContentView(R.layout.custom_loading_progress_dialog_layout);
			customProgressDialog.setCanceledOnTouchOutside(false);
			((TextView)customProgressDialog.findViewById(R.id.loading_textView)).setText(getResources().getString(R.string.wait)); 
			((ImageView)customProgressDialog.findViewById(R.id.loading_imageView)).setImageResource(R.anim.loader);
			frameAnimation = 
					(AnimationDrawable) ((ImageView)customProgressDialog.findViewById(R.id.loading_imageView)).getDrawable();
			Handler handler =new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					frameAnimation.start();
				}
			}, 200);

			// The back key on the loading dialog works like the activity's back path: it saves the
			// current page's bookmarks, sets backButtonPressed so onStop skips saving again,
			// resets the state and finishes. The key is consumed.
			customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK)
					{	
						Log.e("dialog back", " progress dialog="+customProgressDialog);
							if(customProgressDialog != null)
						{	adapter.updateBookmarks(Integer.parseInt(islamicPortalSharedPrefrences.getlastSavedHitNumber())-1);
							backButtonPressed=true;
							resetAllValues();
						}	
						finish();
						return true;
					}
					return false;
				}
			});

		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	    FlurryAgent.setCaptureUncaughtExceptions(true);
	    EasyTracker.getInstance(this).activityStart(this); // function call for tracking analytics purpose on google server
	    
	}

	/**
	 * Saves the pager's 0-based item as the last read surah, and saves bookmarks only when a back
	 * path has not already done so. Playback and highlighting are paused, not released, so
	 * onDestroy can release them later.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this); // function for obtaining google analytics after the activity is stopped


		if(islamicPortalSharedPrefrences!=null && myPager!=null){
			Log.e("update bookmark called from on stop", " ");
			islamicPortalSharedPrefrences.setLastReadSurahNumber(myPager.getCurrentItem());
			if(!backButtonPressed){
				Log.e("update bookmark", " ");
				adapter.updateBookmarks(Integer.parseInt(islamicPortalSharedPrefrences.getlastSavedHitNumber())-1);
			}	
		}	

		if(adapter != null ){
			adapter.pauseHighLighter();
			adapter.pauseMediaPlayer();
		}
	}

	/**
	 * Back closes the help overlay first, then the surah list, and only when neither is shown does
	 * it save, reset and finish. The key is consumed in all three cases.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(findViewById(R.id.help_relative).isShown())
				findViewById(R.id.help_relative).setVisibility(View.GONE);
			else if(findViewById(R.id.surah_relative).isShown())
				findViewById(R.id.surah_relative).setVisibility(View.GONE);
			else{

				Log.e("update bookmark called from back button", " ");

				backButtonPressed=true;
				adapter.updateBookmarks(Integer.parseInt(islamicPortalSharedPrefrences.getlastSavedHitNumber())-1);

				resetAllValues();

				finish();

			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Puts the shared state back to its starting values before leaving: result code 1 for the
	 * caller, the static flags cleared so late callbacks do nothing, and the current chunk set to
	 * -1.
	 */
	public void resetAllValues() {

		Log.e("inside reset all value", "first time "+firstTimePlayerFlag);
		adapter.resetAllSyncVariableOnSlide();	
		firstTimePlayerFlag=-1;
		// Dropped so callbacks that come after leaving neither show it nor time it out.
		customProgressDialog = null;
		adapter.setwordRunnableTonull();

		AppConstants.WAITINGFORFILE=false;
		adapter.stopMediaPlayer();
		OkButtonOfNotRechable=false;
		islamicPortalSharedPrefrences.setLastReadSurahNumber(myPager.getCurrentItem());
		setResult(1);
		activityOpened=false;
		AppConstants.currentPlayedChunk = -1;
		isShareButtonPressed=false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released only here, after onStop has already paused it.
		adapter.releaseMediaPlayer();
		FlurryAgent.logEvent(getResources().getString(R.string.f_quran_exit_screen)); // function call for sending event on the flurry server
	}

	/**
	 * Builds the message templates and the dialogs, then the preferences and the share list. The
	 * share dialogs are configured last because their listeners read fields set earlier.
	 */
	private void initVariables() {

		post_msg_array=new String[4];
		post_msg_array[0]=getResources().getString(R.string.post_1_1);
		post_msg_array[1]="on new "+getResources().getString(R.string.app_name)+" "+getResources().getString(R.string.post_1_2);
		post_msg_array[2]=getResources().getString(R.string.post_2_1);
		post_msg_array[3]=getResources().getString(R.string.on_new)+" "+getResources().getString(R.string.app_name)+" "+getResources().getString(R.string.app);

		notConnectedTOInternetDialog=new Dialog(this,R.style.ThemeDialogCustom);
		shareDialog=new Dialog(this,R.style.ThemeDialogCustom);
		// This dialog uses the default theme, unlike the others, which use ThemeDialogCustom.
		intuitiveShareDialog=new Dialog(this);

		// Only created if this instance has none yet.
		if ( customProgressDialog == null )
			customProgressDialog = new Dialog(this,R.style.ThemeDialogCustom);
		setUpProgressDialogView();
		islamicPortalSharedPrefrences=new IslamicPortalSharedPrefrences(this);
		initializeShareArray();
		setUpShowShareDialog();
		setUpIntuitiveShareDialog();
	}

	/**
	 * A valid operator user gets all 114 surahs. Otherwise the stored free count is used, for
	 * example 3 unlocks surahs 1 to 3, and an unset value of -1 unlocks only surah 1.
	 */
	public int getUnlockSurahCounter(){

		int unloackSurahCount=islamicPortalSharedPrefrences.getDefaultFreeSurah();
		// if user is a valid operator user then unlock all the surah else unlock only the free surahs
		if(islamicPortalSharedPrefrences.getIsValidOperatorUser())
			unloackSurahCount=114;

		else if(unloackSurahCount==-1){
			if(!islamicPortalSharedPrefrences.getIsValidOperatorUser())
				unloackSurahCount=1;
		}
		return unloackSurahCount;
	}

	/**
	 * Creates a new aya share dialog each time it is called. The Facebook and mail entries require
	 * a network connection; WhatsApp, SMS and copy do not. Each entry reads the bean stored by
	 * showAyaShareDialog.
	 */
	public void setUpAyaShareDialog() {

		try{
			ayaShareDialog =new Dialog(this,R.style.DialogSlideAnim);
			ayaShareDialog.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
			ayaShareDialog.setContentView(R.layout.aya_share_layout);
			ayaShareDialog.setCanceledOnTouchOutside(false);

			ayaShareDialog.findViewById(R.id.fb_footer_linear).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (new NetworkStatus(TranslateQuranActivity.this).isInternetOn()) {
						// Marks the share as user-started, so updateIsSharedValueInDb does not
						// advance the page when the post succeeds.
						isShareButtonPressed=true;
						Sharing fb_sharing=new Sharing(TranslateQuranActivity.this);
						fb_sharing.ayaPostOnFbWall(getCurrentAyasShareBean());
						FlurryAgent.logEvent(getResources().getString(R.string.f_aya_share_fb,currentAyasShareBean.getAyaNumber(),currentAyasShareBean.getSurahNumber())); // function call for sending event on the flurry server
					}
					else if (!new NetworkStatus(TranslateQuranActivity.this).isInternetOn()){
						Toast.makeText(TranslateQuranActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
					}
				}
			});

			ayaShareDialog.findViewById(R.id.whatsapp_footer_linear).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Sharing whatsapp_sharing=new Sharing(TranslateQuranActivity.this);
					whatsapp_sharing.ayashareOnWhatsapp(getCurrentAyasShareBean());
					FlurryAgent.logEvent(getResources().getString(R.string.f_aya_share_wtsapp,currentAyasShareBean.getAyaNumber(),currentAyasShareBean.getSurahNumber())); // function call for sending event on the flurry server
					closeAyaShareDialog();
				}
			});

			ayaShareDialog.findViewById(R.id.gmail_footer_linear).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (new NetworkStatus(TranslateQuranActivity.this).isInternetOn()) {
						Sharing gmail_sharing=new Sharing(TranslateQuranActivity.this);
						gmail_sharing.ayashareOnMail(getCurrentAyasShareBean());
						FlurryAgent.logEvent(getResources().getString(R.string.f_aya_share_mail,currentAyasShareBean.getAyaNumber(),currentAyasShareBean.getSurahNumber())); // function call for sending event on the flurry server
						closeAyaShareDialog();
					}
					else
						Toast.makeText(TranslateQuranActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
				}
			});	
			ayaShareDialog.findViewById(R.id.sms_footer_linear).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Sharing sms_sharing=new Sharing(TranslateQuranActivity.this);
					sms_sharing.ayashareOnSMS(getCurrentAyasShareBean());
					FlurryAgent.logEvent(getResources().getString(R.string.f_aya_share_sms,currentAyasShareBean.getAyaNumber(),currentAyasShareBean.getSurahNumber())); // function call for sending event on the flurry server
					closeAyaShareDialog();
				}
			});	

			ayaShareDialog.findViewById(R.id.copy_footer_linear).setOnClickListener(new OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					String message = getResources().getString(R.string.aya_share, getCurrentAyasShareBean().getAyaNumber(), getCurrentAyasShareBean().getSurahName(),getCurrentAyasShareBean().getAyaInArabic(),getCurrentAyasShareBean().getAyaInEnglish()) + "\n"+siteurl;
					// Below API 11 the older text-only ClipboardManager is used; from API 11 on,
					// the text goes in as ClipData.
					if(Build.VERSION.SDK_INT < 11) {
						ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
						clipboard.setText(message);
					}
					else {
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
						ClipData clip = ClipData.newPlainText("copied to clipboard", message);
						clipboard.setPrimaryClip(clip);
					}	
					FlurryAgent.logEvent(getResources().getString(R.string.f_aya_share_copy,currentAyasShareBean.getAyaNumber(),currentAyasShareBean.getSurahNumber())); // function call for sending event on the flurry server
					closeAyaShareDialog();	
				}
			});	
		}
		catch (Exception exception) {
		}
	}

	/**
	 * Wires the list overlay, the settings drawer, the header text and the pager adapter, then
	 * replaces the pager's scroller. It needs databaseCommands, the preferences,
	 * surahNameArrayList and bookmark_point to be set already.
	 */
	@SuppressLint("UseSparseArrays")
	private void setUpAllViews() {
		timingsArrayList1=new ArrayList<Integer>();
		wordsArrayList1=new ArrayList<String>();

		islamicPortalSharedPrefrences.setlastSavedHitNumber(bookmark_point);
		downloadVoiceManager=DownloadVoiceManager.getInstance(this);
		ArrayList<BookmarkBean> bookmarkBeansArrayList=databaseCommands.getBookmarkDetails();

		quranListView=(ListView)findViewById(R.id.surah_listview);

		readQuranAdapter=new ReadQuranAdapter(this, surahNameArrayList, surahNameArrayList, bookmarkBeansArrayList, 2,getUnlockSurahCounter());
		quranListView.setAdapter(readQuranAdapter);
		// Tapping a surah saves its 1-based number, jumps to its page and hides the list.
		quranListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				islamicPortalSharedPrefrences.setlastSavedHitNumber(String.valueOf(position+1));
				myPager.setCurrentItem(position);
				findViewById(R.id.surah_relative).setVisibility(View.GONE);
			}
		});

		currentLocale = getResources().getConfiguration().locale;
		Configuration conf = getResources().getConfiguration(); // boolean which will give true value when the orientation is landscape
		boolean isLandscape;
		if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE)
			isLandscape=true;
		else
			isLandscape=false;


		totalHashMAp=new HashMap<Integer,ArrayList<SurahBean>>();

		findViewById(R.id.expand_imageview).setOnClickListener(this);

		findViewById(R.id.play_imageview).setOnClickListener(this);
		findViewById(R.id.increment_imageview).setOnClickListener(this);
		findViewById(R.id.decrement_imageview).setOnClickListener(this);

		((MultiDirectionSlidingDrawer)findViewById(R.id.drawer1)).setOnDrawerOpenListener(new OnDrawerOpenListener(){
			@Override
			public void onDrawerOpened(){
				findViewById(R.id.play_imageview).setOnClickListener(null);
				findViewById(R.id.expand_imageview).setOnClickListener(null);
			}
		});

		((MultiDirectionSlidingDrawer)findViewById(R.id.drawer1)).setOnDrawerCloseListener(new OnDrawerCloseListener(){
			@Override
			public void onDrawerClosed(){
				findViewById(R.id.play_imageview).setOnClickListener(TranslateQuranActivity.this);
				findViewById(R.id.expand_imageview).setOnClickListener(TranslateQuranActivity.this);
			}
		});


		// In portrait, the header shows the name of the surah at bookmark_point, so "5" reads
		// index 4. In landscape, the header margin is removed, the drawer is hidden and a white
		// background is shown.
		if(!isLandscape){
			if(currentLocale.getLanguage().contentEquals("ar"))
				((TextView)findViewById(R.id.surah_display_name_textview2)).setText(surahNameArrayList.get(Integer.parseInt(bookmark_point)-1).getSurahNameInArabic());
			else 
				((TextView)findViewById(R.id.surah_display_name_textview2)).setText(surahNameArrayList.get(Integer.parseInt(bookmark_point)-1).getSurahNameInEnglish());
		}	
		else 
		{
			LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, 0, 0);
			findViewById(R.id.surah_name_relative).setLayoutParams(layoutParams);
			findViewById(R.id.drawer1).setVisibility(View.GONE);
			findViewById(R.id.white_background_relative).setVisibility(View.VISIBLE);
		}

		adapter=new ViewPagerAdapter(this, isLandscape, totalHashMAp, mediaPlayer1, mediaPlayer2, nextSchduledMediaPlayer, timingsArrayList1,wordsArrayList1);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(Integer.parseInt(bookmark_point)-1);
		// Saved again after setCurrentItem, so the preference matches bookmark_point whatever the
		// page listener stored.
		islamicPortalSharedPrefrences.setlastSavedHitNumber(bookmark_point);

		// replace the pager's scroller so the page change duration can be controlled
		try {
			// Replaces the pager's private scroller so the page change duration can be set. The
			// duration starts at 0, so swipes and jumps are instant. If reflection fails, the
			// exceptions are ignored and the pager keeps its own scroller and duration.
			Field mScroller;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			scroller = new FixedSpeedScroller(myPager.getContext());
			scroller.setmDuration(0);
			mScroller.set(myPager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}

		// The aya share dialog is created last, after the adapter exists.
		setUpAyaShareDialog();
	}

	/**
	 * Request 205 is the WhatsApp invite chooser. Whatever the resultCode, the free surah count is
	 * raised by the configured step, for example from 3 to 5 with a step of 2.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==205)
		{	
		int surah_counter=islamicPortalSharedPrefrences.getDefaultFreeSurah();
		islamicPortalSharedPrefrences.setDefaultFreeSurah(surah_counter+islamicPortalSharedPrefrences.getNextFreeSurahAfterShare());}
		else Log.e("ACTIVITY RESULT", "INSIDE");
	}

	/**
	 * Restricts the send intent to the package com.whatsapp and wraps it in a chooser. The text is
	 * a random invite from getInviteMessage followed by siteurl; the result arrives as request
	 * 205.
	 */
	public void onClickWhatsApp(String text, String imagePath) {
  	    Intent waIntent = new Intent(Intent.ACTION_SEND);

  	    waIntent.setType("text/plain");
  	    waIntent.setPackage("com.whatsapp");
  	    
  	    if(waIntent!=null){
  	    	
        waIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        waIntent.putExtra(Intent.EXTRA_TEXT, getInviteMessage()+"\n"+siteurl);
  	    startActivityForResult(Intent.createChooser(waIntent, "Share with"),205);
  	    
  	    } else {
  	    Toast.makeText(this, getResources().getString(R.string.whatsapp_not), Toast.LENGTH_SHORT).show();
  	    }
  	}

	

	@Override
	public void onClick(View view) {  
		switch (view.getId()) {
		// Text size moves between levels 0, 1 and 2. Increasing goes from 0 to 1 and from 1 to 2,
		// where the plus icon turns disabled; at 2 a tap only redraws. From 0, two taps reach 2.
		case R.id.increment_imageview:

			((ImageView)findViewById(R.id.decrement_imageview)).setImageResource(R.drawable.font_minus);
			if(islamicPortalSharedPrefrences.getTextSize()==1){
				islamicPortalSharedPrefrences.setTextSize(2);
				((ImageView)findViewById(R.id.increment_imageview)).setImageResource(R.drawable.font_plus_dsel);
			}
			else if(islamicPortalSharedPrefrences.getTextSize()==0){
				islamicPortalSharedPrefrences.setTextSize(1);
			}
			adapter.notifyTranslateQuranAdapter(myPager.getCurrentItem());
			break;

		// The same steps in reverse: 2 to 1 and 1 to 0, where the minus icon turns disabled.
		case R.id.decrement_imageview:

			((ImageView)findViewById(R.id.increment_imageview)).setImageResource(R.drawable.font_plus);
			if(islamicPortalSharedPrefrences.getTextSize()==1){
				islamicPortalSharedPrefrences.setTextSize(0);
				((ImageView)findViewById(R.id.decrement_imageview)).setImageResource(R.drawable.font_minus_dsel);
			}
			else if(islamicPortalSharedPrefrences.getTextSize()==2){
				islamicPortalSharedPrefrences.setTextSize(1);
			}
			adapter.notifyTranslateQuranAdapter(myPager.getCurrentItem());
			break;

		case R.id.play_imageview:
			FlurryAgent.logEvent(getResources().getString(R.string.f_quran_recital_play_button)+ " Number= "+(myPager.getCurrentItem()+1)); // function call for sending event on the flurry server
			startPlaying();
			break;

		// Opening the surah list pauses playback and highlighting; tapping the name again only
		// hides the list.
		case R.id.surah_display_name_textview2:
			if(findViewById(R.id.surah_relative).isShown())
				findViewById(R.id.surah_relative).setVisibility(View.GONE);
			else { 
				adapter.pauseMediaPlayer();
				adapter.pauseHighLighter();
			findViewById(R.id.surah_relative).setVisibility(View.VISIBLE);
			}
			break;
			
		// startPlaying toggles, so when audio is playing this call pauses it before the share
		// dialog opens.
		case R.id.expand_imageview:
			if(adapter.IsMediaPlayerPlaying())
				startPlaying();
			isShareButtonPressed=true;
			showIntuitiveShareDialog(); // function for showing the share dialog
			break;
			
		 // The surah name stops responding to taps while the drawer is open, and the icon shows
		 // the selected state.
		 case R.id.translate_setting_headericon:
			
		        MultiDirectionSlidingDrawer directionSlidingDrawer = (MultiDirectionSlidingDrawer)findViewById(R.id.drawer1);
                
			    if(directionSlidingDrawer.isOpened()){
			    	translateSettingBtn.setBackground(getResources().getDrawable(R.drawable.setting_icon));
			    	surahDisplayBoard.setOnClickListener(TranslateQuranActivity.this);
			    	directionSlidingDrawer.close();
			    	
			    	
			   }else{
				   translateSettingBtn.setBackground(getResources().getDrawable(R.drawable.setting_sel));
				   surahDisplayBoard.setOnClickListener(null);
				   directionSlidingDrawer.open();
				   
			   }
		     break;
	      
		
			

		}

	}

	public boolean isMediaPlayerPlaying(){
		return adapter.IsMediaPlayerPlaying();
	}

	/**
	 * Decides whether the end-of-surah share popup should appear for the current 1-based surah. If
	 * the surah is in the share list, the popup appears only when the database reports every surah
	 * up to it as read in order and the user has not already dismissed it.
	 */
	public boolean IsNeedToShowSharePopUp()
	{

		// this function contains all the checks for allowing that swiping is done in original sequence and no surah has been skipped
		String pagenumm=islamicPortalSharedPrefrences.getlastSavedHitNumber();
		boolean showSharePopUp;	
		// if to show the share popup by obtaining from db or in case of already shared surah shown from list of displayed pages
		if ( sharingArrayList != null && sharingArrayList.size() >= 1 && sharingArrayList.contains( String.valueOf(Integer.parseInt( pagenumm )) ) ) {

			showSharePopUp=databaseCommands.isAllSurahReadInSequence(Integer.parseInt(pagenumm));  
			
			if ( !backPressOnShareDialog && showSharePopUp  )
				return true;
		
		}  else if ( sharingArrayList != null && sharingArrayList.size() >= 1 ) {  // for swiping surahs that are not already shown 

			// Otherwise it finds the last listed number below the current surah. With the list
			// 3,7,12 and surah 9 this is 7, and the popup appears only if surah 7 is marked as
			// shared. For surah 2 no number is below it, so lastrange stays -1 and the result is
			// false. The loop stops at the first number that is not smaller, so the list must be
			// ascending.
			int lastrange=-1;	
			for (int i=0;i<sharingArrayList.size() && Integer.parseInt(sharingArrayList.get(i)) < Integer.parseInt(pagenumm) ; i++) {

				lastrange=Integer.parseInt(sharingArrayList.get(i));

			}
			if ( lastrange!=-1 && databaseCommands.checkIsSharedOfSpecificSurah(lastrange) ) {
				return true;
			}
		}

		return false;
	}

	/**
	 * One entry point for the play button. A locked surah shows the promotion share dialog.
	 * Otherwise the first tap sets playback up, a tap during playback pauses it, and later taps
	 * resume it or go back to waiting for the download. Example: with the preference "5" and three
	 * unlocked surahs, the share dialog appears.
	 */
	public void startPlaying() {

		islamicPortalSharedPrefrences.setQuranDemo(true);
		isShareButtonPressed=false;
		String pagenumm=islamicPortalSharedPrefrences.getlastSavedHitNumber();
		if( activityOpened && Integer.parseInt(pagenumm) <= getUnlockSurahCounter() ){

			if( findViewById(R.id.surah_relative).isShown() )
				findViewById(R.id.surah_relative).setVisibility(View.GONE);


			if (  adapter.IsMediaPlayerPlaying() ) {
				adapter.pauseHighLighter();
				adapter.pauseMediaPlayer();
				((ImageView)findViewById(R.id.play_imageview)).setImageResource(R.drawable.play_icon);

			} else if ( firstTimePlayerFlag == -1 ) {

				firstTimePlayerFlag=0;
				findViewById(R.id.play_imageview).setOnClickListener(null);
				AppConstants.WAITINGFORFILE=false;
				adapter.setIsInternetFailed(false,2);
				Thread downloadThread=new Thread(){
					@Override
					public void run() {
						downloadVoiceManager.checkDataExistsInDb(islamicPortalSharedPrefrences.getlastSavedHitNumber());
					}
				};
				downloadThread.start();

				BookmarkBean bookmarkBean=databaseCommands.getBookmarkOfSpecificSurah(getselectedPage()+1);
				boolean isExist=	checkSoundFileExists(getselectedPage()+1,bookmarkBean);
				adapter.listScrollToSpecificPosition(getselectedPage());

				// Local playback needs both the file and word timings for aya 1; it starts at the
				// bookmarked aya, or at 0 when the bookmark is -1.
				if ( isExist && databaseCommands.getAyaFirstWordTime(myPager.getCurrentItem()+1, 1) != -1 ) {

					if(Integer.parseInt(bookmarkBean.getAya_num())!=-1){
						adapter.initializeMediaPlayer(Integer.parseInt(bookmarkBean.getAya_num()));

					} else
						adapter.initializeMediaPlayer(0);

					((ImageView)findViewById(R.id.play_imageview)).setImageResource(R.drawable.pause_icon);

				} else {
					// Without a local file, recorders other than "alsudais" are streamed in
					// chunks, while "alsudais" only gets a toast.
					if(!formatter.convertSelectedVoiceIntoFileName().equalsIgnoreCase("alsudais"))
					{	
						((ImageView)findViewById(R.id.play_imageview)).setImageResource(R.drawable.pause_icon);
						adapter.setUpChunkedMediaPlayer( true );
					}
					else {
						Toast.makeText(TranslateQuranActivity.this, getResources().getString(R.string.no_file_found), Toast.LENGTH_SHORT).show(); 
						// Nothing plays, so the button takes taps again and the next one starts afresh.
						findViewById(R.id.play_imageview).setOnClickListener(this);
						firstTimePlayerFlag=-1;
					}

				}

			} else if(OkButtonOfNotRechable){

				AppConstants.WAITINGFORFILE = true;
				showProgressDialog( true );
				downloadVoiceManager.checkDataExistsInDb(String.valueOf(myPager.getCurrentItem()+1));

			} else if(!AppConstants.WAITINGFORFILE && !OkButtonOfNotRechable){
				((ImageView)findViewById(R.id.play_imageview)).setImageResource(R.drawable.pause_icon);
				adapter.resumeHighlighter();
				adapter.resumeMediaPlayer();

			} else if ( AppConstants.WAITINGFORFILE ){
				showProgressDialog( true );
				downloadVoiceManager.checkDataExistsInDb(String.valueOf(myPager.getCurrentItem()+1));
			}

		} else {

			showShareDialog();

		}


	}

	/**
	 * Puts back the pause icon and the play listener that smoothScrollToNextPage and the
	 * first-start path removed.
	 */
	public void resumeClickOfPlayButton() {

		((ImageView)findViewById(R.id.play_imageview)).setImageResource(R.drawable.pause_icon);
		findViewById(R.id.play_imageview).setOnClickListener(this);

	}



	@Override
	protected void onResume() {
		super.onResume();
		changeImageOfPlayIcon(1);
	}

	/**
	 * Saves the translation to the database for the selected translation file. The in-memory beans
	 * are updated only when that page is loaded and the translation belongs to the surah on
	 * screen, for example surah_number "5" against pager item 4.
	 */
	public void getResponseOfTranslationWebservice(WebServiceResponseTranslationBean webServiceResponseTranslationBean){
		databaseCommands.update_quran_translation(webServiceResponseTranslationBean.getTranslationBeansArrayList(), formatter.convertSelectedTranslationFileName());
		if(totalHashMAp.get(myPager.getCurrentItem())!=null)
			if(myPager.getCurrentItem()==(Integer.parseInt(webServiceResponseTranslationBean.getTranslationBeansArrayList().get(0).getSurah_number())-1)){
				ArrayList<SurahBean> surahBeansArrayList;
				surahBeansArrayList=totalHashMAp.get(Integer.parseInt(webServiceResponseTranslationBean.getTranslationBeansArrayList().get(0).getSurah_number())-1);
				for(int i=0;i<surahBeansArrayList.size()-1;i++){
					surahBeansArrayList.get(i).setSurahTranslation(webServiceResponseTranslationBean.getTranslationBeansArrayList().get(i).getAya_translation());
				}
			}

		adapter.notifyTranslateQuranAdapter(myPager.getCurrentItem());
	}

	/**
	 * Repeats the orientation layout from setUpAllViews at runtime. Portrait also restores the
	 * header margin through setLayoutParamOfSurahBoradRelative, and landscape also hides the
	 * settings row.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			setLayoutParamOfSurahBoradRelative();
			findViewById(R.id.setting_relative).setVisibility(View.VISIBLE);
			findViewById(R.id.drawer1).setVisibility(View.VISIBLE);
			findViewById(R.id.white_background_relative).setVisibility(View.GONE);
		}	
		else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, 0, 0);
			findViewById(R.id.surah_name_relative).setLayoutParams(layoutParams);
			findViewById(R.id.setting_relative).setVisibility(View.GONE);
			findViewById(R.id.drawer1).setVisibility(View.GONE);
			findViewById(R.id.white_background_relative).setVisibility(View.VISIBLE);
		}	
	}

	/**
	 * Chooses the header's top margin from formatter.getScreenSize(): 1 gives 38 dp, 2 gives 45, 3
	 * gives 100 and 4 gives 90. Any other value leaves a margin of 0.
	 */
	@SuppressWarnings("deprecation")
	private void setLayoutParamOfSurahBoradRelative() {

		Formatter formatter=new Formatter(this);
		LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if(formatter.getScreenSize()==1)
			layoutParams.setMargins(0, formatter.dpToPx(38), 0, 0);
		else if(formatter.getScreenSize()==2)
			layoutParams.setMargins(0, formatter.dpToPx(45), 0, 0);
		else if(formatter.getScreenSize()==3)
			layoutParams.setMargins(0, formatter.dpToPx(100), 0, 0);
		else if(formatter.getScreenSize()==4)
			layoutParams.setMargins(0, formatter.dpToPx(90), 0, 0);
		findViewById(R.id.surah_name_relative).setLayoutParams(layoutParams);
	}

	/**
	 * 1 selects the play icon and any other value the pause icon.
	 */
	public void changeImageOfPlayIcon( int flag ){
		if( flag==1 )
			((ImageView)findViewById(R.id.play_imageview)).setImageResource(R.drawable.play_icon);
		else 
			((ImageView)findViewById(R.id.play_imageview)).setImageResource(R.drawable.pause_icon);
	}

	/**
	 * Runs on the UI thread, so background callbacks may call it. It dismisses and cancels the
	 * loading dialog and also hides the not-connected dialog if it is up; when the loading dialog
	 * is null, nothing is closed.
	 */
	public void closeProgressDialog() {

		runOnUiThread( new Runnable() {

			@Override
			public void run() {

				if ( customProgressDialog != null ) {
					try{
						customProgressDialog.dismiss();
						customProgressDialog.cancel();
						if ( notConnectedTOInternetDialog != null && notConnectedTOInternetDialog.isShowing()) {
							notConnectedTOInternetDialog.dismiss();
						}
					}
					catch (Exception e) {
					}
				}

			}
		});
	}



	/**
	 * Second step of the Facebook lookup, started by getResponseOfCallFacebookGroupWebservice
	 * after the groups arrive.
	 */
	private void callFbFriendsWebService()
	{
		if (new NetworkStatus(TranslateQuranActivity.this).isInternetOn()) {	
			new GetFbFriendsAsyncTask(TranslateQuranActivity.this,0).execute(new String[] { " " });
		}	
		else
			Toast.makeText(TranslateQuranActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

	}
	
	/**
	 * Picks one of three invite strings through formatter.findRandomNumber, falls back to the
	 * first when none was picked, and appends the app name.
	 */
	public String getInviteMessage() {

		String[] invite_msg_array=new String[3];
		invite_msg_array[0]=getResources().getString(R.string.invite_1);
		invite_msg_array[1]=getResources().getString(R.string.invite_2);
		invite_msg_array[2]=getResources().getString(R.string.invite_3);
		
		String message=null;
		if(formatter.findRandomNumber(0, 3)==0)
			message = invite_msg_array[0];
		else if(formatter.findRandomNumber(0, 3)==1)
			message = invite_msg_array[1];
		else if(formatter.findRandomNumber(0, 3)==2)
			message = invite_msg_array[2];
		if(message==null)
			message = invite_msg_array[0];
		
		return message+" "+getResources().getString(R.string.app_name)+" "+getResources().getString(R.string.app);	
	}
	


	/**
	 * Closes the promotion dialog and starts the lookup chain: groups first, then friends, then
	 * getResponseOfCallFacebookFriendLstActivity.
	 */
	public void moveToFbFriendsActivity()
	{ 

		closeShareDialog();
		callFbGroupsWebService();
	}

	private void callFbGroupsWebService()
	{
		if (new NetworkStatus(TranslateQuranActivity.this).isInternetOn()) {	
			new GetFbGroupsAsyncTask(TranslateQuranActivity.this).execute(new String[] { " " });
		}	
		else
			Toast.makeText(TranslateQuranActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

	}
	
	/**
	 * Opens the friends list screen when either groups or friends are non-empty. Groups are always
	 * passed as an extra, even when null; friends only when the list is non-empty. With both
	 * empty, a toast appears instead.
	 */
	public void getResponseOfCallFacebookFriendLstActivity(ArrayList<FbFriendsDetailBean> fbFriendsDetailBeansArrayList)
	{   
		buttonClick=true;
		if(customProgressDialog!=null && customProgressDialog.isShowing()) {
			try{
			customProgressDialog.dismiss(); 
			}
          catch (Exception e) {
		}	}
		Intent intent=new Intent(TranslateQuranActivity.this,FacebookFriendsListActivity.class);
		intent.putExtra("fbgroups",fbGroupDetailBeansArrayList);
		if(fbFriendsDetailBeansArrayList!=null && fbFriendsDetailBeansArrayList.size()>0)
			intent.putExtra("fbfriends",fbFriendsDetailBeansArrayList);
		if (fbGroupDetailBeansArrayList!=null && fbGroupDetailBeansArrayList.size()>0 || (fbFriendsDetailBeansArrayList!=null && fbFriendsDetailBeansArrayList.size()>0))
			startActivity(intent);
		else
			Toast.makeText(this, getResources().getString( R.string.no_friend_found ), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * An empty or null groups response keeps the previous list; the friends request is made in
	 * every case.
	 */
	public void getResponseOfCallFacebookGroupWebservice(ArrayList<FbFriendsDetailBean> fbFriendsDetailBeansArrayList)
	{
		if(fbFriendsDetailBeansArrayList!=null && fbFriendsDetailBeansArrayList.size()>0)
			fbGroupDetailBeansArrayList=fbFriendsDetailBeansArrayList;
		callFbFriendsWebService();
	}
	
	/**
	 * Called after a successful post: 1 means the Facebook wall, any other value a tweet. When the
	 * share came from the end of a surah, the page advances; backPressOnShareDialog is set first
	 * so the popup is not shown again.
	 */
	public void updateIsSharedValueInDb(int fbOrTwitterFlag) {
		
		buttonClick=true;
		try{
			if(intuitiveShareDialog!=null && intuitiveShareDialog.isShowing())
				intuitiveShareDialog.dismiss();
		}
		catch (Exception e) {
		}

		if(fbOrTwitterFlag==1)
		{
			Toast.makeText(TranslateQuranActivity.this, getResources().getString(R.string.shared_on_your_wall_successfully), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(TranslateQuranActivity.this, getResources().getString(R.string.tweet_posted), Toast.LENGTH_SHORT).show();
		}

		backPressOnShareDialog=true;
		if(!isShareButtonPressed){
			smoothScrollToNextPage(Integer.parseInt(islamicPortalSharedPrefrences.getlastSavedHitNumber()));
			databaseCommands.update_isshared(Integer.parseInt(islamicPortalSharedPrefrences.getlastSavedHitNumber()));
		}	

		closeAyaShareDialog();

	}

	/**
	 * Does nothing while the dialog is already visible. Otherwise it stores the aya position and
	 * the bean, with the English name of the surah on screen, for the share buttons to read.
	 */
	public void showAyaShareDialog(int position, AyasShareBean ayasShareBean) {

		if ( ayaShareDialog != null && !ayaShareDialog.isShowing() ) {

		setClickedAyaNumber( position );
		ayasShareBean.setSurahName( surahNameArrayList.get( getselectedPage() ).getSurahNameInEnglish() );
		setCurrentAyasShareBean( ayasShareBean );
		ayaShareDialog.findViewById(R.id.share_header_textview2).setVisibility(View.GONE);

		ayaShareDialog.show();

		}

	}
   

}
