/*
 * Shows the user's Facebook friends and groups, taken from the starting Intent and each sorted by
 * name, and adds the post-share bonus to the stored free-surah count when an invite or group post
 * succeeds. inviteFriend opens a game request dialog for the friend at a list position, and
 * postOnGroup opens a share dialog. Both report through RewardCallback, which on success calls
 * moveToTranslateQuranActivity to update the count and close the screen. Scrolling to the end of
 * the friend list starts GetFbFriendsAsyncTask, and getResponseOfCallFacebookFriendLstActivity
 * merges the returned page back in. serviceHitFlag stops a second fetch from starting while one is
 * in flight.
 */
package com.apps.ibadat.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.adapters.FbFriendAdapter;
import com.apps.ibadat.asynctask.GetFbFriendsAsyncTask;
import com.apps.ibadat.bean.FbFriendsBean;
import com.apps.ibadat.bean.FbFriendsDetailBean;
import com.apps.ibadat.bean.ShareBean;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.networkconnection.NetworkStatus;
import com.apps.ibadat.socialnetworking.FacebookAppService;
import com.apps.ibadat.utils.Formatter;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FacebookFriendsListActivity extends Activity {
	
	private List<FbFriendsDetailBean> fbFriendsBeanArrayList;
	private ArrayList<FbFriendsDetailBean> fbGroupsBeanArrayList;
	private String [] invite_msg_array;
	private ListView mFriendsList;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private DatabaseCommands databaseCommands;
	private FbFriendAdapter fbFriendAdapter;
	private Dialog customProgressDialog;
	private View loadingFooterView;
	/**
	 * Set to true when a page fetch starts and cleared only when its response arrives; the scroll
	 * listener will not start another fetch while it is true.
	 */
	private boolean serviceHitFlag=false;
	/**
	 * Receives the game request dialog's results, but only because onActivityResult forwards them
	 * here.
	 */
	private CallbackManager callbackManager=CallbackManager.Factory.create();



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fb_friends_layout);
		
		FlurryAgent.logEvent(getResources().getString(R.string.f_facebook_invitation));

		initVariables();

		// The list is sorted in place, and inviteFriend and the paging code use this same field,
		// so a position always refers to alphabetical order. A missing or empty extra shows the
		// empty text and leaves the list without an adapter.
		fbFriendsBeanArrayList=(ArrayList<FbFriendsDetailBean>) getIntent().getSerializableExtra("fbfriends");
		if(fbFriendsBeanArrayList!=null&&fbFriendsBeanArrayList.size()>0){
			Collections.sort(fbFriendsBeanArrayList, new SortByName());
			fbFriendAdapter=new FbFriendAdapter(fbFriendsBeanArrayList, this,2);
			mFriendsList.setAdapter(fbFriendAdapter);
			setLayoutParamOfFriendListview();
		}else{
			findViewById(R.id.empty_textview).setVisibility(View.VISIBLE);
		}
		fbGroupsBeanArrayList=(ArrayList<FbFriendsDetailBean>) getIntent().getSerializableExtra("fbgroups");
		if(fbGroupsBeanArrayList!=null&&fbGroupsBeanArrayList.size()>0){
			Collections.sort(fbGroupsBeanArrayList, new SortByName());
			FbFriendAdapter fbFriendAdapter=new FbFriendAdapter(fbGroupsBeanArrayList, this,1);
			((ListView)findViewById(R.id.fb_group_listview)).setAdapter(fbFriendAdapter);
			Formatter formatter=new Formatter(this);
			// The height is 52dp per row times the row count. For example, 4 groups on a screen
			// where 52dp is 104px gives 416px, so every row fits without scrolling inside the
			// list.
			int padding=formatter.dpToPx(52);
			padding = padding*fbGroupsBeanArrayList.size();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, padding);
			params.addRule(RelativeLayout.BELOW,R.id.invite_group_textview);
			((ListView)findViewById(R.id.fb_group_listview)).setLayoutParams(params);
		}else{
			// With no groups, the header, the list and the divider are all hidden rather than left
			// empty.
			findViewById(R.id.invite_group_textview).setVisibility(View.GONE);
			findViewById(R.id.fb_group_listview).setVisibility(View.GONE);
			findViewById(R.id.divider_imageview).setVisibility(View.GONE);
		}
		mFriendsList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				Log.e("inside on scrol", " ");
				// load the next page once the end of the list is reached
				if ((firstVisibleItem + visibleItemCount== totalItemCount)
						&&totalItemCount>2&&!serviceHitFlag&&!islamicPortalSharedPrefrences.getURLNextPageOfFbFrinds().equalsIgnoreCase("no next page available")) {
					Log.e("inside on scrol", " ");
					callFbFriendsWebService(1);
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts the analytics sessions here; onStop ends them, so each visible period is counted
		// once.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.activityStop(this);
	}

	private class SortByName implements Comparator<FbFriendsDetailBean>

	{
		@Override
		public int compare(FbFriendsDetailBean fbFriendsBean1, FbFriendsDetailBean fbFriendsBean2) {
			// Case-sensitive String.compareTo, so "Zaid" sorts before "adam". A null name throws
			// NullPointerException during the sort.
			return fbFriendsBean1.getFbFriendName().compareTo(fbFriendsBean2.getFbFriendName());
		}
	}



	public void inviteFriend(int position) {
		// A null id makes inviteFromFacebook do nothing, so no reward follows.
		inviteFromFacebook(fbFriendsBeanArrayList.get(position).getFbFriendId(),getInviteMessage());
	}

	public String getInviteMessage() {
		String message = null;
		// Each comparison draws its own number, so the three checks are independent. When none of
		// them matches its index, message stays null and the first message is used.
		if (new Formatter(this).findRandomNumber(0, 3) == 0) {
			message = invite_msg_array[0];
		} else if (new Formatter(this).findRandomNumber(0, 3) == 1) {
			message = invite_msg_array[1];
		} else if (new Formatter(this).findRandomNumber(0, 3) == 2) {
			message = invite_msg_array[2];
		}
		if (message == null) {
			message = invite_msg_array[0];
		}
		// The chosen message is followed by the app name and the app string, separated by single
		// spaces.
		return message + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.app);
	}

	/**
	 * post on groups walls
	 */
	public void postOnGroup(int position) {
		// The shared content is the same for every group. The position only picks which entry gets
		// logged. The share dialog opens with the invite message and the app link.
		if (fbGroupsBeanArrayList!=null&&fbGroupsBeanArrayList.size()>0) {
			Log.e("name="+fbGroupsBeanArrayList.get(position).getFbFriendName(), "id "+fbGroupsBeanArrayList.get(position).getFbFriendId());
			String mImage_link="http://assets.example/icon/app_icon.png";
			String mLink="http://portal.example/api/app";
			ShareBean shareBean = new ShareBean(mImage_link, getInviteMessage(),mLink);
			FacebookAppService facebookAppService = FacebookAppService
					.getInstance(this);
			facebookAppService.setPostWallData(FacebookFriendsListActivity.this,
					shareBean);
			facebookAppService.registerShareCallback(new RewardCallback<Sharer.Result>());
			facebookAppService.ShareDialog(null);
		}
		
	}

	private void initVariables() {
		databaseCommands = new DatabaseCommands(this);
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		mFriendsList = (ListView) findViewById(R.id.fb_frinds_listview);
		// Exactly three messages, matching indexes 0 to 2 used in getInviteMessage.
		invite_msg_array=new String[3];
		invite_msg_array[0]=getResources().getString(R.string.invite_1);
		invite_msg_array[1]=getResources().getString(R.string.invite_2);
		invite_msg_array[2]=getResources().getString(R.string.invite_3);
	}

	private void inviteFromFacebook(String id, String message) {
		if (id != null) {
			GameRequestDialog requestDialog = new GameRequestDialog(this);
			// The callback is registered on callbackManager, so it only fires after
			// onActivityResult forwards the dialog's result.
			requestDialog.registerCallback(callbackManager, new RewardCallback<GameRequestDialog.Result>());
			requestDialog.show(new GameRequestContent.Builder().setTo(id).setMessage(message).build());
		}
	}

	/**
	 * A sent request or a shared group post earns the reward. The share dialog is shared process-wide,
	 * so once this screen is finishing, a share made elsewhere gives nothing here.
	 */
	private class RewardCallback<RESULT> implements FacebookCallback<RESULT> {

		@Override
		public void onSuccess(RESULT result) {
			if (!isFinishing())
				moveToTranslateQuranActivity();
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onError(FacebookException error) {
		}
	}

	public void moveToTranslateQuranActivity(){
		// The bonus is added to the stored value, so every success raises it again. For example, a
		// stored 3 plus a bonus of 2 saves 5 before the screen closes.
		int surah_counter = islamicPortalSharedPrefrences.getDefaultFreeSurah();// initial count of surah
		surah_counter += islamicPortalSharedPrefrences.getNextFreeSurahAfterShare();
		islamicPortalSharedPrefrences.setDefaultFreeSurah(surah_counter);
		finish();
	}
	public void setLayoutParamOfFriendListview() {
		Formatter formatter=new Formatter(this);
		int padding=formatter.dpToPx(52);
		// Same 52dp-per-row rule as the group list, recomputed after each merged page so new rows
		// are not clipped.
		padding = padding*fbFriendsBeanArrayList.size();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, padding);
		params.addRule(RelativeLayout.BELOW,R.id.invite_friend_textview);
		((ListView)findViewById(R.id.fb_frinds_listview)).setLayoutParams(params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, the game request's RewardCallback never runs and no bonus is
		// added.
		callbackManager.onActivityResult(requestCode, resultCode, data);
		Log.e("ACTIVITY RESULT", "INSIDE");
	}



	public void setUpProgressDialogView() {

		try {
			customProgressDialog = new Dialog(this);
			customProgressDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			customProgressDialog
			.setContentView(R.layout.custom_loading_progress_dialog_layout);
			customProgressDialog.setCanceledOnTouchOutside(false);

			((TextView) customProgressDialog
					.findViewById(R.id.loading_textView)).setText(getResources()
							.getString(R.string.loading));
			((ImageView) customProgressDialog
					.findViewById(R.id.loading_imageView))
					.setImageResource(R.anim.loader);

			final AnimationDrawable frameAnimation = (AnimationDrawable) ((ImageView) customProgressDialog
					.findViewById(R.id.loading_imageView)).getDrawable();

			Handler handler = new Handler();
			// AnimationDrawable.start has no visible effect before its view is attached to a
			// window, so the start is delayed 200 ms.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					frameAnimation.start();
				}
			}, 200);

			customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean result = false;

					// Back while the loader is up closes the whole screen, not just the dialog.
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						finish();
						result = true;
					}

					return result;
				}
			});
		} catch (Exception exception) {

		}
	}

	public static class OrderByName implements Comparator<FbFriendsBean> {

		@Override
		public int compare(FbFriendsBean object1, FbFriendsBean object2) {
			return object1.getFbFriendName().compareTo(object2.getFbFriendName());
		}
	}

	private void callFbFriendsWebService(int pagenum) {

		NetworkStatus networkStatus = new NetworkStatus(this);
		if (networkStatus.isInternetOn()) {
			serviceHitFlag = true;
			// Page 0 uses task mode 0, and any other value uses mode 1.
			if(pagenum==0){
				new GetFbFriendsAsyncTask(this,0).execute(" ");
			}else{
				new GetFbFriendsAsyncTask(this,1).execute(" ");
			}
		} else {
			// When offline, the flag stays false, so the next scroll to the end tries again and
			// shows this toast again.
			Toast.makeText(
					FacebookFriendsListActivity.this,
					getResources().getString(R.string.could_not_connect),
					Toast.LENGTH_SHORT).show();
			mFriendsList.removeFooterView(loadingFooterView);
		}

	}

	public void loadListFooterView() {

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadingFooterView = inflater.inflate(
				R.layout.list_footer_loading_layout, null);
		mFriendsList.addFooterView(loadingFooterView);
	}
	public void getResponseOfCallFacebookFriendLstActivity(ArrayList<FbFriendsDetailBean>  fbFriendsDetailBeansArrayList) {
		if(customProgressDialog!=null&&customProgressDialog.isShowing()){
			try{
				customProgressDialog.dismiss();
			}catch(Exception e){

			}
		}
		// Cleared even when the page is null or empty, so a later scroll can still ask for more.
		serviceHitFlag=false;
		if(fbFriendsDetailBeansArrayList!=null&&fbFriendsDetailBeansArrayList.size()>0){
			fbFriendsBeanArrayList.addAll(fbFriendsDetailBeansArrayList);
			// The whole merged list is re-sorted, so new names fall into alphabetical place
			// instead of being appended at the end.
			Collections.sort(fbFriendsBeanArrayList, new SortByName());
			setLayoutParamOfFriendListview();
			fbFriendAdapter.notifyDataSetChanged();
		}
	}

}
