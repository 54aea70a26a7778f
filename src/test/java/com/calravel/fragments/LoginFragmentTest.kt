/*
 * Signs in through the sign-in screen that the live screen opens, against the harness server.
 * openSignIn waits for the live screen's entry, taps it and returns the LoginFragment's view;
 * signIn fills both fields and presses the button. One test checks that a good login returns to
 * the live screen and marks the user authorized. The other checks that an empty or refused
 * password only shows an error.
 */
package com.calravel.fragments

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calravel.App
import com.calravel.AppHarness
import com.calravel.R
import com.calravel.pma.feature.main.view.AccountSettingsFragment
import com.calravel.pma.feature.main.view.MainActivity
import com.calravel.pma.feature.main.view.live.LiveFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w2000dp-h4000dp") // every live row and card laid out
class LoginFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppHarness.startServer()
        }
    }

    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val screen = main.window.decorView

    /** Taps the live screen's sign-in item; returns the sign-in screen. */
    private fun openSignIn(): View {
        assertTrue(AppHarness.settleUntil(10000) { "Sign in" in AppHarness.texts(screen) })
        AppHarness.tap(screen, "Sign in")
        AppHarness.settle(200)
        // The cast fails the test if the tap opened some other fragment.
        return (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as LoginFragment).requireView()
    }

    private fun signIn(login: View, name: String, password: String) {
        login.findViewById<EditText>(R.id.login_name).setText(name)
        login.findViewById<EditText>(R.id.login_password).setText(password)
        login.findViewById<View>(R.id.login_sign_in).performClick()
    }

    private fun error(login: View) = login.findViewById<TextView>(R.id.login_error).text.toString()

    @Test
    fun aUserOfTheServerSignsInAndTheScreenGoesBack() {
        signIn(openSignIn(), "listener", "example-demo")
        // On success the container goes back to the LiveFragment; the wait fails the test if it
        // has not done so within the bound.
        assertTrue(AppHarness.settleUntil(10000) {
            main.supportFragmentManager.findFragmentById(R.id.fragment_container) is LiveFragment
        })
        assertTrue(App.ctx().model().isUserAuthorized())

        // The account settings screen is opened through the router directly, only to read the
        // signed-in name it shows.
        App.ctx().navigation.router.navigate(AccountSettingsFragment::class.java)
        AppHarness.settle(200)
        assertTrue("Signed in as listener" in AppHarness.texts(screen))
    }

    @Test
    fun anEmptyOrRefusedPasswordShowsAnErrorAndStoresNothing() {
        val login = openSignIn()
        signIn(login, "listener", "")
        // Read without settling, so the empty-field check answers during the click.
        assertEquals("Enter your login and password.", error(login))
        signIn(login, "listener", "wrong")
        assertTrue(AppHarness.settleUntil(10000) { error(login) == "The login or password is wrong." })
        assertFalse(App.ctx().model().isUserAuthorized())
        // An empty stored login shows the refused attempt saved no credentials.
        assertEquals("", App.getSettings().userLogin)
        // Unlike a good sign-in, a refusal keeps the sign-in screen in place.
        assertTrue(login.isAttachedToWindow)
    }
}
