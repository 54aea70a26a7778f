/*
 * Returns FirebaseMessaging wrapped in an Optional, empty when no Firebase app is initialised for
 * the context.
 */
package com.calravel.pma.assembly;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Optional;

public final class AppModule_ProvideFirebaseMessagingFactory {
  public static Optional<FirebaseMessaging> provideFirebaseMessaging(Context context) {
    return AppModule.INSTANCE.provideFirebaseMessaging(context);
  }
}
