package com.calravel.rbm.data

import java.io.Serializable

/** A layout's raw display style string, e.g. "med4x3", "largeFitWidth", "smallPlaylist", "River". */
class StationLayoutDisplayStyle2(val value: String) : Serializable {
    /**
     * Parsed again on every read. Only the raw string is serialized.
     */
    val displayStyle: StationLayoutDisplayStyle get() = StationLayoutDisplayStyle.parse(value)

    val isFitWidth: Boolean get() = value.endsWith("FitWidth")
}
