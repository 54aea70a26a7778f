/*
 * Renders a station's recent songs as plain text in a TextView built in code. update registers the
 * station with the now-playing poller and redraws. onStart subscribes to local playlist-update
 * broadcasts and onStop unsubscribes, so each broadcast redraws from PlaylistDatasource.
 * Subclasses only set how many songs show and their gravity.
 */
package com.calravel.pma.feature.nowplaying.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calravel.App
import com.calravel.R
import com.calravel.pma.feature.main.view.live.Holder
import com.calravel.pma.feature.main.view.live.HolderContext
import com.calravel.pma.feature.main.view.live.ListItem
import com.calravel.pma.feature.nowplaying.data.PlaylistDatasource
import com.calravel.rbm.data.StationLayout

/**
 * A playlist row: the station's latest songs from PlaylistDatasource, newest first, refreshed on
 * every playlist update while the row is started.
 */
open class PlaylistHolder(parent: ViewGroup, context: HolderContext, private val maxSongs: Int, gravity: Int) :
    Holder(TextView(parent.context).apply {
        this.gravity = gravity
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = resources.getDimensionPixelSize(R.dimen.player_row_padding)
        setPadding(padding, padding, padding, padding)
    }) {

    private val stationId = context.station.id

    // Each broadcast redraws the row whichever station changed, since the intent is not inspected.
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = show()
    }

    override fun onStart() {
        // Unregistering first keeps a second onStart from registering the same receiver twice.
        onStop() // the adapter starts an attached holder again on resume
        LocalBroadcastManager.getInstance(itemView.context)
            .registerReceiver(receiver, IntentFilter(PlaylistDatasource.UPDATE_PLAYLIST_BROADCAST))
        show()
    }

    // onStart also calls this, so it must tolerate a receiver that is not registered, which
    // LocalBroadcastManager does.
    override fun onStop() = LocalBroadcastManager.getInstance(itemView.context).unregisterReceiver(receiver)

    override fun update(item: ListItem<StationLayout>) {
        // watch only fetches when the id is new to the poller, so repeated binds do not start
        // extra fetches.
        App.ctx().nowPlaying.watch(stationId)
        show()
    }

    private fun show() {
        // take keeps at most maxSongs; e.g. a small row with 7 stored songs shows the first 3.
        val songs = PlaylistDatasource.getPlaylistForPlaylist(stationId).take(maxSongs)
        (itemView as TextView).text =
            if (songs.isEmpty()) itemView.context.getString(R.string.playlist_empty)
            else songs.joinToString("\n") { it.summary() }
    }
}

class PlaylistSmallHolder(parent: ViewGroup, context: HolderContext) :
    PlaylistHolder(parent, context, 3, Gravity.START)

class PlaylistMediumHolder(parent: ViewGroup, context: HolderContext) :
    PlaylistHolder(parent, context, 5, Gravity.START)

class PlaylistLargeHolder(parent: ViewGroup, context: HolderContext) :
    PlaylistHolder(parent, context, 10, Gravity.START)

/** Only the current song, centred. */
class PlaylistCenteredHolder(parent: ViewGroup, context: HolderContext) :
    PlaylistHolder(parent, context, 1, Gravity.CENTER)
