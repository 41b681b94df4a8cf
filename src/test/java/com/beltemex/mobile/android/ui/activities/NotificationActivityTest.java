/*
 * Checks NotificationActivity against pushes sent through Pushes: stored pushes are listed, a push
 * arriving while the screen is open is shown in a dialog and added to the list on Cancel, a tapped
 * story comes back with RESULT_OK in a SelectedStoryList, clear all empties the list and store,
 * and the general switch sets OneSignal's user subscription setting. setUp calls
 * Pushes.freshProcess before connecting the SDK, and tearDown invalidates the SDK after each test.
 */
package com.beltemex.mobile.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltemex.mobile.android.AppRun;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.model.SelectedStoryList;
import com.beltemex.mobile.android.util.Constants;
import com.beltemex.mobile.android.util.Pushes;
import com.bridenia.core.Bridenia;
import com.onesignal.OneSignal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The notifications screen: the stored pushes, a tapped story handed back, clear all, and the
 * general notifications switch.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    @Before
    public void setUp() {
        Pushes.freshProcess();
        AppRun.connectSdk();
    }

    @After
    public void tearDown() {
        Bridenia.invalidateSDK();
    }

    private static RecyclerView shown(NotificationActivity screen) {
        // RecyclerView has no children until measured and laid out; measure(0, 0) is unspecified,
        // and the layout height leaves room for every row.
        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 1000, 5000);
        return screen.recyclerView;
    }

    @Test
    public void theListShowsThePushesAndATappedStoryIsHandedBackWithTheNewestStories() throws Exception {
        Pushes.story(Pushes.OTHER_SLUG);
        Pushes.alert("Tonight: the budget live");
        // Pushes are stored asynchronously, so the test waits for both before opening the screen.
        AppRun.idleUntil("the push", () -> Pushes.stored().size() == 2);
        NotificationActivity screen = Robolectric.setupActivity(NotificationActivity.class);
        assertEquals(2, shown(screen).getAdapter().getItemCount());

        // A push that comes while the screen is open; Cancel stays and shows it in the list.
        Pushes.story(Pushes.SLUG);
        // A push arriving while the screen is open shows an AlertDialog.
        AppRun.idleUntil("the push", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dismissal and the list refresh before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = shown(screen);
        assertEquals(3, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        SelectedStoryList stories = shadowOf(screen).getResultIntent().getParcelableExtra(Constants.notificationStoryList);
        // The tapped row's story must be the selected one in the returned list.
        assertEquals(Pushes.STORY_ID, stories.mItems.get(stories.mSelectedPosition).id());
        // Two stories come back although three pushes are listed: the alert push is not a story.
        assertEquals(2, stories.mItems.size());
        assertTrue(stories.isNotificationStories);
    }

    @Test
    public void clearAllEmptiesTheListAndTheStore() throws Exception {
        Pushes.story(Pushes.SLUG);
        AppRun.idleUntil("the push", () -> Pushes.stored().size() == 1);
        NotificationActivity screen = Robolectric.setupActivity(NotificationActivity.class);

        screen.findViewById(R.id.notifications_clear_all).performClick();
        // Clearing empties the store at once, with no idling.
        assertEquals(0, Pushes.stored().size());
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.smNoResFound.getVisibility());
    }

    @Test
    public void theSwitchTurnsGeneralNotificationsOffAndOn() {
        NotificationActivity screen = Robolectric.setupActivity(NotificationActivity.class);
        // With nothing chosen yet, the switch starts on.
        assertTrue(screen.generalNotificationSwitch.isChecked());

        screen.generalNotificationSwitch.performClick();
        assertFalse(OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserSubscriptionSetting());
        // Opened again, the screen shows the choice.
        assertFalse(Robolectric.setupActivity(NotificationActivity.class).generalNotificationSwitch.isChecked());

        screen.generalNotificationSwitch.performClick();
        assertTrue(OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserSubscriptionSetting());
    }
}
