/*
 * Matches text to a DisplayMethod name ignoring case and surrounding whitespace; no match gives
 * null.
 */
package com.calravel.rbm.impl

import com.calravel.rbm.data.DisplayMethod

class DisplayMethodConverter {
    fun deserialize(value: String?): DisplayMethod? = DisplayMethod.values().firstOrNull { it.name.equals(value?.trim(), true) }
}
