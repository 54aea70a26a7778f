/*
 * Builds an RbmApi through AppModule, which needs no inputs.
 */
package com.calravel.pma.assembly;

import com.calravel.rbm.RbmApi;

public final class AppModule_ProvideRbmApiFactory {
  public static RbmApi provideRbmApi() {
    return AppModule.INSTANCE.provideRbmApi();
  }
}
