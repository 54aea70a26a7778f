/*
 * Static entry that forwards to the module's presenter method for the given View.
 */
package com.calravel.pma.feature.pbs.mm.assembly;

import com.calravel.pma.feature.pbs.mm.presenters.ShowScreen;

public final class PresentationModule_PresenterFactory {
  public static ShowScreen.Presenter presenter(PresentationModule instance, ShowScreen.View view) {
    return instance.presenter(view);
  }
}
