package com.apps.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.activities.TranslationAvailableActivity;
import com.apps.ibadat.bean.DownloadZipBean;
import com.apps.ibadat.bean.RequestBean;
import com.apps.ibadat.helper.HitNetworkHelperClass;

/**
 * Asks api/trans where the zip of the chosen translation is; the picker then downloads and
 * imports it. A failed request puts the picker back to no translation.
 */
public class GetTranslationAsyncTask extends AsyncTask<String, Integer, DownloadZipBean>
{
	private Activity activity;
	private RequestBean requestBean;

	public GetTranslationAsyncTask(Activity activity, RequestBean requestBean)
	{
		this.activity = activity;
		this.requestBean = requestBean;
	}

	@Override
	protected void onPreExecute()
	{
		if (activity instanceof TranslationAvailableActivity && requestBean.getLoader())
		{
			((TranslationAvailableActivity) activity).showProgressDialog(1);
		}
	}

	@Override
	protected DownloadZipBean doInBackground(String... params)
	{
		return new HitNetworkHelperClass(activity).callGetTranslationWebservice(requestBean.getMap());
	}

	@Override
	protected void onPostExecute(DownloadZipBean downloadZipBean)
	{
		super.onPostExecute(downloadZipBean);
		if (activity instanceof TranslationAvailableActivity)
		{
			if (downloadZipBean != null && !"server failed".equalsIgnoreCase(downloadZipBean.getResponseString()))
			{
				((TranslationAvailableActivity) activity).getResponseOfTranslationWebservice(downloadZipBean);
				// No zip to fetch: the picker is back at None, and its bar must not stay up.
				if (downloadZipBean.getZipUrl() == null)
					((TranslationAvailableActivity) activity).closeProgressDialog();
			}
			else
			{
				Toast.makeText(activity, activity.getResources().getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
				((TranslationAvailableActivity) activity).resetToNone();
				((TranslationAvailableActivity) activity).closeProgressDialog();
			}
		}
	}
}
