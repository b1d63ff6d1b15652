/*
 * Stand-in for the banner part of the Facebook and StartApp SDKs, which are not rebuilt here: the
 * banner is a solid block with the word "Ad" and the network's name.
 */
package com.tt.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tt.object.Ads;

public abstract class StandInBannerAds extends StandInAds {
	public TextView Banner;

	public StandInBannerAds(Activity activity, Ads Ids) {
		super(activity, Ids);
	}

	public void ShowBanner(RelativeLayout Layout, RelativeLayout.LayoutParams Params) {
		RemoveBanner();
		Banner = new TextView(activity);
		Banner.setText("Ad " + Ids.Name);
		Banner.setTextColor(Color.WHITE);
		Banner.setBackgroundColor(Color.DKGRAY);
		Banner.setGravity(Gravity.CENTER);
		Banner.setPadding(40, 20, 40, 20);
		Layout.addView(Banner, Params);
		OnBannerSuccess();
	}

	public void RemoveBanner() {
		if (Banner != null && Banner.getParent() != null)
			((ViewGroup) Banner.getParent()).removeView(Banner);
		Banner = null;
	}

	public abstract void OnBannerSuccess();

	public abstract void OnBannerError();
}
