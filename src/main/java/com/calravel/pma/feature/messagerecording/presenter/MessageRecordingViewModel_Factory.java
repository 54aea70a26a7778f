/*
 * Dagger factory for the view model. It keeps a provider of the application context, and on each
 * get it asks that provider for a context and passes it to a new view model. newInstance builds
 * one directly from a given context.
 */
package com.calravel.pma.feature.messagerecording.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageRecordingViewModel_Factory
    implements Factory<MessageRecordingViewModel> {
  private final Provider<Context> appProvider;

  public MessageRecordingViewModel_Factory(Provider<Context> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public MessageRecordingViewModel get() {
    return newInstance(appProvider.get());
  }

  public static MessageRecordingViewModel_Factory create(
      Provider<Context> appProvider) {
    return new MessageRecordingViewModel_Factory(appProvider);
  }

  public static MessageRecordingViewModel newInstance(Context app) {
    return new MessageRecordingViewModel(app);
  }
}
