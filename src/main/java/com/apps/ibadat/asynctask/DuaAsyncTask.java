/*
 * Downloads the file named by the "url" entry of the RequestBean map to a local path, optionally
 * showing DuaActivity's progress dialog while it runs. The outcome is kept in the response field:
 * it is left empty after a clean copy and set to "server_failed" after any exception.
 * onPostExecute closes the dialog if present. It then passes response to duaZipDownloaded on
 * success, or opens an alert dialog on failure. The value doInBackground returns is never
 * consulted.
 */
package com.apps.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.apps.ibadat.activities.DuaActivity;
import com.apps.ibadat.bean.RequestBean;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DuaAsyncTask extends AsyncTask<String, Integer, Object>
{
	
	private Activity activity;
	private RequestBean requestBean;	
	/**
	 * This field is filled from a primitive boolean, so unboxing it in onPreExecute never meets
	 * null.
	 */
	private Boolean isLoaderVisible;
	private String response ="";
	private String outputPath;
	private int count;
	
	public DuaAsyncTask(Activity activity, RequestBean requestBean, boolean progressDialog, String outPutPath)
	{
		this.activity = activity;
		this.requestBean=requestBean;
		this.isLoaderVisible = progressDialog;
		this.outputPath=outPutPath;
	}
	
	@Override
	protected void onPreExecute() 
	{
		
		if(activity instanceof DuaActivity)
		{
			if(isLoaderVisible)
			{
				((DuaActivity)activity).showProgressDialog();
			}	
		}
				
	}
	
	@Override
	protected void onCancelled() 
	{
		
		super.onCancelled();
	}
	
	@Override
	protected Object doInBackground(String... params) 
	{
		
		OutputStream output = null;
		InputStream input = null;
		try 
		{
			// The "url" value is read inside the try, so a bad or missing value ends up as
			// "server_failed".
			Log.e("inside do in background","download path= "+outputPath + " url="+requestBean.getMap().get("url"));
			 URL url = new URL(requestBean.getMap().get("url"));
	         URLConnection conexion = url.openConnection();
	         conexion.connect();
	         input = new BufferedInputStream(url.openStream());
	         output = new FileOutputStream(outputPath);
	         byte data[] = new byte[1024];
	         
	         // Copies in 1024-byte blocks until read returns -1.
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
				e.printStackTrace();
				response = "server_failed";

		}
		return "server_failed";
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		Log.e("inside on post execute"," ");
		
		super.onPostExecute(result);
				
		if(activity instanceof DuaActivity)
		{
			if(((DuaActivity)activity).returnProgressDialog() != null)
				((DuaActivity)activity).closeProgressDialog();
			
			// On success, response still holds its initial value, and that is what
			// duaZipDownloaded receives.
			if(!response.equalsIgnoreCase("server_failed"))
					((DuaActivity)activity).duaZipDownloaded(response);
			else if(response != null && response.contentEquals("server_failed") )
			{
				((DuaActivity)activity).openAlertDialog();
			}
			
		}
		

	}
}
