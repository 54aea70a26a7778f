package com.calravel.pma.feature.nowplaying.data

import com.calravel.App
import com.calravel.pma.feature.player.view.PmaMediaNotificationManager

/** Refreshes the playback notification when the song of the station in the player changes. */
fun updateNotification(stationId: Int, songInfo: SongInfo?) {
    // Only the station in the player refreshes the notification. songInfo is not read, and a null
    // audio station never matches.
    if (App.getAudioService().station?.id == stationId)
        PmaMediaNotificationManager(App.ctx()).update()
}
