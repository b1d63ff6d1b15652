/*
 * Stand-in for the Facebook Audience Network ad SDK, which is not rebuilt here.
 */
package com.tt.ads;

import android.app.Activity;

import com.tt.config.Config;

public abstract class FacebookAds extends StandInBannerAds {
	public FacebookAds(Activity activity) {
		super(activity, Config.Facebook);
	}
}
