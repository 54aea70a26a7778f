/*
 * Returns the ViewModel's fully qualified class name as its key string.
 */
package com.calravel.pma.feature.player.presenter;

public final class SeekBarViewModel_HiltModules_KeyModule_ProvideFactory {
  public static String provide() {
    return "com.calravel.pma.feature.player.presenter.SeekBarViewModel";
  }
}
