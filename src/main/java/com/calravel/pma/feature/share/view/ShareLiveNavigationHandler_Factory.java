/*
 * Creates a new live share handler on each call, with no dependencies.
 */
package com.calravel.pma.feature.share.view;

public final class ShareLiveNavigationHandler_Factory {
  public static ShareLiveNavigationHandler newInstance() {
    return new ShareLiveNavigationHandler();
  }
}
