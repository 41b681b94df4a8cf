/*
 * Dagger member injector for MagazineGalleryFragment. It first injects the members declared on
 * BaseFragment through the supertype injector, then sets subscriptions from its provider.
 */
package com.beltemex.mobile.android.ui.fragments;

import com.beltemex.mobile.android.util.ViewSubscriptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MagazineGalleryFragment_MembersInjector
    implements MembersInjector<MagazineGalleryFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<ViewSubscriptions> subscriptionsProvider;

  public MagazineGalleryFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ViewSubscriptions> subscriptionsProvider) {
    // These asserts only run when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;
  }

  @Override
  public void injectMembers(MagazineGalleryFragment instance) {
    // A null instance fails at once with a clear message instead of failing later inside the
    // supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseFragment's members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.subscriptions = subscriptionsProvider.get();
  }

  public static MembersInjector<MagazineGalleryFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ViewSubscriptions> subscriptionsProvider) {
    return new MagazineGalleryFragment_MembersInjector(supertypeInjector, subscriptionsProvider);
  }
}
