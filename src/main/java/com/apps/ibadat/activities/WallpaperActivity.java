/*
 * Shows a paged grid of wallpapers loaded from a web service, opens a tapped item in a sliding
 * full-image panel, and from there saves the image to storage or sets it as the device wallpaper,
 * with footer buttons for sharing. Pages are requested through WallpaperAsyncTask using a
 * start/end count window that advances by ten each time a response reports more items. The fetched
 * items go into one list that is shared between wallpaperBean and the grid adapter, so appending
 * to it and notifying the adapter is all it takes to grow the grid. serviceHitFlag and the static
 * activityCurrentlyOpened flag coordinate scroll-triggered paging and error reporting.
 * getResponseOfWallpaperWebservice, showProgressDialog, closeProgressDialog, openAlertDialog and
 * finishWallpaperActivity are not called within this class, so outside code reports results and
 * errors back through them.
 */
package com.apps.ibadat.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.adapters.WallPapersCustomAdapter;
import com.apps.ibadat.asynctask.WallpaperAsyncTask;
import com.apps.ibadat.bean.DetailWallpaperBean;
import com.apps.ibadat.bean.RequestBean;
import com.apps.ibadat.bean.ShareBean;
import com.apps.ibadat.bean.WallpaperBean;
import com.apps.ibadat.loader.FileCache;
import com.apps.ibadat.loader.ImageLoader;
import com.apps.ibadat.networkconnection.NetworkStatus;
import com.apps.ibadat.socialnetworking.Sharing;
import com.apps.ibadat.socialnetworking.TwitterAppService;
import com.apps.ibadat.utils.Formatter;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WallpaperActivity extends Activity implements View.OnClickListener {

	/**
	 * Remembers whether the server reported more pages, so that closing the full-image panel knows
	 * whether to bring the show-more text back.
	 */
	public boolean showMoreTextviewVisible = false;
	/**
	 * This same list object is handed to wallpaperBean and, through it, to the adapter, so addAll
	 * in getResponseOfWallpaperWebservice changes what the grid shows.
	 */
	private ArrayList<DetailWallpaperBean> detailWallpaperBeanArrayList;
	private WallpaperBean wallpaperBean;
	private GridView menuItemsGridView;
	private AnimationDrawable frameAnimation;
	private Dialog customProgressDialog;
	private WallPapersCustomAdapter wallPapersCustomAdapter;
	/**
	 * Item window sent as start_count and end_count: the first request asks for 1 to 10, and after
	 * a response that reports more items it becomes 11 to 20, then 21 to 30.
	 */
	private int startcount = 1, endcount = 10;
	/**
	 * Running sum of the item counts received so far; it is the denominator of the "n/total" board
	 * text.
	 */
	private int totalWallpapers = 0;
	/**
	 * Grid position of the image opened in the full-image panel; the save and set-as handlers pass
	 * it to saveFile.
	 */
	private int openedFileNumber;
	/**
	 * Last decoded or resized image; saveFile replaces it and onDestroy recycles whichever one is
	 * held at that point.
	 */
	private Bitmap bitmap;
	/**
	 * Full path of the last file written by storeImage; the set-as-wallpaper branch resizes from
	 * this path.
	 */
	private String filename;
	/**
	 * Static, so every instance shares it. A request sets it to true, and pressing back or a stop
	 * while the screen is on clears it; finishWallpaperActivity reports errors only while it is
	 * true.
	 */
	private static boolean activityCurrentlyOpened = true;
	/**
	 * True while a request is running and permanently once the server reports no more pages; the
	 * scroll listener fetches only while it is false.
	 */
	private boolean serviceHitFlag=false;//not hit

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_activity_layout);
		FlurryAgent.logEvent(getResources()
				.getString(R.string.f_wallpaper));
		// Order matters: the progress dialog and listeners must exist, and the shared list must be
		// attached to the adapter, before the first request can respond.
		setUpAllViews();
		initVariables();
		callWallpaperWebservice(true);
		loadFonts();
	}
	
	public void tweet(){
		// Tweet text is the string resource followed by the portal link on a new line; the
		// ShareBean also carries an icon URL and the link itself.
		String str=getResources().getString(R.string.twitter_social_wallpaper_content)+"\n http://www.prayer-portal.example/";
		TwitterAppService.getInstance(WallpaperActivity.this).setTweetData(WallpaperActivity.this,new ShareBean("http://assets.example/icon/app_icon.png", str,"http://www.prayer-portal.example/"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycle the loaded bitmap:
		if (bitmap != null)
			bitmap.recycle();
		FlurryAgent.logEvent(getResources()
				.getString(R.string.f_wallpaper_exit));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("ACTIVITY RESULT", "INSIDE");
	}

	@Override
	protected void onStop() {
		Log.e("inisde onstop", " ");
		// A stop caused by the screen turning off keeps activityCurrentlyOpened set, so a
		// connection error that arrives meanwhile is still shown; only a stop with the screen on
		// clears it.
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();

		if (isScreenOn) {
			activityCurrentlyOpened = false;
		}
		super.onStop();
		FlurryAgent.onEndSession(this);
		EasyTracker.getInstance(WallpaperActivity.this).activityStop(this);
	}

	public void closeProgressDialog() {
		// Any exception thrown by dismiss is ignored.
		if (customProgressDialog.isShowing()) {
			try {
				customProgressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	public void setProgressDialogView() {
		customProgressDialog = new Dialog(WallpaperActivity.this);
		customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customProgressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		customProgressDialog
				.setContentView(R.layout.custom_loading_progress_dialog_layout);

		customProgressDialog.setCanceledOnTouchOutside(false);

		// Back pressed while the loading dialog is up finishes the whole activity instead of only
		// closing the dialog.
		customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean consumed = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					WallpaperActivity.this.finish();
					consumed = true;
				}
				return consumed;
			}
		});

		((TextView) customProgressDialog.findViewById(R.id.loading_textView))
				.setText(getResources().getString(R.string.wait));
		((ImageView) customProgressDialog.findViewById(R.id.loading_imageView))
				.setImageResource(R.anim.loader);
		// The loader drawable set just above is an AnimationDrawable; its start is posted 200 ms
		// later instead of being called at once, which gives the dialog time to reach a window
		// first.
		frameAnimation = (AnimationDrawable) ((ImageView) customProgressDialog
				.findViewById(R.id.loading_imageView)).getDrawable();
		Handler han = new Handler();
		han.postDelayed(new Runnable() {
			public void run() {
				frameAnimation.start();
			}
		}, 200);
	}

	public void showProgressDialog(int msgflag) {
		try {
			// A msgflag of 3 shows the sharing text, and any other value shows the wait text; the
			// text is set even when the dialog is already showing.
			if (msgflag == 3) {
				((TextView) customProgressDialog
						.findViewById(R.id.loading_textView))
						.setText(getResources().getString(R.string.sharing));
			} else {
				((TextView) customProgressDialog
						.findViewById(R.id.loading_textView))
						.setText(getResources().getString(R.string.wait));
			}

			if (customProgressDialog != null
					&& !customProgressDialog.isShowing()) {
				Log.e("progress dilog showed", " ");
				customProgressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void callWallpaperWebservice(boolean isLoaderVisible) {
		// Without a connection no request is made and serviceHitFlag is left unchanged; the grid
		// is swapped for the no-data text instead.
		if (new NetworkStatus(WallpaperActivity.this).isInternetOn()) {
			// Set before the task starts, so scroll events that arrive while it runs cannot start
			// a second request for the same window.
			serviceHitFlag=true;
			activityCurrentlyOpened = true;
			RequestBean requestBean = new RequestBean();
			Map<String, String> map = new HashMap<String, String>();
			map.put("start_count",
					String.valueOf(startcount));
			map.put("end_count", String.valueOf(endcount));
			requestBean.setLoader(true);
			requestBean.setActivity(WallpaperActivity.this);
			requestBean.setMap(map);
			// isLoaderVisible is true for the first load and for a retry, and false for scroll or
			// show-more paging; setLoader is true in every case.
			new WallpaperAsyncTask(WallpaperActivity.this, requestBean,isLoaderVisible)
					.execute(new String[] { "" });
			showMoreTextviewVisible = false;
			// Hidden while the page loads, so a second tap cannot ask for the same page again.
			findViewById(R.id.show_more_textview).setVisibility(View.GONE);
		} else {
			makeNoDataFoundTextviewVisible();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MultiDirectionSlidingDrawer msd1;
		// Closes the sliding drawer if it was left open when the user returns to this screen.
		msd1 = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer1);
		if (msd1.isOpened())
			msd1.closeDrawer();
	}

	private void loadFonts() {
	}

	private void setUpAllViews() {
		findViewById(R.id.whatsapp_footer_linear).setOnClickListener(
				WallpaperActivity.this);
		findViewById(R.id.gmail_footer_linear).setOnClickListener(
				WallpaperActivity.this);
		findViewById(R.id.twitter_footer_linear).setOnClickListener(
				WallpaperActivity.this);
		findViewById(R.id.fb_footer_linear).setOnClickListener(
				WallpaperActivity.this);
		findViewById(R.id.sms_footer_linear).setOnClickListener(
				WallpaperActivity.this);
		findViewById(R.id.show_more_textview).setOnClickListener(
				WallpaperActivity.this);
		setGridViewParam();
		setProgressDialogView();
	}

	private void setGridViewParam() {
		Formatter formatter = new Formatter(WallpaperActivity.this);
		int screenWidth = formatter.getScreenWidth();
		int paddingWidth;
		// Two columns by default; a third is added only if more than 3.5 cells of the size
		// category's width would fit across the screen.
		int column_num = 2;
		if (formatter.getScreenSize() == 1) {
			// Worked example with 1 dp equal to 2 px on a size-1 screen 1080 px wide: a = 1080 /
			// 240 = 4.5, so 3 columns and paddingWidth = 1080 - 720 - 20 - 14 = 326, giving a 163
			// px margin on each side.
			float a = (float) screenWidth / formatter.dpToPx(120);
			Log.e("a =" + a, " ");
			if (a > 3.5) {
				column_num = 3;
			}
			paddingWidth = screenWidth
					- formatter.dpToPx(120 * column_num) - formatter.dpToPx(10)-formatter.dpToPx(7);
		} else if (formatter.getScreenSize() == 2) {
			// At the same density a size-2 screen 720 px wide gives a = 720 / 300 = 2.4, so 2
			// columns and paddingWidth = 720 - 600 - 34 = 86, a 43 px margin on each side.
			float a = (float) screenWidth / formatter.dpToPx(150);
			Log.e("a =" + a, " ");
			if (a > 3.5) {
				column_num = 3;
			}
			paddingWidth = screenWidth
					- formatter.dpToPx(150 * column_num) - formatter.dpToPx(10)-formatter.dpToPx(7);
		} else if (formatter.getScreenSize() == 3) {
			Log.e("large device", " ");
			float a = (float) screenWidth / formatter.dpToPx(160);
			Log.e("a =" + a, " ");
			if (a > 3.5) {
				column_num = 3;
			}
			paddingWidth = screenWidth - formatter.dpToPx(160 * column_num)
					- formatter.dpToPx(10)-formatter.dpToPx(7);
		} else 
		{
			// Any other size category leaves paddingWidth at zero, so the grid keeps the margins
			// and column count from its layout file.
			paddingWidth = 0;
		}
		// A zero or negative remainder also leaves the layout untouched.
		if (paddingWidth > 0) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(paddingWidth / 2, 0, paddingWidth / 2, 0);
			// The new params replace the old ones entirely, so the rule keeping the grid above the
			// show-more text has to be added again.
			params.addRule(RelativeLayout.ABOVE,R.id.show_more_textview);
			findViewById(R.id.menu_gridview).setLayoutParams(params);
		
			((GridView) findViewById(R.id.menu_gridview))
					.setNumColumns(column_num);
		}
	}

	public Dialog returnProgressDialog() {
		// return the progress dialog
		return customProgressDialog;
	}

	@Override
	protected void onStart() {
		super.onStart();

		//Start flurry SDK session for current activity
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        //To enable uncaught exception reporting
        FlurryAgent.setCaptureUncaughtExceptions(true);
		EasyTracker.getInstance(WallpaperActivity.this).activityStart(this);
	}

	private void initVariables() {
		wallpaperBean = new WallpaperBean();
		detailWallpaperBeanArrayList = new ArrayList<DetailWallpaperBean>();
		wallpaperBean.setDetailWallpaperBeansArrayList(detailWallpaperBeanArrayList);
		wallPapersCustomAdapter = new WallPapersCustomAdapter(WallpaperActivity.this, wallpaperBean);
		menuItemsGridView = ((GridView) findViewById(R.id.menu_gridview));
		menuItemsGridView.setAdapter(wallPapersCustomAdapter);

		menuItemsGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// load the next page once the end of the grid is reached
				int lastInScreen = firstVisibleItem + visibleItemCount;
				// Fires when the last item is on screen. For example, with 10 items loaded and
				// items 4 to 9 visible, 4 + 6 equals 10. A grid of two or fewer items, an open
				// full-image panel, or a running or finished paging sequence stops it.
				if ((lastInScreen == totalItemCount)
						&& (totalItemCount > 2)
						&& (!findViewById(R.id.dialog_relative).isShown())
						&& serviceHitFlag==false) {
					callWallpaperWebservice(false);
				}
			}// end of onScroll
		});

		menuItemsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// Taps on the grid are ignored while the full-image panel is showing.
				if (!findViewById(R.id.dialog_relative).isShown()) {
					startTranslationAnimation(1);
					openedFileNumber = position;
					ImageLoader imageLoader = ImageLoader
							.getInstance(WallpaperActivity.this);

					// Bounds check before reading the URL; the last path segment of the URL is
					// logged as the wallpaper name.
					if (wallpaperBean != null
							&& wallpaperBean
									.getDetailWallpaperBeansArrayList() != null
							&& wallpaperBean
									.getDetailWallpaperBeansArrayList().size() > position) {
						String[] arr = wallpaperBean.getDetailWallpaperBeansArrayList().get(position).getImage_url().split("/");
						FlurryAgent.logEvent(getResources().getString(R.string.f_wallpaper_full_scrren)+" wallpaper name= "+arr[arr.length-1]);
						Log.e("url="
								+ wallpaperBean.getDetailWallpaperBeansArrayList().get(position).getImage_url(), " ");
						// Loads the full image into the panel's image view, using the progress
						// bar, a light grey colour and the star image view while it loads.
						imageLoader.DisplayImage(wallpaperBean.getDetailWallpaperBeansArrayList().get(position).getImage_url(),
								(ImageView) findViewById(R.id.set_imageview),(ProgressBar) findViewById(R.id.full_imageview_progress_bar),
								getResources().getColor(R.color.light_grey),(ImageView) findViewById(R.id.star_imageview2));
					}
					((TextView) findViewById(R.id.wallpaper_board_textview))
							.setText(String.valueOf((position + 1)
									+ "/"
									+ String.valueOf(totalWallpapers)));
				}
			}
		});
	}

	private void startTranslationAnimation(int flag) {
		// A flag of 1 slides the panel up; any other value slides it down.
		if (flag == 1) {
			// Show _dialogRelativeLayout
			Animation slideUpAnim = AnimationUtils.loadAnimation(
					WallpaperActivity.this, R.anim.slide_up);
			findViewById(R.id.dialog_relative).startAnimation(slideUpAnim);
			findViewById(R.id.dialog_relative).setVisibility(View.VISIBLE);
				findViewById(R.id.show_more_textview).setVisibility(View.GONE);
			findViewById(R.id.wallpaper_board_textview).setVisibility(View.VISIBLE);
			findViewById(R.id.full_imageview_progress_bar).setVisibility(
					View.VISIBLE);
			// Save, cancel and set-as listeners exist only while the panel is open; the closing
			// branch removes them again.
			findViewById(R.id.save_textview).setOnClickListener(
					WallpaperActivity.this);
			findViewById(R.id.cancel_textview).setOnClickListener(
					WallpaperActivity.this);
			findViewById(R.id.set_as_textview).setOnClickListener(
					WallpaperActivity.this);
			findViewById(R.id.save_textview).setVisibility(View.VISIBLE);
			findViewById(R.id.cancel_textview).setVisibility(View.VISIBLE);
			findViewById(R.id.set_as_textview).setVisibility(View.VISIBLE);
			slideUpAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The grid is hidden only after the slide-up ends, so it stays visible behind
					// the panel while the panel moves.
					findViewById(R.id.menu_gridview).setVisibility(
							View.GONE);

				}
			});
		} else {
			// Animate and close the _dialogRelativeLayout
			Animation slideDownAnim = AnimationUtils.loadAnimation(
					WallpaperActivity.this, R.anim.slide_down);
			findViewById(R.id.show_more_textview).setEnabled(true);
			// Show-more comes back only if the last response reported more pages.
			if (showMoreTextviewVisible)
				findViewById(R.id.show_more_textview).setVisibility(View.VISIBLE);
			findViewById(R.id.dialog_relative).startAnimation(slideDownAnim);
			findViewById(R.id.dialog_relative).setVisibility(View.GONE);

			findViewById(R.id.star_imageview2).setVisibility(View.VISIBLE);
			findViewById(R.id.menu_gridview).setVisibility(View.VISIBLE);
			// Clears the previous image so the next opening does not briefly show it before the
			// new one loads.
			findViewById(R.id.set_imageview).setBackgroundResource(R.color.transparent);
			((ImageView) findViewById(R.id.set_imageview)).setImageResource(R.color.transparent);
			findViewById(R.id.full_imageview_progress_bar).setVisibility(
					View.INVISIBLE);
			findViewById(R.id.save_textview).setOnClickListener(null);
			findViewById(R.id.cancel_textview).setOnClickListener(null);
			findViewById(R.id.set_as_textview).setOnClickListener(null);
			findViewById(R.id.save_textview).setVisibility(View.GONE);
			findViewById(R.id.cancel_textview).setVisibility(View.GONE);
			findViewById(R.id.set_as_textview).setVisibility(View.GONE);
			// The save and set-as buttons disabled by the click handlers are enabled again here.
			findViewById(R.id.save_textview).setEnabled(true);
			findViewById(R.id.set_as_textview).setEnabled(true);
			findViewById(R.id.wallpaper_board_textview).setVisibility(View.GONE);
			slideDownAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// When the slide-down starts, the grid is shown again and its columns and
					// margins are recalculated.
					findViewById(R.id.menu_gridview).setVisibility(
							View.VISIBLE);
					setGridViewParam();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.e("back pressed", " ");
			// Back returns RESULT_OK and clears activityCurrentlyOpened, so connection errors that
			// arrive later produce no toast.
			setResult(Activity.RESULT_OK);
			activityCurrentlyOpened = false;
			finish();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fb_footer_linear:
			// The network check covers these share targets only; the next share button and the SMS
			// button skip it.
			if (new NetworkStatus(WallpaperActivity.this).isInternetOn()) {
				new Sharing(WallpaperActivity.this).postOnFbWall("wallpaper");
				FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_fb));
			} else {
				Toast.makeText(WallpaperActivity.this,getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT)
						.show();
			}
			
			break;
		case R.id.whatsapp_footer_linear:
				new Sharing(WallpaperActivity.this).shareOnWhatsapp("wallpaper");
				FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_whatsapp));
			break;
		case R.id.gmail_footer_linear:
			if (new NetworkStatus(WallpaperActivity.this).isInternetOn()) {
				Sharing gmail_sharing = new Sharing(WallpaperActivity.this);
				gmail_sharing.doMail("Ibadat",getResources().getString(R.string.social_wallpaper_content), "");
				FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_mail));
			} else {
				Toast.makeText(WallpaperActivity.this,getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.sms_footer_linear:
			new Sharing(WallpaperActivity.this).sendMessage("wallpaper");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_menu_sms));
			break;
		case R.id.twitter_footer_linear:
			if (new NetworkStatus(WallpaperActivity.this).isInternetOn()) {
                tweet();
				FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_twitter));
			} else {
				Toast.makeText(WallpaperActivity.this,getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.cancel_textview:
			// Close the _dialogLinearLayout slider
			startTranslationAnimation(0);
			break;
		case R.id.set_as_textview:
			// Set as wallpaper
			findViewById(R.id.save_textview).setEnabled(false);
			findViewById(R.id.set_as_textview).setEnabled(false);
			Toast.makeText(WallpaperActivity.this, getResources().getString(R.string.setting_wallpaper), Toast.LENGTH_SHORT).show();
			startTranslationAnimation(0);
			// The panel is closed first; openedFileNumber still holds the tapped position when the
			// file is handled.
			saveFile(openedFileNumber,1);
			break;
		case R.id.show_more_textview:
			// Requests the current window, which getResponseOfWallpaperWebservice already moved on
			// to the next ten.
			callWallpaperWebservice(false);
			break;
		case R.id.save_textview:
			// Save to device
			findViewById(R.id.save_textview).setEnabled(false);
			findViewById(R.id.set_as_textview).setEnabled(false);
			startTranslationAnimation(0);
			saveFile(openedFileNumber,0);
			break;
		default:
			break;
		}
	}

	@SuppressLint("ServiceCast")
	private void saveFile (int fileNumber,int setAsWallpaperFlag) {
		FileCache cache = new FileCache(WallpaperActivity.this);
		if (wallpaperBean != null
				&& wallpaperBean.getDetailWallpaperBeansArrayList() != null) {
			String file_url = wallpaperBean.getDetailWallpaperBeansArrayList().get(fileNumber).getImage_url();
			// The image is read from the FileCache entry for its URL, which is where the loader
			// keeps downloaded images.
			File f = cache.getFile(file_url);
			Log.e("file="+f," ");
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bitmap = BitmapFactory.decodeFile(f.toString(), bfo);
			
			// storeImage runs for both flags whenever the decode succeeded, because it is
			// evaluated before the flag test; in set-as mode this write supplies the filename that
			// the resize below reads. The saved toast appears only in save mode.
			if (bitmap!=null && storeImage(String.valueOf(Calendar.getInstance().getTimeInMillis())) && setAsWallpaperFlag!=1) {
				Toast.makeText(WallpaperActivity.this,getResources().getString(R.string.file_saved), Toast.LENGTH_SHORT).show();
				findViewById(R.id.save_textview).setEnabled(true);
				findViewById(R.id.set_as_textview).setEnabled(true);
			} else {
				Toast.makeText(WallpaperActivity.this,getResources().getString(R.string.wait), Toast.LENGTH_SHORT).show();
			}
			if (bitmap!=null && setAsWallpaperFlag==1) {
				DisplayMetrics displaymetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				WallpaperManager wpm = (WallpaperManager) getSystemService(WALLPAPER_SERVICE);
				// Replaces the decoded image with one resized from the file just written, so
				// onDestroy later recycles the resized one.
				bitmap = new Formatter(WallpaperActivity.this).resizeImage(filename);
				try {
					wpm.setBitmap(bitmap);
					Toast.makeText(WallpaperActivity.this,getResources().getString(R.string.wallpaper_set), Toast.LENGTH_SHORT).show();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// Asks for wallpaper dimensions equal to the current screen size in pixels, after
				// the bitmap has been set.
				wpm.suggestDesiredDimensions(displaymetrics.widthPixels, displaymetrics.heightPixels);
				findViewById(R.id.save_textview).setEnabled(true);
				findViewById(R.id.set_as_textview).setEnabled(true);
			}
		}
	}

	private boolean storeImage(String filename) {
		boolean flag = false;
		if (bitmap != null) {
			Toast.makeText(WallpaperActivity.this,getResources().getString(R.string.saving), Toast.LENGTH_SHORT).show();

			File sdIconStorageDir;
			// External storage is used when it is mounted; otherwise the same relative folder is
			// created under the app's private files directory.
			if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
				// we can read and write the media
				String iconsStoragePath = Environment.getExternalStorageDirectory()+ "/IslamicPortal/IslamicPortal_Wallpapers/";
				sdIconStorageDir = new File(iconsStoragePath);
			} else {
				// access files from the internal storage
				String iconsStoragePath = getFilesDir()+ "/IslamicPortal/IslamicPortal_Wallpapers/";
				sdIconStorageDir = new File(iconsStoragePath);
			}
			sdIconStorageDir.mkdirs();
			try {
				// The parameter is the current time in milliseconds, so a value of 12345 produces
				// a file ending in /12345.jpg; the field keeps the full path.
				this.filename = sdIconStorageDir.toString() + "/" + filename+".jpg";
				FileOutputStream fos = new FileOutputStream(this.filename);
				// Use the compress method on the BitMap object to write image to the OutputStream
				BufferedOutputStream jpegbuffer = new BufferedOutputStream(fos);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, jpegbuffer);
				jpegbuffer.flush();
				jpegbuffer.close();
				// Set only after the write, flush and close all complete; any exception leaves the
				// result false.
				flag = true;
			} catch (FileNotFoundException e) {
				Log.w("TAG", "Error saving image file: " + e.getMessage());
			} catch (IOException e) {
				Log.w("TAG", "Error saving image file: " + e.getMessage());
			}
		}
		return flag;
	}

	public void getResponseOfWallpaperWebservice(WallpaperBean wallpaperBeanResponse) {

		// Appends to the list shared with the adapter and then refreshes the grid.
		wallpaperBean.getDetailWallpaperBeansArrayList().addAll(wallpaperBeanResponse.getDetailWallpaperBeansArrayList());
		wallPapersCustomAdapter.notifyDataSetChanged();
		totalWallpapers = totalWallpapers+ wallpaperBeanResponse.getDetailWallpaperBeansArrayList().size();
		// "1" means more items exist: the window moves forward by ten, for example from 1 to 10 to
		// 11 to 20, and scroll paging is unlocked again.
		if ((wallpaperBeanResponse.getAvailableMore()).equalsIgnoreCase("1")) {
			startcount = endcount+1;
			endcount = endcount + 10;
			showMoreTextviewVisible = true;
			serviceHitFlag=false;
			findViewById(R.id.show_more_textview).setVisibility(View.VISIBLE);
		} else {
			// Leaving the flag true stops the scroll listener from fetching for the rest of this
			// screen's life.
			serviceHitFlag=true;
			findViewById(R.id.show_more_textview).setVisibility(View.GONE);
		}
	}

	public void openAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				WallpaperActivity.this);
		builder.setTitle(getResources().getString(R.string.alert));
		// The dialog cannot be dismissed by back or an outside tap; Retry repeats the request with
		// the loader, and Cancel finishes the activity.
		builder.setCancelable(false);
		builder.setMessage(getResources().getString(R.string.could_not_connect2));

		builder.setPositiveButton("Retry",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						callWallpaperWebservice(true);
					}
				});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		// Any exception thrown while creating or showing the dialog is ignored.
		try {
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} catch (Exception e) {
		}
	}

	public void makeNoDataFoundTextviewVisible() {
		// Replaces the grid with a connection-error message.
		findViewById(R.id.no_data_found_textview).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.no_data_found_textview))
				.setText(getResources().getString(R.string.could_not_connect));
		findViewById(R.id.menu_gridview).setVisibility(View.GONE);
	}

	public void finishWallpaperActivity() {
		// Shows the error toast and the no-data text only while activityCurrentlyOpened is set;
		// this method does not call finish.
		if (activityCurrentlyOpened) {
				Toast.makeText(WallpaperActivity.this,
						getResources().getString(R.string.could_not_connect),
						Toast.LENGTH_SHORT).show();
				makeNoDataFoundTextviewVisible();
		}
	}
}
