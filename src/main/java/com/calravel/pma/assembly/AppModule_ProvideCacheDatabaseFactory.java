/*
 * Builds a CacheDatabase for the given context through AppModule's provideCacheDatabase.
 */
package com.calravel.pma.assembly;

import android.content.Context;

import com.calravel.pra.app.cache.CacheDatabase;

public final class AppModule_ProvideCacheDatabaseFactory {
  public static CacheDatabase provideCacheDatabase(Context context) {
    return AppModule.INSTANCE.provideCacheDatabase(context);
  }
}
