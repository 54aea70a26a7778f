/*
 * Creates a new segment share handler on each call, with no dependencies.
 */
package com.calravel.pma.feature.share.view;

public final class ShareSegmentNavigationHandler_Factory {
  public static ShareSegmentNavigationHandler newInstance() {
    return new ShareSegmentNavigationHandler();
  }
}
