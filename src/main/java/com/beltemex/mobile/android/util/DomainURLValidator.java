/*
 * Accepts a link as a story link only when its scheme is http, https or quintypefb, its host
 * equals the base URL's host exactly, and its path holds something after the leading slash.
 */
package com.beltemex.mobile.android.util;

import android.net.Uri;
import android.support.annotation.NonNull;

public class DomainURLValidator {

    private final Uri mUri;

    public DomainURLValidator(@NonNull String baseUrl) {

        mUri = Uri.parse(baseUrl);
    }

    public boolean isDomainUri(@NonNull Uri uri) {
        return mUri.getHost().equals(uri.getHost());
    }

    public boolean isSlugUri(@NonNull Uri uri) {

        // For example, "/" fails while "/a" passes.
        return (uri.getPath().length() > 1) && !uri.getPath().substring(1)
                .isEmpty();
    }

    public boolean isStoryUri(@NonNull Uri uri) {
        return isValidUri(uri) && isSlugUri(uri);
    }

    public boolean isValidUri(Uri uri) {
        return (uri != null) && (uri.getScheme() != null) && !uri.getScheme()
                .isEmpty()
                && (uri.getScheme().equals("http") || uri.getScheme()
                .equals("https") || uri.getScheme()
                .equals("quintypefb"))
                && isDomainUri(uri);
    }
}
