package com.calravel.pma.feature.main.view;

import com.calravel.App_HiltComponents;
import com.calravel.app.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of VideoPlayerActivity: BaseActivity's component, VideoPlayerActivity's own injection. */
public abstract class Hilt_VideoPlayerActivity extends BaseActivity {
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((App_HiltComponents.ActivityC) generatedComponent()).injectVideoPlayerActivity(UnsafeCasts.<VideoPlayerActivity>unsafeCast(this));
    }
  }
}
