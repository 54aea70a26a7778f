/*
 * Static entry that forwards to the module's activity method, which casts the given Activity to
 * ShowActivity.
 */
package com.calravel.pma.feature.pbs.mm.assembly;

import android.app.Activity;

import com.calravel.pma.feature.pbs.mm.ui.ShowActivity;

public final class PresentationModule_ActivityFactory {
  public static ShowActivity activity(PresentationModule instance, Activity activity) {
    return instance.activity(activity);
  }
}
