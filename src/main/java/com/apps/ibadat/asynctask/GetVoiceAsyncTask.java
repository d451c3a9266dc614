package com.apps.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.apps.ibadat.bean.RequestBean;
import com.apps.ibadat.bean.VoiceBean;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.helper.DownloadVoiceManager;
import com.apps.ibadat.helper.HitNetworkHelperClass;
import com.apps.ibadat.utils.Formatter;

/**
 * Asks api/voices for the chunk list and word timings of one surah. A reciter other than
 * Al-Sudais keeps its timings in a table named after it, which is created and filled here; the
 * answer always goes back to the manager, which frees the surah's place in the request queue.
 */
public class GetVoiceAsyncTask extends AsyncTask<String, Integer, VoiceBean>
{
	private DownloadVoiceManager downloadVoiceManager;
	private Activity activity;
	private RequestBean requestBean;

	public GetVoiceAsyncTask(DownloadVoiceManager downloadVoiceManager, Activity activity, RequestBean requestBean)
	{
		this.downloadVoiceManager = downloadVoiceManager;
		this.activity = activity;
		this.requestBean = requestBean;
	}

	@Override
	protected VoiceBean doInBackground(String... params)
	{
		VoiceBean voiceBean = new HitNetworkHelperClass(activity).callGetVoiceWebservice(requestBean.getMap());
		String recorder_name = new Formatter(activity).convertSelectedVoiceIntoFileName();
		if (!recorder_name.equalsIgnoreCase("alsudais") && voiceBean.getWebserviceResponseQuranTimeBeansArrayList() != null)
		{
			DatabaseCommands databaseCommands = new DatabaseCommands(activity);
			databaseCommands.create_table(recorder_name, 3);
			databaseCommands.update_quran_time(voiceBean.getWebserviceResponseQuranTimeBeansArrayList(), recorder_name);
		}
		return voiceBean;
	}

	@Override
	protected void onPostExecute(VoiceBean voiceBean)
	{
		super.onPostExecute(voiceBean);
		downloadVoiceManager.getResponseOfVoiceWebservice(voiceBean, requestBean.getMap().get("sourate_no"));
	}
}
