// Stand-in for Twitter Kit's sign-in client (com.twitter.sdk.android, not served by Maven Central). As on a
// device with the Twitter app, authorize() starts the app's authorize screen for a result; that screen
// signs in the device's account and answers with its session. No such screen can run here, so the request
// already carries that answer (the account from the settings stub.twitter.name, default "reader", and
// stub.twitter.id, default 1001, with that account's token and secret, the same at each sign-in as a real
// session's for one account on one app): the host hands it back as the result data, and onActivityResult
// gives the session to the callback. A result that is not OK fails the sign-in.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class TwitterAuthClient {
    private static final int REQUEST_CODE = 140;
    private static final String ACTION_AUTHORIZE = "com.twitter.android.action.AUTHORIZE";
    private static final String EXTRA_TOKEN = "tk";
    private static final String EXTRA_SECRET = "ts";
    private static final String EXTRA_SCREEN_NAME = "screen_name";
    private static final String EXTRA_USER_ID = "user_id";

    private Callback<TwitterSession> pendingCallback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        pendingCallback = callback;
        String account = System.getProperty("stub.twitter.id", "1001");
        Intent request = new Intent(ACTION_AUTHORIZE).putExtra(EXTRA_SCREEN_NAME, System.getProperty("stub.twitter.name", "reader"))
                .putExtra(EXTRA_USER_ID, Long.parseLong(account))
                .putExtra(EXTRA_TOKEN, UUID.nameUUIDFromBytes(("token " + account).getBytes(StandardCharsets.UTF_8)).toString())
                .putExtra(EXTRA_SECRET, UUID.nameUUIDFromBytes(("secret " + account).getBytes(StandardCharsets.UTF_8)).toString());
        activity.startActivityForResult(request, REQUEST_CODE);
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pendingCallback == null) {
            return;
        }
        Callback<TwitterSession> callback = pendingCallback;
        pendingCallback = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_TOKEN)) {
            TwitterSession session = new TwitterSession(
                    new TwitterAuthToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_SECRET)),
                    data.getLongExtra(EXTRA_USER_ID, 0), data.getStringExtra(EXTRA_SCREEN_NAME));
            Twitter.getSessionManager().setActiveSession(session);
            callback.success(new Result<>(session));
        } else {
            callback.failure(new TwitterException("Authorize failed."));
        }
    }
}
