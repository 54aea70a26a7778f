/*
 * Checks UrlLoadingOverrider for links in a segment's details page; every URL is taken over.
 * about:blank starts nothing, and the segment's video URL opens VideoPlayerActivity. A YouTube
 * link opens WebActivity unless a YouTube key is set, in which case it becomes a YouTube watch
 * intent.
 */
package com.calravel.pma.feature.main.view.ondemand

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.calravel.AppHarness
import com.calravel.player.SbtPlayer
import com.calravel.pma.BUNDLE_KEY_LAUNCH_ARGS
import com.calravel.pma.feature.main.view.VideoPlayerActivity
import com.calravel.pma.feature.main.view.WebActivity
import com.calravel.rbm.data.Segment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UrlLoadingOverriderTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppHarness.startServer()
        }
    }

    @Test
    fun linksInTheDetailsGoToTheVideoYoutubeOrTheInAppBrowser() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val overrider = UrlLoadingOverrider(activity, Segment().apply { title = "Jazz"; videoUrl = "https://x.org/Jazz.mp4" })
        val view = WebView(activity)
        // Asserts that the overrider takes the URL, then returns the intent it started, or null.
        fun open(url: String): Intent? {
            assertTrue(overrider.shouldOverrideUrlLoading(view, url))
            return shadowOf(activity).nextStartedActivity
        }
        assertNull(open("about:blank"))
        // This URL differs from the segment's videoUrl only in letter case and still opens the
        // video player.
        assertEquals(VideoPlayerActivity::class.java.name, open("https://x.org/jazz.MP4")!!.component!!.className)

        // without a YouTube key a YouTube link is a link like others: R.bool.newsWebLinkOpenBrowser is false here
        val youtube = "https://youtu.be/abcdefghijk"
        val args = open(youtube)!!.getParcelableExtra<WebActivity.Arguments>(BUNDLE_KEY_LAUNCH_ARGS)!!
        // Compares URI and title as one pair: the link opens unchanged, titled Browser.
        assertEquals(youtube to "Browser", args.uri.toString() to args.title)
        // GLOBAL_CONFIG is static, so the key is cleared in finally for the tests that follow.
        SbtPlayer.GLOBAL_CONFIG.youtubeDevKey = "key"
        try {
            // The youtu.be short link becomes a watch URL with the same video id.
            assertEquals("https://www.youtube.com/watch?v=abcdefghijk", open(youtube)!!.dataString)
        } finally {
            SbtPlayer.GLOBAL_CONFIG.youtubeDevKey = null
        }
    }
}
