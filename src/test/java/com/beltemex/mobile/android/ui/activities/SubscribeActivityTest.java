/*
 * Robolectric tests drive SubscribeActivity from filling in the form to either its finished result
 * or its hand-off to LoginActivity. Every test connects the SDK first. PaidStore.install lets a
 * purchase go through; without it the tests expect the user to stay on the screen. Activities
 * built by subscribe are kept in started, so reset can destroy them after uninstalling the store
 * and invalidating the SDK. Where a purchase finishes, the returned token is checked against the
 * server's subscriptions API.
 */
package com.beltemex.mobile.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.PaidStore;
import com.beltemex.mobile.android.AppRun;
import com.beltemex.mobile.android.R;
import com.bridenia.core.Bridenia;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Subscribing: the Play purchase through the billing stand-in, then the subscribe API on the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscribeActivityTest {
  // Destroyed after each test, so no stale purchase receiver stays registered.
  private static final List<ActivityController<SubscribeActivity>> started = new ArrayList<>();

  /**
   * The offline test undoes this connection itself by invalidating the SDK.
   */
  @Before public void connect() {
    AppRun.connectSdk();
  }

  @After public void reset() {
    // Uninstalling the store first means the next test starts unpaid unless it installs the store
    // again.
    PaidStore.uninstall();
    Bridenia.invalidateSDK();
    // Each controller goes through pause, stop and destroy; clearing the list afterwards keeps a
    // later reset from destroying them a second time.
    for (ActivityController<SubscribeActivity> controller : started) {
      controller.pause().stop().destroy();
    }
    started.clear();
  }

  /**
   * Builds and sets up the activity, picks the print plan when asked, fills in the email and a
   * fixed password, and taps subscribe. A single idle of the main looper runs the work the tap
   * queued, so callers wait further where results come later.
   */
  private static SubscribeActivity subscribe(String email, boolean printPlan) {
    ActivityController<SubscribeActivity> controller = Robolectric.buildActivity(SubscribeActivity.class).setup();
    started.add(controller);
    SubscribeActivity activity = controller.get();
    if (printPlan) {
      activity.llSubscribe_print.performClick();
    }
    activity.etEmailid.setText(email);
    activity.etPassword.setText("secret-1");
    activity.tvSubscribe.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /**
   * Takes the next activity started for result and checks three things: it is LoginActivity, it
   * carries the email under the key read from R.string.sm_email_id, and it uses request code 4097.
   * The intent is returned so a result can be fed back to the activity.
   */
  private static Intent nextLogin(SubscribeActivity activity, String email) {
    ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
    assertEquals(email, login.intent.getStringExtra(activity.getString(R.string.sm_email_id)));
    assertEquals(4097, login.requestCode);
    return login.intent;
  }

  @Test public void unpaidTheUserStaysOnTheScreenAndNothingIsRegistered() {
    // A unique email on every run keeps the server from already knowing the address.
    SubscribeActivity activity = subscribe("unpaid-" + System.nanoTime() + "@example.com", false);

    assertFalse(activity.isFinishing());
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertNull(ShadowDialog.getLatestDialog());
    // 149 is shown when the print plan is not picked; the paid test expects 199 when it is.
    assertEquals("149", activity.tvAmountToPay.getText().toString());
  }

  @Test public void aPaidPrintPlanRegistersOnTheServerAndReturnsTheToken() throws Exception {
    PaidStore.install();
    SubscribeActivity activity = subscribe("paid-" + System.nanoTime() + "@example.com", true);
    assertEquals("199", activity.tvAmountToPay.getText().toString());
    // The test waits for the activity to finish before it reads the result code and intent.
    AppRun.idleUntil("the purchase to finish", activity::isFinishing);

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    Intent result = shadowOf(activity).getResultIntent();
    assertTrue(result.getBooleanExtra("is_print_plan_selected", false));
    // The token the server handed out opens the new member's subscriptions: the print plan (2).
    HttpURLConnection get = (HttpURLConnection) new URL(activity.getString(R.string.qs_base_url)
        + "api/v1/subscriptions").openConnection();
    // The auth_token extra is sent in the X-QT-AUTH header, the same header the sign-in helper
    // reads its token from.
    get.setRequestProperty("X-QT-AUTH", result.getStringExtra("auth_token"));
    try (InputStream in = get.getInputStream()) {
      String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      // The body doubles as the failure message, so a mismatch shows what the server returned.
      assertTrue(body, body.contains("\"subscription_plan_id\":2"));
    }
  }

  @Test public void aKnownEmailOrAnOwnedItemGoesToLoginWhoseTokenIsPassedBack() {
    PaidStore.install();
    // 409 for a known member: the purchase is recorded without login, then login opens.
    SubscribeActivity known = subscribe("subscriber@example.com", false);
    // Login opens only after the server answers, so the test idles until a started-for-result
    // intent is queued.
    AppRun.idleUntil("login", () -> shadowOf(known).peekNextStartedActivityForResult() != null);
    Intent login = nextLogin(known, "subscriber@example.com");

    // Feeding LoginActivity's result back must finish the activity with that token. Reading the
    // print-plan flag with a default of true makes the check fail if the extra is missing, not
    // only if it is true.
    shadowOf(known).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("auth_token", "t-1"));
    assertTrue(known.isFinishing());
    assertEquals("t-1", shadowOf(known).getResultIntent().getStringExtra("auth_token"));
    assertFalse(shadowOf(known).getResultIntent().getBooleanExtra("is_print_plan_selected", true));

    // The digital plan is owned now: buying it again goes straight to login.
    SubscribeActivity owned = subscribe("owner@example.com", false);
    // No extra wait here: the test expects login to be queued within subscribe's own idle.
    nextLogin(owned, "owner@example.com");
  }

  @Test public void theSpinnerClosesWhenTheSdkIsNotConnected() {
    // The SDK is invalidated after the @Before connect, so it is not connected when the user
    // subscribes.
    Bridenia.invalidateSDK();
    PaidStore.install();
    SubscribeActivity activity = subscribe("offline-" + System.nanoTime() + "@example.com", false);

    // The latest dialog has to exist and be dismissed; a null dialog would throw here rather than
    // pass.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertFalse(activity.isFinishing());
  }
}
