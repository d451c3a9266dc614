package com.apps.ibadat.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.apps.ibadat.QuranTestSupport;
import com.apps.ibadat.R;
import com.apps.ibadat.bean.FbFriendsDetailBean;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.helper.HitNetworkHelperClass;
import com.apps.ibadat.socialnetworking.FacebookAppService;
import com.apps.ibadat.socialnetworking.Sharing;
import com.apps.ibadat.socialnetworking.SocialTestSupport;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Facebook friends and groups screen, fed by the Graph stand-in after a Facebook login. */
@RunWith(RobolectricTestRunner.class)
public class FacebookFriendsListActivityTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		// Started once for the whole class; every test talks to it.
		BackendServer.startForApp();
	}

	/** Logs in through a Facebook share, then fetches the groups as the reader does. */
	private static Intent groupsOnlyIntent() throws Exception {
		SocialTestSupport.resetSingletons();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new Sharing(host).postOnFbWall("quran");
		// Runs the main-thread posts of the login, so the group fetch below is made as a logged-in
		// user.
		ShadowLooper.idleMainLooper();
		HitNetworkHelperClass network = new HitNetworkHelperClass(host);
		Intent intent = new Intent(host, FacebookFriendsListActivity.class);
		// Only the groups reply goes in, with no fbfriends extra, so the screen gets groups but no
		// friends.
		intent.putExtra("fbgroups", network.callGetFbGroupsWebservice());
		return intent;
	}

	@Test
	public void lockedSurahsFacebookButtonListsFriendsSortedAndLoadsTheNextPageAtTheEnd() throws Exception {
		// Gives the reader the database, the bundled recitation and the sound lengths it needs
		// before surah 2 is opened.
		QuranTestSupport.installFirstRun();
		SocialTestSupport.resetSingletons();
		TranslateQuranActivity reader = QuranTestSupport.openReader(2).get();
		new Sharing(reader).postOnFbWall("quran");
		ShadowLooper.idleMainLooper();

		// Surah 2 is locked: play opens the share dialog, whose Facebook button opens the friends screen.
		reader.findViewById(R.id.play_imageview).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.fb_linear).performClick();
		// The friends screen is started from the share dialog's work, so the test waits until the
		// reader has recorded that start.
		SocialTestSupport.awaitMain("the friends screen", () -> shadowOf(reader).peekNextStartedActivity() != null);
		FacebookFriendsListActivity activity = Robolectric.buildActivity(FacebookFriendsListActivity.class,
				shadowOf(reader).getNextStartedActivity()).setup().get();
		ListAdapter friends = ((ListView) activity.findViewById(R.id.fb_frinds_listview)).getAdapter();
		assertEquals(3, ((ListView) activity.findViewById(R.id.fb_group_listview)).getAdapter().getCount());

		// The whole first page is in view, so its end is reached and the next page is fetched.
		SocialTestSupport.awaitMain("the next page", () -> friends.getCount() == 55);
		assertEquals("Adam (placeholder)", ((FbFriendsDetailBean) friends.getItem(0)).getFbFriendName());
		// Each adjacent pair is compared with String.compareTo, so the order checked is
		// case-sensitive and a single pair out of order fails the test.
		for (int i = 1; i < friends.getCount(); i++) {
			String previous = ((FbFriendsDetailBean) friends.getItem(i - 1)).getFbFriendName();
			assertTrue(previous.compareTo(((FbFriendsDetailBean) friends.getItem(i)).getFbFriendName()) <= 0);
		}
		// After the last page this marker string sits in the preference in place of a next-page
		// URL.
		assertEquals("no next page available", new IslamicPortalSharedPrefrences(activity).getURLNextPageOfFbFrinds());
	}

	@Test
	public void groupsWithoutFriendsShowTheEmptyTextAndPostTheAppLink() throws Exception {
		FacebookFriendsListActivity activity = Robolectric.buildActivity(FacebookFriendsListActivity.class, groupsOnlyIntent())
				.setup().get();
		// No friends were passed in, so the empty text shows while the groups list still has its
		// three rows.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_textview).getVisibility());
		ListView groups = (ListView) activity.findViewById(R.id.fb_group_listview);
		assertEquals(3, groups.getAdapter().getCount());

		groups.getChildAt(0).findViewById(R.id.fb_friend_action_textview).performClick();
		List<ShareLinkContent> shared = ShareDialog.getSharedContents();
		// The newest shared content is the one the tap on the first group posted.
		assertEquals("http://portal.example/api/app", shared.get(shared.size() - 1).getContentUrl().toString());
	}

	@Test
	public void inviteAndGroupPostEachEarnTheShareRewardAndCloseTheScreen() throws Exception {
		Intent intent = groupsOnlyIntent();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Adds page 0 of the friends to the intent, so both lists have a first row to tap.
		intent.putExtra("fbfriends", new HitNetworkHelperClass(host).callGetFbFriendsWebservice(0));
		// As the stand-in's version reply leaves them: 3 free surahs, 2 more per share.
		IslamicPortalSharedPrefrences prefs = new IslamicPortalSharedPrefrences(host);
		prefs.setDefaultFreeSurah(3);
		prefs.setNextFreeSurahAfterShare(2);
		// Expected count: 3 to start, 5 after the friend invite, 7 after the group post.
		int free = 3;
		for (int list : new int[] { R.id.fb_frinds_listview, R.id.fb_group_listview }) {
			// Each share uses a fresh screen built from the same intent, because a share closes
			// the screen.
			FacebookFriendsListActivity activity = Robolectric.buildActivity(FacebookFriendsListActivity.class, intent).setup().get();
			((ListView) activity.findViewById(list)).getChildAt(0).findViewById(R.id.fb_friend_action_textview).performClick();
			ShadowLooper.idleMainLooper();
			assertTrue(activity.isFinishing());
			// free is raised by 2 before the comparison, so the first pass expects 5 and the
			// second 7.
			assertEquals(free += 2, prefs.getDefaultFreeSurah());
		}
		// A later share elsewhere through the same dialog reaches the closed screen's callback: no reward.
		FacebookAppService.getInstance(host).ShareDialog(null);
		ShadowLooper.idleMainLooper();
		assertEquals(7, prefs.getDefaultFreeSurah());
	}
}
