/*
 * Static helpers over one private preferences file, which every getter and setter opens by name,
 * so the whole app shares this state without an instance. Profiles are stored as Gson JSON and
 * read back through the private read helper, which returns null for a key never written.
 * isUserLoggedIn derives from the stored token, and isUserSubscribed from the stored subscription
 * profile.
 */
package com.beltemex.mobile.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bridenia.core.login.ProfileResponse;
import com.bridenia.core.login.Subscription;
import com.bridenia.core.login.SubscriptionResponse;
import com.bridenia.social.facebook.FacebookUser;
import com.bridenia.social.google.GoogleUser;
import com.bridenia.social.twitter.TwitterUser;

/**
 * The signed-in user's state, kept in the app's preferences: the auth token (empty when signed
 * out), the subscription profile and the user profile as JSON.
 */
public final class SwarajyaLoginStateManager {
  /**
   * Name of the preferences file; changing it would leave previously saved state unread.
   */
  static final String PREFS_NAME = "swarajya-app";
  static final String KEY_AUTH_TOKEN = "auth_token";
  static final String KEY_SUBSCRIPTION_PROFILE = "user_subscription_profile";
  static final String KEY_USER_PROFILE = "user_profile";
  static final String KEY_FACEBOOK_USER = "facebook_user";
  static final String KEY_GOOGLE_USER = "google_user";
  static final String KEY_TWITTER_USER = "twitter_user";
  /** Name of the FontStyle the app starts with. */
  static final String DEFAULT_FONT_SIZE = "MEDIUM";

  /**
   * Private constructor, so the class is used only through its static methods.
   */
  private SwarajyaLoginStateManager() {
  }

  public static SharedPreferences getSharedPreferences(Context context) {
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  public static String getAuthToken(Context context) {
    return getSharedPreferences(context).getString(KEY_AUTH_TOKEN, "");
  }

  public static void saveAuthToken(Context context, String authToken) {
    // apply updates the in-memory preferences at once, so later getters see the token, and writes
    // to disk in the background.
    getSharedPreferences(context).edit().putString(KEY_AUTH_TOKEN, authToken).apply();
  }

  /** Signing out: the auth token and the saved profiles are removed. */
  public static void logout(Context context) {
    getSharedPreferences(context).edit().remove(KEY_AUTH_TOKEN).remove(KEY_SUBSCRIPTION_PROFILE)
        .remove(KEY_USER_PROFILE).apply();
  }

  public static boolean isUserLoggedIn(Context context) {
    // TextUtils.isEmpty treats both null and the default for a missing token as signed out.
    return !TextUtils.isEmpty(getAuthToken(context));
  }

  /**
   * True when the saved subscription profile holds an active subscription.
   */
  public static boolean isUserSubscribed(Context context) {
    // A subscription profile that was never saved reads as null, which gives false.
    SubscriptionResponse profile = getUserSubscriptionProfile(context);
    if (profile != null) {
      // Returns on the first active subscription; an empty list falls through to false.
      for (Subscription subscription : profile.getSubscriptions()) {
        if (subscription.active()) return true;
      }
    }
    return false;
  }

  /**
   * The two saveUserProfile overloads are chosen by argument type: a SubscriptionResponse goes
   * under KEY_SUBSCRIPTION_PROFILE and a ProfileResponse under KEY_USER_PROFILE.
   */
  public static void saveUserProfile(Context context, SubscriptionResponse subscriptionResponse) {
    getSharedPreferences(context).edit()
        .putString(KEY_SUBSCRIPTION_PROFILE, new Gson().toJson(subscriptionResponse)).apply();
  }

  public static void saveUserProfile(Context context, ProfileResponse profileResponse) {
    getSharedPreferences(context).edit()
        .putString(KEY_USER_PROFILE, new Gson().toJson(profileResponse)).apply();
  }

  public static SubscriptionResponse getUserSubscriptionProfile(Context context) {
    return read(context, KEY_SUBSCRIPTION_PROFILE, SubscriptionResponse.class);
  }

  public static ProfileResponse getUserProfile(Context context) {
    return read(context, KEY_USER_PROFILE, ProfileResponse.class);
  }

  /** The signed-in Facebook user, or null. */
  public static FacebookUser getFacebookUser(Context context) {
    return read(context, KEY_FACEBOOK_USER, FacebookUser.class);
  }

  public static GoogleUser getGoogleUser(Context context) {
    return read(context, KEY_GOOGLE_USER, GoogleUser.class);
  }

  public static TwitterUser getTwitterUser(Context context) {
    return read(context, KEY_TWITTER_USER, TwitterUser.class);
  }

  public static String getFontSize(Context context) {
    return DEFAULT_FONT_SIZE;
  }

  /**
   * A key never written returns null without reaching Gson; otherwise the stored JSON is parsed
   * into the requested type.
   */
  private static <T> T read(Context context, String key, Class<T> type) {
    String json = getSharedPreferences(context).getString(key, null);
    return json == null ? null : new Gson().fromJson(json, type);
  }
}
