/*
 * Builds the AppDatabase for the given context through AppModule's provideAppDatabase.
 */
package com.calravel.pma.assembly;

import android.content.Context;

import com.calravel.pma.app.data.db.AppDatabase;

public final class AppModule_ProvideAppDatabaseFactory {
  public static AppDatabase provideAppDatabase(Context context) {
    return AppModule.INSTANCE.provideAppDatabase(context);
  }
}
