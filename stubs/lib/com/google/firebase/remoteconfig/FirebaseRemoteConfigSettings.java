// Stand-in for Firebase Remote Config's settings (com.google.firebase:firebase-config, not served by Maven
// Central in the form the app calls). The stand-in never throttles fetches, so developer mode changes nothing.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
