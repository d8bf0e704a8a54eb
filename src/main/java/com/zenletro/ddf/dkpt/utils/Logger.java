/*
 * Forwards error and debug messages with their tag straight to Android's log, with no filtering or
 * formatting.
 */
package com.zenletro.ddf.dkpt.utils;

import android.util.Log;

/**
 * Logging through android.util.Log.
 */
public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
