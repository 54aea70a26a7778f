/*
 * Static helper returning the display width in pixels through the shared Ui utility.
 */
package com.calravel.utils;

import android.content.Context;

import com.calravel.commons.android.util.Ui;

public final class UiUtils {
    private UiUtils() {
    }

    public static int getDisplayWidthPx(Context context) {
        return Ui.getDisplayWidthPixels(context);
    }
}
