/*
 * Injects ForegroundService from the service component before super.onCreate, so
 * pmaMediaNotificationManager is set by the time onStartCommand posts the foreground notification.
 */
package com.calravel.pma;

import android.app.Service;

import com.calravel.App_HiltComponents;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of ForegroundService: injects it in onCreate. */
public abstract class Hilt_ForegroundService extends Service {
  @Override
  public void onCreate() {
    ((App_HiltComponents.ServiceC) new ServiceComponentManager(this).generatedComponent()).injectForegroundService(UnsafeCasts.<ForegroundService>unsafeCast(this));
    super.onCreate();
  }
}
