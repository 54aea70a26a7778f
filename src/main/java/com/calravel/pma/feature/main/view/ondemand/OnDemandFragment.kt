/*
 * Shows a station's on-demand programs in a three-column grid with a text filter. onViewCreated
 * wires the adapter and the filter box, then resolves the station. It then loads the programs on
 * the IO dispatcher inside the view lifecycle's scope. The adapter's click callback opens the
 * program details screen.
 */
package com.calravel.pma.feature.main.view.ondemand

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calravel.App
import com.calravel.R
import com.calravel.activity.ProgramDetailsActivity
import com.calravel.rbm.data.Program
import com.calravel.rbm.data.Station
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The on-demand programs of a station (the "stationId" argument, else the selected live station) in a grid. */
class OnDemandFragment : Fragment(R.layout.fragment_on_demand) {

    fun interface OnProgramSelectListener {
        fun onProgramSelect(program: Program, station: Station?)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = OnDemandGridAdapter { program, station -> open(program, station) }
        view.findViewById<RecyclerView>(R.id.grid).let {
            it.layoutManager = GridLayoutManager(requireContext(), 3)
            it.adapter = adapter
        }
        view.findViewById<EditText>(R.id.filter).doAfterTextChanged { adapter.filter.filter(it) }
        val progressBar = view.findViewById<View>(R.id.progressBar)
        val empty = view.findViewById<TextView>(R.id.empty)

        val model = App.ctx().model()
        val args = arguments
        // When the stationId argument is present, a null from getStation shows the no-station
        // message rather than falling back to the live station.
        val station = if (args?.containsKey("stationId") == true) model.getStation(args.getInt("stationId"))
        else model.liveSelectedStation
        if (station == null) {
            progressBar.isVisible = false
            empty.isVisible = true
            empty.text = "No station selected."
            return
        }
        // This runs in the view lifecycle's scope, so the load is cancelled when the view is
        // destroyed and the UI writes below never touch a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            // runCatching turns any failure of the service call into a failed Result instead of
            // crashing the coroutine.
            val programs = runCatching {
                withContext(Dispatchers.IO) { App.getStationsService().getIndividualOnDemandPrograms(station.id, false) }
            }
            progressBar.isVisible = false
            programs.onSuccess { adapter.setItems(it, station) }
            empty.text = if (programs.isSuccess) "No programs." else "Programs could not be loaded."
            // The empty text shows both on failure and on an empty list; e.g. a successful load
            // with no programs shows "No programs.".
            empty.isVisible = programs.getOrNull().isNullOrEmpty()
        }
    }

    private fun open(program: Program, station: Station?) =
        ProgramDetailsActivity.start(requireContext(), program, station?.let { ProgramScreenMetricsBundle.from(it) })
}
