/*
 * Station filled from server XML, with its streams, live-page layouts and underwriting, plus
 * lookups over them.
 */
package com.calravel.rbm.data

import java.io.Serializable

class Station : Serializable {
    var id = 0
    var name = ""
    var groupOrder = 0
    var parentId = 0
    var isAuthenticatedLiveContent = false
    var isPbsOnDemand = false
    var displayLiveStreamFormat = NpDataFormat.NONE
    var streams: List<Stream> = emptyList()
    var stationLayouts: List<StationLayout> = emptyList()
    var underwritings: List<Underwriting> = emptyList()

    /**
     * Falls back to the first stream when none is marked default; null only when there are no
     * streams.
     */
    val defaultStream: Stream? get() = streams.firstOrNull { it.isDefault } ?: streams.firstOrNull()

    fun hasAuthenticatedLiveContent() = isAuthenticatedLiveContent

    /**
     * First underwriting with this id, or null if none matches.
     */
    fun findUnderwritingById(id: Int) = underwritings.firstOrNull { it.id == id }

    fun findNewsRiver() = stationLayouts.firstOrNull { it.isNewsRiver }

    override fun toString() = "Station($id, $name)"
}
