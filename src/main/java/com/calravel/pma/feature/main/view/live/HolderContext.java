/*
 * Carries the station that a live-list holder is built for.
 */
package com.calravel.pma.feature.main.view.live;

import com.calravel.rbm.data.Station;

public class HolderContext {
    public final Station station;

    public HolderContext(Station station) {
        this.station = station;
    }
}
