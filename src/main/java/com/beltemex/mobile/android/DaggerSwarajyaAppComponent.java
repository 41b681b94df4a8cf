/*
 * Builds the app's dependency graph from a SwarajyaModule, wrapping its application and publisher
 * config in caching providers so each is obtained once per component. Two kinds of child component
 * hang off it: plus(DataModule) returns a DataComponentImpl, and plus(UiModule) returns a
 * UiComponentImpl. The UiComponentImpl wires schedulers, view subscriptions, a JSON serializer and
 * color codes into field injectors for two activities and three fragments. It reads the parent's
 * providers through the outer instance, so every child shares one application and one config. Call
 * builder().swarajyaModule(...).build() first; build fails if the module was never set.
 */
package com.beltemex.mobile.android;

import android.app.Application;

import com.bridenia.core.commons.JsonSerializer;
import com.bridenia.core.data.PublisherConfig;
import com.beltemex.mobile.android.data.DataComponent;
import com.beltemex.mobile.android.data.DataModule;
import com.beltemex.mobile.android.data.DataModule_ProvideJsonSerializerFactory;
import com.beltemex.mobile.android.ui.UiComponent;
import com.beltemex.mobile.android.ui.UiModule;
import com.beltemex.mobile.android.ui.UiModule_ProvideColorCodesFactory;
import com.beltemex.mobile.android.ui.UiModule_ProvideObserveOnSchedulerFactory;
import com.beltemex.mobile.android.ui.UiModule_ProvideSubscribeOnSchedulerFactory;
import com.beltemex.mobile.android.ui.UiModule_ProvideViewSubscriptionsFactory;
import com.beltemex.mobile.android.ui.activities.HomeActivity;
import com.beltemex.mobile.android.ui.activities.HomeActivity_MembersInjector;
import com.beltemex.mobile.android.ui.activities.NotificationActivity;
import com.beltemex.mobile.android.ui.activities.NotificationActivity_MembersInjector;
import com.beltemex.mobile.android.ui.fragments.MagazineGalleryFragment;
import com.beltemex.mobile.android.ui.fragments.MagazineGalleryFragment_MembersInjector;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;
import com.beltemex.mobile.android.ui.fragments.StoryFragment_MembersInjector;
import com.beltemex.mobile.android.ui.fragments.StoryListFragment;
import com.beltemex.mobile.android.ui.fragments.StoryListFragment_MembersInjector;
import com.beltemex.mobile.android.util.ColorCodes;
import com.beltemex.mobile.android.util.ViewSubscriptions;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import rx.Scheduler;

public final class DaggerSwarajyaAppComponent implements SwarajyaAppComponent {
  /**
   * Wrapped in ScopedProvider by initialize, so the module's provideApplication runs at most once
   * and every later get returns that same object.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * Cached like the application provider; UiComponentImpl also hands this provider to the
   * ColorCodes factory.
   */
  private Provider<PublisherConfig> providePublisherConfigProvider;

  private DaggerSwarajyaAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both providers must exist before any plus call, because UiComponentImpl.initialize reads them;
   * running this from the constructor guarantees that order.
   */
  private void initialize(final Builder builder) {
    this.provideApplicationProvider = ScopedProvider.create(SwarajyaModule_ProvideApplicationFactory.create(builder.swarajyaModule));
    this.providePublisherConfigProvider = ScopedProvider.create(SwarajyaModule_ProvidePublisherConfigFactory.create(builder.swarajyaModule));
  }

  @Override
  public Application getApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public PublisherConfig getPublisherConfig() {
    return providePublisherConfigProvider.get();
  }

  @Override
  public DataComponent plus(DataModule dataModule) {
    // Each call builds a new child component and nothing is cached here, so two calls give two
    // independent instances.
    return new DataComponentImpl(dataModule);
  }

  @Override
  public UiComponent plus(UiModule uiModule) {
    // A new UiComponentImpl per call, each with its own scoped providers, so the schedulers,
    // serializer and color codes are shared within one UI component but not across calls.
    return new UiComponentImpl(uiModule);
  }

  public static final class Builder {
    private SwarajyaModule swarajyaModule;

    private Builder() {  }

    public SwarajyaAppComponent build() {
      // A missing module is caught here with IllegalStateException, while passing null to
      // swarajyaModule fails earlier with NullPointerException; calling the setter again replaces
      // the module.
      if (swarajyaModule == null) {
        throw new IllegalStateException("swarajyaModule must be set");
      }
      return new DaggerSwarajyaAppComponent(this);
    }

    public Builder swarajyaModule(SwarajyaModule swarajyaModule) {
      if (swarajyaModule == null) {
        throw new NullPointerException("swarajyaModule");
      }
      this.swarajyaModule = swarajyaModule;
      return this;
    }
  }

