// Stand-in for Google Play services auth (not served by Maven Central in the form the app calls): a token
// that can't be had.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
