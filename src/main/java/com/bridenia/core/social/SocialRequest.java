package com.bridenia.core.social;

import com.bridenia.core.Bridenia;
import com.bridenia.core.EventBus;
import com.bridenia.social.SocialUser;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * Registers a social user with the publisher's server and tells every Bridenia.SocialUserEvent
 * subscriber the outcome, on a background thread.
 */
public class SocialRequest {
    private final BrideniaSocialApi brideniaSocialApi;

    public SocialRequest(BrideniaSocialApi brideniaSocialApi) {
        this.brideniaSocialApi = brideniaSocialApi;
    }

    public void registerUser(final SocialUser socialUser) {
        brideniaSocialApi.registerUserRx(socialUser.type().name().toLowerCase(), socialUser.tokenJson())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        for (Bridenia.SocialUserEvent event : EventBus.getInstance().subscriptions(Bridenia.SocialUserEvent.class)) {
                            event.onFailed(e);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String response;
                        try {
                            response = responseBody.string();
                        } catch (IOException e) {
                            onError(e);
                            return;
                        }
                        for (Bridenia.SocialUserEvent event : EventBus.getInstance().subscriptions(Bridenia.SocialUserEvent.class)) {
                            event.onUserRegistered(socialUser, response);
                        }
                    }
                });
    }
}
