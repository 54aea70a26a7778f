/*
 * Declares the levels of Hilt's component tree for this app as abstract classes: a singleton level
 * for App and StartupReceiver, an activity-retained level, then activity, fragment, view and
 * view-with-fragment levels, a ViewModel level and a service level. Each level implements the
 * entry points through which Hilt's component managers fetch the builder of the level below, so a
 * level is built from its parent when it is needed. The Hilt_ bases cast what generatedComponent()
 * returns to one of these classes and call its inject method for the object being set up, so every
 * injected class needs an inject method in the matching level.
 */
package com.calravel;

import com.calravel.activity.ProgramDetailsActivity;
import com.calravel.app.BaseActivity;
import com.calravel.messaging.MessagingService;
import com.calravel.pma.ForegroundService;
import com.calravel.pma._refactoring.Dependencies;
import com.calravel.pma.feature.alarm.view.AlarmFragment;
import com.calravel.pma.feature.alarm.view.AlarmToggleFragment;
import com.calravel.pma.feature.alarm.view.SleepTimerToggleFragment;
import com.calravel.pma.feature.alarm.view.StartupReceiver;
import com.calravel.pma.feature.main.view.AccountSettingsFragment;
import com.calravel.pma.feature.main.view.MainActivity;
import com.calravel.pma.feature.main.view.SegmentDetailsActivity;
import com.calravel.pma.feature.main.view.SegmentDetailsFragment;
import com.calravel.pma.feature.main.view.SegmentDetailsRssFragment;
import com.calravel.pma.feature.main.view.VideoPlayerActivity;
import com.calravel.pma.feature.main.view.WebActivity;
import com.calravel.pma.feature.main.view.WebFragment;
import com.calravel.pma.feature.main.view.live.LiveFragment;
import com.calravel.pma.feature.messagerecording.view.MessageRecordingFragment;
import com.calravel.pma.feature.messaging.view.TopicListFragment;
import com.calravel.pma.feature.pbs.mm.ui.ShowActivity;
import com.calravel.pma.feature.player.view.ExperimentalFragment;
import com.calravel.pma.feature.player.view.PlayerControlFragment;
import com.calravel.pma.feature.player.view.SeekBarFragment;
import com.calravel.pma.feature.registration.view.RegistrationActivity;
import com.calravel.pra.player.service.MediaService;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The Hilt component hierarchy that DaggerApp_HiltComponents_SingletonC implements. The inject
 * methods, which Hilt spreads over one X_GeneratedInjector interface per class, are declared here
 * directly; the Hilt_ bases cast their component to these classes.
 */
public final class App_HiltComponents {
  /**
   * Only a namespace for the nested classes; it is never instantiated.
   */
  private App_HiltComponents() {
  }

  /**
   * The top level, built once per App by Hilt_App's component manager and kept for the App's life.
   * Implementing Dependencies lets App.getStationsService reach app-wide objects without
   * injection. The two builder entry points let ActivityRetainedC and ServiceC be built as its
   * children.
   */
  public abstract static class SingletonC implements Dependencies,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
    /**
     * Called once, from Hilt_App.hiltInternalInject, before the body of App.onCreate runs.
     */
    public abstract void injectApp(App app);

    /**
     * StartupReceiver is injected from this level, because none of these levels belongs to a
     * broadcast receiver.
     */
    public abstract void injectStartupReceiver(StartupReceiver startupReceiver);
  }

  /**
   * An activity keeps this level across configuration changes. It supplies the builder from which
   * each ActivityC is made and exposes the retained lifecycle.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * The builders are package-private; Hilt's component managers reach them through the builder
     * entry points of the parent level.
     */
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * One instance per activity, built by Hilt_BaseActivity's ActivityComponentManager. It provides
   * the ViewModel factory entry points and the builders for FragmentC and ViewC.
   */
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * There is one inject method per activity class that has injected fields.
     * Hilt_BaseActivity.inject calls injectBaseActivity; an activity whose Hilt_ base overrides
     * inject calls its own method here instead.
     */
    public abstract void injectProgramDetailsActivity(ProgramDetailsActivity programDetailsActivity);

    public abstract void injectBaseActivity(BaseActivity baseActivity);

    public abstract void injectMainActivity(MainActivity mainActivity);

    public abstract void injectSegmentDetailsActivity(SegmentDetailsActivity segmentDetailsActivity);

    public abstract void injectVideoPlayerActivity(VideoPlayerActivity videoPlayerActivity);

    public abstract void injectWebActivity(WebActivity webActivity);

    public abstract void injectShowActivity(ShowActivity showActivity);

    public abstract void injectRegistrationActivity(RegistrationActivity registrationActivity);

    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * One instance per fragment, created by HiltFragment's FragmentComponentManager from the host
   * activity's ActivityC. It supplies the builder for ViewWithFragmentC.
   */
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * HiltFragment.onAttach passes this component to the subclass's inject, which must call the
     * method here for its own type. A fragment that has no method in this list cannot be injected.
     */
    public abstract void injectAccountSettingsFragment(AccountSettingsFragment accountSettingsFragment);

    public abstract void injectAlarmFragment(AlarmFragment alarmFragment);

    public abstract void injectAlarmToggleFragment(AlarmToggleFragment alarmToggleFragment);

    public abstract void injectExperimentalFragment(ExperimentalFragment experimentalFragment);

    public abstract void injectLiveFragment(LiveFragment liveFragment);

    public abstract void injectMessageRecordingFragment(MessageRecordingFragment messageRecordingFragment);

    public abstract void injectPlayerControlFragment(PlayerControlFragment playerControlFragment);

    public abstract void injectSeekBarFragment(SeekBarFragment seekBarFragment);

    public abstract void injectSegmentDetailsFragment(SegmentDetailsFragment segmentDetailsFragment);

    public abstract void injectSegmentDetailsRssFragment(SegmentDetailsRssFragment segmentDetailsRssFragment);

    public abstract void injectSleepTimerToggleFragment(SleepTimerToggleFragment sleepTimerToggleFragment);

    public abstract void injectTopicListFragment(TopicListFragment topicListFragment);

    public abstract void injectWebFragment(WebFragment webFragment);

    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A view gets its component from an activity (ViewC) or from a fragment (ViewWithFragmentC),
   * matching the builder entry points of ActivityC and FragmentC. Neither level has inject methods
   * here.
   */
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    interface Builder extends ViewComponentBuilder {
    }
  }

  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Built per ViewModel; its entry point lets Hilt's ViewModel factory create ViewModels from this
   * level.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * One instance per service, built from SingletonC. MessagingService, ForegroundService and
   * MediaService are the services injected from it.
   */
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    public abstract void injectMessagingService(MessagingService messagingService);

    public abstract void injectForegroundService(ForegroundService foregroundService);

    public abstract void injectMediaService(MediaService mediaService);

    interface Builder extends ServiceComponentBuilder {
    }
  }
}
