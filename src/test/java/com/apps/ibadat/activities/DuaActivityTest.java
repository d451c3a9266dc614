package com.apps.ibadat.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.ibadat.FeaturesTestSupport;
import com.apps.ibadat.R;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DuaActivityTest {

	private static String text(android.view.View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void theCategoriesComeFromTheDownloadedZipAndATapPagesThroughItsDuas() {
		IslamicPortalSharedPrefrences prefs = new IslamicPortalSharedPrefrences(RuntimeEnvironment.getApplication());
		// What the version service stores: a dua zip newer than the one on the device.
		prefs.setDuaURL(FeaturesTestSupport.backend().baseUrl() + "dua/duaZip.zip");
		prefs.setDuaVersion("1");
		// The home screen makes the app's folder on its first run.
		new File(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : RuntimeEnvironment.getApplication().getFilesDir(), "IslamicPortal").mkdirs();

		DuaActivity duas = Robolectric.buildActivity(DuaActivity.class).setup().get();
		final ListView list = (ListView) duas.findViewById(R.id.list_dua_categories);
		// The categories arrive off the main thread, so the adapter exists only after waitUntil
		// has let real time pass and run the main looper's posts.
		FeaturesTestSupport.waitUntil("the dua categories", () -> list.getAdapter() != null);
		ListAdapter categories = list.getAdapter();
		assertEquals(3, categories.getCount());
		// Position 1 is the second of the three categories.
		assertEquals("Travel (placeholder)", text(categories.getView(1, null, list), R.id.dua_category_textview));

		// A click on the row built for position 1 starts the detail screen; that recorded intent
		// is what builds DuaDetailActivity below.
		categories.getView(1, null, list).performClick();
		Intent intent = shadowOf(duas).getNextStartedActivity();
		DuaDetailActivity detail = Robolectric.buildActivity(DuaDetailActivity.class, intent).setup().get();
		assertEquals("Travel (placeholder)", text(detail, R.id.text_dua_name));
		ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		// The pager holds only some pages as children, so the translations of every attached child
		// are gathered and the second dua is searched for among them rather than at a fixed child
		// index.
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			shown.add(text(pager.getChildAt(i), R.id.dua_translation_textview));
		}
		assertTrue(shown.toString(), shown.contains("[Placeholder translation of travel dua 2]"));
		assertEquals(1, pager.getCurrentItem());

		// The downloaded version is recorded: the next visit reads the zip without the network.
		prefs.setDuaURL("http://127.0.0.1:9/none");
		DuaActivity again = Robolectric.buildActivity(DuaActivity.class).setup().get();
		assertNotNull(((ListView) again.findViewById(R.id.list_dua_categories)).getAdapter());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aCachedZipThatCannotBeReadOffersTheRetryThatDownloadsItAgain() throws Exception {
		IslamicPortalSharedPrefrences prefs = new IslamicPortalSharedPrefrences(RuntimeEnvironment.getApplication());
		prefs.setDuaURL(FeaturesTestSupport.backend().baseUrl() + "dua/duaZip.zip");
		prefs.setDuaVersion("1");
		// With the last version equal to the stored version the cached file counts as current, so
		// the activity reads it instead of downloading.
		prefs.setDuaLastVersion("1");
		File folder = new File(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : RuntimeEnvironment.getApplication().getFilesDir(), "IslamicPortal");
		folder.mkdirs();
		// Plain text under the zip's name, so reading it as a zip fails.
		Files.write(new File(folder, "duaZip.zip").toPath(), "not a zip".getBytes());

		DuaActivity duas = Robolectric.buildActivity(DuaActivity.class).setup().get();
		// The failed read has already raised its alert by the time setup returns.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		final ListView list = (ListView) duas.findViewById(R.id.list_dua_categories);
		FeaturesTestSupport.waitUntil("the dua categories", () -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
