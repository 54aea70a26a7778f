/*
 * Shows one program as a plain list of segment titles and opens a segment's details screen on tap.
 * When the program arrives without segments, it loads them over the network on a background
 * thread.
 */
package com.calravel.activity

import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.lifecycleScope
import com.calravel.App
import com.calravel.app.BaseActivity
import com.calravel.commons.android.util.Ui
import com.calravel.commons.extension.android.content.start
import com.calravel.pma.app.navigation.SerializableParcelable
import com.calravel.pma.feature.main.view.SegmentDetailsActivity
import com.calravel.pma.feature.main.view.ondemand.ProgramScreenMetricsBundle
import com.calravel.pma.pmaIntent
import com.calravel.pma.requireLaunchArgs
import com.calravel.rbm.data.Program
import com.calravel.rbm.data.StationLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/** A program's title and its segments (loaded when it comes without them); a tap opens the segment's details. */
class ProgramDetailsActivity : BaseActivity() {

    /**
     * Carries the program through the launch intent; the CREATOR companion is what Android uses to
     * rebuild it from a Parcel.
     */
    class Arguments(val program: Program) : SerializableParcelable() {
        companion object CREATOR : SerializableParcelable.Creator<Arguments>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val program = requireLaunchArgs<Arguments>().program
        title = program.title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val list = ListView(this)
        setContentView(list)
        if (program.segments.isNotEmpty()) show(list, program)
        // a program from the station's list comes without its episodes
        else lifecycleScope.launch {
            // Any failure falls back to the program as passed, whose segments are empty, so the
            // list shows nothing. The requested range runs from Date(0), the epoch, to now.
            show(list, runCatching {
                withContext(Dispatchers.IO) { App.getStationsService().getOnDemandProgramSegments(program.id, Date(0), Date()) }
            }.getOrDefault(program))
        }
    }

    private fun show(list: ListView, program: Program) {
        val segments = program.segments
        // Rows and segments are in the same order, so a tapped position indexes segments directly.
        // Titles may hold HTML, which Ui.fromHtml renders.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            segments.map { Ui.fromHtml(it.title) })
        list.setOnItemClickListener { _, _, position, _ ->
            SegmentDetailsActivity.start(this, segments[position], StationLayout().apply { headerTitle = program.title })
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, program: Program, metrics: ProgramScreenMetricsBundle?) =
            pmaIntent(ProgramDetailsActivity::class, Arguments(program))
                .putExtras(metrics?.bundle ?: Bundle())
                .start(context)
    }
}
