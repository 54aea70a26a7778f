package com.calravel.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.ArrayAdapter
import android.widget.ListView
import com.calravel.app.BaseActivity
import com.calravel.commons.extension.android.content.start
import com.calravel.pma.BUNDLE_KEY_LAUNCH_ARGS
import com.calravel.pma.app.navigation.InProcessParcelable
import com.calravel.pma.feature.main.view.SegmentDetailsActivity
import com.calravel.pma.feature.main.view.ondemand.ProgramScreenMetricsBundle
import com.calravel.pma.requireLaunchArgs
import com.calravel.rbm.data.Program
import com.calravel.rbm.data.StationLayout

/** A program's title and its segments; a tap opens the segment's details. */
class ProgramDetailsActivity : BaseActivity() {

    class Arguments(val program: Program, val metrics: ProgramScreenMetricsBundle?) : InProcessParcelable() {
        companion object CREATOR : InProcessParcelable.Creator<Arguments>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val program = requireLaunchArgs<Arguments>().program
        title = program.title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val segments = program.segments
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            segments.map { Html.fromHtml(it.title.orEmpty()) })
        list.setOnItemClickListener { _, _, position, _ ->
            SegmentDetailsActivity.start(this, segments[position], StationLayout().apply { headerTitle = program.title })
        }
        setContentView(list)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        @JvmStatic
        fun start(context: Context, program: Program, metrics: ProgramScreenMetricsBundle?) =
            Intent(context, ProgramDetailsActivity::class.java)
                .putExtra(BUNDLE_KEY_LAUNCH_ARGS, Arguments(program, metrics))
                .start(context)
    }
}
