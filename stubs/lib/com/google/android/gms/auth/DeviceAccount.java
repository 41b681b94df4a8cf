// Stand-in for Google Play services (not served by Maven Central in the form the app calls): the one Google
// account on the stand-in device, read from the settings stub.google.email (default reader@example.com),
// stub.google.name (default Reader) and stub.google.id (default 1001). Every sign-in stand-in hands it back.
package com.google.android.gms.auth;

public final class DeviceAccount {
    private DeviceAccount() {
    }

    public static String email() {
        return System.getProperty("stub.google.email", "reader@example.com");
    }

    public static String displayName() {
        return System.getProperty("stub.google.name", "Reader");
    }

    public static String id() {
        return System.getProperty("stub.google.id", "1001");
    }
}
