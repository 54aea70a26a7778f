/*
 * Builds a NowPlayingService for the given context by forwarding to AppModule's
 * provideNowPlayingService.
 */
package com.calravel.pma.assembly;

import android.content.Context;

import com.calravel.pma.feature.nowplaying.entity.NowPlayingService;

public final class AppModule_ProvideNowPlayingServiceFactory {
  public static NowPlayingService provideNowPlayingService(Context context) {
    return AppModule.INSTANCE.provideNowPlayingService(context);
  }
}
