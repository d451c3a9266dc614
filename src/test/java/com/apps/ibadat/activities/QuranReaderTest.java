/*
 * Runs the surah list and reader screens under Robolectric after QuranTestSupport.installFirstRun.
 * Rows are read through its page and row helpers, and readers are started through openReader.
 * Intents recorded on the list's shadow are used to build the reader, and dialogs are read as
 * ShadowDialog's latest one.
 */
package com.apps.ibadat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.ibadat.QuranTestSupport;
import com.apps.ibadat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The surah list and the reader: the list opens the reader on the tapped surah, the reader shows
 * its ayas, leaving it keeps the bookmark that the list then shows, and a locked surah does not
 * play.
 */
@RunWith(RobolectricTestRunner.class)
public class QuranReaderTest {

	@Before
	public void setUp() throws Exception {
		QuranTestSupport.installFirstRun();
	}

	@Test
	public void surahListOpensTheReaderOnTheTappedSurah() {
		ReadingQuranActivity list = Robolectric.buildActivity(ReadingQuranActivity.class).setup().get();
		ListView surahs = (ListView) list.findViewById(R.id.surah_name_listview);
		assertEquals(114, surahs.getCount());
		// The row of an unlocked surah (no lock) keeps its Arabic name on the right, clear of the others.
		View first = surahs.getChildAt(0);
		assertTrue(first.findViewById(R.id.surah_arabic_textview).getLeft() > first.findViewById(R.id.surah_english_textview).getRight());

		// Position 111 is zero-based: the intent carries the surah number "112", and the reader's
		// pager lands on page 111.
		shadowOf(surahs).performItemClick(111);
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(TranslateQuranActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("112", started.getStringExtra("selected_point"));

		TranslateQuranActivity reader = Robolectric.buildActivity(TranslateQuranActivity.class, started).setup().get();
		assertEquals(111, ((ViewPager) reader.findViewById(R.id.myfivepanelpager)).getCurrentItem());
		assertEquals("Al-Ikhlas", ((TextView) reader.findViewById(R.id.surah_display_name_textview2)).getText().toString());
		// The page has 5 rows and row 1 holds aya 1, so row indices match aya numbers.
		ListView page = QuranTestSupport.page(reader, 112);
		assertEquals(5, page.getCount());
		View aya1 = QuranTestSupport.row(page, 1);
		assertEquals("placeholder text 112:1", ((TextView) aya1.findViewById(R.id.aya_arabic_textview)).getText().toString());
	}

	@Test
	public void bookmarkSavedOnLeavingIsShownOnReturn() throws Exception {
		ActivityController<TranslateQuranActivity> controller = QuranTestSupport.openReader(1);
		TranslateQuranActivity reader = controller.get();
		reader.findViewById(R.id.play_imageview).performClick();
		// Waits until the player runs and the adapter item at position 1, aya 2 by the wait's
		// label, has flag 1, the mark of the aya being recited.
		QuranTestSupport.waitUntil("aya 2 recited", () -> reader.isMediaPlayerPlaying()
				&& ((com.apps.ibadat.bean.SurahBean) QuranTestSupport.page(reader, 1).getItemAtPosition(1)).getFlag() == 1);

		// Back is sent before the lifecycle ends, and that is the path on which the reader keeps
		// the bookmark. A new list is then built to read the bookmark.
		reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.pause().stop().destroy();

		ReadingQuranActivity list = Robolectric.buildActivity(ReadingQuranActivity.class).setup().get();
		ListView surahs = (ListView) list.findViewById(R.id.surah_name_listview);
		TextView bookmark = (TextView) QuranTestSupport.row(surahs, 0).findViewById(R.id.surah_bookmark_textview);
		assertEquals(View.VISIBLE, bookmark.getVisibility());
		assertEquals("Bookmark: aya 2", bookmark.getText().toString());
		// Row 1, a surah that was never read, keeps its bookmark text hidden.
		assertEquals(View.GONE, QuranTestSupport.row(surahs, 1).findViewById(R.id.surah_bookmark_textview).getVisibility());
	}

	@Test
	public void aReaderLeftWithoutBackLeavesTheNextOneItsOwnLoader() {
		// The first reader is destroyed without Back. The second reader must still own its
		// progress dialog, which is checked by unwrapping the dialog's context to its base.
		QuranTestSupport.openReader(1).pause().stop().destroy();
		TranslateQuranActivity reader = QuranTestSupport.openReader(1).get();
		reader.showProgressDialog(false);
		assertSame(reader, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
	}

	@Test
	public void lockedSurahDoesNotPlay() {
		// Until the backend grants more, only the first surah is free.
		TranslateQuranActivity reader = QuranTestSupport.openReader(2).get();
		// With the default free count, surah 2 is locked, so play shows the promotion dialog
		// instead of starting the player.
		reader.findViewById(R.id.play_imageview).performClick();

		assertFalse(reader.isMediaPlayerPlaying());
		Dialog promotion = ShadowDialog.getLatestDialog();
		assertTrue(promotion.isShowing());
		assertTrue(promotion.findViewById(R.id.wtsapp_linear) != null);
	}
}
