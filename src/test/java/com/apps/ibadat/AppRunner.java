package com.apps.ibadat;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.BackendServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

/**
 * The app's start (README): Robolectric is the host. It starts the backend replacement, launches the
 * launcher activity that the manifest declares, and then plays the person's commands on the screens,
 * printing each screen's texts and saving a PNG of it after every step. It only does the host's part:
 * every screen it opens is one the app's own code asked for, or one the person starts by `launch`, as
 * `adb shell am start -n` would. It gives the app what a device has: window focus, an orientation sensor,
 * a position fix, a geocoder (DeviceGeocoder), a SIM, a media player, frames as the clock moves.
 *
 * Commands come from the file (or FIFO) named by -Dapp.commands; pictures go to -Dapp.out
 * (default target/app-run). Not part of the normal test run: surefire excludes it unless
 * -Dtest=AppRunner names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi", shadows = DeviceGeocoder.class)
public class AppRunner {

	private static final String HELP = "commands: show | tap <id or text> | type <id> <text> | pick [<id>] <row>"
			+ " | page <id> <n> | swipe <id> <dx> <dy> | browse [<url>] | heading <degrees> | launch <Activity> [key=value ...] | back"
			+ " | wait <ms> | alarm | boot | push <text> | notification | help | quit";

	/** One started screen, with the request code it was started for (-1: none). */
	private static class Screen {
		ActivityController<? extends Activity> controller;
		Activity activity;
		Intent intent;
		int requestCode;
	}

	private final List<Screen> stack = new ArrayList<Screen>();
	private File outDir;
	private int step;
	private int toastsSeen;
	private final Set<String> servicesSeen = new HashSet<String>();
	private Sensor orientation;
	private float heading;
	private Location position;

	@Test
	public void run() throws Exception {
		outDir = new File(System.getProperty("app.out", "target/app-run"));
		outDir.mkdirs();
		for (File old : outDir.listFiles()) {
			if (old.getName().endsWith(".png")) {
				old.delete();
			}
		}
		// The native graphics load on first use; that must be this thread, not one of the app's.
		File warm = new File(outDir, "warm.png");
		OutputStream png = new FileOutputStream(warm);
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		BitmapFactory.decodeFile(warm.getPath());
		warm.delete();
		startBackend();
		StartTestSupport.installOnDevice("runner-device");
		deviceSensorsAndLocation();
		// The forked test JVM cannot read the terminal: run-app.sh forwards the typed lines through a FIFO.
		BufferedReader in = new BufferedReader(new FileReader(System.getProperty("app.commands")));

		// The app's System.exit ends its process on a device, not the host: the runner is told of it instead.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkPermission(java.security.Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				throw new ProcessEnds(status);
			}
		});

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		say("Launching " + launch.getComponent().getShortClassName() + " (the manifest's launcher). " + HELP);
		open(launch, -1);
		settle(1000);
		report("start");

		String line;
		while (!stack.isEmpty() && (line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			say("> " + line);
			if (line.equals("quit")) {
				break;
			}
			try {
				if (!execute(line)) {
					continue;
				}
			} catch (Exception e) {
				if (processEnds(e)) {
					break;
				}
				say("! " + e);
			}
			settle(600);
			report(line);
		}
		if (stack.isEmpty()) {
			say("The app has no screen left.");
		}
		in.close();
	}

	@After
	public void hostExits() {
		System.setSecurityManager(null); // surefire's own exit must pass
	}

	/** The app called System.exit: on a device its process ends, with every screen, and this run ends with it. */
	private static class ProcessEnds extends SecurityException {
		ProcessEnds(int status) {
			super("System.exit(" + status + ")");
		}
	}

	private boolean processEnds(Throwable e) {
		for (; e != null; e = e.getCause()) {
			if (e instanceof ProcessEnds) {
				say("The app's process ends (" + e.getMessage() + "), as on a device: every screen closes and the run ends.");
				stack.clear();
				return true;
			}
		}
		return false;
	}

	/** The backend replacement from the stubs, started in this process. */
	private void startBackend() throws Exception {
		say("Backend stand-in at " + BackendServer.startForApp().baseUrl());
	}

	/**
	 * What a device has: an orientation sensor, both location providers on and a position (-Dapp.location=lat,lng,
	 * default London), a SIM (-Dapp.sim), and a media player that plays each file for a while and a stream without end.
	 */
	private void deviceSensorsAndLocation() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		Shadows.shadowOf(sensors).addSensor(orientation);
		String[] latLng = System.getProperty("app.location", "51.5074,-0.1278").split(",");
		position = new Location(LocationManager.GPS_PROVIDER);
		position.setLatitude(Double.parseDouble(latLng[0].trim()));
		position.setLongitude(Double.parseDouble(latLng[1].trim()));
		position.setTime(System.currentTimeMillis());
		ShadowLocationManager locations = Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			locations.setProviderEnabled(provider, true);
			Location fix = new Location(position);
			fix.setProvider(provider);
			locations.setLastKnownLocation(provider, fix);
		}
		say("Device at " + position.getLatitude() + "," + position.getLongitude() + " (-Dapp.location), heading 0");
		// A SIM that is ready, on a network (-Dapp.sim=mcc,mnc,iso; default a UK network, as London is).
		String[] sim = System.getProperty("app.sim", "234,10,gb").split(",");
		ShadowTelephonyManager phone = Shadows.shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
		phone.setSimState(TelephonyManager.SIM_STATE_READY);
		phone.setSimOperator(sim[0].trim() + sim[1].trim());
		phone.setNetworkOperator(sim[0].trim() + sim[1].trim());
		phone.setSimCountryIso(sim[2].trim());
		phone.setNetworkCountryIso(sim[2].trim());
		say("SIM ready on network " + sim[0].trim() + "-" + sim[1].trim() + ", country " + sim[2].trim() + " (-Dapp.sim)");
		DataSource.setFileDescriptorTransform((fd, offset) -> {
			try {
				return "fd " + (new FileInputStream(fd).getChannel().size() - offset);
			} catch (IOException e) {
				return "fd 0";
			}
		});
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(playTime(source), 200));
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16)); // a display's 60 frames a second
		ShadowChoreographer.setPaused(true); // a frame comes when the clock reaches it, not at once
	}

	/** A file plays as long as its bytes last (the placeholder sounds: 8000 one-byte samples a second); a stream URL without end. */
	private static int playTime(DataSource source) {
		String name = ReflectionHelpers.getField(source, "dataSource");
		if (name.matches("(?i)(https?|rtsp)://.*")) {
			return Integer.MAX_VALUE;
		}
		long bytes = name.startsWith("fd ") ? Long.parseLong(name.substring(3)) : new File(name).length();
		return (int) Math.max(bytes / 8, 1000);
	}

	/** The sensor's and the receiver's next readings: the app's listeners get them as on a device. */
	private void feedDevice() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Shadows.shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(orientation).setValues(new float[] { heading, 0, 0 }).setTimestamp(System.nanoTime()).build());
		position.setTime(System.currentTimeMillis());
		Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(new Location(position));
	}

	private boolean execute(String line) throws Exception {
		String[] w = line.split("\\s+", 3);
		String cmd = w[0];
		if (cmd.equals("help")) {
			say(HELP);
			return false;
		} else if (cmd.equals("show")) {
			return true;
		} else if (cmd.equals("wait")) {
			settle(Long.parseLong(w[1]));
			return true;
		} else if (cmd.equals("back")) {
			pressBack();
		} else if (cmd.equals("tap")) {
			View v = find(line.substring(4).trim());
			boolean touched = !v.hasOnClickListeners();
			boolean handled = false;
			if (touched) {
				// A finger's touch, for a view that listens to touches rather than clicks.
				handled = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
				v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
			}
			// a clickable view clicks itself as the touch ends (a toggle button must not flip twice); a disabled
			// view ignores a finger, as on a device
			say(!v.isEnabled() ? "tapped (disabled: nothing happens)"
					: touched && v.isClickable() || v.performClick() || handled ? "tapped" : "tapped (nothing handles it)");
		} else if (cmd.equals("swipe")) {
			// A finger's drag across the view: down on the view itself, a few moves, up (dx, dy) away.
			String[] a = line.split("\\s+");
			View v = find(a[1]);
			float[] at = bareSpot(v);
			float dx = Float.parseFloat(a[2]);
			float dy = Float.parseFloat(a[3]);
			long down = SystemClock.uptimeMillis();
			for (int i = 0; i <= 5; i++) {
				int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
				v.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, action, at[0] + dx * i / 5, at[1] + dy * i / 5, 0));
			}
			say("swiped from " + (int) at[0] + "," + (int) at[1] + " of " + a[1]);
		} else if (cmd.equals("type")) {
			((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
		} else if (cmd.equals("pick")) {
			AdapterView<?> list = w.length > 2 ? (AdapterView<?>) find(w[1]) : (AdapterView<?>) first(AdapterView.class);
			int row = Integer.parseInt(w[w.length > 2 ? 2 : 1]);
			View rowView = list.getChildAt(row - list.getFirstVisiblePosition());
			if (rowView != null && rowView.hasOnClickListeners()) {
				rowView.performClick();
			} else {
				list.performItemClick(rowView, row, list.getItemIdAtPosition(row));
			}
		} else if (cmd.equals("browse")) {
			// A WebView loads no page here: the WebView's part (WebTestSupport) on the top screen's WebView.
			WebView web = topWebView();
			say(w.length > 1 ? WebTestSupport.follow(web, line.substring(6).trim()) : WebTestSupport.load(web));
		} else if (cmd.equals("heading")) {
			heading = Float.parseFloat(w[1]);
		} else if (cmd.equals("launch")) {
			// As `adb shell am start -n` would: one of the app's own activities, with string extras.
			String name = w[1].contains(".") ? w[1] : "com.apps.ibadat.activities." + w[1];
			Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
			for (String extra : line.split("\\s+")) {
				if (extra.contains("=")) {
					intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
				}
			}
			open(intent, -1);
		} else if (cmd.equals("alarm")) {
			// AlarmManager delivers the next armed alarm's PendingIntent (to the manifest's receiver).
			ShadowAlarmManager.ScheduledAlarm next = alarms().peekNextScheduledAlarm();
			if (next == null) {
				say("No alarm is armed");
				return false;
			}
			long early = (next.triggerAtTime - System.currentTimeMillis()) / 60000;
			say("The alarm armed for " + alarmText(next) + " goes off"
					+ (early > 0 ? ", " + early + " min early: the app reads the host's clock, which a run cannot move on" : ""));
			alarms().fireAlarm(next);
			settle(600);
			say("Armed now: " + armed());
		} else if (cmd.equals("boot")) {
			// The device restarts (the screens stay): its alarms are gone and BOOT_COMPLETED goes to the receivers that the manifest names.
			RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class).cancelAll();
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
			ShadowLooper.idleMainLooper();
			say("Armed after the restart: " + armed());
		} else if (cmd.equals("push")) {
			// GCM delivers a message to the app's GCMIntentService, the text in the extra that it reads.
			Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("payload", line.substring(4).trim());
			Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent().destroy();
			StatusBarNotification posted = latestNotification();
			say(posted == null ? "No notification" : "Notification: \"" + posted.getNotification().tickerText + "\" (tap it: notification)");
		} else if (cmd.equals("notification")) {
			// The person taps the latest notification: its PendingIntent is sent, and an auto-cancel one goes.
			StatusBarNotification latest = latestNotification();
			if (latest == null) {
				say("No notification");
				return false;
			}
			latest.getNotification().contentIntent.send();
			if ((latest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
				RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancel(latest.getTag(), latest.getId());
			}
		} else if (cmd.equals("page")) {
			View pager = find(w[1]);
			pager.getClass().getMethod("setCurrentItem", int.class, boolean.class).invoke(pager, Integer.parseInt(w[2]), false);
		} else {
			say("? " + HELP);
			return false;
		}
		return true;
	}

	private static ShadowAlarmManager alarms() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
	}

	/** An armed alarm as the person reads it: when it goes off and what its PendingIntent delivers. */
	private static String alarmText(ShadowAlarmManager.ScheduledAlarm alarm) {
		Intent intent = Shadows.shadowOf(alarm.operation).getSavedIntent();
		StringBuilder sb = new StringBuilder(String.format("%tF %<tR, to %s", alarm.triggerAtTime, intent.getComponent().getShortClassName()));
		for (String key : intent.getExtras().keySet()) {
			sb.append(' ').append(key).append('=').append(intent.getExtras().get(key));
		}
		return sb.toString();
	}

	private static String armed() {
		List<ShadowAlarmManager.ScheduledAlarm> all = alarms().getScheduledAlarms();
		Collections.sort(all);
		StringBuilder sb = new StringBuilder(all.isEmpty() ? "no alarm" : "");
		for (ShadowAlarmManager.ScheduledAlarm alarm : all) {
			sb.append(sb.length() > 0 ? "; " : "").append(alarmText(alarm));
		}
		return sb.toString();
	}

	private static StatusBarNotification latestNotification() {
		StatusBarNotification latest = null;
		for (StatusBarNotification n : RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getActiveNotifications()) {
			if (latest == null || n.getNotification().when >= latest.getNotification().when) {
				latest = n;
			}
		}
		return latest;
	}

	private void pressBack() {
		Dialog dialog = topDialog();
		if (dialog != null) {
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else {
			Activity top = top().activity;
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
	}

	// ---- the host's part: start what the app asked for, finish what it finished ----

	private Screen top() {
		return stack.get(stack.size() - 1);
	}

	private void open(Intent intent, int requestCode) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Screen below = stack.isEmpty() ? null : top();
		if (below != null && !below.activity.isFinishing()) {
			below.controller.pause();
		}
		Screen screen = new Screen();
		screen.intent = intent;
		screen.requestCode = requestCode;
		screen.controller = Robolectric.buildActivity(type, intent);
		stack.add(screen);
		screen.activity = screen.controller.get();
		screen.controller.setup();
		screen.activity.onWindowFocusChanged(true);
		if (below != null && !below.activity.isFinishing()) {
			below.controller.stop();
		}
	}

	/**
	 * Lets time pass and follows the app: started activities open, finished ones close. The device's clock
	 * keeps pace with the real time that passes here, as the app's threads and the backend's stream do,
	 * and the display's frames come as the clock moves (the choreographer is paused).
	 */
	private void settle(long millis) throws Exception {
		long now = System.currentTimeMillis();
		long end = now + millis;
		feedDevice();
		do {
			Thread.sleep(16);
			long before = now;
			now = System.currentTimeMillis();
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - before));
			follow();
			if (!stack.isEmpty()) {
				picture(); // the display draws a frame: views that scroll in steps (computeScroll) and animations move on
			}
		} while (now < end && !stack.isEmpty());
	}

	private void follow() throws Exception {
		ShadowActivity.IntentForResult started;
		while (!stack.isEmpty()
				&& (started = Shadows.shadowOf(top().activity).getNextStartedActivityForResult()) != null) {
			Intent intent = started.intent;
			if (intent.getComponent() != null
					&& intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				say("The app opens " + intent.getComponent().getShortClassName());
				open(intent, started.requestCode);
			} else {
				say("The app asks the system for " + intent + " (not part of this app; nothing opens)");
			}
		}
		Intent service;
		while ((service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<?> type = service.getComponent() == null ? null : Class.forName(service.getComponent().getClassName());
			if (servicesSeen.add(service.toString())) {
				say("The app starts the service " + service);
			}
			if (type != null && IntentService.class.isAssignableFrom(type)) {
				Robolectric.buildIntentService(type.asSubclass(IntentService.class), service).create().handleIntent().destroy();
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen screen = stack.get(i);
			if (!screen.activity.isFinishing()) {
				continue;
			}
			boolean wasTop = i == stack.size() - 1;
			stack.remove(i);
			if (wasTop) {
				screen.controller.pause().stop();
			}
			screen.controller.destroy();
			say(screen.activity.getClass().getSimpleName() + " finished");
			if (wasTop && !stack.isEmpty()) {
				Screen back = top();
				if (screen.requestCode >= 0) {
					ShadowActivity shadow = Shadows.shadowOf(screen.activity);
					Shadows.shadowOf(back.activity).receiveResult(screen.intent, shadow.getResultCode(), shadow.getResultIntent());
				}
				back.controller.restart().resume();
				back.activity.onWindowFocusChanged(true);
			}
		}
	}

	// ---- what the person sees ----

	/** The dialogs shown over the top screen, last shown first (a finished screen's dialogs went with it). */
	private List<Dialog> topDialogs() {
		List<Dialog> found = new ArrayList<Dialog>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			Context owner = d.getContext();
			while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
				owner = ((ContextWrapper) owner).getBaseContext();
			}
			if (d.isShowing() && owner == top().activity) {
				found.add(0, d);
			}
		}
		return found;
	}

	private Dialog topDialog() {
		List<Dialog> dialogs = topDialogs();
		return dialogs.isEmpty() ? null : dialogs.get(0);
	}

	/** The top screen's WebView: in its dialogs, else on the screen under them. */
	private WebView topWebView() {
		List<View> all = new ArrayList<View>();
		for (Dialog d : topDialogs()) {
			collect(d.getWindow().getDecorView(), all);
		}
		collect(top().activity.getWindow().getDecorView(), all);
		for (View v : all) {
			if (v instanceof WebView) {
				return (WebView) v;
			}
		}
		throw new IllegalArgumentException("no WebView shown");
	}

	private View topWindow() {
		Dialog dialog = topDialog();
		return dialog != null ? dialog.getWindow().getDecorView() : top().activity.getWindow().getDecorView();
	}

	private void report(String what) throws Exception {
		while (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			say("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (stack.isEmpty()) {
			return;
		}
		StringBuilder sb = new StringBuilder("== " + top().activity.getClass().getSimpleName());
		describe(top().activity.getWindow().getDecorView(), sb, "  ");
		Dialog dialog = topDialog();
		if (dialog != null) {
			sb.append("\n== dialog over it");
			describe(dialog.getWindow().getDecorView(), sb, "  ");
		}
		say(sb.toString());
		File png = new File(outDir, String.format("%02d-%s.png", step++, top().activity.getClass().getSimpleName()));
		OutputStream out = new FileOutputStream(png);
		picture().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		say("(picture " + png.getPath() + " after \"" + what + "\")");
	}

	private Bitmap picture() {
		View decor = top().activity.getWindow().getDecorView();
		frameTime(decor);
		int w = Math.max(decor.getWidth(), 1);
		int h = Math.max(decor.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		decor.draw(canvas);
		Dialog dialog = topDialog();
		if (dialog != null) {
			View d = dialog.getWindow().getDecorView();
			frameTime(d);
			if (d.getWidth() == 0) {
				d.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
				d.layout(0, 0, d.getMeasuredWidth(), d.getMeasuredHeight());
			}
			canvas.drawColor(0x99000000);
			canvas.save();
			canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
			d.draw(canvas);
			canvas.restore();
		}
		return bitmap;
	}

	/** As a display's draw does, the window's views are drawn at the frame's time: their animations move on. */
	private static void frameTime(View decor) {
		Object window = ReflectionHelpers.getField(decor, "mAttachInfo");
		if (window != null) {
			ReflectionHelpers.setField(window, "mDrawingTime", SystemClock.uptimeMillis());
		}
	}

	private void describe(View v, StringBuilder sb, String indent) {
		if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect()) && v.getWidth() > 0) {
			return;
		}
		String id = idName(v);
		String tag = id == null ? "" : " [" + id + "]";
		if (v instanceof EditText) {
			sb.append('\n').append(indent).append("field").append(tag).append(": \"").append(((TextView) v).getText()).append("\" (type)");
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append('\n').append(indent).append('"').append(((TextView) v).getText()).append('"').append(tag)
					.append(v.hasOnClickListeners() || v.isClickable() && v instanceof android.widget.Button ? " (tap)" : "");
		} else if (v instanceof WebView) {
			sb.append('\n').append(indent).append("web page").append(tag).append(": ")
					.append(Shadows.shadowOf((WebView) v).getLastLoadedUrl());
		} else if (v.hasOnClickListeners() && id != null) {
			sb.append('\n').append(indent).append(tag.trim()).append(" (tap)");
		}
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			sb.append('\n').append(indent).append("list").append(tag).append(" of ").append(list.getCount()).append(" rows (pick)");
			for (int i = 0; i < list.getChildCount(); i++) {
				StringBuilder row = new StringBuilder();
				describe(list.getChildAt(i), row, "");
				sb.append('\n').append(indent).append("  row ").append(list.getFirstVisiblePosition() + i).append(':')
						.append(row.toString().replace('\n', ' '));
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				describe(((ViewGroup) v).getChildAt(i), sb, indent);
			}
		}
	}

	private String idName(View v) {
		if (v.getId() == View.NO_ID || v.getId() == 0) {
			return null;
		}
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return null;
		}
	}

	/** A shown view of the top window with this id name, else one whose text is this. */
	private View find(String name) {
		List<View> all = new ArrayList<View>();
		collect(topWindow(), all);
		for (View v : all) {
			if (name.equals(idName(v))) {
				return v;
			}
		}
		for (View v : all) {
			if (v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(name)) {
				return v.isClickable() || !(v.getParent() instanceof View) ? v : (View) v.getParent();
			}
		}
		throw new IllegalArgumentException("no shown view named " + name);
	}

	/** Where a finger lands on the view itself: its centre, or else the first of a few spots that no clickable view covers. */
	private float[] bareSpot(View v) {
		List<View> all = new ArrayList<View>();
		collect(v, all);
		int[] origin = new int[2];
		v.getLocationInWindow(origin);
		Rect r = new Rect();
		float[] spots = { 0.5f, 0.25f, 0.75f, 0.1f, 0.9f };
		for (float fy : spots) {
			for (float fx : spots) {
				int x = (int) (v.getWidth() * fx);
				int y = (int) (v.getHeight() * fy);
				boolean covered = false;
				for (View c : all) {
					covered |= c != v && c.isClickable() && c.getGlobalVisibleRect(r) && r.contains(origin[0] + x, origin[1] + y);
				}
				if (!covered) {
					return new float[] { x, y };
				}
			}
		}
		return new float[] { v.getWidth() / 2f, v.getHeight() / 2f };
	}

	private View first(Class<?> type) {
		List<View> all = new ArrayList<View>();
		collect(topWindow(), all);
		for (View v : all) {
			if (type.isInstance(v)) {
				return v;
			}
		}
		throw new IllegalArgumentException("no " + type.getSimpleName() + " shown");
	}

	private void collect(View v, List<View> all) {
		if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect()) && v.getWidth() > 0) {
			return;
		}
		all.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), all);
			}
		}
	}

	private static void say(String s) {
		System.out.println(s);
		System.out.flush();
	}
}
