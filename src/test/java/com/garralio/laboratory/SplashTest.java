/*
 * Tests when Splash starts Main: at once after a touch, about three seconds later without one, and
 * only once when one splash is recreated by rotation and another is left with back. The splash
 * starts Main from its own thread, so the helpers poll in real wall-clock time instead of
 * advancing Robolectric's clock. touchSplash and awaitStart are also used by MainTest and Start to
 * launch Main with the Intent Splash builds.
 */
package com.garralio.laboratory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/** Waits up to timeout ms, in real time, for the splash thread to start the next activity. */
	static Intent awaitStart(Splash splash, long timeout) throws InterruptedException {
		// Polls every 20 ms until the deadline and returns null if nothing was started by then.
		long end = System.currentTimeMillis() + timeout;
		Intent next;
		// getNextStartedActivity consumes the Intent it returns, so a later call reports only a
		// further start.
		while ((next = shadowOf(splash).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		return next;
	}

	/** Launches Splash as the app starts, touches it and returns the Intent it starts. */
	static Intent touchSplash() throws InterruptedException {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		RelativeLayout layout = (RelativeLayout) splash.findViewById(R.id.layout_splash);
		// A single ACTION_DOWN at 0,0 on the root layout stands for the user's touch.
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Intent next = awaitStart(splash, 1000);
		assertTrue(splash.isFinishing());
		return next;
	}

	@Test
	public void touchEndsTheSplashAtOnceAndStartsMain() throws InterruptedException {
		Intent next = touchSplash();
		assertNotNull("a touch starts Main well before 3 s", next);
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void untouchedSplashStartsMainAfterThreeSeconds() throws InterruptedException {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Nothing may start within 2 s, yet a start must come within the next 4 s, which brackets
		// the 3 s delay.
		assertNull(awaitStart(splash, 2000));
		Intent next = awaitStart(splash, 4000);
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aSplashLeftByRotationOrBackStartsNoSecondOrLateMain() throws InterruptedException {
		ActivityController<Splash> rotated = Robolectric.buildActivity(Splash.class).setup();
		ActivityController<Splash> left = Robolectric.buildActivity(Splash.class).setup();
		rotated.recreate();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		// 3700 ms passes the 3 s delay with a margin; the first read must then be Main and the
		// second must be null, so across both splashes exactly one start happened.
		Thread.sleep(3700);
		Intent next = shadowOf(rotated.get()).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		assertNull("Main starts once, and not after back", shadowOf(rotated.get()).getNextStartedActivity());
	}
}
