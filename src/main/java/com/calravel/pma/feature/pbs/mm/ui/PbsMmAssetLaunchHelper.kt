// Stand-in for the PBS Media Manager asset launcher: PBS Media Manager is not configured here, so nothing opens.
package com.calravel.pma.feature.pbs.mm.ui

import android.content.Context

object PbsMmAssetLaunchHelper {
    @Suppress("UNUSED_PARAMETER")
    fun open(context: Context, assetId: String?, analyticData: AnalyticData) = Unit

    /**
     * The analytic values are constructor parameters only, never stored.
     */
    class AnalyticData(layoutName: String?, parentType: String)
}
