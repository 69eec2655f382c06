package com.ZenlaVan.Util;

import android.util.Log;

/**
 * Debug log, written to android.util.Log.
 */
public class THLLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
