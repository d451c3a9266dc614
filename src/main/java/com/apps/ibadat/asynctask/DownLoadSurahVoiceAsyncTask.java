/*
 * Downloads one audio chunk of a surah for a given reciter and stores it as an .m4a file in a
 * per-reciter folder. It then reports the outcome to the DownloadVoiceManager passed in. The
 * folder sits under external storage when that is mounted, otherwise under the app's internal
 * files directory, and the chosen root is saved in shared preferences. Any exception during the
 * download sets errorResponse to "fileNotFound", which onPostExecute uses to pick the success or
 * failure callback. Nothing is reported unless the activity is a TranslateQuranActivity.
 */
package com.apps.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.apps.ibadat.activities.TranslateQuranActivity;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.helper.DownloadVoiceManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownLoadSurahVoiceAsyncTask extends AsyncTask<String, Integer, String>
{
	private Activity activity;
	private DownloadVoiceManager downloadVoiceManager;
	private String downloadUrl,surah_num;
	private String recorder_name;
	private String chunk_num;
	/**
	 * This stays " " unless the download throws. onPostExecute compares it case-insensitively
	 * against "fileNotFound".
	 */
	private String errorResponse=" ";
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;

	
	public DownLoadSurahVoiceAsyncTask(Activity activity,DownloadVoiceManager downloadVoiceManager, String url,String recorder_name,String surah_num,String chunk_num)
	{
		this.activity = activity;
		this.downloadVoiceManager = downloadVoiceManager;
		this.downloadUrl = url;
		this.surah_num = surah_num;
		this.recorder_name=recorder_name;
		this.chunk_num=chunk_num;
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(activity);
	}

	@Override
	protected String doInBackground(String... params) 
	{
		OutputStream output = null;
		InputStream input = null;
		try 
		{
			URL url = new URL(downloadUrl);
			URLConnection conexion = url.openConnection();
			conexion.connect();
			// download the file
			input = new BufferedInputStream(url.openStream());
			
			// The folder is created before the output stream opens, because FileOutputStream fails
			// when parent directories are missing.
			String rootDir = createProjectFolderInSdCard();
			
			// The file name joins reciter name, surah number and chunk number. For example,
			// recorder_name "abc", surah_num "2" and chunk_num "3" give "abc2_3.m4a".
			output = new FileOutputStream(rootDir+"/"+recorder_name+surah_num+"_"+chunk_num+".m4a");
			
			Log.e("downloaded file saved at ="+rootDir+"/"+recorder_name+surah_num+"_"+chunk_num+".m4a", " ");
			
			byte data[] = new byte[1024];
			int count;
			while ((count = input.read(data)) != -1)
	        {
		             output.write(data, 0, count);
		    }

	        output.flush();
	        output.close();
	        input.close();
		}
		catch(Exception e)
		{
			errorResponse = "fileNotFound";
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Builds <root>/IslamicPortal/sound/voice/<recorder_name> and creates missing directories with
	 * mkdirs. Only the root, not the full folder path, is stored through setDirectoryPath.
	 */
	private String createProjectFolderInSdCard()
	{
		File projectDirectory = null;
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
		{
			
			projectDirectory = new File(Environment.getExternalStorageDirectory().toString()+"/"+"IslamicPortal"+"/sound"+"/voice"+"/"+recorder_name);
			
			islamicPortalSharedPrefrences.setDirectoryPath(Environment.getExternalStorageDirectory().toString());
			
			if(!projectDirectory.exists())
			{
				projectDirectory.mkdirs();
			}
		}else{
			projectDirectory = new File(activity.getFilesDir().toString()+"/"+"IslamicPortal"+"/sound"+"/voice"+"/"+recorder_name);
			
			islamicPortalSharedPrefrences.setDirectoryPath(activity.getFilesDir().toString());
			
			if(!projectDirectory.exists())
			{
				projectDirectory.mkdirs();
			}
		}
		return projectDirectory.toString();
	}

	@Override
	protected void onPostExecute(String result) 
	{
		super.onPostExecute(result);
		if(activity instanceof TranslateQuranActivity)
		{
			if(! errorResponse.equalsIgnoreCase("fileNotFound"))
			{
				downloadVoiceManager.getResponseOfDownload(surah_num,recorder_name,chunk_num);
			}else{
				// On failure the manager is told first. After that, the activity is told the
				// network could not be reached for this surah.
				downloadVoiceManager.getFailureOfDownload();
				((TranslateQuranActivity)activity).internetNotRechable(surah_num, 1);	
			}
		}	
	}

}
