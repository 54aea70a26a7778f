package com.calravel.rbm.data

import java.io.Serializable

class VisualAd : Serializable {
    var style = ""
    var imageUrl: String? = null
    var clickUrl: String? = null
    var width = 0
    var height = 0
    var extra = ""

    /**
     * Zero when height is not positive. For example, 320 by 50 gives 6.4.
     */
    val aspectRatio: Float get() = if (height > 0) width.toFloat() / height else 0f

    fun toSegmentShortInfo(): SegmentShortInfo = AdShortInfo(this)

    /** An ad among segments: internal id 0, its summary is the click-through link. */
    class AdShortInfo(ad: VisualAd) : SegmentShortInfo(0L, null, ad.imageUrl, summary = ad.clickUrl) {
        val extra = ad.extra
    }
}
