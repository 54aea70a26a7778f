/*
 * Builds StationsCacheService from the settings provider by forwarding to AppModule's
 * stationsCacheService.
 */
package com.calravel.pma.assembly;

import com.calravel.configuration.SettingsProvider;
import com.calravel.service.StationsCacheService;

public final class AppModule_StationsCacheServiceFactory {
  public static StationsCacheService stationsCacheService(SettingsProvider settings) {
    return AppModule.INSTANCE.stationsCacheService(settings);
  }
}
