/*
 * Checks that navigation paths open their screens in a MainActivity and that an unknown path
 * changes nothing. The local go helper navigates, settles and returns the fragment in the
 * container. The test ends by opening a station's on-demand grid, tapping a program and building
 * the started ProgramDetailsActivity to see its episodes load.
 */
package com.calravel.pma.app.navigation

import androidx.fragment.app.Fragment
import com.calravel.AppHarness
import com.calravel.R
import com.calravel.activity.ProgramDetailsActivity
import com.calravel.news.NewsFragment
import com.calravel.pma.feature.alarm.view.AlarmFragment
import com.calravel.pma.feature.main.view.MainActivity
import com.calravel.pma.feature.main.view.live.LiveFragment
import com.calravel.pma.feature.messagerecording.view.MessageRecordingFragment
import com.calravel.rbm.data.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class OnSegmentClickHelperNavigateTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppHarness.startServer()
        }
    }

    @Test
    fun eachPathOpensItsScreenInMainActivityAndAnUnknownOneIsOnlyReported() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun go(path: String): Fragment {
            // The lambda supplies the message-recording arguments that navigate asks for; none of
            // these paths is expected to use them.
            navigate(main, Navigation.from(path)) { MessageRecordingFragment.Arguments() }
            AppHarness.settle(200)
            return main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        }
        // The station id from the path reaches the LiveFragment as its stationId argument.
        assertEquals(587, (go("live/587") as LiveFragment).requireArguments().getInt("stationId"))
        assertTrue(go("alarm") is AlarmFragment)
        val news = go("news") as NewsFragment
        // An unknown path leaves the news screen in place.
        assertSame(news, go("nowhere"))
        // The failure is logged under this tag with an exception whose message names the path.
        assertTrue(ShadowLog.getLogsForTag("GoogleServices").any { it.throwable.message == "Navigation destination (\"nowhere\") is unknown" })

        // the station's on-demand programs; a tap opens the program with its episodes
        val grid = go("ondemand/586").requireView()
        assertTrue(AppHarness.settleUntil(5000) { AppHarness.texts(grid).contains("Community Conversations") })
        AppHarness.tap(grid, "Community Conversations")
        // The tap starts the program activity by intent; building an activity from that intent
        // shows what it receives.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val program = Robolectric.buildActivity(ProgramDetailsActivity::class.java, started).setup().get().window.decorView
        assertTrue(AppHarness.settleUntil(5000) {
            AppHarness.texts(program).containsAll(listOf("Port expansion, one year on", "Hurricane season outlook"))
        })
    }
}
