/*
 * Static logging helpers that write under one tag: errors go to the error level, and exceptions
 * are logged with their stack trace.
 */
package com.tt.config;

import android.util.Log;

public class Debug {
	public static final String TAG = "Debug";

	public static void Log(String Message) {
		Log(Message, false);
	}

	public static void Log(String Message, boolean Error) {
		if (Error)
			Log.e(TAG, Message);
		else
			Log.d(TAG, Message);
	}

	public static void Exception(Exception exception) {
		Log.e(TAG, "Exception: " + exception.getMessage(), exception);
	}
}
