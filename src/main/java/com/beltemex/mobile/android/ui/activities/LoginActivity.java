/*
 * Runs the login screen: email and password sign-in, a forgot-password request, and Facebook,
 * Twitter and Google+ sign-in. Form sign-in reads a token from the X-QT-AUTH response header,
 * while Facebook and Twitter hand their user to Bridenia.registerSocialUser, whose answer arrives
 * through socialUserEvent. Both the form path and socialUserEvent end in completeFormLogin, which
 * returns the token in an auth_token extra with RESULT_OK and finishes. The sign-in and
 * forgot-password panels share one screen and are swapped by cross-fades. onActivityResult offers
 * each result to the Facebook, Google and Twitter providers in turn before falling back to the
 * inherited Google+ handling.
 */
package com.beltemex.mobile.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.LoggingBehavior;
import com.miguelcatalan.materialsearchview.utils.AnimationUtil;
import com.bridenia.core.Bridenia;
import com.bridenia.social.SocialCallback;
import com.bridenia.social.SocialUser;
import com.bridenia.social.facebook.FacebookProvider;
import com.bridenia.social.facebook.FacebookUser;
import com.bridenia.social.google.GoogleProvider;
import com.bridenia.social.twitter.TwitterProvider;
import com.bridenia.social.twitter.TwitterUser;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.util.Constants;

