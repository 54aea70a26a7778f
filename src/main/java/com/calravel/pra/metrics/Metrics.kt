// Stand-in for the analytics backend: events are kept in memory and logged.
package com.calravel.pra.metrics

import android.util.Log
import com.calravel.pra.metrics.google.OpenSectionItemParams
import com.calravel.pra.metrics.google.UnderwritingOpParams

class Metrics {
    private val analytics = Analytics()

    fun analytics() = analytics

    class Analytics {
        /** Every event sent so far, as (name, params). */
        val events: MutableList<Pair<String, Any>> = mutableListOf()

        fun underwritingClick(params: UnderwritingOpParams) = record("underwriting_click", params)

        fun underwritingImpression(params: UnderwritingOpParams) = record("underwriting_impression", params)

        fun openSectionItem(params: OpenSectionItemParams) = record("open_section_item", params)

        private fun record(name: String, params: Any) {
            synchronized(events) { events += name to params }
            Log.i("Analytics", "$name $params")
        }
    }
}
