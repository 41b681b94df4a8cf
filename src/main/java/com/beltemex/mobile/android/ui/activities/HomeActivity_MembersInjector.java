/*
 * Fills the injected fields of a HomeActivity through Dagger. injectMembers first runs the
 * GooglePlusLoginActivity injector on the same instance, so inherited members are set before the
 * three HomeActivity fields. It then assigns jsonSerializer, mSubscriptions and mColorCodes from
 * their providers. create only forwards its arguments to the constructor.
 */
package com.beltemex.mobile.android.ui.activities;

import com.bridenia.core.commons.JsonSerializer;
import com.beltemex.mobile.android.util.ColorCodes;
import com.beltemex.mobile.android.util.ViewSubscriptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final MembersInjector<GooglePlusLoginActivity> supertypeInjector;
  private final Provider<JsonSerializer> jsonSerializerProvider;
  private final Provider<ViewSubscriptions> mSubscriptionsProvider;
  private final Provider<ColorCodes> mColorCodesProvider;

  public HomeActivity_MembersInjector(
      MembersInjector<GooglePlusLoginActivity> supertypeInjector,
      Provider<JsonSerializer> jsonSerializerProvider,
      Provider<ViewSubscriptions> mSubscriptionsProvider,
      Provider<ColorCodes> mColorCodesProvider) {
    // The assert checks run only when Java assertions are enabled. With them off, a null provider
    // is stored and the failure surfaces later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert jsonSerializerProvider != null;
    this.jsonSerializerProvider = jsonSerializerProvider;
    assert mSubscriptionsProvider != null;
    this.mSubscriptionsProvider = mSubscriptionsProvider;
    assert mColorCodesProvider != null;
    this.mColorCodesProvider = mColorCodesProvider;
  }

  public static MembersInjector<HomeActivity> create(
      MembersInjector<GooglePlusLoginActivity> supertypeInjector,
      Provider<JsonSerializer> jsonSerializerProvider,
      Provider<ViewSubscriptions> mSubscriptionsProvider,
      Provider<ColorCodes> mColorCodesProvider) {
    return new HomeActivity_MembersInjector(
        supertypeInjector, jsonSerializerProvider, mSubscriptionsProvider, mColorCodesProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each provider is asked again at every injectMembers call, so whether instances are shared
    // depends on how that provider is bound.
    instance.jsonSerializer = jsonSerializerProvider.get();
    instance.mSubscriptions = mSubscriptionsProvider.get();
    instance.mColorCodes = mColorCodesProvider.get();
  }
}
