package com.calravel.pma.feature.pbs.tvss.assembly

import com.calravel.pma.feature.pbs.tvss.data.ScheduleManager

/** Hands out the PBS TV schedule service's objects. */
object PbsTvss {
    fun injector() = Injector

    object Injector {
        /**
         * A single ScheduleManager, and so one HTTP client, is shared by every caller.
         */
        val scheduleManager = ScheduleManager()
    }
}
