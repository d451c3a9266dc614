/*
 * Checks that a pushed message handled by GCMIntentService becomes a notification whose intent
 * opens HomeActivity carrying the message, and that HomeActivity then shows it in a dialog. push
 * runs the service on a RECEIVE intent and returns the saved intent of the notification with the
 * largest when stamp, so the test waits between its two pushes to keep their stamps apart.
 */
package com.apps.ibadat;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.apps.ibadat.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	/** The intent that the newest notification opens. */
	private Intent push(String payload) throws Exception {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("payload", payload);
		Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
		NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		Notification newest = null;
		for (Notification notification : Shadows.shadowOf(manager).getAllNotifications()) {
			// The strict greater-than keeps the first notification found when two share a stamp.
			if (newest == null || notification.when > newest.when) {
				newest = notification;
			}
		}
		return Shadows.shadowOf(newest.contentIntent).getSavedIntent();
	}

	@Test
	public void aPushedMessageBecomesANotificationThatOpensHomeWithIt() throws Exception {
		// Gives the package a signature and an ANDROID_ID, as a device would, before the service
		// first runs.
		StartTestSupport.installOnDevice("push-device");
		Intent opens = push("Eid prayer at 07:00");
		assertEquals("Eid prayer at 07:00", opens.getStringExtra("push_message"));
		// Without this pause both notifications could carry the same millisecond, and push could
		// return the first message's intent instead of the second's.
		Thread.sleep(10);
		opens = push("Jumuah at 13:00");
		assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());

		// setup runs the whole start of the activity, so the dialog with the pushed message is
		// already among the shown dialogs when it returns.
		Robolectric.buildActivity(HomeActivity.class, opens).setup();
		Dialog shown = ShadowDialog.getShownDialogs().get(0);
		assertEquals("Jumuah at 13:00", ((TextView) shown.findViewById(R.id.comment_header_textview)).getText().toString());
	}
}
