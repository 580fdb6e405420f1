package com.garralio.laboratory;

public class Logger {
	final static boolean TOLOG = false;
	final static String TAG = "Laboratory";
	/**
	 * The body is empty, so every call does nothing.
	 */
	public static void Log (String text){
	}
}
