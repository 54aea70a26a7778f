/*
 * Hilt module in the singleton component that builds an MVault from the Context. It is unscoped,
 * so each request gets a new MVault.
 */
package com.calravel.pma.feature.pbs.passport.assembly

import android.content.Context
import com.calravel.pma.feature.pbs.passport.data.MVault
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object PbsManagerModule {
    @Provides
    fun mVault(context: Context) = MVault(context)
}
