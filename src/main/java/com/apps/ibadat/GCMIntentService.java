/*
 * Receives GCM pushes and shows each one as its own notification. onMessage reads the "payload"
 * extra, runs ForegroundCheckTask and waits for its answer, then hands the text to
 * generateNotification. That method builds a custom-layout notification that opens HomeActivity
 * with the text as the "push_message" extra. Both outcomes of the foreground check post the same
 * notification. The error, registration and unregistration callbacks do nothing.
 */
package com.apps.ibadat;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RemoteViews;

import com.apps.ibadat.activities.HomeActivity;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.List;

public class GCMIntentService extends GCMBaseIntentService {

	private String type = "";

	/*
	 * (non-Javadoc)
	 * @see com.google.android.gcm.GCMBaseIntentService#onError(android.content.Context, java.lang.String)
	 */
	@Override
	protected void onError(Context context, String arg1) {
	

	}

	/**
	 * The GCM base service takes the sender id it registers for through this constructor.
	 */
	public GCMIntentService() {
		/* pass the SenderId here*/
		super("YOUR_GCM_SENDER_ID");
	}

	
	/**
	 * Reports whether this app's process is in the foreground; it runs as an AsyncTask so
	 * onMessage can block on get() for the answer.
	 */
	class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {
	    
	    @Override
	    protected Boolean doInBackground(Context... params) {
	        final Context context = params[0].getApplicationContext();
	        return isAppOnForeground(context);
	    }
	 
	    /**
	     * Scans the running processes for one named like the package and marked with foreground
	     * importance; a null process list counts as background.
	     */
	    private boolean isAppOnForeground(Context context) {
	        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	        if (appProcesses == null) {
	            return false;
	        }
	        final String packageName = context.getPackageName();
	        for (RunningAppProcessInfo appProcess : appProcesses) {
	            if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
	                return true;
	            }
	        }
	        return false;
	    }
	}


	/*
	 * (non-Javadoc)
	 * @see com.google.android.gcm.GCMBaseIntentService#onMessage(android.content.Context, android.content.Intent)
	 */
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onMessage(Context mContext, Intent intent) {
		
		Log.e("GCM","RECIEVED A MESSAGE");
		try {

				String response= intent.getStringExtra("payload");
				Log.e("push response---------------> ", ""+response);
				// type is only logged and passed along: it keeps its empty start value in this
				// class, and generateNotification does not read it.
				Log.e("GCM REsponse", "Type of the push --->" + type);
			
				// get() blocks until the task finishes; onMessage runs on the service's worker
				// thread, so the wait does not hold the main thread.
				boolean foregroud = new ForegroundCheckTask().execute(mContext).get();
				if(!foregroud){
				generateNotification(mContext, response,type);
				}else{
				generateNotification(mContext, response,type);}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	private void generateNotification(Context context, String pushMessage,
			String type) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

		int icon = R.mipmap.ic_launcher;
		// The custom layout shows the launcher icon, the push text and the app name; the same text
		// also serves as the ticker.
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.custom_notification_layout);

		contentView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
		contentView.setTextViewText(R.id.text, pushMessage);
		contentView.setTextViewText(R.id.app_name, context.getResources().getString(R.string.app_name));
		CharSequence tickerText = pushMessage;
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, tickerText, when);
		notification.contentView = contentView;

		Intent notificationIntent = null;
		
		 notificationIntent = new Intent(this,HomeActivity.class);
		
		notificationIntent.putExtra("push_message", pushMessage);
		 
		
		// Extras do not make intents distinct: the push's time as request code keeps each
		// notification's own message.
		PendingIntent contentIntent = PendingIntent.getActivity(this, (int) when, notificationIntent, 0);
		// Auto-cancel removes the notification once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.contentIntent = contentIntent;
		// Notifications sharing an id replace each other: the push's time as id, as for the request
		// code, keeps each push's notification.
		int m = (int) when;
    
		
		 // The (int) cast keeps only the low 32 bits of the milliseconds, so the id can be
		 // negative.
		 mNotificationManager.notify(m-1, notification);
		
	}

	
	private void addDealBeanToDB() {
	}

	
	/*
	 * (non-Javadoc)
	 * @see com.google.android.gcm.GCMBaseIntentService#onRegistered(android.content.Context, java.lang.String)
	 */
	@Override
	protected void onRegistered(Context context, String registrationId) {
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.google.android.gcm.GCMBaseIntentService#onUnregistered(android.content.Context, java.lang.String)
	 */
	@Override
	protected void onUnregistered(Context arg0, String arg1) {
	
	}

}
