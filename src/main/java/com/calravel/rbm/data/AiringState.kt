/*
 * Classifies a segment's airing window against the current clock as not yet started, running or
 * over.
 */
package com.calravel.rbm.data

import com.annimon.stream.Optional
import java.util.Date

enum class AiringState {
    EXPIRED, ENABLED, FUTURE;

    companion object {
        /** Empty when the segment has no airing dates. */
        @JvmStatic
        fun now(info: SegmentShortInfo): Optional<AiringState> {
            val start = info.startDate
            val end = info.endDate
            if (start == null && end == null) return Optional.empty()
            val now = Date()
            return Optional.of(when {
                // A start still ahead wins over an end already past, and a missing bound leaves
                // that side open.
                start != null && now.before(start) -> FUTURE
                end != null && now.after(end) -> EXPIRED
                else -> ENABLED
            })
        }
    }
}
