package com.bridenia.social.twitter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bridenia.social.SocialCallback;
import com.bridenia.social.SocialProvider;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/**
 * Wraps the Twitter login flow. Engagement counts and sharing are not supported and throw
 * UnsupportedOperationException.
 */
public class TwitterProvider implements SocialProvider {

    Context context;
    String consumerKey;
    String consumerSecret;
    TwitterAuthClient twitterAuthClient;
    SocialCallback<TwitterUser> socialCallback;

    TwitterProvider(final Context context, final String consumerKey, final String consumerSecret) {
        this.context = context;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;

        TwitterAuthConfig authConfig = new TwitterAuthConfig(consumerKey, consumerSecret);
        // Each provider instance calls Fabric.with with its own credentials, and this happens
        // before the auth client is created.
        Fabric.with(context, new Twitter(authConfig));
        twitterAuthClient = new TwitterAuthClient();
    }

    TwitterProvider(final Context context, final String consumerKey, final String consumerSecret,
            Kit... kits) {
        this.context = context;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;

        TwitterAuthConfig authConfig = new TwitterAuthConfig(consumerKey, consumerSecret);
        // The Twitter kit is always first, followed by the caller's kits in their given order.
        Fabric.with(context, merge(new Twitter(authConfig), kits));
        twitterAuthClient = new TwitterAuthClient();
    }

    /**
     * Creates a twitter provider
     *
     * @param context
     *            context
     * @return TwitterProvider instance
     * @throws IllegalArgumentException
     *             if context is null
     * @throws IllegalArgumentException
     *             if twitter consumer key and secret are invalid.Override
     *             {@code qs_twitter_consumer_key} and
     *             {@code qs_twitter_consumer_secret} in strings.xml
     */
    public static TwitterProvider create(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        // Credentials come from string resources. The literal value invalid is the marker for a
        // value that has not been overridden.
        final String consumerKey = context.getString(R.string.qs_twitter_consumer_key);
        final String consumerSecret = context.getString(R.string.qs_twitter_consumer_secret);

        // Only the exact value invalid is rejected here. An empty resource string passes this
        // check.
        if (consumerKey.equals("invalid") || consumerSecret.equals("invalid")) {
            throw new IllegalArgumentException(
                    "Invalid consumerKey or consumerSecret. Override qs_twitter_consumer_key and qs_twitter_consumer_secret in strings.xml");
        }

        return new TwitterProvider(context, consumerKey, consumerSecret);
    }

    /**
     * Creates a twitter provider
     *
     * @param context
     *            context
     * @param consumerKey
     *            consumer key
     * @param consumerSecret
     *            consumer secret
     * @return TwitterProvider instance
     * @throws IllegalArgumentException
     *             if context is null
     * @throws IllegalArgumentException
     *             if twitter consumer key and secret are invalid.Override
     *             {@code qs_twitter_consumer_key} and
     *             {@code qs_twitter_consumer_secret} in strings.xml
     */
    public static TwitterProvider create(final Context context, final String consumerKey,
            final String consumerSecret) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        // A null or empty key or secret is rejected. The literal value invalid is not checked in
        // this overload.
        if (TextUtils.isEmpty(consumerKey) || TextUtils.isEmpty(consumerSecret)) {
            throw new IllegalArgumentException(
                    "Invalid consumerKey or consumerSecret. Override qs_twitter_consumer_key and qs_twitter_consumer_secret in strings.xml");
        }

        return new TwitterProvider(context, consumerKey, consumerSecret);
    }

    /**
     * Creates a twitter provider
     *
     * @param context
     *            context
     * @param kits
     *            kits you wish to initialize with Twitter.
     * @return TwitterProvider instance
     * @throws IllegalArgumentException
     *             if context is null
     * @throws IllegalArgumentException
     *             if twitter consumer key and secret are invalid.Override
     *             {@code qs_twitter_consumer_key} and
     *             {@code qs_twitter_consumer_secret} in strings.xml
     */
    public static TwitterProvider create(final Context context, Kit... kits) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        final String consumerKey = context.getString(R.string.qs_twitter_consumer_key);
        final String consumerSecret = context.getString(R.string.qs_twitter_consumer_secret);

        if (consumerKey.equals("invalid") || consumerSecret.equals("invalid")) {
            throw new IllegalArgumentException(
                    "Invalid consumerKey or consumerSecret. Override qs_twitter_consumer_key and qs_twitter_consumer_secret in strings.xml");
        }

        return new TwitterProvider(context, consumerKey, consumerSecret, kits);
    }

    /**
     * @param context
     *            context
     * @param consumerKey
     *            consumer key
     * @param consumerSecret
     *            consumer secret
     * @param kits
     *            kits you wish to initialize with Twitter.
     * @return TwitterProvider instance
     * @throws IllegalArgumentException
     *             if context is null
     * @throws IllegalArgumentException
     *             if twitter consumer key and secret are invalid
     *             Override {@code qs_twitter_consumer_key} and
     *             {@code qs_twitter_consumer_secret} in strings.xml
     */
    public static TwitterProvider create(final Context context, final String consumerKey,
            final String consumerSecret, Kit... kits) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        if (TextUtils.isEmpty(consumerKey) || TextUtils.isEmpty(consumerSecret)) {
            throw new IllegalArgumentException(
                    "Invalid consumerKey or consumerSecret. Override qs_twitter_consumer_key and qs_twitter_consumer_secret in strings.xml");
        }

        return new TwitterProvider(context, consumerKey, consumerSecret, kits);
    }

    /**
     * Returns a new array one longer than kits, with kit at index 0. For example, kit plus two
     * kits gives three elements, and no kits gives one element. A null kits array throws
     * NullPointerException at kits.length.
     */
    private Kit[] merge(Kit kit, Kit... kits) {
        Kit[] array = new Kit[kits.length + 1];
        array[0] = kit;
        System.arraycopy(kits, 0, array, 1, kits.length);
        return array;
    }

    @Override
    public int getEngagementCount(String url) {
        throw new UnsupportedOperationException("");
    }

    @Override
    public boolean isLoggedIn() {
        // With no active session, the user counts as logged out. A session whose token is missing
        // or expired also counts as logged out.
        final TwitterSession session = Twitter.getSessionManager().getActiveSession();
        final TwitterAuthToken authToken = session != null ? session.getAuthToken() : null;

        return (authToken != null) && !authToken.isExpired();
    }

    public void login(Activity activity) {
        // The result goes to the callback set through socialCallback(), so set it before calling
        // login. On success the session is wrapped in a TwitterUser; on failure the exception
        // message and the exception are passed on.
        twitterAuthClient.authorize(activity, new Callback<TwitterSession>() {

            @Override
            public void success(Result<TwitterSession> result) {
                socialCallback.onSuccess(new TwitterUser(result.data));
            }

            @Override
            public void failure(TwitterException exception) {
                socialCallback.onFailed(exception.getMessage(), exception);
            }
        });
    }

    public void login(Fragment fragment) {
        // Delegates to the hosting activity, so the fragment must be attached.
        login(fragment.getActivity());
    }

    /**
     * The host must forward its onActivityResult here for the authorize callback to run. Returns
     * true only for the auth client's request code, so callers can try other handlers when it is
     * false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == twitterAuthClient.getRequestCode()) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
            return true;
        }
        return false;

    }

    @Override
    public void share(String url, String caption) {
        throw new UnsupportedOperationException("");
    }

    /**
     * Fluent setter that returns this, so it can be chained after create.
     */
    public TwitterProvider socialCallback(SocialCallback<TwitterUser> socialCallback) {
        this.socialCallback = socialCallback;
        return this;
    }
}
