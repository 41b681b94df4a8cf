package com.beltemex.mobile.android.ui.subscribe;

import android.content.Context;

import com.bridenia.commons.NetworkUtils;
import com.bridenia.core.Bridenia;

import java.io.IOException;

import retrofit2.Callback;

public class SubscribeWithoutLoginTask{

    Context mContext;
    String jsonSubscriptionWithoutLoginString;
    SubscribeResponse subscribeResponse;
    String mEmailId;


    /**
     * Takes email before JSON, the reverse of SubscribeAndRegisterTask's constructor.
     */
    public SubscribeWithoutLoginTask(Context context, String emailid, String jsonstring) {
        mContext = context;
        jsonSubscriptionWithoutLoginString = jsonstring;
        mEmailId = emailid;
    }

    /**
     * Same gates as the register task. When offline, not ready or unconfigured, no request is made
     * and the callback's onFailure runs at once.
     */
    public void getSubscribeResponseIfConnected(Callback<SubscribeResponse> callback) {
        if (NetworkUtils.isConnected(mContext)) {
            if (Bridenia.status() == 1) {
                if (Bridenia.config() != null) {
                    SubscribeCall subscribeCall = new SubscribeCall(Bridenia.publisherConfig());
                    subscribeCall.subscribeWithoutLogin(mContext, jsonSubscriptionWithoutLoginString, mEmailId, callback);
                    return;
                }
            }
        }
        // Offline or the SDK not ready: no request is made, and the caller hears of it so its
        // progress dialog closes.
        callback.onFailure(null, new IOException("offline or Bridenia not connected"));
    }


}
