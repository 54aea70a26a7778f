package com.calravel.pma.feature.alarm.data

import android.content.Context
import com.calravel.App
import com.calravel.pma.common.alarm.AlarmManagerContext
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The wake-up alarm and the sleep timer. The daily alarm time is kept in preferences and scheduled as
 * an exact alarm; when it fires the player starts and the next day's alarm is set. The sleep timer
 * stops the player.
 */
class AlarmService(context: Context) {
    private val prefs = context.getSharedPreferences("alarm", Context.MODE_PRIVATE)
    private val wakeUp = AlarmManagerContext.getSharedInstance(context).createManager("wakeup")
    private val sleep = AlarmManagerContext.getSharedInstance(context).createManager("sleep")

    /**
     * Kept in memory only, so it is not restored after the process restarts.
     */
    var isSleepTimerOn = false
        private set

    init {
        // Plays, then sets the next day's alarm from the stored time.
        wakeUp.signals().subscribe {
            App.getAudioService().play()
            reschedule()
        }
        sleep.signals().subscribe {
            isSleepTimerOn = false
            App.getAudioService().stop()
        }
    }

    /** The daily wake-up time, or null while the alarm is off. */
    var alarmTime: LocalTime?
        get() = prefs.getInt(KEY_MINUTE_OF_DAY, -1).takeIf { it >= 0 }?.let { LocalTime.of(it / 60, it % 60) }
        set(time) {
            // Stored as the minute of the day, with -1 for off. For example, 07:30 is stored as
            // 450 and read back as 450/60 = 7 and 450%60 = 30.
            prefs.edit().putInt(KEY_MINUTE_OF_DAY, time?.let { it.hour * 60 + it.minute } ?: -1).apply()
            reschedule()
        }

    /** Schedules the next wake-up from the stored time (also after a reboot), or cancels it. */
    fun reschedule() {
        // Each call makes a fresh signal; equal signals share a URI, so scheduling replaces the
        // earlier alarm and cancel removes it.
        val signal = wakeUp.createSignal()
        val time = alarmTime ?: return signal.cancel()
        val today = LocalDate.now().atTime(time).atZone(ZoneId.systemDefault())
        // A time not after now moves to tomorrow: at 08:15, a 07:00 alarm is set for 07:00 the
        // next day.
        signal.schedule((if (today.isAfter(ZonedDateTime.now())) today else today.plusDays(1)).toInstant())
    }

    /** Stops the player after the given minutes; null cancels the timer. */
    fun setSleepTimer(minutes: Int?) {
        val signal = sleep.createSignal()
        // Minutes become seconds in Long arithmetic, so 30 gives 1800.
        if (minutes == null) signal.cancel() else signal.schedule(Instant.now().plusSeconds(minutes * 60L))
        isSleepTimerOn = minutes != null
    }

    private companion object {
        const val KEY_MINUTE_OF_DAY = "minuteOfDay"
    }
}
