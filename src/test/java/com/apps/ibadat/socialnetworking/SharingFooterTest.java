/*
 * Drives the share footer of the prayer alert screen and the aya share dialog of the Quran reader,
 * with BackendServer started once for the class. prayerDial resets the social singletons and sets
 * Mecca before building a new dial. Started intents are read back in start order through the
 * activity shadow. The SMS, mail and chooser tests compare texts built from string resources
 * followed by the site link. The Facebook and Twitter tests let login and posting finish by idling
 * or through SocialTestSupport.awaitMain. They then inspect the SDK's shared contents, the login
 * WebView, toasts and logs.
 */
package com.apps.ibadat.socialnetworking;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.ibadat.QuranTestSupport;
import com.apps.ibadat.R;
import com.apps.ibadat.WebTestSupport;
import com.apps.ibadat.activities.PrayerAlertScreenActivity;
import com.apps.ibadat.activities.PrayerTestSupport;
import com.apps.ibadat.activities.TranslateQuranActivity;
import com.apps.ibadat.bean.SurahBean;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.facebook.AccessToken;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The five ways of sharing from a screen's footer (the prayer dial's), and the reader's aya share. */
@RunWith(RobolectricTestRunner.class)
public class SharingFooterTest {

	/**
	 * Every shared text is expected to end with a newline followed by this link.
	 */
	private static final String SITE = "http://www.app-site.example/";

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.startForApp();
	}

	/**
	 * Singletons are reset and the location set before each build, so every caller gets a new
	 * dial.
	 */
	private static PrayerAlertScreenActivity prayerDial() throws Exception {
		SocialTestSupport.resetSingletons();
		PrayerTestSupport.atMecca();
		return Robolectric.buildActivity(PrayerAlertScreenActivity.class).setup().get();
	}

	@Test
	public void smsWhatsappAndMailCarryTheFeaturesText() throws Exception {
		PrayerAlertScreenActivity activity = prayerDial();
		String text = activity.getString(R.string.social_prayer_alert_content) + "\n" + SITE;

		// Each footer tap starts one intent, taken next from the shadow in click order. SMS uses
		// the mms-sms type with sms_body. The chat share is wrapped in a chooser whose inner
		// intent names its package. Mail uses ACTION_SEND.
		activity.findViewById(R.id.sms_footer_linear).performClick();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(text, sms.getStringExtra("sms_body"));

		activity.findViewById(R.id.whatsapp_footer_linear).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent whatsapp = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", whatsapp.getPackage());
		assertEquals(text, whatsapp.getStringExtra(Intent.EXTRA_TEXT));

		activity.findViewById(R.id.gmail_footer_linear).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The mail body is read as a CharSequence and checked only for containing the content and
		// the link, not for equality.
		String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(body, body.contains(activity.getString(R.string.social_prayer_alert_content)) && body.contains(SITE));
	}

	@Test
	public void readerSharesAnAyaBySmsAndMail() throws Exception {
		QuranTestSupport.installFirstRun();
		TranslateQuranActivity reader = QuranTestSupport.openReader(1).get();
		ListView page = QuranTestSupport.page(reader, 1);
		// Position 1 of page 1 supplies the aya whose fields build the expected text, and the
		// header must read Al-Fatihah.
		SurahBean aya = (SurahBean) page.getItemAtPosition(1);
		String surah = ((TextView) reader.findViewById(R.id.surah_display_name_textview2)).getText().toString();
		assertEquals("Al-Fatihah", surah);

		// Clicking the aya opens a share dialog with the same footer ids. The newest dialog is
		// used each time, so the item is clicked again before the mail share.
		shadowOf(page).performItemClick(1);
		ShadowDialog.getLatestDialog().findViewById(R.id.sms_footer_linear).performClick();
		// aya_share is formatted with the aya number, surah name, Arabic text and translation, in
		// that order.
		assertEquals(reader.getString(R.string.aya_share, aya.getAyaNumber(), surah, aya.getAyaInArabic(), aya.getSurahTranslation()) + "\n" + SITE,
				shadowOf(reader).getNextStartedActivity().getStringExtra("sms_body"));

		shadowOf(page).performItemClick(1);
		ShadowDialog.getLatestDialog().findViewById(R.id.gmail_footer_linear).performClick();
		String body = shadowOf(reader).getNextStartedActivity().getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// The mail body uses aya_share_1 with the number and surah, and it must also hold the
		// Arabic aya and the link.
		assertTrue(body, body.contains(reader.getString(R.string.aya_share_1, aya.getAyaNumber(), surah)) && body.contains(aya.getAyaInArabic())
				&& body.contains(SITE));
	}

	@Test
	public void facebookLogsInThenShowsTheLinkShareAndKeepsTheGraphToken() throws Exception {
		PrayerAlertScreenActivity activity = prayerDial();
		// The shared-contents list carries entries from earlier tests, so its size is kept and
		// exactly one new entry is expected.
		int before = ShareDialog.getSharedContents().size();

		activity.findViewById(R.id.fb_footer_linear).performClick();
		// Runs the login and share work posted to the main looper.
		ShadowLooper.idleMainLooper();

		List<ShareLinkContent> shared = ShareDialog.getSharedContents();
		assertEquals(before + 1, shared.size());
		ShareLinkContent link = shared.get(shared.size() - 1);
		assertEquals(SITE, link.getContentUrl().toString());
		assertEquals(activity.getString(R.string.social_prayer_alert_content) + "\n" + SITE, link.getContentDescription());
		// After login, the current access token must be stored in preferences as the Facebook
		// token.
		assertEquals(AccessToken.getCurrentAccessToken().getToken(), new IslamicPortalSharedPrefrences(activity).getFbAccessToken());
	}

	@Test
	public void tweetLogsInThroughTwitterUploadsAndSaysTweetPosted() throws Exception {
		final PrayerAlertScreenActivity activity = prayerDial();

		activity.findViewById(R.id.twitter_footer_linear).performClick();
		// The login dialog appears asynchronously, so the main thread is pumped until the newest
		// dialog is a TwitterDialog.
		SocialTestSupport.awaitMain("the Twitter login page", () -> ShadowDialog.getLatestDialog() instanceof TwitterDialog);

		// The user signs in on the page, which sends the browser to the app's callback URL.
		Dialog login = ShadowDialog.getLatestDialog();
		// The login WebView is the first child of the dialog's content view.
		WebView page = (WebView) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
		String loaded = WebTestSupport.load(page);
		// The loaded page must redirect to the app's callback URL. After that the flow must finish
		// with the tweet_posted toast and a saved session holding the expected username.
		assertTrue(loaded, loaded.contains("redirect to " + TwitterAppService.CALLBACK_URL));

		final String posted = activity.getString(R.string.tweet_posted);
		SocialTestSupport.awaitMain("the tweet_posted toast", () -> posted.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Placeholder User", new TwitterSession(activity).getUsername());
	}

	/** Taps the dial's Tweet and waits for Twitter's login page; answers its WebView. */
	private static WebView twitterLoginPage(PrayerAlertScreenActivity activity) throws Exception {
		activity.findViewById(R.id.twitter_footer_linear).performClick();
		SocialTestSupport.awaitMain("the Twitter login page", () -> ShadowDialog.getLatestDialog() instanceof TwitterDialog);
		return (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void aLoginPageThatFailsToLoadReportsToTheLoginListener() throws Exception {
		WebView page = twitterLoginPage(prayerDial());
		// The connection drops while the page loads: the WebView tells its client.
		shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_RESET",
				shadowOf(page).getLastLoadedUrl());
		// The error is fed straight to the WebView's client with the last loaded URL. Exactly one
		// log entry under TWITTER must carry the authorization failure message.
		List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("TWITTER");
		assertEquals(1, logged.size());
		assertEquals("Failed opening authorization page", logged.get(0).msg);
	}

	@Test
	public void aTweetFromALaterScreenShowsItsProgressOnThatScreen() throws Exception {
		// The user leaves the first dial's login page and the dial; a new dial tweets.
		PrayerAlertScreenActivity first = prayerDial();
		twitterLoginPage(first);
		// The first dial's login dialog is dismissed and the dial finished. The second dial is
		// built without prayerDial, so the singletons are not reset between the two.
		ShadowDialog.getLatestDialog().dismiss();
		first.finish();
		PrayerAlertScreenActivity second = Robolectric.buildActivity(PrayerAlertScreenActivity.class).setup().get();
		second.findViewById(R.id.twitter_footer_linear).performClick();
		// The newest dialog must be a ProgressDialog whose base context is the second dial, not
		// the finished first one.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(String.valueOf(progress), progress instanceof ProgressDialog);
		assertSame(second, ((ContextWrapper) progress.getContext()).getBaseContext());
	}
}
