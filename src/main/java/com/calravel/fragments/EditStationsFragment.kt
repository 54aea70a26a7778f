package com.calravel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.calravel.App
import com.calravel.R
import com.calravel.pma.feature.favorites.entity.FavoriteItem
import com.calravel.pma.feature.favorites.view.FavoriteListFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The station group in StationService's order, on the favourites' drag-and-swipe list: a drag moves a
 * station, a swipe deletes it, and a station id is added by the field above. Every change is published
 * to the group's subscribers, so the live screen's tabs follow.
 */
class EditStationsFragment : FavoriteListFragment() {
    /**
     * A getter, so every use reads the service from App.ctx() again.
     */
    private val service get() = App.ctx().stationService
    /**
     * Disposed in onDestroyView, so the list stops following the group once its view is gone.
     */
    private var updates: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_edit_stations, container, false)
        // The favourites list built by the parent class is placed inside this screen's
        // stations_list frame.
        view.findViewById<FrameLayout>(R.id.stations_list).addView(super.onCreateView(inflater, container, savedState))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val id = view.findViewById<EditText>(R.id.stations_id)
        val error = view.findViewById<TextView>(R.id.stations_error)
        view.findViewById<Button>(R.id.stations_add).setOnClickListener {
            // Empty or non-numeric text gives null, which shows the empty-id error and sends no
            // request.
            val stationId = id.text.toString().toIntOrNull()
            if (stationId == null) error.setText(R.string.stations_id_empty)
            else viewLifecycleOwner.lifecycleScope.launch {
                // Runs on IO in the view's lifecycle scope. Any exception, an unknown id included,
                // counts as not added.
                val added = runCatching { withContext(Dispatchers.IO) { addStation(stationId) } }.isSuccess
                // Success clears the previous error.
                error.text = if (added) null else getString(R.string.stations_id_unknown, stationId)
            }
        }
        // replays the latest group, then follows refreshes
        updates = service.stationGroupUpdates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { group -> updateWith(group.stations.map { FavoriteItem(it.name) }) }
    }

    override fun onDestroyView() {
        updates?.dispose()
        super.onDestroyView()
    }

    /** Fetches the station (an unknown id fails), which puts it last in memory, stores its id and publishes the group. */
    private fun addStation(stationId: Int) {
        service.addUserStation(service.getStation(stationId))
        publish()
    }

    override fun onItemMoved(originalPosition: Int, newPosition: Int) {
        super.onItemMoved(originalPosition, newPosition)
        // The parent moves the row first, then the service moves the same indices, so both orders
        // stay equal.
        service.moveStation(originalPosition, newPosition)
        publish()
    }

    override fun onDismiss(listView: ViewGroup, reverseSortedPositions: IntArray) {
        // the rows are in the service's order, so a position names the station at that index
        val ids = reverseSortedPositions.map { service.stationGroupFromMem.stations[it].id }
        super.onDismiss(listView, reverseSortedPositions)
        service.deleteStations(ids)
        publish()
    }

    /**
     * Every subscriber gets the in-memory group, this screen included, which redraws the list.
     */
    private fun publish() = service.stationGroupUpdates.onNext(service.stationGroupFromMem)
}
