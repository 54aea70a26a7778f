package com.calravel.rbm.impl

import com.calravel.rbm.data.Schedule
import java.util.Calendar
import java.util.Date

/** XML root `<scheduleList>` with `<schedule>` children. */
class ScheduleList {
    var schedules: List<Schedule> = emptyList()
    val list: List<Schedule> get() = schedules
}

/** Places each schedule's "HH:mm" start time on the day of [date]. */
fun List<Schedule>.applySchedulesPostParsingStage(date: Date) = forEach {
    // "06:30" gives 6 and 30. A missing colon or a non-number throws.
    val (h, m) = it.startTime.split(':').map(String::toInt)
    // Uses the default time zone, so the result falls on the device-local day of date.
    it.startDate = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, h)
        set(Calendar.MINUTE, m)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time
}
