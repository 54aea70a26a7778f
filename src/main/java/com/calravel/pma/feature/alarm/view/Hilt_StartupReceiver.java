package com.calravel.pma.feature.alarm.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import com.calravel.App_HiltComponents;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of StartupReceiver: injects it on the first onReceive (subclasses call super first). */
public abstract class Hilt_StartupReceiver extends BroadcastReceiver {
  private boolean injected = false;

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    if (!injected) {
      injected = true;
      ((App_HiltComponents.SingletonC) BroadcastReceiverComponentManager.generatedComponent(context)).injectStartupReceiver(UnsafeCasts.<StartupReceiver>unsafeCast(this));
    }
  }
}
