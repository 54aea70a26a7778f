package com.calravel.pma.feature.main.view;

import com.calravel.App_HiltComponents;
import com.calravel.app.HiltFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SegmentDetailsRssFragment extends HiltFragment {
  Hilt_SegmentDetailsRssFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject(App_HiltComponents.FragmentC component) {
    component.injectSegmentDetailsRssFragment(UnsafeCasts.<SegmentDetailsRssFragment>unsafeCast(this));
  }
}
