/*
 * Drives MainActivity after a full start from the splash, with a freshly reset server for each
 * test. Covers opening categories, the parsed entries, searching, re-creation, campaign taps and
 * Back. BackShadow makes Back pop fragments as on a device.
 */
package com.teldevo.minemaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tt.config.Config;
import com.tt.config.Utils;
import com.tt.object.AbsObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = BackShadow.class)
public class MainActivityTest {

	MainActivity main;

	@Before
	public void Start() throws Exception {
		TestApp.Serve();
		main = TestApp.Start();
	}

	/** The row the list's adapter makes for the entry with this name. */
	static View Row(ListView list, String Name) {
		// Looks through the adapter's entries rather than the on-screen children and asks the
		// adapter for a fresh row, so entries not laid out are found too; no match returns null.
		for (int i = 0; i < list.getCount(); i++) {
			if (((AbsObject) list.getItemAtPosition(i)).Name.equals(Name))
				return list.getAdapter().getView(i, null, list);
		}
		return null;
	}

	static String Text(View row, int Id) {
		return ((TextView) row.findViewById(Id)).getText().toString();
	}

	@Test
	public void CategoryShowsItsMapsAndCampaigns() {
		ListView menu = (ListView) main.findViewById(R.id.list_menu);
		// The dialog shows as soon as the tap is handled, before the category request ends.
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		assertTrue(main.ProgressDialog.isShowing());
		ListView list = TestApp.Loaded(main);

		assertFalse(main.ProgressDialog.isShowing());
		assertEquals("Adventure", main.getActionBar().getTitle());
		assertEquals(5, list.getCount());
		final View row = Row(list, "Sky Island");
		assertEquals("Sam", Text(row, R.id.list_item_creator));
		assertEquals("Adventure", Text(row, R.id.list_item_category));
		// The wait below also needs the map row's spinner to go invisible, after which its image
		// should be set.
		final View campaign = Row(list, "Skin Studio");
		// A campaign's name turns blue once its icon has loaded.
		TestApp.Idle(() -> ((TextView) campaign.findViewById(R.id.list_item_title)).getCurrentTextColor() == Color.BLUE
				&& row.findViewById(R.id.grid_item_progress).getVisibility() == View.INVISIBLE);
		assertEquals(Color.BLUE, ((TextView) campaign.findViewById(R.id.list_item_title)).getCurrentTextColor());
		assertNotNull(((ImageView) row.findViewById(R.id.list_item_image)).getDrawable());
	}

	@Test
	public void ParsedMapsHaveUrlsUnderMapAndCampaignsAreAdded() {
		TestApp.OpenCategory(main, 0);
		MapObject map = null;
		int Campaigns = 0;
		for (AbsObject object : Utils.ObjectList) {
			MapObject entry = (MapObject) object;
			if (entry.Name.equals("Sky Island"))
				map = entry;
			// A campaign keeps its store link as Html, and its relative icon gets the DATA_URL
			// prefix.
			if (entry.Name.equals("Block Builder")) {
				assertTrue(entry.IsAds);
				assertEquals("market://details?id=com.example.blockbuilder", entry.Html);
				assertEquals(Config.DATA_URL + "campaign/blocks.png", entry.Icon);
			}
			Campaigns += entry.IsAds ? 1 : 0;
		}
		assertEquals(2, Campaigns);
		// Map files sit under DATA_URL + "Map/" + the name with its space encoded as %20, so "Sky
		// Island" gives Map/Sky%20Island/icon.png.
		assertEquals(Config.DATA_URL + "Map/Sky%20Island/icon.png", map.Icon);
		assertEquals(Config.DATA_URL + "Map/Sky%20Island/map.zip", map.Map);
		assertEquals(Config.DATA_URL + "Map/Sky%20Island/index.html", map.Html);
		assertEquals(0, map.Type);
	}

	@Test
	public void MissingOrDatalessCategoryOpensNoList() {
		// Category 3 answers 404, and category 4 answers valid JSON with no maps; both must leave
		// the menu in place with the dialog hidden.
		TestApp.Answer(TestApp.DATA + "json/category_3.json", null);
		TestApp.Answer(TestApp.DATA + "json/category_4.json", "{\"maps\": []}");
		for (int Index = 3; Index <= 4; Index++) {
			assertNull(TestApp.OpenCategory(main, Index));
			assertFalse(main.ProgressDialog.isShowing());
			assertNotNull(main.findViewById(R.id.list_menu));
		}
	}

	@Test
	public void SearchNarrowsRowsByNameIgnoringCase() {
		final ListView list = TestApp.OpenCategory(main, 0);
		EditText input = (EditText) main.findViewById(R.id.txtInput);
		// Upper case still matches "Adventure Temple" because the filter lowercases both sides.
		input.setText("TEMPLE");
		// Filtering runs off the main thread, so the test polls instead of asserting at once.
		TestApp.Idle(() -> list.getCount() == 1);
		assertEquals("Adventure Temple", ((AbsObject) list.getItemAtPosition(0)).Name);
		input.setText("");
		TestApp.Idle(() -> list.getCount() == 5);
		assertEquals(5, list.getCount());
	}

	@Test
	public void ListAndMapPageAreRestoredWhenTheActivityIsRecreated() {
		// Opens Sky Island's page so that both the list fragment and the page fragment exist
		// before re-creation.
		Row(TestApp.OpenCategory(main, 0), "Sky Island").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Recreate returns a new instance, and the fragments must be found again by their tags.
		main = TestApp.Controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(main.getFragmentManager().findFragmentByTag("myListFragment"));
		assertNotNull(main.getFragmentManager().findFragmentByTag("DetailFragment"));
		assertNotNull(main.findViewById(R.id.list_menu));
	}

	@Test
	public void CampaignEntryOpensItsUrl() {
		ListView list = TestApp.OpenCategory(main, 0);
		// Tapping a campaign starts a view intent for its link instead of opening a map page.
		Row(list, "Block Builder").performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.blockbuilder", intent.getDataString());
	}

	@Test
	public void BackReturnsToMenuWhereBackAsksToExit() {
		TestApp.OpenCategory(main, 0);
		// The first Back pops the list and returns to the menu.
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(main.findViewById(R.id.list_view));
		assertNotNull(main.findViewById(R.id.list_menu));

		// At the menu, Back shows the exit dialog, and its positive button finishes the activity.
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate Me!", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
