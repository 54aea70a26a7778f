/*
 * Assigns the presenter straight to ShowActivity's public mPresenter field.
 */
package com.calravel.pma.feature.pbs.mm.ui;

import com.calravel.pma.feature.pbs.mm.presenters.ShowScreen;

public final class ShowActivity_MembersInjector {
  public static void injectMPresenter(ShowActivity instance, ShowScreen.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
