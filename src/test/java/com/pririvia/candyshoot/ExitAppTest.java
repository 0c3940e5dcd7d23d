package com.pririvia.candyshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pririvia.eggshoot.control.Dialog_Progress;
import com.pririvia.eggshoot.server.URLServer;
import com.pririvia.hsexitapp.ExitAppActivity;
import com.pririvia.hsexitapp.HSExitApp;
import com.pririvia.hsexitapp.MoreAppActivity;
import com.pririvia.hsexitapp.R;
import com.pririvia.hsexitapp.until.HSXMLParser;
import com.pririvia.hsexitapp.untils.HSMoreAppAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitAppTest {
	@Before
	public void serverUp() throws Exception {
		Player.serverUp();
	}

	/**
	 * Presses back on the game and returns the exit activity that this started, already created
	 * and shown.
	 */
	static ExitAppActivity exitScreen(GamePlay gp) {
		Player.pressBack(gp);
		return Player.opened(gp, ExitAppActivity.class);
	}

	/**
	 * Takes the next activity started by the given one off the test runner's queue and returns its
	 * data URI, so each call sees a new start.
	 */
	static String nextMarketPage(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void theExitScreenShowsTheLoadedBannerAndItsTapOpensTheAppsPage() throws Exception {
		GamePlay gp = Player.start();
		// The app data fetched at start is kept in a static field, so the exit screen can show the
		// banner without loading again.
		assertNotNull(HSExitApp.strXMLMoreAppData);
		ExitAppActivity exit = exitScreen(gp);

		ImageView image = (ImageView) exit.findViewById(R.id.hsea_iv_img_center_1);
		assertSame(HSExitApp.banner.ImageBitmap, ((BitmapDrawable) image.getBackground()).getBitmap());
		// With a banner loaded, only the first image view is used.
		assertEquals(View.GONE, exit.findViewById(R.id.hsea_iv_img_center_2).getVisibility());
		image.performClick();
		assertEquals("market://details?id=com.example.eggrun", nextMarketPage(exit));
	}

	@Test
	public void askedForLandscapeTheExitScreenTurnsAndGetsALandscapeBanner() throws Exception {
		GamePlay gp = Player.start();
		// false asks for the landscape exit screen; the static banner is then fetched again in its
		// landscape size.
		final HSExitApp landscape = new HSExitApp(gp, false);
		Player.waitFor(() -> HSExitApp.banner.ImageBitmap != null);
		landscape.ShowExitAppActivity();
		ExitAppActivity exit = Player.opened(gp, ExitAppActivity.class);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, exit.getRequestedOrientation());
		// The landscape banner comes back 480 pixels wide.
		assertEquals(480, HSExitApp.banner.ImageBitmap.getWidth());
	}

	@Test
	public void withNoBannerLeftTheExitScreenShowsTheDefaultsAndATapSearchesThePublisher() throws Exception {
		for (String packageName : new String[] { "com.example.eggrun", "com.example.nestbuilder", "com.example.henhouse" }) {
			PackageInfo app = new PackageInfo();
			app.packageName = packageName;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
		}
		ExitAppActivity exit = exitScreen(Player.start());
		assertNull(HSExitApp.banner.ImageBitmap);

		ImageView image = (ImageView) exit.findViewById(R.id.hsea_iv_img_center_1);
		ImageView second = (ImageView) exit.findViewById(R.id.hsea_iv_img_center_2);
		// Without a banner, both image views show built-in images, and a tap searches the
		// publisher instead of opening one app.
		assertNotNull(((BitmapDrawable) image.getBackground()).getBitmap());
		assertEquals(View.VISIBLE, second.getVisibility());
		assertNotNull(second.getDrawable());
		image.performClick();
		assertEquals("market://search?q=pub:ExamplePublisher", nextMarketPage(exit));
	}

	@Test
	public void noLeavesTheGameRunningAndYesEndsIt() throws Exception {
		GamePlay gp = Player.start();
		ExitAppActivity exit = exitScreen(gp);
		Player.click(exit, "No");
		assertTrue(exit.isFinishing());
		// The exit screen's result code is passed back to the game as onActivityResult would
		// receive it.
		shadowOf(gp).receiveResult(shadowOf(gp).getNextStartedActivityForResult().intent,
				shadowOf(exit).getResultCode(), null);
		assertFalse(gp.isFinishing());

		// A known score lets the save made through the exit listener be checked in the configs
		// preferences.
		gp.score = 70;
		exit = exitScreen(gp);
		Player.click(exit, "Yes");
		shadowOf(gp).receiveResult(shadowOf(gp).getNextStartedActivityForResult().intent,
				shadowOf(exit).getResultCode(), null);
		assertTrue(gp.isFinishing());
		assertEquals(70, gp.getSharedPreferences("configs", Context.MODE_PRIVATE).getInt("LASTSCORE", 0));
	}

	static SoapObject preloadedApps() throws Exception {
		SoapObject so = new HSXMLParser().ConvertXMLToSoapObject(HSExitApp.strXMLMoreAppData);
		// Goes two levels down the parsed data, taking the first child each time, to reach the app
		// list that the adapters take.
		return (SoapObject) ((SoapObject) so.getProperty(0)).getProperty(0);
	}

	static MoreAppActivity moreApps() throws Exception {
		ExitAppActivity exit = exitScreen(Player.start());
		// Starts from a fresh game, because the More button is reached only through the exit
		// screen.
		Player.click(exit, "More");
		return Player.opened(exit, MoreAppActivity.class);
	}

	/** The rows of the stand-in's apps, with their names, descriptions and logos. */
	static View assertRows(final ListView list) throws Exception {
		// The list gets its adapter only after a background load, so the test polls for it.
		Player.waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// Builds the second app's row without a view to reuse.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Nest Builder", ((TextView) row.findViewById(R.id.hsea_item_app_tv_name)).getText().toString());
		assertEquals("Build a nest for every bird.",
				((TextView) row.findViewById(R.id.hsea_item_app_tv_description)).getText().toString());
		final ImageView logo = (ImageView) row.findViewById(R.id.hsea_item_app_iv_logo);
		// Logos load on other threads, so the test waits for the bitmap.
		Player.waitFor(() -> logo.getDrawable() != null && ((BitmapDrawable) logo.getDrawable()).getBitmap() != null);
		return row;
	}

	/**
	 * Over rows that no list has laid out, a row recycled for another app while its logo loads
	 * keeps that app's logo.
	 */
	static View assertARecycledRowKeepsItsLogo(ListView list) throws Exception {
		View row = assertRows(list);
		ImageView logo = (ImageView) row.findViewById(R.id.hsea_item_app_iv_logo);
		// Builds the first app's row, then reuses it for the second app while the first logo may
		// still be loading.
		View recycled = list.getAdapter().getView(0, null, list);
		list.getAdapter().getView(1, recycled, list);
		// Waits until no image-loading thread is alive, found by the end of its class name.
		Player.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().endsWith("$ThreadLoadImage")));
		// Runs whatever the loading threads posted to the main looper, so that a late logo has its
		// chance to overwrite the row.
		Player.frames(0);
		// The reused row must show the second app's logo, not the first app's.
		assertSame(((BitmapDrawable) logo.getDrawable()).getBitmap(),
				((BitmapDrawable) ((ImageView) recycled.findViewById(R.id.hsea_item_app_iv_logo)).getDrawable()).getBitmap());
		return row;
	}

	@Test
	public void moreListsTheAppsAndARowTapOpensItsPage() throws Exception {
		MoreAppActivity more = moreApps();
		ListView list = (ListView) more.findViewById(R.id.hsea_lv_moreapp);
		assertRows(list);
		// Taps the second row, whose page is the Nest Builder one.
		list.performItemClick(null, 1, 1);
		assertEquals("market://details?id=com.example.nestbuilder", nextMarketPage(more));

		ListView rows = new ListView(more);
		// The adapter in the until package is checked here over a bare list view; the game-style
		// one in untils is checked below.
		rows.setAdapter(new com.pririvia.hsexitapp.until.HSMoreAppAdapter(preloadedApps(), more));
		assertARecycledRowKeepsItsLogo(rows);
	}

	@Test
	public void withTheServerDownMoreShowsTryAgainWhichLoadsTheListOnceItIsUp() throws Exception {
		Player.serverDown();
		MoreAppActivity more = moreApps();
		final View tryAgain = more.findViewById(R.id.hsea_b_tryagain);
		Player.waitFor(() -> tryAgain.getVisibility() == View.VISIBLE);

		Player.serverUp();
		tryAgain.performClick();
		assertRows((ListView) more.findViewById(R.id.hsea_lv_moreapp));
		// Try again hides itself once the list has loaded.
		assertEquals(View.GONE, tryAgain.getVisibility());
	}

	@Test
	public void theProgressDialogShowsItsText() throws Exception {
		new Dialog_Progress(Player.start(), "Loading").show();
		TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(com.pririvia.candyshoot.R.id.dialog_progress_tv);
		assertEquals("Loading", text.getText().toString());
	}

	@Test
	public void theGameStyleAdapterGivesRowsAndMarketPages() throws Exception {
		Activity activity = Player.start();
		HSMoreAppAdapter adapter = new HSMoreAppAdapter(preloadedApps(), activity);
		ListView list = new ListView(activity);
		list.setAdapter(adapter);
		TextView name = (TextView) assertARecycledRowKeepsItsLogo(list).findViewById(R.id.hsea_item_app_tv_name);
		// The game-style adapter sets a typeface on the app name.
		assertNotNull(name.getTypeface());
		// F_GoMarket takes the row index, so 2 opens the third app's page.
		adapter.F_GoMarket(2);
		assertEquals("market://details?id=com.example.henhouse", nextMarketPage(activity));
	}

	@Test
	public void theMoreAppsUrlOfAUserAsksTheServerForItsApps() throws Exception {
		URLServer.URLSERVER = "http://apps.example";
		String url = new URLServer().loadGameKhac("u7");
		// The user id is passed as the userId query parameter of the ALTPMOREAPP action.
		assertEquals("http://apps.example/server.ashx?action=ALTPMOREAPP&userId=u7", url);
		SoapObject so = new HSXMLParser().ConvertXMLToSoapObject(new HSXMLParser().getXmlFromUrl(url));
		// The answer, parsed the same way as the preloaded data, holds three apps.
		assertEquals(3, ((SoapObject) ((SoapObject) so.getProperty(0)).getProperty(0)).getPropertyCount());
	}
}
