/*
 * Declares how the singleton component builds the app's shared objects: settings, the RBM APIs,
 * registration, stations, the model, caches, messaging, playback, navigation and start-up. Each
 * provider builds from what the graph passes in, so the build order follows the parameter types,
 * e.g. RbmApi and SettingsProvider, then RegistrationModelImpl, then RbmWebApi, then
 * StationService. No provider carries a scope, so each request for a type calls its provider
 * again.
 */
package com.calravel.pma.assembly

import android.content.Context
import com.calravel.App
import com.calravel.component.UnderwritingManager
import com.calravel.configuration.SettingsProvider
import com.calravel.messaging.CloudMessaging
import com.calravel.model.Model
import com.calravel.model.impl.ModelImpl
import com.calravel.pma.StationService
import com.calravel.pma.app.data.db.AppDatabase
import com.calravel.pma.app.navigation.AppNavigation
import com.calravel.pma.app.navigation.NavigationHandler
import com.calravel.pma.app.navigation.NavigationRequest
import com.calravel.pma.common.uid.AppUidProvider
import com.calravel.pma.core.assembly.AppInitializer
import com.calravel.pma.core.assembly.StartupHook
import com.calravel.pma.feature.nowplaying.entity.NowPlayingService
import com.calravel.pma.feature.pbs.passport.PbsPassportManager
import com.calravel.pma.feature.registration.entity.RegistrationModelImpl
import com.calravel.pra.app.cache.CacheDatabase
import com.calravel.pra.app.cache.CacheRecordDao
import com.calravel.pra.player.Player
import com.calravel.rbm.RbmApi
import com.calravel.rbm.api.RbmWebApi
import com.calravel.service.StationsCacheService
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.Optional

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    fun provideSettingsProvider(context: Context) = SettingsProvider(context)

    @Provides
    fun provideRbmApi() = RbmApi()

    @Provides
    fun provideRbmWebApi(context: Context, registration: RegistrationModelImpl) = RbmWebApi.create(context, registration)

    @Provides
    fun provideRegistrationModelImpl(rbmApi: RbmApi, settings: SettingsProvider) = RegistrationModelImpl(rbmApi, settings)

    @Provides
    fun provideStationService(rbmWebApi: RbmWebApi, settings: SettingsProvider) = StationService(rbmWebApi, settings)

    /**
     * ModelImpl is exposed only as the Model interface, so injection points request Model, not
     * ModelImpl.
     */
    @Provides
    fun provideModel(
        context: Context, stationService: StationService, rbmWebApi: RbmWebApi, rbmApi: RbmApi,
        registration: RegistrationModelImpl, cacheRecordDao: CacheRecordDao, pbsPassportManager: PbsPassportManager,
    ): Model = ModelImpl(context, stationService, rbmWebApi, rbmApi, registration, cacheRecordDao, pbsPassportManager)

    @Provides
    fun stationsCacheService(settings: SettingsProvider) = StationsCacheService(settings)

    @Provides
    fun provideCacheDatabase(context: Context) = CacheDatabase(context)

    /**
     * The DAO is read from the CacheDatabase the graph supplies, so asking for a DAO also builds
     * that database through provideCacheDatabase.
     */
    @Provides
    fun provideCacheRecordDao(cacheDatabase: CacheDatabase): CacheRecordDao = cacheDatabase.cacheRecordDao()

    @Provides
    fun provideAppDatabase(context: Context) = AppDatabase(context)

    /** Empty when no Firebase project is set up (FirebaseApp not initialised). */
    @Provides
    fun provideFirebaseMessaging(context: Context): Optional<FirebaseMessaging> =
        if (FirebaseApp.getApps(context).isEmpty()) Optional.empty() else Optional.of(FirebaseMessaging.getInstance())

    /**
     * The Optional comes from provideFirebaseMessaging and is empty when FirebaseApp.getApps finds
     * no app, so CloudMessaging may receive no FirebaseMessaging.
     */
    @Provides
    fun provideCloudMessaging(
        firebaseMessaging: Optional<FirebaseMessaging>, appDatabase: AppDatabase,
        stationService: StationService, pbsPassportManager: PbsPassportManager,
    ) = CloudMessaging(firebaseMessaging, appDatabase, stationService, pbsPassportManager)

    @Provides
    fun provideNowPlayingService(context: Context) = NowPlayingService(context)

    /**
     * The UID provider and the stations cache come from provideUidProvider and
     * stationsCacheService in this module.
     */
    @Provides
    fun providePlayer(context: Context, appUidProvider: AppUidProvider, stationsCacheService: StationsCacheService) =
        Player(context, appUidProvider, stationsCacheService)

    @Provides
    fun provideUidProvider(context: Context) = AppUidProvider(context)

    @Provides
    fun underwritingManager(context: Context) = UnderwritingManager(context)

    /**
     * Dagger needs a binding for this map of request class to handler; each entry lets
     * AppNavigation pass that exact request class to custom code instead of its fragment or intent
     * paths.
     */
    @Provides
    fun appNavigation(handlers: Map<Class<out NavigationRequest>, NavigationHandler<*>>) = AppNavigation(handlers)

    /**
     * With this empty set, AppInitializer.run iterates nothing, so start-up runs no hooks.
     */
    @Provides
    fun startupHookSet(): Set<StartupHook<App>> = emptySet()

    @Provides
    fun appInitializer(hooks: Set<StartupHook<App>>) = AppInitializer(hooks)
}
