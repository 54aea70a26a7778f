package com.calravel.pma

import android.content.Intent
import android.os.IBinder
import com.calravel.pma.feature.player.view.PmaMediaNotificationManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Keeps the app in the foreground with the playback notification while the player is started. */
@AndroidEntryPoint
class ForegroundService : Hilt_ForegroundService() {
    @Inject
    lateinit var pmaMediaNotificationManager: PmaMediaNotificationManager

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start command, so each start posts the notification again under the same
        // id.
        startForeground(PmaMediaNotificationManager.NOTIFICATION_ID, pmaMediaNotificationManager.notification())
        // The system does not restart the service after killing it.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
