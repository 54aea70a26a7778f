package com.calravel.rbm.data

import java.util.Date

/** A program slot of a station's broadcast day; startDate is set by applySchedulesPostParsingStage. */
class Schedule {
    var title = ""
    /**
     * Must be two integers separated by a colon, or building startDate throws.
     */
    var startTime = "00:00"
    var duration = 0
    var startDate: Date? = null
}
