/*
 * Splash screen that sets up the configuration and the category menu, then moves to MainActivity
 * once its base class reports success.
 */
package com.teldevo.minemaps;

import android.content.Intent;
import android.os.Bundle;

import com.tt.config.Config;
import com.tt.config.Settings;
import com.tt.config.Utils;
import com.tt.view.AbsSplashActivity;

public class SplashActivity extends AbsSplashActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
	}

	@Override
	public void InitServer()
	{
		Settings.Publish = true;
		Settings.DisabelAds = true;
		Config.Init("MinecraftMaps");

		// Order matters: each name's position is the index GetData loads, so "Adventure" maps to
		// category_0.json and "Survival" to category_9.json.
		Utils.MenuList.clear();
		Utils.MenuList.add("Adventure");
		Utils.MenuList.add("Creation");
		Utils.MenuList.add("CTM");
		Utils.MenuList.add("Minigame");
		Utils.MenuList.add("Parkour");
		Utils.MenuList.add("Puzzle");
		Utils.MenuList.add("PvP");
		Utils.MenuList.add("Redstone");
		Utils.MenuList.add("Roller Coaster");
		Utils.MenuList.add("Survival");
	}

	@Override
	public void OnGetDataSuccess() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		// Finishing keeps Back in MainActivity from returning here.
		finish();
	}
}
