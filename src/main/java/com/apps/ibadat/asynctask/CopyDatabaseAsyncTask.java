/*
 * Copies the app's database through MySQLiteHelper on a background thread. It shows a progress
 * dialog on HomeActivity before the copy and closes it afterwards. An IOException from the copy is
 * only printed, so the dialog closes whether or not the copy succeeded.
 */
package com.apps.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.apps.ibadat.activities.HomeActivity;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.database.MySQLiteHelper;

import java.io.IOException;

public class CopyDatabaseAsyncTask extends AsyncTask<String, Integer, Object>
{
	private Activity activity;
	private MySQLiteHelper mySQLiteHelper;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	

	public CopyDatabaseAsyncTask(Activity activity)
	{
		
		this.activity = activity;
		mySQLiteHelper = MySQLiteHelper.getInstance(activity);
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(activity);
	}
	@Override
	protected void onPreExecute() 
	{
		
		if(activity instanceof HomeActivity)
		{
			((HomeActivity)activity).setProgressDialogView();
		}
		
	}
	@Override
	protected Object doInBackground(String... params) 
	{
		
		try 
		 {
			// doInBackground ignores its params. The returned " " carries no meaning, because
			// onPostExecute never reads it.
			mySQLiteHelper.copyDatabase();
		}
		 catch (IOException e)
		{
			e.printStackTrace();
		}
		return " ";
	}
	
	@Override
	protected void onPostExecute(Object result) 
	{
		if(activity instanceof HomeActivity)
		{
			if(((HomeActivity)activity).returnProgressDialog() != null)
			{
				// The Handler is created in onPostExecute, which runs on the main thread, so the
				// close is posted to the main looper and runs about 50 ms later.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() 
				{
					@Override
					public void run()
					{
						((HomeActivity)activity).closeProgressDialog();
					}
				}, 50);
			}
		}
		
		super.onPostExecute(result);
	}

}
