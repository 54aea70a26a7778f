/*
 * Mutable on-demand item filled from server XML as part of a Program: media links, texts, display
 * settings, airing window, and the id of the station it belongs to once that is set.
 */
package com.calravel.rbm.data

import java.io.Serializable
import java.util.Date

class Segment : Serializable {
    var internalId = 0L
    var id: String? = null
    var parentStationId = 0
    var title = ""
    var url: String? = null
    var imageUrl: String? = null
    var audioUrl: String? = null
    var videoUrl: String? = null
    var segmentDescription: String? = null
    var shortDescription: String? = null
    var displayMethod = DisplayMethod.UNSPECIFIED
    var selectNavigation: Navigation? = null
    var program: Program? = null
    var onDemandSource: String? = null
    var isRBMOnDemandLastEpisode = false
    var isHidePlayer = false
    var isSelected = false
    var pbsMmShowId: String? = null
    var pbsMmAssetId: String? = null
    var categories: List<String> = emptyList()
    var authors: List<String> = emptyList()
    var startDate: Date? = null
    var endDate: Date? = null
    var displayFeatures: Set<String?> = emptySet()
    var filterCriteria: List<String> = emptyList()

    /**
     * The first category stands for the segment; null when the list is empty.
     */
    val category: String? get() = categories.firstOrNull()

    /**
     * An empty URL counts as no audio, the same as null.
     */
    fun hasAudio() = !audioUrl.isNullOrEmpty()

    fun hasVideo() = !videoUrl.isNullOrEmpty()

    /**
     * Gives null rather than an empty string when there are no authors; ["A", "B"] gives "A, B".
     */
    fun formatAuthors(): String? = if (authors.isEmpty()) null else authors.joinToString(", ")
}
