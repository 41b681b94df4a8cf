/*
 * Signs in through Home's drawer and checks what the app keeps and shows afterwards. signIn opens
 * the Login item and gets a token from the server for a new Google user. It hands that token back
 * as LoginActivity's result, then waits for the drawer header to show the user. The tests check
 * that the token is stored, that Profile then opens, and that Logout clears the token and restores
 * the signed-out drawer.
 */
package com.beltemex.mobile.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beltemex.mobile.android.AppRun;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.util.SwarajyaLoginStateManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Home's drawer to the sign-in and the profile, from the start command's Home: the token a sign-in
 * returns is kept and the drawer then shows the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSignInTest {

    /** Signs a new user in through the drawer's Login item; returns the token LoginActivity hands back. */
    private static String signIn(HomeActivity home) throws Exception {
        // Selecting Login must start LoginActivity for a result; the returned record is later used
        // to deliver that result.
        ShadowActivity.IntentForResult login = AppRun.select(home, home.getString(R.string.sm_nav_login));
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // A nanoTime-based email makes the user new to the server on each run, so it has no
        // subscription.
        String email = "drawer-" + System.nanoTime() + "@example.com";
        // A Google user new to the server (no subscription), signed up the way GoogleUser's payload does.
        String token = SignInTestSupport.token("api/v1/login/google",
                "{\"token\":{\"access-token\":\"t\",\"userid\":\"" + email + "\",\"email\":\"" + email + "\"}}");
        // The token goes back under the "auth_token" extra with RESULT_OK, as if LoginActivity had
        // finished.
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("auth_token", token));

        ListView drawer = (ListView) home.findViewById(R.id.sm_nav_drawer_list);
        // The header's name field shows the email, and it appears only after the sign-in has been
        // handled.
        AppRun.idleUntil("the signed-in user in the drawer's header", () -> drawer.getChildCount() > 0
                && email.contentEquals(((TextView) drawer.getChildAt(0).findViewById(R.id.nav_header_tv_profile_name)).getText()));
        return token;
    }

    @Test
    public void signingInFromTheDrawerKeepsTheTokenAndTheDrawerShowsTheUser() throws Exception {
        HomeActivity home = AppRun.launch(null);
        // The token stored by SwarajyaLoginStateManager must be the one returned by the sign-in.
        assertEquals(signIn(home), SwarajyaLoginStateManager.getAuthToken(home));
        ShadowActivity.IntentForResult profile = AppRun.select(home, home.getString(R.string.sm_nav_profile));
        assertEquals(ProfileActivity.class.getName(), profile.intent.getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheTokenAndTheDrawerIsSignedOutAgain() throws Exception {
        HomeActivity home = AppRun.launch(null);
        // The signed-out drawer items are captured first to compare against after logout.
        List<String> signedOut = AppRun.drawer(home);
        signIn(home);
        assertNotEquals(signedOut, AppRun.drawer(home));

        AppRun.select(home, home.getString(R.string.sm_nav_logout));
        // Logout leaves an empty string as the token, not null.
        assertEquals("", SwarajyaLoginStateManager.getAuthToken(home));
        assertEquals(signedOut, AppRun.drawer(home));
        ListView drawer = (ListView) home.findViewById(R.id.sm_nav_drawer_list);
        // Once the header is rebuilt, the profile block in the drawer's first row is hidden.
        AppRun.idleUntil("the header without the user", () -> drawer.getChildAt(0) != null
                && drawer.getChildAt(0).findViewById(R.id.nav_header_ll_profile).getVisibility() == View.GONE);
    }
}
