/*
 * Converts a ZonedDateTime to and from a single JSON string using the shared
 * BASIC_ISO_DATE_TIME_UTC formatter, so serialize and deserialize agree on one text format.
 * FileContentModel applies it to its date field.
 */
package com.calravel.pma.feature.main.gateway

import com.calravel.commons.extension.java.time.format.DateTimeFormatters
import java.time.ZonedDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * De-/Serializes a [ZonedDateTime] object into a BasicIso8601DateTime formatted
 * [String] representation.
 */
internal object DateTimeAsBasicIsoSerializer : KSerializer<ZonedDateTime> {
    /**
     * Declared as a primitive string kind named after this object, which matches the single string
     * written and read.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(this::class.qualifiedName!!, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ZonedDateTime {
        return ZonedDateTime.parse(decoder.decodeString(), DateTimeFormatters.BASIC_ISO_DATE_TIME_UTC)
    }

    override fun serialize(encoder: Encoder, value: ZonedDateTime) {
        encoder.encodeString(DateTimeFormatters.BASIC_ISO_DATE_TIME_UTC.format(value))
    }
}
