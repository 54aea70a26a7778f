/*
 * Checks how PlayerControlViewModel maps Player states to the collapsed play/pause button, and how
 * taps on that button drive the Player. The first test builds the view model by hand around a real
 * Player and a SelectedChannelIdMem. It registers the station's stream with ShadowMediaPlayer and
 * advances the main looper by hand, so preparation finishes only when the test lets time pass. The
 * second test builds the full main screen, starts the collapsed control's buffer animation,
 * destroys the activity, and expects RxJava to report no errors.
 */
package com.calravel.pma.feature.player.presenter

import android.os.Looper.getMainLooper
import com.calravel.App
import com.calravel.AppHarness
import com.calravel.R
import com.calravel.pma.feature.main.view.MainActivity
import com.calravel.pma.feature.main.data.ConfigurationProvider
import com.calravel.pma.feature.main.data.SelectedChannelIdMem
import com.calravel.pma.feature.main.interactor.IsSegmentShareMenuAvailable
import com.calravel.pma.feature.player.presenter.PlayerControlViewModel.PlayPauseBtnState
import com.calravel.pma.feature.player.view.PlayerControlCollapsedFragment
import com.calravel.pra.player.Player
import com.calravel.pra.player.Player.State
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import io.reactivex.plugins.RxJavaPlugins
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerControlViewModelTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppHarness.startServer() }
    }

    @Test
    fun playPauseButtonFollowsThePlayerAndTapsDriveIt() {
        val app = App.ctx()
        assertTrue(AppHarness.settleUntil(10000) { app.model().getStation(588) != null })
        val url = app.model().getStation(588)!!.defaultStream!!.url
        // One-hour stream with a 500 ms preparation delay; idle(600) later is what lets
        // preparation finish.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3_600_000, 500))
        val fg = app.getColor(R.color.player_control_fg)
        val bg = app.getColor(R.color.player_control_bg)
        val player = Player(app, null, null)
        val selected = SelectedChannelIdMem()
        val vm = PlayerControlViewModel(player, selected, app.stationService, ConfigurationProvider(app), IsSegmentShareMenuAvailable(app))
        // Reads the collapsed button's playing flag; !! fails the test if no state was set.
        fun playing() = vm.collapsedPlayPauseBtnState.value!!.playing
        // with nothing to play the control is hidden and its button disabled
        assertEquals(false, vm.displaying.value)
        // The first flag is false until a station is selected, and turns true once one is.
        assertEquals(PlayPauseBtnState(false, false, fg, bg), vm.collapsedPlayPauseBtnState.value)
        // Runs the tasks already posted to the main looper, so the selection below is handled on
        // its own.
        idle(0)
        selected.set(588)
        assertEquals(PlayPauseBtnState(true, false, fg, bg), vm.collapsedPlayPauseBtnState.value)

        // Starts loading the selected station, which shows the indeterminate progress.
        vm.onUserClickCollapsedPlayPause()
        assertEquals(Unit, vm.showLoadingIndeterminate.value)
        // while loading the button shows "pause", and a tap stops the loading
        assertEquals(true, playing())
        vm.onUserClickCollapsedPlayPause()
        assertEquals(State.IDLE, player.state)
        assertEquals(false, playing())
        assertEquals(true, vm.showBufferProgressAnimated.value)

        vm.onUserClickCollapsedPlayPause()
        // 600 ms is past the 500 ms preparation delay, so the Player reaches PLAYING.
        idle(600)
        assertEquals(State.PLAYING, player.state)
        vm.onUserClickCollapsedPlayPause()
        assertEquals(State.PAUSED, player.state)
        assertEquals(false, playing())
        // A tap while paused resumes playback and ends the buffer animation.
        vm.onUserClickCollapsedPlayPause()
        assertEquals(true, playing())
        assertEquals(false, vm.showBufferProgressAnimated.value)
    }

    @Test
    fun aBufferAnimationEndsWithTheCollapsedControlsView() {
        val errors = mutableListOf<Throwable>()
        // Collects errors that RxJava cannot deliver to a subscriber, which would otherwise go to
        // the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            val control = main.get().supportFragmentManager.findFragmentById(R.id.player_control_container)!!
            val collapsed = control.childFragmentManager.findFragmentById(R.id.player_collapsed_container) as PlayerControlCollapsedFragment
            collapsed.showBufferProgressAnimated(false)
            // The activity is torn down while the buffer animation started above may still be
            // running.
            main.pause().stop().destroy()
            // Lets any work still scheduled after the teardown run, so its errors would reach the
            // list.
            AppHarness.settle(1500)
            assertEquals(emptyList<Throwable>(), errors)
        } finally {
            // Removes the handler even if the test fails, so later tests see RxJava's default
            // error handling.
            RxJavaPlugins.reset()
        }
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task that falls due within
     * it.
     */
    private fun idle(millis: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis))
}
