package com.dorsato;

import android.util.Log;

/**
 * Log used by every class: d writes to Logcat; file writes to Logcat too and appends the line to
 * the log file that ham_su.writeLog keeps.
 */
public class my_log {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void file(String tag, String msg) {
		Log.d(tag, msg);
		ham_su.writeLog(tag + " : " + msg);
	}
}
