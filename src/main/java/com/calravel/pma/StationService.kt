/*
 * Serves radio stations from an in-memory cache backed by the remote API, and keeps the persisted
 * station id lists in step with what the server returns. getStationGroup answers from memory while
 * the last fetch is under a day old and falls back to a network refresh otherwise. The refresh
 * loads the configured group, reconciles the stored ids with StationUpdateCalc, fetches user-added
 * stations one by one, then fills memory, stamps the time and pushes the result to
 * stationGroupUpdates. Move, delete and add operations edit memory and the stored id lists
 * together.
 */
package com.calravel.pma

import com.annimon.stream.Exceptional
import com.annimon.stream.Optional
import com.annimon.stream.OptionalInt
import com.annimon.stream.Stream
import com.google.common.collect.Collections2
import com.calravel.App
import com.calravel.R
import com.calravel.commons.collect.CollectionUtils
import com.calravel.commons.extension.android.content.res.Res
import com.calravel.commons.lang.LangUtils
import com.calravel.configuration.SettingsProvider
import com.calravel.model.entity.StationGroup
import com.calravel.rbm.api.RbmWebApi
import com.calravel.rbm.data.Codec
import com.calravel.rbm.data.Station
import com.calravel.rbm.data.extra.ExtrasService
import com.calravel.refactoring.persistence.mem.MemoryStorage
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlin.math.max
import org.threeten.bp.Duration
import org.threeten.bp.temporal.ChronoUnit
import retrofit2.HttpException
import retrofit2.Response

