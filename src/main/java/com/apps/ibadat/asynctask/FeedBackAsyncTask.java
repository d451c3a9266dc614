/*
 * Sends feedback through HitNetworkHelperClass on a background thread and checks the resulting
 * ValidityBean for HomeActivity. A response string of "success" in any case goes to
 * getResponseOfFeedbackWebservice. "server failed" shows a could-not-connect toast. A null bean, a
 * null string or any other value is ignored.
 */
package com.apps.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.activities.HomeActivity;
import com.apps.ibadat.bean.RequestBean;
import com.apps.ibadat.bean.ValidityBean;
import com.apps.ibadat.helper.HitNetworkHelperClass;

public class FeedBackAsyncTask extends AsyncTask<String, Integer, Object> 
{
	private Activity activity;
	private RequestBean requestBean;
	
	public FeedBackAsyncTask(Activity activity, RequestBean requestBean)
	{
		this.activity = activity;
		this.requestBean = requestBean;
		
	}
	@Override
	protected void onPreExecute() 
	{
		
	}
	@Override
	protected Object doInBackground(String... params)
	{
		HitNetworkHelperClass hitNetworkHelperClass = new HitNetworkHelperClass(activity);
		// The RequestBean's map is passed as given, and the params of doInBackground are ignored.
		ValidityBean validityBean = hitNetworkHelperClass.callFeedbackWebservice(requestBean.getMap());
		return validityBean;
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		// The cast holds because doInBackground only returns what callFeedbackWebservice gives
		// back as a ValidityBean.
		ValidityBean validityBean = (ValidityBean)result;
		if(activity instanceof HomeActivity && validityBean != null && validityBean.getResponseString() != null && validityBean.getResponseString().equalsIgnoreCase("success"))
		{
			((HomeActivity)activity).getResponseOfFeedbackWebservice(validityBean);
		}else if(activity instanceof HomeActivity && validityBean != null && validityBean.getResponseString() != null && validityBean.getResponseString().equalsIgnoreCase("server failed") )
		{
			Toast.makeText(activity, activity.getResources().getString( R.string.could_not_connect), Toast.LENGTH_SHORT).show();
		}
		
		super.onPostExecute(result);
	}

}
