/*
 * Assigns the given session helper directly to the service's injected field.
 */
package com.calravel.pra.player.service;

public final class MediaService_MembersInjector {
  public static void injectMediaSessionHelper(MediaService instance, MediaSessionHelper mediaSessionHelper) {
    instance.mediaSessionHelper = mediaSessionHelper;
  }
}
