/*
 * Builds CloudMessaging from the optional FirebaseMessaging, the app database, the station service
 * and the passport manager, passing them in this order to AppModule's provider.
 */
package com.calravel.pma.assembly;

import com.calravel.messaging.CloudMessaging;
import com.calravel.pma.StationService;
import com.calravel.pma.app.data.db.AppDatabase;
import com.calravel.pma.feature.pbs.passport.PbsPassportManager;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Optional;

public final class AppModule_ProvideCloudMessagingFactory {
  /**
   * firebaseMessaging is empty when no Firebase app is initialised; it is passed on unchanged.
   */
  public static CloudMessaging provideCloudMessaging(Optional<FirebaseMessaging> firebaseMessaging, AppDatabase appDatabase, StationService stationService, PbsPassportManager pbsPassportManager) {
    return AppModule.INSTANCE.provideCloudMessaging(firebaseMessaging, appDatabase, stationService, pbsPassportManager);
  }
}
