package com.dorrodor.chudian.utils;

import android.util.Log;

/**
 * The app's log, under the tag "chudian" unless a tag is given.
 */
public class Logger {
    private static final String TAG = "chudian";

    public static void logInfo(String msg) {
        logInfoWithTag(TAG, msg);
    }

    public static void logInfoWithTag(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        logDebugWithTag(TAG, msg);
    }

    public static void logDebugWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
