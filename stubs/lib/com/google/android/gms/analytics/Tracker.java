// Stand-in for Google Play services Analytics (not served by Maven Central in a version that fits the
// other Play services parts here): the app only declares a Tracker and sends nothing through it.
package com.google.android.gms.analytics;

public class Tracker {
}
