/*
 * Bridges a WebView page to the app's player. JavaScript calls the annotated methods, which run on
 * the main thread to read or drive the player. Results go back as script that calls callbacks on
 * the PmaAndroidPlayer object and sets its fields. Instances come only from install, which
 * registers the bridge and resets state and nowPlaying to null.
 */
package com.calravel.pma.feature.main.view.live

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.calravel.App
import com.calravel.commons.serialization.SerDes
import com.calravel.pma.feature.nowplaying.data.PlaylistDatasource
import com.calravel.pma.feature.nowplaying.entity.SongInfoMapper
import com.calravel.pra.player.Player

class PmaAndroidPlayerJsInterface private constructor(
    private val player: Player,
    private val eval: (js: String) -> Unit
) {
    /**
     * JavascriptInterface methods run on a WebView background thread, so work is posted to the
     * main looper, where evaluateJavascript must be called.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    // region js functions
    @JavascriptInterface
    fun play() = onUi { player.play() }

    @JavascriptInterface
    fun pause() = onUi { player.pause() }

    @JavascriptInterface
    fun stop() = onUi { player.stop() }

    /**
     * With no station set or no recent song, null is passed, as initialize() does.
     */
    @JavascriptInterface
    fun updateNowPlayingInfo() = onUi {
        val station = player.station
        // Each let skips on null, so with no station or no recent song the result is null and the
        // JS side receives the literal null.
        val nowPlaying = station?.let { PlaylistDatasource.getMostRecentSong(it.id) }
            ?.let { SongInfoMapper.toMap(it) }
            ?.let { SerDes.JSON.get().serialize(it) }

        onChangeNowPlaying(nowPlaying ?: "null")
    }

    @JavascriptInterface
    fun updateStateOfPlayer() = onUi {
        // Playing is checked before paused, so play wins if both are true; neither gives idle.
        val newState = when {
            player.isPlaying -> "play"
            player.isPaused -> "pause"
            else -> "idle"
        }
        onChangeState(newState)
    }
    // endregion

    // region call js functions
    fun onChangeState(state: String) {
        val encodedState = escapeString(state)
        callPropFun("onChangeState", encodedState)
        eval("PmaAndroidPlayer.state = $encodedState")
    }

    /**
     * npJson is inserted as raw script, so it must already be a JSON literal or null.
     */
    fun onChangeNowPlaying(npJson: String) {
        callPropFun("onChangeNowPlaying", npJson)
        eval("PmaAndroidPlayer.nowPlaying = $npJson")
    }

    // endregion

    // region util functions
    private fun callPropFun(name: String, args: String) {
        eval("PmaAndroidPlayer.$name($args)")
    }

    private fun initialize() {
        eval("PmaAndroidPlayer.state = null")
        eval("PmaAndroidPlayer.nowPlaying = null")
    }

    private fun escapeString(string: String): String {
        // Produces a JavaScript string literal, so play becomes "play".
        return "\"" + string + "\""
    }

    private fun onUi(block: () -> Unit): Boolean {
        // Returns whether the block was queued, not its outcome, which is why the JS methods
        // return Boolean.
        return uiHandler.post(block)
    }
    // endregion

    companion object {
        const val INTERFACE_NAME = "PmaAndroidPlayer"
        const val TAG = "PmaAndroidPlayer"

        fun install(webView: WebView): PmaAndroidPlayerJsInterface {
            // Throws if App.ctx() returns null.
            val player = App.ctx()!!.player()
            val jsInterface = PmaAndroidPlayerJsInterface(player) { js -> webView.evaluateJavascript(js, null) }
            webView.addJavascriptInterface(jsInterface, INTERFACE_NAME)
            // Runs after registration so the page's fields start as null until an update is
            // requested.
            jsInterface.initialize()
            return jsInterface
        }
    }

}
