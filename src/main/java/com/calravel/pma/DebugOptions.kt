/*
 * Loads fixed XML responses bundled in the app's assets and turns them into station or schedule
 * lists, or a SAX input source for the river data, alongside compile-time flags. Each loader reads
 * assets through the context from App.ctx(), which must be non-null or the call throws. The
 * schedule loader first maps the requested date to one of three snapshot files by comparing its
 * day of year in US/Eastern with the current day, then deserializes the list and runs the
 * post-parsing stage on it.
 */
package com.calravel.pma

import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import com.calravel.App
import com.calravel.commons.serialization.SerDes
import com.calravel.rbm.api.StationGroupResponseConverter
import com.calravel.rbm.data.DateOfSchedule
import com.calravel.rbm.data.Schedule
import com.calravel.rbm.data.Station
import com.calravel.rbm.impl.ScheduleList
import com.calravel.rbm.impl.applySchedulesPostParsingStage
import org.xml.sax.InputSource
import java.io.IOException
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date

object DebugOptions {

    const val disableRegistration = false

    const val useStationGroupSnapshot = false

    const val useSchedulesSnapshot = false

    const val useRiverNprSnapshot = false

    @Throws(IOException::class)
    internal fun loadStationGroupSnapshot(): List<Station> {
        val xml = loadFileFromAssets(App.ctx()!!, "debug/response/snapshot/station_group_586.staging.221207.xml")
        return StationGroupResponseConverter.deserializeXml(xml)
    }

    @Throws(IOException::class)
    internal fun loadScheduleSnapshot(date: Date): List<Schedule> {
        // The current day is taken in this same zone, so both sides of the day-of-year comparison
        // use one calendar.
        val startDateOfSchedule = DateOfSchedule(date.toInstant().atZone(ZoneId.of("US/Eastern")))
        val today = ZonedDateTime.now(startDateOfSchedule.toZonedDateTime().zone).getDayOfYear()

        // Snapshots exist only for the day before, the day of and the day after capture
        val loadDate: Int = when {
            // With today at day 151, a requested date on day 150 takes this branch; a date more
            // than one day away throws IllegalStateException from error.
            startDateOfSchedule.isYesterday(today) -> 20221206
            startDateOfSchedule.isToday(today) -> 20221207
            startDateOfSchedule.isTomorrow(today) -> 20221208
            else -> error("Unsupported range")
        }

        val xml = loadFileFromAssets(App.ctx()!!, "debug/response/snapshot/schedules_14_$loadDate.staging.221207.xml")
        val schedules = SerDes.XML.get().deserialize(xml, ScheduleList::class.java).list
        // The post-parsing stage gets the original requested Date, not the zoned value used to
        // pick the file.
        schedules.applySchedulesPostParsingStage(date)
        return schedules
    }

    private fun DateOfSchedule.isYesterday(today: Int) = toZonedDateTime().dayOfYear == today - 1
    private fun DateOfSchedule.isToday(today: Int): Boolean = toZonedDateTime().dayOfYear == today
    private fun DateOfSchedule.isTomorrow(today: Int): Boolean = toZonedDateTime().dayOfYear == today + 1

    /**
     * JvmStatic lets Java callers invoke this without INSTANCE; the asset stream is opened but not
     * closed here, so whoever consumes the InputSource must close it.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun loadRiverNprSnapshot(): InputSource = InputSource(
        App.ctx()!!.assets.open("debug/response/snapshot/river.npr.221129.xml", AssetManager.ACCESS_STREAMING)
    )

    @Throws(IOException::class)
    private fun loadFileFromAssets(context: Context, filePath: String): String {
        Log.d("Debug", "Load file from assets: $filePath")
        // use closes the reader once the whole file has been read into one string.
        return context.assets.open(filePath, AssetManager.ACCESS_BUFFER).bufferedReader().use { it.readText() }
    }
}
