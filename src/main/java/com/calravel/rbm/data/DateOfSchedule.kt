/*
 * Wraps a ZonedDateTime and hands the same instance back unchanged.
 */
package com.calravel.rbm.data

import java.time.ZonedDateTime

class DateOfSchedule(private val zdt: ZonedDateTime) {
    fun toZonedDateTime(): ZonedDateTime = zdt
}
