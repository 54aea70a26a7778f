// Stand-in for the artwork lookup web service (album art by artist and track): offline, it finds no image.
package com.calravel.pma.feature.nowplaying.data.artwork

import com.calravel.pma.feature.nowplaying.data.SongInfo
import com.calravel.rbm.data.Station

fun searchForImage(songInfo: SongInfo, station: Station?) {
    // Always clears the URL, so the mapper reports null artwork.
    songInfo.artworkUrl = null
}
