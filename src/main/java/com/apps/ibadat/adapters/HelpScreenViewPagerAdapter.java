/*
 * Builds a two-page ViewPager of footer buttons from one shared item layout. Page 0 holds
 * Facebook, Twitter, WhatsApp and tasbih buttons, and page 1 holds feedback and FAQ with the other
 * two slots hidden. instantiateItem inflates a fresh view for each page, fills its icons, labels
 * and click listeners by position, and adds it to the pager. destroyItem removes that view again,
 * and isViewFromObject matches by identity because the page key is the view itself. Facebook,
 * Twitter, feedback and FAQ clicks check connectivity and show a short toast when offline;
 * WhatsApp and tasbih clicks do not.
 */
package com.apps.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.activities.FAQActivity;
import com.apps.ibadat.activities.FeedbackActivity;
import com.apps.ibadat.activities.HomeActivity;
import com.apps.ibadat.activities.TasbihActivity;
import com.apps.ibadat.constants.AppFeaturesConstants;
import com.apps.ibadat.networkconnection.NetworkStatus;
import com.apps.ibadat.socialnetworking.Sharing;
import com.flurry.android.FlurryAgent;

public class HelpScreenViewPagerAdapter extends PagerAdapter {

	/**
	 * Serves as the context for inflating, reading resources and starting activities, and is cast
	 * to HomeActivity for the progress dialog and tasbih handling.
	 */
	private Activity activity;
	/**
	 * Holds only the most recently inflated page, since every instantiateItem call overwrites it;
	 * the click listeners reach the host through activity, not through this field.
	 */
	private View view;

	public HelpScreenViewPagerAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The page count is fixed at two, so the switch below only ever sees position 0 and
		// position 1, which falls to default.
		return 2;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		// Identity comparison is enough because instantiateItem returns the inflated page view
		// itself as the key.
		return container == object;
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager stores no adapter state, and pages are rebuilt purely
		// from their position.
		return null;
	}

	@Override
	public Object instantiateItem(View collection, int position) {

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated with no parent and attached to the pager only after it is
		// populated, just before it is returned.
		view = inflater.inflate(R.layout.help_view_pager_item_layout, null);

		// Position 0 builds the social and tasbih page; every other position builds the feedback
		// and FAQ page.
		switch (position) {

		case 0:
			view.findViewById(R.id.imageview1).setBackgroundResource(
					R.drawable.fb_footer_pressed_unpressed_button);
			view.findViewById(R.id.imageview2).setBackgroundResource(
					R.drawable.twitter_footer_pressed_unpressed_button);
			view.findViewById(R.id.imageview3).setBackgroundResource(
					R.drawable.whatsapp_footer_pressed_unpressed_button);
			view.findViewById(R.id.imageview4).setBackgroundResource(
					R.drawable.tasbih_footer_pressed_unpressed_button);

			((TextView) view.findViewById(R.id.textview1)).setText(activity
					.getResources().getString(R.string.fb));
			((TextView) view.findViewById(R.id.textview2)).setText(activity
					.getResources().getString(R.string.tweet));
			((TextView) view.findViewById(R.id.textview3)).setText(activity
					.getResources().getString(R.string.whatsapp));
			((TextView) view.findViewById(R.id.textview4)).setText(activity
					.getResources().getString(R.string.tasbih));

			view.findViewById(R.id.imageview1).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Connectivity is checked at click time, not when the page is built,
							// so a page created offline still works once the network returns.
							if (new NetworkStatus(activity).isInternetOn()) {
								new Sharing(activity).postOnFbWall("home");
								// The progress dialog is shown only when the host is a
								// HomeActivity; other hosts post without it.
								if( activity instanceof HomeActivity ) {
									((HomeActivity) activity).showProgressDialog();
							    }
								
								// The analytics event is logged only on the online path, after the
								// post is attempted.
								FlurryAgent.logEvent(activity.getResources()
										.getString(R.string.f_bottom_bar_fb));

							} else {
								Toast.makeText(
										activity,
										activity.getResources().getString(
												R.string.could_not_connect),
										Toast.LENGTH_SHORT).show();
							}
						}
					});

			view.findViewById(R.id.imageview2).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (new NetworkStatus(activity).isInternetOn()) {
								new Sharing(activity).tweet("home");
								// Flurry Analytics
								FlurryAgent
										.logEvent(activity
												.getResources()
												.getString(
														R.string.f_bottom_bar_twitter));
							} else {
								Toast.makeText(
										activity,
										activity.getResources().getString(
												R.string.could_not_connect),
										Toast.LENGTH_SHORT).show();
							}
						}
					});

			view.findViewById(R.id.imageview3).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Unlike Facebook and Twitter, WhatsApp sharing runs without a
							// connectivity check or an offline toast.
							new Sharing(activity).shareOnWhatsapp("home");
							// Flurry Analytics
							FlurryAgent
									.logEvent(activity
											.getResources()
											.getString(
													R.string.f_bottom_bar_whatsapp));

						}
					});

			view.findViewById(R.id.imageview4).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tasbih click does nothing unless the host is a HomeActivity;
							// there, manageClick handles it when the subscription model is
							// enabled, and otherwise TasbihActivity is started directly.
							if ((activity instanceof HomeActivity)) {
								if( ((HomeActivity) activity).checkIfSubscriptionModelEnabled() ){
									((HomeActivity) activity).manageClick(AppFeaturesConstants.TASBIH);
								}else{
									Intent intent = new Intent(activity,
											TasbihActivity.class);
									activity.startActivity(intent);
								}						
							}
						}
					});

			break;

		default:
			view.findViewById(R.id.imageview1).setBackgroundResource(
					R.drawable.feedback_footer_pressed_unpressed_button);
			view.findViewById(R.id.imageview2).setBackgroundResource(
					R.drawable.help_pressed_unpressed_button);

			((TextView) view.findViewById(R.id.textview1)).setText(activity
					.getResources().getString(R.string.feedback));
			((TextView) view.findViewById(R.id.textview2)).setText(activity
					.getResources().getString(R.string.faq));

			// The layout has four slots but this page uses two, so the rest are set to GONE and
			// take no space.
			view.findViewById(R.id.textview3).setVisibility(View.GONE);
			view.findViewById(R.id.textview4).setVisibility(View.GONE);
			view.findViewById(R.id.imageview3).setVisibility(View.GONE);
			view.findViewById(R.id.imageview4).setVisibility(View.GONE);

			view.findViewById(R.id.imageview1).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (new NetworkStatus(activity).isInternetOn()) {
								Intent intent = new Intent(activity,
										FeedbackActivity.class);
								activity.startActivity(intent);
							} else {
								Toast.makeText(
										activity,
										activity.getResources().getString(
												R.string.could_not_connect),
										Toast.LENGTH_SHORT).show();
							}
						}
					});

			view.findViewById(R.id.imageview2).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (new NetworkStatus(activity).isInternetOn()) {
								Intent intent = new Intent(activity,
										FAQActivity.class);
								activity.startActivity(intent);
							} else {
								Toast.makeText(
										activity,
										activity.getResources().getString(
												R.string.could_not_connect),
										Toast.LENGTH_SHORT).show();
							}

						}
					});
			break;

		}

		((ViewPager) collection).addView(view, 0);

		return view;
	}
}
