/*
 * Data classes carrying the fields of underwriting and section-item analytics events, passed to
 * the analytics recorder.
 */
package com.calravel.pra.metrics.google

data class UnderwritingOpParams(val extra: Any?, val layoutName: String?, val position: String)

data class OpenSectionItemParams(
    val stationId: String,
    val stationName: String?,
    val layoutName: String,
    val segmentTitle: String?,
    val contentId: String?,
    val contentUrl: String?,
)
