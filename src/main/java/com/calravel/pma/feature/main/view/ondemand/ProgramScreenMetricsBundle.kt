/*
 * Wraps an Android Bundle and exposes a station id and name as properties delegated to it. create
 * fills a new, empty bundle with both values, and from takes them from a Station.
 */
package com.calravel.pma.feature.main.view.ondemand

import android.os.Bundle
import com.calravel.commons.extension.android.os.delegate
import com.calravel.rbm.data.Station

/**
 * Arguments for the program screen
 */
class ProgramScreenMetricsBundle(val bundle: Bundle = Bundle()) {
    // Fields
    var stationId by bundle.delegate(0)
    var stationName by bundle.delegate("")

    companion object {
        @JvmStatic
        fun create(stationId: Int, stationName: String): ProgramScreenMetricsBundle {
            return ProgramScreenMetricsBundle().apply {
                this.stationId = stationId
                this.stationName = stationName
            }
        }

        internal fun from(station: Station): ProgramScreenMetricsBundle {
            return create(station.id, station.name)
        }
    }
}
