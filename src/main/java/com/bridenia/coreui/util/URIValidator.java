package com.bridenia.coreui.util;

import android.net.Uri;

import com.bridenia.commons.StringUtils;
import com.bridenia.core.data.PublisherConfig;

/**
 * Extracts a {@link UriDetails} instance which encapsulates important details
 * of the passed in {@link Uri}, such as what type of URI it is.
 *
 * What is a slug for a story?
 * A story slug can be at-least two segments. You should have at least
 * one section, and then at-least one story link.
 * Eg: /section/story-link
 *
 * What is a slug for a section?
 * A section slug can be either just one segment, or two segments, where
 * both segments are sections. It is of the format:
 * /section/sub-section
 *
 */
public class URIValidator {
    private final Uri uri;
    private final PublisherConfig publisherConfig;

    URIValidator(Uri uri, PublisherConfig publisherConfig) {
        this.uri = uri;
        this.publisherConfig = publisherConfig;
    }

    public static URIValidator with(Uri uri, PublisherConfig publisherConfig) {
        return new URIValidator(uri, publisherConfig);
    }

    public static URIValidator with(String uri, PublisherConfig publisherConfig) {
        return new URIValidator(Uri.parse(uri), publisherConfig);
    }

    /**
     * Classifies the given uri. The uri passed to the constructor only supplies the host to match.
     * Any path shape not covered below is RANDOM.
     */
    public UriDetails getUrlType(Uri uri) {
        if (!isValidUri(uri) || !isSlugUri(uri)) {
            return new UriDetails(uri.getPath(), UriDetails.UriType.RANDOM, uri);
        }

        String[] segments = StringUtils.split(uri.getPath(), '/');

        if (segments.length == 0) {
            return new UriDetails(uri.getPath(), UriDetails.UriType.RANDOM, uri);
        } else if (segments.length == 1) {
            // For sections, the slug is the value mapped in sectionMap, not the raw path segment.
            if (publisherConfig.isSection(segments[0])) {
                return new UriDetails(publisherConfig.sectionMap.get(segments[0]), UriDetails.UriType.SECTION, uri);
            } else {
                return new UriDetails(uri.getPath(), UriDetails.UriType.RANDOM, uri);
            }
        } else if (segments.length == 2) {
            if (publisherConfig.isSection(segments[0])) {
                // Section followed by section resolves to the sub-section. Section followed by
                // anything else is a story.
                if (publisherConfig.isSection(segments[1])) {
                    return new UriDetails(publisherConfig.sectionMap.get(segments[1]), UriDetails.UriType.SECTION, uri);
                } else {
                    return new UriDetails(uri.getPath(), UriDetails.UriType.STORY, uri);
                }
            } else {
                return new UriDetails(uri.getPath(), UriDetails.UriType.RANDOM, uri);
            }
        } else if (segments.length > 2) {
            // Only the first segment is checked, so any deeper path under a section counts as a
            // story.
            if (publisherConfig.isSection(segments[0])) {
                return new UriDetails(uri.getPath(), UriDetails.UriType.STORY, uri);
            } else {
                return new UriDetails(uri.getPath(), UriDetails.UriType.RANDOM, uri);
            }
        }

        //Should not reach this point
        return new UriDetails(uri.getPath(), UriDetails.UriType.RANDOM, uri);
    }

    /**
     * Exact, case-sensitive host comparison against the constructor's uri.
     */
    public boolean isDomainUri(Uri uri) {
        return this.uri.getHost().equals(uri.getHost());
    }

    /**
     * Rejects an empty path and a bare "/".
     */
    public boolean isSlugUri(Uri uri) {
        if (uri.getPath().length() <= 1){
            return false;
        } else if (uri.getPath().substring(1).isEmpty()){
            return false;
        }
        return true;
    }

    /**
     * This does not inspect segments, so a section path also passes.
     */
    public boolean isStoryUri(Uri uri) {
        return isValidUri(uri) && isSlugUri(uri);
    }

    /**
     * Accepts only http, https and quintypefb schemes, and only on the configured host.
     */
    public boolean isValidUri(Uri uri) {
        return uri.getScheme() != null &&
                (uri.getScheme().equals("http") || uri.getScheme().equals("https")
                        || uri.getScheme().equals("quintypefb")) &&
                isDomainUri(uri);
    }

}
