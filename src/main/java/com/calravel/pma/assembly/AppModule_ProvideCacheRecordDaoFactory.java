/*
 * Gets the CacheRecordDao from a CacheDatabase by delegating to AppModule's provider on its object
 * instance.
 */
package com.calravel.pma.assembly;

import com.calravel.pra.app.cache.CacheDatabase;
import com.calravel.pra.app.cache.CacheRecordDao;

public final class AppModule_ProvideCacheRecordDaoFactory {
  public static CacheRecordDao provideCacheRecordDao(CacheDatabase cacheDatabase) {
    return AppModule.INSTANCE.provideCacheRecordDao(cacheDatabase);
  }
}
