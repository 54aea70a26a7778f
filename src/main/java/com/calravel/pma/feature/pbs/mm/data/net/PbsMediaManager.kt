// Stand-in for the PBS Media Manager client: no PBS Media Manager account is configured here.
package com.calravel.pma.feature.pbs.mm.data.net

object PbsMediaManager {
    /**
     * Always false; nothing here reports a configured account.
     */
    fun isConfigured() = false
}
