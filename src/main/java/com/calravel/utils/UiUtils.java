package com.calravel.utils;

import android.content.Context;

public final class UiUtils {
    private UiUtils() {
    }

    public static int getDisplayWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
