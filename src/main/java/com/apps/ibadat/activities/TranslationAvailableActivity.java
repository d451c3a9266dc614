/*
 * Shows a list of translators and lets the user pick a translation. The list comes from the
 * database, or from two built-in defaults when the database has none, with a "None" row placed
 * first. A pick stores the translator name and language in shared preferences. It then does one of
 * three things: uses an existing table that already has rows, unpacks a bundled zip for the two
 * built-in translators, or asks a web service for the translation. The web-service reply's zip URL
 * is handed to DownLoadAsyncTask, and translationDownloaded later imports the saved zip. Imported
 * zips are parsed entry by entry into a table named by
 * formatter.convertSelectedTranslationFileName(). The static isServiceHit flag blocks new picks
 * while a request is running, and the progress overlay detaches the list click listener until
 * closeProgressDialog puts it back.
 */
package com.apps.ibadat.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.adapters.TranslationSpinnerAdapter;
import com.apps.ibadat.asynctask.DownLoadAsyncTask;
import com.apps.ibadat.asynctask.GetTranslationAsyncTask;
import com.apps.ibadat.bean.DownloadZipBean;
import com.apps.ibadat.bean.RequestBean;
import com.apps.ibadat.bean.TranslatorBean;
import com.apps.ibadat.bean.WebServiceResponseTranslationBean;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.networkconnection.NetworkStatus;
import com.apps.ibadat.parser.IslamicPortalParserClass;
import com.apps.ibadat.utils.Formatter;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class TranslationAvailableActivity extends Activity implements
		AdapterView.OnItemClickListener {

	/**
	 * Static, so it is shared by every instance of this activity. callTranslationWebservice sets
	 * it; resetToNone, onTransliteration, closeProgressDialog and translationDownloaded clear it.
	 * While it is true, onItemClick only shows an "in progress" toast.
	 */
	private static boolean isServiceHit = false;
	private TranslationSpinnerAdapter spinnerTranslationAdapter;
	/**
	 * List index of the row that carries the tick mark. HighlightSelectedItemOfTranslationSpinner
	 * and selectRadius set it, and selectTranslation uses it to clear the old tick.
	 */
	private int previousPosition = 0;
	private RelativeLayout progressBarRelativeLayout;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private ProgressBar progressBar;
	private DatabaseCommands databaseCommands;
	private ArrayList<TranslatorBean> translatorBeansArrayList;
	/**
	 * Static and only ever set to false here, when back is pressed on the way out of the activity.
	 */
	public static boolean isActivityOpened = true;
	Formatter formatter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		formatter=new Formatter(this);
		setContentView(R.layout.spinner_dialog);
		FlurryAgent.logEvent(getResources().getString(R.string.f_select_transltion));
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		Log.e("ON CREATE","CHECK1");
		databaseCommands = new DatabaseCommands(this);
		// Must run before setUpAllViews, which puts "None" at the front of this list and builds
		// the adapter from it.
		initTranslateArrayList();
		Log.e("ON CREATE","CHECK2");
		setUpAllViews();
	}

	private void initTranslateArrayList() {

		if (translatorBeansArrayList != null) {
			translatorBeansArrayList.clear();
		}

		translatorBeansArrayList = databaseCommands.getAllTranslatorList();
		// A null result is kept as is. Only an empty result gets the two defaults, and their
		// name/language pairs match the bundled zips handled in onItemClick and
		// extractTranslationFromZipFile.
		if (translatorBeansArrayList != null
				&& translatorBeansArrayList.size() == 0) {
			TranslatorBean translatorBean = new TranslatorBean();

			translatorBean.setLanguage("French");
			translatorBean.setTranslatorName("Hamidullah");
			translatorBean.setStatus("1");

			translatorBeansArrayList.add(translatorBean);

			translatorBean = new TranslatorBean();
			translatorBean.setLanguage("English");
			translatorBean.setStatus("1");
			translatorBean.setTranslatorName("Yusuf Ali");

			translatorBeansArrayList.add(translatorBean);
		}

	}

	private void extractTranslationFromZipFile(){
		// Only the two bundled translations are handled. Each gets its asset zip passed to
		// copyAssets, and then readFromZipFile(1) opens the zip at the storage path built from the
		// selected file name. Any other name does nothing.
		if(formatter.convertSelectedTranslationFileName().equalsIgnoreCase("hamidullah_french")){
			formatter.copyAssets("hamidullah_french.zip");
			readFromZipFile(1);
		}else if(formatter.convertSelectedTranslationFileName().equalsIgnoreCase("yusuf_ali_english")){
			formatter.copyAssets("yusuf_ali_english.zip");
			readFromZipFile(1);
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	public void showProgressDialog(int msgflag) {
		try {
			// Acts only when the overlay exists and is hidden. Removing the list's click listener
			// makes taps do nothing until closeProgressDialog restores it. The bar starts at 5,
			// which is the value updateProgressbar must exceed before it changes the bar.
			if (progressBarRelativeLayout != null
					&& !progressBarRelativeLayout.isShown()) {
				((ListView) findViewById(R.id.voice_listview))
						.setOnItemClickListener(null);
				setProgressValue(5);
				progressBarRelativeLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.getMessage();
		}

	}

	public void setProgressValue(int value) {
		progressBar.setProgress(value);
	}



	public void getResponseOfTranslationWebservice(DownloadZipBean downloadZipBean) {
		// A null zip URL means there is nothing to download, so the selection falls back to none.
		// Otherwise the target path is external storage when mounted and the app files dir when
		// not. This is the same choice readFromZipFile makes with flag 1, so the import finds the
		// file.
		if (downloadZipBean.getZipUrl() != null) {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

				Log.e("sent for downloading", " ");
				new DownLoadAsyncTask(this, downloadZipBean.getZipUrl(),Environment.getExternalStorageDirectory()+"/IslamicPortal/" +formatter.convertSelectedTranslationFileName()+".zip",1).execute("");
			} else {
				new DownLoadAsyncTask(this, downloadZipBean.getZipUrl(),getFilesDir()+"/IslamicPortal/" +formatter.convertSelectedTranslationFileName()+".zip",1).execute("");

			}
		} else {
			resetToNone();
		}
	}

	/**
	 * Clears the translation choice and turns transliteration on; saveTranslationSetting does the
	 * reverse after a translation is chosen.
	 */
	public void onTransliteration() {
		isServiceHit = false;
		islamicPortalSharedPrefrences.setSelectedTranslation("none");
		islamicPortalSharedPrefrences.setSelectedTranslationLanguage("none");

		islamicPortalSharedPrefrences.setIsTransliterationActive(true);

	}

	public void resetToNone() {
		isServiceHit = false;
		islamicPortalSharedPrefrences.setSelectedTranslation("none");
		islamicPortalSharedPrefrences.setSelectedTranslationLanguage("none");
	}

	public void translationDownloaded(String response) {

		// A null response or the literal "server_failed" counts as failure: the selection is
		// reset, the overlay closed and a connection toast shown.
		if (response != null && !response.equalsIgnoreCase("server_failed")) {
			// Imports whenever the selected file name is not "none_none", or when its table has no
			// records. For example, "yusuf_ali_english" is imported again even if its table
			// already has rows.
			if (!formatter.convertSelectedTranslationFileName().equalsIgnoreCase("none_none") || !databaseCommands.recordExistsInTable(formatter.convertSelectedTranslationFileName())) {
				readFromZipFile(1);

				FlurryAgent.logEvent(islamicPortalSharedPrefrences.getSelectedTranslation()+"("+islamicPortalSharedPrefrences.getSelectedTranslationLanguage()+")"+ getResources().getString(R.string.f_downloaded_translation));
			}
			saveTranslationSetting();
			closeProgressDialog();
			Toast.makeText(this,getResources().getString(R.string.translation_downloaded), Toast.LENGTH_SHORT).show();
		} else {
			resetToNone();
			closeProgressDialog();
			Toast.makeText(this, getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
		}
		// Cleared on both paths so a new pick is possible once the download reports back.
		isServiceHit = false;
	}

	/**
	 * Flag 1 imports into a table named after the selected translation; any other value imports
	 * into "transliteration".
	 */
	private void readFromZipFile(int traslationOrTransliterationFlag) {

		String selectedTranslationName=formatter.convertSelectedTranslationFileName();
		String tablename;
		File file;

		// Mirrors the download path in getResponseOfTranslationWebservice: external storage when
		// mounted, the app files dir otherwise. Flag 1 uses "<selected name>.zip"; any other flag
		// uses transliteration.zip.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			if(traslationOrTransliterationFlag==1){
				file = new File(Environment.getExternalStorageDirectory() + "/IslamicPortal/" +selectedTranslationName+".zip");
				tablename=selectedTranslationName;
			}else{
				file = new File(Environment.getExternalStorageDirectory() + "/IslamicPortal/transliteration.zip");
				tablename="transliteration";
			}
		} else {
			if(traslationOrTransliterationFlag==1){
				file = new File(getFilesDir() + "/IslamicPortal/" +selectedTranslationName+".zip");
				tablename=selectedTranslationName;
			}else{
				file = new File(	getFilesDir() + "/IslamicPortal/transliteration.zip");
				tablename="transliteration";	
			}
		}


		importTranslationZip(this, file, tablename);
	}

	/**
	 * Each non-directory entry is read whole, decoded as UTF-8 in one piece, parsed and inserted.
	 * Zip and IO errors are only printed, so a failed import leaves the table as it was.
	 */
	public static void importTranslationZip(Activity activity, File file, String tablename) {
		ZipFile zipfile;
		try {

			zipfile = new ZipFile(file);


			//for getting entries in the zip file

			for (Enumeration<? extends ZipEntry> e = zipfile.entries(); e.hasMoreElements();) {
				ZipEntry zipentry = e.nextElement();

				if (!zipentry.isDirectory()) {
					InputStream fis = zipfile.getInputStream(zipentry);
					// Copies the entry in 1024-byte chunks until read returns -1, so the whole
					// entry is in memory before parsing.
					byte[] bytes = new byte[1024];  
					ByteArrayOutputStream fileContent = new ByteArrayOutputStream();
					int numRead = 0;
					while(true)
					{
						numRead = fis.read(bytes);

						if(numRead < 0)
							break;
						fileContent.write(bytes, 0, numRead);
					}
					fis.close();
					Log.e("contetn ="+fileContent.toString("UTF-8")," ");
					// Each entry gets a new parser and a new DatabaseCommands, so an archive with
					// several files inserts each one into the same table.
					IslamicPortalParserClass islamicPortalParserClass = new IslamicPortalParserClass(activity);
					WebServiceResponseTranslationBean webServiceResponseTranslationBean = islamicPortalParserClass.parseGetTranslationWebServiceResponse(fileContent.toString("UTF-8"));
					new DatabaseCommands(activity).insertTranslation(webServiceResponseTranslationBean, tablename);

				}
			}
			zipfile.close();

		} catch (ZipException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	private void HighlightSelectedItemOfTranslationSpinner() {
		String selectedTransltion = islamicPortalSharedPrefrences.getSelectedTranslation();
		// The stored name is compared case-insensitively against translator names. "none" stored
		// by resetToNone also matches here and picks row 0, the prepended None entry. If no name
		// matches, previousPosition keeps its earlier value.
		if (!selectedTransltion.equalsIgnoreCase("None")) {
			for (int i = 0; i < spinnerTranslationAdapter.getCount(); i++) {
				TranslatorBean translatorBean = translatorBeansArrayList.get(i);
				if (selectedTransltion.equalsIgnoreCase(translatorBean.getTranslatorName())) {
					previousPosition = i;
					break;
				}
			}
		} else {
			previousPosition = 0;
		}

	}

	public void closeProgressDialog() {
		// Cleared even when the overlay is already hidden, so a finished or failed request always
		// unblocks onItemClick.
		isServiceHit = false;
		if (progressBarRelativeLayout != null
				&& progressBarRelativeLayout.isShown()) {
			try {
				((ListView) findViewById(R.id.voice_listview))
						.setOnItemClickListener(this);
				progressBarRelativeLayout.setVisibility(View.GONE);
			} catch (Exception e) {

			}

		}

	}

	public void setUpSpinnerTranslationArraylist() {
		// "None" is added only to a non-empty list. It shifts every index by one: with the two
		// defaults, None is 0, Hamidullah is 1 and Yusuf Ali is 2.
		if (translatorBeansArrayList != null
				&& translatorBeansArrayList.size() > 0) {
			TranslatorBean translatorBean = new TranslatorBean();
			translatorBean.setTranslatorName("None");
			translatorBean.setLanguage("none");
			translatorBeansArrayList.add(0, translatorBean);
		}
		downloadDpOfTranslator(translatorBeansArrayList);
	}

	private void downloadDpOfTranslator(
			ArrayList<TranslatorBean> translatorBeans) {
		String outPutPath=null;
		// The map is keyed by translator name, with an image URL as the value. Translators missing
		// from it get no image download.
		HashMap<String, String> thumbUrlHashMap = databaseCommands.selectThumbTableData(1);
		if (thumbUrlHashMap != null && thumbUrlHashMap.size() >= 1) {
			for (int i = 0; i < translatorBeans.size(); i++) {
				if (thumbUrlHashMap.get(translatorBeans.get(i)
						.getTranslatorName()) != null) {

					// The file name is the last "/" segment of the URL; for example ".../dp/a.png"
					// gives "a.png".
					String[] image_name = thumbUrlHashMap.get(
							translatorBeans.get(i).getTranslatorName()).split(
							"/");
					if (image_name != null && image_name.length >= 1) {


						// The image folder follows the stored database location: "sdcard" means
						// external storage, anything else the app files dir.
						if (islamicPortalSharedPrefrences.getDatabaseSavedLoc().equalsIgnoreCase("sdcard")) {
							outPutPath = Environment.getExternalStorageDirectory()
									+ "/IslamicPortal/dp/"+ image_name[image_name.length - 1];
						} else {

							outPutPath = getFilesDir() + "/IslamicPortal/dp/"+ image_name[image_name.length - 1];
						}


					}

					File file = new File(outPutPath);

					// Downloads only images not already saved, and only when online. Flag 0 marks
					// these downloads, while translation zips use 1.
					if (!file.exists()) {
						if (new NetworkStatus(this).isInternetOn()) {
							Log.e("file sent for download"," ");
							new DownLoadAsyncTask(this, thumbUrlHashMap.get(translatorBeans.get(i).getTranslatorName()),
									outPutPath, 0).execute(" ");
						}
					}

				}
			}
		}
	}



	private void setUpAllViews() {
		// Order matters: the progress views are found first, the list is built before the adapter,
		// and the highlight reads the adapter's count. The click listener is attached last.
		progressBar = (ProgressBar) findViewById(R.id.progess_bar);
		progressBarRelativeLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout_container);
		setUpSpinnerTranslationArraylist();
		HashMap<String, String> thumbUrlHashMap = databaseCommands.selectThumbTableData(1);
		spinnerTranslationAdapter = new TranslationSpinnerAdapter(translatorBeansArrayList, this, thumbUrlHashMap);
		
		((TextView) findViewById(R.id.title_textview)).setText(getResources().getString(R.string.select_translation));
		((ListView) findViewById(R.id.voice_listview))
				.setAdapter(spinnerTranslationAdapter);
		HighlightSelectedItemOfTranslationSpinner();
		((ListView) findViewById(R.id.voice_listview))
				.setOnItemClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back is consumed while the overlay is visible, so the user cannot leave in the
			// middle of a download.
			if (progressBarRelativeLayout != null
					&& progressBarRelativeLayout.isShown()) {
				returnValue = true;

			} else {
				isActivityOpened = false;
				Intent startingIntent = new Intent(this,
						ReadingQuranActivity.class);
				// Returns to ReadingQuranActivity with open_drawer set to "yes", using the reverse
				// slide animation, and finishes this activity.
				startingIntent.putExtra("open_drawer", "yes");
				startActivity(startingIntent);
				overridePendingTransition(R.anim.return_activity_slide_right,
						R.anim.return_activity_slide_left);
				finish();
				returnValue = true;

			}

		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}

		return returnValue;
	}

	public void saveTranslationSetting() {

		islamicPortalSharedPrefrences
				.setIsTransliterationActive(false);

	}

	private void callTranslationWebservice() {
		if (new NetworkStatus(this).isInternetOn()) {
			// Set before the task starts so that taps made while it runs are refused.
			isServiceHit = true;
			RequestBean requestBean = new RequestBean();
			Map<String, String> map = new HashMap<String, String>();
			// The request takes translator and language from preferences, which onItemClick writes
			// before calling this method.
			map.put("translator", islamicPortalSharedPrefrences.getSelectedTranslation());
			map.put("language", islamicPortalSharedPrefrences.getSelectedTranslationLanguage());
			requestBean.setLoader(true);
			requestBean.setActivity(this);
			requestBean.setMap(map);
			new GetTranslationAsyncTask(this, requestBean).execute("");
		} else {
			Toast.makeText(this,
					getResources().getString(R.string.no_internet_connection),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void selectRadius(View currentView, int currentPosition) {

		((TextView) currentView.findViewById(R.id.user_name_textview))
				.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.tickmark, 0);

		// Recorded so the next pick can remove this tick through deselectSelectedTranslation.
		previousPosition = currentPosition;
	}

	private void deselectSelectedTranslation(ViewGroup parent, int prevpos) {
		if (translatorBeansArrayList != null && prevpos != -1 && prevpos >= 0
				&& prevpos < translatorBeansArrayList.size()) {
			// list rows are looked up by position offset by 7000
			if (parent.findViewById(prevpos + 7000) != null) {
				((TextView) parent.findViewById(prevpos + 7000)
						.findViewById(R.id.user_name_textview))
						.setTextColor(getResources().getColor(R.color.silver_color));

				((TextView) parent.findViewById(prevpos + 7000)
						.findViewById(R.id.user_name_textview))
						.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

			}
		}

	}

	public void updateProgressbar(int count, int totalLength,
			boolean setFullProgress) {
		if (!setFullProgress) {
			Log.e("total lenght ="+totalLength," count ="+count);
			// Float division avoids integer truncation; for example, 300 of 1200 bytes gives 25.
			int percent = (int) ((float) count / (float) totalLength * 100);
			Log.e("percent ="+percent," ");

			// Values of 5 or less are ignored, so the bar never drops below the 5 that
			// showProgressDialog sets.
			if (progressBar != null && percent > 5) {
				progressBar.setProgress(percent);
			}
		} else {
			progressBar.setProgress(100);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (translatorBeansArrayList.size() > 0 && !isServiceHit) {
			// Preferences are written first because convertSelectedTranslationFileName, used by
			// every branch below, reads the new choice from them.
			islamicPortalSharedPrefrences.setSelectedTranslation(translatorBeansArrayList.get(position).getTranslatorName());
			islamicPortalSharedPrefrences.setSelectedTranslationLanguage(translatorBeansArrayList.get(position).getLanguage());

			// The table already exists and has rows, so the pick only marks the row and turns
			// transliteration off, with no download.
			if (!(translatorBeansArrayList.get(position).getTranslatorName().equalsIgnoreCase("none")) && databaseCommands.isTableExists(formatter.convertSelectedTranslationFileName(), true) 
					&& databaseCommands.recordExistsInTable(formatter.convertSelectedTranslationFileName())) {
				selectTranslation(parent, view, position);
				saveTranslationSetting();
				if(translatorBeansArrayList!=null && translatorBeansArrayList.get(position)!=null && translatorBeansArrayList.get(position).getTranslatorName()!=null && translatorBeansArrayList.get(position).getLanguage()!=null){
					FlurryAgent.logEvent(getResources().getString(R.string.f_selected_translation)+" " +translatorBeansArrayList.get(position).getTranslatorName()+" "+translatorBeansArrayList.get(position).getLanguage());
				}

			} else if(!(translatorBeansArrayList.get(position).getTranslatorName().equalsIgnoreCase("none")) && ((islamicPortalSharedPrefrences.getSelectedTranslationLanguage().equalsIgnoreCase("french") && islamicPortalSharedPrefrences.getSelectedTranslation().equalsIgnoreCase("hamidullah")) 
					|| (islamicPortalSharedPrefrences.getSelectedTranslationLanguage().equalsIgnoreCase("english") && islamicPortalSharedPrefrences.getSelectedTranslation().equalsIgnoreCase("yusuf ali")))){
				selectTranslation(parent, view, position);
				String selected_trans=formatter.convertSelectedTranslationFileName();
				databaseCommands.create_table(selected_trans,1);

				extractTranslationFromZipFile();
				saveTranslationSetting();


			}else if (!(translatorBeansArrayList.get(position).getTranslatorName().equalsIgnoreCase("none")) 
					&& !isServiceHit && new NetworkStatus(this).isInternetOn()) {
				selectTranslation(parent, view, position);
				String selected_trans=formatter.convertSelectedTranslationFileName();
				databaseCommands.create_table(selected_trans,1);
				callTranslationWebservice();

			} else if ((translatorBeansArrayList.get(position).getTranslatorName().equalsIgnoreCase("none"))) {
				selectTranslation(parent, view, position);
				resetToNone();

			} else if (!new NetworkStatus(this).isInternetOn()) {

				Toast.makeText(this,	getResources().getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
				resetToNone();
			}
			Log.e("inside on selected "," ");

		} else if (isServiceHit) {
			Toast.makeText(this, getResources().getString(R.string.update_trans_in_progress), Toast.LENGTH_SHORT).show();
		}

	}

	public void selectTranslation(AdapterView<?> parent, View view, int position) {
		// The old tick is cleared only when a different row is tapped and a previous row is known;
		// the tapped row always gets the tick.
		if (position != previousPosition && previousPosition != -1) {
			deselectSelectedTranslation(parent, previousPosition);
		}
		selectRadius(view, position);
	}

}
