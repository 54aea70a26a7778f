package com.calravel.pma.feature.main.interactor

import android.content.Context
import com.calravel.rbm.data.Segment

/** Sharing is offered for segments that have a link to share. */
class IsSegmentShareMenuAvailable(private val context: Context) {
    operator fun invoke(segment: Segment): Boolean = !segment.url.isNullOrBlank()
}
