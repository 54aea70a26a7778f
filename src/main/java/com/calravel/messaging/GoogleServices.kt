// Stand-in for crash reporting: reports are only logged.
package com.calravel.messaging

import android.util.Log

object GoogleServices {
    /**
     * Exposed as a static method to Java callers.
     */
    @JvmStatic
    fun reportCrash(error: Throwable) {
        Log.e("GoogleServices", "crash report", error)
    }
}
