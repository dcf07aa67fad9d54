/*
 * Sends every message at debug level under the single VrPlayer tag, so all app output can be
 * filtered by that tag.
 */
package com.syralix.vrplayer.util;

import android.util.Log;

/**
 * Writes the app's debug messages to the Android log under one tag.
 */
public final class Logger {
    private static final String TAG = "VrPlayer";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
