package com.calravel.pma.feature.main.enitity;

import com.calravel.rbm.data.SegmentShortInfo;

import java.util.List;
import java.util.Set;

public interface SegmentFeed {
    List<SegmentShortInfo> getSegmentShortInfos();

    List<String> getFilterCriteria();

    Set<String> getDisplayFeatures();
}
