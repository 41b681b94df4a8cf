/*
 * Owns one GoogleApiClient with the Plus API and the login and email scopes, along with the OAuth
 * token fetched for it and one pair of connection listeners. registerCallbacks stores both
 * listeners and attaches them to the client. unregisterCallbacks detaches whichever of them are
 * still registered and then forgets both. logout clears the default account and the token, then
 * disconnects and reconnects, so the registered callbacks see a new connection cycle.
 */
package com.beltemex.mobile.android.data.user;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;

public class GooglePlusUser {
    public static final String EMAIL_SCOPE = "https://www.googleapis.com/auth/plus.profile.emails.read";

    private final GoogleApiClient mGoogleApiClient;

    private GoogleApiClient.ConnectionCallbacks mConnectionCallbacks;
    private GoogleApiClient.OnConnectionFailedListener mConnectionFailedListener;

    /**
     * Null until setAuthToken stores a token, and cleared again by logout.
     */
    private String mAuthToken;

    public GooglePlusUser(Context context) {
        // The client is built but not connected here; connecting is left to the caller.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addScope(new Scope(EMAIL_SCOPE))
                .build();
    }

    private void registerApiCallbacks() {
        mGoogleApiClient.registerConnectionCallbacks(mConnectionCallbacks);
        mGoogleApiClient.registerConnectionFailedListener(mConnectionFailedListener);
    }

    private void unregisterApiCallbacks() {
        if (mConnectionCallbacks != null) {
            // Checking registration first lets this run safely when a listener was never attached
            // or was already removed.
            if (mGoogleApiClient.isConnectionCallbacksRegistered(mConnectionCallbacks))
                mGoogleApiClient.unregisterConnectionCallbacks(mConnectionCallbacks);
        }

        if (mConnectionFailedListener != null) {
            if (mGoogleApiClient.isConnectionFailedListenerRegistered(mConnectionFailedListener))
                mGoogleApiClient.unregisterConnectionFailedListener(mConnectionFailedListener);
        }
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public String getAuthToken() {
        return mAuthToken;
    }

    public void logout() {
        // When the client is not connected, logout does nothing: the token and account stay as
        // they are.
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mAuthToken = null;
            mGoogleApiClient.disconnect();
            mGoogleApiClient.connect();
        }
    }

    public void registerCallbacks(GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                  GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // A null first argument throws before anything is stored. A null second argument throws
        // after the first is stored, with nothing attached to the client.
        if (connectionCallbacks != null) this.mConnectionCallbacks = connectionCallbacks;
        else throw new IllegalArgumentException("Connection callback cannot be null");

        if (connectionFailedListener != null) this.mConnectionFailedListener = connectionFailedListener;
        else throw new IllegalArgumentException("Connection Failure callback cannot be null");
        registerApiCallbacks();
    }

    public void setAuthToken(String authToken) {
        mAuthToken = authToken;
    }

    public void unregisterCallbacks() {
        unregisterApiCallbacks();
        mConnectionCallbacks = null;
        mConnectionFailedListener = null;
    }
}
