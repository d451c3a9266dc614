/*
 * Loads the FAQ and feedback screens' WebViews from the backend, which is started once for the
 * class, and reads their content through WebTestSupport. The FAQ test checks that the loading
 * dialog shown at creation has closed once the page content has loaded. The feedback test follows
 * a form URL, then checks the backend's stored feedback and the thanks dialog, and checks that the
 * dialog's OK button finishes the activity.
 */
package com.apps.ibadat.activities;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.apps.ibadat.FeaturesTestSupport;
import com.apps.ibadat.R;
import com.apps.ibadat.WebTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The FAQ and feedback pages, served by the backend stand-in, in the screens' WebViews. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	@BeforeClass
	public static void startBackend() {
		FeaturesTestSupport.backend();
	}

	@Test
	public void theFaqPageLoadsAndTheLoaderCloses() throws Exception {
		FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
		// The newest dialog right after setup is taken as the screen's loader; it must be showing
		// before the page loads.
		Dialog loader = ShadowDialog.getLatestDialog();
		assertTrue(loader.isShowing());

		String page = WebTestSupport.load((WebView) faq.findViewById(R.id.faq_webview));
		assertTrue(page, page.contains("Frequently asked questions"));
		assertFalse(loader.isShowing());
	}

	@Test
	public void aSubmittedFeedbackReachesTheBackendAndEndsInTheThanksDialog() throws Exception {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		WebView web = (WebView) feedback.findViewById(R.id.feedback_webview);
		String form = WebTestSupport.load(web);
		assertTrue(form, form.contains("[field comment]"));

		// Following the feedbackform.php URL with query parameters plays the part of a submission.
		// The + in the comment decodes to a space, so the stored comment must read Clear pages.
		WebTestSupport.follow(web, "feedbackform.php?name=Ali&mail=ali%40example.org&comment=Clear+pages");
		List<Map<String, Object>> kept = FeaturesTestSupport.backend().app().feedback;
		// Only the last stored entry is checked, because the list can hold entries added earlier
		// in the run.
		assertEquals("Clear pages", kept.get(kept.size() - 1).get("comment"));
		Dialog thanks = ShadowDialog.getLatestDialog();
		assertEquals(feedback.getString(R.string.thanks), ((TextView) thanks.findViewById(R.id.comment_header_textview)).getText().toString());
		thanks.findViewById(R.id.ok_button).performClick();
		assertTrue(feedback.isFinishing());
	}
}
