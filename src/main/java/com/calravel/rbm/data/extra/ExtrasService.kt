package com.calravel.rbm.data.extra

import com.calravel.rbm.data.Segment
import com.calravel.rbm.data.Station

/** Writes the owning station's id into its layouts and into segments loaded for it. */
object ExtrasService {
    /**
     * Overwrites each layout's parentStationId. Segments are handled by the overload below.
     */
    fun setupParentInfo(station: Station) = station.stationLayouts.forEach { it.parentStationId = station.id }

    fun setupParentInfo(stations: List<Station>) = stations.forEach { setupParentInfo(it) }

    fun setupParentInfo(station: Station, segment: Segment) {
        segment.parentStationId = station.id
    }
}
