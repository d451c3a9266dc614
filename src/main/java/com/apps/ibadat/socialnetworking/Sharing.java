/*
 * Builds share text for app features and ayas, then hands it to SMS, WhatsApp, mail,
 * FacebookAppService or TwitterAppService through the stored Activity. Key-based methods match a
 * key such as "mecca" or "quran" case-insensitively to a string resource and append a newline plus
 * siteurl. Aya methods fill the aya_share resources with the aya number, surah name, Arabic text
 * and English text from an AyasShareBean. The Facebook, Twitter, mail and key-based WhatsApp
 * methods check NetworkStatus first and show the could_not_connect toast when offline; the SMS
 * methods and ayashareOnWhatsapp do not.
 */
package com.apps.ibadat.socialnetworking;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.Html;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.bean.AyasShareBean;
import com.apps.ibadat.bean.ShareBean;
import com.apps.ibadat.networkconnection.NetworkStatus;

import java.util.List;

//Common Class for social networking
public class Sharing {

	/**
	 * Appended after a newline to every shared message, passed as the link in each ShareBean, and
	 * shown in bold at the end of mail bodies.
	 */
	private String siteurl = "http://www.app-site.example/";

	private Activity activity;

	/**
	 * Every method resolves resources, starts intents and shows toasts through this activity, so
	 * it must be non-null when any share method runs.
	 */
	public Sharing(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Send Message
	 */
	public void sendSms(String msg) {

		// An ACTION_VIEW intent with the mms-sms type opens the messaging composer, and the
		// "sms_body" extra pre-fills its text.
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.setType("vnd.android-dir/mms-sms");
		String message = "";

		// msg must be non-null, or equalsIgnoreCase throws. This method has no "home" branch, so
		// "home" or any unknown key leaves message as "" and the composer opens with an empty
		// body.
		if (msg.equalsIgnoreCase("mecca")) {
			message = activity.getResources().getString(
					R.string.social_mecca_live_content)
					+ "\n" + siteurl;
		} else if (msg.equalsIgnoreCase("tasbih")) {
			message = activity.getResources().getString(
					R.string.social_tasbih_content)
					+ "\n" + siteurl;
		} else if (msg.equalsIgnoreCase("prayer_alert")) {
			message = activity.getResources().getString(
					R.string.social_prayer_alert_content)
					+ "\n" + siteurl;
		} else if (msg.equalsIgnoreCase("prayer_compass")) {
			message = activity.getResources().getString(
					R.string.social_prayer_compass_content)
					+ "\n" + siteurl;
		} else if (msg.equalsIgnoreCase("wallpaper")) {
			message = activity.getResources().getString(
					R.string.social_wallpaper_content)
					+ "\n" + siteurl;
		} else if (msg.equalsIgnoreCase("quran")) {
			message = activity.getResources().getString(
					R.string.social_quran_content)
					+ "\n" + siteurl;
		}
		smsIntent.putExtra("sms_body", message);
		activity.startActivity(smsIntent);

	}

	/**
	 * Post on facebook wall
	 */
	public void postOnFbWall(String msg) {
		// When offline, no FacebookAppService instance is fetched and only the toast is shown.
		if (new NetworkStatus(activity).isInternetOn()) {
			FacebookAppService facebookAppService = FacebookAppService
					.getInstance(activity);
			String message = "";

			if (msg.equalsIgnoreCase("mecca")) {
				message = activity.getResources().getString(
						R.string.social_mecca_live_content)
						+ "\n" + siteurl;
			} else if (msg.equalsIgnoreCase("tasbih")) {
				message = activity.getResources().getString(
						R.string.social_tasbih_content)
						+ "\n" + siteurl;
			} else if (msg.equalsIgnoreCase("prayer_alert")) {
				message = activity.getResources().getString(
						R.string.social_prayer_alert_content)
						+ "\n" + siteurl;
			} else if (msg.equalsIgnoreCase("prayer_compass")) {
				message = activity.getResources().getString(
						R.string.social_prayer_compass_content)
						+ "\n" + siteurl;
			} else if (msg.equalsIgnoreCase("wallpaper")) {
				message = activity.getResources().getString(
						R.string.social_wallpaper_content)
						+ "\n" + siteurl;
			} else if (msg.equalsIgnoreCase("home")) {
				message = activity.getResources().getString(
						R.string.home_screen_share)
						+ "\n" + siteurl;
			} else if (msg.equalsIgnoreCase("quran")) {
				message = activity.getResources().getString(
						R.string.social_quran_content)
						+ "\n" + siteurl;
			}

			// The ShareBean carries a fixed icon URL, the message text and siteurl as the link.
			ShareBean shareBean = new ShareBean(
					"http://cdn.example/icon/app_icon.png",
					message, siteurl);
			// The post data is handed to the service before getLoginDetails is called.
			facebookAppService.setPostWallData(activity, shareBean);
			facebookAppService.getLoginDetails();
		} else
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.could_not_connect),
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * Post aya on facebook wall
	 */
	public void ayaPostOnFbWall(AyasShareBean ayasShareBean) {
		if (new NetworkStatus(activity).isInternetOn()) {
			FacebookAppService facebookAppService = FacebookAppService
					.getInstance(activity);
			String message = "";

			// aya_share takes four positional format arguments in this order: aya number, surah
			// name, Arabic text, English text.
			message = activity.getResources().getString(R.string.aya_share,ayasShareBean.getAyaNumber(),ayasShareBean.getSurahName(),ayasShareBean.getAyaInArabic(),ayasShareBean.getAyaInEnglish())
					+ "\n" + siteurl;

			ShareBean shareBean = new ShareBean(
					"http://cdn.example/icon/app_icon.png",
					message, siteurl);
			facebookAppService.setPostWallData(activity, shareBean);
			facebookAppService.getLoginDetails();
		} else
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.could_not_connect),
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * Tweet
	 */
	public void tweet(String msg) {
		String message = "";
		if (new NetworkStatus(activity).isInternetOn()) {
			// Each key except "home" uses a twitter_-prefixed resource, so tweets can carry
			// different wording from the SMS and Facebook texts for the same key.
			if (msg.equalsIgnoreCase("mecca")) {
				message = activity.getResources().getString(
						R.string.twitter_social_mecca_live_content)
						+ "\n" + siteurl;
			} else if (msg.equalsIgnoreCase("tasbih")) {
				message = activity.getResources().getString(
						R.string.twitter_social_tasbih_content)
						+ "\n" + siteurl;
			} else if (msg.equalsIgnoreCase("prayer_alert")) {
				message = activity.getResources().getString(
						R.string.twitter_social_prayer_alert_content)
						+ "\n" + siteurl;
			} else if (msg.equalsIgnoreCase("prayer_compass")) {
				message = activity.getResources().getString(
						R.string.twittwe_social_prayer_compass_content)
						+ "\n" + siteurl;
			} else if (msg.equalsIgnoreCase("wallpaper")) {
				message = activity.getResources().getString(
						R.string.twitter_social_wallpaper_content)
						+ "\n" + siteurl;
			} else if (msg.equalsIgnoreCase("home")) {
				message = activity.getResources().getString(
						R.string.home_screen_share)
						+ "\n" + siteurl;
			} else if (msg.equalsIgnoreCase("quran")) {
				message = activity.getResources().getString(R.string.twitter_social_quran_content) + "\n" + siteurl;
			}
			// The service is fetched only after the message is built, and only on the online path.
			TwitterAppService twitterAppService = TwitterAppService
					.getInstance(activity);
			ShareBean shareBean = new ShareBean(
					"http://cdn.example/icon/app_icon.png",
					message, siteurl);
			twitterAppService.setTweetData(activity, shareBean);
		} else
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.could_not_connect),
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * Share on whatsapp
	 */

	public void shareOnWhatsapp(String msg) {

		if (new NetworkStatus(activity).isInternetOn()) {
			Intent waIntent = new Intent(Intent.ACTION_SEND);
			waIntent.setType("text/plain");
			// setPackage limits resolution of the send intent to the com.whatsapp package.
			waIntent.setPackage("com.whatsapp");

			if (waIntent != null) {
				waIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources()
						.getString(R.string.app_name));
				// An unknown key adds no EXTRA_TEXT, so the chooser still opens with only the
				// app_name subject.
				if (msg.equalsIgnoreCase("mecca")) {
					waIntent.putExtra(
							Intent.EXTRA_TEXT,
							activity.getResources().getString(
									R.string.social_mecca_live_content)
									+ "\n" + siteurl);
				} else if (msg.equalsIgnoreCase("tasbih")) {
					waIntent.putExtra(Intent.EXTRA_TEXT, activity
							.getResources()
							.getString(R.string.social_tasbih_content) + "\n"
							+ siteurl);
				} else if (msg.equalsIgnoreCase("prayer_alert")) {
					waIntent.putExtra(Intent.EXTRA_TEXT, activity
							.getResources()
							.getString(R.string.social_prayer_alert_content)
							+ "\n" + siteurl);
				} else if (msg.equalsIgnoreCase("prayer_compass")) {
					waIntent.putExtra(Intent.EXTRA_TEXT, activity
							.getResources()
							.getString(R.string.social_prayer_compass_content)
							+ "\n" + siteurl);
				} else if (msg.equalsIgnoreCase("wallpaper")) {
					waIntent.putExtra(Intent.EXTRA_TEXT, activity
							.getResources().getString(
									R.string.social_wallpaper_content)
							+ "\n" + siteurl);
				} else if (msg.equalsIgnoreCase("quran")) {
					waIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources()
							.getString(R.string.social_quran_content)
							+ "\n" + siteurl);
				} else if (msg.equalsIgnoreCase("home")) {
					waIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources()
							.getString(R.string.home_screen_share)
							+ "\n" + siteurl);
				}
				// createChooser wraps the intent in a picker titled "Share with" instead of
				// starting the target directly.
				activity.startActivity(Intent.createChooser(waIntent,
						"Share with"));
			} else {
				Toast.makeText(activity,
						activity.getResources().getString(R.string.whatsapp_not),
						Toast.LENGTH_SHORT).show();
			}
		} else
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.could_not_connect),
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * Share aya on whatsapp
	 */

	public void ayashareOnWhatsapp(AyasShareBean ayasShareBean) {
		// Unlike shareOnWhatsapp, this method runs without a network check and always sets
		// EXTRA_TEXT from the aya.
		Intent waIntent = new Intent(Intent.ACTION_SEND);
		waIntent.setType("text/plain");
		waIntent.setPackage("com.whatsapp");

		if (waIntent != null) {
			waIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources()
					.getString(R.string.app_name));

			waIntent.putExtra(
					Intent.EXTRA_TEXT,
					activity.getResources().getString(R.string.aya_share,ayasShareBean.getAyaNumber(),ayasShareBean.getSurahName(),ayasShareBean.getAyaInArabic(),ayasShareBean.getAyaInEnglish())
							+ "\n" + siteurl);

			activity.startActivity(Intent.createChooser(waIntent,
					"Share with"));
		} else {
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.whatsapp_not),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Share Aya on sms
	 */
	public void ayashareOnSMS(AyasShareBean ayasShareBean) {

		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.setType("vnd.android-dir/mms-sms");
		// Uses the same four-argument aya_share format as ayaPostOnFbWall, so SMS and Facebook aya
		// text match.
		String message = activity.getResources().getString(R.string.aya_share,ayasShareBean.getAyaNumber(),ayasShareBean.getSurahName(),ayasShareBean.getAyaInArabic(),ayasShareBean.getAyaInEnglish())
				+ "\n" + siteurl;

		smsIntent.putExtra("sms_body", message);
		activity.startActivity(smsIntent);

	}

	/**
	 * Share Aya on mail
	 */
	public void ayashareOnMail(AyasShareBean ayasShareBean) {
		// The mail intent uses the HTML body from getAyaShareBody, which splits the aya over
		// several lines, instead of the single aya_share string.
		if (new NetworkStatus(activity).isInternetOn()) {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { null });
			intent.putExtra(
					Intent.EXTRA_SUBJECT,
					activity.getResources().getString(R.string.app_name));
			// Html.fromHtml converts the markup to styled text, so tags such as <b> and </br> show
			// as formatting rather than literally.
			intent.putExtra(Intent.EXTRA_TEXT,
					Html.fromHtml(getAyaShareBody(ayasShareBean)));
			final PackageManager pm = activity.getPackageManager();
			// Lists every installed activity that can handle this text/plain send intent, using no
			// match flags.
			final List<ResolveInfo> matches = pm.queryIntentActivities(intent,
					0);
			ResolveInfo best = null;
			// The loop does not break, so when several activities match, the last one in the list
			// wins. For example, a package named "x.y.gm" matches the first test, and an activity
			// named "Gmail" fails contains("gmail") but matches the case-insensitive test.
			for (final ResolveInfo info : matches)
				if (info.activityInfo.packageName.endsWith(".gm")
						|| info.activityInfo.name.contains("gmail")
						|| info.activityInfo.name.equalsIgnoreCase("gmail"))
					best = info;
			// Without a match, the intent stays implicit and the system resolves it among all
			// handlers.
			if (best != null) {
				intent.setClassName(best.activityInfo.packageName,
						best.activityInfo.name);
			}
			// startActivity throws ActivityNotFoundException when no activity can take the intent;
			// the catch shows no_email_app_available instead of crashing.
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.no_email_app_available),
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		} else
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.could_not_connect),
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * Send Message
	 */
	public void sendMessage(String msg) {
		// Same flow as sendSms, plus a "home" key mapped to home_screen_share; unknown keys still
		// send an empty body.
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.setType("vnd.android-dir/mms-sms");
		String message = "";

		if (msg.equalsIgnoreCase("mecca")) {
			message = activity.getResources().getString(
					R.string.social_mecca_live_content)
					+ "\n" + siteurl;
		} else if (msg.equalsIgnoreCase("tasbih")) {
			message = activity.getResources().getString(
					R.string.social_tasbih_content)
					+ "\n" + siteurl;
		} else if (msg.equalsIgnoreCase("prayer_alert")) {
			message = activity.getResources().getString(
					R.string.social_prayer_alert_content)
					+ "\n" + siteurl;
		} else if (msg.equalsIgnoreCase("prayer_compass")) {
			message = activity.getResources().getString(
					R.string.social_prayer_compass_content)
					+ "\n" + siteurl;
		} else if (msg.equalsIgnoreCase("wallpaper")) {
			message = activity.getResources().getString(
					R.string.social_wallpaper_content)
					+ "\n" + siteurl;
		} else if (msg.equalsIgnoreCase("home")) {
			message = activity.getResources().getString(
					R.string.home_screen_share)
					+ "\n" + siteurl;
		}

		else if (msg.equalsIgnoreCase("quran")) {
			message = activity.getResources().getString(
					R.string.social_quran_content)
					+ "\n" + siteurl;
		}
		smsIntent.putExtra("sms_body", message);

		activity.startActivity(smsIntent);

	}

	/**
	 * Builds the HTML mail body
	 */
	private String getEmailBody(String msg) {
		String msg1 = "";
		try {
			// For msg "Hi" this yields "<Html><Body><p>Hi</p> </br><b>" + siteurl + "</b>
			// </Body></Html>", so the link follows the text on its own bold line.
			msg1 = "<Html><Body><p>" + msg + "</p>" + " " + "</br>" + "<b>"
					+ siteurl + "</b>" + " " + "</Body></Html>";

		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg1;
	}

	/**
	 * Builds the HTML mail body for an aya
	 */
	private String getAyaShareBody(AyasShareBean ayasShareBean) {
		String msg1 = "";
		try {
			// Body layout: aya_share_1 filled with aya number and surah name as a paragraph, then
			// the Arabic and English text on separate lines, then aya_share_2 followed by siteurl
			// in bold.
			msg1 = "<Html><Body><p>" + activity.getResources().getString(R.string.aya_share_1,ayasShareBean.getAyaNumber(),ayasShareBean.getSurahName()) + "</p>" + " " + "</br>" + ayasShareBean.getAyaInArabic() + "</br>" + ayasShareBean.getAyaInEnglish() + "</br>" + activity.getResources().getString(R.string.aya_share_2) + "<b>"
					+ siteurl + "</b>" + " " + "</Body></Html>";

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns "" if building the string throws, so the mail is then sent with an empty body.
		return msg1;
	}

	/**
	 * Send mail through an email app, preferring Gmail when installed
	 */
	public void doMail(String subject, String body, String recipient) {
		// Only this method lets the caller supply subject and recipient; the body is wrapped by
		// getEmailBody before conversion.
		if (new NetworkStatus(activity).isInternetOn()) {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// EXTRA_EMAIL expects an array, so the single recipient is wrapped in a one-element
			// array.
			intent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { recipient });
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getEmailBody(body)));
			final PackageManager pm = activity.getPackageManager();
			final List<ResolveInfo> matches = pm.queryIntentActivities(intent,
					0);
			ResolveInfo best = null;
			// Uses the same preference rule as ayashareOnMail: the last handler whose package ends
			// in ".gm" or whose activity name contains or equals "gmail" is targeted explicitly.
			for (final ResolveInfo info : matches)
				if (info.activityInfo.packageName.endsWith(".gm")
						|| info.activityInfo.name.contains("gmail")
						|| info.activityInfo.name.equalsIgnoreCase("gmail"))
					best = info;
			if (best != null){
				intent.setClassName(best.activityInfo.packageName,
						best.activityInfo.name);
			}
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.no_email_app_available),
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		} else
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.could_not_connect),
					Toast.LENGTH_SHORT).show();
	}

}
