/*
 * Holds a copied station list with optional group ids, and orders the stations as parents, each
 * followed by its children.
 */
package com.calravel.model.entity

import com.calravel.rbm.data.Station

class StationGroup(stations: Collection<Station>, val groupIds: List<Int> = emptyList()) {
    val stations: List<Station> = stations.toList()

    /** Top-level stations in their order, each followed by its child stations. */
    val stationsOrdered: List<Station>
        get() {
            val ids = stations.map { it.id }.toSet()
            val roots = stations.filter { it.parentId == 0 || it.parentId !in ids }
            // For example, A(id 1, parent 0), B(2, parent 1) and D(4, parent 9, absent) give [A,
            // B, D]. The identity check keeps a station with id 0 and parent 0 from following
            // itself.
            return roots.flatMap { root -> listOf(root) + stations.filter { it.parentId == root.id && it !== root } }
        }

    fun getIndexById(id: Int) = stations.indexOfFirst { it.id == id }

    fun getById(id: Int) = stations.firstOrNull { it.id == id }
}
