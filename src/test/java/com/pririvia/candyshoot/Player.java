package com.pririvia.candyshoot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pririvia.hsexitapp.HSExitApp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.AppsServer;

/**
 * Plays the game as a player does: starts it, touches its view, presses back, taps buttons, with
 * the stand-in servers answering through the http proxy setting.
 */
class Player {
	static AppsServer server;

	static void serverUp() throws Exception {
		if (server == null) {
			server = new AppsServer(Integer.getInteger("http.proxyPort"));
		}
	}

	static void serverDown() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/**
	 * Writes an int into the configs preferences that GamePlay reads at start.
	 */
	static void save(String key, int value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("configs", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	static GamePlay start() throws Exception {
		// setup runs the activity through creation, start and resume, so the scene and the exit
		// helper exist.
		final GamePlay gp = Robolectric.buildActivity(GamePlay.class).setup().get();
		// Waits until both of HSExitApp's loads have ended and, when a banner link came back,
		// until its image has arrived.
		waitFor(() -> !gp.mHSExitApp.LoadingData && !gp.mHSExitApp.LoadingMoreAppData
				&& (HSExitApp.banner.Link.equals("") || HSExitApp.banner.ImageBitmap != null));
		return gp;
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Polls every 10 ms for up to 10 s, idling the main looper on each pass so that work
		// posted by background threads runs. Past the limit, the test fails with "timed out".
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void frames(long millis) {
		// Advances the main looper's clock by the given time, running every task due by then; the
		// tests use this to let frames pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A touch pressed and released at a place of the 320x480 scene. */
	static void tap(GamePlay gp, float x, float y) {
		View view = ((ViewGroup) gp.findViewById(android.R.id.content)).getChildAt(0);
		// Scales scene coordinates to view pixels, which the engine maps back to the scene. On a
		// view 640 pixels wide, for example, scene x 160 becomes pixel 320.
		float vx = x * view.getWidth() / GamePlay.CAMERA_WIDTH;
		float vy = y * view.getHeight() / GamePlay.CAMERA_HEIGHT;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, vx, vy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, vx, vy, 0));
	}

	static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static void click(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Clicks the first view whose text matches; a missing text throws.
		found.get(0).performClick();
	}

	/** The activity that the given one started last, created and shown. */
	static <T extends Activity> T opened(Activity from, Class<T> type) {
		// Fails unless the last started activity has the expected class, then builds that activity
		// from the same intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
