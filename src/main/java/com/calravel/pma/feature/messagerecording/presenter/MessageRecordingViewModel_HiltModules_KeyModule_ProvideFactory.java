/*
 * Returns the fully qualified class name of the message recording view model as a plain string.
 */
package com.calravel.pma.feature.messagerecording.presenter;

public final class MessageRecordingViewModel_HiltModules_KeyModule_ProvideFactory {
  public static String provide() {
    return "com.calravel.pma.feature.messagerecording.presenter.MessageRecordingViewModel";
  }
}
