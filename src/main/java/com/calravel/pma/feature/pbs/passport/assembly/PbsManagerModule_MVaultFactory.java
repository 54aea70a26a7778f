/*
 * Static entry that builds an MVault through the module's single instance, passing the Context
 * along.
 */
package com.calravel.pma.feature.pbs.passport.assembly;

import android.content.Context;

import com.calravel.pma.feature.pbs.passport.data.MVault;

public final class PbsManagerModule_MVaultFactory {
  public static MVault mVault(Context context) {
    return PbsManagerModule.INSTANCE.mVault(context);
  }
}
