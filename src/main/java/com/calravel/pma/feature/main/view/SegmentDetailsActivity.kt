/*
 * Shows one segment in the shared fragment host, choosing the fragment from the segment's display
 * method. When launched with only a program id, it loads that program's segments on the IO
 * dispatcher and shows the one that started latest. If nothing comes back, it toasts and finishes.
 * The segment on screen is kept in shown and saved with the instance state. It is read back before
 * super.onCreate, so the fragment factory can rebuild the RSS fragment with it when the activity
 * is recreated.
 */
package com.calravel.pma.feature.main.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import com.calravel.App
import com.calravel.R
import com.calravel.app.BaseActivity
import com.calravel.commons.extension.android.content.start
import com.calravel.pma.app.navigation.SerializableParcelable
import com.calravel.pma.getParcelableCompat
import com.calravel.pma.pmaIntent
import com.calravel.pma.requireLaunchArgs
import com.calravel.rbm.data.DisplayMethod
import com.calravel.rbm.data.Segment
import com.calravel.rbm.data.StationLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * A segment's details: [SegmentDetailsRssFragment] for a news-river link, else [SegmentDetailsFragment].
 * Started with a program id, it shows the program's latest episode.
 */
class SegmentDetailsActivity : BaseActivity() {

    /**
     * The start helpers set exactly one of segment and programId; onSaveInstanceState reuses the
     * class to carry the shown segment.
     */
    class Arguments(val segment: Segment?, val programId: Int?, val stationLayout: StationLayout) :
        SerializableParcelable() {
        companion object CREATOR : SerializableParcelable.Creator<Arguments>()
    }

    private var shown: Segment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val root = layoutInflater.inflate(R.layout.activity_fragment_host, null)
        val progressBar = root.findViewById<View>(R.id.progressBar)
        val args = requireLaunchArgs<Arguments>()
        // A saved segment takes precedence over the launch one, so after recreation a fetched
        // latest episode is shown again without another load.
        shown = savedInstanceState?.getParcelableCompat<Arguments?>(KEY_SHOWN)?.segment ?: args.segment
        // SegmentDetailsRssFragment has no no-arg constructor: a recreated activity rebuilds it here.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == SegmentDetailsRssFragment::class.java.name) SegmentDetailsRssFragment(shown!!, progressBar)
                else super.instantiate(classLoader, className)
        }
        // This must come after the factory is set, because super.onCreate restores saved fragments
        // and instantiates them through the factory.
        super.onCreate(savedInstanceState)
        setContentView(root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = args.stationLayout.headerTitle
        val segment = shown
        when {
            // After recreation the fragment manager has already restored the fragment, so only the
            // action bar and progress bar state is reapplied.
            savedInstanceState != null -> segment?.let { show(it, false) }
            segment != null -> show(segment, true)
            else -> lifecycleScope.launch {
                val latest = runCatching {
                    withContext(Dispatchers.IO) {
                        // Asks for every segment from the epoch until now. A segment with no start
                        // date counts as time 0, and an empty list yields null, as does any
                        // failure caught by runCatching.
                        App.getStationsService().getOnDemandProgramSegments(args.programId!!, Date(0), Date())
                            .segments.maxByOrNull { it.startDate?.time ?: 0 }
                    }
                }.getOrNull()
                if (latest == null) {
                    App.toast("The episode could not be loaded.")
                    finish()
                } else {
                    show(latest, true)
                }
            }
        }
    }

    private fun show(segment: Segment, addFragment: Boolean) {
        shown = segment
        val progressBar = findViewById<View>(R.id.progressBar)
        val rss = segment.displayMethod == DisplayMethod.IN_NEWS_RIVER_LINK
        // The RSS fragment receives the progress bar and the action bar is hidden; for the plain
        // fragment the progress bar is removed at once.
        if (rss) supportActionBar?.hide() else progressBar.visibility = View.GONE
        if (addFragment) {
            val fragment = if (rss) SegmentDetailsRssFragment(segment, progressBar) else SegmentDetailsFragment.newInstance(segment)
            supportFragmentManager.beginTransaction().replace(R.id.host_container, fragment).commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the segment is read back on restore; the station layout is copied from the launch
        // arguments because the constructor requires it.
        outState.putParcelable(KEY_SHOWN, Arguments(shown, null, requireLaunchArgs<Arguments>().stationLayout))
    }

    companion object {
        private const val KEY_SHOWN = "shown"

        @JvmStatic
        fun start(context: Context, segment: Segment, stationLayout: StationLayout) =
            launch(context, Arguments(segment, null, stationLayout))

        @JvmStatic
        fun start(context: Context, programId: Int, stationLayout: StationLayout) =
            launch(context, Arguments(null, programId, stationLayout))

        private fun launch(context: Context, args: Arguments) =
            pmaIntent(SegmentDetailsActivity::class, args).start(context)
    }
}
