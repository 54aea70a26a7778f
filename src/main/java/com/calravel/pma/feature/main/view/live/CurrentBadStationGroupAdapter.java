package com.calravel.pma.feature.main.view.live;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calravel.pma.feature.main.view.NewsRiverPageView;
import com.calravel.rbm.data.Station;

import java.util.List;

/**
 * The page of each station of the group: its news river when it has one, otherwise a list of its
 * live layouts. A page is built once and kept until clear(position).
 */
public class CurrentBadStationGroupAdapter {
    private final List<Station> stations;
    private final Lifecycle lifecycle;
    /**
     * Pages cached by position, so positions must keep matching the stations list.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public CurrentBadStationGroupAdapter(List<Station> stations, Lifecycle lifecycle) {
        this.stations = stations;
        this.lifecycle = lifecycle;
    }

    public int getCount() {
        return stations.size();
    }

    /**
     * convertView is ignored; a cached page is returned for as long as it lives.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Station station = stations.get(position);
        View view = views.get(position);
        if (view == null) {
            view = createView(parent.getContext(), station);
            views.put(position, view);
        }
        if (view instanceof NewsRiverPageView) {
            // the river's view model is shared by the activity, so the station is loaded again
            ((NewsRiverPageView) view).updateWith(station);
        }
        return view;
    }

    public void clear(int position) {
        View view = views.get(position);
        if (view instanceof RecyclerView) {
            // The cast holds because createView gives every list a StationLayoutAdapter. This
            // stops lifecycle callbacks to it.
            lifecycle.removeObserver((StationLayoutAdapter) ((RecyclerView) view).getAdapter());
        } else if (view instanceof NewsRiverPageView) {
            ((NewsRiverPageView) view).getLifecycle().setCurrentState(Lifecycle.State.DESTROYED);
        }
        // The next getView for this position builds a fresh page.
        views.remove(position);
    }

    private View createView(Context context, Station station) {
        if (station.findNewsRiver() != null) {
            return new NewsRiverPageView(context);
        }
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        StationLayoutAdapter adapter = new StationLayoutAdapter(context, station);
        list.setAdapter(adapter);
        // The adapter follows the lifecycle until clear removes it.
        lifecycle.addObserver(adapter);
        return list;
    }
}
