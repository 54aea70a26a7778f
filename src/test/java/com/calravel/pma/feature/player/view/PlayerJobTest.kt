/*
 * Runs the player through the full main screen, using three controls in turn: the play/pause
 * button, the "switch to live" button, and the "Listen Live" web page's JavaScript bridge. Every
 * MediaPlayer the app creates is captured, so the test can fire buffering callbacks on it and read
 * its shadow state. All time passes through idle on the paused main looper, and the station
 * stream's 500 ms preparation delay decides when playback starts. find walks the view tree to
 * reach the tab, the station list and the page.
 */
package com.calravel.pma.feature.player.view

import android.media.MediaPlayer
import android.os.Looper.getMainLooper
import android.view.*
import android.webkit.WebView
import android.widget.*
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.calravel.App
import com.calravel.AppHarness
import com.calravel.R
import com.calravel.pma.feature.main.view.MainActivity
import com.calravel.pma.feature.main.view.live.PmaAndroidPlayerJsInterface
import com.calravel.pma.feature.main.view.live.StationLayoutAdapter
import com.calravel.pra.player.Player.State
import com.calravel.rbm.data.Segment
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp") // every row laid out
class PlayerJobTest {
    companion object {
        lateinit var server: String

        @BeforeClass @JvmStatic
        fun startServer() { server = AppHarness.startServer() }
    }

    @Test
    fun selectPlayPauseSwitchToLiveAndPlayFromThePage() {
        // The stream URL is built from the base URL that startServer returned, with a one-hour
        // duration and a 500 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("${server}rbm/streams/588.aac"), ShadowMediaPlayer.MediaInfo(3_600_000, 500))
        val created = mutableListOf<MediaPlayer>()
        // Keeps every MediaPlayer the app creates; created[0] below is the first one.
        ShadowMediaPlayer.setCreateListener { mp, _ -> created += mp }
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        assertTrue(AppHarness.settleUntil(10000) { "Example Classical" in AppHarness.texts(screen) })
        var tab = find(screen) { (it as? TextView)?.text?.toString() == "Example Classical" }!!
        // Walks up from the tab's text until it reaches a view whose tag is an Int, and clicks
        // that view.
        while (tab.tag !is Int) tab = tab.parent as View
        tab.performClick()
        val player = App.getAudioService()
        // the playlist row shows the song that the stand-in serves for the station
        assertTrue(AppHarness.settleUntil(10000) { AppHarness.texts(screen).any { it.startsWith("Symphony No. 9") } })

        val playPause = screen.findViewById<View>(R.id.play_pause)
        val buffer = screen.findViewById<ProgressBar>(R.id.progress_bar_buffer_progress)
        playPause.performClick()
        idle(0)
        assertEquals(State.PREPARING, player.state)
        assertEquals("Pause", playPause.contentDescription)
        assertTrue(buffer.isIndeterminate)
        val mp = created[0]
        // Reads the listener that the app set on the MediaPlayer, and calls it directly with 40%
        // buffered.
        ReflectionHelpers.getField<MediaPlayer.OnBufferingUpdateListener>(mp, "mOnBufferingUpdateListener").onBufferingUpdate(mp, 40)
        idle(150)
        assertEquals(40, buffer.progress)
        // With 150 ms already passed, this brings the total to 650 ms, past the 500 ms delay, so
        // the player has started.
        idle(500)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).state)
        playPause.performClick()
        idle(0)
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(mp).state)
        assertEquals("Play", playPause.contentDescription)

        // an enqueued segment offers "switch to live", which plays the station's stream again
        PlayerControlHelper.Enqueuer.setEnqueuedSegment(Segment().apply { audioUrl = "${server}segment.mp3" })
        // Lets the screen react to the enqueued segment before the button is looked up.
        idle(0)
        val live = screen.findViewById<View>(R.id.switch_to_live)
        assertEquals(View.VISIBLE, live.visibility)
        live.performClick()
        // Long enough for the station stream's 500 ms preparation to finish again.
        idle(600)
        assertEquals(State.PLAYING, player.state)

        // the "Listen Live" page pauses and plays through the bridge and is told the state
        val list = find(screen) { it is RecyclerView && it.adapter is StationLayoutAdapter } as RecyclerView
        // Scrolls to each row in turn and idles so the row gets bound, until a WebView that loaded
        // the player page appears; firstNotNullOf throws if no row has one.
        val page = shadowOf((0 until list.adapter!!.itemCount).firstNotNullOf { i ->
            list.scrollToPosition(i)
            idle(100)
            find(list) { it is WebView && shadowOf(it).lastLoadedUrl.orEmpty().endsWith("/player/html/player.html") }
        } as WebView)
        // The object the app registered under this name for the page's JavaScript.
        val bridge = page.getJavascriptInterface("PmaAndroidPlayer") as PmaAndroidPlayerJsInterface
        bridge.pause()
        idle(0)
        assertEquals(State.PAUSED, player.state)
        // lastEvaluatedJavascript holds the script most recently passed to evaluateJavascript, so
        // this checks how the app reported the state.
        assertEquals("PmaAndroidPlayer.state = \"pause\"", page.lastEvaluatedJavascript)
        bridge.play()
        idle(0)
        assertEquals("PmaAndroidPlayer.state = \"play\"", page.lastEvaluatedJavascript)
    }

    private fun idle(millis: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Depth-first search that checks a view before its children and returns the first match, or
     * null.
     */
    private fun find(view: View, wanted: (View) -> Boolean): View? =
        if (wanted(view)) view else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, wanted) }
}
