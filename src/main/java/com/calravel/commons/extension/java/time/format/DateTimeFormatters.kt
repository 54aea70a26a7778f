package com.calravel.commons.extension.java.time.format

import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * The UTC zone is what lets an Instant, which has no date or hour fields, be formatted.
 */
object DateTimeFormatters {
    /** Basic ISO-8601 date-time in UTC, e.g. 20240131T235959Z; formats Instants too. */
    @JvmField
    val BASIC_ISO_DATE_TIME_UTC: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(ZoneOffset.UTC)
}
