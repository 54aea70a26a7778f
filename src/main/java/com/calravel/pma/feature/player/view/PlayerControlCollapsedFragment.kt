/*
 * Renders the collapsed player bar by observing the activity-scoped PlayerControlViewModel,
 * mapping each LiveData onto view changes and passing play/pause and switch-to-live clicks back to
 * it. Buffer progress has two drivers sharing one progress bar. The first is a timed Rx sweep
 * collected in bufferAnimations and cleared in onDestroyView. The second is a polling loop on a
 * main-thread Handler that rereads the audio service's buffered percentage every 100 ms and is
 * cancelled in onStop. Expanding is delegated to the parent PlayerControlFragment.
 */
package com.calravel.pma.feature.player.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.calravel.App
import com.calravel.R
import com.calravel.commons.android.util.Ui
import com.calravel.commons.extension.androidx.viewbinding.viewBinding
import com.calravel.databinding.LayoutPlayerCollapsedBinding
import com.calravel.pma.feature.player.presenter.PlayerControlViewModel
import com.calravel.pra.player.Player
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class PlayerControlCollapsedFragment : Fragment(R.layout.layout_player_collapsed) {

    private val vm by activityViewModels<PlayerControlViewModel>()
    /**
     * The binding is usable only between onViewCreated and onDestroyView, which is why timed
     * callbacks that touch it are cancelled in onStop and onDestroyView.
     */
    internal val collapsed by viewBinding(LayoutPlayerCollapsedBinding::bind)

    private val progressUpdateHandler = Handler(Looper.getMainLooper())
    private val bufferAnimations = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        collapsed.expand.setOnClickListener { expand() }

        vm.displaying.observe(viewLifecycleOwner) { Ui.setDisplaying(view, it) }

        vm.showBufferProgressAnimated.observe(viewLifecycleOwner) { showBufferProgressAnimated(it) }

        vm.showLoadingIndicator.observe(viewLifecycleOwner) { showLoadingIndicator(it) }

        vm.showLoadingIndeterminate.observe(viewLifecycleOwner) { showLoadingIndeterminate(it) }

        vm.collapsedPlayPauseBtnDisplaying.observe(viewLifecycleOwner) { displayCollapsedPlaybackControls(it) }

        // Each state field is nullable, and a null leaves that aspect unchanged, so one state can
        // update only some properties of the button.
        vm.collapsedPlayPauseBtnState.observe(viewLifecycleOwner) { state ->
            state.enabled?.let { setCollapsedPlayPauseButtonEnabled(it) }
            state.playing?.let { setCollapsedPlayPauseButtonPlaying(it) }
            state.fgColor?.let { collapsed.playPause.setColorFilter(it) }
            state.bgColor?.let { collapsed.playPauseContainer.setBackgroundColor(it) }
        }

        vm.collapsedSwitchToLiveVisible.observe(viewLifecycleOwner) { setCollapsedSwitchToLiveVisible(it) }

        collapsed.playPause.setOnClickListener { vm.onUserClickCollapsedPlayPause() }

        collapsed.switchToLive.setOnClickListener { vm.onUserClickCollapsedSwitchToLive() }
    }

    override fun onStop() {
        super.onStop()
        // Drops pending polls and any delayed hide; polling resumes only when
        // showLoadingIndicator(true) is observed again.
        progressUpdateHandler.removeCallbacksAndMessages(null)
    }

    /** Ends a running buffer animation, which would otherwise touch the released view. */
    override fun onDestroyView() {
        bufferAnimations.clear()
        super.onDestroyView()
    }

    /**
     * The cast requires this fragment to be hosted as a child of PlayerControlFragment and fails
     * otherwise.
     */
    private fun expand() {
        (parentFragment as PlayerControlFragment).expand()
    }

    /**
     * Runs 30 ticks 35 ms apart, a sweep of about 1.05 s. Going forward, the ticks show steps 0 to
     * 29, which is 0% to 96%; in reverse they show 30 down to 1, which is 100% down to 3%.
     */
    fun showBufferProgressAnimated(reverse: Boolean) {

        val progressMaxValue = 30

        val increment = if (reverse) -1 else 1
        val startFrom = if (reverse) progressMaxValue else 0

        val currentProgress = AtomicInteger(startFrom)

        // Maps a step to a percentage, for example 15 of 30 gives 50.
        fun calcProgress(value: Int) = ((value.toFloat() / progressMaxValue) * 100).toInt()

        // getAndAdd returns the value from before the increment, so the first tick shows startFrom
        // itself.
        fun setCurrentProgress() = currentProgress.getAndAdd(increment)
            .let { collapsed.progressBarBufferProgress.progress = calcProgress(it) }

        // interval emits off the main thread, so observeOn is needed before the view is touched.
        // take ends the stream after 30 ticks, which lets doOnTerminate hide the bar.
        Observable.interval(35L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .take(progressMaxValue.toLong())
            .doOnSubscribe { collapsed.progressBarBufferProgress.visibility = View.VISIBLE }
            .doOnTerminate { collapsed.progressBarBufferProgress.visibility = View.GONE }
            .forEach { setCurrentProgress() }
            .let { bufferAnimations.add(it) }
    }

    fun showLoadingIndicator(show: Boolean) {

        // Turns a percentage into a fraction, for example 100 gives 1.0, which marks a full
        // buffer.
        fun calculateLoadingProgressIndex(value: Int) = value.toFloat() / 100

        if (show) {
            val progressValue = App.getAudioService().bufferedPercentage
            val currentProgressIndex = calculateLoadingProgressIndex(progressValue)
            when {
                // With a full buffer the bar is filled, then hidden 400 ms later, and no further
                // poll is scheduled.
                currentProgressIndex >= 1 -> {
                    collapsed.progressBarBufferProgress.progress = 100
                    progressUpdateHandler.postDelayed(
                            { collapsed.progressBarBufferProgress.visibility = View.GONE },
                            400L
                    )
                }
                // At 0% there is no buffered data to measure yet, so an indeterminate bar is shown
                // instead.
                progressValue == 0 -> {
                    if (!collapsed.progressBarBufferProgress.isIndeterminate) {
                        collapsed.progressBarBufferProgress.isIndeterminate = true
                    }
                    Ui.setVisibility(collapsed.progressBarBufferProgress, true)
                }
                else -> {
                    if (collapsed.progressBarBufferProgress.isIndeterminate) {
                        collapsed.progressBarBufferProgress.isIndeterminate = false
                    }
                    collapsed.progressBarBufferProgress.visibility = View.VISIBLE
                    collapsed.progressBarBufferProgress.progress = progressValue
                }
            }
            // Keep polling while the buffer is not yet full
            if (currentProgressIndex < 1) {
                progressUpdateHandler.postDelayed({
                    val audioService: Player = App.getAudioService()
                    // Buffering means started but neither playing nor paused. Once that is false,
                    // the next call takes the else branch, which resets and hides the bar and ends
                    // the loop.
                    val stillBuffering = audioService.isStarted() &&
                            !audioService.isPlaying() && !audioService.isPaused()
                    showLoadingIndicator(stillBuffering)
                }, 100L)
            }
        } else {
            collapsed.progressBarBufferProgress.progress = 0
            // INVISIBLE keeps the bar's layout space, so the surrounding views do not shift.
            collapsed.progressBarBufferProgress.visibility = View.INVISIBLE
        }
    }

    /**
     * The LiveData only signals an event, so its Unit value is unused.
     */
    fun showLoadingIndeterminate(ignore: Unit) {
        if (!collapsed.progressBarBufferProgress.isIndeterminate) {
            collapsed.progressBarBufferProgress.isIndeterminate = true
        }
        Ui.setVisibility(collapsed.progressBarBufferProgress, true)
    }

    fun displayCollapsedPlaybackControls(display: Boolean) {
        Ui.setDisplaying(collapsed.playPauseContainer, display)
    }

    fun setCollapsedPlayPauseButtonEnabled(enabled: Boolean) {
        collapsed.playPause.isEnabled = enabled
    }

    fun setCollapsedPlayPauseButtonPlaying(playing: Boolean) {
        // The icon and its description name the action a click performs, which is pause while
        // playing.
        val resId = if (playing) R.drawable.ic_action_pause else R.drawable.ic_action_play
        val contentDescription = getString(
            if (playing) R.string.player_control_pause
            else R.string.player_control_play
        )
        val icon = Ui.getMutableDrawable(resources, resId)
        collapsed.playPause.setImageDrawable(icon)
        collapsed.playPause.contentDescription = contentDescription
        Ui.setTint(collapsed.playPause, R.color.compressed_play_pause_button_color)
    }

    /**
     * Switch-to-live and expand are shown alternately: when one is visible, the other is hidden.
     */
    fun setCollapsedSwitchToLiveVisible(visible: Boolean) {
        Ui.setVisibility(collapsed.switchToLive, visible)
        Ui.setVisibility(collapsed.expand, !visible)
    }
}
