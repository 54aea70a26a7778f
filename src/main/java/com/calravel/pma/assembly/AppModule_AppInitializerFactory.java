/*
 * Builds the AppInitializer from the start-up hook set by forwarding to AppModule's appInitializer
 * on the object instance.
 */
package com.calravel.pma.assembly;

import com.calravel.App;
import com.calravel.pma.core.assembly.AppInitializer;
import com.calravel.pma.core.assembly.StartupHook;

import java.util.Set;

public final class AppModule_AppInitializerFactory {
  public static AppInitializer appInitializer(Set<StartupHook<App>> hooks) {
    return AppModule.INSTANCE.appInitializer(hooks);
  }
}
