/*
 * Hilt module for the show screen's activity. It narrows the Activity to ShowActivity and exposes
 * that activity as the screen's View. It also supplies a Presenter object with no members, which
 * ignores the View it receives.
 */
package com.calravel.pma.feature.pbs.mm.assembly

import android.app.Activity
import com.calravel.pma.feature.pbs.mm.presenters.ShowScreen
import com.calravel.pma.feature.pbs.mm.ui.ShowActivity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/** The PBS Media Manager show screen's MVP parts (stand-ins; see ShowActivity). */
@Module
@InstallIn(ActivityComponent::class)
class PresentationModule {
    @Provides
    fun activity(activity: Activity) = activity as ShowActivity

    @Provides
    fun view(activity: ShowActivity): ShowScreen.View = activity

    @Provides
    fun presenter(@Suppress("UNUSED_PARAMETER") view: ShowScreen.View): ShowScreen.Presenter = object : ShowScreen.Presenter {}
}
