/*
 * Shows a list of segments as thumbnail grid cells in a RecyclerView, applying per-layout display
 * rules and optionally repeating the list endlessly. A SegmentCategoryFilter holds the currently
 * visible segments, and count, item lookup and binding all read its filtered list. Each bind fills
 * text and icons, starts an asynchronous thumbnail load whose stale callbacks are screened through
 * a ThumbnailInfo tag, and records an ad impression. Clicks go through the view holder, which
 * reports ad clicks and then hands navigation to handleSegmentClick. The placeholder image is
 * picked once, by reflection over the drawable resources, matching the layout's aspect ratio.
 */
package com.calravel.pma.feature.main.view.live

import android.content.Context
import android.graphics.Bitmap
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.annimon.stream.function.Consumer
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.calravel.App
import com.calravel.R
import com.calravel.commons.lang.LangUtils
import com.calravel.model.StationLayouts.getNameForAnalytic
import com.calravel.pma.app.navigation.handleSegmentClick
import com.calravel.pma.feature.main.view.SegmentCategoryFilter
import com.calravel.pra.metrics.google.UnderwritingOpParams
import com.calravel.rbm.data.SegmentShortInfo
import com.calravel.rbm.data.StationLayout
import com.calravel.rbm.data.StationLayoutDisplayStyle.AspectRatio
import com.calravel.rbm.data.VisualAd.AdShortInfo
import com.calravel.utils.LogUtils
import com.calravel.utils.StringUtils
import java.lang.reflect.Field
import java.util.regex.Pattern

