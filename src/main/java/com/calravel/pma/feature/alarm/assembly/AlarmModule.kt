/*
 * Supplies AlarmService, built from the context, to the singleton component's graph; the provider
 * has no scope.
 */
package com.calravel.pma.feature.alarm.assembly

import android.content.Context
import com.calravel.pma.feature.alarm.data.AlarmService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object AlarmModule {
    @Provides
    fun providesAlarmService(context: Context) = AlarmService(context)
}
