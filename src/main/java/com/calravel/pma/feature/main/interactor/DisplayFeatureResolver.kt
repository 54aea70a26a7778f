/*
 * Merges the display features and filter criteria supplied by a feed or segment with overlays from
 * the station layout. getFilterCriteria only returns a list, while resolveDisplayFeatures writes
 * the merged features, and through mergingQuirks the criteria, back into the Segment. Layout
 * overlays fill in when the source is empty, and otherwise apply only when forceOverride is set.
 */
package com.calravel.pma.feature.main.interactor

import com.calravel.pma.feature.main.enitity.SegmentFeed
import com.calravel.rbm.data.ElementOverlay
import com.calravel.rbm.data.ElementOverlay.Type.DISPLAY_FEATURE
import com.calravel.rbm.data.ElementOverlay.Type.MAIN_DISPLAY_FEATURE
import com.calravel.rbm.data.ElementOverlay.Type.MAIN_FILTER_CRITERIA
import com.calravel.rbm.data.Segment
import com.calravel.rbm.data.StationLayout

object DisplayFeatureResolver {
    @JvmStatic
    fun getFilterCriteria(stationLayout: StationLayout, data: SegmentFeed?): List<String?> {
        val fpOverlay: ElementOverlay? =
            stationLayout.getElementOverlays().find { it.type == MAIN_DISPLAY_FEATURE && it.value == "FilterPanel" }

        // Feed criteria count only when the feed itself lists the FilterPanel feature; a null feed
        // gives an empty list.
        var filterCriteria: List<String?> =
            if (data != null && data.displayFeatures.contains("FilterPanel")) data.filterCriteria else emptyList()

        // The argument is ignored; the result is every MAIN_FILTER_CRITERIA overlay value, nulls
        // included.
        fun slFilterCriteria(s: String?) =
            stationLayout.getElementOverlays().filter { it.type == MAIN_FILTER_CRITERIA }.map { it.value }

        // Layout criteria replace the feed's when the overlay forces it or the feed has none
        filterCriteria = fpOverlay?.let {
            if (!it.forceOverride && filterCriteria.isNotEmpty()) filterCriteria else slFilterCriteria(it.value)
        } ?: filterCriteria
        return filterCriteria
    }

    @JvmStatic
    fun resolveDisplayFeatures(segment: Segment, stationLayout: StationLayout) {
        val displayFeatures = HashSet(segment.displayFeatures)

        val overlays = stationLayout.getElementOverlays().filter { it.type == DISPLAY_FEATURE }.let {
            // Example: a segment with no features takes every DISPLAY_FEATURE overlay, while one
            // with [X] takes only the forced overlays and keeps X.
            if (displayFeatures.isEmpty()) it else it.filter { it.forceOverride }
        }

        overlays.forEach {
            val df = it.value
            displayFeatures.add(df)
            mergingQuirks(df, segment, stationLayout)
        }

        segment.displayFeatures = displayFeatures
    }

    fun mergingQuirks(displayFeature: String?, segment: Segment, stationLayout: StationLayout) {
        // Only FilterPanel changes anything here: the segment's criteria become the
        // FILTER_CRITERIA overlay values with nulls dropped.
        if (displayFeature == "FilterPanel")
            segment.filterCriteria =
                stationLayout.getElementOverlays().filter { it.type == ElementOverlay.Type.FILTER_CRITERIA }
                    .mapNotNull { it.value }
    }
}
