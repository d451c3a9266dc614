/*
 * Fetches groups through HitNetworkHelperClass in the background and hands the list to
 * TranslateQuranActivity. For that activity it also sets up and shows a progress dialog before the
 * request starts. Other activity types get neither the dialog nor the result.
 */
package com.apps.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.apps.ibadat.activities.TranslateQuranActivity;
import com.apps.ibadat.bean.FbFriendsDetailBean;
import com.apps.ibadat.helper.HitNetworkHelperClass;

import java.util.ArrayList;

public class GetFbGroupsAsyncTask extends AsyncTask<String, Integer, Object> 
{
	private Activity activity;
	
	public GetFbGroupsAsyncTask(Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute()
	{
		if(activity instanceof TranslateQuranActivity)
		{
			// onPreExecute already runs on the main thread, so runOnUiThread executes this block
			// immediately rather than queueing it.
			activity.runOnUiThread(new Runnable() 
			{ 
			     @Override
			     public void run()
			     {
			    	 ((TranslateQuranActivity)activity).setUpProgressDialogView();
			    	 ((TranslateQuranActivity)activity).showProgressDialog(true);
			     }
			});
		}
	}
	
	@Override
	protected Object doInBackground(String... params)
	{
		return new HitNetworkHelperClass(activity).callGetFbGroupsWebservice();
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		// This is an unchecked cast, and a null result is passed on to the activity as is.
		ArrayList<FbFriendsDetailBean> fbFriendsDetailBeansArrayList = (ArrayList<FbFriendsDetailBean>)result;
		if(activity instanceof TranslateQuranActivity)
		{
			((TranslateQuranActivity)activity).getResponseOfCallFacebookGroupWebservice(fbFriendsDetailBeansArrayList);
		}
	}
	
}