class StationService @Inject constructor(
    private val rbmWebApi: RbmWebApi,
    private val settings: SettingsProvider
) {

    /**
     * Cache read by every lookup; it is filled by a network refresh or by single-station fetches
     * in getStation.
     */
    private val stationsInMem = MemoryStorage<Station>()
    /**
     * Epoch millis of the start of the last successful group fetch; 0 means never fetched or
     * cleared, which always counts as expired.
     */
    private val stationUpdateTimestamp = AtomicLong(0)
    // replays the latest station group to new subscribers
    val stationGroupUpdates = BehaviorSubject.create<StationGroup>()

    /**
     * Memory wins when fresh and non-empty; otherwise the network branch runs, because
     * firstElement stops at the first emitted group.
     */
    fun getStationGroup(): Single<StationGroup> {
        val stationsFromMem = stationsInMem.asList
        val stationGroupFromMem = if (!isExpired && stationsFromMem.isNotEmpty()) {
            Maybe.just(StationGroup(stationsFromMem, settings.groupStationIds))
        } else {
            Maybe.empty()
        }

        // Taken before the fetch starts, so expiry counts from the request start rather than its
        // end.
        val updateTime = System.currentTimeMillis()
        // Deferred so the blocking loads in updateStations run only when the memory branch is
        // empty and the chain is subscribed.
        val deferredUpdate = Single.defer { updateStations() }
        val stationGroupFromNet = deferredUpdate //
            .doOnSuccess { stationUpdateTimestamp.set(updateTime) } //
            .doOnSuccess { stationsInMem.asList = it.stations } //
            .doOnSuccess { stationGroupUpdates.onNext(it) } //
            .toMaybe()

        return Maybe.concat(stationGroupFromMem, stationGroupFromNet) //
            .doOnError { throw LangUtils.error("Can't obtain stations", it) } //
            .firstElement() //
            .toSingle()
    }

    /**
     * Example: last update 23 hours ago leaves 3,600,000 ms; with the timestamp at 0 the delta
     * exceeds a day and max clamps the result to 0.
     */
    val timeToExpiration: Long
        get() {
            val delta = System.currentTimeMillis() - stationUpdateTimestamp.get()
            return max(0, EXPIRATION_TIMEOUT.toMillis() - delta)
        }

    private val isExpired: Boolean
        get() = timeToExpiration <= 0

    val stationGroupFromMem: StationGroup
        get() = StationGroup(stationsInMem.asList, settings.groupStationIds)

    /**
     * Blocks the calling thread. A network hit is also added to memory. If memory misses and the
     * server answers 404 or record-not-found, both sources are empty and blockingFirst throws
     * NoSuchElementException.
     */
    fun getStation(stationId: Int): Station {
        val fromMem = getStationFromMemMaybe(stationId)
        val fromNet = rbmWebApi //
            .getStation(stationId, mediaTypes) //
            .flatMapMaybe { processStationResponse(it) } //
            .doOnSuccess { ExtrasService.setupParentInfo(it) } //
            .doOnSuccess { stationsInMem.insert(it) }

        return Maybe.concat(fromMem, fromNet) //
            .doOnError { throw LangUtils.error("Can't obtain station", it) } //
            .blockingFirst()
    }

    fun getStationFromMemOrNull(stationId: Int): Station? {
        return getStationFromMemOptional(stationId).orElse(null)
    }

    private fun getStationFromMemMaybe(stationId: Int): Maybe<Station> {
        // fromCallable defers the lookup to subscription time, and the filter turns an absent
        // Optional into an empty Maybe.
        return Maybe.fromCallable { getStationFromMemOptional(stationId) } //
            .filter { it.isPresent } //
            .map { it.get() }
    }

    private fun getStationFromMemOptional(stationId: Int): Optional<Station> {
        return stationsInMem.stream() //
            .filter { it.id == stationId } //
            .findFirst()
    }

    /**
     * Clearing memory and the timestamp forces getStationGroup down the network branch; blocks
     * until that refresh finishes.
     */
    fun refreshStations(): StationGroup {
        cleanStationInMem()
        return getStationGroup().blockingGet()
    }

    private fun cleanStationInMem() {
        stationUpdateTimestamp.set(0)
        stationsInMem.delete { true }
    }

    fun addUserStation(station: Station) {
        // An id already present is left alone, so no duplicates are stored. The list is changed
        // and then written back through the setter.
        val allIds = App.getSettings().allStationIds
        if (allIds.contains(station.id)) return

        allIds.add(station.id)
        settings.allStationIds = allIds
    }

    /**
     * from and to are indices into the cached list, and an out-of-range index throws. Example: [A,
     * B, C] with from 0 and to 2 becomes [B, C] and then [B, C, A]. The stored all-ids list is
     * then replaced by the cached stations' ids in that order.
     */
    fun moveStation(from: Int, to: Int) {
        val stations = ArrayList(stationsInMem.asList)

        val removed = stations[from]
        stations.removeAt(from)
        stations.add(to, removed)

        stationsInMem.asList = stations
        settings.allStationIds = ArrayList(Collections2.transform(stations) { it.id })
    }

    /**
     * Removes the ids from both the cache and the stored all-ids list; ids that are absent are
     * ignored.
     */
    fun deleteStations(ids: Collection<Int>) {
        // mem delete
        stationsInMem.update { stations -> stations.filterNot { ids.contains(it.id) } }

        // settings delete
        val stationIds = settings.allStationIds
        stationIds.removeAll(ids)
        settings.allStationIds = stationIds
    }

    /**
     * Runs inside Single.defer, so an exception from the blocking loads reaches the subscriber as
     * an error. Settings are written only after both the group load and the custom load return.
     */
    private fun updateStations(): Single<StationGroup> {
        val stationGroupId = stationGroupId
        if (stationGroupId.isEmpty) {
            return Single.error(LangUtils.error("No station id"))
        }

        val freshGroupRemote = loadStationGroup(stationGroupId.asInt)
        var freshAllIds: List<Int> = settings.allStationIds
        var freshGroupIds: List<Int> = settings.groupStationIds

        // The ids from the server's group response, compared below against the stored lists.
        val newestGroupIds = ids(freshGroupRemote)

        val stationsCalc = StationUpdateCalc(freshAllIds, freshGroupIds, newestGroupIds)

        val freshCustomIds = stationsCalc.newCustomIds

        // Only ids that StationUpdateCalc leaves outside the new group are fetched one by one;
        // group members arrive in a single call.
        val freshCustomRemote = loadStationsByIds(freshCustomIds)

        freshAllIds = stationsCalc.newAllIds
        freshGroupIds = stationsCalc.newGroupIds

        // <editor-fold desc="settings update">
        settings.allStationIds = freshAllIds
        settings.groupStationIds = freshGroupIds
        // </editor-fold>

        val allStationsRemote = ArrayList(freshGroupRemote)
        allStationsRemote.addAll(freshCustomRemote)
        // Parent info is set on the merged list, covering group and custom stations alike.
        ExtrasService.setupParentInfo(allStationsRemote)

        val stationGroup = StationGroup(allStationsRemote, settings.groupStationIds)
        return Single.just(stationGroup)
    }

    /**
     * Blocks on the group request and returns the stations sorted by compareByGroupOrder.
     */
    private fun loadStationGroup(stationId: Int): List<Station> {
        val stationsCollection = rbmWebApi //
            .getStationGroup(stationId, mediaTypes)
            .blockingGet()
        return sortStationByGroupOrder(stationsCollection)
    }

    /**
     * Authorized users also request the authenticated MP3 and AAC codecs.
     */
    private val mediaTypes: Array<Codec>
        get() {
            val app = App.ctx()!!
            return if (app.model().isUserAuthorized()) MEDIA_TYPES_AUTHORIZED else MEDIA_TYPES_DEFAULT
        }

    private fun loadStationsByIds(customIds: List<Int>): List<Station> {
        return Stream.of(customIds) //
            .filter { it != null } //
            .map { stationId -> //
                Exceptional.of { //
                    // Each station is fetched on its own. A 404 or a record-not-found 400 yields
                    // an empty Maybe, and any other error answer is swallowed by Exceptional, so one
                    // bad id never fails the batch. A network failure is thrown on and fails the
                    // refresh, as a failing group load does, so the stored ids stay.
                    rbmWebApi //
                        .getStation(stationId!!, mediaTypes) //
                        .flatMapMaybe { processStationResponse(it) } //
                        .blockingGet()
                }.ifException { if (it !is HttpException) throw it } //
            } //
            .filter { it.get() != null } // failed or missing stations are skipped
            .map { it.get()!! } //
            .toList()
    }

    /**
     * Reconciles stored ids with a fresh group: newGroupIds replaces the group list, newAllIds
     * comes from CollectionUtils.merge, and newCustomIds is newAllIds minus the new group ids.
     */
    class StationUpdateCalc(val allIds: List<Int>, val groupIds: List<Int>, newestGroupIds: List<Int>) {
        val customIds: List<Int> = CollectionUtils.sub(allIds, groupIds)
        val newGroupIds: List<Int> = newestGroupIds
        val newAllIds: List<Int> = CollectionUtils.merge(allIds, newestGroupIds, groupIds)
        val newCustomIds: List<Int> = CollectionUtils.sub(newAllIds, newestGroupIds)
    }

    companion object {
        const val TAG = "StationService"

        @JvmField
        val EXPIRATION_TIMEOUT: Duration = Duration.of(1, ChronoUnit.DAYS)
        @JvmField
        val MEDIA_TYPES_DEFAULT = arrayOf(Codec.MP3, Codec.AAC, Codec.HLS_MP3, Codec.HLS_AAC)
        val MEDIA_TYPES_AUTHORIZED =
            arrayOf(Codec.MP3, Codec.AAC, Codec.AUTHENTICATED_MP3, Codec.AUTHENTICATED_AAC, Codec.HLS_MP3, Codec.HLS_AAC)

        @JvmStatic
        val stationGroupId: OptionalInt
            get() {
                // The resource value comes first, then the settings value, and 0 counts as unset.
                // Example: resource 0 and settings 42 give 42; both 0 give an empty result, which
                // updateStations reports as an error.
                return OptionalInt.of(Res.intg(R.integer.stationId)) //
                    .filterNot { it == 0 } //
                    .or { OptionalInt.of(SettingsProvider.getInstance().stationId) } //
                    .filterNot { it == 0 }
            }

        /**
         * Tells whether the station can be played: it has streams and, if its live content
         * is authenticated, the user is authorized.
         */
        @JvmStatic
        fun isStationPlayable(station: Station?): Boolean {
            if (station == null) {
                return false
            }
            val app = App.ctx()!!
            val isStationAccessible = app.model().isUserAuthorized() || !station.isAuthenticatedLiveContent
            return isStationAccessible && !station.streams.isEmpty()
        }

        @JvmStatic
        fun sortStationByHierarchy(stations: Collection<Station>): List<Station> {
            return StationGroup(stations).stationsOrdered
        }

        @Throws(IOException::class)
        internal fun processStationResponse(response: Response<Station>): Maybe<Station> {
            // A successful response with a null body gives an empty Maybe, since fromCallable
            // treats null as no value.
            return if (response.isSuccessful) {
                Maybe.fromCallable { response.body() }
            } else if (isIgnorableError(response)) {
                Maybe.empty()
            } else {
                Maybe.error { HttpException(response) }
            }
        }

        @Throws(IOException::class)
        internal fun isIgnorableError(response: Response<Station>): Boolean {
            // Calling this with a successful response throws IllegalArgumentException.
            require(!response.isSuccessful) { "response should be unsuccessful" }

            val code = response.code()
            if (code == 404) {
                return true
            }
            if (code == 400) {
                // The error body can be read once, so this check consumes it; a missing body
                // counts as not ignorable.
                val errorBody = response.errorBody()
                return errorBody?.string()?.contains("ActiveRecord::RecordNotFound") == true
            }
            return false
        }

        internal fun ids(stations: List<Station>): List<Int> {
            return stations.map { it.id }
        }

        internal fun sortStationByGroupOrder(stations: Collection<Station>): List<Station> {
            // Returns a new sorted list and leaves the input collection unchanged.
            return stations.sortedWith(StationUtil::compareByGroupOrder)
        }
    }
}
