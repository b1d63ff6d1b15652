/*
 * Checks that before Init, reads give the defaults "" and -1 even after a write, and that after
 * Init strings and ints read back and AppPackage is the application's package.
 */
package com.tt.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void PreferencesAreReadBackAfterInitAndDefaultBefore() {
		// Clearing Preference gives the state before Init.
		Settings.Preference = null;
		Settings.SetDataString("name", "Steve");
		assertEquals("", Settings.GetDataString("name"));
		assertEquals(-1, Settings.GetDataInt("count"));

		Settings.Init(RuntimeEnvironment.getApplication());
		Settings.SetDataString("name", "Steve");
		Settings.SetDataInt("count", 3);
		assertEquals("Steve", Settings.GetDataString("name"));
		assertEquals(3, Settings.GetDataInt("count"));
		assertEquals("com.teldevo.minemaps", Settings.AppPackage);
	}
}
