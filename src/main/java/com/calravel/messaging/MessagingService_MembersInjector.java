/*
 * Static setter that assigns the injected CloudMessaging to a MessagingService.
 */
package com.calravel.messaging;

public final class MessagingService_MembersInjector {
  public static void injectCloudMessaging(MessagingService instance, CloudMessaging cloudMessaging) {
    instance.cloudMessaging = cloudMessaging;
  }
}
