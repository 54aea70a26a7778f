/*
 * Turns a SongInfo into a string-keyed map with one entry per field plus the artwork URL. Null
 * values stay in the map as entries rather than being dropped.
 */
package com.calravel.pma.feature.nowplaying.entity

import com.calravel.pma.feature.nowplaying.data.SongInfo

/** The song as the page's PmaAndroidPlayer.nowPlaying object. */
object SongInfoMapper {
    fun toMap(song: SongInfo): Map<String, Any?> = mapOf(
        "trackName" to song.trackName,
        "artistName" to song.artistName,
        "composerName" to song.composerName,
        "ensembles" to song.ensembles,
        "conductor" to song.conductor,
        "programName" to song.programName,
        "programPeriod" to song.programPeriod,
        "artworkUrl" to song.artworkUrl
    )
}
