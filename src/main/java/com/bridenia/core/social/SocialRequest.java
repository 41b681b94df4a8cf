/*
 * Sends a social user's token to the registration endpoint on an IO thread and reports the outcome
 * to every SocialUserEvent subscribed on the EventBus at that moment. On success each subscriber
 * gets the user together with the auth token from the response header. On failure, whether a
 * network error or a non-2xx status, each subscriber gets onFailed. Subscribers are called on the
 * IO scheduler's thread, not on the caller's thread.
 */
package com.bridenia.core.social;

import com.bridenia.core.Bridenia;
import com.bridenia.core.EventBus;
import com.bridenia.core.login.BrideniaFormLoginApi;
import com.bridenia.social.SocialUser;

import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * Registers a social user with the publisher's server and tells every Bridenia.SocialUserEvent
 * subscriber the outcome, on a background thread: the user's auth token (the X-QT-AUTH answer
 * header) or the failure, a non-2xx answer included.
 */
public class SocialRequest {
    private final BrideniaSocialApi brideniaSocialApi;

    public SocialRequest(BrideniaSocialApi brideniaSocialApi) {
        this.brideniaSocialApi = brideniaSocialApi;
    }

    public void registerUser(final SocialUser socialUser) {
        // Lower-cases the enum name with an English locale for the provider path segment, so a
        // constant named GOOGLE becomes "google" on any device locale.
        brideniaSocialApi.registerUserRx(socialUser.type().name().toLowerCase(Locale.ENGLISH), socialUser.tokenJson())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Subscribers are looked up when the failure happens, so one registered
                        // after it hears nothing.
                        for (Bridenia.SocialUserEvent event : EventBus.getInstance().subscriptions(Bridenia.SocialUserEvent.class)) {
                            event.onFailed(e);
                        }
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        // A Response is emitted even for a non-2xx answer, so that case is wrapped
                        // in HttpException and sent down the same failure path.
                        if (!response.isSuccessful()) {
                            onError(new HttpException(response));
                            return;
                        }
                        // Null when the answer has no X-QT-AUTH header; the value is passed on
                        // unchanged.
                        String authToken = response.headers().get(BrideniaFormLoginApi.HEADER_AUTH_TOKEN);
                        for (Bridenia.SocialUserEvent event : EventBus.getInstance().subscriptions(Bridenia.SocialUserEvent.class)) {
                            event.onUserRegistered(socialUser, authToken);
                        }
                    }
                });
    }
}
