/*
 * Read-only summary of a segment for lists, whose image URL gets a per-instance cache-buster value
 * filled in.
 */
package com.calravel.rbm.data

import java.util.Date

open class SegmentShortInfo(
    val internalId: Long,
    @JvmField val title: String?,
    private val thumbnailUrl: String?,
    @JvmField val hasAudio: Boolean = false,
    val hasVideo: Boolean = false,
    val categories: List<String> = emptyList(),
    primaryCategory: String? = null,
    isLocalVideo: Boolean = false,
    val summary: String? = null,
    val startDate: Date? = null,
    val endDate: Date? = null
) {
    val category = primaryCategory
    @JvmField val selected = isLocalVideo
    /**
     * Stays 0 until generateNextDfpUid runs, so the macro is replaced by "0" before then.
     */
    private var dfpUid = 0L

    /** The thumbnail with the ad-server cache-buster macro filled in. */
    val imageUrl: String? get() = thumbnailUrl?.replace("%%CACHEBUSTER%%", dfpUid.toString())

    /**
     * Each call changes the value imageUrl substitutes, taken from the nanosecond clock.
     */
    fun generateNextDfpUid() {
        dfpUid = System.nanoTime()
    }
}
