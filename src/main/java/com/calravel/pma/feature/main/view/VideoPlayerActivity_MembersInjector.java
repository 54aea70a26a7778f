/*
 * Assigns the two injected dependencies of VideoPlayerActivity straight into its lateinit fields;
 * each method sets one field and does nothing else.
 */
package com.calravel.pma.feature.main.view;

import com.calravel.pma.feature.pbs.passport.PbsPassportManager;
import com.calravel.pra.player.Player;

public final class VideoPlayerActivity_MembersInjector {
  public static void injectPbsPassportManager(VideoPlayerActivity instance, PbsPassportManager pbsPassportManager) {
    instance.pbsPassportManager = pbsPassportManager;
  }

  public static void injectPlayer(VideoPlayerActivity instance, Player player) {
    instance.player = player;
  }
}
