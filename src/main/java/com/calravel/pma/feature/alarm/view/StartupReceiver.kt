package com.calravel.pma.feature.alarm.view

import android.content.Context
import android.content.Intent
import com.calravel.pma.feature.alarm.data.AlarmService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Sets the wake-up alarm again after the device boots, as the system drops alarms then. */
@AndroidEntryPoint
class StartupReceiver : Hilt_StartupReceiver() {
    @Inject
    lateinit var alarmService: AlarmService

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) alarmService.reschedule()
    }
}
