/*
 * Holds one static setter per @Inject field of App, each assigning the given object to that public
 * field. This is how field injection reaches an App that the platform creates through its
 * no-argument constructor. A new @Inject field in App needs a matching setter here.
 */
package com.calravel;

import com.calravel.component.UnderwritingManager;
import com.calravel.configuration.SettingsProvider;
import com.calravel.messaging.CloudMessaging;
import com.calravel.model.Model;
import com.calravel.pma.StationService;
import com.calravel.pma.app.navigation.AppNavigation;
import com.calravel.pma.common.uid.AppUidProvider;
import com.calravel.pma.core.assembly.AppInitializer;
import com.calravel.pma.feature.alarm.data.AlarmService;
import com.calravel.pma.feature.nowplaying.entity.NowPlayingService;
import com.calravel.pra.app.cache.CacheDatabase;
import com.calravel.pra.initialization.Initialization;
import com.calravel.pra.player.Player;
import com.calravel.pra.player.service.MediaSessionHelper;
import com.calravel.service.StationsCacheService;

/**
 * Static only. Each setter overwrites without checks, so calling one twice replaces the earlier
 * object; Hilt_App's injected flag guards against a second injection of App.
 */
public final class App_MembersInjector {
  public static void injectAlarmService(App instance, AlarmService alarmService) {
    instance.alarmService = alarmService;
  }

  public static void injectAppUidProvider(App instance, AppUidProvider appUidProvider) {
    instance.appUidProvider = appUidProvider;
  }

  /**
   * Setter names follow the field names as they stand: mModel gives injectMModel, and mCacheDb
   * gives injectMCacheDb.
   */
  public static void injectMModel(App instance, Model mModel) {
    instance.mModel = mModel;
  }

  public static void injectMCacheDb(App instance, CacheDatabase mCacheDb) {
    instance.mCacheDb = mCacheDb;
  }

  public static void injectCloudMessaging(App instance, CloudMessaging cloudMessaging) {
    instance.cloudMessaging = cloudMessaging;
  }

  public static void injectNowPlaying(App instance, NowPlayingService nowPlaying) {
    instance.nowPlaying = nowPlaying;
  }

  public static void injectPlayer(App instance, Player player) {
    instance.player = player;
  }

  public static void injectSettingsProvider(App instance, SettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  public static void injectStationService(App instance, StationService stationService) {
    instance.stationService = stationService;
  }

  public static void injectMediaSessionHelper(App instance, MediaSessionHelper mediaSessionHelper) {
    instance.mediaSessionHelper = mediaSessionHelper;
  }

  public static void injectNavigation(App instance, AppNavigation navigation) {
    instance.navigation = navigation;
  }

  public static void injectUnderwritingManager(App instance, UnderwritingManager underwritingManager) {
    instance.underwritingManager = underwritingManager;
  }

  public static void injectInitialization(App instance, Initialization initialization) {
    instance.initialization = initialization;
  }

  public static void injectStationCacheService(App instance, StationsCacheService stationCacheService) {
    instance.stationCacheService = stationCacheService;
  }

  /**
   * navigation, initialization and appInitializer are all read in App.onCreate, so they must be
   * set before its body runs.
   */
  public static void injectAppInitializer(App instance, AppInitializer appInitializer) {
    instance.appInitializer = appInitializer;
  }
}
