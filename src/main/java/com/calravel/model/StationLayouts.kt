package com.calravel.model

import android.content.Context
import com.calravel.rbm.data.StationLayout
import java.net.URL

object StationLayouts {
    /** Layouts without a screen size, or with the device's own. */
    fun selectForConfiguration(layouts: MutableList<StationLayout>, ctx: Context): Collection<StationLayout> {
        val device = ScreenSize.getSystemValue(ctx)
        // A screen size that names no enum value makes parse throw, which ends the whole filter.
        return layouts.filter { it.screenSize.isEmpty() || ScreenSize.parse(it.screenSize) == device }
    }

    /** A feed's relative image URL resolved against the layout's feed URL. */
    fun StationLayout.resolveThumbnailUrl(imageUrl: String?): String? =
        if (imageUrl.isNullOrEmpty() || feedUrl == null) imageUrl else URL(URL(feedUrl), imageUrl).toString()

    /**
     * Falls back to the layout type when there is no header title.
     */
    fun getNameForAnalytic(layout: StationLayout): String = layout.headerTitle ?: layout.layoutType
}
