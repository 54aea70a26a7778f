/*
 * Assembles the application's object graph for Hilt. A root singleton component owns long-lived
 * services, and child components for retained activity state, activities, fragments, views,
 * ViewModels and services are built from it on demand. Each child keeps references to its
 * ancestors so it can reach their bindings. Every component gets its objects through a
 * SwitchingProvider that maps an integer id to one construction recipe. Wrapping a provider in
 * DoubleCheck makes it return one cached instance per component, while an unwrapped provider
 * builds a fresh object on each get. Construction is lazy: the application hands an
 * ApplicationContextModule to the Builder, calls injectApp on the result, and each object is
 * created on the first get.
 */
package com.calravel;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.messaging.FirebaseMessaging;
import com.calravel.activity.ProgramDetailsActivity;
import com.calravel.app.BaseActivity;
import com.calravel.app.BaseActivity_MembersInjector;
import com.calravel.component.UnderwritingManager;
import com.calravel.configuration.SettingsProvider;
import com.calravel.messaging.CloudMessaging;
import com.calravel.messaging.MessagingService;
import com.calravel.messaging.MessagingService_MembersInjector;
import com.calravel.model.Model;
import com.calravel.pma.ForegroundService;
import com.calravel.pma.ForegroundService_MembersInjector;
import com.calravel.pma.StationService;
import com.calravel.pma.app.data.db.AppDatabase;
import com.calravel.pma.app.navigation.AppNavigation;
import com.calravel.pma.app.navigation.NavigationHandler;
import com.calravel.pma.app.navigation.NavigationRequest;
import com.calravel.pma.assembly.AppModule;
import com.calravel.pma.assembly.AppModule_AppInitializerFactory;
import com.calravel.pma.assembly.AppModule_AppNavigationFactory;
import com.calravel.pma.assembly.AppModule_ProvideAppDatabaseFactory;
import com.calravel.pma.assembly.AppModule_ProvideCacheDatabaseFactory;
import com.calravel.pma.assembly.AppModule_ProvideCacheRecordDaoFactory;
import com.calravel.pma.assembly.AppModule_ProvideCloudMessagingFactory;
import com.calravel.pma.assembly.AppModule_ProvideFirebaseMessagingFactory;
import com.calravel.pma.assembly.AppModule_ProvideModelFactory;
import com.calravel.pma.assembly.AppModule_ProvideNowPlayingServiceFactory;
import com.calravel.pma.assembly.AppModule_ProvidePlayerFactory;
import com.calravel.pma.assembly.AppModule_ProvideRbmApiFactory;
import com.calravel.pma.assembly.AppModule_ProvideRbmWebApiFactory;
import com.calravel.pma.assembly.AppModule_ProvideRegistrationModelImplFactory;
import com.calravel.pma.assembly.AppModule_ProvideSettingsProviderFactory;
import com.calravel.pma.assembly.AppModule_ProvideStationServiceFactory;
import com.calravel.pma.assembly.AppModule_ProvideUidProviderFactory;
import com.calravel.pma.assembly.AppModule_StartupHookSetFactory;
import com.calravel.pma.assembly.AppModule_StationsCacheServiceFactory;
import com.calravel.pma.assembly.AppModule_UnderwritingManagerFactory;
import com.calravel.pma.common.uid.AppUidProvider;
import com.calravel.pma.core.assembly.AppInitializer;
import com.calravel.pma.core.assembly.StartupHook;
import com.calravel.pma.feature.alarm.assembly.AlarmModule;
import com.calravel.pma.feature.alarm.assembly.AlarmModule_ProvidesAlarmServiceFactory;
import com.calravel.pma.feature.alarm.data.AlarmService;
import com.calravel.pma.feature.alarm.interactor.ChangeAlarmTimeUseCase;
import com.calravel.pma.feature.alarm.presenter.AlarmToggleViewModel;
import com.calravel.pma.feature.alarm.presenter.AlarmToggleViewModel_Factory;
import com.calravel.pma.feature.alarm.presenter.AlarmToggleViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calravel.pma.feature.alarm.presenter.AlarmToggleViewModel_MembersInjector;
import com.calravel.pma.feature.alarm.presenter.SleepTimerToggleViewModel;
import com.calravel.pma.feature.alarm.presenter.SleepTimerToggleViewModel_Factory;
import com.calravel.pma.feature.alarm.presenter.SleepTimerToggleViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calravel.pma.feature.alarm.presenter.SleepTimerToggleViewModel_MembersInjector;
import com.calravel.pma.feature.alarm.view.AlarmFragment;
import com.calravel.pma.feature.alarm.view.AlarmToggleFragment;
import com.calravel.pma.feature.alarm.view.SleepTimerToggleFragment;
import com.calravel.pma.feature.alarm.view.StartupReceiver;
import com.calravel.pma.feature.alarm.view.StartupReceiver_MembersInjector;
import com.calravel.pma.feature.main.assembly.MainModule;
import com.calravel.pma.feature.main.assembly.MainModule_RemoteFileStorageFactory;
import com.calravel.pma.feature.main.data.AccountDeletionGoogleCloudFileStorageConfig;
import com.calravel.pma.feature.main.data.ConfigurationProvider;
import com.calravel.pma.feature.main.data.GoogleCloudFileStorage;
import com.calravel.pma.feature.main.data.SelectedChannelIdMem;
import com.calravel.pma.feature.main.enitity.AccountDeletionManager;
import com.calravel.pma.feature.main.gateway.AccountDeletionManagerImpl;
import com.calravel.pma.feature.main.gateway.RemoteFileStorage;
import com.calravel.pma.feature.main.interactor.AccountCheckDeletionStillProcessingUseCase;
import com.calravel.pma.feature.main.interactor.AccountDeleteUseCase;
import com.calravel.pma.feature.main.interactor.AccountGetCredentialsUseCase;
import com.calravel.pma.feature.main.interactor.AccountLogoutUseCase;
import com.calravel.pma.feature.main.interactor.CheckNotificationStatusUseCase;
import com.calravel.pma.feature.main.interactor.ConfigurationRepo;
import com.calravel.pma.feature.main.interactor.InformUserAboutTopicChangesUseCase;
import com.calravel.pma.feature.main.interactor.IsSegmentShareMenuAvailable;
import com.calravel.pma.feature.main.interactor.OnApplicationLaunchHook;
import com.calravel.pma.feature.main.interactor.SelectedChannelIdRepo;
import com.calravel.pma.feature.main.presenter.AccountSettingsViewModel;
import com.calravel.pma.feature.main.presenter.AccountSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calravel.pma.feature.main.presenter.ArgumentsProvider;
import com.calravel.pma.feature.main.presenter.MainActivityViewModel;
import com.calravel.pma.feature.main.presenter.MainActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calravel.pma.feature.main.presenter.PledgeIconViewModel;
import com.calravel.pma.feature.main.presenter.PledgeIconViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calravel.pma.feature.main.presenter.SegmentDetailsActivityViewModel;
import com.calravel.pma.feature.main.presenter.SegmentDetailsActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calravel.pma.feature.main.presenter.SegmentDetailsRssViewModel;
import com.calravel.pma.feature.main.presenter.SegmentDetailsRssViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calravel.pma.feature.main.presenter.SegmentDetailsViewModel;
import com.calravel.pma.feature.main.presenter.SegmentDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calravel.pma.feature.main.view.AccountSettingsFragment;
import com.calravel.pma.feature.main.view.MainActivity;
import com.calravel.pma.feature.main.view.SegmentDetailsActivity;
import com.calravel.pma.feature.main.view.SegmentDetailsFragment;
import com.calravel.pma.feature.main.view.SegmentDetailsRssFragment;
import com.calravel.pma.feature.main.view.VideoPlayerActivity;
import com.calravel.pma.feature.main.view.VideoPlayerActivity_MembersInjector;
import com.calravel.pma.feature.main.view.WebActivity;
import com.calravel.pma.feature.main.view.WebFragment;
import com.calravel.pma.feature.main.view.live.LiveFragment;
import com.calravel.pma.feature.messagerecording.interactor.GetReceiverEmailFromSegmentAuthorUseCase;
import com.calravel.pma.feature.messagerecording.presenter.MessageRecordingViewModel;
import com.calravel.pma.feature.messagerecording.presenter.MessageRecordingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calravel.pma.feature.messagerecording.view.MessageRecordingFragment;
import com.calravel.pma.feature.messaging.assembly.HiltWrapper_FeatureModule;
import com.calravel.pma.feature.messaging.data.TopicRepoImpl;
import com.calravel.pma.feature.messaging.interactor.TopicInteractor;
import com.calravel.pma.feature.messaging.presenter.TopicListViewModel;
import com.calravel.pma.feature.messaging.presenter.TopicListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calravel.pma.feature.messaging.view.TopicListFragment;
import com.calravel.pma.feature.nowplaying.entity.NowPlayingService;
import com.calravel.pma.feature.pbs.mm.assembly.PresentationModule;
import com.calravel.pma.feature.pbs.mm.assembly.PresentationModule_ActivityFactory;
import com.calravel.pma.feature.pbs.mm.assembly.PresentationModule_PresenterFactory;
import com.calravel.pma.feature.pbs.mm.assembly.PresentationModule_ViewFactory;
import com.calravel.pma.feature.pbs.mm.presenters.ShowScreen;
import com.calravel.pma.feature.pbs.mm.ui.ShowActivity;
import com.calravel.pma.feature.pbs.mm.ui.ShowActivity_MembersInjector;
import com.calravel.pma.feature.pbs.passport.PbsPassportManager;
import com.calravel.pma.feature.pbs.passport.PbsPassportManagerImpl;
import com.calravel.pma.feature.pbs.passport.assembly.PbsManagerModule_MVaultFactory;
import com.calravel.pma.feature.pbs.passport.data.MVault;
import com.calravel.pma.feature.pbs.passport.interactor.CheckPassportEveryDayUseCase;
import com.calravel.pma.feature.player.data.LivePlayerFactoryTypeStorage;
import com.calravel.pma.feature.player.data.LivePlayerFactoryTypeStorage_Factory;
import com.calravel.pma.feature.player.interactor.ChangeLivePlayerUseCase;
import com.calravel.pma.feature.player.interactor.LivePlayerFactoryTypeGateway;
import com.calravel.pma.feature.player.presenter.ExperimentalViewModel;
import com.calravel.pma.feature.player.presenter.ExperimentalViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calravel.pma.feature.player.presenter.PlayerControlViewModel;
import com.calravel.pma.feature.player.presenter.PlayerControlViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calravel.pma.feature.player.presenter.SeekBarViewModel;
import com.calravel.pma.feature.player.presenter.SeekBarViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calravel.pma.feature.player.view.ExperimentalFragment;
import com.calravel.pma.feature.player.view.PlayerControlFragment;
import com.calravel.pma.feature.player.view.PmaMediaNotificationManager;
import com.calravel.pma.feature.player.view.SeekBarFragment;
import com.calravel.pma.feature.registration.entity.RegistrationModelImpl;
import com.calravel.pma.feature.registration.interactor.InteractorImpl;
import com.calravel.pma.feature.registration.presenter.RegistrationViewModel;
import com.calravel.pma.feature.registration.presenter.RegistrationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calravel.pma.feature.registration.view.RegistrationActivity;
import com.calravel.pma.feature.share.presenter.ShareLiveNavigationRequest;
import com.calravel.pma.feature.share.presenter.ShareSegmentNavigationRequest;
import com.calravel.pma.feature.share.presenter.ShareVideoNavigationRequest;
import com.calravel.pma.feature.share.view.ShareLiveNavigationHandler;
import com.calravel.pma.feature.share.view.ShareLiveNavigationHandler_Factory;
import com.calravel.pma.feature.share.view.ShareSegmentNavigationHandler;
import com.calravel.pma.feature.share.view.ShareSegmentNavigationHandler_Factory;
import com.calravel.pma.feature.share.view.ShareVideoNavigationHandler;
import com.calravel.pma.feature.share.view.ShareVideoNavigationHandler_Factory;
import com.calravel.pma.feature.underwriting.interactor.SendAnalyticOnPrerollUseCase;
import com.calravel.pra.app.cache.CacheDatabase;
import com.calravel.pra.app.cache.CacheRecordDao;
import com.calravel.pra.initialization.Initialization;
import com.calravel.pra.player.Player;
import com.calravel.pra.player.service.MediaService;
import com.calravel.pra.player.service.MediaService_MembersInjector;
import com.calravel.pra.player.service.MediaSessionHelper;
import com.calravel.pra.player.service.MediaSessionHelper_Factory;
import com.calravel.rbm.RbmApi;
import com.calravel.rbm.api.RbmWebApi;
import com.calravel.service.StationsCacheService;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.inject.Provider;

