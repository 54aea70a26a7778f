package com.calravel.pma.feature.main.view.live

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.ViewGroup
import android.webkit.WebView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calravel.App
import com.calravel.R
import com.calravel.pma.feature.nowplaying.data.PlaylistDatasource
import com.calravel.rbm.data.StationLayout
import io.reactivex.disposables.Disposable

/**
 * An HTML layout row: the page at the layout's feed URL in a WebView, with the PmaAndroidPlayer
 * bridge installed; the page is told of every player state and now-playing change while started.
 */
class HtmlHolder(parent: ViewGroup, context: HolderContext) : Holder(WebView(parent.context).apply {
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.html_row_height)
    )
    /**
     * Needed both by the page and by the PmaAndroidPlayer bridge.
     */
    settings.javaScriptEnabled = true
}) {
    private val webView = itemView as WebView
    // Installed in the constructor, before update loads any page.
    private val bridge = PmaAndroidPlayerJsInterface.install(webView)
    private var playerStates: Disposable? = null

    private val nowPlaying = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Now-playing updates reach the page only while the audio service has a station.
            if (App.getAudioService().station != null) bridge.updateNowPlayingInfo()
        }
    }

    override fun onStart() {
        onStop() // the adapter starts an attached holder again on resume
        playerStates = App.getAudioService().states().subscribe { bridge.updateStateOfPlayer() }
        LocalBroadcastManager.getInstance(itemView.context)
            .registerReceiver(nowPlaying, IntentFilter(PlaylistDatasource.UPDATE_PLAYLIST_BROADCAST))
    }

    override fun onStop() {
        // Disposing twice does no harm, so calling this repeatedly from onStart is fine.
        playerStates?.dispose()
        LocalBroadcastManager.getInstance(itemView.context).unregisterReceiver(nowPlaying)
    }

    override fun update(item: ListItem<StationLayout>) {
        val url = item.value.feedUrl
        // Loads only when the URL changes, so rebinding keeps the page state. A null feed URL
        // keeps the current page.
        if (url != null && url != webView.url) webView.loadUrl(url)
    }
}
