package com.evtarel.weibo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.evtarel.weibo.server.ParkServer;

/** Runs the app as its host does: the backend replacement on the port of R.string.baseUrl, activities started by the app launched in turn. */
public final class AppDriver {
	public interface Check { boolean ok() throws Exception; }

	private AppDriver() {}

	/** A fresh backend replacement with no data, on the port that R.string.baseUrl names. */
	public static void server() throws Exception {
		ParkServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.baseUrl)).getPort());
	}

	public static <T extends Activity> T launch(Class<T> c, Intent i) {
		T a = Robolectric.buildActivity(c, i).setup().get();
		settle();
		return a;
	}

	/** Lets the main thread run what the background threads posted, for a short while. */
	public static void settle() {
		for (int n = 0; n < 10; n++) { shadowOf(Looper.getMainLooper()).idle(); pause(20); }
	}

	/** Runs the main thread until the check holds, failing after ten seconds. */
	public static void until(String what, Check check) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!check.ok()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			pause(20);
		}
		settle();
	}

	/** The activity that a started next, launched with the app's own intent. */
	public static Activity next(Activity a) throws Exception {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertTrue("no activity started by " + a.getClass().getSimpleName(), i != null);
		return launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	/** Waits for a to start an activity and launches it. */
	public static Activity follow(final Activity a) throws Exception {
		until("an activity started by " + a.getClass().getSimpleName(), () -> shadowOf(a).peekNextStartedActivity() != null);
		return next(a);
	}

	/** The activity of a TabActivity's current tab, launched with the tab's own intent (Robolectric's TabHost keeps the intent but starts nothing). */
	public static Activity tab(android.app.TabActivity a) throws Exception {
		Intent i = shadowOf(shadowOf(a.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		return launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	/** Writes a PNG of the activity's window under target/screens/. */
	public static void shot(Activity a, String name) throws Exception {
		View v = a.getWindow().getDecorView();
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File f = new File("target/screens/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}

	private static void pause(long ms) {
		try { Thread.sleep(ms); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
	}
}
