/*
 * Creates a new storage instance on each call, taking no dependencies.
 */
package com.calravel.pma.feature.player.data;

public final class LivePlayerFactoryTypeStorage_Factory {
  public static LivePlayerFactoryTypeStorage newInstance() {
    return new LivePlayerFactoryTypeStorage();
  }
}
