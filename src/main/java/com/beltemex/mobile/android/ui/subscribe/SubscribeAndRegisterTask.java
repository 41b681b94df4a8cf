package com.beltemex.mobile.android.ui.subscribe;

import android.content.Context;

import com.bridenia.commons.NetworkUtils;
import com.bridenia.core.Bridenia;

import java.io.IOException;

import retrofit2.Callback;

public class SubscribeAndRegisterTask {

    Context mContext;
    String jsonSubscriptionString;
    String mEmailId, jsonSubscriptionWithoutLoginString;

    public SubscribeAndRegisterTask(Context mContext, String jsonSubscriptionString, String mEmailId, String jsonSubscriptionWithoutLoginString) {
        this.mContext = mContext;
        this.jsonSubscriptionString = jsonSubscriptionString;
        this.mEmailId = mEmailId;
        this.jsonSubscriptionWithoutLoginString = jsonSubscriptionWithoutLoginString;
    }

    /**
     * Sends the register-and-subscribe request only when online, Bridenia status is 1 and config
     * is loaded. If any check fails the callback's onFailure runs at once.
     */
    public void getSubscribeResponseIfConnected(Callback<SubscribeResponse> callback) {
        if (NetworkUtils.isConnected(mContext)) {
            if (Bridenia.status() == 1) {
                if (Bridenia.config() != null) {
                    SubscribeCall subscribeCall = new SubscribeCall(Bridenia.publisherConfig());
                    subscribeCall.subscribeAndRegister(mContext, jsonSubscriptionString, callback);
                    return;
                }
            }
        }
        // Offline or the SDK not ready: no request is made, and the caller hears of it so its
        // progress dialog closes.
        callback.onFailure(null, new IOException("offline or Bridenia not connected"));
    }

}
