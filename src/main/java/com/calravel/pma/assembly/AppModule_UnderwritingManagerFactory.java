/*
 * Builds an UnderwritingManager for the context through AppModule's underwritingManager provider.
 */
package com.calravel.pma.assembly;

import android.content.Context;

import com.calravel.component.UnderwritingManager;

public final class AppModule_UnderwritingManagerFactory {
  public static UnderwritingManager underwritingManager(Context context) {
    return AppModule.INSTANCE.underwritingManager(context);
  }
}
