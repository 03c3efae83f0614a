/*
 * Passes messages to android.util.Log only while the public isDebug flag is true. Prefixing ""
 * turns a null message into the text "null" instead of passing null to Log.
 */
package com.ralmevio.koudai1.utils;

import android.util.Log;

/**
 * 日志输出
 * 
 */
public class Logg {

	public static boolean isDebug = true;

	public static void d(String TAG, String msg) {
		if (isDebug) {
			Log.d(TAG, "" + msg);
		}
	}

	public static void e(String TAG, String msg) {
		if (isDebug) {
			Log.e(TAG, "" + msg);
		}
	}

	public static void i(String TAG, String msg) {
		if (isDebug) {
			Log.i(TAG, "" + msg);
		}
	}

	public static void w(String TAG, String msg) {
		if (isDebug) {
			Log.w(TAG, "" + msg);
		}
	}

	public static void v(String TAG, String msg) {
		if (isDebug) {
			Log.v(TAG, "" + msg);
		}
	}

}
