/*
 * Time helpers: unit-to-millisecond conversion, a today check in the date's own zone, and ISO 8601
 * parsing with an offset.
 */
package com.calravel.rbm.impl

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.LocalDate

object TimeUtils {
    @JvmStatic
    fun seconds(n: Long): Long = TimeUnit.SECONDS.toMillis(n)

    @JvmStatic
    fun minutes(n: Long): Long = TimeUnit.MINUTES.toMillis(n)

    /**
     * Compares calendar days in the date's own zone, not the device zone; null gives false.
     */
    fun isToday(date: DateTime?) = date != null && date.toLocalDate() == LocalDate.now(date.zone)

    /** ISO 8601 with offset, e.g. "2024-05-01T06:00:00-05:00" or "...Z". */
    fun parseIso(value: String): Date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(value)!!
}
