/*
 * Holds the outcome of classifying a URI: a slug, one of three types and the URI itself, each
 * readable and replaceable.
 */
package com.bridenia.coreui.util;

import android.net.Uri;

public class UriDetails {
    String slug;
    UriType type;
    Uri uri;

    public UriDetails(String slug, UriType type, Uri uri) {
        this.slug = slug;
        this.type = type;
        this.uri = uri;
    }

    public String getSlug() {
        return slug;
    }

    public UriType getType() {
        return type;
    }

    public Uri getUri() {
        return uri;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setType(UriType type) {
        this.type = type;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * For SECTION, URIValidator stores the section map's value as the slug; the other types keep
     * the URI path.
     */
    public enum UriType {
        STORY, SECTION, RANDOM
    }
}
