/*
 * Fills the segment details layout from viewModel.segment; newInstance puts the segment into the
 * launch arguments as SegmentDetailsViewModel.Arguments. The image hides when there is no image
 * URL, and the play button hides when the video URL is blank. The share button follows the view
 * model's shareAvailable flag. The description, plus a link paragraph when the segment has a URL,
 * is rendered as HTML in a WebView, and UrlLoadingOverrider handles its link clicks.
 */
package com.calravel.pma.feature.main.view

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.calravel.App
import com.calravel.R
import com.calravel.commons.android.util.Ui
import com.calravel.pma.feature.main.presenter.SegmentDetailsViewModel
import com.calravel.pma.feature.main.view.ondemand.UrlLoadingOverrider
import com.calravel.pma.launchArgs
import com.calravel.rbm.data.Segment
import com.nostra13.universalimageloader.core.ImageLoader
import dagger.hilt.android.AndroidEntryPoint

/** A segment's image, title and description, with its video and sharing when it has them. */
@AndroidEntryPoint
class SegmentDetailsFragment : Hilt_SegmentDetailsFragment(R.layout.main_fragment_segment_details) {
    private val viewModel: SegmentDetailsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val segment = viewModel.segment
        view.findViewById<TextView>(R.id.title).text = Ui.fromHtml(segment.title)
        view.findViewById<ImageView>(R.id.image).let {
            // Null or empty URLs hide the image; the video check below also treats whitespace-only
            // URLs as missing.
            it.isVisible = !segment.imageUrl.isNullOrEmpty()
            ImageLoader.getInstance().displayImage(segment.imageUrl, it)
        }
        view.findViewById<View>(R.id.play).let {
            it.isVisible = !segment.videoUrl.isNullOrBlank()
            // Each click builds fresh video arguments from the same segment and starts the player
            // from the host activity.
            it.setOnClickListener { segmentVideoLauncher(segment).start(requireActivity()) }
        }
        view.findViewById<View>(R.id.share).let {
            it.isVisible = viewModel.shareAvailable
            it.setOnClickListener {
                App.ctx().navigation.router.navigate(SegmentDetailsViewModel.userLaunchSegmentSharingUseCase(segment))
            }
        }
        view.findViewById<WebView>(R.id.description).let {
            it.webViewClient = UrlLoadingOverrider(requireActivity(), segment)
            val html = segment.segmentDescription.orEmpty() + SegmentDetailsHtml.linkBlockOrEmpty(segment.url)
            // The HTML is loaded with a null base URL and explicit UTF-8 encoding; the link block
            // is already HTML-escaped by SegmentDetailsHtml.
            it.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(segment: Segment) =
            SegmentDetailsFragment().apply { launchArgs = SegmentDetailsViewModel.Arguments(segment) }

        /**
         * Copies the segment's fields into VideoPlayerActivity arguments. The title is reduced to
         * plain text, and the description is kept as styled text, which the arguments store back
         * as HTML.
         */
        @JvmStatic
        fun segmentVideoLauncher(segment: Segment) = VideoPlayerActivity.Arguments().apply {
            this.segment = segment
            imageUrl = segment.imageUrl
            videoPath = segment.videoUrl
            videoTitle = Ui.fromHtml(segment.title).toString()
            // This is the same HTML as the details WebView, so the player's description carries
            // the link paragraph too.
            description = Ui.fromHtml(segment.segmentDescription.orEmpty() + SegmentDetailsHtml.linkBlockOrEmpty(segment.url))
            videoSubtitle = segment.formatAuthors()
            shareUrl = segment.url
        }
    }
}
