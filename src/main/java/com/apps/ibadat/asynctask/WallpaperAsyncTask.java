package com.apps.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.apps.ibadat.activities.WallpaperActivity;
import com.apps.ibadat.bean.RequestBean;
import com.apps.ibadat.bean.WallpaperBean;
import com.apps.ibadat.helper.HitNetworkHelperClass;

/**
 * Asks the wallpaper service for one page and hands it, or the failure, to WallpaperActivity.
 */
public class WallpaperAsyncTask extends AsyncTask<String, Integer, Object>
{

	private Activity activity;
	private RequestBean requestBean;
	/**
	 * The first page and a retry show the loader and answer a failure with the retry dialog; a
	 * later page fails with a toast only.
	 */
	private Boolean isLoaderVisible;

	public WallpaperAsyncTask(Activity activity, RequestBean requestBean, boolean progressDialog)
	{
		this.activity = activity;
		this.requestBean = requestBean;
		this.isLoaderVisible = progressDialog;
	}

	@Override
	protected void onPreExecute()
	{
		if(activity instanceof WallpaperActivity && isLoaderVisible)
		{
			((WallpaperActivity)activity).showProgressDialog(0);
		}
	}

	@Override
	protected Object doInBackground(String... params)
	{
		// The helper catches only JSON errors, so a missing answer ends here as a null result.
		try
		{
			return new HitNetworkHelperClass(activity).callWallpaperWebService(requestBean.getMap());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		if(!(activity instanceof WallpaperActivity))
			return;
		WallpaperActivity wallpaperActivity = (WallpaperActivity)activity;
		if(wallpaperActivity.returnProgressDialog() != null)
			wallpaperActivity.closeProgressDialog();

		WallpaperBean wallpaperBean = (WallpaperBean) result;
		// A page counts only with its list and its "available_more" flag; anything else is a
		// failure of the server.
		if(wallpaperBean != null && wallpaperBean.getDetailWallpaperBeansArrayList() != null && wallpaperBean.getAvailableMore() != null)
		{
			wallpaperActivity.getResponseOfWallpaperWebservice(wallpaperBean);
		}
		else if(isLoaderVisible)
		{
			wallpaperActivity.openAlertDialog();
		}
		else
		{
			wallpaperActivity.finishWallpaperActivity();
		}
	}
}
