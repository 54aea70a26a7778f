/*
 * Builds an AppUidProvider for the context through AppModule's provideUidProvider.
 */
package com.calravel.pma.assembly;

import android.content.Context;

import com.calravel.pma.common.uid.AppUidProvider;

public final class AppModule_ProvideUidProviderFactory {
  public static AppUidProvider provideUidProvider(Context context) {
    return AppModule.INSTANCE.provideUidProvider(context);
  }
}
