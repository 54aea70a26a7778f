/*
 * Checks the launch-time handling of a pending account deletion. The check use case keeps
 * reporting true while the server still knows the user, and the user stays signed in. Once the
 * server rejects the login, the app initialization clears the deletion flag, the login and the
 * password.
 */
package com.calravel.pma.feature.main.interactor

import com.calravel.App
import com.calravel.AppHarness
import com.calravel.pma.feature.main.data.FakeRemoteFileStorage
import com.calravel.pma.feature.main.gateway.AccountDeletionManagerImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnApplicationLaunchHookTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppHarness.startServer()
        }
    }

    private val app = App.ctx()
    private val settings = App.getSettings()

    @Test
    fun aRequestedDeletionSignsOutOnlyOnceTheServerNoLongerKnowsTheUser() {
        settings.isAccountDeletionRequested = true
        settings.userLogin = "listener"
        settings.userPassword = "example-demo"
        app.initialization.start() // what the next launch runs
        // The use case is invoked as a function and wraps a manager that uses the app's
        // FakeRemoteFileStorage.
        val check = AccountCheckDeletionStillProcessingUseCase(
            AccountDeletionManagerImpl(app.model(), FakeRemoteFileStorage(), settings, App.getStationsService()))
        assertTrue(runBlocking { check() })
        AppHarness.settle(500)
        assertEquals("listener", settings.userLogin)
        // A short settle with a known user changes nothing: the login and the flag both survive.
        assertTrue(settings.isAccountDeletionRequested)

        settings.userLogin = "removed-listener" // a user the server does not know: 401
        app.initialization.start()
        // The clearing happens after initialization starts, so the test waits for the flag to drop
        // before reading the credentials.
        assertTrue(AppHarness.settleUntil(10000) { !settings.isAccountDeletionRequested })
        assertEquals("", settings.userLogin)
        // Both credentials end up as empty strings rather than null.
        assertEquals("", settings.userPassword)
    }
}