/**
 * Holds the root Builder and every component implementation as nested classes. The surrounding
 * class itself is never instantiated.
 */
@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava", "cast", "deprecation", "nullness:initialization.field.uninitialized"})
public final class DaggerApp_HiltComponents_SingletonC {
  // Private and empty, so the only way in is builder().
  private DaggerApp_HiltComponents_SingletonC() {
  }

  // Returns a new Builder on each call. Nothing is shared between builders, so two builds produce
  // two independent graphs, each with its own singletons.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the modules the root component needs. Only ApplicationContextModule and MainModule
  // are stored, because they are the only module instances whose methods are called later: one for
  // the application Context, the other for the RemoteFileStorage recipe.
  public static final class Builder {
    /**
     * Stays null until applicationContextModule() is called; build refuses to continue while it is
     * null.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Null means the caller never supplied one; build then substitutes a default instance.
     */
    private MainModule mainModule;

    private Builder() {
    }

    /**
     * The argument is null-checked and then dropped. This module's bindings are reached through
     * static factory methods, so no instance is kept. Passing null throws NullPointerException.
     */
    @Deprecated
    public Builder alarmModule(AlarmModule alarmModule) {
      Preconditions.checkNotNull(alarmModule);
      return this;
    }

    /**
     * Same pattern as alarmModule: every AppModule binding is invoked as a static factory call in
     * the root SwitchingProvider, so the instance is validated and discarded.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Required: the root component reads its Context in many recipes, from AlarmService to the
     * databases and the notification manager.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Validated and discarded like the other module setters that keep nothing.
     */
    @Deprecated
    public Builder hiltWrapper_FeatureModule(HiltWrapper_FeatureModule hiltWrapper_FeatureModule) {
      Preconditions.checkNotNull(hiltWrapper_FeatureModule);
      return this;
    }

    /**
     * Validated and discarded. The related flag set returned by getDisableFragmentGetContextFix
     * does not depend on it.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Optional. The stored instance is the receiver for MainModule_RemoteFileStorageFactory in
     * case 26 of the root provider.
     */
    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    /**
     * Finishes the root graph; only providers are set up, and no application object is built yet.
     */
    public App_HiltComponents.SingletonC build() {
      // Throws IllegalStateException when applicationContextModule was never set, before anything
      // is created.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // A caller-supplied MainModule takes precedence; the default is created only when none was
      // given.
      if (mainModule == null) {
        this.mainModule = new MainModule();
      }
      return new SingletonCImpl(applicationContextModule, mainModule);
    }
  }

