/*
 * Exercises the translation picker against a first-run database prepared in setUp by
 * QuranTestSupport.installFirstRun. The picker's ListView rows are clicked through Robolectric's
 * shadow, and the resulting tables are queried straight from the MySQLiteHelper database. One test
 * follows a bundled translation into its table and on into the reader. Another seeds a translator
 * row through DatabaseCommands and polls until the downloaded table fills. A third calls the
 * failure callback directly. The text and count helpers read a row's label and the single integer
 * a query returns.
 */
package com.apps.ibadat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.ibadat.QuranTestSupport;
import com.apps.ibadat.R;
import com.apps.ibadat.bean.TranslatorBean;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.database.MySQLiteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The translation picker: a bundled translation is imported from its asset zip and shown by the
 * reader; another one is asked of api/trans, downloaded and imported.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationPickerTest {

	/**
	 * The application returned by the first-run install; every count query and preference instance
	 * in this class is built on it.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = QuranTestSupport.installFirstRun();
	}

	@Test
	public void bundledTranslationIsImportedAndShownByTheReader() throws Exception {
		IslamicPortalSharedPrefrences prefs = new IslamicPortalSharedPrefrences(app);
		prefs.setIsTransliterationActive(true);
		TranslationAvailableActivity picker = Robolectric.buildActivity(TranslationAvailableActivity.class).setup().get();
		ListView translators = (ListView) picker.findViewById(R.id.voice_listview);
		// Position 1 holds the bundled French translation, labelled as the name followed by the
		// language in parentheses.
		assertEquals("Hamidullah (French)", text(translators, 1));
		shadowOf(translators).performItemClick(1);
		// Choosing a translation turns transliteration off, as it does for a downloaded one.
		assertFalse(prefs.getIsTransliterationActive());
		// The French text comes whole, accents and all, however the zip entry is read.
		Cursor cursor = MySQLiteHelper.getInstance(app).getReadableDatabase().rawQuery(
				"select translation from hamidullah_french where sourate=113 and aya=5", null);
		// Aya 5 of surah 113 must match character for character, including the escaped em dash and
		// curly apostrophe.
		cursor.moveToFirst();
		assertEquals("Texte provisoire (placeholder) : traduction française de la sourate 113, verset 5 \u2014 élément réservé à l\u2019essai, à écrire.", cursor.getString(0));
		cursor.close();
		// U+FFFD is the replacement character a wrong charset decode produces, so no imported row
		// may contain it.
		assertEquals(0, count("select count(*) from hamidullah_french where translation like '%\uFFFD%'"));

		// Row 2 is chosen before leaving. Back is sent to the picker as a key event, and the next
		// started activity must be ReadingQuranActivity with open_drawer set to yes.
		shadowOf(translators).performItemClick(2);
		picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(picker).getNextStartedActivity();
		assertEquals(ReadingQuranActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("yes", back.getStringExtra("open_drawer"));

		// Opens the reader on surah 1; row 0 of page 1 must show aya 1 in the translation chosen
		// above.
		TranslateQuranActivity reader = QuranTestSupport.openReader(1).get();
		TextView translation = (TextView) QuranTestSupport.row(QuranTestSupport.page(reader, 1), 0).findViewById(R.id.aya_translation_textview);
		assertEquals("Placeholder text: English translation of surah 1, aya 1.", translation.getText().toString());
	}

	@Test
	public void translationFetchedThroughApiTransIsImported() throws Exception {
		// A translator with status 1 is inserted into the translator list, so the picker lists it
		// as row 1.
		TranslatorBean sample = new TranslatorBean();
		sample.setTranslatorName("Sample Translator");
		sample.setLanguage("Indonesian");
		sample.setStatus("1");
		ArrayList<TranslatorBean> list = new ArrayList<TranslatorBean>();
		list.add(sample);
		new DatabaseCommands(app).insert_into_translator_list(list);

		TranslationAvailableActivity picker = Robolectric.buildActivity(TranslationAvailableActivity.class).setup().get();
		ListView translators = (ListView) picker.findViewById(R.id.voice_listview);
		assertEquals("Sample Translator (Indonesian)", text(translators, 1));
		shadowOf(translators).performItemClick(1);
		// The click starts the download and import off the test thread, so the test polls until
		// the table has rows. Its name is the translator and language in lower case joined by
		// underscores: Sample Translator and Indonesian give sample_translator_indonesian. Surah 1
		// must then have more than one row.
		QuranTestSupport.waitUntil("the translation imported", () -> count("select count(*) from sample_translator_indonesian") > 0);
		assertTrue(count("select count(*) from sample_translator_indonesian where sourate=1") > 1);
	}

	@Test
	public void aFailedDownloadPutsThePickerBackToNoneAndLetsItGo() {
		TranslationAvailableActivity picker = Robolectric.buildActivity(TranslationAvailableActivity.class).setup().get();
		IslamicPortalSharedPrefrences prefs = new IslamicPortalSharedPrefrences(app);
		// A selection is set first so the failure path has something to reset.
		// showProgressDialog(1) shows the progress overlay that the callback must hide.
		prefs.setSelectedTranslation("Sample Translator");
		picker.showProgressDialog(1);
		// server_failed is passed as the completion result. Afterwards the progress container must
		// not be shown and the selection must read none.
		picker.translationDownloaded("server_failed");
		assertFalse(picker.findViewById(R.id.progress_bar_layout_container).isShown());
		assertEquals("none", prefs.getSelectedTranslation());
	}

	/**
	 * Reads the user_name_textview label of the row at the given position, taking the row view
	 * from QuranTestSupport.row.
	 */
	private static String text(ListView listView, int position) {
		return ((TextView) QuranTestSupport.row(listView, position).findViewById(R.id.user_name_textview)).getText().toString();
	}

	/**
	 * Runs a query that returns one row with one integer column, such as count(*), and returns
	 * that value after closing the cursor.
	 */
	private int count(String query) {
		Cursor cursor = MySQLiteHelper.getInstance(app).getReadableDatabase().rawQuery(query, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}
}
