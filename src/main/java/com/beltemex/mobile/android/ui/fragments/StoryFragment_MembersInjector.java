/*
 * Dagger injector for StoryFragment: injectMembers runs the BaseFragment injector on the instance
 * first, then sets mSubscriptions from the provider; create just calls the constructor with both
 * dependencies.
 */
package com.beltemex.mobile.android.ui.fragments;

import com.beltemex.mobile.android.util.ViewSubscriptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryFragment_MembersInjector implements MembersInjector<StoryFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<ViewSubscriptions> mSubscriptionsProvider;

  public StoryFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ViewSubscriptions> mSubscriptionsProvider) {
    // The non-null rule for both dependencies is checked only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSubscriptionsProvider != null;
    this.mSubscriptionsProvider = mSubscriptionsProvider;
  }

  public static MembersInjector<StoryFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ViewSubscriptions> mSubscriptionsProvider) {
    return new StoryFragment_MembersInjector(supertypeInjector, mSubscriptionsProvider);
  }

  @Override
  public void injectMembers(StoryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls get once per injection; whether instances are shared depends on the provider's scope.
    instance.mSubscriptions = mSubscriptionsProvider.get();
  }
}
