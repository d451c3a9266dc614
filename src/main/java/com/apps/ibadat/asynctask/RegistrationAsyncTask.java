package com.apps.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.apps.ibadat.activities.SplashActivity;
import com.apps.ibadat.bean.RegistrationBean;
import com.apps.ibadat.bean.RequestBean;
import com.apps.ibadat.helper.HitNetworkHelperClass;

/**
 * Registers the device with the terms service and hands the reply to SplashActivity. The splash
 * progress bar is the loader, so no dialog is shown here.
 */
public class RegistrationAsyncTask extends AsyncTask<String, Integer, Object>
{
	private Activity activity;
	private RequestBean requestBean;

	public RegistrationAsyncTask(Activity activity, RequestBean requestBean)
	{
		this.activity = activity;
		this.requestBean = requestBean;
	}

	@Override
	protected Object doInBackground(String... params)
	{
		HitNetworkHelperClass hitNetworkHelperClass = new HitNetworkHelperClass(activity);
		RegistrationBean registrationBean = hitNetworkHelperClass.callRegistrationWebservice(requestBean.getMap());
		return registrationBean;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		RegistrationBean registrationBean = (RegistrationBean) result;
		// A reply that did not come through offers Retry; every other reply is the splash's to route.
		if (activity instanceof SplashActivity)
		{
			if (registrationBean != null && registrationBean.getResponseString() != null && registrationBean.getResponseString().equalsIgnoreCase("server failed"))
			{
				((SplashActivity) activity).showAlertDialog(1);
			} else
			{
				((SplashActivity) activity).getResponseOfTnCWebservice(registrationBean);
			}
		}
		super.onPostExecute(result);
	}

}
