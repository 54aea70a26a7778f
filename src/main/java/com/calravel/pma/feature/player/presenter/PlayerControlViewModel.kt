/*
 * Turns the player's state stream into LiveData for the collapsed player bar, and sends bar clicks
 * back to the player. Two subscriptions made at construction feed it. Every state emission runs
 * render, which republishes visibility and button state each time, while the one-shot loading and
 * progress signals fire only when the state differs from the last one seen. Channel selections set
 * the player's station from memory only while the player is idle. Both subscriptions are released
 * in onCleared.
 */
package com.calravel.pma.feature.player.presenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calravel.pma.StationService
import com.calravel.pma.feature.main.interactor.ConfigurationRepo
import com.calravel.pma.feature.main.interactor.IsSegmentShareMenuAvailable
import com.calravel.pma.feature.main.interactor.SelectedChannelIdRepo
import com.calravel.pra.player.Player
import com.calravel.pra.player.Player.State
import io.reactivex.disposables.CompositeDisposable

/**
 * Drives the collapsed player bar from the player's state; the player follows the selected station
 * while it is not started.
 */
class PlayerControlViewModel(
    private val player: Player,
    private val selectedChannelIdRepo: SelectedChannelIdRepo,
    private val stationService: StationService,
    private val configurationRepo: ConfigurationRepo,
    isSegmentShareMenuAvailable: IsSegmentShareMenuAvailable
) : ViewModel() {

    /** A null field leaves that part of the button as it is. */
    data class PlayPauseBtnState(val enabled: Boolean?, val playing: Boolean?, val fgColor: Int?, val bgColor: Int?)

    val displaying = MutableLiveData<Boolean>()
    /** true: the reverse animation, played when playback stops. */
    val showBufferProgressAnimated = MutableLiveData<Boolean>()
    val showLoadingIndicator = MutableLiveData<Boolean>()
    val showLoadingIndeterminate = MutableLiveData<Unit>()
    val collapsedPlayPauseBtnDisplaying = MutableLiveData<Boolean>()
    val collapsedPlayPauseBtnState = MutableLiveData<PlayPauseBtnState>()
    val collapsedSwitchToLiveVisible = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()
    /**
     * Starts as IDLE, the player's initial state, so the IDLE replayed on subscription does not
     * play the stop animation.
     */
    private var lastState = State.IDLE

    init {
        disposables.add(player.states().subscribe(::render))
        disposables.add(selectedChannelIdRepo.updates().subscribe { id ->
            if (!player.isStarted) stationService.getStationFromMemOrNull(id)?.let { player.station = it }
        })
    }

    private fun render(state: State) {
        // Ready once a station or an enqueued segment exists; before either, the bar and its
        // button stay hidden and disabled.
        val ready = player.station != null || player.segment != null
        displaying.value = ready
        collapsedPlayPauseBtnDisplaying.value = ready
        collapsedPlayPauseBtnState.value = PlayPauseBtnState(
            ready,
            state == State.PLAYING || state == State.PREPARING,
            configurationRepo.playerForegroundColor,
            configurationRepo.playerBackgroundColor
        )
        collapsedSwitchToLiveVisible.value = player.segment != null
        // Setting the player's station or segment re-emits the same state, so this guard keeps
        // those emissions from repeating the one-shot signals.
        if (state != lastState) {
            when {
                state == State.PREPARING -> showLoadingIndicator.value = true
                state == State.IDLE -> showBufferProgressAnimated.value = true
                // Only PAUSED to PLAYING plays the forward animation; PREPARING to PLAYING sets
                // nothing here.
                state == State.PLAYING && lastState == State.PAUSED -> showBufferProgressAnimated.value = false
            }
            lastState = state
        }
    }

    fun onUserClickCollapsedPlayPause() {
        when (player.state) {
            State.PLAYING -> player.pause()
            // A click while preparing cancels the start: stop releases the MediaPlayer and returns
            // the player to IDLE.
            State.PREPARING -> player.stop()
            State.PAUSED -> player.play()
            else -> {
                // IDLE: fires the indeterminate loader, then calls play, which emits PREPARING
                // once it finds a URL.
                showLoadingIndeterminate.value = Unit
                player.play()
            }
        }
    }

    fun onUserClickCollapsedSwitchToLive() = player.playLive()

    override fun onCleared() {
        disposables.dispose()
    }
}
