// Stand-in for the analytics backend: events are only logged.
package com.calravel.pra.metrics

import android.util.Log
import com.calravel.pra.metrics.google.OpenSectionItemParams
import com.calravel.pra.metrics.google.UnderwritingOpParams

/**
 * Holds one Analytics instance and returns that same one from each analytics() call.
 */
class Metrics {
    private val analytics = Analytics()

    fun analytics() = analytics

    class Analytics {
        fun underwritingClick(params: UnderwritingOpParams) = record("underwriting_click", params)

        fun underwritingImpression(params: UnderwritingOpParams) = record("underwriting_impression", params)

        fun openSectionItem(params: OpenSectionItemParams) = record("open_section_item", params)

        /**
         * Each event only writes an info log line of its name and the params' toString, for
         * example "underwriting_click UnderwritingOpParams(...)" for the data class.
         */
        private fun record(name: String, params: Any) {
            Log.i("Analytics", "$name $params")
        }
    }
}
