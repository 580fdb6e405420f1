package com.garralio.laboratory;

public class Logger {
	final static boolean TOLOG = false;
	final static String TAG = "Laboratory";
	/**
	 * Logs the text under TAG when TOLOG is set.
	 */
	public static void Log (String text){
		if (TOLOG) {
			android.util.Log.d(TAG, text);
		}
	}
}
