/*
 * Downloads one file from a URL to a local path in the background and reports byte progress to
 * TranslationAvailableActivity. Afterwards it tells the calling activity how the download went.
 * doInBackground sets the shared response field to "server_failed" on any exception. onPostExecute
 * reads that field, not the returned value, to choose between the downloaded callbacks and the
 * failure path. toastFlag must be 1 for any callback or toast to fire. Whether the output path
 * contains "transliteration" decides which callback a ReadingQuranActivity gets.
 */
package com.apps.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.activities.ReadingQuranActivity;
import com.apps.ibadat.activities.TranslationAvailableActivity;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.utils.Formatter;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownLoadAsyncTask extends AsyncTask<String, Integer, String>
{
	private Activity activity;
	private String response = "";
	private String downloadUrl;
	private String outputPath;
	/**
	 * count holds the number of bytes returned by the latest read call, and -1 ends the loop.
	 */
	private int count;
	private int toastFlag;
	
	public DownLoadAsyncTask(Activity activity, String url, String outPutPath, int toastFlag)
	{
		this.activity=activity;
		this.downloadUrl=url;
		this.outputPath=outPutPath;
		this.toastFlag=toastFlag;	
	}
	
	@Override
	protected String doInBackground(String... params) 
	{
		OutputStream output = null;
		InputStream input = null;
		try 
		{
			int data_byte=0;
			Log.e("inside do in background","download path= "+outputPath + " url="+downloadUrl);
			 URL url = new URL(downloadUrl);
			 // The size from Formatter becomes the total passed to updateProgressbar next to the
			 // running byte count. For example, after three full 1024-byte reads of a 10240-byte
			 // size, the bar gets 3072 of 10240.
			 int sizeOfFile = new Formatter(activity).getSizeOfFile(downloadUrl);
					 URLConnection conexion = url.openConnection();
	         conexion.connect();
	         // download the file
	         input = new BufferedInputStream(url.openStream());
	         output = new FileOutputStream(outputPath);

	         byte data[] = new byte[1024];
	        
	         while ((count = input.read(data)) != -1)
	         {
	        	 // data_byte adds count on each pass, so it always equals the bytes written so
	        	 // far.
	        	 data_byte += count;
	             output.write(data, 0, count);
	             if(activity instanceof TranslationAvailableActivity)
	             {
	            	 ((TranslationAvailableActivity)activity).updateProgressbar(data_byte, sizeOfFile, false);
	             }
	         }

	         output.flush();
	         output.close();
	         input.close();
		}
		catch(Exception e)
		{
			try
			{
				e.printStackTrace();
				response = "server_failed";
			}
			catch(Exception se)
			{
				se.printStackTrace();
				response = "server_failed";
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result)
	{
			// On success, response keeps its initial value, and that is what each downloaded
			// callback receives. Branch order matters here: a ReadingQuranActivity with a
			// transliteration path is caught by this first branch before the more general third
			// one.
			if( toastFlag == 1 && activity instanceof ReadingQuranActivity && outputPath.contains("transliteration") && !response.equalsIgnoreCase("server_failed"))
			{	// download transliteration pack
					((ReadingQuranActivity)activity).transliterationDownloaded(response);
			}
			else if(toastFlag == 1 && activity instanceof TranslationAvailableActivity && !response.equalsIgnoreCase("server_failed"))
			{	// download translation pack
					((TranslationAvailableActivity)activity).translationDownloaded(response);
			}else if(toastFlag == 1 && activity instanceof ReadingQuranActivity && !response.equalsIgnoreCase("server_failed"))
			{	// download translation database from read activity
				((ReadingQuranActivity)activity).translationDownloaded(response);
			}	
		else
				{
					// This block is reached on failure, or whenever toastFlag is not 1. With any
					// other flag, nothing at all happens here.
					if(toastFlag==1)
					{
						if(activity instanceof ReadingQuranActivity)
						{
							((ReadingQuranActivity)activity).closeProgressDialog();
						}else if(activity instanceof TranslationAvailableActivity)
						{
							((TranslationAvailableActivity)activity).resetToNone();
							((TranslationAvailableActivity)activity).closeProgressDialog();
						}
				
					// After a failed download whose path lacks "transliteration", transliteration
					// is switched back on if its table is usable. A failed transliteration
					// download in ReadingQuranActivity switches transliteration off instead.
					if(!outputPath.contains("transliteration") && activity instanceof TranslationAvailableActivity)
					{
						onTransliteration();
					}else if(!outputPath.contains("transliteration") && activity instanceof ReadingQuranActivity)
					{
						onTransliteration();
					}else if(activity instanceof ReadingQuranActivity)
					{
						((ReadingQuranActivity)activity).offTransliteration();
					}
					Toast.makeText(activity, activity.getResources().getString( R.string.could_not_connect), Toast.LENGTH_SHORT).show();
				}
			}
		super.onPostExecute(result);
	}

	/**
	 * Calls the activity's onTransliteration only when both isTableExists and recordExistsInTable
	 * return true for "transliteration". Otherwise it does nothing.
	 */
	public void onTransliteration()
	{
		DatabaseCommands databaseCommands = new DatabaseCommands(activity);
		if(databaseCommands.isTableExists("transliteration", true) && databaseCommands.recordExistsInTable("transliteration"))
		{
			if(activity instanceof ReadingQuranActivity)
			{
				((ReadingQuranActivity)activity).onTransliteration();
			}else if(activity instanceof TranslationAvailableActivity)
			{
				((TranslationAvailableActivity)activity).onTransliteration();
			}
		}
	}
}
