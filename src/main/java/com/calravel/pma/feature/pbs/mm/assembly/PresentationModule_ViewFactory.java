/*
 * Static entry that forwards to the module's view method, which returns the ShowActivity itself as
 * the screen's View.
 */
package com.calravel.pma.feature.pbs.mm.assembly;

import com.calravel.pma.feature.pbs.mm.presenters.ShowScreen;
import com.calravel.pma.feature.pbs.mm.ui.ShowActivity;

public final class PresentationModule_ViewFactory {
  public static ShowScreen.View view(PresentationModule instance, ShowActivity activity) {
    return instance.view(activity);
  }
}
