/*
 * Base of PlayerControlFragment that passes its layout ID to HiltFragment and, when handed the
 * fragment component, calls the component's PlayerControlFragment injection method on this
 * instance through an unchecked cast.
 */
package com.calravel.pma.feature.player.view;

import com.calravel.App_HiltComponents;
import com.calravel.app.HiltFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PlayerControlFragment extends HiltFragment {
  Hilt_PlayerControlFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject(App_HiltComponents.FragmentC component) {
    component.injectPlayerControlFragment(UnsafeCasts.<PlayerControlFragment>unsafeCast(this));
  }
}
