/*
 * Drives the Tasbih screen under Robolectric. One test taps the count button 33 times, then taps
 * the reset control, and reads the count TextView after each step. The other checks the help
 * overlay: it shows on a first visit, a tap hides it, and a second activity built in the same test
 * finds it hidden once the demo-done flag is set in the shared preferences.
 */
package com.apps.ibadat.activities;

import android.view.View;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TasbihActivityTest {

	@Test
	public void theBeadCountsEachTapAndResetStartsAgain() {
		TasbihActivity activity = Robolectric.buildActivity(TasbihActivity.class).setup().get();
		TextView count = (TextView) activity.findViewById(R.id.tasbih_count_textview);

		// Thirty-three taps must read "33". Reset is a TextView id rather than the button and
		// brings the text to "0". One more tap must then give "1", which shows that counting
		// restarts from zero and the display was not merely blanked.
		for (int i = 0; i < 33; i++) {
			activity.findViewById(R.id.tasbih_count_button).performClick();
		}
		assertEquals("33", count.getText().toString());

		activity.findViewById(R.id.tasbih_reset_textview).performClick();
		assertEquals("0", count.getText().toString());
		activity.findViewById(R.id.tasbih_count_button).performClick();
		assertEquals("1", count.getText().toString());
	}

	@Test
	public void helpShowsOnTheFirstVisitOnlyAndTheTrialIsMarked() {
		// The flag asserted below is read through an instance on the application context, so it
		// reflects what the activity persisted, not activity state.
		IslamicPortalSharedPrefrences prefs = new IslamicPortalSharedPrefrences(RuntimeEnvironment.getApplication());
		TasbihActivity first = Robolectric.buildActivity(TasbihActivity.class).setup().get();
		View help = first.findViewById(R.id.help_relative);
		assertEquals(View.VISIBLE, help.getVisibility());
		assertTrue(prefs.getIsTasbihDemoDone());

		help.performClick();
		assertEquals(View.GONE, help.getVisibility());

		// The flag left by the first activity is already stored, so help must start out GONE here.
		TasbihActivity second = Robolectric.buildActivity(TasbihActivity.class).setup().get();
		assertEquals(View.GONE, second.findViewById(R.id.help_relative).getVisibility());
	}
}
