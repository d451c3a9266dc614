/*
 * Queues surah audio downloads for the selected voice and sends progress to a
 * TranslateQuranActivity, which every callback casts the activity to. checkDataExistsInDb is the
 * entry point. When chunk records or timing are missing, it fetches the chunk list through
 * GetVoiceAsyncTask; getResponseOfVoiceWebservice stores the reply and checks again. When records
 * exist, the chunks not yet downloaded fill two index-aligned lists, and startDownloading sends
 * them one at a time, with each success re-entering through getResponseOfDownload. A stack of
 * surah numbers lets the newest request go first and resumes older ones once it is drained.
 */
package com.apps.ibadat.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.apps.ibadat.activities.TranslateQuranActivity;
import com.apps.ibadat.asynctask.DownLoadSurahVoiceAsyncTask;
import com.apps.ibadat.asynctask.GetVoiceAsyncTask;
import com.apps.ibadat.bean.RequestBean;
import com.apps.ibadat.bean.SurahSoundFileMappingBean;
import com.apps.ibadat.bean.VoiceBean;
import com.apps.ibadat.constants.AppConstants;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.networkconnection.NetworkStatus;
import com.apps.ibadat.utils.Formatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class DownloadVoiceManager {

	private static DownloadVoiceManager instance = null;
	/**
	 * Allows only one chunk task at a time. startDownloading sets it; a success, a failure or the
	 * offline branch clears it.
	 */
	private Boolean downloadInProgress = false;
	private Activity activity;
	private static ArrayList<String> surahStack;
	/**
	 * Holds the chunk URLs; fileCountArrayList holds the count for the same index, and both lists
	 * lose their head together.
	 */
	private static ArrayList<String> downloadUrlArrayList;
	private static  ArrayList<String> fileCountArrayList;
	private static DatabaseCommands databaseCommands;
	private static IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private static Formatter formatter;
	/**
	 * The surah checked most recently; only a webservice reply for this surah triggers a new
	 * check.
	 */
	private String currentSurahNumber;

	private DownloadVoiceManager(Activity activity) {

		if (activity != null) {
			this.activity = activity;
		}
	}

	public static DownloadVoiceManager getInstance(Activity activity) {

		// A fresh instance, with new static lists and helpers, is built only when none exists or
		// it holds no activity. Otherwise the given activity replaces the earlier one, so the
		// callbacks reach the reader now open, and the formatter is rebuilt from it.
		if (instance == null || instance.activity == null) {

			instance = new DownloadVoiceManager(activity);
			surahStack = new ArrayList<String>();
			downloadUrlArrayList = new ArrayList<String>();
			fileCountArrayList=new ArrayList<>();
			// The activity must not be null when the first instance is built, since its
			// application context is read here.
			databaseCommands = new DatabaseCommands(activity.getApplicationContext());
			islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
					activity);
			formatter = new Formatter(activity);
		} else {
			instance.activity = activity;
			formatter = new Formatter(activity);
		}

		return instance;
	}

	public void checkDataExistsInDb(String surah_num) {

		currentSurahNumber = surah_num;

		ArrayList<SurahSoundFileMappingBean> soundFileMappingBeans;

		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
				activity);

		String recorder_name = formatter.convertSelectedVoiceIntoFileName();

		// A download goes ahead only when sound file records exist for this surah and voice and
		// the timing lookup does not return -1; otherwise the chunk list is requested.
		if (!(databaseCommands.IsSurahSoundFileExistInDb(surah_num,
				recorder_name) && databaseCommands
					.checkTimingExistOfSpecificSurah(Integer.parseInt(surah_num),
							recorder_name) != -1)
		) {

			NetworkStatus networkStatus = new NetworkStatus(activity);

			if (networkStatus.isInternetOn()) {

				// A surah already in the shared request map has a request in flight, so no second
				// request is sent. callVoiceWebservice adds the entry, and the reply handler
				// removes it.
				if (!(AppConstants.voiceRequestQueueHashmap
						.containsKey(surah_num))) {
					callVoiceWebservice(surah_num);
				}
			} else {
				((TranslateQuranActivity) activity).internetNotRechable(
						surah_num, 1);
			}

		} else {

			soundFileMappingBeans = databaseCommands
					.getNotDownloadedSurahFileNames(surah_num,
							(formatter.convertSelectedVoiceIntoFileName()));

			// An empty list means every chunk is already on disk, and nothing further happens.
			if (soundFileMappingBeans.size() > 0) {

				
				
				// The surah goes on top of the stack, so peek() returns it and the download task
				// is tagged with it.
				push(surah_num);
				// Clearing drops any pending chunks of a surah checked earlier; that surah stays
				// lower on the stack and is checked again once this one is drained.
				downloadUrlArrayList.clear();
				fileCountArrayList.clear();
				
				for (int i = 0; i < soundFileMappingBeans.size(); i++) {

					downloadUrlArrayList.add(soundFileMappingBeans.get(i)
							.getSound_url());
					
                    fileCountArrayList.add(soundFileMappingBeans.get(i)
							.getFile_count());

				}

				startDownloading();

			}
		}
	}

	private void startDownloading() {

		// Three outcomes: start the head chunk; report being offline; or, once the lists are empty
		// and no task runs, pop the finished surah and check the next one down.
		if (downloadUrlArrayList.size() > 0 && !downloadInProgress) {

			downloadInProgress = true;

			NetworkStatus networkStatus = new NetworkStatus(activity);

			if (networkStatus.isInternetOn()) {

				// The task is tagged with the surah on top of the stack, which checkDataExistsInDb
				// has just pushed.
				new DownLoadSurahVoiceAsyncTask(activity,this,downloadUrlArrayList.get(0), formatter.convertSelectedVoiceIntoFileName(),peek(),fileCountArrayList.get(0)).execute("");

				if (downloadUrlArrayList.size() >= 1) 
			    {				
					downloadUrlArrayList.remove(0);
					fileCountArrayList.remove(0);
				}

			} else {
				// Releasing the flag lets a later check start the download again.
				downloadInProgress = false;
				((TranslateQuranActivity) activity).internetNotRechable(
						currentSurahNumber, 1);
			}

		} else if (peek() != null && !downloadInProgress) {
			pop();
			if (peek() != null) {
				checkDataExistsInDb(peek());
			}
		}
	}

	/**
	 * The activity is told first, so playback can resume on the new chunk; then the flag is
	 * released and the next chunk or surah is started.
	 */
	public void getResponseOfDownload(String surah_num,String recorder_name,String chunk_num) 
      {		
		    Log.e("downloaded surah num="+surah_num," chunk num="+chunk_num);

		    ((TranslateQuranActivity)activity).pingToResumeMediaPlayer(surah_num, chunk_num, recorder_name);

		    downloadInProgress = false;		
		    startDownloading();
	  }
	
	/**
	 * A failed chunk ends its download, so the next startDownloading is not held back.
	 */
	public void getFailureOfDownload() {
		// No startDownloading call follows, so the remaining chunks wait until checkDataExistsInDb
		// runs again.
		downloadInProgress = false;
	}
	
    private void callVoiceWebservice(String surah_no) 
     {

		NetworkStatus networkStatus = new NetworkStatus(activity);

		if (networkStatus.isInternetOn()) {

			RequestBean requestBean = new RequestBean();

			Map<String, String> map = new HashMap<String, String>();

			// The surah is marked before the task starts, so a check that arrives during the
			// request skips it.
			AppConstants.voiceRequestQueueHashmap.put(surah_no,surah_no);

			// A selection of "Al-Sudais" is sent as "Sample Reciter"; any other voice name is sent
			// as it is.
			if (islamicPortalSharedPrefrences.getSelectedVoice()
					.equalsIgnoreCase("Al-Sudais")) {
				map.put("recorded_by", "Sample Reciter");
			} else {
				map.put("recorded_by",
						islamicPortalSharedPrefrences.getSelectedVoice());
			}

			map.put("sourate_no", String.valueOf(surah_no));

			requestBean.setLoader(true);

			requestBean.setActivity(activity);

			requestBean.setMap(map);

			// From API 11, executeOnExecutor with the thread pool lets this request run beside
			// other AsyncTasks instead of queueing behind them on the serial default.
			if (Build.VERSION.SDK_INT >= 11) {
				Log.e("update usin parellel thread", " ");
				// Code will run in parallel threads for Honeycomb and above
				GetVoiceAsyncTask surahVoiceAsyncTask = new GetVoiceAsyncTask(
						this, activity, requestBean);

				surahVoiceAsyncTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});

			} else {
				// run in single thread below Honeycomb.
				Log.e("update usin single thread", " ");
				GetVoiceAsyncTask surahVoiceAsyncTask = new GetVoiceAsyncTask(
						this, activity, requestBean);
				surahVoiceAsyncTask.execute(new String[] { " " });
			}

		} else {

			Log.e("internet off", "inside download manager ");
			((TranslateQuranActivity) activity).internetNotRechable(surah_no,
					1);

		}
	}

	/**
	 * Inserting at index 0 makes the list a stack: the latest surah is served first. A surah
	 * already on the stack is moved to the top, so it is never stacked twice.
	 */
	public void push(String surah_num) {
		surahStack.remove(surah_num);
		surahStack.add(0, surah_num);
	}

	/**
	 * Returns null on an empty stack; startDownloading reads that as nothing left to resume.
	 */
	public String peek() {
		if (surahStack.size() >= 1)
			return surahStack.get(0);
		else
			return null;
	}

	public String pop() {
		if (surahStack.size() >= 1)
			return surahStack.remove(0);
		else
			return null;

	}

	
	
	@SuppressLint("NewApi")
	public void getResponseOfVoiceWebservice(VoiceBean voiceBean,
			String surah_num) {

		// The entry is removed first, so any outcome, failure included, allows a later request for
		// this surah.
		AppConstants.voiceRequestQueueHashmap.remove(surah_num);

		Log.e("inside get response of voice", " ");

		// A reply with no chunk entries ends in internetNotRechable with code 2, both for a null
		// bean and for a "server failed" response; the offline paths pass 1.
		if (voiceBean != null
				&& voiceBean.getSoundInfoBeansArrayList() != null
				&& voiceBean.getSoundInfoBeansArrayList().size()>0)
		{

			// This marker row is stored with its count and size set to 0, and no check or download
			// follows.
			if(voiceBean.getSoundInfoBeansArrayList().get(0).getUrl().equalsIgnoreCase("No chunk available"))
			{
				
				voiceBean.getSoundInfoBeansArrayList().get(0).setCount(String.valueOf(0));
				voiceBean.getSoundInfoBeansArrayList().get(0).setSize(String.valueOf(0));
				voiceBean.getSoundInfoBeansArrayList().get(0).setUrl("No chunk available");
				
				databaseCommands.insertSurahFileDetails(
						voiceBean.getSoundInfoBeansArrayList(), surah_num,
						(formatter.convertSelectedVoiceIntoFileName()));
				
			}else{
			
				databaseCommands.insertSurahFileDetails(
					voiceBean.getSoundInfoBeansArrayList(), surah_num,
					(formatter.convertSelectedVoiceIntoFileName()));

				// Replies for surahs other than the one checked most recently are only stored.
				if (surah_num.equalsIgnoreCase(currentSurahNumber)) 
				{
					checkDataExistsInDb(surah_num);
				}
			}
		
		} else if(voiceBean!=null && voiceBean.getResponseString()!=null&&voiceBean.getResponseString().equalsIgnoreCase("server failed")){
			
			
			((TranslateQuranActivity) activity).internetNotRechable(surah_num,2);
			
		}else{

			((TranslateQuranActivity) activity).internetNotRechable(surah_num,2);

		}

	}

}
