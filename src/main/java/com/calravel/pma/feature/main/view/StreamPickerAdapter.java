/*
 * Supplies the tab picker with one tab per station, titled with the station name and with no icons
 * or program names. The constructor copies the given list, so later changes to the caller's list
 * do not shift the tabs. Positions map directly to indices in that copy.
 */
package com.calravel.pma.feature.main.view;

import com.calravel.App;
import com.calravel.rbm.data.Station;

import java.util.ArrayList;
import java.util.List;

/** Stream picker tabs over stations, titled with the station names. */
public class StreamPickerAdapter implements TabPageAdapter {
    private final List<Station> stations;

    public StreamPickerAdapter(List<Station> stations) {
        this.stations = new ArrayList<>(stations);
    }

    /** The picker over the stations of the on-demand screen: the station group's stations. */
    public static StreamPickerAdapter getOnDemandInstance() {
        // Reads the model's stations when called; later changes to the model need a new adapter.
        return new StreamPickerAdapter(App.ctx().model().getStations());
    }

    public Station get(int position) {
        return stations.get(position);
    }

    /**
     * Linear search by id that returns -1 when no station matches, so a caller must check the
     * result before using it as a position.
     */
    public int getStationIndexById(int stationId) {
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).getId() == stationId) return i;
        }
        return -1;
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return stations.get(position).getName();
    }

    @Override
    public String getActiveIcon(int position) {
        // No icons are offered here, so each tab depends on its station-name title.
        return null;
    }

    @Override
    public String getInactiveIcon(int position) {
        return null;
    }

    @Override
    public CharSequence getProgramName(int position) {
        return null;
    }
}
