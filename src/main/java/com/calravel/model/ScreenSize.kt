/*
 * Maps the device's screen size class to four values and parses names into them.
 */
package com.calravel.model

import android.content.Context
import android.content.res.Configuration

enum class ScreenSize {
    SMALL, MEDIUM, LARGE, XLARGE;

    companion object {
        @JvmStatic
        fun getSystemValue(context: Context) =
            when (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
                Configuration.SCREENLAYOUT_SIZE_SMALL -> SMALL
                Configuration.SCREENLAYOUT_SIZE_LARGE -> LARGE
                Configuration.SCREENLAYOUT_SIZE_XLARGE -> XLARGE
                else -> MEDIUM
            }

        @JvmStatic
        fun parse(value: String) = valueOf(value.trim().uppercase())
    }
}
