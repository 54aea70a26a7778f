/*
 * Keeps one RSS row's state: load asks the app model for the segment feed of the station and
 * layout fixed at construction, while the package-visible fields hold the row's position, scroll
 * offset and filter index.
 */
package com.calravel.pma.feature.main.view.live;

import com.calravel.App;
import com.calravel.async.AsyncExtra;
import com.calravel.pma.feature.main.enitity.SegmentFeed;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationLayout;

/** The feed of one RSS row plus its scroll position and selected filter (-1: none). */
public class RssGridState extends AsyncExtra<SegmentFeed> {
    final Station station;
    final StationLayout stationLayout;
    int position;
    int scrollDx;
    int filterPos = -1;

    public RssGridState(Station station, StationLayout stationLayout) {
        this.station = station;
        this.stationLayout = stationLayout;
    }

    @Override
    protected SegmentFeed load() {
        return App.ctx().model().loadSegments(station, stationLayout);
    }
}
