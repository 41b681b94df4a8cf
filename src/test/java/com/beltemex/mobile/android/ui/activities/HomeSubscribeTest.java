/*
 * Checks HomeActivity's subscribe and sign-in entries: a locked story shown once the free stories
 * are used up lays out a paywall whose buttons start SubscribeActivity and LoginActivity for
 * results, and the toolbar's subscribe icon hands back a token that gets saved, a print plan also
 * opening ProfileActivity in the subscription flow. assertStarted drains every started-for-result
 * intent and checks the newest, and paywall lays the pager container out by hand so its
 * RecyclerView creates rows.
 */
package com.beltemex.mobile.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltemex.mobile.android.AppRun;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.model.SelectedStoryList;
import com.beltemex.mobile.android.util.Constants;
import com.beltemex.mobile.android.util.SwarajyaLoginStateManager;
import com.bridenia.core.story.Story;
import com.google.gson.JsonElement;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Home's ways to subscribe and sign in, and what it does with their results.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSubscribeTest {

    /** Home starts this screen for this result (the events reach it through the main looper). */
    private static void assertStarted(HomeActivity home, Class<?> screen, int requestCode) {
        // A one-element array so the lambda can record the last drained intent.
        ShadowActivity.IntentForResult[] last = new ShadowActivity.IntentForResult[1];
        AppRun.idleUntil(screen.getSimpleName(), () -> {
            // Drains the whole queue on each poll and keeps only the newest, so earlier starts
            // don't hide the expected screen.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(home).getNextStartedActivityForResult()) != null; ) {
                last[0] = next;
            }
            return last[0] != null && screen.getName().equals(last[0].intent.getComponent().getClassName());
        });
        // Checked after the wait, on the same intent that matched the class.
        assertEquals(requestCode, last[0].requestCode);
    }

    @Test
    public void aLockedStoryShowsThePaywallWhoseButtonsLeadToSubscribeAndSignIn() throws Exception {
        HomeActivity home = AppRun.launch(null);
        AppRun.freeStoriesUsed(home);
        Story locked = null;
        for (JsonElement item : AppRun.server("api/v1/stories?limit=20").getAsJsonArray()) {
            Story story = home.jsonSerializer.fromJson(item.toString(), Story.class);
            // The locked == null test keeps the first subscription story of the 20; if none has
            // that access, locked stays null.
            if (locked == null && "subscription".equals(story.access())) locked = story;
        }
        SelectedStoryList stories = new SelectedStoryList();
        stories.mItems = Collections.singletonList(locked);
        // A one-item SelectedStoryList puts just the locked story in the pager.
        home.showStories(stories);

        View[] paywall = new View[1];
        // The assignment inside the condition keeps the found view for use after the wait.
        AppRun.idleUntil("the paywall", () -> (paywall[0] = paywall(home.findViewById(R.id.story_pager_container))) != null);
        paywall[0].findViewById(R.id.subscribe_item_tv_subscribe).performClick();
        assertStarted(home, SubscribeActivity.class, HomeActivity.REQUEST_CODE_SUBSCRIBE);
        paywall[0].findViewById(R.id.sm_login_text).performClick();
        assertStarted(home, LoginActivity.class, HomeActivity.REQUEST_CODE_LOGIN);
    }

    /** The paywall row of the story list shown, once laid out. */
    private static View paywall(View container) {
        // RecyclerView binds rows only after measure and layout; an exact 1080 by 6000 size leaves
        // room for the paywall row.
        container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 1080, 6000);
        RecyclerView list = (RecyclerView) container.findViewById(R.id.sm_recycler_story);
        // Null while the pager's list isn't inflated, so the wait keeps polling.
        return list == null ? null : list.findViewById(R.id.sm_paywall_view);
    }

    @Test
    public void theSubscribeIconsTokenIsSavedAndAPrintPlanAsksForTheAddress() throws Exception {
        HomeActivity home = AppRun.launch(null);
        home.findViewById(R.id.toolbar_iv_subscribe).performClick();
        Intent subscribe = shadowOf(home).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), subscribe.getComponent().getClassName());

        // receiveResult delivers the result as if SubscribeActivity had finished with it.
        shadowOf(home).receiveResult(subscribe, Activity.RESULT_OK,
                new Intent().putExtra("auth_token", "token-digital").putExtra(Constants.IS_PRINT_PLAN_SELECTED, false));
        assertEquals("token-digital", SwarajyaLoginStateManager.getAuthToken(home));
        // A digital plan ends here: nothing more is started.
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(home).receiveResult(subscribe, Activity.RESULT_OK,
                new Intent().putExtra("auth_token", "token-print").putExtra(Constants.IS_PRINT_PLAN_SELECTED, true));
        assertEquals("token-print", SwarajyaLoginStateManager.getAuthToken(home));
        // A print plan also opens the profile screen, flagged for the subscription flow.
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra(Constants.PROFILE_SUBSCRIPTION_FLOW, false));
    }
}
