package com.calravel.pma.feature.nowplaying.entity

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.calravel.App
import com.calravel.configuration.SettingsProvider
import com.calravel.pma.feature.nowplaying.data.PlaylistDatasource
import com.calravel.pma.feature.nowplaying.data.SongInfo
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Polls the server's now-playing song (`player/nowplaying/<stationId>.json`) of the watched stations
 * and of the station in the player, and adds it to PlaylistDatasource, which keeps the history.
 */
class NowPlayingService(context: Context) {
    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())
    /**
     * A concurrent set, because watch() adds from the caller's thread while the io timer iterates
     * it.
     */
    private val stationIds: MutableSet<Int> = ConcurrentHashMap.newKeySet()

    init {
        // The first tick comes 30 s after construction. Each tick fetches the watched stations
        // plus the player's station; the set union drops a duplicate.
        Observable.interval(POLL_SECONDS, POLL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
            .subscribe { (stationIds + listOfNotNull(App.getAudioService()?.station?.id)).forEach(::fetch) }
    }

    /** Polls the station from now on, starting with a fetch right away. */
    fun watch(stationId: Int) {
        // add returns false for a station already watched, so repeated calls do not fetch again.
        if (stationIds.add(stationId))
            Schedulers.io().scheduleDirect { fetch(stationId) }
    }

    private fun fetch(stationId: Int) {
        val url = SettingsProvider.getInstance().getServerUrl() + "player/nowplaying/$stationId.json"
        try {
            // execute blocks the io thread; use closes the response on every path.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                // A station without a now-playing feed answers 404 and keeps its playlist as it is.
                if (!response.isSuccessful) return
                val song = parse(JSONObject(response.body()!!.string()))
                // PlaylistDatasource is only updated on the main thread.
                main.post { PlaylistDatasource.addSong(stationId, song) }
            }
        } catch (e: Exception) {
            Log.w(TAG, "Now playing of station $stationId failed", e)
        }
    }

    private fun parse(json: JSONObject): SongInfo {
        // optString gives "" for a missing key, which becomes null, so absent fields stay null.
        fun str(key: String) = json.optString(key).ifEmpty { null }
        return SongInfo(
            str("trackName"), str("artistName"), str("composerName"), str("ensembles"),
            str("conductor"), str("programName"), str("programPeriod")
        )
    }

    companion object {
        private const val TAG = "NowPlayingService"
        private const val POLL_SECONDS = 30L
    }
}
