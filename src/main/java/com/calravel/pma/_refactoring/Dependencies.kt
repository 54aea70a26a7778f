/*
 * Exposes singleton-scoped objects, such as the RBM API, the station service, configuration,
 * settings, the passport manager and use cases, to classes outside Hilt injection. Callers call
 * Dependencies.get() and then the accessor they need, and each accessor returns whatever the
 * singleton component binds for that type.
 */
package com.calravel.pma._refactoring

import com.calravel.App
import com.calravel.configuration.SettingsProvider
import com.calravel.pma.StationService
import com.calravel.pma.common.uid.AppUidProvider
import com.calravel.pma.feature.main.data.ConfigurationProvider
import com.calravel.pma.feature.main.interactor.ConfigurationRepo
import com.calravel.pma.feature.main.interactor.SelectedChannelIdRepo
import com.calravel.pma.feature.messagerecording.interactor.GetReceiverEmailFromSegmentAuthorUseCase
import com.calravel.pma.feature.pbs.passport.PbsPassportManager
import com.calravel.pma.feature.pbs.passport.data.MVault
import com.calravel.pma.feature.underwriting.interactor.SendAnalyticOnPrerollUseCase
import com.calravel.rbm.RbmApi
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Singleton bindings for code that Hilt does not inject. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface Dependencies {
    fun appUidProvider(): AppUidProvider
    fun getConfigurationRepo(): ConfigurationRepo
    fun rbmApi(): RbmApi
    fun settingsProvider(): SettingsProvider
    fun pbsPassportManager(): PbsPassportManager
    fun pbsMVault(): MVault
    fun useCaseSendAnalyticOnPrerollUseCase(): SendAnalyticOnPrerollUseCase
    fun useCaseSetReceiverFromSegmentAuthor(): GetReceiverEmailFromSegmentAuthorUseCase
    fun stationService(): StationService
    fun injectChannelSelectionState(): SelectedChannelIdRepo
    fun configurationProvider(): ConfigurationProvider

    companion object {
        @JvmStatic
        fun get(): Dependencies = EntryPoints.get(App.ctx(), Dependencies::class.java)
    }
}
