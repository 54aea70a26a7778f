/*
 * Builds RbmWebApi from the context and the registration model through AppModule's provider, so
 * the registration model is built first.
 */
package com.calravel.pma.assembly;

import android.content.Context;

import com.calravel.pma.feature.registration.entity.RegistrationModelImpl;
import com.calravel.rbm.api.RbmWebApi;

public final class AppModule_ProvideRbmWebApiFactory {
  public static RbmWebApi provideRbmWebApi(Context context, RegistrationModelImpl registration) {
    return AppModule.INSTANCE.provideRbmWebApi(context, registration);
  }
}
