package com.calravel.rbm.data

import java.io.Serializable

/** A layout-level override of a segment field; forceOverride wins over the segment's own value. */
class ElementOverlay : Serializable {
    /**
     * Defaults when the XML leaves a field out: display-feature type, no value, no forcing.
     */
    var type = Type.DISPLAY_FEATURE
    var value: String? = null
    var forceOverride = false

    val isTypeSelectNavigation get() = type == Type.SELECT_NAVIGATION

    enum class Type { SELECT_NAVIGATION, SELECT_DISPLAY_METHOD, DISPLAY_FEATURE, MAIN_DISPLAY_FEATURE, MAIN_FILTER_CRITERIA, FILTER_CRITERIA }
}
