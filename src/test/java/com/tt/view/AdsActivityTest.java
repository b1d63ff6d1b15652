package com.tt.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.RelativeLayout;

import com.teldevo.minemaps.R;
import com.teldevo.minemaps.TestApp;
import com.tt.config.Config;
import com.tt.config.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {

	@Before
	public void Serve() throws Exception {
		TestApp.Serve();
	}

	@Test
	public void BannerShowsAndEventsShowFullAdAtMaxEvent() {
		AdsActivity main = TestApp.Start();
		RelativeLayout layout = (RelativeLayout) main.findViewById(R.id.layout_ads);
		assertEquals(1, layout.getChildCount());
		assertSame(main.StartappAds.Banner, layout.getChildAt(0));

		// The config leaves the count 2 below MAX_EVENT and the menu push adds 1.
		assertEquals(Config.MAX_EVENT - 1, Utils.Event);
		TestApp.OpenCategory((com.teldevo.minemaps.MainActivity) main, 0);
		// The category load passes MAX_EVENT: Startapp's ad shows and the count starts again
		// (the list push then counts 1).
		assertEquals(1, Utils.Event);
	}

	@Test
	public void FullAdErrorMovesOnOnlyFromTheActiveNetwork() {
		AdsActivity main = TestApp.Start();
		main.StartappAds.OnFullAdError();
		assertEquals(1, Utils.FullAdIndex);
		// A late error from Startapp, no longer active, changes nothing.
		main.StartappAds.OnFullAdError();
		assertEquals(1, Utils.FullAdIndex);
		// Appnext, next in turn, was loaded: its ad shows.
		Utils.Event = 3;
		main.ShowAds();
		assertEquals(0, Utils.Event);

		Utils.FullAdIndex = 2;
		main.FacebookAds.OnFullAdError();
		assertEquals(0, Utils.FullAdIndex);
	}

	@Test
	public void BannerErrorSwitchesToTheOtherNetwork() {
		AdsActivity main = TestApp.Start();
		main.StartappAds.OnBannerError();
		assertEquals(1, Utils.BannerIndex);
		RelativeLayout layout = (RelativeLayout) main.findViewById(R.id.layout_ads);
		assertEquals(1, layout.getChildCount());
		assertSame(main.FacebookAds.Banner, layout.getChildAt(0));
	}
}
