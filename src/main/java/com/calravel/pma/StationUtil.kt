/*
 * Orders stations by ascending groupOrder, and can serve as a Comparator through a function
 * reference.
 */
package com.calravel.pma

import com.calravel.rbm.data.Station

object StationUtil {
    fun compareByGroupOrder(a: Station, b: Station) = a.groupOrder.compareTo(b.groupOrder)
}
