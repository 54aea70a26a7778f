/*
 * Builds the ongoing playback notification from the player's segment or station and the station's
 * most recent song, and reposts it under a fixed ID. notification() creates the low-importance
 * channel on each call, so the channel exists before any build. update() rebuilds and posts only
 * while the player is started, so an idle player leaves the posted notification as it is.
 */
package com.calravel.pma.feature.player.view

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.calravel.App
import com.calravel.R
import com.calravel.pma.feature.nowplaying.data.PlaylistDatasource

/** Builds and refreshes the playback notification: what plays and the station's most recent song. */
class PmaMediaNotificationManager(private val context: Context) {

    fun notification(): Notification {
        val manager = NotificationManagerCompat.from(context)
        // Android accepts repeated creation of the same channel ID, so running this on every build
        // is harmless.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(context.getString(R.string.player_notification_channel))
                .build()
        )
        val player = App.getAudioService()
        val station = player.station
        // Null when the package has no launch activity; the notification then has no tap action.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // The title prefers the enqueued segment's title over the station name; a missing station
        // or song leaves the text unset.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_action_play)
            .setContentTitle(player.segment?.title ?: station?.name)
            .setContentText(station?.let { PlaylistDatasource.getMostRecentSong(it.id) }?.summary())
            .setContentIntent(launch?.let { PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE) })
            .setOngoing(true)
            .build()
    }

    /** Refreshes the notification while the player is started. */
    fun update() {
        if (App.getAudioService().isStarted)
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification())
    }

    companion object {
        const val NOTIFICATION_ID = 1
        private const val CHANNEL_ID = "playback"
    }
}
