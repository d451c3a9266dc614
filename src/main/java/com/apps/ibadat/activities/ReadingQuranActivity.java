/*
 * Reads every surah from DatabaseCommands once, lists them through refreshSurahList, and opens the
 * reader with request code 1. When the reader returns result code 1, bookmarks and unlocks are
 * read again and the list scrolls to the last-read surah. The settings drawer labels come from
 * preferences through showSettings. Each transliteration or translation change ends by calling
 * showSettings again. Turning transliteration on for the first time downloads a zip. The public
 * callbacks transliterationDownloaded and translationDownloaded then create the table, import the
 * zip through TranslationAvailableActivity.importTranslationZip, close the shared loading dialog
 * and refresh the labels.
 */
package com.apps.ibadat.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.adapters.ReadQuranAdapter;
import com.apps.ibadat.asynctask.DownLoadAsyncTask;
import com.apps.ibadat.bean.ShareBean;
import com.apps.ibadat.bean.SurahBean;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.helper.HitNetworkHelperClass;
import com.apps.ibadat.networkconnection.NetworkStatus;
import com.apps.ibadat.socialnetworking.Sharing;
import com.apps.ibadat.socialnetworking.TwitterAppService;
import com.apps.ibadat.utils.Formatter;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

import java.io.File;
import java.util.ArrayList;

/**
 * The surah list: every surah with its bookmark and lock, opening the reader on the tapped one.
 * Its settings drawer leads to the translation picker, turns transliteration on and off
 * (downloading and importing it the first time) and shares the app.
 */
public class ReadingQuranActivity extends Activity implements OnClickListener {

