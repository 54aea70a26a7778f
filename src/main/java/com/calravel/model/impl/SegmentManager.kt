package com.calravel.model.impl

import com.calravel.pra.app.cache.CacheRecordDao
import com.calravel.rbm.data.Segment
import com.calravel.rbm.data.SegmentShortInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * The segments of the loaded feeds by their non-zero internal id. Every page keeps its feed's segments
 * resolvable, so a fetch clears nothing; an item fetched again keeps its id and gets the new segment.
 */
class SegmentManager(cacheDao: CacheRecordDao?) {
    private val segments = ConcurrentHashMap<Long, Segment>()
    private val ids = ConcurrentHashMap<String, Long>()
    private val lastId = AtomicLong()

    fun getSegmentByInternalId(id: Long): Segment? = segments[id]

    fun addToCache(url: String, segment: Segment) {
        // The key joins the feed URL with the segment's id, url and title. The same item from the
        // same feed keeps its id. Ids start at 1.
        segment.internalId = ids.getOrPut("$url ${segment.id} ${segment.url} ${segment.title}") { lastId.incrementAndGet() }
        segments[segment.internalId] = segment
    }
}

/** Chronological by start date; undated segments last. */
internal fun compareSegments(o1: SegmentShortInfo, o2: SegmentShortInfo): Int =
    compareBy(nullsLast<java.util.Date>()) { it: SegmentShortInfo -> it.startDate }.compare(o1, o2)
