package com.bridenia.core;

import com.bridenia.core.analytics.BrideniaAnalyticsService;
import com.bridenia.core.author.AllAuthorRequest;
import com.bridenia.core.author.AuthorRequest;
import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.core.cache.RelatedStoriesDiskLruCache;
import com.bridenia.core.cache.StoryDiskLruCache;
import com.bridenia.core.collections.CollectionRequest;
import com.bridenia.core.collections.StoryCollectionCalls;
import com.bridenia.core.data.InstallationDetails;
import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.entities.EntityByIdRequest;
import com.bridenia.core.entities.EntityListRequest;
import com.bridenia.core.file.JsonFilePersistenceManager;
import com.bridenia.core.logger.LoggingBehavior;
import com.bridenia.core.login.LoginCalls;
import com.bridenia.core.section.SectionRequest;
import com.bridenia.core.story.StoryRequest;
import com.bridenia.social.SocialUser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Static facade over a single BrideniaSdk. Most accessors dereference sBrideniaSdk unchecked, so
 * before init() or after invalidateSDK() they throw NullPointerException. Many also throw
 * SdkNotLoadedException until the SDK reports CONNECTED.
 */
public final class Bridenia {

    /**
     * Status values. DISCONNECTED is also reported when no SDK exists.
     */
    public static final int CONNECTING = 0;
    public static final int CONNECTED = 1;
    public static final int DISCONNECTED = -1;

    /**
     * Source retention only: it documents int status parameters, but any int is still accepted at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    public interface SocialUserEvent extends Event {
        void onUserRegistered(SocialUser user, String authToken);

        void onFailed(Throwable t);
    }

    public interface StatusEvent extends Event {
        void onStatusChanged(@Status int status);

        void onFailed(Throwable t);
    }

    /**
     * Static, so behaviours survive init(), temporaryInit() and invalidateSDK(). The LinkedHashSet
     * keeps insertion order.
     */
    private static final Set<LoggingBehavior> loggingBehaviors = new LinkedHashSet<>();

    private static BrideniaSdk sBrideniaSdk;

    private Bridenia() {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        if (!containsLoggingBehavior(behavior)) {
            loggingBehaviors.add(behavior);
        }
    }

    /**
     * Fetch all authors
     *
     * @return AllAuthorRequest
     */
    public static AllAuthorRequest allAuthors() {
        return sBrideniaSdk.allAuthorRequest();
    }

    /**
     * Fetch an author
     *
     * @return AuthorRequest
     */
    public static AuthorRequest author() {
        return sBrideniaSdk.author();
    }

    /**
     * Clear local publisher configuration if available
     */
    public static void clearLocalPublisherConfig() {
        // The null checks only cover a missing SDK. Before the SDK is CONNECTED, publisherConfig()
        // throws SdkNotLoadedException.
        if (sBrideniaSdk != null && publisherConfig() != null) {
            publisherConfig().removeLocalPublisherConfig();
        }
    }

    /**
     * Fetch a collection
     *
     * @return CollectionRequest
     */
    public static CollectionRequest collectionRequest() {
        return sBrideniaSdk.collectionRequest();
    }

    /*
        Get current config
     */
    public static BrideniaConfig config() {
        return sBrideniaSdk.config();
    }

    public static boolean containsLoggingBehavior(LoggingBehavior behavior) {
        return loggingBehaviors.contains(behavior);
    }

    public static DiskCacheProvider diskCache() {
        return sBrideniaSdk.diskCache();
    }

    /**
     * Perform an entity request
     *
     * @return EntityListRequest
     */
    public static EntityListRequest entitiesRequest() {
        return sBrideniaSdk.entityListRequest();
    }

    /**
     * @return EntityByIdRequest
     */
    public static EntityByIdRequest entityByIdRequest() {
        return sBrideniaSdk.entityByIdRequest();
    }

