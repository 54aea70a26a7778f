// Stand-in for the SBT player library's global configuration; no YouTube developer key is set here.
package com.calravel.player

object SbtPlayer {
    /**
     * Exposed to Java as a plain static field.
     */
    @JvmField
    val GLOBAL_CONFIG = Config()

    class Config {
        // Null until a caller sets it.
        var youtubeDevKey: String? = null
    }
}
