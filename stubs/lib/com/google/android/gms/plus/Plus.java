// Stand-in for Google Play services Google+ (not served by Maven Central): the signed-in account and its
// person are the device's account (see DeviceAccount), read through a connected client.
package com.google.android.gms.plus;

import com.google.android.gms.auth.DeviceAccount;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Plus {
    public static final Api<Void> API = new Api<>();
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final Account AccountApi = new Account();
    public static final People PeopleApi = new People();

    private Plus() {
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    public static class Account {
        public String getAccountName(GoogleApiClient client) {
            checkConnected(client);
            return DeviceAccount.email();
        }

        /** The device holds one account, so the next connect picks the same one again. */
        public void clearDefaultAccount(GoogleApiClient client) {
            checkConnected(client);
        }
    }

    public static class People {
        public Person getCurrentPerson(GoogleApiClient client) {
            checkConnected(client);
            return new Person();
        }
    }

    public static class Person {
        public String getId() {
            return DeviceAccount.id();
        }

        public String getDisplayName() {
            return DeviceAccount.displayName();
        }
    }
}
