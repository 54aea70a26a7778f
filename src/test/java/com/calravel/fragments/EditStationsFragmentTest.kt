/*
 * Drives the stations editor of a MainActivity started under Robolectric against the harness
 * server, checking the editor's list, the stored station ids and the stream tabs. The editor is
 * reached through openStations, which waits for the live screen's menu entry, taps it and returns
 * the fragment's view. The first test reorders, deletes and adds a station, then pops back to see
 * the tabs follow. The second checks that an empty id and an unknown one each only show an error.
 */
package com.calravel.fragments

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import com.calravel.App
import com.calravel.AppHarness
import com.calravel.R
import com.calravel.pma.feature.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w2000dp-h4000dp") // every live row and card laid out
class EditStationsFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppHarness.startServer()
        }
    }

    /**
     * Built as a property, so each test instance gets its own set-up MainActivity, after the
     * class-level server start.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val screen = main.window.decorView

    /** Taps the live screen's stations item; returns the stations screen. */
    private fun openStations(): View {
        // The menu text appears only after the live screen loads, so tapping before this wait
        // could find nothing.
        assertTrue(AppHarness.settleUntil(10000) { "Edit your stations" in AppHarness.texts(screen) })
        AppHarness.tap(screen, "Edit your stations")
        AppHarness.settle(200)
        // The cast fails the test at once if the tap left some other fragment in the container.
        return (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as EditStationsFragment).requireView()
    }

    private fun add(stations: View, id: String) {
        stations.findViewById<EditText>(R.id.stations_id).setText(id)
        stations.findViewById<View>(R.id.stations_add).performClick()
    }

    private fun tabs() = AppHarness.texts(screen.findViewById(R.id.streamPicker))

    @Test
    fun aStationIsMovedAnotherDeletedOneAddedAndTheTabsFollow() {
        val stations = openStations()
        // The list view is the first child of the stations_list frame, not the frame itself.
        val list = stations.findViewById<FrameLayout>(R.id.stations_list).getChildAt(0) as ListView
        assertEquals(listOf("Example FM", "Example News", "Example Classical"), AppHarness.texts(list))
        // Dragging row 2 (Example Classical) to row 0 gives Classical, FM, News, so swiping row 2
        // next removes Example News.
        AppHarness.drag(list, 2, 0)
        AppHarness.swipe(list, 2)
        AppHarness.idle(3000)
        assertEquals(listOf("Example Classical", "Example FM"), AppHarness.texts(list))

        add(stations, "590")
        assertTrue(AppHarness.settleUntil(10000) { AppHarness.texts(list).size == 3 })
        assertEquals(listOf("Example Classical", "Example FM", "Example Jazz"), AppHarness.texts(list))
        // 588, 586 and 590 follow the list order Classical, FM, Jazz, showing the stored ids track
        // both the move and the add.
        assertEquals(listOf(588, 586, 590), App.getSettings().allStationIds)

        main.supportFragmentManager.popBackStack()
        // The tabs rebuild after the pop, so the test waits for all three names before checking
        // their exact order.
        assertTrue(AppHarness.settleUntil(5000) { tabs().containsAll(listOf("Example Classical", "Example FM", "Example Jazz")) })
        assertEquals(listOf("Example Classical", "Example FM", "Example Jazz"), tabs())
    }

    @Test
    fun anEmptyOrUnknownIdShowsAnErrorAndAddsNothing() {
        val stations = openStations()
        val error = stations.findViewById<TextView>(R.id.stations_error)
        add(stations, "")
        // Checked with no settling, so the empty-id message is set during the click itself.
        assertEquals("Enter a station id.", error.text.toString())
        add(stations, "9999")
        assertTrue(AppHarness.settleUntil(10000) { error.text.toString() == "No station has the id 9999." })
        // The start-up ids are unchanged, so neither failed attempt stored anything.
        assertEquals(listOf(586, 587, 588), App.getSettings().allStationIds)
    }
}
