/*
 * Supplies AccountDeletionManagerImpl instances for dependency injection from four providers. Each
 * call to get pulls a fresh value from every provider and builds a new manager, so nothing is
 * cached here. newInstance builds a manager from values already in hand, while create only wraps
 * the providers without resolving them.
 */
package com.calravel.pma.feature.main.gateway;

import com.calravel.configuration.SettingsProvider;
import com.calravel.model.Model;
import com.calravel.rbm.RbmApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class AccountDeletionManagerImpl_Factory implements Factory<AccountDeletionManagerImpl> {
  private final Provider<Model> modelProvider;

  /**
   * Provides the RemoteFileStorage passed as the uploader argument.
   */
  private final Provider<RemoteFileStorage> uploaderProvider;

  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<RbmApi> rbmApiProvider;

  public AccountDeletionManagerImpl_Factory(Provider<Model> modelProvider,
      Provider<RemoteFileStorage> uploaderProvider, Provider<SettingsProvider> settingsProvider,
      Provider<RbmApi> rbmApiProvider) {
    this.modelProvider = modelProvider;
    this.uploaderProvider = uploaderProvider;
    this.settingsProvider = settingsProvider;
    this.rbmApiProvider = rbmApiProvider;
  }

  @Override
  public AccountDeletionManagerImpl get() {
    // Providers are resolved in constructor order: model, uploader, settings, then API; each get
    // call repeats them all.
    return newInstance(modelProvider.get(), uploaderProvider.get(), settingsProvider.get(), rbmApiProvider.get());
  }

  public static AccountDeletionManagerImpl_Factory create(Provider<Model> modelProvider,
      Provider<RemoteFileStorage> uploaderProvider, Provider<SettingsProvider> settingsProvider,
      Provider<RbmApi> rbmApiProvider) {
    return new AccountDeletionManagerImpl_Factory(modelProvider, uploaderProvider, settingsProvider, rbmApiProvider);
  }

  public static AccountDeletionManagerImpl newInstance(Model model, RemoteFileStorage uploader,
      SettingsProvider settingsProvider, RbmApi rbmApi) {
    return new AccountDeletionManagerImpl(model, uploader, settingsProvider, rbmApi);
  }
}
