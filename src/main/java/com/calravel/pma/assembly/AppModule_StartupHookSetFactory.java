/*
 * Returns AppModule's start-up hook set, which is empty, so no hooks run.
 */
package com.calravel.pma.assembly;

import com.calravel.App;
import com.calravel.pma.core.assembly.StartupHook;

import java.util.Set;

public final class AppModule_StartupHookSetFactory {
  public static Set<StartupHook<App>> startupHookSet() {
    return AppModule.INSTANCE.startupHookSet();
  }
}
