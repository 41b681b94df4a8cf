package com.beltemex.mobile.android.ui.subscribe;

import android.content.Context;

import com.bridenia.commons.NetworkUtils;
import com.bridenia.core.Bridenia;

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
     * is loaded. If any check fails it returns without invoking the callback.
     */
    public void getSubscribeResponseIfConnected(Callback<SubscribeResponse> callback) {
        if (NetworkUtils.isConnected(mContext)) {
            if (Bridenia.status() == 1) {
                if (Bridenia.config() != null) {
                    SubscribeCall subscribeCall = new SubscribeCall(Bridenia.publisherConfig());
                    subscribeCall.subscribeAndRegister(mContext, jsonSubscriptionString, callback);
                }
            }
        }
    }

}
