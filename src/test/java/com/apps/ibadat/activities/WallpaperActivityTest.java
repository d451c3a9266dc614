/*
 * Runs the wallpaper screen against the backend started by FeaturesTestSupport.backend. The setup
 * step waits for the grid's first ten items. open taps an item and polls until its full image is
 * in the FileCache and the progress bar is no longer visible. The tests then press show more, save
 * and set-as. Paging is checked through adapter counts of at least 10, at least 20 and then
 * exactly 25, the point at which show more is GONE.
 */
package com.apps.ibadat.activities;

import android.app.WallpaperManager;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.apps.ibadat.FeaturesTestSupport;
import com.apps.ibadat.R;
import com.apps.ibadat.bean.DetailWallpaperBean;
import com.apps.ibadat.loader.FileCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

	/**
	 * Rebuilt before every test, so paging always starts again from the first page.
	 */
	private WallpaperActivity activity;
	private GridView grid;

	@Before
	public void openTheWallpapers() {
		FeaturesTestSupport.backend();
		activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
		grid = (GridView) activity.findViewById(R.id.menu_gridview);
		FeaturesTestSupport.waitUntil("the first page", () -> grid.getAdapter().getCount() >= 10);
	}

	/** Opens the full view of a wallpaper and waits until its image is in the loader's cache. */
	private File open(int position) {
		// The view passed is always the grid's first child; only the position and id arguments
		// choose the wallpaper.
		grid.performItemClick(grid.getChildAt(0), position, position);
		// The cache file is looked up by the item's image URL.
		final File cached = new FileCache(activity)
				.getFile(((DetailWallpaperBean) grid.getAdapter().getItem(position)).getImage_url());
		// Waits for two things: the cached file exists and the full-view progress bar is no longer
		// VISIBLE.
		FeaturesTestSupport.waitUntil("the full image", () -> cached.exists()
				&& activity.findViewById(R.id.full_imageview_progress_bar).getVisibility() != View.VISIBLE);
		return cached;
	}

	@Test
	public void showMoreLoadsTheNextPagesUntilNoneIsLeft() {
		View showMore = activity.findViewById(R.id.show_more_textview);
		assertEquals(View.VISIBLE, showMore.getVisibility());

		// Opening a wallpaper hides "show more"; closing it brings it back.
		open(0);
		// Cancel closes the full view, and show more must be visible again.
		activity.findViewById(R.id.cancel_textview).performClick();
		assertEquals(View.VISIBLE, showMore.getVisibility());

		// Each press asks for the next page. With 20 items loaded, show more stays visible because
		// more remain.
		showMore.performClick();
		FeaturesTestSupport.waitUntil("the second page", () -> grid.getAdapter().getCount() >= 20);
		assertEquals(View.VISIBLE, showMore.getVisibility());
		showMore.performClick();
		// The third page brings only 5 more, for exactly 25. With none left, show more must turn
		// GONE.
		FeaturesTestSupport.waitUntil("the last page", () -> grid.getAdapter().getCount() == 25 && showMore.getVisibility() == View.GONE);
	}

	@Test
	public void saveWritesTheImageAndSetAsHandsItToTheWallpaperManager() {
		open(2);
		activity.findViewById(R.id.save_textview).performClick();
		// The save root follows the external storage state: the external directory when it is
		// mounted, otherwise the app's files directory. The saved file must be the only one in
		// IslamicPortal/IslamicPortal_Wallpapers and must not be empty.
		File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : activity.getFilesDir();
		File[] saved = new File(root, "IslamicPortal/IslamicPortal_Wallpapers").listFiles();
		assertNotNull(saved);
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);

		WallpaperManager wallpaperManager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
		// A null system bitmap before set-as proves that the bitmap asserted afterwards came from
		// that tap.
		assertNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM));
		open(2);
		activity.findViewById(R.id.set_as_textview).performClick();
		assertNotNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM));
	}
}
