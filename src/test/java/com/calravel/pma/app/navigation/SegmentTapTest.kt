/*
 * Drives real taps on the live screen's cards and checks the intents they start. Each started
 * intent is parcelled and read back before use, and is then either built into its activity or
 * checked as a browser intent. The second test follows the latest-episode item into the segment
 * details screen and waits for its episode title.
 */
package com.calravel.pma.app.navigation

import android.content.Intent
import android.os.Parcel
import android.view.View
import android.webkit.WebView
import androidx.core.view.allViews
import com.calravel.AppHarness
import com.calravel.pma.feature.main.view.MainActivity
import com.calravel.pma.feature.main.view.SegmentDetailsActivity
import com.calravel.pma.feature.main.view.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Taps on the live screen's news grid open the in-app browser and the browser, as the segments' display methods say. */
@RunWith(RobolectricTestRunner::class)
class SegmentTapTest {
    companion object {
        /**
         * Base URL of the harness server, used to build the story links the tests expect.
         */
        lateinit var server: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppHarness.startServer()
        }
    }

    /** Taps the card with this title and returns the intent it started, parcelled as Android does. */
    private fun tap(screen: View, title: String): Intent {
        AppHarness.tap(screen, title)
        AppHarness.settle(300)
        // Writing the intent to a parcel and reading it back makes every extra go through
        // parcelling, so an extra that cannot survive that fails here.
        val parcel = Parcel.obtain()
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.writeToParcel(parcel, 0)
        // The read must start from the beginning of what was written.
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun tapsOnTheNewsGridOpenTheInAppBrowserAndTheBrowser() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        // The grid loads asynchronously, so the test waits for a known title before tapping.
        assertTrue(AppHarness.settleUntil(10000) { AppHarness.texts(screen).contains("School board election results") })

        val web = Robolectric.buildActivity(WebActivity::class.java, tap(screen, "Legislators debate water rights")).setup().get()
        assertEquals("Legislators debate water rights", web.supportActionBar!!.title)
        // The first WebView in the web activity shows the tapped story's page.
        assertEquals("${server}rbm/stories/water.html", web.window.decorView.allViews.filterIsInstance<WebView>().first().url)

        val browser = tap(screen, "School board election results")
        // The browser case is a plain view intent carrying the story link, not an app component.
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("${server}rbm/stories/board.html", browser.dataString)
    }

    @Test
    @Config(qualifiers = "h4000dp") // every live row laid out
    fun theLatestEpisodeItemOpensTheNewestSegmentOfItsProgram() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        assertTrue(AppHarness.settleUntil(10000) { AppHarness.texts(screen).contains("Community Conversations: latest episode") })

        val details = Robolectric.buildActivity(SegmentDetailsActivity::class.java, tap(screen, "Community Conversations: latest episode")).setup().get()
        // The details screen loads the program's newest segment, so its title appears only after
        // loading.
        assertTrue(AppHarness.settleUntil(10000) { "Hurricane season outlook" in AppHarness.texts(details.window.decorView) })
    }
}
