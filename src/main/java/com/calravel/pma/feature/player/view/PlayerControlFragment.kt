package com.calravel.pma.feature.player.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calravel.App
import com.calravel.R
import com.calravel.pma.feature.nowplaying.data.PlaylistDatasource
import dagger.hilt.android.AndroidEntryPoint

/** The player control of the main screen: the collapsed bar, and the details that expand() shows. */
@AndroidEntryPoint
class PlayerControlFragment : Hilt_PlayerControlFragment(R.layout.fragment_player_control) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On recreation the child fragment manager restores the collapsed fragment, so it is only
        // added the first time.
        if (savedInstanceState == null)
            childFragmentManager.beginTransaction()
                .replace(R.id.player_collapsed_container, PlayerControlCollapsedFragment())
                .commit()
    }

    /** Shows or hides what plays: the station or segment, and the station's most recent song. */
    fun expand() {
        val details = requireView().findViewById<TextView>(R.id.player_details)
        val player = App.getAudioService()
        val station = player.station
        // Rebuilt on every call, even when hiding; missing parts are dropped, e.g. no station
        // leaves only the segment title.
        details.text = listOfNotNull(
            player.segment?.title ?: station?.name,
            station?.let { PlaylistDatasource.getMostRecentSong(it.id) }?.summary()
        ).joinToString("\n")
        details.visibility = if (details.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
