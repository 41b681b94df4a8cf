// Stand-in for the YouTube Android Player API (a jar that Maven Central does not serve): why a player or
// thumbnail view could not be initialised. The stand-in needs no YouTube app, so only a missing developer
// key fails.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID
}
