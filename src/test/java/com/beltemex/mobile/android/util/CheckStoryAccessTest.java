/*
 * Tests CheckStoryAccess's free allowance of subscription stories. Stories are built by Gson from
 * just an id and an access value, and each check goes through getInstance and checkForStoryAccess.
 * The static instance is cleared before each test. One test uses up FREE_STORIES_LIMIT stories,
 * checks the single notice and which stories stay open, then moves the stored start date back a
 * full period to show the allowance resets. The other saves an active subscription and expects no
 * free-article ids stored.
 */
package com.beltemex.mobile.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.bridenia.core.login.SubscriptionResponse;
import com.bridenia.core.story.Story;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The metered allowance of subscription stories for a reader who is not subscribed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckStoryAccessTest {
  private Application app;

  @Before public void setUp() {
    app = RuntimeEnvironment.getApplication();
    // Clears the static instance so no state from an earlier test carries over.
    CheckStoryAccess.checkStoryAccess = null;
  }

  private boolean open(String id, String access) {
    Story story = new Gson().fromJson("{\"id\":\"" + id + "\",\"access\":\"" + access + "\"}", Story.class);
    return CheckStoryAccess.getInstance(app, story).checkForStoryAccess();
  }

  private int notifications() {
    // Counts notifications on the shadowed notification manager.
    return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
  }

  @Test public void sevenFreeSubscriptionStoriesAWeekThenThePaywall() {
    for (int i = 0; i < CheckStoryAccess.FREE_STORIES_LIMIT; i++) {
      assertTrue(open("s" + i, "subscription"));
    }
    assertEquals(0, notifications());
    // The capitalised access value "Subscription" is still metered once the allowance is used up.
    assertFalse(open("s-over", "Subscription"));
    assertEquals(1, notifications());
    // Told once; stories already read and free stories stay open.
    assertFalse(open("s-over-2", "subscription"));
    assertEquals(1, notifications());
    // "s3" was opened within the allowance, so it stays open.
    assertTrue(open("s3", "subscription"));
    assertTrue(open("public", "public"));

    // After the period the allowance starts again.
    long started = SwarajyaLoginStateManager.getSharedPreferences(app).getLong(Constants.KEY_FREE_ARTICLE_START_DATE, 0);
    // Moves the stored start back by FREE_STORIES_VALIDITY days in milliseconds; the long cast
    // keeps the multiplication from overflowing int.
    SwarajyaLoginStateManager.getSharedPreferences(app).edit().putLong(Constants.KEY_FREE_ARTICLE_START_DATE,
        started - (long) CheckStoryAccess.FREE_STORIES_VALIDITY * CheckStoryAccess.MILLI_SEC_TO_DAY).apply();
    assertTrue(open("s-over", "subscription"));
  }

  @Test public void aSubscriberOpensEveryStoryWithoutUsingTheAllowance() {
    SwarajyaLoginStateManager.saveUserProfile(app, new Gson().fromJson(
        "{\"subscriptions\":[{\"id\":1,\"active\":true}]}", SubscriptionResponse.class));
    // Uses <=, so one story more than the allowance is opened.
    for (int i = 0; i <= CheckStoryAccess.FREE_STORIES_LIMIT; i++) {
      assertTrue(open("paid" + i, "subscription"));
    }
    assertFalse(SwarajyaLoginStateManager.getSharedPreferences(app).contains(Constants.KEY_FREE_ARTICLE_IDS));
  }
}
