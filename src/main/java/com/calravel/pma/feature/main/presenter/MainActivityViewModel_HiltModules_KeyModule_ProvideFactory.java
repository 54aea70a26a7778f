package com.calravel.pma.feature.main.presenter;

public final class MainActivityViewModel_HiltModules_KeyModule_ProvideFactory {
  public static String provide() {
    return "com.calravel.pma.feature.main.presenter.MainActivityViewModel";
  }
}
