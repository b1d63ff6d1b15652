/*
 * Base activity that rotates full-screen ads and banners across three ad networks using shared
 * indexes in Utils. A network runs when its FActiveIndex or BActiveIndex equals Utils.FullAdIndex
 * or Utils.BannerIndex; on failure the index advances and loading is retried. onCreate builds the
 * network wrappers, setContentView then initialises and loads full ads, and InitBannerJava puts a
 * banner into a given RelativeLayout. When Settings.DisabelAds is set the wrappers are never
 * created, and the lifecycle, load, show and banner methods skip them.
 */
package com.tt.view;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.tt.ads.AppnextAds;
import com.tt.ads.FacebookAds;
import com.tt.ads.StartappAds;
import com.tt.config.Config;
import com.tt.config.Debug;
import com.tt.config.Settings;
import com.tt.config.Utils;

public class AdsActivity extends AbsActivity {

	/**
	 * The fields share their class names, so inside this class a name such as AppnextAds refers to
	 * the field; all three stay null when ads are disabled.
	 */
	AppnextAds AppnextAds;
	FacebookAds FacebookAds;
	StartappAds StartappAds;
	/**
	 * Last layout passed to InitBannerJava, reused by the banner error handlers to retry in the
	 * same place.
	 */
	int AdsLayoutId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InitFullAd();
	}

	protected void InitFullAd() {
		if (!Settings.DisabelAds) {
			StartappAds = new StartappAds(this) {

				@Override
				public void OnFullAdSuccess() {
					Debug.Log("StartappHelper OnFullAdSuccess");
				}

				@Override
				public void OnFullAdError() {
					Debug.Log("StartappHelper OnFullAdError", true);
					// Advances only if Startapp's index is the current full-ad index, so a late
					// error from a network that is no longer current does not skip another.
					if (ResetFullAdIndex(Config.Startapp.FActiveIndex)) {
						LoadAds();
					}
				}

				@Override
				public void OnBannerSuccess() {
					Debug.Log("StartappHelper OnBannerSuccess");

				}

				@Override
				public void OnBannerError() {
					Debug.Log("StartappHelper OnBannerError", true);
					// Removes the failed banner, switches to the other banner index and retries in
					// the saved layout.
					StartappAds.RemoveBanner();
					ResetBannerIndex();
					InitBannerJava(AdsLayoutId);
				}

			};

			FacebookAds = new FacebookAds(this) {

				@Override
				public void OnFullAdSuccess() {
					Debug.Log("FacebookHelper OnFullAdSuccess");
				}

				@Override
				public void OnFullAdError() {
					Debug.Log("FacebookHelper OnFullAdError", true);
					if (ResetFullAdIndex(Config.Facebook.FActiveIndex)) {
						LoadAds();
					}
				}

				@Override
				public void OnBannerSuccess() {
					Debug.Log("FacebookHelper OnBannerSuccess");
				}

				@Override
				public void OnBannerError() {
					Debug.Log("FacebookHelper OnBannerError", true);
					FacebookAds.RemoveBanner();
					ResetBannerIndex();
					InitBannerJava(AdsLayoutId);
				}

			};

			// InitBannerJava uses only Facebook or Startapp, so Appnext overrides only the full-ad
			// callbacks.
			AppnextAds = new AppnextAds(this) {

				@Override
				public void OnFullAdSuccess() {
					Debug.Log("AppnextHelper OnFullAdSuccess");
				}

				@Override
				public void OnFullAdError() {
					Debug.Log("AppnextHelper OnFullAdError", true);
					if (ResetFullAdIndex(Config.Appnext.FActiveIndex)) {
						LoadAds();
					}
				}
			};
			AppnextAds.LogEnable = true;
			FacebookAds.LogEnable = true;
			StartappAds.LogEnable = true;
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Ties full-ad setup to setting the layout, so an activity that never calls this overload
		// loads no full ads.
		super.setContentView(layoutResID);
		
		if (!Settings.DisabelAds) {

			InitFullAds();
			LoadAds();
		}
	}

	public void InitBannerJava(int _AdsLayoutId) {
		// -1 means there is no banner slot; if neither network matches Utils.BannerIndex with a
		// non-empty ID, no banner is shown.
		if (!Settings.DisabelAds &&  _AdsLayoutId != -1) {
			AdsLayoutId = _AdsLayoutId;
			RelativeLayout Layout = (RelativeLayout) findViewById(_AdsLayoutId);
			RelativeLayout.LayoutParams AdViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			AdViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

			// Facebook takes precedence when both networks match the same index.
			if (Config.Facebook.BActiveIndex == Utils.BannerIndex && Config.Facebook.BId.length() > 0)
				FacebookAds.ShowBanner(Layout, AdViewParams);
			else if (Config.Startapp.BActiveIndex == Utils.BannerIndex && Config.Startapp.BId.length() > 0)
				StartappAds.ShowBanner(Layout, AdViewParams);
		}
	}

	public void InitFullAds() {
		// Each network is initialised only if it has a full-ad ID; Appnext also needs API 14 or
		// newer.
		if (!Config.Facebook.FId.equalsIgnoreCase("")) {
			FacebookAds.InitFullAd();
		}
		if (!Config.Startapp.FId.equalsIgnoreCase("")) {
			StartappAds.InitFullAd();
		}
		if (!Config.Appnext.FId.equalsIgnoreCase("") && IsNewAPI) {
			AppnextAds.InitFullAd();
		}

	}

	public void LoadAds() {
		if (!Settings.DisabelAds) {
			boolean HasAd = false;
			// When several networks share an index, the order is Facebook, Appnext, then Startapp.
			if (Config.Facebook.FActiveIndex == Utils.FullAdIndex && !Config.Facebook.FId.equalsIgnoreCase("")) {
				Debug.Log("Load Facebook");
				FacebookAds.LoadFullAd();
				HasAd = true;
			} else if (Config.Appnext.FActiveIndex == Utils.FullAdIndex && !Config.Appnext.FId.equalsIgnoreCase("") && IsNewAPI) {
				Debug.Log("Load Appnext");
				AppnextAds.LoadFullAd();
				HasAd = true;
			} else if (Config.Startapp.FActiveIndex == Utils.FullAdIndex && !Config.Startapp.FId.equalsIgnoreCase("")) {
				Debug.Log("Load StartApp");
				StartappAds.LoadFullAd();
				HasAd = true;
			}
			// No network matched this index, so the index advances and loading retries with the
			// next one.
			if (!HasAd) {
				Debug.Log("No has full ads => change full index",true);
				ResetFullAdIndex(-1);
				LoadAds();
			}
		}
	}

	public void ShowAds() {
		if (!Settings.DisabelAds) {
			boolean IsShow = false;
			// Unlike LoadAds, no ID is checked here; the network whose index matches is simply
			// asked to show.
			if (Config.Facebook.FActiveIndex == Utils.FullAdIndex) {
				IsShow = FacebookAds.ShowFullAd();
			} else if (Config.Appnext.FActiveIndex == Utils.FullAdIndex && IsNewAPI) {
				IsShow = AppnextAds.ShowFullAd();
			} else if (Config.Startapp.FActiveIndex == Utils.FullAdIndex) {
				IsShow = StartappAds.ShowFullAd();
			}
			// When nothing was shown, rotate to the next network and preload it for the next call.
			if (!IsShow) {
				ResetFullAdIndex(-1);
				LoadAds();
			}
			// A shown ad resets the shared Utils.Event counter to 0; otherwise the counter is
			// kept.
			Utils.Event = IsShow ? 0 : Utils.Event;
			Debug.Log("CountEvent: " + Utils.Event);
		}
	}

	public boolean ResetFullAdIndex(int AdIndex) {
		boolean changed = false;
		// -1 forces an advance; any other value advances only if it equals the current index. The
		// cycle is 0, 1, 2, 0: e.g. 2 becomes 3, then wraps to 0.
		if (AdIndex == -1 || AdIndex == Utils.FullAdIndex) {
			Utils.FullAdIndex++;
			Utils.FullAdIndex = Utils.FullAdIndex > 2 ? 0 : Utils.FullAdIndex;
			Debug.Log("Change full ad index: " + Utils.FullAdIndex);
			changed = true;
		} else {
			Debug.Log("Can not change full ad index: " + Utils.FullAdIndex,true);
		}
		return changed;
	}

	public void ResetBannerIndex() {
		// Banners alternate between indexes 0 and 1 only; any nonzero value becomes 0.
		Utils.BannerIndex = Utils.BannerIndex == 0 ? 1 : 0;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!Settings.DisabelAds) {
			// Only the Startapp wrapper receives resume and pause calls.
			StartappAds.Resume();
		}
	}

	@Override
	public void onPause() {
		if (!Settings.DisabelAds) {
			StartappAds.Pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (!Settings.DisabelAds) {
			// The wrappers are torn down before super.onDestroy runs.
			AppnextAds.Destroy();
			FacebookAds.Destroy();
			StartappAds.Destroy();
		}
		super.onDestroy();
	}

}
