/*
 * Checks how PlaylistDatasource takes in song reports for one station: repeated reports, a
 * replacement, a refused entry and an entry with a program but no song. The test waits until the
 * model knows the station, then records the EXTRA_RECIPIENT value of every local update broadcast
 * in arrival order, so the kinds of announced updates can be compared as a list. Most reports go
 * through add, which waits until the playlist's last-update value changes, so each assertion sees
 * its report applied.
 */
package com.calravel.pma.feature.nowplaying.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calravel.App
import com.calravel.AppHarness
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaylistDatasourceTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppHarness.startServer() }
    }

    private val station = 587
    /**
     * Recipient extras of the update broadcasts, oldest first; an intent without the extra adds 0.
     */
    private val broadcasts = mutableListOf<Int>()

    @Test
    fun refusesInvalidSongsAndAddsTheSameSongOnce() {
        assertTrue(AppHarness.settleUntil(10000) { App.ctx().model().getStation(station) != null })
        LocalBroadcastManager.getInstance(App.ctx()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts += intent.getIntExtra(PlaylistDatasource.EXTRA_RECIPIENT, 0)
            }
        }, IntentFilter(PlaylistDatasource.UPDATE_PLAYLIST_BROADCAST))
        val playlist = PlaylistDatasource.getPlaylist(station)
        val size = playlist.size

        val song = SongInfo("So What", "Miles Davis", programName = "Jazz Hour")
        // reported twice before the first report is applied: added and announced once
        PlaylistDatasource.addSong(station, song)
        add(song.copy())
        // Gives any queued broadcast time to arrive, so the check sees every broadcast and not
        // just the first one.
        AppHarness.settle(300)
        assertEquals(listOf(PlaylistDatasource.SONG), broadcasts)
        // This equal copy is not awaited; the next add waits for a newer update, so this copy is
        // processed before the checks that follow.
        PlaylistDatasource.addSong(station, song.copy())
        // the same song with another program replaces the newest entry
        val update = song.copy(programName = "Late Jazz")
        add(update)
        assertEquals(PlaylistDatasource.NOT_SONG, broadcasts.last())
        // Four reports of one song, with the last one replacing the newest entry, leave exactly
        // one new entry: size + 1.
        assertEquals(size + 1, playlist.size)
        assertTrue(PlaylistDatasource.isPlaylistSongDataActual(station))

        // no title and no program: refused, so nothing is playing now
        add(SongInfo(artistName = "Miles Davis"))
        assertNull(PlaylistDatasource.getMostRecentSong(station))
        assertEquals(size + 1, playlist.size)

        // a program without a song is kept, but not shown in the playlist
        val program = SongInfo(programName = "Jazz Hour")
        add(program)
        // The program-only entry heads the full list, but getPlaylistForPlaylist leaves it out, so
        // its first item is still the replaced song.
        assertSame(program, playlist.first)
        assertSame(update, PlaylistDatasource.getPlaylistForPlaylist(station)[0])
    }

    private fun add(song: SongInfo) {
        // orElse(null) lets a station with no update yet compare as null. The wait below uses !==,
        // so any new value object ends it, even one equal to the old value.
        val before = PlaylistDatasource.getPlaylistLastUpdate(station).orElse(null)
        PlaylistDatasource.addSong(station, song)
        assertTrue(AppHarness.settleUntil(5000) { PlaylistDatasource.getPlaylistLastUpdate(station).orElse(null) !== before })
    }
}
