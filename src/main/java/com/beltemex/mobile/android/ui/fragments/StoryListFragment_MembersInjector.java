/*
 * Fills a StoryListFragment's injected members: the BaseFragment injector runs first, then
 * subscriptions takes a value from its provider. create builds one injector from both
 * dependencies.
 */
package com.beltemex.mobile.android.ui.fragments;

import com.beltemex.mobile.android.util.ViewSubscriptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryListFragment_MembersInjector implements MembersInjector<StoryListFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<ViewSubscriptions> subscriptionsProvider;

  public StoryListFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ViewSubscriptions> subscriptionsProvider) {
    // The null checks are asserts, so they act only when the JVM runs with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;
  }

  @Override
  public void injectMembers(StoryListFragment instance) {
    // A null fragment fails at once with a message instead of failing inside the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.subscriptions = subscriptionsProvider.get();
  }

  public static MembersInjector<StoryListFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ViewSubscriptions> subscriptionsProvider) {
    return new StoryListFragment_MembersInjector(supertypeInjector, subscriptionsProvider);
  }
}
