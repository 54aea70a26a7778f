/*
 * Holds the body of a deletion request, and its snake_case property names become the JSON keys.
 */
package com.calravel.pma.feature.main.gateway

import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

@Serializable
internal data class FileContentModel(
    /** ISO basic format date */
    @Serializable(with = DateTimeAsBasicIsoSerializer::class) val date: ZonedDateTime,
    val station_id: Int,
    val user_id: String
)
