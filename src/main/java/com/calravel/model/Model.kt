/*
 * Declares the app's model contract: RBM API clients, registration, the station list, the station
 * group and the live selection, station layouts, segment feeds and lookups, favorites,
 * underwriting and authorization checks. It carries no state or logic, so implementations decide
 * every result.
 */
package com.calravel.model

import com.annimon.stream.Optional
import com.calravel.model.entity.StationGroup
import com.calravel.pma.feature.favorites.entity.FavoriteManger
import com.calravel.pma.feature.main.enitity.SegmentFeed
import com.calravel.pma.feature.registration.entity.RegistrationModel
import com.calravel.pma.feature.triton.entity.Triton
import com.calravel.pra.migration.Migration
import com.calravel.rbm.RbmApi
import com.calravel.rbm.api.RbmWebApi
import com.calravel.rbm.data.Segment
import com.calravel.rbm.data.SegmentShortInfo
import com.calravel.rbm.data.Station
import com.calravel.rbm.data.StationLayout
import com.calravel.rbm.data.Underwriting

interface Model {
    val rbmWebApi: RbmWebApi
    val rbmApi: RbmApi
    val registration: RegistrationModel
    val childSecurity: ChildSecurity
    val triton: Optional<Triton>
    val stations: List<Station>
    /**
     * This is the only writable property, so the live selection is the one piece of state that
     * callers change through this interface.
     */
    var liveSelectedStation: Station?
    val liveSelectedStationIndex: Int
    val primaryStation: Station
    val stationGroup: StationGroup

    /**
     * The nullable return type obliges callers to handle a missing station.
     */
    fun getStation(id: Int): Station?
    fun getLiveStationLayouts(station: Station): List<StationLayout>
    fun hasAuthenticatedContent(): Boolean
    /**
     * There are two overloads that return a SegmentFeed: one takes a station layout with an
     * optional parent station, and the other takes a URL directly.
     */
    fun loadSegments(parentStation: Station?, stationLayout: StationLayout): SegmentFeed
    fun loadSegments(url: String): SegmentFeed
    fun getSegment(info: SegmentShortInfo): Segment?
    fun getFavoriteManger(station: Station): FavoriteManger
    fun getUnderwriting(station: Station, stationLayout: StationLayout?): Underwriting?
    fun migration(): Migration.Model
    fun isRbmUserAuthorized(): Boolean
    fun isUserAuthorized(): Boolean
}
