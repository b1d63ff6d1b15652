/*
 * Runs the map page's Download from a real list tap against the served zips. Checks the installed
 * world on success, the failure message for a missing zip, and that Up returns to the list.
 */
package com.teldevo.minemaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.tt.config.Config;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = BackShadow.class)
public class ViewMapFragmentTest {

	MainActivity main;

	@Before
	public void Start() throws Exception {
		TestApp.Serve();
		main = TestApp.Start();
	}

	/** Opens the map's page from category 0, taps Download and returns the dialog it ends with. */
	ViewMapFragment Download(String Name) {
		ListView list = TestApp.OpenCategory(main, 0);
		MainActivityTest.Row(list, Name).performClick();
		// Idling commits the page fragment so its Download button can be found.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.btnDownload).performClick();
		// The wait ends once the latest dialog is no longer the progress dialog, that is, once the
		// OK dialog with the outcome has replaced it.
		TestApp.Idle(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return (ViewMapFragment) main.getFragmentManager().findFragmentByTag("DetailFragment");
	}

	@Test
	public void DownloadInstallsTheMapIntoTheWorldsFolder() throws Exception {
		ViewMapFragment page = Download("Sky Island");
		assertEquals("Sky Island", main.getActionBar().getTitle());
		WebView web = (WebView) main.findViewById(R.id.webViewDetail);
		assertEquals(Config.DATA_URL + "Map/Sky%20Island/index.html", shadowOf(web).getLastLoadedUrl());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("The map is installed!", shadowOf(dialog).getMessage());
		assertFalse(page.ProgressDialog.isShowing());
		// The dismissed dialog still holds its last progress message, the final percent.
		assertEquals("Installing... 100%", shadowOf(page.ProgressDialog).getMessage());
		// The world folder is Sky_Island, and its levelname.txt and 64-byte level.dat come from
		// the served zip.
		File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/Sky_Island");
		assertEquals("Sky Island\n", new String(Files.readAllBytes(new File(world, "levelname.txt").toPath())));
		assertEquals(64, new File(world, "level.dat").length());

		// Up returns to the list.
		main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(main.findViewById(R.id.webViewDetail));
		assertNotNull(main.findViewById(R.id.list_view));
	}

	@Test
	public void MissingZipSaysTheInstallFailed() {
		// A 404 for this map's zip makes the download step fail before any extraction.
		TestApp.Answer(TestApp.DATA + "Map/adventure_3/map.zip", null);
		Download("Adventure Temple");
		assertEquals("Install failed! Please try again.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// No world folder is created when the download fails.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/adventure_3").exists());
	}
}
