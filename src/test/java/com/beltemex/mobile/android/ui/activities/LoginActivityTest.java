/*
 * Runs LoginActivity against the server wired by AppRun.connectSdk under a plain Application,
 * checking that each sign-in path finishes with RESULT_OK and an auth_token the server resolves to
 * a profile name, and that failures keep the screen open. setUp builds a fresh activity for each
 * test; tearDown destroys it and invalidates the SDK so the next connectSdk starts clean. Social
 * paths are driven by feeding results back through receiveResult, and the Twitter and Google
 * accounts come from system properties set inside try/finally so later tests never see them.
 */
package com.beltemex.mobile.android.ui.activities;

import static com.beltemex.mobile.android.AppRun.idleUntil;
import static com.beltemex.mobile.android.ui.activities.SignInTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.beltemex.mobile.android.AppRun;
import com.beltemex.mobile.android.R;
import com.bridenia.core.Bridenia;
import com.bridenia.core.login.PreviousProfile;
import com.bridenia.core.login.ProfileMetadata;
import com.bridenia.core.login.ProfileRequestModel;
import com.facebook.login.FacebookLoginAnswer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * LoginActivity against the stand-in server: form sign-in, password reset, and the Facebook,
 * Twitter and Google sign-ins, each ending in the user's token for the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginActivityTest {
    /**
     * Kept so a test can destroy and rebuild the activity; tearDown destroys whichever controller
     * is current.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, since setup() creates it and it uses the SDK.
        AppRun.connectSdk();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The activity goes first, then the SDK it used is invalidated.
        controller.destroy();
        Bridenia.invalidateSDK();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted, so the next step sees its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean showsText(int stringId) {
        // Searches the whole window's view tree for the string.
        return shows(activity.getWindow().getDecorView(), activity.getString(stringId));
    }

    /** The caller gets RESULT_OK and a token the server knows; returns the signed-in user's name. */
    private String finishesWithAToken() throws Exception {
        return name(token());
    }

    private String token() {
        // Waits for finish() first; the result code and intent are read only once the activity is
        // finishing.
        idleUntil("the sign-in to finish", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("auth_token");
    }

    private static String name(String token) {
        // Asks the server for the token's profile metadata and blocks on the first answer, so an
        // unknown token fails the test.
        return Bridenia.loginCalls().profileMetadataRequest().authToken(token).asObservable().toBlocking().first().fullName();
    }

    @Test
    public void formSignInReturnsTheToken() throws Exception {
        type(R.id.et_email, "subscriber@example.com");
        type(R.id.et_password, "subscriber-pass");
        click(R.id.sm_button_sign_in);
        assertEquals("Asha Subscriber", finishesWithAToken());
    }

    @Test
    public void wrongPasswordShowsTheFailureAndStays() throws Exception {
        type(R.id.et_email, "subscriber@example.com");
        type(R.id.et_password, "not-the-password");
        click(R.id.sm_button_sign_in);
        // Polls because the failure comes back from the server asynchronously.
        idleUntil("the failure", () -> showsText(R.string.sm_login_failure));
        // A failed sign-in must not finish, so the caller gets no result.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resetSendsTheLinkAndBringsTheWholeFormBack() throws Exception {
        click(R.id.sm_button_forgot_password);
        // One second of looper time lets the switch to the reset form finish before visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.sm_social_login_layout).getVisibility());
        type(R.id.et_email, "reader@example.com");
        click(R.id.sm_button_next);
        idleUntil("the link sent", () -> showsText(R.string.link_to_change_password));
        // Lets the return animation end, so the alpha below is checked at its final value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sm_login_components_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sm_forgot_password_components_layout).getVisibility());
        View social = activity.findViewById(R.id.sm_social_login_layout);
        assertTrue(social.getVisibility() == View.VISIBLE && social.getAlpha() == 1f);
    }

    @Test
    public void facebookSignInRegistersTheUser() throws Exception {
        click(R.id.sm_button_facebook);
        // The Facebook login starts an activity for a result; its intent is answered with a
        // granted login built from it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                FacebookLoginAnswer.granted(request, "fb-token-" + System.nanoTime(), "fb-user"));
        assertEquals("facebook user", finishesWithAToken());
    }

    /** The device's Twitter account signs in again as the same user (with the name it was given); another account is another user. */
    @Test
    public void twitterSignInRegistersTheAccountOnce() throws Exception {
        // A nanoTime account id gives an account the server hasn't seen, so the first sign-in
        // registers it.
        String account = String.valueOf(System.nanoTime());
        System.setProperty("stub.twitter.id", account);
        try {
            String token = twitterSignIn();
            assertEquals("twitter user", name(token));
            // Renames the profile on the server so the second sign-in can show it reaches the same
            // user.
            Bridenia.loginCalls().profileUpdateRequest().authToken(token).requestData(new ProfileRequestModel(new ProfileMetadata(
                    new PreviousProfile("Tara Tweets", null, null, null, null, null, null)))).asObservable().toBlocking().first();
            // The first activity has already finished, so it is destroyed and a new one built; the
            // field is replaced so tearDown destroys the new one.
            controller.destroy();
            activity = (controller = Robolectric.buildActivity(LoginActivity.class).setup()).get();
            assertEquals("Tara Tweets", name(twitterSignIn()));

            // Appending 2 gives a different account id, which gets a new user with the default
            // name.
            System.setProperty("stub.twitter.id", account + "2");
            controller.destroy();
            activity = (controller = Robolectric.buildActivity(LoginActivity.class).setup()).get();
            assertEquals("twitter user", name(twitterSignIn()));
        } finally {
            // Cleared in finally so a failed assertion doesn't leak the account into other tests.
            System.clearProperty("stub.twitter.id");
        }
    }

    private String twitterSignIn() {
        click(R.id.sm_button_twitter);
        ShadowActivity.IntentForResult authorize = shadowOf(activity).getNextStartedActivityForResult();
        // Answers the authorize request with its own intent as the result data.
        shadowOf(activity).receiveResult(authorize.intent, Activity.RESULT_OK, authorize.intent);
        return token();
    }

    @Test
    public void googleSignInRegistersTheDevicesAccount() throws Exception {
        String email = "google-" + System.nanoTime() + "@example.com";
        System.setProperty("stub.google.email", email);
        try {
            // Granting GET_ACCOUNTS up front lets the Google path read the device account without
            // a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
            click(R.id.sm_button_google_plus);
            // The name the server holds for a Google user is its email address.
            assertEquals(email, finishesWithAToken());
        } finally {
            System.clearProperty("stub.google.email");
        }
    }

    @Test
    public void googleWithoutTheAccountsPermissionEndsTheWait() throws Exception {
        click(R.id.sm_button_google_plus);
        // Without the permission the tap shows a waiting dialog and requests GET_ACCOUNTS.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The denial is delivered by calling the callback directly with the request code the
        // activity used.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.GET_ACCOUNTS}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(showsText(R.string.sm_error_accounts_permission));
        assertFalse(activity.isFinishing());
    }
}
