/*
 * Stand-in for the StartApp ad SDK, which is not rebuilt here.
 */
package com.tt.ads;

import android.app.Activity;

import com.tt.config.Config;

public abstract class StartappAds extends StandInBannerAds {
	public StartappAds(Activity activity) {
		super(activity, Config.Startapp);
	}

	public void Resume() {
	}

	public void Pause() {
	}
}
