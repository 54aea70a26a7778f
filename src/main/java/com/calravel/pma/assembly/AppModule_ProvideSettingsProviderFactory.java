/*
 * Builds a SettingsProvider for the given context by forwarding to AppModule's
 * provideSettingsProvider.
 */
package com.calravel.pma.assembly;

import android.content.Context;

import com.calravel.configuration.SettingsProvider;

public final class AppModule_ProvideSettingsProviderFactory {
  public static SettingsProvider provideSettingsProvider(Context context) {
    return AppModule.INSTANCE.provideSettingsProvider(context);
  }
}
