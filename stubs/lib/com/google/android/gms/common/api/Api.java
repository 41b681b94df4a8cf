// Stand-in for Google Play services (not served by Maven Central in the form the app calls): names an API a
// GoogleApiClient is built with; the stand-in client grants every API it is asked for.
package com.google.android.gms.common.api;

public final class Api<O> {
}
