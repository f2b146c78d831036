/*
 * Walks the first-run path from the start screen through the guide pages to home, saves a picture
 * of each step, then checks that a second start goes without the guide.
 */
package com.evtarel.weibo;

import static com.evtarel.weibo.AppDriver.follow;
import static com.evtarel.weibo.AppDriver.launch;
import static com.evtarel.weibo.AppDriver.shot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evtarel.weibo.weibo2.view.StartActivity;
import com.evtarel.weibo.weibo2.view.guid.GuideMainActivity;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;

/** The start as the host runs it; also the README's start command, which keeps a PNG of each screen in target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@After public void close() { AppDriver.close(); }

	@Before
	public void server() throws Exception {
		// A fresh, empty backend and reset app statics give each run the first-start state the
		// guide needs.
		AppDriver.server();
	}

	@Test
	public void guideOnTheFirstRunThenHome() throws Exception {
		Activity start = launch(StartActivity.class, new Intent());
		shot(start, "1-start");
		GuideMainActivity guide = (GuideMainActivity) follow(start);
		// Each click on the flipper turns a page, and the loop ends once a click finishes the
		// guide.
		for (int page = 1; !guide.isFinishing(); page++) {
			shot(guide, "2-guide-" + page);
			guide.doClick(guide.findViewById(R.id.guide_main_flipper));
		}
		Activity home = AppDriver.next(guide);
		assertEquals(HomeActivity.class, home.getClass());
		shot(home, "3-home");
		home.findViewById(R.id.home_imageButton1).performClick();
		// Moves the main looper clock on two seconds so the drawer has time to open before the
		// shot.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		shot(home, "4-home-drawer");
		assertTrue("the drawer is open", home.findViewById(R.id.home_right).getScrollX() < 0);

		// No reset between the two starts, and this time the start screen is expected to lead
		// straight to home.
		Activity again = follow(launch(StartActivity.class, new Intent()));
		assertEquals(HomeActivity.class, again.getClass());
	}
}
