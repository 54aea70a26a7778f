package com.calravel.pma.feature.main.interactor

import com.annimon.stream.OptionalInt
import com.calravel.rbm.data.AiringState
import com.calravel.rbm.data.SegmentShortInfo
import io.reactivex.Completable
import java.util.Date
import java.util.concurrent.TimeUnit

/** When to reload a news river and which of its items is on the air. */
object NewsRiverPageInteractor {
    private val DEFAULT_RELOAD_MS = TimeUnit.MINUTES.toMillis(5)

    /** Completes at the next start or end of an item, or after five minutes, whichever is first. */
    @JvmStatic
    fun scheduleNextReload(segments: List<SegmentShortInfo?>): Completable {
        val now = System.currentTimeMillis()
        val nextChange = segments.filterNotNull()
            .flatMap { listOfNotNull(it.startDate, it.endDate) }
            .map(Date::getTime)
            .filter { it > now }
            .minOrNull()
        val delay = minOf(nextChange?.minus(now) ?: DEFAULT_RELOAD_MS, DEFAULT_RELOAD_MS)
        return Completable.timer(delay, TimeUnit.MILLISECONDS)
    }

    /** The first item on the air now. */
    @JvmStatic
    fun indexOfCurrent(segments: List<SegmentShortInfo?>): OptionalInt {
        val index = segments.indexOfFirst { it != null && AiringState.now(it).orElse(null) == AiringState.ENABLED }
        return if (index < 0) OptionalInt.empty() else OptionalInt.of(index)
    }
}
