/*
 * Writes error-level log lines under one fixed tag, only when AppConfig.DEBUG is true; a null
 * message is logged as the text "null".
 */
package com.melreza.flycad.widget;

import android.util.Log;

import com.melreza.flycad.AppConfig;

public class TLog {

	private static final String TAG = "FlyCAD";

	public static void e(String msg) {
		if (AppConfig.DEBUG) {
			Log.e(TAG, String.valueOf(msg));
		}
	}
}
