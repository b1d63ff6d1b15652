package com.teldevo.minemaps;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's ShadowActivity finishes on Back; this lets Activity.onBackPressed run as on a
 * device, where it pops the fragment back stack first.
 */
@Implements(Activity.class)
public class BackShadow extends ShadowActivity {
	@RealObject
	Activity activity;

	@Implementation
	protected void onBackPressed() {
		reflector(ActivityReflector.class, activity).onBackPressed();
	}

	@ForType(Activity.class)
	interface ActivityReflector {
		@Direct
		void onBackPressed();
	}
}
