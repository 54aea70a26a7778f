package com.calravel.pma.feature.alarm.interactor

import com.calravel.pma.common.arch.UseCase
import com.calravel.pma.feature.alarm.data.AlarmService
import java.time.LocalTime

/** Sets the daily wake-up time; null turns the alarm off. */
class ChangeAlarmTimeUseCase(private val alarmService: AlarmService) : UseCase<LocalTime?, Unit> {
    override fun invoke(input: LocalTime?) {
        // The setter stores the time and at once reschedules or cancels the alarm.
        alarmService.alarmTime = input
    }
}
