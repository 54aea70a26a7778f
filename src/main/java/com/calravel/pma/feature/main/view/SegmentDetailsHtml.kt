package com.calravel.pma.feature.main.view

import android.text.TextUtils

object SegmentDetailsHtml {
    /** A paragraph linking to the segment's page, or "" when there is no link. */
    @JvmStatic
    fun linkBlockOrEmpty(url: String?): String =
        if (url.isNullOrBlank()) "" else TextUtils.htmlEncode(url).let { "<p><a href=\"$it\">$it</a></p>" }
}
