/*
 * Static setter that gives a ForegroundService the PmaMediaNotificationManager it uses to build
 * its foreground notification.
 */
package com.calravel.pma;

import com.calravel.pma.feature.player.view.PmaMediaNotificationManager;

public final class ForegroundService_MembersInjector {
  public static void injectPmaMediaNotificationManager(ForegroundService instance, PmaMediaNotificationManager pmaMediaNotificationManager) {
    instance.pmaMediaNotificationManager = pmaMediaNotificationManager;
  }
}
