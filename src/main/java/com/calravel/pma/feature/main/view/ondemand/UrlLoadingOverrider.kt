package com.calravel.pma.feature.main.view.ondemand

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calravel.R
import com.calravel.commons.extension.android.content.res.Res
import com.calravel.commons.lang.LangUtils
import com.calravel.player.SbtPlayer
import com.calravel.player.util.Youtube
import com.calravel.pma.feature.main.view.SegmentDetailsFragment
import com.calravel.pma.feature.main.view.WebActivity
import com.calravel.pma.feature.main.view.WebFragment
import com.calravel.rbm.data.Segment

/**
 * Override the URL loading from the link in segment details view.
 * A URL to youtube video and intent to visualize segment video is redirected to the right place in the app
 * Any other outgoing URL opens in the browser or in WebActivity.
 */
class UrlLoadingOverrider(private val context: Activity, private val segment: Segment) :
    WebViewClient() {

    @Deprecated("Deprecated in Java")
    @Suppress("OverridingDeprecatedMember", "DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // A blank page load is swallowed so it neither opens a browser nor replaces the details
        // view.
        if (url == "about:blank") {
            return true
        }

        // The segment's own video link is compared case-insensitively and opens the in-app segment
        // video instead of the web view.
        if (url.equals(segment.videoUrl, ignoreCase = true)) {
            SegmentDetailsFragment.segmentVideoLauncher(segment).start(context)
        } else {
            val videoId = Youtube.findYoutubeId(url)
            val youtubeDevKey = SbtPlayer.GLOBAL_CONFIG.youtubeDevKey
            // A YouTube link goes to the YouTube player only when a developer key is configured;
            // without one it falls through to the browser handling below.
            if (videoId != null && LangUtils.isNotEmpty(youtubeDevKey)) {
                Youtube.startYoutubeVideo(context, youtubeDevKey!!, videoId)
            } else {
                // A resource flag picks between the external browser and the in-app WebActivity
                // for every other link.
                val externalInBrowser: Boolean = Res.bool(R.bool.newsWebLinkOpenBrowser)
                if (externalInBrowser) {
                    WebFragment.startInBrowser(url)

                } else {
                    val uri = Uri.parse(url)
                    WebActivity.startActivity(context, uri, "Browser")
                }
            }
        }
        // Always true, so the WebView itself never navigates; every link is handled by the app or
        // dropped.
        return true
    }
}
