/*
 * Builds SegmentFeed values from a segment list and an optional news feed handler, and offers one
 * shared empty feed.
 */
package com.calravel.pma.feature.main.gateway;

import com.calravel.news.NewsFeedHandler;
import com.calravel.pma.feature.main.enitity.SegmentFeed;
import com.calravel.rbm.data.SegmentShortInfo;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class SegmentFeedProvider {
    public static SegmentFeed create(NewsFeedHandler newsFeedHandler, List<SegmentShortInfo> segments) {
        SegmentFeed out;
        // Without a handler the feed gets an empty filter list and an empty feature set; the
        // segments are passed through unchanged.
        if (newsFeedHandler != null) {
            out = new SimpleSegmentFeed(segments, newsFeedHandler.getFeedFilterCriteria(), newsFeedHandler.getFeedDisplayFeatures());
        }
        else {
            out = new SimpleSegmentFeed(segments, Collections.emptyList(), Collections.emptySet());
        }
        return out;
    }

    public static SegmentFeed emptyFeed() {
        return Lazy.EMPTY;
    }

    /**
     * EMPTY is created when this holder class is first initialized, and every emptyFeed call
     * returns the same instance.
     */
    public static class Lazy {
        public static final SegmentFeed EMPTY =
               new SimpleSegmentFeed(Collections.emptyList(), Collections.emptyList(), Collections.emptySet());
    }
}
