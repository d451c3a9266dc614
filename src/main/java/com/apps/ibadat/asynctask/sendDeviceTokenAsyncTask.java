package com.apps.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.apps.ibadat.bean.RequestBean;
import com.apps.ibadat.helper.HitNetworkHelperClass;

/**
 * Sends the push registration key with the device id. The reply is not used, and since home may
 * start this task from its timer thread, it touches no view.
 */
public class sendDeviceTokenAsyncTask extends AsyncTask<String, Integer, Object>
{
	private Activity activity;
	private RequestBean requestBean;

	public sendDeviceTokenAsyncTask(Activity activity, RequestBean requestBean)
	{
		this.activity = activity;
		this.requestBean = requestBean;
	}

	@Override
	protected Object doInBackground(String... params)
	{
		new HitNetworkHelperClass(activity).callDeviceToken(requestBean.getMap());
		return null;
	}

}