    /**
     * Initialize the SDK
     *
     * @param config Instance of class BrideniaConfig
     */
    public static void init(BrideniaConfig config) {
        // Replaces any existing SDK. The new instance starts DISCONNECTED until a status arrives.
        if (sBrideniaSdk != null) {
            sBrideniaSdk.destroy();
        }

        sBrideniaSdk = new BrideniaSdk(config);

        // false selects the normal load; temporaryInit() passes true instead.
        sBrideniaSdk.load(false);
    }

    /**
     * Details of the installation
     *
     * @return InstallationDetails
     */
    public static InstallationDetails installationDetails() {
        return sBrideniaSdk.installationDetails();
    }

    /**
     * Invalidate the SDK
     */
    public static void invalidateSDK() {
        // Only drops the reference. status() then reports DISCONNECTED and other accessors throw
        // NullPointerException.
        if (sBrideniaSdk != null) {
            sBrideniaSdk = null;
        }
    }

    public static JsonFilePersistenceManager jsonFilePersistenceManager() {
        return sBrideniaSdk.jsonFilePersistenceManager();
    }

    /**
     * @return LoginCalls
     */
    public static LoginCalls loginCalls() {
        return sBrideniaSdk.loginCalls();
    }

    /**
     * @return PublisherConfig
     */
    public static PublisherConfig publisherConfig() {
        return sBrideniaSdk.publisherConfig();
    }

    /**
     * @return BrideniaAnalyticsService
     */
    public static BrideniaAnalyticsService brideniaAnalyticsService() {
        return sBrideniaSdk.brideniaAnalyticsService();
    }

    /**
     * Register Social User
     */
    public static void registerSocialUser(SocialUser socialUser) {
        // social() requires the SDK to be CONNECTED.
        sBrideniaSdk.social().registerUser(socialUser);
    }

    public static RelatedStoriesDiskLruCache relatedStoriesCache() {
        return sBrideniaSdk.relatedStoriesCache();
    }

    /**
     * Get section request
     *
     * @return sectionRequest
     */
    public static SectionRequest section() {
        return sBrideniaSdk.section();
    }

    public static int status() {
        // Unlike the other accessors this one is null-safe.
        return sBrideniaSdk == null ? DISCONNECTED : sBrideniaSdk.status();
    }

    /**
     * Get story request instance
     */
    public static StoryRequest story() {
        return sBrideniaSdk.story();
    }

    public static StoryDiskLruCache storyCache() {
        return sBrideniaSdk.storyCache();
    }

    /**
     * Story collection calls
     *
     * @return StoryCollectionCalls
     */
    public static StoryCollectionCalls storyCollectionCalls() {
        return sBrideniaSdk.storyCollectionCalls();
    }

    /**
     * Subscribe to an existing event
     *
     * @param event Event which supposed to be subscribed
     */
    public static void subscribeEvent(Event event) {
        if (event != null) {
            // The bus keeps no last status, so a StatusEvent subscribing after connection is told
            // CONNECTED immediately, before it is added to the list.
            if (StatusEvent.class.isInstance(event) && status() == CONNECTED) {
                ((StatusEvent) event).onStatusChanged(CONNECTED);
            }

            // Null events are ignored; the same event may be registered twice.
            EventBus.getInstance().subscribe(event);
        }
    }

    /**
     * Initialize the SDK, loading it with the temporary flag set
     *
     * @param config Instance of class BrideniaConfig
     */
    public static void temporaryInit(BrideniaConfig config) {
        // Same sequence as init(), but load(true) runs the loader with the temporary flag.
        if (sBrideniaSdk != null) {
            sBrideniaSdk.destroy();
        }

        sBrideniaSdk = new BrideniaSdk(config);
        sBrideniaSdk.load(true);
    }

    /**
     * Unsubscribe from an event
     *
     * @param event Event which supposed to be unsubscribed
     */
    public static void unsubscribeEvent(Event event) {
        // Null is ignored; only one registration is removed per call.
        if (event != null) {
            EventBus.getInstance().unsubscribe(event);
        }
    }
}
