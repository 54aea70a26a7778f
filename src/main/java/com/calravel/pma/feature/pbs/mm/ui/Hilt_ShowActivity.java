/*
 * Injects ShowActivity through the activity component at most once. The injected flag makes later
 * inject calls do nothing. The component from generatedComponent is cast to the app's activity
 * component before use.
 */
package com.calravel.pma.feature.pbs.mm.ui;

import com.calravel.App_HiltComponents;
import com.calravel.app.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of ShowActivity: BaseActivity's component, ShowActivity's own injection. */
public abstract class Hilt_ShowActivity extends BaseActivity {
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((App_HiltComponents.ActivityC) generatedComponent()).injectShowActivity(UnsafeCasts.<ShowActivity>unsafeCast(this));
    }
  }
}
