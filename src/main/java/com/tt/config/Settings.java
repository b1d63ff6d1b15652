/*
 * Wraps one private preferences file named Pref in static getters and setters. Init must run
 * first, because every accessor only logs an error and returns a fallback while Preference is
 * still null.
 */
package com.tt.config;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {

	public static boolean Publish = true;
	public static boolean DisabelAds = false;
	public static String AppPackage = "";
	public static SharedPreferences Preference = null;

	public static void Init(Context AppContext) {
		AppPackage = AppContext.getApplicationInfo().packageName;
		Preference = AppContext.getSharedPreferences("Pref",
				Context.MODE_PRIVATE);
	}

	public static String GetDataString(String Key) {
		String Value = "";
		if (Preference == null) {
			Debug.Log("GetDataString(" + Key
					+ ") error case preference is null", true);
		} else {
			// A missing key gives an empty string, the same value as the uninitialised case.
			Value = Preference.getString(Key, "");
		}

		return Value;
	}

	/**
	 * Returns -1 both for a missing key and when Init has not run, so callers cannot tell either
	 * case from a stored -1.
	 */
	public static int GetDataInt(String Key) {
		int Value = -1;
		if (Preference == null) {
			Debug.Log("GetDataInt(" + Key
					+ ") error case preference is null", true);
		} else {
			Value = Preference.getInt(Key, -1);
		}

		return Value;
	}

	public static void SetDataString(String Key, String Value) {
		if (Preference == null) {
			Debug.Log("SetDataString(" + Key
					+ ") error case preference is null", true);
		} else {
			SharedPreferences.Editor Edit = Preference.edit();
			Edit.putString(Key, Value);
			// commit writes to disk synchronously before returning, so the value is persisted when
			// this method ends.
			Edit.commit();
		}
	}

	public static void SetDataInt(String Key, int Value) {
		if (Preference == null) {
			Debug.Log("SetDataInt(" + Key
					+ ") error case preference is null", true);
		} else {
			SharedPreferences.Editor Edit = Preference.edit();
			Edit.putInt(Key, Value);
			Edit.commit();
		}
	}
}
