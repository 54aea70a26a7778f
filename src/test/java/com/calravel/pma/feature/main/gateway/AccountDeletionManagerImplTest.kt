/*
 * Checks AccountDeletionManagerImpl's deletion request with a RemoteFileStorage that records every
 * upload. The request has to reach storage as a named JSON file before the settings flag is set. A
 * failed upload or an empty login has to leave the flag unset. The uploads list and the failUpload
 * switch are shared between the recording storage and the tests.
 */
package com.calravel.pma.feature.main.gateway

import com.calravel.App
import com.calravel.AppHarness
import java.io.IOException
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountDeletionManagerImplTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppHarness.startServer()
        }
    }

    /**
     * The same settings object is given to the manager and read by the assertions, so both see the
     * flag and the login.
     */
    private val settings = App.getSettings()
    private val uploads = mutableListOf<Pair<String, String>>()
    /**
     * When true, the upload is still recorded before it throws, so a failed attempt still counts
     * in uploads.
     */
    private var failUpload = false

    /** Records what reaches the upload (the app's FakeRemoteFileStorage drops it). */
    private val storage = object : RemoteFileStorage {
        override suspend fun upload(targetFileName: String, content: String) {
            // Because this check runs inside upload, it proves the flag is set only after the
            // upload, never before it.
            assertFalse(settings.isAccountDeletionRequested)
            uploads += targetFileName to content
            if (failUpload) throw IOException("upload failed")
        }

        override suspend fun exists(fileName: String) = false
    }
    /**
     * The manager gets the app's model and stations service but this recording storage in place of
     * the app's own.
     */
    private val manager = AccountDeletionManagerImpl(App.ctx().model(), storage, settings, App.getStationsService())

    @Before
    fun signIn() {
        // The login "listener" shows up in both the expected file name and the user_id field.
        settings.userLogin = "listener"
        settings.userPassword = "example-demo"
    }

    @Test
    fun uploadsTheNamedJsonRequestThenSetsTheFlag() {
        val zone = TimeZone.getDefault()
        // A non-UTC default zone is set for the call, so a date taken from local time would be
        // hours off and fail the two-minute check; the finally block restores the zone for the
        // other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"))
        try {
            runBlocking { manager.requestAccountDeletion() }
        } finally {
            TimeZone.setDefault(zone)
        }
        // single() also checks that exactly one upload happened.
        val (name, content) = uploads.single()
        assertEquals("AccountDeletionRequest_586_listener.json", name)
        // The whole body has to match, including the trailing Z; on a mismatch matchEntire gives
        // null and body!! throws.
        val body = Regex("""\{"date":"(\d{8}T\d{6})Z","station_id":586,"user_id":"listener"}""").matchEntire(content)
        val date = LocalDateTime.parse(body!!.groupValues[1], DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss"))
        // The stamp is read as UTC and has to fall within two minutes of now in either direction.
        assertTrue(Duration.between(date.toInstant(ZoneOffset.UTC), Instant.now()).abs() < Duration.ofMinutes(2))
        assertTrue(manager.isDeletionRequested())
    }

    @Test
    fun aFailedUploadOrNobodySignedInLeavesTheFlagUnset() {
        failUpload = true
        assertThrows(IOException::class.java) { runBlocking { manager.requestAccountDeletion() } }
        // One recorded upload shows that the failing upload was reached and that its IOException
        // reached the caller.
        assertEquals(1, uploads.size)
        assertFalse(settings.isAccountDeletionRequested)

        failUpload = false
        settings.userLogin = ""
        // With an empty login the call throws NoSuchElementException, and since uploads stays at 1
        // it never reached upload.
        assertThrows(NoSuchElementException::class.java) { runBlocking { manager.requestAccountDeletion() } }
        assertEquals(1, uploads.size)
        assertFalse(settings.isAccountDeletionRequested)
    }
}
