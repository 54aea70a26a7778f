/*
 * Underwriting entry of a station whose visual ads can be picked by exact style.
 */
package com.calravel.rbm.data

import java.io.Serializable

class Underwriting : Serializable {
    var id = 0
    var isActive = true
    var visualAds: List<VisualAd> = emptyList()

    fun findVisualAdsByStyle(style: String): Collection<VisualAd> = visualAds.filter { it.style == style }
}
