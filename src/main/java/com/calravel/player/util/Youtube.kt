// Stand-in for the YouTube player SDK: finds video ids in links and opens the video page.
package com.calravel.player.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

object Youtube {
    /**
     * Captures the 11-character id after watch?v=, embed/, shorts/ or youtu.be/. The v parameter
     * may follow other parameters.
     */
    private val ID = Regex("""(?:youtube\.com/(?:watch\?(?:.*&)?v=|embed/|shorts/)|youtu\.be/)([\w-]{11})""")

    @JvmStatic
    fun findYoutubeId(url: String): String? = ID.find(url)?.groupValues?.get(1)

    @JvmStatic
    fun startYoutubeVideo(activity: Activity, devKey: String, videoId: String) {
        // Opens the watch page with ACTION_VIEW. This throws ActivityNotFoundException when
        // nothing can handle the link.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$videoId")))
    }
}
