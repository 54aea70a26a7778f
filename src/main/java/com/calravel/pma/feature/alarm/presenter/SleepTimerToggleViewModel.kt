/*
 * Switches the sleep timer on for a fixed 30 minutes or off, and reports its state from the
 * injected AlarmService.
 */
package com.calravel.pma.feature.alarm.presenter

import androidx.lifecycle.ViewModel
import com.calravel.pma.feature.alarm.data.AlarmService
import javax.inject.Inject

class SleepTimerToggleViewModel : ViewModel() {
    @Inject
    lateinit var alarmService: AlarmService

    fun isOn() = alarmService.isSleepTimerOn

    fun onUserToggle(on: Boolean) = alarmService.setSleepTimer(if (on) MINUTES else null)

    companion object {
        const val MINUTES = 30
    }
}
