/*
 * Starts SplashActivity against the served config and checks where it goes next: the menu on a
 * normal start, the update and notify dialogs and their buttons, five failed tries ending in an
 * error dialog, and the values it parses into Config and Utils.
 */
package com.teldevo.minemaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.tt.config.Config;
import com.tt.config.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void Serve() throws Exception {
		TestApp.Serve();
	}

	/** The start: the splash loads the config from the stand-in server, then the menu shows. */
	@Test
	public void Start() {
		MainActivity main = TestApp.Start();
		ListView menu = (ListView) main.findViewById(R.id.list_menu);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < menu.getCount(); i++)
			shown.append(i == 0 ? "" : ", ").append(menu.getItemAtPosition(i));
		System.out.println("SplashActivity -> MainActivity \"" + main.getTitle() + "\", menu: " + shown);
		assertEquals(10, menu.getCount());
		assertEquals("Adventure", menu.getItemAtPosition(0));
		assertEquals("Survival", menu.getItemAtPosition(9));
	}

	/** Starts the splash on this config; it stops at a dialog. */
	static SplashActivity SplashWithDialog(JSONObject config) {
		TestApp.Answer(TestApp.CONFIG, config.toString());
		SplashActivity splash = TestApp.Splash();
		// Nothing has started yet, because the dialog holds the splash until a button is pressed.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		return splash;
	}

	static Intent Click(SplashActivity splash, int Button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(Button).performClick();
		// Idling lets the click's handler run before the started intent is read; the result is
		// null when nothing was started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void NewerVersionShowsUpdateDialogWhoseSecondButtonGoesOn() throws Exception {
		JSONObject config = TestApp.Config();
		// Raising the served version to 2.0 brings up the update dialog with the given title.
		config.getJSONObject("update").put("version", "2.0").put("title", "Update!");
		SplashActivity splash = SplashWithDialog(config);
		assertEquals("Update!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The negative button skips the update and continues to MainActivity.
		assertEquals(MainActivity.class.getName(), Click(splash, AlertDialog.BUTTON_NEGATIVE).getComponent().getClassName());
	}

	@Test
	public void NotifyType0GoesOnAndType1OnlyOpensItsUrl() throws Exception {
		JSONObject config = TestApp.Config();
		config.put("notify", new JSONObject().put("type", 0).put("title", "News").put("url", "market://details?id=news"));
		SplashActivity splash = SplashWithDialog(config);
		assertEquals(MainActivity.class.getName(), Click(splash, AlertDialog.BUTTON_NEGATIVE).getComponent().getClassName());

		// The same config with type 1 becomes a notice that only opens its link.
		config.getJSONObject("notify").put("type", 1);
		splash = SplashWithDialog(config);
		assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		Intent intent = Click(splash, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=news", intent.getDataString());
		// The link was the only start, and no MainActivity follows it.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void FiveFailedTriesEndInConnectionErrorWhoseButtonFinishes() {
		// A 404 on every request makes the splash retry, and the request counter shows five tries
		// in all before the error dialog.
		TestApp.Answer(TestApp.CONFIG, null);
		SplashActivity splash = TestApp.Splash();
		assertEquals(5, TestApp.Requests);
		assertEquals("Connection Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The splash stays open until the dialog's button finishes it.
		assertFalse(splash.isFinishing());
		Click(splash, AlertDialog.BUTTON_POSITIVE);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void ConfigIsParsed() throws Exception {
		JSONObject config = TestApp.Config().put("max_event", 7);
		// Setting activate to 1 on the second campaign removes it, leaving only the first.
		config.getJSONArray("campaign").getJSONObject(1).put("activate", 1);
		TestApp.Answer(TestApp.CONFIG, config.toString());
		TestApp.Splash();

		assertEquals(7, Config.MAX_EVENT);
		// With MAX_EVENT at 7, the event count starts at 5, two below it.
		assertEquals(5, Utils.Event);
		assertEquals("facebook-banner", Config.Facebook.BId);
		assertEquals("facebook-full", Config.Facebook.FId);
		assertEquals(1, Config.Facebook.BActiveIndex);
		assertEquals(2, Config.Facebook.FActiveIndex);
		assertEquals(1, Config.Appnext.FActiveIndex);
		assertEquals(0, Config.Startapp.FActiveIndex);
		// Only campaigns with "activate" 0 are kept.
		assertEquals(1, Utils.CampaignList.size());
		assertEquals("Block Builder", Utils.CampaignList.get(0).Name);
		assertEquals("market://details?id=com.example.blockbuilder", Utils.CampaignList.get(0).Url);
		// The icon is stored as given, still relative; the DATA_URL prefix is added when campaigns
		// join a category list.
		assertEquals("campaign/blocks.png", Utils.CampaignList.get(0).Icon);
	}
}
