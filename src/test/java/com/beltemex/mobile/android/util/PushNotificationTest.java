/*
 * Delivers OneSignal pushes through the Pushes helper and checks what the app keeps and shows.
 * setUp calls Pushes.freshProcess and tearDown invalidates the SDK. Pushes.story and Pushes.alert
 * deliver a push and return its id, and posted waits for a notification id and returns the intent
 * its tap would start. The tests check stored rows, HomeActivity extras, the drawer's count,
 * NotificationActivity, the foreground alert, pushes not about a story, and what subscription
 * notices leave behind.
 */
package com.beltemex.mobile.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.beltemex.mobile.android.AppRun;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.data.api.model.OneSignalNotificationsModel;
import com.beltemex.mobile.android.ui.activities.HomeActivity;
import com.beltemex.mobile.android.ui.activities.NotificationActivity;
import com.beltemex.mobile.android.ui.fragments.StoryFragmentPager;
import com.beltemex.mobile.android.ui.model.SelectedStoryList;
import com.bridenia.core.Bridenia;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A push as it reaches the app through OneSignal: stored, then shown as a system notification in
 * the background or as an in-app alert in front; its notification opens the story.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        Pushes.freshProcess();
    }

    @After
    public void tearDown() {
        Bridenia.invalidateSDK();
    }

    /**
     * Waits for a notification under that id, then takes the intent saved in its content
     * PendingIntent, which is what tapping starts.
     */
    private Intent posted(int id) {
        AppRun.idleUntil("the push", () -> shadowOf(manager).getNotification(id) != null);
        return shadowOf(shadowOf(manager).getNotification(id).contentIntent).getSavedIntent();
    }

    @Test
    public void aPushInTheBackgroundIsStoredAndPostedAsASystemNotification() throws Exception {
        String id = Pushes.story(Pushes.SLUG);
        // Story pushes appear under notification id 1, and the push about no story in a later test
        // under id 0.
        Intent open = posted(1);

        OneSignalNotificationsModel row = Pushes.stored().get(0);
        assertEquals(id, row.getNotificationId());
        assertEquals(Pushes.STORY_ID, row.getStoryContentId());
        assertEquals("stubs/hero/budget-session-opens.jpg", row.getHeroImageS3Key());
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        SelectedStoryList stories = open.getParcelableExtra(HomeActivity.EXTRA_STORIES_JSON);
        // mSelectedPosition picks the pushed story out of the list the intent carries.
        assertEquals(Pushes.STORY_ID, stories.mItems.get(stories.mSelectedPosition).id());
        assertTrue(stories.isNotificationStories);
    }

    @Test
    public void tappingTheNotificationOrItsRowOpensThatStoryAndReadingItLowersTheDrawersCount() throws Exception {
        AppRun.connectSdk();
        Pushes.story(Pushes.SLUG);
        Intent open = posted(1);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        StoryFragmentPager pager = (StoryFragmentPager) home.getFragmentManager().findFragmentById(R.id.story_pager_container);
        AppRun.idleUntil("the story", () -> pager.getCurrentlyVisibleFragment() != null);
        assertEquals(Pushes.STORY_ID, pager.getCurrentlyVisibleFragment().getStory().id());
        // Once the story has been opened, its stored row is removed.
        AppRun.idleUntil("the read push to go", () -> Pushes.stored().isEmpty());
        ListView drawer = (ListView) home.findViewById(R.id.sm_nav_drawer_list);
        assertEquals("0", count(notificationsRow(drawer)));

        // A new push shows in the count; the row opens the notifications screen, and the story
        // tapped there opens in the pager.
        Pushes.story(Pushes.OTHER_SLUG);
        AppRun.idleUntil("the drawer's count", () -> "1".equals(count(notificationsRow(drawer))));
        View row = notificationsRow(drawer);
        drawer.performItemClick(row, drawer.getPositionForView(row), 0);
        // The drawer row starts NotificationActivity for a result; the test builds that activity
        // from the same intent.
        ShadowActivity.IntentForResult toList = shadowOf(home).getNextStartedActivityForResult();
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, toList.intent).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler);
        // Measured and laid out by hand so the first row exists as a child to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Hands the list's result back to home, which then shows the tapped story in the pager.
        shadowOf(home).receiveResult(toList.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        AppRun.idleUntil("the story tapped in the list",
                () -> Pushes.OTHER_SLUG.equals(pager.getCurrentlyVisibleFragment().getStory().slug()));
    }

    @Test
    public void ofTwoStoryPushesTheStoryTheNotificationOpensIsThePagersOwnAndTheShareButtonFollowsThePage() throws Exception {
        AppRun.connectSdk();
        Pushes.story(Pushes.OTHER_SLUG);
        posted(1);
        // Kept to detect when the second push replaces the notification under the same id 1.
        PendingIntent first = shadowOf(manager).getNotification(1).contentIntent;
        Pushes.story(Pushes.SLUG);
        AppRun.idleUntil("the second push's notification", () -> Pushes.stored().size() == 2
                && shadowOf(manager).getNotification(1).contentIntent != first);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, posted(1)).setup().get();
        StoryFragmentPager pager = (StoryFragmentPager) home.getFragmentManager().findFragmentById(R.id.story_pager_container);
        AppRun.idleUntil("the story", () -> pager.getCurrentlyVisibleFragment() != null);

        // The notification opens on the newer push's story, and the pager's next page is the
        // earlier push's story.
        assertEquals(Pushes.SLUG, pager.getCurrentlyVisibleFragment().getStory().slug());
        assertTrue(sharedLink(home).endsWith(Pushes.SLUG));
        pager.getCurrentViewPager().setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sharedLink(home).endsWith(Pushes.OTHER_SLUG));
    }

    private static String sharedLink(HomeActivity home) {
        home.findViewById(R.id.homefabShare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The share button starts a chooser; the link is the text extra of the intent wrapped
        // inside it.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The drawer's notifications row, laid out. */
    private static View notificationsRow(ListView drawer) {
        // Measure with 0 (unspecified) and a 1000-by-10000 layout so every drawer row becomes a
        // child.
        drawer.measure(0, 0);
        drawer.layout(0, 0, 1000, 10000);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView title = (TextView) drawer.getChildAt(i).findViewById(R.id.sm_nav_drawer_item_title_text);
            if (title != null && Constants.notifications.contentEquals(title.getText())) {
                return drawer.getChildAt(i);
            }
        }
        throw new AssertionError("no notifications row in the drawer");
    }

    private static String count(View notificationsRow) {
        return ((TextView) notificationsRow.findViewById(R.id.sm_nav_drawer_item_count_text)).getText().toString();
    }

    @Test
    public void aPushWhileAScreenIsInFrontShowsTheInAppAlert() throws Exception {
        AppRun.connectSdk();
        // With an activity in front, the push shows as a dialog instead of a system notification,
        // asserted null below.
        NotificationActivity screen = Robolectric.setupActivity(NotificationActivity.class);
        String id = Pushes.story(Pushes.SLUG);
        AppRun.idleUntil("the push", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Budget session opens with a packed agenda",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals(id, Pushes.stored().get(0).getNotificationId());
        assertNull(shadowOf(manager).getNotification(1));

        // The positive button starts HomeActivity with the story's JSON and removes the stored
        // row.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra(HomeActivity.EXTRA_STORY_JSON).contains(Pushes.SLUG));
        assertTrue(Pushes.stored().isEmpty());
    }

    @Test
    public void aPushAboutNoStoryOpensHomeAndKeepsNothingOfAnEarlierStory() throws Exception {
        Pushes.story(Pushes.SLUG);
        posted(1);
        String id = Pushes.alert("Tonight: the budget live");
        Intent open = posted(0);

        // The home intent carries the push id under the notificationTypeHome extra.
        assertEquals(id, open.getStringExtra(Constants.notificationTypeHome));
        // The alert's row comes first, ahead of the earlier story push's row.
        OneSignalNotificationsModel row = Pushes.stored().get(0);
        assertEquals("home", row.getType());
        assertNull(row.getStoryContentId());
        assertNull(row.getSlug());

        // Subscription notices are not kept.
        OSNotification notice = new OSNotification();
        notice.payload = new OSNotificationPayload();
        notice.payload.additionalData = new JSONObject("{\"type\":\"subscription\",\"alert\":\"Renew\"}");
        new NotificationHandler(app).notificationReceived(notice);
        // The subscription notice adds no row, so the two earlier pushes remain.
        assertEquals(2, Pushes.stored().size());
    }

    @Test
    public void aCopiedStoryListStaysANotificationList() {
        SelectedStoryList list = new SelectedStoryList();
        list.isNotificationStories = true;
        assertTrue(list.dupe().isNotificationStories);
    }
}
