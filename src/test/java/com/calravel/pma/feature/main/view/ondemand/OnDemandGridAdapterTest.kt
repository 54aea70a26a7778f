/*
 * Checks that OnDemandGridAdapter chooses its holder class from the station passed with the items,
 * each time items are set. A PBS on-demand station gets Holder.ForPbs and any other station gets
 * Holder.Simple. Switching back returns to Simple, so a holder is not kept from the previous
 * station.
 */
package com.calravel.pma.feature.main.view.ondemand

import android.app.Activity
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calravel.AppHarness
import com.calravel.rbm.data.Program
import com.calravel.rbm.data.Station
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnDemandGridAdapterTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppHarness.startServer()
        }
    }

    @Test
    fun theHoldersFollowTheStationWhenItsProgramsAreShownAfterAnother() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The click callback does nothing here.
        val adapter = OnDemandGridAdapter { _, _ -> }
        val grid = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        // Sets one program with the station, then measures and lays out the grid at exactly 1000
        // by 1000 px so position 0 gets a bound holder synchronously. The !! fails the test if
        // there is none.
        fun shown(station: Station): RecyclerView.ViewHolder {
            adapter.setItems(listOf(Program("Jazz")), station)
            grid.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY))
            grid.layout(0, 0, 1000, 1000)
            return grid.findViewHolderForAdapterPosition(0)!!
        }
        assertTrue(shown(Station()) is OnDemandGridAdapter.Holder.Simple)
        assertTrue(shown(Station().apply { isPbsOnDemand = true }) is OnDemandGridAdapter.Holder.ForPbs)
        assertTrue(shown(Station()) is OnDemandGridAdapter.Holder.Simple)
    }
}
