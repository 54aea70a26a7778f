/*
 * Builds the app's Model from the context, station service, both RBM APIs, registration, cache DAO
 * and passport manager by forwarding to AppModule.provideModel.
 */
package com.calravel.pma.assembly;

import android.content.Context;

import com.calravel.model.Model;
import com.calravel.pma.StationService;
import com.calravel.pma.feature.pbs.passport.PbsPassportManager;
import com.calravel.pma.feature.registration.entity.RegistrationModelImpl;
import com.calravel.pra.app.cache.CacheRecordDao;
import com.calravel.rbm.RbmApi;
import com.calravel.rbm.api.RbmWebApi;

public final class AppModule_ProvideModelFactory {
  /**
   * Parameters keep the order of AppModule.provideModel, and the result is typed as the Model
   * interface, not ModelImpl.
   */
  public static Model provideModel(Context context, StationService stationService, RbmWebApi rbmWebApi, RbmApi rbmApi, RegistrationModelImpl registration, CacheRecordDao cacheRecordDao, PbsPassportManager pbsPassportManager) {
    return AppModule.INSTANCE.provideModel(context, stationService, rbmWebApi, rbmApi, registration, cacheRecordDao, pbsPassportManager);
  }
}
