/*
 * Builds AppNavigation from the map of request classes to handlers by forwarding to
 * AppModule.appNavigation; the wildcard types match the Kotlin declaration.
 */
package com.calravel.pma.assembly;

import com.calravel.pma.app.navigation.AppNavigation;
import com.calravel.pma.app.navigation.NavigationHandler;
import com.calravel.pma.app.navigation.NavigationRequest;

import java.util.Map;

public final class AppModule_AppNavigationFactory {
  public static AppNavigation appNavigation(Map<Class<? extends NavigationRequest>, NavigationHandler<?>> handlers) {
    return AppModule.INSTANCE.appNavigation(handlers);
  }
}
