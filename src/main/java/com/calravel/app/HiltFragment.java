/*
 * Subclasses supply only inject. onAttach wraps the host context, lazily creates the fragment
 * component and passes it to inject once. getContext and onGetLayoutInflater hand out wrapped
 * contexts, so lookups from the fragment and from its views reach that component.
 */
package com.calravel.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.ViewModelProvider;

import com.calravel.App_HiltComponents;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The part of Hilt's generated fragment base that is the same for every Hilt fragment (Hilt repeats
 * it in each Hilt_X): the fragment component, its context wrapper, injection on attach and Hilt's
 * ViewModel factory. Each Hilt_X only names its inject method.
 */
public abstract class HiltFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Made once, on the first attach, and kept across detach and re-attach.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject to a single call even when the fragment is attached again.
   */
  private boolean injected = false;

  protected HiltFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  protected abstract void inject(App_HiltComponents.FragmentC component);

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      inject((App_HiltComponents.FragmentC) generatedComponent());
    }
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // After detach this returns null, as a plain Fragment does. When disableGetContextFix is true,
    // it returns the wrapper from the earlier attach instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the inflater's context lets views inflated through this fragment find the
    // fragment's component, which ViewWithFragmentC builds on.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field makes the unlocked read see a fully built
    // manager, and the lock lets only one thread create it.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory in Hilt's, so that ViewModels requested from this fragment can be
    // created by Hilt.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
