/*
 * Builds a MediaSessionHelper from its four dependencies on each call; constructing one subscribes
 * it to the player's states at once.
 */
package com.calravel.pra.player.service;

import android.content.Context;

import com.calravel.pma.StationService;
import com.calravel.pma.feature.player.view.PmaMediaNotificationManager;
import com.calravel.pra.player.Player;

public final class MediaSessionHelper_Factory {
  public static MediaSessionHelper newInstance(Context context, Player player, StationService stationService, PmaMediaNotificationManager notificationManager) {
    return new MediaSessionHelper(context, player, stationService, notificationManager);
  }
}
