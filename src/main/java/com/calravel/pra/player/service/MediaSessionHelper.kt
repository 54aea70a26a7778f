/*
 * Mirrors player state changes into the system. A state other than IDLE starts the foreground
 * service, reposts the notification and sets the session title, while IDLE stops the service.
 * Every change also sets the session's playback state and active flag. Media buttons reach the
 * player through the session callback. The subscription is made at construction and skips the
 * initial emission; repeats of the same state, such as those from station or segment changes, are
 * dropped and refresh nothing.
 */
package com.calravel.pra.player.service

import android.content.Context
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaSession
import android.media.session.PlaybackState
import androidx.core.content.ContextCompat
import com.calravel.pma.ForegroundService
import com.calravel.pma.StationService
import com.calravel.pma.feature.player.view.PmaMediaNotificationManager
import com.calravel.pra.player.Player

/**
 * Connects the player with the system while it is started: a media session (made on first use) for
 * media buttons, and the foreground service with its notification.
 */
class MediaSessionHelper(
    private val context: Context,
    private val player: Player,
    stationService: StationService,
    private val notificationManager: PmaMediaNotificationManager
) {
    /**
     * Created on the first update, that is, on the first state change, not at construction.
     */
    private val session: MediaSession by lazy {
        MediaSession(context, "Player").apply { setCallback(callback) }
    }

    /**
     * Declared after session but read only inside its lazy initializer, so it is already set when
     * the session is made.
     */
    private val callback = object : MediaSession.Callback() {
        override fun onPlay() = player.play()
        override fun onPause() = player.pause()
        override fun onStop() = player.stop()
    }

    init {
        // skip(1) drops the state the BehaviorSubject replays on subscription;
        // distinctUntilChanged drops re-emissions of the same state.
        player.states().distinctUntilChanged().skip(1).subscribe(::update)
    }

    private fun update(state: Player.State) {
        val service = Intent(context, ForegroundService::class.java)
        if (state == Player.State.IDLE) {
            context.stopService(service)
        } else {
            ContextCompat.startForegroundService(context, service)
            notificationManager.update()
            session.setMetadata(
                MediaMetadata.Builder()
                    .putString(MediaMetadata.METADATA_KEY_TITLE, player.segment?.title ?: player.station?.name)
                    .build()
            )
        }
        // Set on every change, IDLE included, so the session reports STOPPED before it is
        // deactivated.
        session.setPlaybackState(
            PlaybackState.Builder()
                .setActions(PlaybackState.ACTION_PLAY or PlaybackState.ACTION_PAUSE or PlaybackState.ACTION_STOP)
                .setState(
                    when (state) {
                        Player.State.PREPARING -> PlaybackState.STATE_BUFFERING
                        Player.State.PLAYING -> PlaybackState.STATE_PLAYING
                        Player.State.PAUSED -> PlaybackState.STATE_PAUSED
                        Player.State.IDLE -> PlaybackState.STATE_STOPPED
                    },
                    PlaybackState.PLAYBACK_POSITION_UNKNOWN, 1f
                )
                .build()
        )
        // The session is active only while the player is started, so media buttons are routed to
        // it only then.
        session.isActive = state != Player.State.IDLE
    }
}