  private final class DataComponentImpl implements DataComponent {
    private final DataModule dataModule;

    private DataComponentImpl(DataModule dataModule) {
      // A null module is rejected at creation with NullPointerException.
      if (dataModule == null) {
        throw new NullPointerException();
      }
      this.dataModule = dataModule;
      initialize();
    }

    private void initialize() {  }
  }

  private final class UiComponentImpl implements UiComponent {
    private final UiModule uiModule;

    private final DataModule dataModule;

    private Provider<Scheduler> provideSubscribeOnSchedulerProvider;

    private Provider<Scheduler> provideObserveOnSchedulerProvider;

    private Provider<ViewSubscriptions> provideViewSubscriptionsProvider;

    private Provider<JsonSerializer> provideJsonSerializerProvider;

    private Provider<ColorCodes> provideColorCodesProvider;

    private MembersInjector<HomeActivity> homeActivityMembersInjector;

    private MembersInjector<StoryListFragment> storyListFragmentMembersInjector;

    private MembersInjector<StoryFragment> storyFragmentMembersInjector;

    private MembersInjector<MagazineGalleryFragment> magazineGalleryFragmentMembersInjector;

    private MembersInjector<NotificationActivity> notificationActivityMembersInjector;

    private UiComponentImpl(UiModule uiModule) {
      if (uiModule == null) {
        throw new NullPointerException();
      }
      this.uiModule = uiModule;
      // The JSON serializer binding comes from this DataModule made with its no-argument
      // constructor, not from any module passed to plus(DataModule).
      this.dataModule = new DataModule();
      initialize();
    }

    /**
     * Order matters: each factory takes provider references when it is created, so the scheduler
     * providers must be assigned before the ViewSubscriptions factory, and all providers before
     * the injectors; a provider assigned later would be seen as null.
     */
    private void initialize() {
      this.provideJsonSerializerProvider = ScopedProvider.create(DataModule_ProvideJsonSerializerFactory.create(this.dataModule));
      this.provideSubscribeOnSchedulerProvider = ScopedProvider.create(UiModule_ProvideSubscribeOnSchedulerFactory.create(uiModule));
      this.provideObserveOnSchedulerProvider = ScopedProvider.create(UiModule_ProvideObserveOnSchedulerFactory.create(uiModule));
      // Not wrapped in ScopedProvider, so each get builds a new ViewSubscriptions and every
      // injected screen gets its own, while the two schedulers it receives are shared.
      this.provideViewSubscriptionsProvider = UiModule_ProvideViewSubscriptionsFactory.create(uiModule, provideSubscribeOnSchedulerProvider, provideObserveOnSchedulerProvider);
      // ColorCodes is built from the parent's application and publisher config, reached through
      // the outer instance, and cached for the life of this UI component.
      this.provideColorCodesProvider = ScopedProvider.create(UiModule_ProvideColorCodesFactory.create(uiModule, DaggerSwarajyaAppComponent.this.provideApplicationProvider, DaggerSwarajyaAppComponent.this.providePublisherConfigProvider));
      // The noOp supertype injector means nothing is injected for superclasses; HomeActivity
      // receives the serializer, view subscriptions and color codes, while the other four screens
      // receive only view subscriptions.
      this.homeActivityMembersInjector = HomeActivity_MembersInjector.create(MembersInjectors.noOp(), provideJsonSerializerProvider, provideViewSubscriptionsProvider, provideColorCodesProvider);
      this.storyListFragmentMembersInjector = StoryListFragment_MembersInjector.create(MembersInjectors.noOp(), provideViewSubscriptionsProvider);
      this.storyFragmentMembersInjector = StoryFragment_MembersInjector.create(MembersInjectors.noOp(), provideViewSubscriptionsProvider);
      this.magazineGalleryFragmentMembersInjector = MagazineGalleryFragment_MembersInjector.create(MembersInjectors.noOp(), provideViewSubscriptionsProvider);
      this.notificationActivityMembersInjector = NotificationActivity_MembersInjector.create(MembersInjectors.noOp(), provideViewSubscriptionsProvider);
    }

    @Override
    public void inject(HomeActivity activity) {
      // The activity's injected fields stay unset until this runs; each get here may create fresh
      // unscoped objects such as ViewSubscriptions.
      homeActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(NotificationActivity notificationActivity) {
      notificationActivityMembersInjector.injectMembers(notificationActivity);
    }

    @Override
    public void inject(MagazineGalleryFragment view) {
      magazineGalleryFragmentMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(StoryFragment view) {
      storyFragmentMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(StoryListFragment view) {
      storyListFragmentMembersInjector.injectMembers(view);
    }
  }
}
