/*
 * Parses a layout's display style string into a relative size and an aspect ratio, and picks the
 * items whose ratio lies closest to a style's ratio.
 */
package com.calravel.rbm.data

import kotlin.math.abs

class StationLayoutDisplayStyle(@JvmField val size: RelativeSize, @JvmField val aspectRatio: AspectRatio) {

    enum class RelativeSize { SMALL, MEDIUM, LARGE, RIVER_RIGHT, RIVER_LEFT }

    enum class AspectRatio(private val ratio: Float) {
        RATIO_16x9(16f / 9), RATIO_4x3(4f / 3), RECT(2f), BOX(1f);

        /** All items at the smallest ratio distance from this one; empty for no items. */
        fun <T> closestTo(items: Collection<T>, ratioOf: (T) -> Float): List<T> {
            val distance = { item: T -> abs(ratioOf(item) - ratio) }
            val min = items.minOfOrNull(distance) ?: return emptyList()
            // Exact float equality keeps ties, so items sharing the nearest ratio are all
            // returned.
            return items.filter { distance(it) == min }
        }

        /** The width for the given height; the height itself when the ratio is unusable. */
        fun applyToHeightSafe(height: Float) = if (ratio > 0 && ratio.isFinite()) height * ratio else height
    }

    companion object {
        fun parse(value: String) = StationLayoutDisplayStyle(
            when {
                // Prefixes are checked before suffixes, so "smallRiverLeft" is SMALL;
                // "largeFitWidth" is LARGE, and its aspect falls through to BOX.
                value.startsWith("small") -> RelativeSize.SMALL
                value.startsWith("large") -> RelativeSize.LARGE
                value.endsWith("RiverLeft") -> RelativeSize.RIVER_LEFT
                value.endsWith("RiverRight") -> RelativeSize.RIVER_RIGHT
                else -> RelativeSize.MEDIUM
            },
            when {
                // Any other ending, such as FitWidth or Playlist, gives BOX, a ratio of 1.
                value.endsWith("16x9") -> AspectRatio.RATIO_16x9
                value.endsWith("4x3") -> AspectRatio.RATIO_4x3
                value.endsWith("Rect") -> AspectRatio.RECT
                else -> AspectRatio.BOX
            })
    }
}
