/*
 * Plays a video from the launch arguments in a VideoView with system media controls. The title,
 * subtitle and a description with tappable links are shown alongside it. The injected audio player
 * is paused before playback if it is playing, and the share button appears only when a share URL
 * is present. The arguments are a SerializableParcelable, so the description is held as an HTML
 * string and rebuilt into styled text when read.
 */
package com.calravel.pma.feature.main.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
import androidx.core.view.isVisible
import com.calravel.App
import com.calravel.R
import com.calravel.commons.android.util.Ui
import com.calravel.commons.extension.android.content.start
import com.calravel.pma.app.navigation.SerializableParcelable
import com.calravel.pma.feature.pbs.passport.PbsPassportManager
import com.calravel.pma.feature.share.presenter.ShareVideoNavigationRequest
import com.calravel.pma.pmaIntent
import com.calravel.pma.requireLaunchArgs
import com.calravel.pra.player.Player
import com.calravel.rbm.data.Segment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Plays a segment's video, with its title, authors and description; the audio player pauses meanwhile. */
@AndroidEntryPoint
class VideoPlayerActivity : Hilt_VideoPlayerActivity() {
    @Inject
    lateinit var pbsPassportManager: PbsPassportManager

    @Inject
    lateinit var player: Player

    class Arguments : SerializableParcelable() {
        var segment: Segment? = null
        var imageUrl: String? = null
        var videoPath: String? = null
        var videoTitle: String? = null
        /**
         * Backing store for description: styled text is kept only as an HTML string and converted
         * in both directions by the property below.
         */
        private var descriptionHtml: String? = null
        var description: CharSequence?
            get() = Ui.fromHtml(descriptionHtml)
            set(value) { descriptionHtml = (value as Spanned?)?.let { Html.toHtml(it) } }
        var videoSubtitle: String? = null
        var parentType: String? = null
        var parentName: String? = null
        var shareUrl: String? = null
        var childSecurity = false

        fun start(context: Context) =
            pmaIntent(VideoPlayerActivity::class, this).start(context)

        companion object CREATOR : SerializableParcelable.Creator<Arguments>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        val args = requireLaunchArgs<Arguments>()
        title = args.videoTitle
        // Pauses the audio only when it is playing; nothing in this activity resumes it
        // afterwards.
        if (player.isPlaying) player.pause()
        findViewById<TextView>(R.id.title).text = args.videoTitle
        findViewById<TextView>(R.id.subtitle).text = args.videoSubtitle
        findViewById<TextView>(R.id.description).let {
            it.text = args.description
            // The movement method is what makes links in the styled description respond to taps.
            it.movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<View>(R.id.share).let {
            it.isVisible = !args.shareUrl.isNullOrBlank()
            it.setOnClickListener {
                App.ctx().navigation.router.navigate(ShareVideoNavigationRequest(args.videoTitle, args.shareUrl))
            }
        }
        findViewById<VideoView>(R.id.video).let {
            // Anchoring the controller to the video view places the playback controls over it.
            it.setMediaController(MediaController(this).apply { setAnchorView(it) })
            // A missing path becomes an empty URI instead of null before playback starts.
            it.setVideoURI(Uri.parse(args.videoPath.orEmpty()))
            it.start()
        }
    }
}