  // Creates one ActivityRetainedCImpl per request. Hilt keeps that component across configuration
  // changes of an activity, so ViewModel components and the retained lifecycle outlive a single
  // Activity object.
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    /**
     * The root this retained component hangs under; passed down to every activity and ViewModel
     * builder created from it.
     */
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Builds the per-activity component. activity() must be called before build.
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Mutable because it is filled after construction by activity(); build rejects it if still
     * null.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Null is rejected here with NullPointerException, so build only has to check that the
      // setter ran at all.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // A new PresentationModule is created for each activity component, so the ShowScreen objects
      // derived from it are never shared between activities.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, new PresentationModule(), activity);
    }
  }

  // Builds the per-fragment component under a given activity component; fragment() is mandatory.
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Checked for presence at build time only; FragmentCImpl does not keep it.
     */
    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // The new component receives the full ancestor chain but not the fragment itself.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builds the component for a view that sits inside a fragment. It receives all four ancestors so
  // the new component could reach bindings at any level.
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Required before build; ViewWithFragmentCImpl receives it but does not store it.
     */
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException when view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builds the component for a view attached straight to an activity. Unlike
  // ViewWithFragmentCBuilder it carries no FragmentCImpl, so no fragment binding is reachable from
  // it.
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      // Same rule as the fragment-bound view builder: the view must have been set.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Builds a ViewModel component. Both the SavedStateHandle and the ViewModelLifecycle must be set
  // before build, or it throws IllegalStateException.
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Handed to ViewModelCImpl, where the ArgumentsProvider recipe reads it.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Checked at build time and passed to initialize, which does not read it.
     */
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      // Null is rejected here; a missing call is caught only later by build.
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // The ViewModel component's parent is the retained component, not an activity, so it cannot
      // reach activity-scoped or fragment-scoped objects.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Service components are direct children of the root. The Service argument must be non-null but
  // is not kept after build.
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // Only the root is passed on, so a service component can use only application-wide
      // singletons.
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Component for a view inside a fragment. It defines no bindings and keeps its ancestors only;
  // the View argument is not stored.
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Self-reference kept in line with the other components, which pass theirs to child builders
     * and providers.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Per-fragment component. It defines no bindings of its own; ViewModel creation is delegated to
  // the activity component, and child view components are built from here.
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Passed to ViewWithFragmentCBuilder as the parent fragment component.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity component, so a fragment's Hilt ViewModels come from the same key
     * set and the same retained component as those of its activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call returns a new builder that carries this fragment component as the parent.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Empty body: this component sets no field on the fragment. The same holds for every inject
     * method that follows in this class.
     */
    @Override
    public void injectAccountSettingsFragment(AccountSettingsFragment accountSettingsFragment) {
    }

    @Override
    public void injectAlarmFragment(AlarmFragment alarmFragment) {
    }

    @Override
    public void injectAlarmToggleFragment(AlarmToggleFragment alarmToggleFragment) {
    }

    @Override
    public void injectExperimentalFragment(ExperimentalFragment experimentalFragment) {
    }

    @Override
    public void injectLiveFragment(LiveFragment liveFragment) {
    }

    @Override
    public void injectMessageRecordingFragment(MessageRecordingFragment messageRecordingFragment) {
    }

    @Override
    public void injectPlayerControlFragment(PlayerControlFragment playerControlFragment) {
    }

    @Override
    public void injectSeekBarFragment(SeekBarFragment seekBarFragment) {
    }

    @Override
    public void injectSegmentDetailsFragment(SegmentDetailsFragment segmentDetailsFragment) {
    }

    @Override
    public void injectSegmentDetailsRssFragment(SegmentDetailsRssFragment segmentDetailsRssFragment) {
    }

    @Override
    public void injectSleepTimerToggleFragment(SleepTimerToggleFragment sleepTimerToggleFragment) {
    }

    @Override
    public void injectTopicListFragment(TopicListFragment topicListFragment) {
    }

    @Override
    public void injectWebFragment(WebFragment webFragment) {
    }
  }

  // Component for a view attached directly to an activity. It stores its ancestors but defines no
  // bindings, and the View argument is dropped.
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self-reference matching the pattern of the other components; nothing in this class reads it.
     */
    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Per-activity component. It fills the AlarmService field declared through BaseActivity on every
  // activity type it injects, adds type-specific members for VideoPlayerActivity and ShowActivity,
  // and creates builders for fragment, view and ViewModel children.
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed as the parent to fragment and view builders created by this component.
     */
    private final ActivityCImpl activityCImpl = this;

    /**
     * Fresh for each activity component; showActivity, view and presenter call into it.
     */
    private final PresentationModule presentationModule;

    /**
     * Read only by showActivity, as the start of the presenter chain for ShowActivity.
     */
    private final Activity activity;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        PresentationModule presentationModule, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.presentationModule = presentationModule;
      this.activity = activityParam;
    }

    /**
     * Derives the ShowActivity from the stored activity through the module. A new derivation runs
     * on each presenter() call.
     */
    private ShowActivity showActivity() {
      return PresentationModule_ActivityFactory.activity(presentationModule, activity);
    }

    /**
     * Turns the ShowActivity into the ShowScreen view through the module.
     */
    private ShowScreen.View view() {
      return PresentationModule_ViewFactory.view(presentationModule, showActivity());
    }

    /**
     * Builds a presenter bound to this activity's view. Each call reruns the whole chain from
     * activity to view to presenter, so two calls give two presenters. Only injectShowActivity2
     * calls it.
     */
    private ShowScreen.Presenter presenter() {
      return PresentationModule_PresenterFactory.presenter(presentationModule, view());
    }

    /**
     * The public entry points forward to private helpers that return the instance; the helpers
     * hold the field assignments.
     */
    @Override
    public void injectProgramDetailsActivity(ProgramDetailsActivity programDetailsActivity) {
      injectProgramDetailsActivity2(programDetailsActivity);
    }

    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
      injectBaseActivity2(baseActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectSegmentDetailsActivity(SegmentDetailsActivity segmentDetailsActivity) {
      injectSegmentDetailsActivity2(segmentDetailsActivity);
    }

    @Override
    public void injectVideoPlayerActivity(VideoPlayerActivity videoPlayerActivity) {
      injectVideoPlayerActivity2(videoPlayerActivity);
    }

    @Override
    public void injectWebActivity(WebActivity webActivity) {
      injectWebActivity2(webActivity);
    }

    @Override
    public void injectShowActivity(ShowActivity showActivity) {
      injectShowActivity2(showActivity);
    }

    @Override
    public void injectRegistrationActivity(RegistrationActivity registrationActivity) {
      injectRegistrationActivity2(registrationActivity);
    }

    /**
     * Hands Hilt's default ViewModel factory the set of known ViewModel keys and a new
     * ViewModelCBuilder. Each call creates a new builder, so two calls give two factories over the
     * same retained component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Lists the 14 ViewModels built by ViewModelCImpl. Keep it in step with the keys of
      // getHiltViewModelMap, which holds the same 14 entries. ImmutableSet.of drops repeated keys
      // without error.
      return ImmutableSet.of(AccountSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AlarmToggleViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ExperimentalViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MessageRecordingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PlayerControlViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PledgeIconViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RegistrationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SeekBarViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SegmentDetailsActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SegmentDetailsRssViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SegmentDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SleepTimerToggleViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TopicListViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Same retained parent as the builder inside getHiltInternalFactoryFactory, so ViewModels
      // built by either path share that retained component.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // A new fragment builder per call, parented to this activity component.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // A new view builder per call. Views built this way skip the fragment level.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Every activity type receives the root AlarmService, so all activities, the App and
     * StartupReceiver share one instance.
     */
    private ProgramDetailsActivity injectProgramDetailsActivity2(
        ProgramDetailsActivity instance) {
      BaseActivity_MembersInjector.injectAlarmService(instance, singletonCImpl.providesAlarmServiceProvider.get());
      return instance;
    }

    private BaseActivity injectBaseActivity2(BaseActivity instance) {
      BaseActivity_MembersInjector.injectAlarmService(instance, singletonCImpl.providesAlarmServiceProvider.get());
      return instance;
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      BaseActivity_MembersInjector.injectAlarmService(instance, singletonCImpl.providesAlarmServiceProvider.get());
      return instance;
    }

    private SegmentDetailsActivity injectSegmentDetailsActivity2(
        SegmentDetailsActivity instance) {
      BaseActivity_MembersInjector.injectAlarmService(instance, singletonCImpl.providesAlarmServiceProvider.get());
      return instance;
    }

    private VideoPlayerActivity injectVideoPlayerActivity2(VideoPlayerActivity instance) {
      BaseActivity_MembersInjector.injectAlarmService(instance, singletonCImpl.providesAlarmServiceProvider.get());
      // VideoPlayerActivity also gets the shared passport manager and the same Player object that
      // App receives in injectApp2.
      VideoPlayerActivity_MembersInjector.injectPbsPassportManager(instance, singletonCImpl.pbsPassportManagerProvider.get());
      VideoPlayerActivity_MembersInjector.injectPlayer(instance, singletonCImpl.providePlayerProvider.get());
      return instance;
    }

    private WebActivity injectWebActivity2(WebActivity instance) {
      BaseActivity_MembersInjector.injectAlarmService(instance, singletonCImpl.providesAlarmServiceProvider.get());
      return instance;
    }

    private ShowActivity injectShowActivity2(ShowActivity instance) {
      BaseActivity_MembersInjector.injectAlarmService(instance, singletonCImpl.providesAlarmServiceProvider.get());
      // The presenter is built on demand from this component's presentation chain and is not
      // cached. Injecting the same activity twice would give it a new presenter.
      ShowActivity_MembersInjector.injectMPresenter(instance, presenter());
      return instance;
    }

    private RegistrationActivity injectRegistrationActivity2(RegistrationActivity instance) {
      BaseActivity_MembersInjector.injectAlarmService(instance, singletonCImpl.providesAlarmServiceProvider.get());
      return instance;
    }
  }

  // Component for one ViewModel. getHiltViewModelMap maps a class name to a provider, and get on
  // that provider creates the ViewModel, since none of the ViewModel providers here is cached. Use
  // cases are built fresh for each ViewModel but wrap singletons taken from the root.
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    /**
     * Kept so the ArgumentsProvider recipe (id 12) can read it after the constructor has returned.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed to every SwitchingProvider of this component, so recipes can call the private
     * use-case helpers below.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AccountSettingsViewModel> accountSettingsViewModelProvider;

    private Provider<AlarmToggleViewModel> alarmToggleViewModelProvider;

    private Provider<ExperimentalViewModel> experimentalViewModelProvider;

    private Provider<MainActivityViewModel> mainActivityViewModelProvider;

    private Provider<MessageRecordingViewModel> messageRecordingViewModelProvider;

    private Provider<PlayerControlViewModel> playerControlViewModelProvider;

    private Provider<PledgeIconViewModel> pledgeIconViewModelProvider;

    private Provider<RegistrationViewModel> registrationViewModelProvider;

    private Provider<SeekBarViewModel> seekBarViewModelProvider;

    private Provider<SegmentDetailsActivityViewModel> segmentDetailsActivityViewModelProvider;

    private Provider<SegmentDetailsRssViewModel> segmentDetailsRssViewModelProvider;

    /**
     * The only cached binding in this component: one ArgumentsProvider per ViewModel component,
     * created on first use.
     */
    private Provider<ArgumentsProvider<SegmentDetailsViewModel.Arguments>> argumentsProvider;

    private Provider<SegmentDetailsViewModel> segmentDetailsViewModelProvider;

    private Provider<SleepTimerToggleViewModel> sleepTimerToggleViewModelProvider;

    private Provider<TopicListViewModel> topicListViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // Runs inside the constructor, so every provider field is set before the map can be read.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Use-case helpers: each call returns a new use case, while the objects passed into it are
     * root singletons.
     */
    private AccountDeleteUseCase accountDeleteUseCase() {
      return new AccountDeleteUseCase(singletonCImpl.accountDeletionManagerProvider.get());
    }

    private AccountGetCredentialsUseCase accountGetCredentialsUseCase() {
      return new AccountGetCredentialsUseCase(singletonCImpl.provideModelProvider.get());
    }

    private AccountLogoutUseCase accountLogoutUseCase() {
      return new AccountLogoutUseCase(singletonCImpl.provideModelProvider.get());
    }

    /**
     * Wraps the same AlarmService that is also field-injected into the alarm and sleep-timer
     * ViewModels.
     */
    private ChangeAlarmTimeUseCase changeAlarmTimeUseCase() {
      return new ChangeAlarmTimeUseCase(singletonCImpl.providesAlarmServiceProvider.get());
    }

    /**
     * The gateway is the cached LivePlayerFactoryTypeStorage, so every ChangeLivePlayerUseCase
     * works on one storage object.
     */
    private ChangeLivePlayerUseCase changeLivePlayerUseCase() {
      return new ChangeLivePlayerUseCase(singletonCImpl.bindPlayerTypeGatewayProvider.get());
    }

    private InformUserAboutTopicChangesUseCase informUserAboutTopicChangesUseCase() {
      // On first use, CloudMessaging's get also builds AppDatabase and reuses or builds
      // StationService and the passport manager, as its root recipe shows.
      return new InformUserAboutTopicChangesUseCase(singletonCImpl.provideCloudMessagingProvider.get(), singletonCImpl.provideSettingsProvider.get());
    }

    private CheckPassportEveryDayUseCase checkPassportEveryDayUseCase() {
      // Combines SettingsProvider, MVault and PbsPassportManager. MVault is built before the
      // manager because the manager's own recipe asks for it.
      return new CheckPassportEveryDayUseCase(singletonCImpl.provideSettingsProvider.get(), singletonCImpl.mVaultProvider.get(), singletonCImpl.pbsPassportManagerProvider.get());
    }

    private IsSegmentShareMenuAvailable isSegmentShareMenuAvailable() {
      // Receives the application Context, since no Activity is reachable from a ViewModel
      // component.
      return new IsSegmentShareMenuAvailable(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private TopicInteractor topicInteractor() {
      // TopicRepoImpl is new per call, but its AppDatabase is the root singleton.
      return new TopicInteractor(singletonCImpl.provideCloudMessagingProvider.get(), singletonCImpl.topicRepoImpl());
    }

    /**
     * Sets the AlarmService field after construction, on top of the constructor's use case, which
     * wraps the same AlarmService.
     */
    private AlarmToggleViewModel injectAlarmToggleViewModel(AlarmToggleViewModel instance) {
      AlarmToggleViewModel_MembersInjector.injectAlarmService(instance, singletonCImpl.providesAlarmServiceProvider.get());
      return instance;
    }

    /**
     * SleepTimerToggleViewModel has a no-argument constructor, so its only dependency arrives
     * through this field assignment.
     */
    private SleepTimerToggleViewModel injectSleepTimerToggleViewModel(
        SleepTimerToggleViewModel instance) {
      SleepTimerToggleViewModel_MembersInjector.injectAlarmService(instance, singletonCImpl.providesAlarmServiceProvider.get());
      return instance;
    }

    /**
     * Creates one provider per ViewModel, using the id its SwitchingProvider case expects. Ids
     * follow the switch, not the field order. ArgumentsProvider has id 12 and
     * SegmentDetailsViewModel has 11, which works because a SwitchingProvider reads fields only
     * when get runs.
     */
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.accountSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.alarmToggleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.experimentalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.mainActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.messageRecordingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.playerControlViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.pledgeIconViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.registrationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.seekBarViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.segmentDetailsActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.segmentDetailsRssViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      // DoubleCheck makes repeated gets in this component return one ArgumentsProvider, tied to
      // this ViewModel's SavedStateHandle.
      this.argumentsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12));
      this.segmentDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.sleepTimerToggleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.topicListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Maps fully qualified class names to providers. The raw Provider casts let a Provider of a
      // concrete ViewModel sit in a map typed with Provider<ViewModel>. Guava's build throws if a
      // key appears twice. The expected size, 14, equals the number of put calls.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(14).put("com.calravel.pma.feature.main.presenter.AccountSettingsViewModel", ((Provider) accountSettingsViewModelProvider)).put("com.calravel.pma.feature.alarm.presenter.AlarmToggleViewModel", ((Provider) alarmToggleViewModelProvider)).put("com.calravel.pma.feature.player.presenter.ExperimentalViewModel", ((Provider) experimentalViewModelProvider)).put("com.calravel.pma.feature.main.presenter.MainActivityViewModel", ((Provider) mainActivityViewModelProvider)).put("com.calravel.pma.feature.messagerecording.presenter.MessageRecordingViewModel", ((Provider) messageRecordingViewModelProvider)).put("com.calravel.pma.feature.player.presenter.PlayerControlViewModel", ((Provider) playerControlViewModelProvider)).put("com.calravel.pma.feature.main.presenter.PledgeIconViewModel", ((Provider) pledgeIconViewModelProvider)).put("com.calravel.pma.feature.registration.presenter.RegistrationViewModel", ((Provider) registrationViewModelProvider)).put("com.calravel.pma.feature.player.presenter.SeekBarViewModel", ((Provider) seekBarViewModelProvider)).put("com.calravel.pma.feature.main.presenter.SegmentDetailsActivityViewModel", ((Provider) segmentDetailsActivityViewModelProvider)).put("com.calravel.pma.feature.main.presenter.SegmentDetailsRssViewModel", ((Provider) segmentDetailsRssViewModelProvider)).put("com.calravel.pma.feature.main.presenter.SegmentDetailsViewModel", ((Provider) segmentDetailsViewModelProvider)).put("com.calravel.pma.feature.alarm.presenter.SleepTimerToggleViewModel", ((Provider) sleepTimerToggleViewModelProvider)).put("com.calravel.pma.feature.messaging.presenter.TopicListViewModel", ((Provider) topicListViewModelProvider)).build();
    }

    /**
     * Dispatches on id to build one binding of this ViewModel component. The (T) cast is
     * unchecked: if an id were paired with a field of another type, the mismatch would surface
     * only as a ClassCastException where the value is used.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction; it selects a single case for the whole life of this provider.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Ids 0 to 14 are covered; any other value reaches the AssertionError at the end.
        switch (id) {
          case 0: // com.calravel.pma.feature.main.presenter.AccountSettingsViewModel 
          // Three fresh use cases. The first wraps the cached AccountDeletionManager and the other
          // two wrap the cached Model, so creating this ViewModel can build those singletons on
          // first use.
          return (T) new AccountSettingsViewModel(viewModelCImpl.accountDeleteUseCase(), viewModelCImpl.accountGetCredentialsUseCase(), viewModelCImpl.accountLogoutUseCase());

          case 1: // com.calravel.pma.feature.alarm.presenter.AlarmToggleViewModel 
          // Constructed with the use case first, then field-injected, because AlarmService reaches
          // this ViewModel both ways.
          return (T) viewModelCImpl.injectAlarmToggleViewModel(AlarmToggleViewModel_Factory.newInstance(viewModelCImpl.changeAlarmTimeUseCase()));

          case 2: // com.calravel.pma.feature.player.presenter.ExperimentalViewModel 
          return (T) new ExperimentalViewModel(viewModelCImpl.changeLivePlayerUseCase());

          case 3: // com.calravel.pma.feature.main.presenter.MainActivityViewModel 
          // CheckNotificationStatusUseCase has no dependencies and is created inline. The passport
          // use case can pull in MVault and the passport manager on first use.
          return (T) new MainActivityViewModel(viewModelCImpl.informUserAboutTopicChangesUseCase(), viewModelCImpl.checkPassportEveryDayUseCase(), new CheckNotificationStatusUseCase());

          case 4: // com.calravel.pma.feature.messagerecording.presenter.MessageRecordingViewModel 
          // Gets only the application Context, not the Activity.
          return (T) new MessageRecordingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // com.calravel.pma.feature.player.presenter.PlayerControlViewModel 
          // All four repositories and services come from root DoubleCheck providers, so this
          // ViewModel, PledgeIconViewModel and SeekBarViewModel see the same channel-selection and
          // configuration objects.
          return (T) new PlayerControlViewModel(singletonCImpl.providePlayerProvider.get(), singletonCImpl.selectedChannelIdRepoProvider.get(), singletonCImpl.provideStationServiceProvider.get(), singletonCImpl.configurationRepoProvider.get(), viewModelCImpl.isSegmentShareMenuAvailable());

          case 6: // com.calravel.pma.feature.main.presenter.PledgeIconViewModel 
          return (T) new PledgeIconViewModel(singletonCImpl.selectedChannelIdRepoProvider.get(), singletonCImpl.configurationRepoProvider.get());

          case 7: // com.calravel.pma.feature.registration.presenter.RegistrationViewModel 
          // InteractorImpl is new per ViewModel, built from the cached SettingsProvider, RbmApi
          // and AppUidProvider.
          return (T) new RegistrationViewModel(singletonCImpl.interactorImpl());

          case 8: // com.calravel.pma.feature.player.presenter.SeekBarViewModel 
          return (T) new SeekBarViewModel(singletonCImpl.providePlayerProvider.get(), singletonCImpl.selectedChannelIdRepoProvider.get(), singletonCImpl.configurationRepoProvider.get());

          case 9: // com.calravel.pma.feature.main.presenter.SegmentDetailsActivityViewModel 
          // Uses the same Player object as VideoPlayerActivity and App.
          return (T) new SegmentDetailsActivityViewModel(singletonCImpl.providePlayerProvider.get());

          case 10: // com.calravel.pma.feature.main.presenter.SegmentDetailsRssViewModel 
          // No dependencies.
          return (T) new SegmentDetailsRssViewModel();

          case 11: // com.calravel.pma.feature.main.presenter.SegmentDetailsViewModel 
          // argumentsProvider is read through its DoubleCheck wrapper, so the ArgumentsProvider
          // comes from case 12 once and is reused.
          return (T) new SegmentDetailsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.argumentsProvider.get(), viewModelCImpl.isSegmentShareMenuAvailable());

          case 12: // com.calravel.pma.feature.main.presenter.ArgumentsProvider<com.calravel.pma.feature.main.presenter.SegmentDetailsViewModel.Arguments> 
          // Reads the SavedStateHandle stored on the enclosing component; that field is set in the
          // constructor before any get can run.
          return (T) new ArgumentsProvider<SegmentDetailsViewModel.Arguments>(viewModelCImpl.savedStateHandle);

          case 13: // com.calravel.pma.feature.alarm.presenter.SleepTimerToggleViewModel 
          // Empty constructor, then the AlarmService field is set.
          return (T) viewModelCImpl.injectSleepTimerToggleViewModel(SleepTimerToggleViewModel_Factory.newInstance());

          case 14: // com.calravel.pma.feature.messaging.presenter.TopicListViewModel 
          return (T) new TopicListViewModel(viewModelCImpl.topicInteractor());

          // Not reached for any id assigned in initialize.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Component that lives across configuration changes of one activity. It owns one
  // ActivityRetainedLifecycle and builds activity components; the ViewModel components those
  // activity components create point back here.
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Passed to activity builders and providers so they can name this component as their retained
     * parent.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Set in initialize during construction, so getActivityRetainedLifecycle never sees it null.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    private void initialize() {
      // DoubleCheck makes getActivityRetainedLifecycle return the same object for the life of this
      // component.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity instance, including one recreated after a configuration change, gets a new
      // ActivityCImpl under this same retained component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle; later calls return the same object.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Single-case provider: only id 0 is valid here.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle object comes from Hilt's own lifecycle module; no app code takes part.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Per-service component. It fills one member on each of three service types with root
  // singletons; the Service argument is not stored.
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self-reference following the common pattern; this component creates no child builders.
     */
    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectMessagingService(MessagingService messagingService) {
      injectMessagingService2(messagingService);
    }

    @Override
    public void injectForegroundService(ForegroundService foregroundService) {
      injectForegroundService2(foregroundService);
    }

    @Override
    public void injectMediaService(MediaService mediaService) {
      injectMediaService2(mediaService);
    }

    private MessagingService injectMessagingService2(MessagingService instance) {
      // The same CloudMessaging object that App receives, since the root provider is cached.
      MessagingService_MembersInjector.injectCloudMessaging(instance, singletonCImpl.provideCloudMessagingProvider.get());
      return instance;
    }

    private ForegroundService injectForegroundService2(ForegroundService instance) {
      // PmaMediaNotificationManager is a root singleton, so this service and MediaSessionHelper
      // share one notification manager.
      ForegroundService_MembersInjector.injectPmaMediaNotificationManager(instance, singletonCImpl.pmaMediaNotificationManagerProvider.get());
      return instance;
    }

    private MediaService injectMediaService2(MediaService instance) {
      // Returns the helper that App already received in injectApp2, or builds it with Player,
      // StationService and the notification manager if it does not exist yet.
      MediaService_MembersInjector.injectMediaSessionHelper(instance, singletonCImpl.mediaSessionHelperProvider.get());
      return instance;
    }
  }

  // Root component holding every application-wide binding. Each field is a provider; most are
  // wrapped in DoubleCheck, so the first get builds the object and later gets return it. Interface
  // types such as PbsPassportManager, AccountDeletionManager, SelectedChannelIdRepo,
  // ConfigurationRepo and LivePlayerFactoryTypeGateway are served by caching the provider of a
  // concrete class.
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    /**
     * Source of the application Context for every recipe that needs one.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Read only by the RemoteFileStorage recipe (id 26).
     */
    private final MainModule mainModule;

    /**
     * Passed to every root SwitchingProvider and child builder as the root reference.
     */
    private final SingletonCImpl singletonCImpl = this;

    private Provider<AlarmService> providesAlarmServiceProvider;

    private Provider<AppUidProvider> provideUidProvider;

    private Provider<SettingsProvider> provideSettingsProvider;

    private Provider<RbmApi> provideRbmApiProvider;

    private Provider<RegistrationModelImpl> provideRegistrationModelImplProvider;

    private Provider<RbmWebApi> provideRbmWebApiProvider;

    private Provider<StationService> provideStationServiceProvider;

    private Provider<CacheDatabase> provideCacheDatabaseProvider;

    private Provider<CacheRecordDao> provideCacheRecordDaoProvider;

    private Provider<MVault> mVaultProvider;

    /**
     * Not cached by itself; only pbsPassportManagerProvider, which wraps it, guarantees a single
     * instance.
     */
    private Provider<PbsPassportManagerImpl> pbsPassportManagerImplProvider;

    private Provider<PbsPassportManager> pbsPassportManagerProvider;

    private Provider<Model> provideModelProvider;

    private Provider<AppDatabase> provideAppDatabaseProvider;

    private Provider<CloudMessaging> provideCloudMessagingProvider;

    private Provider<NowPlayingService> provideNowPlayingServiceProvider;

    private Provider<Player> providePlayerProvider;

    private Provider<StationsCacheService> stationsCacheServiceProvider;

    private Provider<PmaMediaNotificationManager> pmaMediaNotificationManagerProvider;

    private Provider<MediaSessionHelper> mediaSessionHelperProvider;

    private Provider<ShareSegmentNavigationHandler> shareSegmentNavigationHandlerProvider;

    private Provider<ShareLiveNavigationHandler> shareLiveNavigationHandlerProvider;

    private Provider<ShareVideoNavigationHandler> shareVideoNavigationHandlerProvider;

    private Provider<AppNavigation> appNavigationProvider;

    private Provider<UnderwritingManager> underwritingManagerProvider;

    /**
     * Served by the account-deletion config class; see its assignment in initialize.
     */
    private Provider<GoogleCloudFileStorage.Config> googleCloudFileStorageConfigProvider;

    private Provider<AccountDeletionGoogleCloudFileStorageConfig> accountDeletionGoogleCloudFileStorageConfigProvider;

    private Provider<RemoteFileStorage> remoteFileStorageProvider;

    /**
     * Unwrapped like pbsPassportManagerImplProvider; accountDeletionManagerProvider supplies the
     * cached instance.
     */
    private Provider<AccountDeletionManagerImpl> accountDeletionManagerImplProvider;

    private Provider<AccountDeletionManager> accountDeletionManagerProvider;

    private Provider<Initialization> initializationProvider;

    private Provider<AppInitializer> appInitializerProvider;

    private Provider<SendAnalyticOnPrerollUseCase> sendAnalyticOnPrerollUseCaseProvider;

    private Provider<GetReceiverEmailFromSegmentAuthorUseCase> getReceiverEmailFromSegmentAuthorUseCaseProvider;

    /**
     * Unwrapped; selectedChannelIdRepoProvider caches it, so one SelectedChannelIdMem exists per
     * graph.
     */
    private Provider<SelectedChannelIdMem> selectedChannelIdMemProvider;

    private Provider<SelectedChannelIdRepo> selectedChannelIdRepoProvider;

    private Provider<ConfigurationProvider> configurationProvider;

    private Provider<ConfigurationRepo> configurationRepoProvider;

    /**
     * Unwrapped; bindPlayerTypeGatewayProvider caches it under the gateway interface.
     */
    private Provider<LivePlayerFactoryTypeStorage> livePlayerFactoryTypeStorageProvider;

    private Provider<LivePlayerFactoryTypeGateway> bindPlayerTypeGatewayProvider;

    /**
     * Stores both modules, then creates all providers. No singleton object exists when the
     * constructor returns.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        MainModule mainModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.mainModule = mainModuleParam;
      initialize(applicationContextModuleParam, mainModuleParam);

    }

    /**
     * Asks AppModule for an Optional FirebaseMessaging. It is called only from the CloudMessaging
     * recipe, which is cached, so it runs at most once per graph through that path.
     */
    @SuppressWarnings("unchecked")
    private Optional<FirebaseMessaging> optionalOfFirebaseMessaging() {
      return AppModule_ProvideFirebaseMessagingFactory.provideFirebaseMessaging(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * New on each call. RegistrationViewModel uses it, so each such ViewModel has its own
     * interactor over shared singletons.
     */
    private InteractorImpl interactorImpl() {
      return new InteractorImpl(provideSettingsProvider.get(), provideRbmApiProvider.get(), provideUidProvider.get());
    }

    /**
     * New per call, over the cached AppDatabase.
     */
    private TopicRepoImpl topicRepoImpl() {
      return new TopicRepoImpl(provideAppDatabaseProvider.get());
    }

    /**
     * Builds the request-class-to-handler map that AppNavigation routes by. The three handler
     * providers are cached, so the handlers are the same objects every time; ImmutableMap.of
     * throws if two keys are equal.
     */
    @SuppressWarnings("unchecked")
    private Map<Class<? extends NavigationRequest>, NavigationHandler<?>> mapOfClassOfAndNavigationHandlerOf(
        ) {
      return ImmutableMap.<Class<? extends NavigationRequest>, NavigationHandler<?>>of(ShareSegmentNavigationRequest.class, shareSegmentNavigationHandlerProvider.get(), ShareLiveNavigationRequest.class, shareLiveNavigationHandlerProvider.get(), ShareVideoNavigationRequest.class, shareVideoNavigationHandlerProvider.get());
    }

    /**
     * Wraps the cached AccountDeletionManager in a new use case on each call.
     */
    private AccountCheckDeletionStillProcessingUseCase accountCheckDeletionStillProcessingUseCase(
        ) {
      return new AccountCheckDeletionStillProcessingUseCase(accountDeletionManagerProvider.get());
    }

    /**
     * Used only by the Initialization recipe; since that recipe is cached, the hook is built once.
     */
    private OnApplicationLaunchHook onApplicationLaunchHook() {
      return new OnApplicationLaunchHook(accountCheckDeletionStillProcessingUseCase());
    }

    /**
     * Copies AppModule's hooks into an immutable set. Duplicates collapse into one entry, and the
     * source collection is not kept.
     */
    @SuppressWarnings("unchecked")
    private Set<StartupHook<App>> setOfStartupHookOfApp() {
      return ImmutableSet.<StartupHook<App>>copyOf(AppModule_StartupHookSetFactory.startupHookSet());
    }

    /**
     * Creates every root provider. The id passed to each SwitchingProvider picks its recipe and
     * does not depend on field order. Order matters only where DoubleCheck wraps another field,
     * because DoubleCheck.provider receives the field's current value. In each such pair (passport
     * manager, file-storage config, account deletion manager, channel selection, configuration and
     * player type) the unwrapped provider is therefore assigned first.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final MainModule mainModuleParam) {
      // AlarmService is requested by App, StartupReceiver, every activity and two ViewModels; this
      // cache makes all of them share one instance.
      this.providesAlarmServiceProvider = DoubleCheck.provider(new SwitchingProvider<AlarmService>(singletonCImpl, 0));
      this.provideUidProvider = DoubleCheck.provider(new SwitchingProvider<AppUidProvider>(singletonCImpl, 1));
      // SettingsProvider uses id 7 although it is the third field; case 7 of the switch holds its
      // recipe.
      this.provideSettingsProvider = DoubleCheck.provider(new SwitchingProvider<SettingsProvider>(singletonCImpl, 7));
      this.provideRbmApiProvider = DoubleCheck.provider(new SwitchingProvider<RbmApi>(singletonCImpl, 6));
      this.provideRegistrationModelImplProvider = DoubleCheck.provider(new SwitchingProvider<RegistrationModelImpl>(singletonCImpl, 5));
      this.provideRbmWebApiProvider = DoubleCheck.provider(new SwitchingProvider<RbmWebApi>(singletonCImpl, 4));
      this.provideStationServiceProvider = DoubleCheck.provider(new SwitchingProvider<StationService>(singletonCImpl, 3));
      this.provideCacheDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<CacheDatabase>(singletonCImpl, 9));
      this.provideCacheRecordDaoProvider = DoubleCheck.provider(new SwitchingProvider<CacheRecordDao>(singletonCImpl, 8));
      this.mVaultProvider = DoubleCheck.provider(new SwitchingProvider<MVault>(singletonCImpl, 11));
      // Created without DoubleCheck; each direct get on it would build a new
      // PbsPassportManagerImpl.
      this.pbsPassportManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 10);
      // Caches the impl provider under the interface type. The raw cast is needed because a
      // Provider<PbsPassportManagerImpl> is not a Provider<PbsPassportManager> in Java generics.
      this.pbsPassportManagerProvider = DoubleCheck.provider((Provider) pbsPassportManagerImplProvider);
      this.provideModelProvider = DoubleCheck.provider(new SwitchingProvider<Model>(singletonCImpl, 2));
      this.provideAppDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 13));
      this.provideCloudMessagingProvider = DoubleCheck.provider(new SwitchingProvider<CloudMessaging>(singletonCImpl, 12));
      this.provideNowPlayingServiceProvider = DoubleCheck.provider(new SwitchingProvider<NowPlayingService>(singletonCImpl, 14));
      this.stationsCacheServiceProvider = DoubleCheck.provider(new SwitchingProvider<StationsCacheService>(singletonCImpl, 16));
      this.providePlayerProvider = DoubleCheck.provider(new SwitchingProvider<Player>(singletonCImpl, 15));
      this.pmaMediaNotificationManagerProvider = DoubleCheck.provider(new SwitchingProvider<PmaMediaNotificationManager>(singletonCImpl, 18));
      this.mediaSessionHelperProvider = DoubleCheck.provider(new SwitchingProvider<MediaSessionHelper>(singletonCImpl, 17));
      this.shareSegmentNavigationHandlerProvider = DoubleCheck.provider(new SwitchingProvider<ShareSegmentNavigationHandler>(singletonCImpl, 20));
      this.shareLiveNavigationHandlerProvider = DoubleCheck.provider(new SwitchingProvider<ShareLiveNavigationHandler>(singletonCImpl, 21));
      this.shareVideoNavigationHandlerProvider = DoubleCheck.provider(new SwitchingProvider<ShareVideoNavigationHandler>(singletonCImpl, 22));
      this.appNavigationProvider = DoubleCheck.provider(new SwitchingProvider<AppNavigation>(singletonCImpl, 19));
      this.underwritingManagerProvider = DoubleCheck.provider(new SwitchingProvider<UnderwritingManager>(singletonCImpl, 23));
      // Unwrapped recipe for the concrete config (case 27).
      this.accountDeletionGoogleCloudFileStorageConfigProvider = new SwitchingProvider<>(singletonCImpl, 27);
      // The generic GoogleCloudFileStorage.Config binding resolves to the account-deletion config,
      // cached once.
      this.googleCloudFileStorageConfigProvider = DoubleCheck.provider((Provider) accountDeletionGoogleCloudFileStorageConfigProvider);
      this.remoteFileStorageProvider = DoubleCheck.provider(new SwitchingProvider<RemoteFileStorage>(singletonCImpl, 26));
      this.accountDeletionManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 25);
      // AccountDeletionManager is one cached AccountDeletionManagerImpl, shared by the
      // logout/delete ViewModel and the launch hook.
      this.accountDeletionManagerProvider = DoubleCheck.provider((Provider) accountDeletionManagerImplProvider);
      this.initializationProvider = DoubleCheck.provider(new SwitchingProvider<Initialization>(singletonCImpl, 24));
      this.appInitializerProvider = DoubleCheck.provider(new SwitchingProvider<AppInitializer>(singletonCImpl, 28));
      this.sendAnalyticOnPrerollUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SendAnalyticOnPrerollUseCase>(singletonCImpl, 29));
      this.getReceiverEmailFromSegmentAuthorUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetReceiverEmailFromSegmentAuthorUseCase>(singletonCImpl, 30));
      this.selectedChannelIdMemProvider = new SwitchingProvider<>(singletonCImpl, 31);
      // SelectedChannelIdRepo is one cached SelectedChannelIdMem.
      this.selectedChannelIdRepoProvider = DoubleCheck.provider((Provider) selectedChannelIdMemProvider);
      this.configurationProvider = new SwitchingProvider<>(singletonCImpl, 32);
      // ConfigurationRepo is one cached ConfigurationProvider built by case 32.
      // configurationProvider() below builds a separate ConfigurationProvider on each call, so its
      // result is not this cached object.
      this.configurationRepoProvider = DoubleCheck.provider((Provider) configurationProvider);
      this.livePlayerFactoryTypeStorageProvider = new SwitchingProvider<>(singletonCImpl, 33);
      // LivePlayerFactoryTypeGateway is one cached LivePlayerFactoryTypeStorage.
      this.bindPlayerTypeGatewayProvider = DoubleCheck.provider((Provider) livePlayerFactoryTypeStorageProvider);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // No module contributes to this set, so it is always empty.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder per call, rooted at this component.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder per call; services reach only root bindings.
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public void injectApp(App app) {
      // Forwards to injectApp2, which fills the App's fields in a fixed order.
      injectApp2(app);
    }

    @Override
    public void injectStartupReceiver(StartupReceiver startupReceiver) {
      injectStartupReceiver2(startupReceiver);
    }

    /**
     * Accessors for code that reads the graph outside injection. Each one returns the cached
     * singleton from its provider and builds it on the first call.
     */
    @Override
    public AppUidProvider appUidProvider() {
      return provideUidProvider.get();
    }

    @Override
    public ConfigurationRepo getConfigurationRepo() {
      return configurationRepoProvider.get();
    }

    @Override
    public RbmApi rbmApi() {
      return provideRbmApiProvider.get();
    }

    @Override
    public SettingsProvider settingsProvider() {
      return provideSettingsProvider.get();
    }

    @Override
    public PbsPassportManager pbsPassportManager() {
      // Returns the cached interface binding; the object is a PbsPassportManagerImpl created by
      // case 10.
      return pbsPassportManagerProvider.get();
    }

    @Override
    public MVault pbsMVault() {
      return mVaultProvider.get();
    }

    @Override
    public SendAnalyticOnPrerollUseCase useCaseSendAnalyticOnPrerollUseCase() {
      return sendAnalyticOnPrerollUseCaseProvider.get();
    }

    @Override
    public GetReceiverEmailFromSegmentAuthorUseCase useCaseSetReceiverFromSegmentAuthor() {
      return getReceiverEmailFromSegmentAuthorUseCaseProvider.get();
    }

    @Override
    public StationService stationService() {
      return provideStationServiceProvider.get();
    }

    @Override
    public SelectedChannelIdRepo injectChannelSelectionState() {
      // Returns the same SelectedChannelIdMem instance that PlayerControlViewModel,
      // PledgeIconViewModel and SeekBarViewModel receive.
      return selectedChannelIdRepoProvider.get();
    }

    @Override
    public ConfigurationProvider configurationProvider() {
      // Unlike the other accessors, this one is not cached: every call returns a new
      // ConfigurationProvider over the application Context.
      return new ConfigurationProvider(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * App's fields are filled in this order, and each get() may be the first one, which triggers
     * the construction of that singleton's dependencies. For example, the third line builds Model and
     * everything it needs, so later lines for StationService or SettingsProvider return values
     * that already exist.
     */
    private App injectApp2(App instance) {
      // AlarmService first; the same instance later reaches activities, ViewModels and
      // StartupReceiver.
      App_MembersInjector.injectAlarmService(instance, providesAlarmServiceProvider.get());
      App_MembersInjector.injectAppUidProvider(instance, provideUidProvider.get());
      App_MembersInjector.injectMModel(instance, provideModelProvider.get());
      // CacheDatabase already exists here, because Model's recipe needed CacheRecordDao, which is
      // built from it; this get only returns it.
      App_MembersInjector.injectMCacheDb(instance, provideCacheDatabaseProvider.get());
      // CloudMessaging's recipe builds AppDatabase on first use. StationService and the passport
      // manager were already created during Model's construction.
      App_MembersInjector.injectCloudMessaging(instance, provideCloudMessagingProvider.get());
      App_MembersInjector.injectNowPlaying(instance, provideNowPlayingServiceProvider.get());
      // Player's recipe builds StationsCacheService here, so the injectStationCacheService line
      // below receives that same object.
      App_MembersInjector.injectPlayer(instance, providePlayerProvider.get());
      App_MembersInjector.injectSettingsProvider(instance, provideSettingsProvider.get());
      App_MembersInjector.injectStationService(instance, provideStationServiceProvider.get());
      // MediaSessionHelper reuses the Player and StationService above and creates
      // PmaMediaNotificationManager on first use.
      App_MembersInjector.injectMediaSessionHelper(instance, mediaSessionHelperProvider.get());
      // AppNavigation builds the three share handlers and wraps them in its routing map.
      App_MembersInjector.injectNavigation(instance, appNavigationProvider.get());
      App_MembersInjector.injectUnderwritingManager(instance, underwritingManagerProvider.get());
      // Initialization pulls in the account-deletion chain: AccountDeletionManager, plus
      // RemoteFileStorage with its config and MainModule, while reusing the Model created above.
      App_MembersInjector.injectInitialization(instance, initializationProvider.get());
      App_MembersInjector.injectStationCacheService(instance, stationsCacheServiceProvider.get());
      // AppInitializer receives a copy of AppModule's startup hooks.
      App_MembersInjector.injectAppInitializer(instance, appInitializerProvider.get());
      return instance;
    }

    private StartupReceiver injectStartupReceiver2(StartupReceiver instance) {
      // The boot receiver shares the root AlarmService.
      StartupReceiver_MembersInjector.injectAlarmService(instance, providesAlarmServiceProvider.get());
      return instance;
    }

    /**
     * Root dispatcher with one recipe per id from 0 to 33. It holds only the component reference
     * and reads provider fields at get time, so a recipe can name a provider assigned anywhere in
     * initialize. The unchecked (T) cast relies on each field being paired with the id of a recipe
     * of its own type.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.calravel.pma.feature.alarm.data.AlarmService 
          // Needs only the application Context.
          return (T) AlarmModule_ProvidesAlarmServiceFactory.providesAlarmService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.calravel.pma.common.uid.AppUidProvider 
          return (T) AppModule_ProvideUidProviderFactory.provideUidProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.calravel.model.Model 
          // On a cold graph, StationService's get runs case 3. That recipe gets RbmWebApi (case
          // 4), which gets RegistrationModelImpl (case 5), which in turn gets RbmApi (case 6) and
          // SettingsProvider (case 7). By the time this call reaches its own RbmWebApi, RbmApi and
          // RegistrationModelImpl arguments, those are already cached.
          return (T) AppModule_ProvideModelFactory.provideModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideStationServiceProvider.get(), singletonCImpl.provideRbmWebApiProvider.get(), singletonCImpl.provideRbmApiProvider.get(), singletonCImpl.provideRegistrationModelImplProvider.get(), singletonCImpl.provideCacheRecordDaoProvider.get(), singletonCImpl.pbsPassportManagerProvider.get());

          case 3: // com.calravel.pma.StationService 
          // Shares RbmWebApi and SettingsProvider with Model and RegistrationModelImpl through
          // their cached providers.
          return (T) AppModule_ProvideStationServiceFactory.provideStationService(singletonCImpl.provideRbmWebApiProvider.get(), singletonCImpl.provideSettingsProvider.get());

          case 4: // com.calravel.rbm.api.RbmWebApi 
          // RbmWebApi depends on RegistrationModelImpl, and RegistrationModelImpl never asks for
          // RbmWebApi, so there is no construction cycle between them.
          return (T) AppModule_ProvideRbmWebApiFactory.provideRbmWebApi(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideRegistrationModelImplProvider.get());

          case 5: // com.calravel.pma.feature.registration.entity.RegistrationModelImpl 
          return (T) AppModule_ProvideRegistrationModelImplFactory.provideRegistrationModelImpl(singletonCImpl.provideRbmApiProvider.get(), singletonCImpl.provideSettingsProvider.get());

          case 6: // com.calravel.rbm.RbmApi 
          // RbmApi has no inputs.
          return (T) AppModule_ProvideRbmApiFactory.provideRbmApi();

          case 7: // com.calravel.configuration.SettingsProvider 
          return (T) AppModule_ProvideSettingsProviderFactory.provideSettingsProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8: // com.calravel.pra.app.cache.CacheRecordDao 
          // Gets the database first, so building the DAO also creates CacheDatabase (case 9) if it
          // does not exist yet.
          return (T) AppModule_ProvideCacheRecordDaoFactory.provideCacheRecordDao(singletonCImpl.provideCacheDatabaseProvider.get());

          case 9: // com.calravel.pra.app.cache.CacheDatabase 
          return (T) AppModule_ProvideCacheDatabaseFactory.provideCacheDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 10: // com.calravel.pma.feature.pbs.passport.PbsPassportManagerImpl 
          // Built uncached here; the DoubleCheck around pbsPassportManagerProvider makes it a
          // single instance.
          return (T) new PbsPassportManagerImpl(singletonCImpl.mVaultProvider.get(), singletonCImpl.provideSettingsProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 11: // com.calravel.pma.feature.pbs.passport.data.MVault 
          return (T) PbsManagerModule_MVaultFactory.mVault(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // com.calravel.messaging.CloudMessaging 
          // Takes the Optional FirebaseMessaging that the helper computes on this call, plus the
          // cached AppDatabase, StationService and passport manager.
          return (T) AppModule_ProvideCloudMessagingFactory.provideCloudMessaging(singletonCImpl.optionalOfFirebaseMessaging(), singletonCImpl.provideAppDatabaseProvider.get(), singletonCImpl.provideStationServiceProvider.get(), singletonCImpl.pbsPassportManagerProvider.get());

          case 13: // com.calravel.pma.app.data.db.AppDatabase 
          return (T) AppModule_ProvideAppDatabaseFactory.provideAppDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // com.calravel.pma.feature.nowplaying.entity.NowPlayingService 
          return (T) AppModule_ProvideNowPlayingServiceFactory.provideNowPlayingService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 15: // com.calravel.pra.player.Player 
          // Player needs StationsCacheService (case 16), which needs SettingsProvider; both are
          // cached.
          return (T) AppModule_ProvidePlayerFactory.providePlayer(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideUidProvider.get(), singletonCImpl.stationsCacheServiceProvider.get());

          case 16: // com.calravel.service.StationsCacheService 
          return (T) AppModule_StationsCacheServiceFactory.stationsCacheService(singletonCImpl.provideSettingsProvider.get());

          case 17: // com.calravel.pra.player.service.MediaSessionHelper 
          // Depends on Player and the notification manager, so a first call here can build Player,
          // StationsCacheService and PmaMediaNotificationManager.
          return (T) MediaSessionHelper_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providePlayerProvider.get(), singletonCImpl.provideStationServiceProvider.get(), singletonCImpl.pmaMediaNotificationManagerProvider.get());

          case 18: // com.calravel.pma.feature.player.view.PmaMediaNotificationManager 
          return (T) new PmaMediaNotificationManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 19: // com.calravel.pma.app.navigation.AppNavigation 
          // The map helper reads the three cached handler providers, ids 20 to 22.
          return (T) AppModule_AppNavigationFactory.appNavigation(singletonCImpl.mapOfClassOfAndNavigationHandlerOf());

          case 20: // com.calravel.pma.feature.share.view.ShareSegmentNavigationHandler 
          // The share handlers have no dependencies.
          return (T) ShareSegmentNavigationHandler_Factory.newInstance();

          case 21: // com.calravel.pma.feature.share.view.ShareLiveNavigationHandler 
          return (T) ShareLiveNavigationHandler_Factory.newInstance();

          case 22: // com.calravel.pma.feature.share.view.ShareVideoNavigationHandler 
          return (T) ShareVideoNavigationHandler_Factory.newInstance();

          case 23: // com.calravel.component.UnderwritingManager 
          // Needs only the application Context.
          return (T) AppModule_UnderwritingManagerFactory.underwritingManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 24: // com.calravel.pra.initialization.Initialization 
          // OnApplicationLaunchHook is new here, but because Initialization is cached, it is built
          // once per graph.
          return (T) new Initialization(singletonCImpl.provideStationServiceProvider.get(), singletonCImpl.onApplicationLaunchHook());

          case 25: // com.calravel.pma.feature.main.gateway.AccountDeletionManagerImpl 
          // Takes the cached Model. If Model does not exist yet, this builds the whole Model
          // subtree traced at case 2.
          return (T) new AccountDeletionManagerImpl(singletonCImpl.provideModelProvider.get(), singletonCImpl.remoteFileStorageProvider.get(), singletonCImpl.provideSettingsProvider.get(), singletonCImpl.provideRbmApiProvider.get());

          case 26: // com.calravel.pma.feature.main.gateway.RemoteFileStorage 
          // The only recipe that reads mainModule. The config comes through the cached
          // GoogleCloudFileStorage.Config provider, which resolves to case 27.
          return (T) MainModule_RemoteFileStorageFactory.remoteFileStorage(singletonCImpl.mainModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.googleCloudFileStorageConfigProvider.get());

          case 27: // com.calravel.pma.feature.main.data.AccountDeletionGoogleCloudFileStorageConfig 
          return (T) new AccountDeletionGoogleCloudFileStorageConfig(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 28: // com.calravel.pma.core.assembly.AppInitializer 
          // The hook set is copied when AppInitializer is first built and handed over.
          return (T) AppModule_AppInitializerFactory.appInitializer(singletonCImpl.setOfStartupHookOfApp());

          case 29: // com.calravel.pma.feature.underwriting.interactor.SendAnalyticOnPrerollUseCase 
          // No dependencies; cached, so every caller of useCaseSendAnalyticOnPrerollUseCase gets
          // one instance.
          return (T) new SendAnalyticOnPrerollUseCase();

          case 30: // com.calravel.pma.feature.messagerecording.interactor.GetReceiverEmailFromSegmentAuthorUseCase 
          // No dependencies; cached behind useCaseSetReceiverFromSegmentAuthor.
          return (T) new GetReceiverEmailFromSegmentAuthorUseCase();

          case 31: // com.calravel.pma.feature.main.data.SelectedChannelIdMem 
          // A no-argument in-memory holder. Caching it under SelectedChannelIdRepo gives one
          // instance for all readers.
          return (T) new SelectedChannelIdMem();

          case 32: // com.calravel.pma.feature.main.data.ConfigurationProvider 
          // Cached through configurationRepoProvider, so this instance is distinct from the ones
          // returned by configurationProvider().
          return (T) new ConfigurationProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 33: // com.calravel.pma.feature.player.data.LivePlayerFactoryTypeStorage 
          // Cached through bindPlayerTypeGatewayProvider, so ChangeLivePlayerUseCase instances
          // share one storage.
          return (T) LivePlayerFactoryTypeStorage_Factory.newInstance();

          // Reached only for an id outside 0 to 33.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
