/*
 * Creates a new video share handler on each call, with no dependencies.
 */
package com.calravel.pma.feature.share.view;

public final class ShareVideoNavigationHandler_Factory {
  public static ShareVideoNavigationHandler newInstance() {
    return new ShareVideoNavigationHandler();
  }
}
