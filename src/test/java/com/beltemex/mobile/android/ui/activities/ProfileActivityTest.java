/*
 * Checks ProfileActivity for a user whom setUp registers and subscribes to plan 1, saving the
 * token as the signed-in one. start builds the activity from an intent, waits for the progress
 * view to go away and lays out the subscription list so its rows exist. The tests then count that
 * list, edit a subscription in EditProfileDialog and find the change on the server and in the
 * saved profile, and check that Up in the subscription flow asks before leaving.
 */
package com.beltemex.mobile.android.ui.activities;

import static com.beltemex.mobile.android.AppRun.idleUntil;
import static com.beltemex.mobile.android.ui.activities.SignInTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.beltemex.mobile.android.AppRun;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.widget.EditProfileDialog;
import com.beltemex.mobile.android.util.SwarajyaLoginStateManager;
import com.bridenia.core.Bridenia;
import com.bridenia.core.login.Subscription;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * ProfileActivity against the stand-in server, for a new subscriber of the digital plan: the
 * subscription list, and editing a subscription's profile through EditProfileDialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ProfileActivity> controller;
    private ProfileActivity activity;
    /**
     * The registered user's token, used to query the server directly after an edit.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        AppRun.connectSdk();
        // A new user with one subscription of plan 1.
        token = SignInTestSupport.token("api/v1/register-and-subscribe", "{\"member\":{\"email\":\"profile-" + System.nanoTime()
                + "@example.com\",\"password\":\"pass-1\",\"name\":\"New Subscriber\"},\"subscription\":{\"accesstype-plan-id\":1}}");
        // Saved before any activity starts, so the screen shows this user's subscriptions.
        SwarajyaLoginStateManager.saveAuthToken(app, token);
    }

    @After
    public void tearDown() {
        // controller is set only in start, which every test here calls.
        controller.destroy();
        Bridenia.invalidateSDK();
    }

    private RecyclerView start(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        activity = controller.get();
        // The progress view going to GONE marks the subscriptions as loaded.
        idleUntil("the subscriptions", () -> activity.findViewById(R.id.sm_progress).getVisibility() == View.GONE);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.subscription_list);
        // Measuring with 0 (unspecified) and laying out at 1000 by 2000 makes the RecyclerView
        // bind its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void listsTheSignedInUsersSubscriptions() throws Exception {
        RecyclerView list = start(new Intent(app, ProfileActivity.class));
        // Three items for a user with one subscription, so the adapter shows rows besides the
        // subscriptions.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(shows(list, "Digital"));
        // RESULT_OK is already set before any action.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void editingASubscriptionUpdatesTheServerAndTheSavedProfile() throws Exception {
        RecyclerView list = start(new Intent(app, ProfileActivity.class));
        // Adapter position 1 is the user's one subscription; the edit below changes subscription 0
        // on the server.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        EditProfileDialog dialog = (EditProfileDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Edited Name");
        ((EditText) dialog.findViewById(R.id.et_phone_number)).setText("9811112222");
        dialog.findViewById(R.id.btn_save_changes).performClick();
        idleUntil("the update", () -> shows(activity.getWindow().getDecorView(), activity.getString(R.string.profile_update_success)));
        // Reads back from the server with the token, independent of what the screen shows.
        Subscription onServer = Bridenia.loginCalls().subscriptionRequest().authToken(token).asObservable()
                .toBlocking().first().getSubscriptions().get(0);
        assertEquals("Edited Name", onServer.metadata().fullName());
        assertEquals("9811112222", onServer.metadata().contactNo());
        // The locally saved profile must reflect the edit too and still hold one subscription.
        List<Subscription> saved = SwarajyaLoginStateManager.getUserSubscriptionProfile(app).getSubscriptions();
        assertEquals(1, saved.size());
        assertEquals("Edited Name", saved.get(0).metadata().fullName());
    }

    @Test
    public void upInTheSubscriptionFlowWarnsBeforeLeavingUnsaved() throws Exception {
        // In the subscription flow the edit dialog opens by itself.
        start(new Intent(app, ProfileActivity.class).putExtra("profile_subscription_flow", true));
        EditProfileDialog dialog = (EditProfileDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // Sends Up through the home menu item after the dialog was dismissed without saving.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idle();
        // Up with unsaved details must not leave; a confirmation dialog shows instead.
        assertFalse(activity.isFinishing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.sm_update_profile_detail_exit)));
    }
}
