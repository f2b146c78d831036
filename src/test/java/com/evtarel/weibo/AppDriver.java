/*
 * Shared helpers for the Robolectric tests. server() resets the app's statics and starts the
 * backend, login() signs in through the real screen, and launch, next, follow and tab turn the
 * intents Robolectric records into running activities, each followed by settle so posted work
 * runs. until() drives the main looper against a deadline, and close(), run after each test, tears
 * down every activity recorded since server().
 */
package com.evtarel.weibo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evtarel.weibo.server.ParkServer;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

/** Runs the app as its host does: the backend replacement on the port of R.string.baseUrl, activities started by the app launched in turn. */
public final class AppDriver {
	/**
	 * A condition polled by until(); if it throws, the test fails at once.
	 */
	public interface Check { boolean ok() throws Exception; }

	/** The activities created since the last server(): each test's own screens. */
	private static final List<Activity> opened = new ArrayList<Activity>();

	private AppDriver() {}

	/** The app as at a fresh start, against a fresh backend replacement with no data. */
	public static void server() throws Exception {
		server(null, null);
	}

	/**
	 * The app as at a fresh start (the static state that a new process has anew), against a fresh backend replacement
	 * on the port that R.string.baseUrl names, holding the tables of the JSON text data (may be null) and serving the
	 * files of dir (may be null). The screens that the test opens are kept for close().
	 */
	public static void server(String data, String dir) throws Exception {
		opened.clear();
		// Every lifecycle callback reaches this proxy, which records only onActivityCreated and
		// returns null for the rest, all of them void.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
				AppDriver.class.getClassLoader(), new Class<?>[] { Application.ActivityLifecycleCallbacks.class }, (p, m, args) -> {
					if (m.getName().equals("onActivityCreated")) opened.add((Activity) args[0]);
					return null;
				}));
		// These flags are static, so without this a test would see the login and first-run state
		// left by the one before.
		ApplicationData.isLogin = ApplicationData.isUpdate = false;
		ApplicationData.firstFlag = true;
		ApplicationData.first = ApplicationData.type = 1;
		ApplicationData.isGetMorePark = 0;
		File f = null;
		if (data != null) {
			f = File.createTempFile("data", ".json");
			// The temp file carries the tables to ParkServer by path and is deleted when the JVM
			// exits.
			f.deleteOnExit();
			Files.write(f.toPath(), data.getBytes("UTF-8"));
		}
		// Only the port of baseUrl is taken from it; the host stays whatever the app's string
		// names.
		ParkServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.baseUrl)).getPort(), f == null ? null : f.getPath(), dir);
	}

	/** Closes the screens that the test opened as Android closes them (@After): their location clients, timers, receivers and subscriptions end with them. */
	public static void close() {
		Instrumentation in = InstrumentationRegistry.getInstrumentation();
		for (Activity a : opened)
			if (!a.isDestroyed()) {
				// Pause, stop, destroy is the order Android uses; screens already destroyed are
				// skipped so none is torn down twice.
				in.callActivityOnPause(a);
				in.callActivityOnStop(a);
				in.callActivityOnDestroy(a);
			}
		opened.clear();
	}

	/** Logs in through the app's login screen with password 123456 (the screen's hop to registration, for a phone with no saved account, passed over). */
	public static void login(String phone) throws Exception {
		LoginActivity a = launch(LoginActivity.class, new Intent());
		((EditText) a.findViewById(R.id.login_username)).setText(phone);
		((EditText) a.findViewById(R.id.login_password)).setText("123456");
		a.findViewById(R.id.login_btn).performClick();
		// The login screen finishing means success; a refusal leaves it open until the ten-second
		// timeout fails the test.
		until("logged in", a::isFinishing);
		// Drops the intents the login screen started, so they are never followed.
		shadowOf(a).clearNextStartedActivities();
	}

	/** Puts the device at (lat, lon): the fix that Android's LocationManager last knew, which the AMap location client reports. */
	public static void locate(double lat, double lon) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	public static <T extends Activity> T launch(Class<T> c, Intent i) {
		// setup() takes the activity through create, start and resume to visible before the main
		// looper is drained.
		T a = Robolectric.buildActivity(c, i).setup().get();
		settle();
		return a;
	}

	/** Lets the main thread run what the background threads posted, for a short while. */
	public static void settle() {
		// Ten rounds of draining with 20 ms sleeps give background threads about 200 ms of real
		// time to post their results.
		for (int n = 0; n < 10; n++) { shadowOf(Looper.getMainLooper()).idle(); pause(20); }
	}

	/** Runs the main thread until the check holds, failing after ten seconds. */
	public static void until(String what, Check check) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!check.ok()) {
			// The failure message carries the latest toast text to show what the app last
			// reported.
			assertTrue("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			pause(20);
		}
		// A final settle lets work set off by the change the check saw finish as well.
		settle();
	}

	/** The activity that a started next, launched with the app's own intent. */
	public static Activity next(Activity a) throws Exception {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertTrue("no activity started by " + a.getClass().getSimpleName(), i != null);
		// Needs an explicit intent: the component's class name picks the activity, and the app's
		// extras come along with it.
		return launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	/** Waits for a to start an activity and launches it. */
	public static Activity follow(final Activity a) throws Exception {
		// peek leaves the intent in place for next() to take.
		until("an activity started by " + a.getClass().getSimpleName(), () -> shadowOf(a).peekNextStartedActivity() != null);
		return next(a);
	}

	/** The activity of a TabActivity's current tab, launched with the tab's own intent (Robolectric's TabHost keeps the intent but starts nothing). */
	public static Activity tab(android.app.TabActivity a) throws Exception {
		Intent i = shadowOf(shadowOf(a.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		return launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(View v, int id) {
		// The view must be a TextView or a subclass; any other id fails with a cast error.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Writes a PNG of the activity's window under target/screens/. */
	public static void shot(Activity a, String name) throws Exception {
		View v = a.getWindow().getDecorView();
		// A set 480 by 800 measure and layout give the window a size before drawing, so every shot
		// has the same dimensions.
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File f = new File("target/screens/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}

	private static void pause(long ms) {
		// Restores the interrupt flag instead of losing it.
		try { Thread.sleep(ms); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
	}
}