import java.net.SocketTimeoutException;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class LoginActivity extends GooglePlusLoginActivity {

    /**
     * Fade length handed to AnimationUtil for every panel swap; because it is static and not
     * final, a change applies to all later swaps in every instance.
     */
    public static int ANIMATION_DURATION = 800;

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and nulled by unbinder.unbind
     * in onDestroy, so they are valid only between those two calls.
     */
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.sm_root_view)
    RelativeLayout smRootView;
    @BindView(R.id.til_email)
    TextInputLayout tilEmail;
    @BindView(R.id.til_password)
    TextInputLayout tilPassword;
    @BindView(R.id.sm_login_components_layout)
    LinearLayout smLoginComponentsLayout;
    @BindView(R.id.sm_forgot_password_components_layout)
    LinearLayout smForgotPasswordComponentsLayout;
    @BindView(R.id.sm_social_login_layout)
    LinearLayout socialLoginLayout;
    @BindView(R.id.tv_msg)
    TextView tvMessage;
    /**
     * onActivityResult dereferences all three providers, relying on onCreate having created them
     * first.
     */
    private FacebookProvider facebookProvider;
    private GoogleProvider googleProvider;
    private TwitterProvider twitterProvider;
    private Unbinder unbinder;
    /**
     * Subscribed to Bridenia in onCreate and removed in onDestroy. The Facebook and Twitter
     * onSuccess handlers leave the progress dialog up, and both callbacks here hide it. Each
     * callback moves its work onto the UI thread with runOnUiThread before touching the dialog,
     * toast or activity result.
     */
    Bridenia.SocialUserEvent socialUserEvent = new Bridenia.SocialUserEvent() {
        @Override
        public void onFailed(final Throwable e) {
            // The stack trace goes to standard error, and the user sees only the generic failure
            // toast, not the cause.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    hideProgressDialog();
                    Toast.makeText(getApplicationContext(), getString(R.string.sm_login_failure),
                        Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onUserRegistered(SocialUser user, final String responseString) {
            // responseString is the user's auth token, returned like the form login's.
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    hideProgressDialog();
                    // The registered user object is not used; only responseString travels on to
                    // the caller.
                    completeFormLogin(responseString);
                }
            });
        }
    };

    /**
     * Returns the token to the caller under the "auth_token" extra with RESULT_OK (form and social
     * sign-in).
     */
    private void completeFormLogin(String accessToken) {
        Timber.i("completeFormLogin");
        // setResult must come before finish so that the caller receives RESULT_OK together with
        // the extra.
        final Intent intent = new Intent();
        intent.putExtra("auth_token", accessToken);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sends the reset request on the io scheduler and delivers callbacks on the main thread, which
     * the Snackbar and the animations need. Any response, successful or not, switches back to the
     * sign-in panel, but only a successful one shows the reset-link message.
     */
    private void forgotPasswordApi(String email) {
        Bridenia.loginCalls()
                .forgotPasswordRequest()
                .email(email)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Void>>() {
                    @Override
                    public void onCompleted() {
                        Timber.i("on Completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.i("on Error");
                        // Only a timeout produces the no-connection bar; any other error is only
                        // logged, and the forgot-password panel stays open.
                        if (e instanceof SocketTimeoutException) {
                            showNoInternetConnectionSnackbar();
                        }
                    }

                    @Override
                    public void onNext(Response<Void> response) {
                        if (response.isSuccessful()) {
                            Snackbar.make(smRootView, getString(R.string.link_to_change_password),
                                    Snackbar.LENGTH_LONG).show();
                        }
                        showSignInComponents();
                    }
                });
    }

    /**
     * Sets or clears the error on both fields independently so that every problem shows at once.
     * It then returns true only when the email is non-empty and matches emailPattern and the
     * password is non-empty. For example, an empty email with password x sets the username_error
     * message, clears the password error and returns false.
     */
    private Boolean loginValidation(String email, String password) {
        if (!TextUtils.isEmpty(email)) {
            if (email.matches(emailPattern)) {
                tilEmail.setErrorEnabled(false);
            } else {
                tilEmail.setError(getResources().getString(R.string.enter_valid_email));
            }
        } else {
            tilEmail.setError(getResources().getString(R.string.username_error));
        }
        if (!TextUtils.isEmpty(password)) {
            tilPassword.setErrorEnabled(false);
        } else {
            tilPassword.setError(getResources().getString(R.string.password_error));
        }
        // isEmpty is checked before matches, so the pattern is only tried on non-empty text.
        return !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password) && email.matches(emailPattern);
    }

    /**
     * One listener serves all three animations. onAnimationStart of each shows the forgot-password
     * panel at once, and onAnimationEnd of each, including the fade-in, sets the login and social
     * panels to GONE after their fade-out.
     */
    private void showForgotPasswordComponents() {
        tvMessage.setText(getResources().getText(R.string.sm_reset_password_msg));
        AnimationUtil.AnimationListener listener = new AnimationUtil.AnimationListener() {
            @Override
            public boolean onAnimationCancel(View view) {
                return false;
            }

            @Override
            public boolean onAnimationEnd(View view) {
                smLoginComponentsLayout.setVisibility(View.GONE);
                socialLoginLayout.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onAnimationStart(View view) {
                smForgotPasswordComponentsLayout.setVisibility(View.VISIBLE);

                return false;
            }
        };
        AnimationUtil.fadeOutView(smLoginComponentsLayout, ANIMATION_DURATION, listener);
        AnimationUtil.fadeOutView(socialLoginLayout, ANIMATION_DURATION, listener);
        AnimationUtil.fadeInView(smForgotPasswordComponentsLayout, ANIMATION_DURATION, listener);
    }

    private void showNoInternetConnectionSnackbar() {
        final Snackbar connectionSB = Snackbar.make(smRootView, getString(R.string.sm_no_internet), Snackbar.LENGTH_SHORT);
        connectionSB.setAction(getString(R.string.sm_retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectionSB.dismiss();
            }
        });
        connectionSB.show();
    }

    /**
     * Mirrors showForgotPasswordComponents: the shared listener hides the forgot-password panel as
     * the first fade begins and makes the login and social panels visible when any fade ends.
     */
    private void showSignInComponents() {

        tvMessage.setText(getResources().getText(R.string.sm_sign_in_account));
        AnimationUtil.AnimationListener listener = new AnimationUtil.AnimationListener() {
            @Override
            public boolean onAnimationCancel(View view) {
                return false;
            }

            @Override
            public boolean onAnimationEnd(View view) {
                smLoginComponentsLayout.setVisibility(View.VISIBLE);
                socialLoginLayout.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onAnimationStart(View view) {
                smForgotPasswordComponentsLayout.setVisibility(View.GONE);
                return false;
            }
        };

        AnimationUtil.fadeInView(smLoginComponentsLayout, ANIMATION_DURATION, listener);
        AnimationUtil.fadeInView(socialLoginLayout, ANIMATION_DURATION, listener);
        AnimationUtil.fadeOutView(smForgotPasswordComponentsLayout, ANIMATION_DURATION, listener);

    }

    /**
     * The keyboard is hidden before the panels swap back; the typed email stays in etEmail.
     */
    @OnClick(R.id.sm_button_cancel)
    public void cancelClicked() {
        clickEventAnalytics(Constants.categoryForgotScreen,Constants.eventForgotCancel,"",0);
        hideKeyboard();
        showSignInComponents();
    }

    /**
     * Does nothing beyond analytics unless Bridenia is connected. The progress dialog shown before
     * login is hidden here on cancel or failure. The request asks for the publish_actions
     * permission, and the login result comes back through onActivityResult to facebookProvider.
     */
    @OnClick(R.id.sm_button_facebook)
    public void facebookClicked() {
        clickEventAnalytics(Constants.categoryLoginScreen,Constants.eventFacebookLogin,"",0);
        // Social logins start only when Bridenia.status() is 1. Otherwise a click only records
        // analytics.
        if (Bridenia.status() == Bridenia.CONNECTED) {
            showProgressDialog();
            facebookProvider.socialCallback(new SocialCallback<FacebookUser>() {
                @Override public void onCancelled(String reason) {
                    Timber.d("Canceled - " + reason);
                    hideProgressDialog();
                }

                @Override public void onFailed(String message, Throwable exception) {
                    Timber.e(exception, message);
                    hideProgressDialog();
                }

                @Override public void onSuccess(FacebookUser facebookUser) {
                    Bridenia.registerSocialUser(facebookUser);
                }
            }).permissions("publish_actions").login(LoginActivity.this);
        }
    }

    @OnClick(R.id.sm_button_forgot_password)
    public void forgotPasswordClicked() {
        clickEventAnalytics(Constants.categoryLoginScreen,Constants.eventForgotPassword,"",0);
        showForgotPasswordComponents();
    }

    /**
     * signInWithGoogle either starts a connection or asks for GET_ACCOUNTS. The dialog is shown in
     * both cases, and also when a connection is already in progress and nothing new starts. The
     * inherited handlers hide it on permission denial, on a connection error without a resolution
     * and on a cancelled resolution.
     */
    @OnClick(R.id.sm_button_google_plus)
    public void googlePlusClicked() {
        Timber.i("googlePlusClicked");
        clickEventAnalytics(Constants.categoryLoginScreen,Constants.eventGooglePlusLogin,"",0);
        if (Bridenia.status() == Bridenia.CONNECTED) {
            signInWithGoogle();
            showProgressDialog();
        }
    }

    @OnClick(R.id.sm_button_linked_in)
    public void linkedInClicked() {
        // The bar is shown on every tap, whatever Bridenia.status() returns.
        Snackbar.make(smRootView, getString(R.string.not_available_yet), Snackbar.LENGTH_SHORT).show();
        if (Bridenia.status() == Bridenia.CONNECTED) {
            // LinkedIn login is not available yet
        }
    }

    /**
     * Validates the email with the same rules and messages as loginValidation, but without a
     * password. The request and its analytics event happen only for an address that matches.
     */
    @OnClick(R.id.sm_button_next)
    public void nextClicked() {
        hideKeyboard();
        String email = etEmail.getText().toString();
        if (!TextUtils.isEmpty(email)) {
            if (email.matches(emailPattern)) {
                forgotPasswordApi(email);
                tilEmail.setErrorEnabled(false);
                clickEventAnalytics(Constants.categoryForgotScreen,Constants.eventForgotNext,"",0);
            } else {
                tilEmail.setError(getResources().getString(R.string.enter_valid_email));
            }
        } else {
            tilEmail.setError(getResources().getString(R.string.username_error));
        }
    }

    /**
     * Each provider returns true when the result belongs to it, and the first one that does ends
     * handling, so this order decides who wins a shared request code. Results that none of them
     * claim reach GooglePlusLoginActivity, which reacts only to its own request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (facebookProvider.onActivityResult(requestCode, resultCode, data)) return;
        if (googleProvider.onActivityResult(requestCode, resultCode, data)) return;
        if (twitterProvider.onActivityResult(requestCode, resultCode, data)) return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate creates plusLoginManager and registers the Google callbacks, so it must
        // run before anything can call signInWithGoogle.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the ids are looked up in that layout.
        unbinder = ButterKnife.bind(this);
        facebookProvider = FacebookProvider.create(this);
        facebookProvider.addLoggingBehaviour(LoggingBehavior.REQUESTS);
        googleProvider = GoogleProvider.create(this, getString(R.string.qs_google_server_client_id));
        twitterProvider = TwitterProvider.create(this);
        Bridenia.subscribeEvent(socialUserEvent);

        Intent intent = getIntent();
        if(intent != null){
            // The extra's key is the text of the sm_email_id resource, so a caller must use the
            // same resource string to prefill the address.
            String email = intent.getStringExtra(getResources().getString(R.string.sm_email_id));
            if(!TextUtils.isEmpty(email)) {
                etEmail.setText(email);
            }
        }

        // The keyboard's Done action on the password field runs signInClicked and returns true to
        // consume the event; other actions return false and keep their default handling.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handledEvent = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    signInClicked();
                    handledEvent = true;
                }
                return handledEvent;
            }
        });
        screenName = getResources().getString(R.string.login_activity);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // After unbind the view fields are null; removing the event subscription stops Bridenia
        // from calling into this finished activity.
        unbinder.unbind();
        Bridenia.unsubscribeEvent(socialUserEvent);
    }

    @OnClick(R.id.sm_button_sign_in)
    public void signInClicked() {
        // Unlike the social paths, this path shows no progress dialog while the request runs.
        hideKeyboard();
        String email = etEmail.getText().toString();
        String password = etPassword.getText().toString();

        if (loginValidation(email, password)) {
            clickEventAnalytics(Constants.categoryLoginScreen,Constants.eventSignIn,"",0);
            // The request runs on the io scheduler with callbacks on the main thread; only a
            // timeout error shows the no-connection bar, and other errors are only logged.
            Bridenia.loginCalls()
                .loginRequest()
                .email(email)
                .password(password)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Void>>() {
                    @Override
                    public void onCompleted() {
                        Timber.i("on Completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.i("on Error");
                        if (e instanceof SocketTimeoutException) {
                            showNoInternetConnectionSnackbar();
                        }
                    }

                    @Override
                    public void onNext(Response<Void> response) {
                        if (response.isSuccessful()) {
                            // headers().get returns null when the header is missing, and isEmpty
                            // treats null as empty, so a successful response without the header
                            // leaves the screen unchanged.
                            final String accessToken = response.headers().get("X-QT-AUTH");
                            Timber.i("Got access token");
                            if (!TextUtils.isEmpty(accessToken)) {
                                completeFormLogin(accessToken);
                            }
                        } else {
                            // Every response outside the 2xx range gets the same generic failure
                            // message.
                            Snackbar.make(smRootView, getString(R.string.sm_login_failure), Snackbar.LENGTH_SHORT)
                                .show();
                        }

                    }
                });

        }
    }

    @OnClick(R.id.sm_button_twitter)
    public void twitterClicked() {
        clickEventAnalytics(Constants.categoryLoginScreen, Constants.eventTwitterLogin, "", 0);
        // Same flow as facebookClicked but without extra permissions. Cancel or failure hides the
        // dialog here, while onSuccess leaves it for the socialUserEvent callbacks. The Twitter
        // result is routed back through onActivityResult to twitterProvider.
        if (Bridenia.status() == Bridenia.CONNECTED) {
            showProgressDialog();
            twitterProvider.socialCallback(new SocialCallback<TwitterUser>() {
                @Override public void onCancelled(String reason) {
                    hideProgressDialog();
                }

                @Override public void onFailed(String reason,Throwable e) {
                    hideProgressDialog();
                }

                @Override public void onSuccess(TwitterUser twitterUser) {
                    Bridenia.registerSocialUser(twitterUser);
                }
            }).login(LoginActivity.this);
        }
    }
}
