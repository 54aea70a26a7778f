/*
 * Keeps a tab picker and a station-group view in step with the station service's group updates.
 * Each update releases the old pages and builds new adapters for both views. It then selects the
 * requested station, falling back to the model's last live selection and then to the first
 * station. Every selection, by tab or by update, moves picker and pages, stores the choice in the
 * model, switches the audio service and records the id in the channel selection state.
 */
package com.calravel.pma.feature.main.view.live

import android.os.Bundle
import android.view.View
import com.calravel.App
import com.calravel.R
import com.calravel.pma._refactoring.Dependencies
import com.calravel.pma.common.android.widget.CirclePageIndicator
import com.calravel.pma.feature.main.view.PagedTabsView
import com.calravel.pma.feature.main.view.StreamPickerAdapter
import com.calravel.rbm.data.Station
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The live screen: the stream picker over the station group and the selected station's page.
 * An optional "stationId" argument picks the first station shown.
 */
@AndroidEntryPoint
class LiveFragment : Hilt_LiveFragment(R.layout.fragment_live) {
    private var stations: List<Station> = emptyList()
    private var updates: Disposable? = null
    private lateinit var picker: PagedTabsView
    private lateinit var indicator: CirclePageIndicator
    private lateinit var groupView: StationGroupView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        picker = view.findViewById(R.id.streamPicker)
        indicator = view.findViewById(R.id.pageIndicator)
        groupView = view.findViewById(R.id.stationGroupView)
        // Tab taps go through select, so the model and audio service follow the user's choice.
        picker.setOnTabSelectListener { select(it) }
        // replays the latest group, then follows refreshes
        updates = App.ctx().stationService.stationGroupUpdates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showStations(it.stations) }
    }

    override fun onDestroyView() {
        updates?.dispose()
        clearShownStations()
        super.onDestroyView()
    }

    private fun clearShownStations() {
        // Releases every page of the old adapter: list adapters stop observing the lifecycle and
        // news river pages have their lifecycle destroyed.
        groupView.adapter?.let { old -> for (i in 0 until old.count) old.clear(i) }
    }

    private fun showStations(newStations: List<Station>) {
        clearShownStations()
        stations = newStations
        // The adapter is tied to the view lifecycle, so list adapters observe only while this
        // fragment's view exists.
        groupView.adapter = CurrentBadStationGroupAdapter(newStations, viewLifecycleOwner.lifecycle)
        picker.setDataAdapter(StreamPickerAdapter(newStations), indicator)
        // With no stations there is nothing to select, and select would index an empty list.
        if (newStations.isEmpty()) return

        val args = arguments
        // containsKey is checked because getInt returns 0 for a missing key, which could otherwise
        // match a real station id.
        val wantedId = if (args != null && args.containsKey("stationId")) args.getInt("stationId")
            else App.ctx().model().liveSelectedStation?.id
        // An id missing from the new group gives -1, raised to 0; for example, wantedId 42 when no
        // station has id 42 selects position 0.
        select(newStations.indexOfFirst { it.id == wantedId }.coerceAtLeast(0))
    }

    private fun select(position: Int) {
        val station = stations[position]
        picker.setCurrentItem(position)
        // When the position is already selected, the current page is refreshed in place rather
        // than selected again.
        if (groupView.selectedStationPosition == position) groupView.updateCurrentView()
        else groupView.setSelectedStationPosition(position)
        App.ctx().model().liveSelectedStation = station
        // The audio service is switched on every selection, including the automatic one after each
        // group update.
        App.getAudioService().setStation(station)
        Dependencies.get().injectChannelSelectionState().set(station.id)
    }
}
