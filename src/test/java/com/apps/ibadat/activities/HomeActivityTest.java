package com.apps.ibadat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.TextView;

import com.apps.ibadat.GCMIntentService;
import com.apps.ibadat.R;
import com.apps.ibadat.StartTestSupport;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.database.MySQLiteHelper;
import com.apps.ibadat.utils.Formatter;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private Application app;
	private IslamicPortalSharedPrefrences prefs;

	@Before
	public void setUp() throws Exception {
		BackendServer.startForApp();
		StartTestSupport.installOnDevice("home-device");
		app = RuntimeEnvironment.getApplication();
		prefs = new IslamicPortalSharedPrefrences(app);
	}

	/** Home as the splash opens it, once the first-run install and the version check are done. */
	private HomeActivity home() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Time passes in 50 ms steps with the main looper's clock moved along, so startup timers,
		// AsyncTasks and delayed posts get to run.
		StartTestSupport.letTimePass(3000);
		// Afterwards getNextStartedActivity answers only what a tap starts; null means the tap
		// opened nothing.
		Shadows.shadowOf(home).clearNextStartedActivities();
		return home;
	}

	private Intent tap(HomeActivity home, int position) {
		GridView grid = (GridView) home.findViewById(R.id.menu_gridview);
		// The position serves as both the item's position and its id.
		grid.performItemClick(grid.getChildAt(position), position, position);
		return Shadows.shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void eachTileOpensItsScreenInDirectMode() {
		// Offline no version check turns the subscription mode on.
		Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		HomeActivity home = home();

		// Tile order: position 0 is the Quran reader through position 5, the mosque locator.
		Class<?>[] screens = { ReadingQuranActivity.class, WallpaperActivity.class, PrayerAlertScreenActivity.class,
				DuaActivity.class, PrayerCompassActivity.class, MosqueLocatorActivity.class };
		for (int position = 0; position < screens.length; position++) {
			Intent opened = tap(home, position);
			assertEquals("tile " + position, screens[position].getName(), opened.getComponent().getClassName());
		}
	}

	@Test
	public void theVersionCheckAnswerLandsInPrefsAndTables() {
		HomeActivity home = home();

		assertEquals("Placeholder message of the backend stand-in.", prefs.getOperatorMessage());
		assertEquals(prefs.getOperatorMessage(), ((TextView) home.findViewById(R.id.operator_textview)).getText().toString());
		assertTrue(prefs.getUseAppSetting());
		assertEquals("0,3", prefs.getAppFeatures());
		// The reply also updates the version table and adds a translator row to translator_list.
		Cursor version = MySQLiteHelper.getInstance(home).getReadableDatabase()
				.rawQuery("SELECT translation_version, recording_version FROM version", null);
		assertTrue(version.moveToFirst());
		assertEquals("2", version.getString(0));
		assertEquals("2", version.getString(1));
		version.close();
		Cursor translator = MySQLiteHelper.getInstance(home).getReadableDatabase()
				.rawQuery("SELECT language FROM translator_list WHERE translator_name=?", new String[] { "Sample Translator" });
		assertTrue(translator.moveToFirst());
		assertEquals("Indonesian", translator.getString(0));
		translator.close();
	}

	@Test
	public void theSubscriptionGateRefusesWithoutValidity() {
		// The unpaid answer of the version check gates the Quran and grants no validity.
		HomeActivity home = home();

		// The Quran tile starts nothing when the subscription has no validity; a dialog and a
		// toast explain instead.
		assertNull(tap(home, 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("You dont have validity to use the service. Subscribe to avail the services.",
				((TextView) dialog.findViewById(R.id.share_header_textview2)).getText().toString());
		assertEquals("Validity Expired !!", ShadowToast.getTextOfLatestToast());
	}

	/** The showing dialog that asks for the Asr method, or null. */
	private Dialog asrPopup(HomeActivity home) {
		// The Asr popup is recognised by its R.id.text showing choose_your_juristic_method;
		// dialogs no longer showing are skipped.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView text = (TextView) dialog.findViewById(R.id.text);
			if (dialog.isShowing() && text != null
					&& text.getText().toString().equals(home.getString(R.string.choose_your_juristic_method)))
				return dialog;
		}
		return null;
	}

	private String londonAsr(HomeActivity home) {
		// Both calls use identical arguments and take the third entry as Asr, so a change between
		// them can only come from state the Formatter reads, such as the stored Asr method.
		return new Formatter(home).getPrayerTimeArraylist(2026, 12, 18, 51.5074, -0.1278, 0, 2).get(2);
	}

	@Test
	public void aFirstHomeAsksTheAsrMethodOnceAndHanafiPutsAsrLater() {
		HomeActivity home = home();
		Dialog popup = asrPopup(home);
		String shafiiAsr = londonAsr(home);

		// The cancel button closes the popup and stores method 1, which the asserts below treat as
		// Hanafi.
		popup.findViewById(R.id.ButtonCancel).performClick();

		assertFalse(popup.isShowing());
		assertEquals(1, prefs.getAsrMethod());
		String hanafiAsr = londonAsr(home);
		// The two formatted times are compared as strings.
		assertTrue(hanafiAsr + " after " + shafiiAsr, hanafiAsr.compareTo(shafiiAsr) > 0);
		// A second home on the same install shows no popup: the question is asked once.
		assertNull(asrPopup(home()));
	}

	/** The GCM service handles the intents that the app has started it with, as on a device. */
	private void runGcmService() {
		Intent service;
		// Drains every queued service start, running only those aimed at GCMIntentService and
		// dropping the rest.
		while ((service = Shadows.shadowOf(app).getNextStartedService()) != null) {
			if (GCMIntentService.class.getName().equals(service.getComponent().getClassName()))
				Robolectric.buildIntentService(GCMIntentService.class, service).create().handleIntent().destroy();
		}
	}

	@Test
	public void theRegistrationSentToTheBackendStaysRegistered() {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		runGcmService();
		// a try finds the registration and sends it to the backend
		StartTestSupport.letTimePass(2500);
		runGcmService();
		// Home is paused and stopped, then the service runs again so any intent started on the way
		// out is handled; the registration must survive that.
		home.pause().stop();
		runGcmService();

		assertFalse("still registered", GCMRegistrar.getRegistrationId(app).isEmpty());
		home.destroy();
	}

	/** Home counting its own registration tries: each starts the GCM service. */
	public static class CountingHome extends HomeActivity {
		/**
		 * Counts every startService call, each one a registration try; read from the test thread.
		 */
		final AtomicInteger tries = new AtomicInteger();

		@Override
		public ComponentName startService(Intent service) {
			tries.incrementAndGet();
			return super.startService(service);
		}
	}

	@Test
	public void registrationTriesStopWhilePausedAndComeBackOnResume() {
		// No registration comes back (its service is never run), so home keeps trying.
		ActivityController<CountingHome> home = Robolectric.buildActivity(CountingHome.class).setup();
		StartTestSupport.letTimePass(2500);
		home.pause();
		StartTestSupport.letTimePass(200);
		// The baseline is taken after the pause has settled.
		int tries = home.get().tries.get();

		// 4.5 seconds pass while paused; the count must not move.
		StartTestSupport.letTimePass(4500);
		assertEquals("no tries while paused", tries, home.get().tries.get());
		home.resume();
		StartTestSupport.letTimePass(2500);
		assertTrue("tries again once resumed", home.get().tries.get() > tries);
		// Brings the activity to its end so its tries stop before the next test.
		home.pause().stop().destroy();
	}

	@Test
	public void afterTheDaysLastPrayerTomorrowsFajrIsArmedAndItsTimeStored() {
		HomeActivity home = home();
		// Hands home's setAlarm to the shared check, which asserts that after the day's last
		// prayer tomorrow's Fajr is armed and its time stored.
		PrayerTestSupport.assertSetAlarmArmsTomorrowsFajrAfterTheDaysLastPrayer(app, home::setAlarm);
	}
}
