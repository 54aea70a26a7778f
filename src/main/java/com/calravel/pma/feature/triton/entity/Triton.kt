package com.calravel.pma.feature.triton.entity

/** The Triton Digital ad integration of live streams (see TritonImpl: a stand-in with no ads). */
interface Triton {
    /**
     * Plain mutable settings; every field has a default, so none must be set.
     */
    class Configuration {
        var addLiveStreamUniqueId = false
        var displayFullScreenCompanion = false
        var bannerFormats = ""
        var adHtmlPage: () -> String = { "" }
    }
}
