/*
 * Fetches one page of friends through HitNetworkHelperClass in the background. It delivers the
 * list to FacebookFriendsListActivity or TranslateQuranActivity, whichever started it. Other
 * activity types receive nothing.
 */
package com.apps.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.apps.ibadat.activities.FacebookFriendsListActivity;
import com.apps.ibadat.activities.TranslateQuranActivity;
import com.apps.ibadat.bean.FbFriendsDetailBean;
import com.apps.ibadat.helper.HitNetworkHelperClass;

import java.util.ArrayList;

public class GetFbFriendsAsyncTask extends AsyncTask<String, Integer, Object> 
{
	private Activity activity;
	/**
	 * page_num is passed unchanged to callGetFbFriendsWebservice.
	 */
	private int page_num;
	public GetFbFriendsAsyncTask(Activity activity, int page_num)
	{
		this.activity = activity;
		this.page_num = page_num;
		
	}
	
	@Override
	protected void onPreExecute() 
	{
		
	}
	
	@Override
	protected Object doInBackground(String... params)
	{
		return new HitNetworkHelperClass(activity).callGetFbFriendsWebservice(page_num);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		// The unchecked cast relies on callGetFbFriendsWebservice returning an ArrayList of
		// FbFriendsDetailBean. A null result reaches the activity unchanged.
		ArrayList<FbFriendsDetailBean> fbFriendsDetailBeansArrayList = (ArrayList<FbFriendsDetailBean>)result;
		if(activity instanceof FacebookFriendsListActivity)
		{
			((FacebookFriendsListActivity) activity).getResponseOfCallFacebookFriendLstActivity(fbFriendsDetailBeansArrayList);
		}else if(activity instanceof TranslateQuranActivity)
		{
			((TranslateQuranActivity) activity).getResponseOfCallFacebookFriendLstActivity(fbFriendsDetailBeansArrayList);
		}
	}
	
}
