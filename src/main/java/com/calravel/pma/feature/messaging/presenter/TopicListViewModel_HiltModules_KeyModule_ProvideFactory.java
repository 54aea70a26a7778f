/*
 * Returns the topic list view model's fully qualified class name as a string.
 */
package com.calravel.pma.feature.messaging.presenter;

public final class TopicListViewModel_HiltModules_KeyModule_ProvideFactory {
  public static String provide() {
    return "com.calravel.pma.feature.messaging.presenter.TopicListViewModel";
  }
}
