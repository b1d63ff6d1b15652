/*
 * Stand-in for the ad networks' SDKs (Appnext, Facebook Audience Network, StartApp), which are not
 * rebuilt here: the shared base of com.tt.ads.AppnextAds, FacebookAds and StartappAds. A full ad is
 * "loaded" as a string naming the network and its id from Config, and "shown" by using it up.
 */
package com.tt.ads;

import android.app.Activity;

import com.tt.config.Debug;
import com.tt.object.Ads;

public abstract class StandInAds {
	public boolean LogEnable = false;
	protected Activity activity;
	protected Ads Ids;
	String FullAd = null;

	public StandInAds(Activity activity, Ads Ids) {
		this.activity = activity;
		this.Ids = Ids;
	}

	public void InitFullAd() {
		FullAd = null;
	}

	public void LoadFullAd() {
		FullAd = Ids.Name + " full ad " + Ids.FId;
		if (LogEnable)
			Debug.Log("Loaded " + FullAd);
		OnFullAdSuccess();
	}

	public boolean ShowFullAd() {
		if (FullAd == null)
			return false;
		if (LogEnable)
			Debug.Log("Showing " + FullAd);
		FullAd = null;
		return true;
	}

	public void Destroy() {
		FullAd = null;
	}

	public abstract void OnFullAdSuccess();

	public abstract void OnFullAdError();
}
