/*
 * Base class of LiveFragment that forwards the content layout id to HiltFragment and hands the
 * fragment to the Hilt fragment component for field injection.
 */
package com.calravel.pma.feature.main.view.live;

import com.calravel.App_HiltComponents;
import com.calravel.app.HiltFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LiveFragment extends HiltFragment {
  Hilt_LiveFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject(App_HiltComponents.FragmentC component) {
    component.injectLiveFragment(UnsafeCasts.<LiveFragment>unsafeCast(this));
  }
}
