/*
 * Stand-in for the Appnext ad SDK (full-screen ads only), which is not rebuilt here.
 */
package com.tt.ads;

import android.app.Activity;

import com.tt.config.Config;

public abstract class AppnextAds extends StandInAds {
	public AppnextAds(Activity activity) {
		super(activity, Config.Appnext);
	}
}
