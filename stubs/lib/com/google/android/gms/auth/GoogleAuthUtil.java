// Stand-in for Google Play services auth (not served by Maven Central in the form the app calls): hands out
// a fresh OAuth token for the device's account (see DeviceAccount); any other account name is unknown here.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
        if (!DeviceAccount.email().equals(accountName)) {
            throw new GoogleAuthException("BadUsername");
        }
        return UUID.randomUUID().toString();
    }
}
