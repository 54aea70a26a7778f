/*
 * Static wrappers that pass debug and verbose messages straight to Android's Log with the given
 * tag.
 */
package com.calravel.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }
}
