/*
 * Exercises the shared StationService against the harness server: the start-up group load, user
 * stations, caching and signed-in streams. Each test first waits for the start-up group 586, 587,
 * 588. The tests then check the published group, the comma-joined allStationIds in the settings
 * preferences, and the lookup by id. Private fields are reached by reflection to age the cache and
 * to wrap the web API.
 */
package com.calravel.pma

import com.calravel.App
import com.calravel.AppHarness
import com.calravel.model.entity.StationGroup
import com.calravel.pma._refactoring.Dependencies
import com.calravel.rbm.api.RbmWebApi
import com.calravel.rbm.data.Codec
import com.calravel.rbm.data.Station
import io.reactivex.Single
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class StationServiceTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppHarness.startServer()
        }
    }

    /**
     * The service comes from the shared Dependencies, so it is the one the app itself uses.
     */
    private val service = Dependencies.get().stationService()

    private fun ids(group: StationGroup) = group.stations.map { it.id }

    /**
     * Reads the raw stored value, so the tests see the exact comma-joined text the service saved.
     */
    private fun storedAllIds() =
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getString("allStationIds", "")

    @Before
    fun startUpLoadsTheGroup() {
        // The start-up load is asynchronous, so each test waits until the group has been
        // published.
        assertTrue(AppHarness.settleUntil(10000) { service.stationGroupUpdates.hasValue() })
        assertEquals(listOf(586, 587, 588), ids(service.stationGroupUpdates.value!!))
    }

    @Test
    fun userStationsAreAddedMovedAndDeleted() {
        // 590 is served; 597 answers a record-not-found 400, 598 another 400, 9999 a 404.
        listOf(590, 597, 598, 9999).forEach { service.addUserStation(Station().apply { id = it }) }
        val group = service.refreshStations()
        // Only 590 is added; the others, being not-found or other 400 answers, are left out
        // without failing the refresh.
        assertEquals(listOf(586, 587, 588, 590), ids(group))
        // The refreshed group is the very instance now published to stationGroupUpdates.
        assertSame(group, service.stationGroupUpdates.value)
        assertSame(group.stations[3], service.getStation(590))

        // Moving index 3 to 0 puts 590 first, and the new order is stored at once.
        service.moveStation(3, 0)
        assertEquals("590,586,587,588", storedAllIds())
        service.deleteStations(listOf(587))
        assertEquals(listOf(590, 586, 588), ids(service.stationGroupFromMem))
        assertEquals("590,586,588", storedAllIds())
        // A deleted station can still be looked up by id, with its name as the server gives it.
        assertEquals("Example News", service.getStation(587).name)
    }

    @Test
    fun theGroupStaysFreshForADay() {
        val loaded = service.stationGroupUpdates.value!!.stations[0]
        val updated = StationService::class.java.getDeclaredField("stationUpdateTimestamp")
            .apply { isAccessible = true }.get(service) as AtomicLong
        val day = 24 * 3600 * 1000L

        // One minute short of a day old, the cached group is still served, so the same station
        // instance comes back.
        updated.set(System.currentTimeMillis() - day + 60_000)
        assertSame(loaded, service.getStationGroup().blockingGet().stations[0])

        // One millisecond past a day, the group is loaded again, giving new instances and a fresh
        // expiry close to a full day.
        updated.set(System.currentTimeMillis() - day - 1)
        assertNotSame(loaded, service.getStationGroup().blockingGet().stations[0])
        assertTrue(service.timeToExpiration > day - 60_000)
    }

    @Test
    fun aSignedInUserGetsTheAuthenticatedStreamsOfAStationNotInMemory() {
        App.getSettings().setUserLogin("listener")
        App.getSettings().setUserPassword("example-demo")
        // Removing 586 from memory makes getStation fetch it, now with the signed-in user's
        // credentials.
        service.deleteStations(listOf(586))
        assertTrue(service.getStation(586).streams.any { it.url.endsWith("586-members.mp3") })
    }

    @Test
    fun aNetworkFailureOfAUserStationFailsTheRefreshAndKeepsItsId() {
        val api = StationService::class.java.getDeclaredField("rbmWebApi")
            .apply { isAccessible = true }.get(service) as RbmWebApi
        // Delegates every call to the real API except getStation, which fails with an IOException,
        // in a second service with the same settings.
        val offline = StationService(object : RbmWebApi by api {
            override fun getStation(stationId: Int, mediaTypes: Array<Codec>) =
                Single.error<Response<Station>>(IOException("offline"))
        }, Dependencies.get().settingsProvider())
        offline.addUserStation(Station().apply { id = 590 })
        // A network failure, unlike a not-found answer, fails the whole refresh.
        assertThrows(RuntimeException::class.java) { offline.refreshStations() }
        // The stored ids still include 590, so a failed refresh keeps the user station.
        assertEquals("586,587,588,590", storedAllIds())
    }
}
