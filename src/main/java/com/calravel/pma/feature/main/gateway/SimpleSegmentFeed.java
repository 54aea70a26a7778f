/*
 * Stores the segment list, filter categories and display features given at construction, and
 * returns them through the SegmentFeed getters.
 */
package com.calravel.pma.feature.main.gateway;

import com.calravel.pma.feature.main.enitity.SegmentFeed;
import com.calravel.rbm.data.SegmentShortInfo;

import java.util.List;
import java.util.Set;

/**
 * Value object holding segment feed data.
 */
class SimpleSegmentFeed implements SegmentFeed {
    /**
     * References are kept without copying, so each getter returns the caller's own collection, and
     * changes made to it elsewhere show through.
     */
    private final List<SegmentShortInfo> segments;
    private final List<String> filterCategories;
    private final Set<String> features;

    SimpleSegmentFeed(List<SegmentShortInfo> segments, List<String> filterCategories, Set<String> features) {
        this.segments = segments;
        this.filterCategories = filterCategories;
        this.features = features;
    }

    @Override
    public List<SegmentShortInfo> getSegmentShortInfos() {
        return segments;
    }

    @Override
    public List<String> getFilterCriteria() {
        return filterCategories;
    }

    @Override
    public Set<String> getDisplayFeatures() {
        return features;
    }
}
