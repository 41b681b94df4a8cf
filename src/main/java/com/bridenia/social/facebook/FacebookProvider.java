/*
 * Runs Facebook login through the Facebook SDK and reports the outcome to a SocialCallback as a
 * FacebookUser. create reads the app id from resources, and the constructor initializes the SDK,
 * configures the shared LoginManager and logs out any earlier session. Callers set permissions and
 * a callback through the chaining setters and then call login. They must forward their activity
 * results to onActivityResult so the CallbackManager can deliver the result to loginCallback. The
 * LoginManager and CallbackManager are set up once per provider and reused by every login.
 */
package com.bridenia.social.facebook;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.bridenia.commons.StringUtils;
import com.bridenia.social.SocialCallback;
import com.bridenia.social.SocialProvider;

import java.util.Arrays;

public class FacebookProvider implements SocialProvider {

    private LoginManager facebookLoginManager = null;
    private CallbackManager loginCallbackManager = null;
    private SocialCallback<FacebookUser> socialCallback = null;

    private String[] permissions = new String[]{};

    /**
     * The SDK is initialized before the id check and before setApplicationId, and an empty id
     * throws IllegalArgumentException. logOut at the end clears any current token, so isLoggedIn
     * reports false until a new login succeeds.
     */
    FacebookProvider(Context context, String facebookID) {
        FacebookSdk.sdkInitialize(context);
        if (StringUtils.isEmpty(facebookID)) {
            throw new IllegalArgumentException("Facebook app id is not provided as part of bridenia config");
        }

        FacebookSdk.setApplicationId(facebookID);
        FacebookSdk.setIsDebugEnabled(true);

        facebookLoginManager = LoginManager.getInstance();
        facebookLoginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        loginCallbackManager = CallbackManager.Factory.create();
        facebookLoginManager.logOut();
    }

    public static FacebookProvider create(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        String facebookID = context.getString(R.string.qs_facebook_id);

        // Treats the resource value "invalid" as not configured and throws instead of building a
        // provider.
        if (facebookID.equals("invalid")) {
            throw new IllegalArgumentException("Facebook ID not provided. override qs_facebook_id in strings.xml");
        }

        return new FacebookProvider(context.getApplicationContext(), facebookID);
    }

    public void addLoggingBehaviour(LoggingBehavior behavior) {
        FacebookSdk.addLoggingBehavior(behavior);
    }

    public LoginManager facebookLoginManager() {
        return facebookLoginManager;
    }

    @Override
    public int getEngagementCount(String url) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isLoggedIn() {
        // True only when the SDK holds a current token that has not expired.
        return AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
    }

    /**
     * Registers loginCallback before starting the login. It asks for publish permissions from the
     * array set by permissions(), which is empty by default.
     */
    public void login(Activity activity) {
        facebookLoginManager.registerCallback(loginCallbackManager, loginCallback);
        facebookLoginManager.logInWithPublishPermissions(activity, Arrays.asList(permissions));
    }

    public void login(Fragment fragment) {
        facebookLoginManager.registerCallback(loginCallbackManager, loginCallback);
        facebookLoginManager.logInWithPublishPermissions(fragment, Arrays.asList(permissions));
    }

    public CallbackManager loginCallbackManager() {
        return loginCallbackManager;
    }

    /**
     * Returns whether the CallbackManager handled the result; without this forwarding,
     * loginCallback is never invoked.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return loginCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    public FacebookProvider permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public void share(String contentUrl, String callbackUrl) {
        throw new UnsupportedOperationException();
    }

    public FacebookProvider socialCallback(SocialCallback<FacebookUser> callback) {
        this.socialCallback = callback;
        return this;
    }

    /**
     * Reads socialCallback when each result arrives, so a callback set after login still receives
     * it; with none set, results are dropped. onSuccess throws IllegalArgumentException from build
     * if the token is empty.
     */
    private FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onCancel() {
            if (socialCallback != null) {
                socialCallback.onCancelled("Facebook Auth Canceled");
            }
        }

        @Override
        public void onError(FacebookException error) {
            if (socialCallback != null) {
                socialCallback.onFailed("Facebook auth error", error);
            }
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            FacebookUser facebookUser = FacebookUser.builder()
                    .accessToken(loginResult.getAccessToken().getToken())
                    .userId(loginResult.getAccessToken().getUserId())
                    .build();
            if (socialCallback != null) {
                socialCallback.onSuccess(facebookUser);
            }
        }
    };


}
