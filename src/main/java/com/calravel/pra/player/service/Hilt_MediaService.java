/*
 * Gets the service component through ServiceComponentManager and calls its MediaService injection
 * method on this instance through an unchecked cast, before super.onCreate runs.
 */
package com.calravel.pra.player.service;

import android.app.Service;

import com.calravel.App_HiltComponents;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of MediaService: injects it in onCreate. */
public abstract class Hilt_MediaService extends Service {
  @Override
  public void onCreate() {
    ((App_HiltComponents.ServiceC) new ServiceComponentManager(this).generatedComponent()).injectMediaService(UnsafeCasts.<MediaService>unsafeCast(this));
    super.onCreate();
  }
}
