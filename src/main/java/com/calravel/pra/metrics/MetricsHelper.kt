package com.calravel.pra.metrics

import com.calravel.rbm.data.StationLayout

object MetricsHelper {
    /**
     * The full string is the key; senders and readers must use this constant.
     */
    const val EXTRA_OVERRIDE_SCREEN_NAME = "com.calravel.metrics.OVERRIDE_SCREEN_NAME"
    const val HOME_VIEW = "Home"
}

/** The layout's name in analytics events: its header title, else its type. */
fun StationLayout.sectionName(): String = headerTitle ?: layoutType
