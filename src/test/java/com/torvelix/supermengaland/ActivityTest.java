/*
 * Robolectric tests of the Android activity, with a shadow whose GL check always passes. Each
 * start runs AsyncTasks inline, builds the activity, and feeds tracker events, idling the main
 * looper after each so posted work, such as ad load results, finishes before asserting. Private
 * fields are read by reflection.
 */
package com.torvelix.supermengaland;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.*;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.*;
import java.lang.reflect.Field;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActivityTest.NoGL.class)
public class ActivityTest {

	/** Stands in for the device's GL check. */
	@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
	public static class NoGL {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	ActivityController<SuperPlatformerAndroid> controller;
	SuperPlatformerAndroid activity;

	void start() {
		// AsyncTasks run inline on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(SuperPlatformerAndroid.class).setup();
		activity = controller.get();
		track(0);
	}

	void track(int id) {
		activity.trackEvent(id);
		// idle runs everything posted to the main thread, including ad load results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void destroy() {
		controller.pause().stop().destroy();
	}

	Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@Test
	public void startsFullScreenWithTheGame() throws Exception {
		start();
		Window window = activity.getWindow();
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		assertNotEquals(0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ViewGroup main = (ViewGroup)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(main.getChildAt(0) instanceof GLSurfaceView);
		// The game's tracker is the activity itself.
		assertSame(activity, field(Gdx.app.getApplicationListener(), "tracker"));
	}

	@Test
	public void cookieNoticeShowsUntilOk() {
		start();
		// Dismissing without OK does not stick: the next start shows the dialog again.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		destroy();
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// After OK, a further start shows no new dialog, so the latest stays the same.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		track(0);
		destroy();
		start();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void bannerShowsOnScreenTwoAndEvents() throws Exception {
		start();
		ViewGroup banner = (ViewGroup)field(activity, "bannerView");
		assertSame(banner, ((View)field(activity, "adView")).getParent());
		// Banner attached for 2 and 101, detached for 1 and 104.
		for(int id : new int[] {2, 1, 101, 104}) {
			track(id);
			assertEquals(id < 104 && id != 1, banner.getParent() != null);
		}
	}

	@Test
	public void interstitialLoadsOnScreenThreeShowsOnTwoAndIsRequestedAgainAfterFailing() throws Exception {
		start();
		// Screen 3 loads an interstitial; a second 3 keeps it.
		track(3);
		InterstitialAd ad = (InterstitialAd)field(activity, "interstitial");
		assertTrue(ad.isLoaded());
		track(3);
		assertSame(ad, field(activity, "interstitial"));
		// Screen 2 shows it, which clears its loaded flag.
		track(2);
		assertFalse(ad.isLoaded());
		// With no network the next load fails, and the following screen 3 requests a new ad.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		track(3);
		ad = (InterstitialAd)field(activity, "interstitial");
		assertFalse(ad.isLoaded());
		track(3);
		assertNotSame(ad, field(activity, "interstitial"));
	}

	@Test
	public void destroyEndsTheBanner() throws Exception {
		start();
		AdView ad = (AdView)field(activity, "adView");
		// Destroy leaves the banner GONE; a second activity must set up and destroy too.
		destroy();
		assertEquals(View.GONE, ad.getVisibility());
		controller = Robolectric.buildActivity(SuperPlatformerAndroid.class).setup();
		destroy();
	}
}
