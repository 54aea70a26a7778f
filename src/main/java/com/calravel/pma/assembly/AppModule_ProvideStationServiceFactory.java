/*
 * Builds StationService from RbmWebApi and the settings provider through AppModule's provider on
 * the Kotlin object's INSTANCE.
 */
package com.calravel.pma.assembly;

import com.calravel.configuration.SettingsProvider;
import com.calravel.pma.StationService;
import com.calravel.rbm.api.RbmWebApi;

public final class AppModule_ProvideStationServiceFactory {
  public static StationService provideStationService(RbmWebApi rbmWebApi, SettingsProvider settings) {
    return AppModule.INSTANCE.provideStationService(rbmWebApi, settings);
  }
}
