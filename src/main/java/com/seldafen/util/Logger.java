/*
 * Writes info-level log lines under the single tag "seldafen".
 */
package com.seldafen.util;

import android.util.Log;

public class Logger {
	private static final String TAG = "seldafen";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
