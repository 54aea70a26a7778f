/*
 * Runs Hilt injection for MessagingService from the service component when the service is created.
 */
package com.calravel.messaging;

import com.calravel.App_HiltComponents;
import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of MessagingService: injects it in onCreate. */
public abstract class Hilt_MessagingService extends FirebaseMessagingService {
  @Override
  public void onCreate() {
    ((App_HiltComponents.ServiceC) new ServiceComponentManager(this).generatedComponent()).injectMessagingService(UnsafeCasts.<MessagingService>unsafeCast(this));
    // Injection comes first, so cloudMessaging is set before the Firebase base onCreate and every
    // later callback.
    super.onCreate();
  }
}
