package com.calravel.pma.feature.pbs.tvss.data

import com.calravel.configuration.SettingsProvider
import com.calravel.pma.feature.pbs.tvss.data.net.dto.Listing
import com.calravel.pma.feature.pbs.tvss.data.net.dto.Schedule
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.joda.time.DateTime
import org.json.JSONObject
import java.io.IOException
import java.util.Locale

/**
 * The app's client of the PBS TV schedule service. The service keeps a weekly schedule per call sign,
 * answered at `player/pbs/<callSign>/<weekday>.json` of the server; an unknown call sign or day
 * answers 404, which fails the Single. Results arrive on the main thread.
 */
class ScheduleManager {
    private val client = OkHttpClient()

    fun loadScheduleWithImages(stationId: Int, callSign: String, date: DateTime): Single<Schedule> =
        // Disposing a request in flight interrupts it; its error is then dropped instead of crashing the app.
        Single.create<Schedule> { emitter ->
            try {
                // fetch blocks, which is why the Single subscribes on io.
                emitter.onSuccess(fetch(callSign, date))
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    private fun fetch(callSign: String, date: DateTime): Schedule {
        // Locale.US keeps the path independent of device language; a Tuesday gives "tuesday". Only
        // the weekday matters, so every Tuesday reads the same file.
        val day = date.dayOfWeek().getAsText(Locale.US).lowercase(Locale.US)
        val url = SettingsProvider.getInstance().getServerUrl() + "player/pbs/$callSign/$day.json"
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()} for $url")
            val items = JSONObject(response.body()!!.string()).getJSONArray("listings")
            val listings = (0 until items.length()).map { i ->
                val item = items.getJSONObject(i)
                // A missing time or title throws and fails the whole day. The episode is optional,
                // and empty becomes null.
                Listing(item.getString("time"), item.getString("title"), item.optString("episode").ifEmpty { null })
            }
            // The schedule carries the requested date, not one read from the response.
            return Schedule(date, listings)
        }
    }
}