@Suppress("SpellCheckingInspection")
class RssGridAdapter(
    private val context: Context,
    private val stationLayout: StationLayout,
    segments: List<SegmentShortInfo?>
) : RecyclerView.Adapter<RssGridAdapter.RssItemViewHolder>(),
    Filterable {
    private val displayImageOptions: DisplayImageOptions
    private val thumbnailsLoadingListener: ThumbnailsLoadingListener
    private val filter: SegmentCategoryFilter
    /**
     * True when the layout has a positive autoscroll delay and touch accessibility is off; item
     * count and positions then wrap around the filtered list.
     */
    private val infinite: Boolean
    private val showAudioIcon: Boolean
    /**
     * Set from a case-insensitive match of the layout's text overlay position against "none";
     * hides every title and overlay.
     */
    private val textPositionNone: Boolean

    /**
     * Paints a loading background while a thumbnail is fetched and clears it once the bitmap
     * arrives.
     */
    class ThumbnailsLoadingListener(context: Context) : SimpleImageLoadingListener() {
        private val mImageLoadingBgColor: Int

        override fun onLoadingStarted(url: String?, view: View) {
            // A recycled view may already have been rebound to another URL, so the background is
            // painted only when the view's tag still holds this URL.
            if (!check(url, view)) return
            view.setBackgroundColor(mImageLoadingBgColor)
        }

        override fun onLoadingComplete(imageUri: String?, view: View, loadedImage: Bitmap?) {
            view.background = null
        }

        /**
         * Reads the ThumbnailInfo set as the view's tag in the holder's init block; a null view
         * counts as a mismatch.
         */
        private fun check(url: String?, view: View?): Boolean {
            if (view == null) {
                return false
            }
            val tag = ThumbnailInfo.getFrom(view)
            return LangUtils.equals(tag.url, url)
        }

        init {
            mImageLoadingBgColor = context.resources.getColor(R.color.image_loading_bg)
        }
    }

    /**
     * Kept as the thumbnail view's tag so loader callbacks can tell which URL, holder and segment
     * the view currently shows.
     */
    class ThumbnailInfo {
        var info: SegmentShortInfo? = null
        var holder: RssItemViewHolder? = null
        var url: String? = null

        /**
         * Overwrites all three fields in place and returns the same instance, so one tag object is
         * reused across rebinds.
         */
        fun updateBy(
            url: String?,
            holder: RssItemViewHolder?,
            info: SegmentShortInfo?
        ): ThumbnailInfo {
            this.url = url
            this.holder = holder
            this.info = info
            return this
        }

        companion object {
            fun getFrom(holder: RssItemViewHolder): ThumbnailInfo {
                return holder.thumbnailView.tag as ThumbnailInfo
            }

            fun getFrom(view: View): ThumbnailInfo {
                return view.tag as ThumbnailInfo
            }
        }
    }


    /**
     * Wraps one RssItem cell and acts as its click listener; segmentShortInfo and actualPosition
     * are set on every bind.
     */
    class RssItemViewHolder(rssItem: RssItem, stationLayout: StationLayout) :
        RecyclerView.ViewHolder(rssItem), View.OnClickListener {
        val categoryTextView: TextView?
        val overlayImageView: View
        val playIconImageView: ImageView
        val streamIconImageView: ImageView
        val mStationLayout: StationLayout
        val titleTextView: TextView
        val thumbnailView: ImageView

        var segmentShortInfo: SegmentShortInfo? = null

        /**
         * Position within the filtered list, not the adapter position, so that ads are reported by
         * their real slot in endless mode.
         */
        var actualPosition: Int = 0

        override fun onClick(v: View) {
            // segmentShortInfo is set in onBindViewHolder, so a click before the first bind would
            // fail here.
            val segment = segmentShortInfo!!
            // Only ads with internalId 0 are reported as underwriting clicks; every segment is
            // still passed on to navigation.
            if (segment.internalId == 0L && segment is AdShortInfo) {
                App.ctx()!!.metrics().analytics()
                    .underwritingClick(
                        createMetricsParams(
                            segment,
                            getNameForAnalytic(mStationLayout),
                            actualPosition
                        )
                    )
            }
            handleSegmentClick(v.context, mStationLayout, segment)
        }

        init {
            playIconImageView = rssItem.playIconImageView
            titleTextView = rssItem.titleTextView
            thumbnailView = rssItem.thumbnailImageView
            categoryTextView = rssItem.categoryTextView
            streamIconImageView = rssItem.streamIconImageView
            overlayImageView = rssItem.overlayImageView
            mStationLayout = stationLayout
            // A fresh ThumbnailInfo per holder; the loading listener casts this tag without a type
            // check.
            thumbnailView.tag = ThumbnailInfo()
            rssItem.setOnClickListener(this)
        }
    }

    init {
        filter = SegmentCategoryFilter(this, segments)
        textPositionNone = "none".equals(stationLayout.textOverlayPosition, ignoreCase = true)
        showAudioIcon = context.resources.getBoolean(R.bool.showAudioIcon)
        // Must run before the options are built, because the placeholder is used both for empty
        // URLs and for failed loads.
        val imageResId = getNoImageResId()
        displayImageOptions = DisplayImageOptions.Builder()
            .showImageForEmptyUri(imageResId)
            .showImageOnFail(imageResId)
            .resetViewBeforeLoading(true)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            .build()
        thumbnailsLoadingListener = ThumbnailsLoadingListener(context)
        val touchAccessibilityDisabled = !App.isAccessibilityWithTouchEnabled()
        // Endless scrolling only when autoscroll is configured and touch accessibility is off
        infinite = LangUtils.intValue(stationLayout.autoscrollDelay) > 0 && touchAccessibilityDisabled
    }

    override fun getItemCount(): Int {
        // With endless scrolling, Int.MAX_VALUE lets the grid scroll practically without end;
        // getItem maps positions back with a modulo. An empty filtered list still reports its real
        // size, zero.
        return if (infinite && LangUtils.isNotEmpty(filter.filteredSegments))
            Int.MAX_VALUE
        else
            filter.filteredSegments.size
    }

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * Wraps the position around the filtered list, e.g. 3 segments and position 7 give index 1.
     */
    fun getItem(position: Int): SegmentShortInfo {
        val segmentCount = filter.filteredSegments.size
        return filter.filteredSegments[position % segmentCount] as SegmentShortInfo
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RssItemViewHolder {
        val item = createRssItemView()
        return RssItemViewHolder(item, stationLayout)
    }

    override fun onBindViewHolder(holder: RssItemViewHolder, position: Int) {
        val segmentInfo = getItem(position)
        holder.segmentShortInfo = segmentInfo
        val categoryTextView = holder.categoryTextView
        if (categoryTextView != null) {
            if (stationLayout.isShowCategoryName) {
                categoryTextView.setVisibility(View.VISIBLE)
                // A null category is set to an empty string so a recycled cell does not keep the
                // previous segment's text.
                if (segmentInfo.category != null) {
                    categoryTextView.setText(Html.fromHtml(segmentInfo.category))
                } else categoryTextView.setText("")
            } else categoryTextView.setVisibility(View.GONE)
        }

        if (segmentInfo.hasVideo) {
            holder.playIconImageView.setVisibility(View.VISIBLE)
            holder.streamIconImageView.setVisibility(View.GONE)
        } else holder.playIconImageView.setVisibility(View.GONE)

        val isTitleEmpty = StringUtils.isBlank(segmentInfo.title)
        val hideTitle = isTitleEmpty || textPositionNone
        // A blank title clears the content description; the title view itself is hidden below.
        if (isTitleEmpty) holder.itemView.setContentDescription(null)
        else {
            val title: Spanned = Html.fromHtml(segmentInfo.title)
            holder.titleTextView.setText(title)
            holder.itemView.setContentDescription(title)
        }
        // INVISIBLE rather than GONE keeps the title and overlay space, so all cells keep the same
        // layout.
        holder.titleTextView.visibility = if (hideTitle) View.INVISIBLE else View.VISIBLE
        holder.overlayImageView.visibility = if (hideTitle) View.INVISIBLE else View.VISIBLE
        segmentInfo.generateNextDfpUid()
        val imageUrl = segmentInfo.imageUrl
        holder.streamIconImageView.visibility =
            if (showAudioIcon && segmentInfo.hasAudio) View.VISIBLE else View.GONE
        LogUtils.d(
            TAG,
            "segment: " + segmentInfo.title + " image:" + imageUrl
        )
        // The tag is updated before displayImage so the loading callbacks compare against this
        // bind's URL.
        ThumbnailInfo.getFrom(holder).updateBy(imageUrl, holder, segmentInfo)
        ImageLoader.getInstance().displayImage(
            imageUrl,
            holder.thumbnailView,
            displayImageOptions,
            thumbnailsLoadingListener
        )
        val segmentCount = filter.filteredSegments.size
        // Same wrap as getItem in endless mode; otherwise the adapter position is already the list
        // index.
        val actualPosition = if (infinite) position % segmentCount else position
        holder.actualPosition = actualPosition
        // Impressions are logged on every bind, so scrolling a cell back into view reports it
        // again.
        if (segmentInfo.internalId == 0L && segmentInfo is AdShortInfo) {
            App.ctx()!!.metrics()
                .analytics()
                .underwritingImpression(
                    createMetricsParams(
                        segmentInfo,
                        getNameForAnalytic(stationLayout),
                        actualPosition
                    )
                )
        }
    }

    /**
     * Asks closestTo for the no_image drawable names nearest the layout's aspect ratio and takes
     * the first one. Without a candidate it falls back to R.drawable.no_image; getIdentifier
     * returns 0 if the name does not resolve.
     */
    private fun getNoImageResId(): Int {
        val aspectRatio: AspectRatio = stationLayout.displayStyle.displayStyle.aspectRatio
        val noImageResourceNames: List<String> = getAllNoImageResNames()
        val selectedResName: String? = aspectRatio.closestTo(noImageResourceNames) { evalDeclaredAspectRatio(it) }.firstOrNull()
        return if (selectedResName != null) {
            context.getResources().getIdentifier(selectedResName, "drawable", context.getPackageName())
        } else {
            R.drawable.no_image
        }
    }

    // Drawables named "no_image" or "no_image_<width>x<height>"
    private fun getAllNoImageResNames(): List<String> {
        // Reads every static field of R.drawable as a resource id and turns it into its entry
        // name; substring(8) is the suffix after "no_image", which must be empty or match the
        // whole size pattern.
        return R.drawable::class.java.fields.mapNotNull { readIntConst(it) }
            .filter { it.startsWith("no_image") && it.substring(8).let{ it.isEmpty() || it.matches(Regex("_(\\d*?)x(\\d*)")) } }
    }

    /**
     * Fields that are not ints or do not name a resource throw here; the error is logged and null
     * drops the field via mapNotNull.
     */
    private fun readIntConst(field: Field): String? {
        return try {
            context.getResources().getResourceEntryName(field.getInt(null))
        } catch (e: Throwable) {
            errorLogger("Can't read resource name").accept(e)
            null
        }
    }

    private fun createRssItemView(): RssItem {
        // The cell is built with the filtered count as of holder creation, so later filter changes
        // do not resize existing cells.
        return RssItem.create(context, stationLayout, filter.getFilteredSegments().size)
    }

    companion object {
        private val TAG = RssGridAdapter::class.java.simpleName

        /**
         * Turns a no_image resource name into width/height: "no_image" gives 1, "no_image_16x9"
         * gives about 1.78, and a zero width becomes positive infinity. A name without the size
         * pattern, or with empty digits such as "no_image_x9", yields negative infinity.
         */
        internal fun evalDeclaredAspectRatio(resName: String): Float {
            return try {
                resName.substring("no_image".length).run {
                    if (isEmpty()) return 1f
                    Pattern.compile("_(\\d*?)x(\\d*)").matcher(this).run {
                        if (!find()) return Float.NEGATIVE_INFINITY
                        var width = Integer.parseInt(group(1)).toFloat()
                        val height = Integer.parseInt(group(2)).toFloat()
                        if (width == 0f) width = Float.POSITIVE_INFINITY
                        width / height
                    }
                }
            } catch (e: Throwable) {
                errorLogger("Can't parse no_image name format").accept(e)
                Float.NEGATIVE_INFINITY
            }
        }

        internal fun errorLogger(msg: String): Consumer<Throwable> {
            return Consumer{throwable: Throwable? -> Log.w(TAG, msg, throwable) }
        }


        internal fun createMetricsParams(
            adShortInfo: AdShortInfo,
            layoutName: String?,
            position: Int
        ): UnderwritingOpParams {
            // The report uses a one-based position, so the first slot, 0, is sent as "1".
            return UnderwritingOpParams(adShortInfo.extra, layoutName, (position + 1).toString())
        }
    }
}
