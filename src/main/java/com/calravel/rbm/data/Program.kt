/*
 * On-demand program filled from server XML with its segments; unset fields keep these defaults.
 */
package com.calravel.rbm.data

import java.io.Serializable

class Program(var title: String? = null) : Serializable {
    var id = 0
    var programLogo = ""
    var groupingStyle = ProgramGroupingStyle.NONE
    var segments: List<Segment> = emptyList()

    enum class ProgramGroupingStyle { NONE, MONTH }
}
