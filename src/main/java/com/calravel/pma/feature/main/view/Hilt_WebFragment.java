package com.calravel.pma.feature.main.view;

import com.calravel.App_HiltComponents;
import com.calravel.app.HiltFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WebFragment extends HiltFragment {
  Hilt_WebFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject(App_HiltComponents.FragmentC component) {
    component.injectWebFragment(UnsafeCasts.<WebFragment>unsafeCast(this));
  }
}
