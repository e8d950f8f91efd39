/*
 * Static wrappers over android.util.Log; d and e take the caller's tag, debug uses TAG, and a null
 * message logs as the text null.
 */
package com.fentavel.sdk.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "SmartPos";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
