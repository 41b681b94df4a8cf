/*
 * Injects NotificationActivity. injectMembers rejects a null instance, runs the BaseActivity
 * injector first so the inherited fields are filled, and then sets subscriptions from its
 * provider.
 */
package com.beltemex.mobile.android.ui.activities;

import com.beltemex.mobile.android.util.ViewSubscriptions;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Performs member injection of {@link NotificationActivity}
 */
public final class NotificationActivity_MembersInjector implements MembersInjector<NotificationActivity> {
  @SuppressWarnings("NullableProblems") private final MembersInjector<BaseActivity> supertypeInjector;
  @SuppressWarnings("NullableProblems")
  private final Provider<ViewSubscriptions> subscriptionsProvider;

  public NotificationActivity_MembersInjector(
  		MembersInjector<BaseActivity> supertypeInjector,
      Provider<ViewSubscriptions> subscriptionsProvider
  ) {
    // These checks run only when assertions are enabled; otherwise null arguments are stored
    // without complaint.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;
  }

  /**
   * Static factory that exposes the injector through the MembersInjector interface.
   */
  public static MembersInjector<NotificationActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ViewSubscriptions> subscriptionsProvider
  ) {
    return new NotificationActivity_MembersInjector(
        supertypeInjector,
        subscriptionsProvider
    );
  }

  @Override
  public void injectMembers(NotificationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.subscriptions = subscriptionsProvider.get();
  }
}
