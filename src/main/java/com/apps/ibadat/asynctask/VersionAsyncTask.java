/*
 * Fetches the version reply on a background thread and passes it to HomeActivity on the main
 * thread. The RequestBean's map is handed to the helper; its loader flag is not read here.
 */
package com.apps.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.apps.ibadat.activities.HomeActivity;
import com.apps.ibadat.bean.RequestBean;
import com.apps.ibadat.bean.VersionBean;
import com.apps.ibadat.helper.HitNetworkHelperClass;

/**
 * Runs the daily version check and hands the reply to HomeActivity, which stores it and closes
 * any loader.
 */
public class VersionAsyncTask extends AsyncTask<String, Integer, Object>
{
	private Activity activity;
	private RequestBean requestBean;

	public VersionAsyncTask(Activity activity, RequestBean requestBean)
	{
		this.activity = activity;
		this.requestBean = requestBean;
	}

	@Override
	protected Object doInBackground(String... params)
	{
		HitNetworkHelperClass hitNetworkHelperClass = new HitNetworkHelperClass(activity);
		// The VersionBean is returned as is, null or not. No check for a failed reply happens
		// here, so HomeActivity's handler gets whatever the helper produced.
		VersionBean versionBean = hitNetworkHelperClass.callVersionWebService(requestBean.getMap());
		return versionBean;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		// Any other activity gets nothing, so a task started from another screen ends silently.
		if (activity instanceof HomeActivity)
		{
			((HomeActivity) activity).getResponseOfVersionWebservice((VersionBean) result);
		}
		super.onPostExecute(result);
	}

}
