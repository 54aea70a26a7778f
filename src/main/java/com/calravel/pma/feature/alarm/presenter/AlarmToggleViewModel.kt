package com.calravel.pma.feature.alarm.presenter

import androidx.lifecycle.ViewModel
import com.calravel.pma.feature.alarm.data.AlarmService
import com.calravel.pma.feature.alarm.interactor.ChangeAlarmTimeUseCase
import java.time.LocalTime
import javax.inject.Inject

class AlarmToggleViewModel(private val changeAlarmTime: ChangeAlarmTimeUseCase) : ViewModel() {
    @Inject
    lateinit var alarmService: AlarmService

    /** The time the alarm rings at when on. */
    fun alarmTime(): LocalTime = alarmService.alarmTime ?: DEFAULT_TIME

    fun isOn() = alarmService.alarmTime != null

    /**
     * Turning on reuses the stored time, or 07:00 when none is stored; turning off clears it.
     */
    fun onUserToggle(on: Boolean) = changeAlarmTime(if (on) alarmTime() else null)

    /** Turns the alarm on at the picked time. */
    fun onTimePicked(time: LocalTime) = changeAlarmTime(time)

    private companion object {
        // Shown, and used when switching on, while no time is stored.
        val DEFAULT_TIME: LocalTime = LocalTime.of(7, 0)
    }
}
