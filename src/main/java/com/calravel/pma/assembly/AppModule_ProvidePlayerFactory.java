/*
 * Builds the Player from the context, the UID provider and the stations cache, passing them in
 * this order to AppModule's providePlayer.
 */
package com.calravel.pma.assembly;

import android.content.Context;

import com.calravel.pma.common.uid.AppUidProvider;
import com.calravel.pra.player.Player;
import com.calravel.service.StationsCacheService;

public final class AppModule_ProvidePlayerFactory {
  public static Player providePlayer(Context context, AppUidProvider appUidProvider, StationsCacheService stationsCacheService) {
    return AppModule.INSTANCE.providePlayer(context, appUidProvider, stationsCacheService);
  }
}
