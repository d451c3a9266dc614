/*
 * Queries mosques through HitNetworkHelperClass using the RequestBean map, then routes the
 * MosqueLocatorBean's response string to MosqueLocatorActivity. The progress dialog is closed
 * first. Next, an alert may open for a failure, and finally the result is shown or a
 * result-specific dialog opens. isLoaderVisible only decides whether "server failed" raises the
 * alert.
 */
package com.apps.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.apps.ibadat.activities.MosqueLocatorActivity;
import com.apps.ibadat.bean.MosqueLocatorBean;
import com.apps.ibadat.bean.RequestBean;
import com.apps.ibadat.helper.HitNetworkHelperClass;

public class GetMosqueLocatorAsyncTask extends AsyncTask<String, Integer, Object>
{
	
	private Activity activity;
	private RequestBean requestBean;
	private Boolean isLoaderVisible;
	
	public GetMosqueLocatorAsyncTask(Activity activity, RequestBean requestBean, boolean progressDialog)
	{
		this.activity = activity;
		this.requestBean = requestBean;
		this.isLoaderVisible = progressDialog;
	}
	
	@Override
	protected void onPreExecute() 
	{

	}
	
	@Override
	protected Object doInBackground(String... params) 
	{
		return new HitNetworkHelperClass(activity).callMosqueLocatorWebService(requestBean.getMap());
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
	
		Log.e("inside on post execute"," ");
		
		MosqueLocatorBean mosqueLocatorBean = (MosqueLocatorBean) result;
		
		if(activity instanceof MosqueLocatorActivity)
		{
			if(((MosqueLocatorActivity)activity).returnProgressDialog() != null)
				((MosqueLocatorActivity)activity).closeProgressDialog();
		}
		
		// These first two checks are separate ifs, not an else chain. "server failed" opens the
		// alert only when isLoaderVisible is true, and a null response string opens the
		// server-fail dialog.
		if(mosqueLocatorBean != null && mosqueLocatorBean.getResponseString()!=null && mosqueLocatorBean.getResponseString().equalsIgnoreCase("server failed") && isLoaderVisible)
		{
			((MosqueLocatorActivity)activity).openAlertDialog();
		}if(mosqueLocatorBean != null && mosqueLocatorBean.getResponseString()==null)
		{
			((MosqueLocatorActivity)activity).openServerFailAlertDialog();
		}
		
		// "OK" hands the bean over and then drops pins for it, in that order. "ZERO_RESULTS" opens
		// the no-result dialog, and "failure" opens the general alert. Matching ignores case. A
		// null bean skips every branch once the dialog is closed.
		if(mosqueLocatorBean != null &&  activity instanceof MosqueLocatorActivity && mosqueLocatorBean.getResponseString()!=null && mosqueLocatorBean.getResponseString().equalsIgnoreCase("OK"))
		{
			((MosqueLocatorActivity)activity).getResponseOfMosqueLocatorWebservice(mosqueLocatorBean);
			((MosqueLocatorActivity)activity).addPinsToMosques(mosqueLocatorBean);
		}else if(mosqueLocatorBean != null && mosqueLocatorBean.getResponseString()!=null && mosqueLocatorBean.getResponseString().equalsIgnoreCase("ZERO_RESULTS"))
		{
			((MosqueLocatorActivity)activity).openNoResultAlertDialog();
		}else if(mosqueLocatorBean != null && mosqueLocatorBean.getResponseString()!=null && mosqueLocatorBean.getResponseString().equalsIgnoreCase("failure"))
		{
			((MosqueLocatorActivity)activity).openAlertDialog();
		}
		
		super.onPostExecute(result);
		
			
	}

}
