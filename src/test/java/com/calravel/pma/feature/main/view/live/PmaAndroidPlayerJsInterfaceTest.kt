/*
 * Checks PmaAndroidPlayerJsInterface, the bridge installed on a WebView. Calls made on the bridge
 * reach the app's player. The bridge pushes player state and the now-playing song back to the page
 * as JavaScript assignments, read from the WebView shadow's last evaluated script once the main
 * looper has run.
 */
package com.calravel.pma.feature.main.view.live

import android.os.Looper.getMainLooper
import android.webkit.WebView
import com.calravel.App
import com.calravel.AppHarness
import com.calravel.pma.feature.nowplaying.data.PlaylistDatasource
import com.calravel.pma.feature.nowplaying.data.SongInfo
import com.calravel.pra.player.Player.State
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class PmaAndroidPlayerJsInterfaceTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppHarness.startServer() }
    }

    @Test
    fun pageCallsReachThePlayerAndStateAndSongGoBackToThePage() {
        val app = App.ctx()
        // The player needs station 587 loaded before the station can be set on it.
        assertTrue(AppHarness.settleUntil(10000) { app.model().getStation(587) != null })
        val player = app.player()
        player.station = app.model().getStation(587)
        // Registers the default stream with ShadowMediaPlayer, one hour long with a 500 ms prepare
        // delay, so play() has media to open.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player.station.defaultStream!!.url), ShadowMediaPlayer.MediaInfo(3_600_000, 500))
        val webView = WebView(app)
        val bridge = PmaAndroidPlayerJsInterface.install(webView)
        val page = shadowOf(webView)
        // Runs a bridge call, idles the main looper so the posted script is evaluated, then
        // returns the latest script. A call that evaluates nothing would return the previous one.
        fun js(call: () -> Unit): String {
            call()
            shadowOf(getMainLooper()).idle()
            return page.lastEvaluatedJavascript
        }
        player.play()
        // stop() from the page halts the playing player and leaves it IDLE.
        js { bridge.stop() }
        assertEquals(State.IDLE, player.state)
        assertEquals("PmaAndroidPlayer.state = \"idle\"", js { bridge.updateStateOfPlayer() })
        PlaylistDatasource.addSong(587, SongInfo("Take Five", "Dave Brubeck"))
        assertTrue(AppHarness.settleUntil(5000) { PlaylistDatasource.getMostRecentSong(587)?.trackName == "Take Five" })
        // Only the start is compared, since the JSON may carry further fields after the artist.
        assertTrue(js { bridge.updateNowPlayingInfo() }
            .startsWith("PmaAndroidPlayer.nowPlaying = {\"trackName\":\"Take Five\",\"artistName\":\"Dave Brubeck\""))
        // with nothing playing the page gets null, not an empty assignment
        PlaylistDatasource.addSong(587, SongInfo())
        // After an empty SongInfo, the station has no most recent song.
        assertTrue(AppHarness.settleUntil(5000) { PlaylistDatasource.getMostRecentSong(587) == null })
        assertEquals("PmaAndroidPlayer.nowPlaying = null", js { bridge.updateNowPlayingInfo() })
    }

    @Test
    fun withNoStationOnThePlayerThePageGetsNullNowPlaying() {
        val webView = WebView(App.ctx())
        val bridge = PmaAndroidPlayerJsInterface.install(webView)
        // A freshly built WebView and bridge, with no station set on the player.
        assertNull(App.ctx().player().station)
        bridge.updateNowPlayingInfo()
        shadowOf(getMainLooper()).idle()
        assertEquals("PmaAndroidPlayer.nowPlaying = null", shadowOf(webView).lastEvaluatedJavascript)
    }
}