	private DatabaseCommands databaseCommands;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private Formatter formatter;
	/**
	 * Loaded once in onCreate and passed whole to the reader together with the tapped position.
	 */
	private ArrayList<SurahBean> surahBeansArrayList;
	private ListView surahListView;
	private Dialog customProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reading_quran_layout);
		FlurryAgent.logEvent(getResources().getString(R.string.f_quran_recital));
		databaseCommands = new DatabaseCommands(this);
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		formatter = new Formatter(this);
		surahBeansArrayList = databaseCommands.getAllSurahNames();
		surahListView = (ListView) findViewById(R.id.surah_name_listview);
		surahListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ReadingQuranActivity.this, TranslateQuranActivity.class);
				intent.putExtra("array_list", surahBeansArrayList);
				// The surah number is 1-based and sent as text: a tap on row 0 sends "1".
				intent.putExtra("selected_point", String.valueOf(position + 1));
				// Request code 1 is the one onActivityResult checks before refreshing.
				startActivityForResult(intent, 1);
			}
		});
		refreshSurahList();
		// A single dialog serves every wait on this screen; its animation starts here, so each
		// later show reuses the running loader.
		customProgressDialog = new Dialog(this, R.style.ThemeDialogCustom);
		customProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		customProgressDialog.setContentView(R.layout.custom_loading_progress_dialog_layout);
		customProgressDialog.setCanceledOnTouchOutside(false);
		((ImageView) customProgressDialog.findViewById(R.id.loading_imageView)).setImageResource(R.anim.loader);
		((AnimationDrawable) ((ImageView) customProgressDialog.findViewById(R.id.loading_imageView)).getDrawable()).start();

		findViewById(R.id.reading_setting_headericon).setOnClickListener(this);
		findViewById(R.id.translation_linear).setOnClickListener(this);
		findViewById(R.id.transliteration_linear).setOnClickListener(this);
		findViewById(R.id.fb_footer_linear).setOnClickListener(this);
		findViewById(R.id.twitter_footer_linear).setOnClickListener(this);
		findViewById(R.id.whatsapp_footer_linear).setOnClickListener(this);
		findViewById(R.id.gmail_footer_linear).setOnClickListener(this);
		findViewById(R.id.sms_footer_linear).setOnClickListener(this);
		// Labels are filled before the drawer can be opened; "yes".equals is also false when the
		// extra is absent, so a plain launch keeps the drawer closed.
		showSettings();
		if ("yes".equals(getIntent().getStringExtra("open_drawer")))
			((MultiDirectionSlidingDrawer) findViewById(R.id.reading_drawer)).open();
	}

	/**
	 * Bookmarks and the unlock count are read again, since the reader changes them.
	 */
	private void refreshSurahList() {
		// Valid operator users get all 114 surahs; otherwise the stored free count is used, and -1
		// (unset) falls back to 1, so a stored 5 passes 5 and an unset value passes 1.
		int unlockSurahCount = islamicPortalSharedPrefrences.getIsValidOperatorUser() ? 114
				: (islamicPortalSharedPrefrences.getDefaultFreeSurah() == -1 ? 1 : islamicPortalSharedPrefrences.getDefaultFreeSurah());
		// A new adapter is built on each call, so bookmark details and the unlock count are
		// current each time.
		surahListView.setAdapter(new ReadQuranAdapter(this, surahBeansArrayList, surahBeansArrayList, databaseCommands.getBookmarkDetails(), 1, unlockSurahCount));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as returning without result code 1, leaves the list and its
		// scroll position as they were.
		if (requestCode == 1 && resultCode == 1) {
			refreshSurahList();
			surahListView.setSelection(islamicPortalSharedPrefrences.getLastReadSurahNumber());
		}
	}

	private void showSettings() {
		// "none" in any case shows the localized none text; any other name is shown followed by
		// its language in brackets.
		String translation = islamicPortalSharedPrefrences.getSelectedTranslation();
		((TextView) findViewById(R.id.translation_textview)).setText(getResources().getString(R.string.translation_setting,
				translation.equalsIgnoreCase("none") ? getResources().getString(R.string.none) : translation + " (" + islamicPortalSharedPrefrences.getSelectedTranslationLanguage() + ")"));
		((TextView) findViewById(R.id.transliteration_textview)).setText(getResources().getString(
				islamicPortalSharedPrefrences.getIsTransliterationActive() ? R.string.transliteration_on : R.string.transliteration_off));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.reading_setting_headericon:
			MultiDirectionSlidingDrawer drawer = (MultiDirectionSlidingDrawer) findViewById(R.id.reading_drawer);
			if (drawer.isOpened())
				drawer.close();
			else
				drawer.open();
			break;
		case R.id.translation_linear:
			// The picker's Back starts this screen again with its drawer open.
			startActivity(new Intent(this, TranslationAvailableActivity.class));
			// This screen finishes here because the picker starts it again, so only one copy stays
			// on the stack.
			finish();
			break;
		case R.id.transliteration_linear:
			// The checks run in order: an active flag turns it off, an existing table turns it on
			// with no download, and only then is the network tried, so a table imported earlier
			// still works offline.
			if (islamicPortalSharedPrefrences.getIsTransliterationActive())
				offTransliteration();
			else if (databaseCommands.recordExistsInTable("transliteration"))
				onTransliteration();
			else if (new NetworkStatus(this).isInternetOn()) {
				// The backend serves the transliteration pack beside the translation zips.
				showProgressDialog(0);
				// The zip is saved under the root directory in IslamicPortal/transliteration.zip,
				// the exact path importZip("transliteration") later reads.
				new DownLoadAsyncTask(this, HitNetworkHelperClass.BASE_URL + "trans/transliteration.zip",
						formatter.getRootDirectoryToSaveFile() + "/IslamicPortal/transliteration.zip", 1).execute("");
			} else
				Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
			break;
		case R.id.fb_footer_linear:
			if (new NetworkStatus(this).isInternetOn()) {
				new Sharing(this).postOnFbWall("quran");
				FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_fb));
			} else
				Toast.makeText(this, getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
			break;
		case R.id.twitter_footer_linear:
			if (new NetworkStatus(this).isInternetOn()) {
				TwitterAppService.getInstance(this).setTweetData(this, new ShareBean("http://icons.example/icon/app_icon.png",
						getResources().getString(R.string.social_quran_content), "http://www.sharesite.example/"));
				FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_twitter));
			} else
				Toast.makeText(this, getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
			break;
		case R.id.whatsapp_footer_linear:
			new Sharing(this).shareOnWhatsapp("quran");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_whatsapp));
			break;
		case R.id.gmail_footer_linear:
			new Sharing(this).doMail(getResources().getString(R.string.app_name), getResources().getString(R.string.social_quran_content), "");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_bar_mail));
			break;
		case R.id.sms_footer_linear:
			new Sharing(this).sendMessage("quran");
			FlurryAgent.logEvent(getResources().getString(R.string.f_bottom_menu_sms));
			break;
		}
	}

	/**
	 * The table is created before the import so the rows have somewhere to go; the feature is
	 * switched on only after the import.
	 */
	public void transliterationDownloaded(String response) {
		databaseCommands.create_table("transliteration", 2);
		importZip("transliteration");
		closeProgressDialog();
		onTransliteration();
	}

	/**
	 * A translation zip fetched from here goes into the table of the chosen translation.
	 */
	public void translationDownloaded(String response) {
		// The same converted file name serves as table name and zip name, so importZip reads
		// IslamicPortal/<name>.zip from the root directory.
		databaseCommands.create_table(formatter.convertSelectedTranslationFileName(), 1);
		importZip(formatter.convertSelectedTranslationFileName());
		closeProgressDialog();
		showSettings();
	}

	/**
	 * Relies on every download being saved as IslamicPortal/<tableName>.zip under the root
	 * directory.
	 */
	private void importZip(String tableName) {
		TranslationAvailableActivity.importTranslationZip(this, new File(formatter.getRootDirectoryToSaveFile() + "/IslamicPortal/" + tableName + ".zip"), tableName);
	}

	public void onTransliteration() {
		islamicPortalSharedPrefrences.setIsTransliterationActive(true);
		showSettings();
	}

	public void offTransliteration() {
		islamicPortalSharedPrefrences.setIsTransliterationActive(false);
		showSettings();
	}

	/** Shown while the transliteration or a tweet is on its way. */
	public void showProgressDialog(int msgflag) {
		((TextView) customProgressDialog.findViewById(R.id.loading_textView)).setText(getResources().getString(R.string.wait));
		// The text is reset on each call because the dialog is shared; the isShowing check avoids
		// showing it twice.
		if (!customProgressDialog.isShowing())
			customProgressDialog.show();
	}

	public void closeProgressDialog() {
		// Harmless to call when the dialog is already closed.
		if (customProgressDialog.isShowing())
			customProgressDialog.dismiss();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Screen tracking starts here and stops in onStop, so the two calls stay paired.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
