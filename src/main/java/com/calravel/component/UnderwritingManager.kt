/*
 * Round-robin choice among a station's active underwritings, counted per station id in a map
 * shared by every instance.
 */
package com.calravel.component

import android.content.Context
import com.calravel.rbm.data.Station
import com.calravel.rbm.data.Underwriting
import java.util.concurrent.ConcurrentHashMap

/** Picks the underwriting to show; banners rotate through a station's active underwritings. */
class UnderwritingManager(context: Context) {
    companion object {
        private val shown = ConcurrentHashMap<Int, Int>()

        fun getNextBannerUnderwriting(station: Station): Underwriting? {
            val active = station.underwritings.filter { it.isActive }
            if (active.isEmpty()) return null
            val count = shown.merge(station.id, 1, Int::plus)!!
            // The count starts at 1, so with three active items successive calls return indexes 0,
            // 1, 2, 0.
            return active[(count - 1) % active.size]
        }

        fun getActiveUnderwritingById(station: Station, id: Int) = station.findUnderwritingById(id)?.takeIf { it.isActive }
    }
}
