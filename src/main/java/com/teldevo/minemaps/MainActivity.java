/*
 * Hosts the menu, list and detail fragments in one container and loads a category's maps from the
 * server. onCreate shows MenuFragment first. GetData then downloads category_N.json, and its
 * DataProcess fills the shared Utils.ObjectList with maps plus campaign ads. On success it swaps
 * in a new ListMapsFragment. Back-stack changes and category loads advance the static Utils.Event
 * counter, and ads appear once it reaches Config.MAX_EVENT.
 */
package com.teldevo.minemaps;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import com.tt.config.Config;
import com.tt.config.Debug;
import com.tt.config.Utils;
import com.tt.network.HttpRequest;
import com.tt.object.Campaign;
import com.tt.view.AdsActivity;

import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AdsActivity {
	/**
	 * Category index of the last GetData call; ListMapsFragment reads it for its category label.
	 */
	public static int MenuIndex = 0;

	MenuFragment MenuFr;
	ListMapsFragment ListFr;
	ProgressDialog ProgressDialog;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		InitBannerJava(R.id.layout_ads);

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
		if (IsNewAPI)
			getActionBar().setIcon(android.R.color.transparent);

		FragmentManager fm = getFragmentManager();
		// Fires on both pushes and pops, so navigation in either direction counts toward the ad
		// threshold.
		fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

			@Override
			public void onBackStackChanged() {
				Utils.Event++;
				Debug.Log("#Event count " + Utils.Event+" Max Count "+Config.MAX_EVENT);
				if (Utils.Event >= Config.MAX_EVENT)
					ShowAds();
			}
		});

		ProgressDialog = new ProgressDialog(this);
		ProgressDialog.setTitle("Please Wait!");
		ProgressDialog.setMessage("Downloading...");

		MenuFr = new MenuFragment();
		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();

		fragmentTransaction.replace(R.id.fragment, MenuFr);
		// The menu itself is on the back stack, which is why onBackPressed intercepts Back while
		// the menu is showing.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commitAllowingStateLoss();
	}

	public void GetData(final int Index) {
		// A category load counts as two events.
		Utils.Event+=2;
		MenuIndex = Index;
		// Cleared before the request so the list never mixes categories, even if the download
		// fails.
		Utils.ObjectList.clear();

		ProgressDialog.show();
		// The index picks the file; for example, index 3 requests json/category_3.json under
		// Config.DATA_URL.
		String Url = Config.DATA_URL + "json/category_" + Index + ".json";
		Debug.Log("Load Data: " + Url);

		HttpRequest task = new HttpRequest(Url, new HttpRequest.HttpRequestCallback() {
			@Override
			public void OnSuccess() {
				ProgressDialog.dismiss();
				try {
					// Wrapped so any exception while switching fragments is printed rather than
					// thrown out of the callback.
					getActionBar().setTitle(Utils.MenuList.get(Index));
					ListFr = new ListMapsFragment(true);

					FragmentTransaction fragmentTransaction = getFragmentManager()
							.beginTransaction();

					fragmentTransaction.replace(R.id.fragment, ListFr,
							"myListFragment");
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commitAllowingStateLoss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void OnError() {
				ProgressDialog.dismiss();
			}

		}, new HttpRequest.DataProcess() {

			@Override
			public boolean Process(String Data) {
				try {
					JSONObject json = new JSONObject(Data);
					// optJSONArray returns null when "data" is missing or not an array, which
					// makes Process return false.
					JSONArray jsonArray = json.optJSONArray("data");
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);

							int Id = 0;
							int Type = MenuIndex;
							// getString throws if any of these keys is missing. That aborts
							// parsing and returns false, leaving the entries already added in the
							// list.
							String Name = jsonObject.getString("name");
							String Map = jsonObject.getString("map");
							String Icon = jsonObject.getString("icon");
							String Html = jsonObject.getString("html");
							String Path = jsonObject.getString("path");
							String Creator = jsonObject.getString("creator");

							// Relative names are resolved inside the map's folder, with the folder
							// name URL-encoded. For example, path "My Map" and icon "a.png" give
							// DATA_URL + "Map/My%20Map/a.png".
							Icon = Config.DATA_URL + "Map/"+Uri.encode(Path)+"/" + Icon;
							Map = Config.DATA_URL + "Map/"+Uri.encode(Path)+"/" + Map;
							Html = Config.DATA_URL + "Map/"+Uri.encode(Path)+"/" + Html;

							MapObject mineMap = new MapObject(Id, Type, Name,
									Creator, Icon, Html, Map,false);
							Utils.ObjectList.add(mineMap);
						}

						Random rand = new Random();
						for (int i = 0; i < Utils.CampaignList.size(); i++) {
							Campaign campaignObject = Utils.CampaignList.get(i);

							String Icon = Config.DATA_URL + campaignObject.Icon;

							MapObject campaignMapObject = new MapObject(0,
									MenuIndex, campaignObject.Name, "Admin",
									Icon, campaignObject.Url, "", true);

							// Picks a random slot in the first half when there are more than four
							// items, otherwise slot 0. For example, 10 maps gives nextInt(5), so
							// positions 0 to 4.
							int index = rand
									.nextInt(Utils.ObjectList.size() > 4 ? (Utils.ObjectList
											.size() / 2) : 1);
							Utils.ObjectList.add(index, campaignMapObject);
						}
						// The full shuffle afterwards randomizes the order of maps and ads anyway,
						// seeded from the current time.
						Collections.shuffle(Utils.ObjectList, new Random(System
								.nanoTime()));
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
		task.execute();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		// Back on the menu offers the exit-and-rate prompt instead of popping the last fragment.
		boolean Check = (MenuFr != null && MenuFr.isFragmentUIActive());
		if (Check)
			ShowExitAndRate();
		else
			super.onBackPressed();
	}
}
