/*
 * Base of the message recording fragment. It passes the content layout to HiltFragment. When given
 * the fragment component, it has that component inject this fragment, cast to
 * MessageRecordingFragment.
 */
package com.calravel.pma.feature.messagerecording.view;

import com.calravel.App_HiltComponents;
import com.calravel.app.HiltFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MessageRecordingFragment extends HiltFragment {
  Hilt_MessageRecordingFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject(App_HiltComponents.FragmentC component) {
    component.injectMessageRecordingFragment(UnsafeCasts.<MessageRecordingFragment>unsafeCast(this));
  }
}
