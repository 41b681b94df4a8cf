/*
 * Builds the SDK's object graph from nested provider levels. The root level holds the Application
 * and Gson. The config level holds BrideniaConfig and InstallationDetails. The cache level holds
 * the disk caches. The API level holds the HTTP client, Retrofit builder, config API, publisher
 * config and analytics. The feature levels turn the shared Retrofit builder into service
 * interfaces and wrap those in request objects. Each level is an inner class created by a plus
 * method on its parent, and it reaches ancestor providers through the outer-instance references,
 * so how levels are nested decides what they can share. Inside each level, initialize assigns
 * providers in dependency order, because every factory captures the provider references it is
 * given at that moment. Providers wrapped in ScopedProvider hand out one instance per component
 * object, while bare factories build a new object on every get.
 */
package com.bridenia.core;

import android.app.Application;

import com.google.gson.Gson;
import com.bridenia.core.analytics.IBrideniaAnalyticsNotifier;
import com.bridenia.core.analytics.BrideniaAnalyticsService;
import com.bridenia.core.author.AllAuthorRequest;
import com.bridenia.core.author.AuthorRequest;
import com.bridenia.core.author.BrideniaAuthorApi;
import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.core.cache.RelatedStoriesDiskLruCache;
import com.bridenia.core.cache.StoryDiskLruCache;
import com.bridenia.core.collections.CollectionRequest;
import com.bridenia.core.collections.BrideniaCollectionApi;
import com.bridenia.core.collections.BrideniaStoryCollectionApi;
import com.bridenia.core.collections.StoryCollectionCalls;
import com.bridenia.core.data.InstallationDetails;
import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.data.BrideniaConfigApi;
import com.bridenia.core.entities.EntityCalls;
import com.bridenia.core.entities.BrideniaEntitiesApi;
import com.bridenia.core.file.JsonFilePersistenceManager;
import com.bridenia.core.login.LoginCalls;
import com.bridenia.core.login.BrideniaFormLoginApi;
import com.bridenia.core.section.BrideniaSectionApi;
import com.bridenia.core.section.SectionRequest;
import com.bridenia.core.social.BrideniaSocialApi;
import com.bridenia.core.social.SocialRequest;
import com.bridenia.core.story.BrideniaStoryApi;
import com.bridenia.core.story.StoryRequest;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Root component: it owns the Application and Gson providers that every nested level reads through
 * DaggerSdkComponent.this, and it is the only place config and file levels are created.
 */
public final class DaggerSdkComponent implements SdkComponent {
    /**
     * Scoped, so getApplication and the file level see the same Application object for the life of
     * this root.
     */
    private Provider<Application> provideApplicationProvider;
    /**
     * One Gson shared by installation details, both LRU caches, publisher config and the analytics
     * service, across every level under this root.
     */
    private Provider<Gson> provideGsonProvider;

    /**
     * The assert only runs when assertions are enabled; build already refuses a missing module, so
     * the builder passed here always carries an SdkModule.
     */
    private DaggerSdkComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Call sdkModule(...) and then build(); each build call creates a new root with its own scoped
     * Application and Gson, even from the same Builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Wrapping each factory in ScopedProvider makes the first get() call the SdkModule method
        // and every later get() return that cached object, so one root never builds a second
        // Application or Gson.
        this.provideApplicationProvider = ScopedProvider.create(SdkModule_ProvideApplicationFactory.create(builder.sdkModule));
        this.provideGsonProvider = ScopedProvider.create(SdkModule_ProvideGsonFactory.create(builder.sdkModule));
    }
    /**
     * Returns the cached Application; the module method runs at most once per root instance.
     */
    @Override public Application getApplication(){
        return provideApplicationProvider.get();
    }
    /**
     * Each call builds a fresh config level with its own scoped BrideniaConfig and
     * InstallationDetails; two calls give two independent configs that share only the root's
     * Application and Gson.
     */
    @Override public CommonConfigComponent plus(CommonConfigModule commonConfigModule){
        return new CommonConfigComponentImpl(commonConfigModule);
    }
    /**
     * The file level hangs directly off the root, so it can use the Application but none of the
     * config, cache or API providers.
     */
    @Override public FileComponent plus(FileModule fileModule){
        return new FileComponentImpl(fileModule);
    }
    public static final class Builder {
        private SdkModule sdkModule;
        private Builder() {
        }
        public SdkComponent build() {
            // A missing module is reported here as IllegalStateException, before any provider is
            // created.
            if (sdkModule == null) {
                throw new IllegalStateException("sdkModule must be set");
            }
            return new DaggerSdkComponent(this);
        }

        public Builder sdkModule(SdkModule sdkModule) {
            // Null is refused at once with NullPointerException, so the check in build only
            // catches a module that was never set.
            if (sdkModule == null) {
                throw new NullPointerException("sdkModule");
            }
            this.sdkModule = sdkModule;
            return this;
        }
    }
    /**
     * Config level. Its providers are reachable from every nested component through the
     * CommonConfigComponentImpl.this reference, so all descendants of one instance see one
     * BrideniaConfig.
     */
    private final class CommonConfigComponentImpl implements CommonConfigComponent {
        private Provider<InstallationDetails> provideInstallationDetailsProvider;
        /**
         * Handed to the disk-cache factories, the config API factory and every feature API factory
         * below this level, so one config instance drives all of them.
         */
        private Provider<BrideniaConfig> provideBrideniaConfigProvider;
        private final CommonConfigModule commonConfigModule;
        private CommonConfigComponentImpl(CommonConfigModule commonConfigModule) {
            // Every nested level refuses a null module the same way, before initialize passes the
            // module to its factories.
            if (commonConfigModule == null) {
                throw new NullPointerException();
            }
            this.commonConfigModule = commonConfigModule;
            initialize();
        }
        private void initialize() {
            this.provideBrideniaConfigProvider = ScopedProvider.create(CommonConfigModule_ProvideBrideniaConfigFactory.create(commonConfigModule));
            // InstallationDetails needs the root's Gson, reached through DaggerSdkComponent.this;
            // the two providers of this level do not depend on each other, so their order is free.
            this.provideInstallationDetailsProvider = ScopedProvider.create(CommonConfigModule_ProvideInstallationDetailsFactory.create(commonConfigModule, DaggerSdkComponent.this.provideGsonProvider));
        }
        /**
         * Each call makes a new cache level, so its disk caches belong to that CacheComponentImpl
         * and are not shared with a sibling cache level under the same config.
         */
        @Override public CacheComponent plus(CacheModule cacheModule){
            return new CacheComponentImpl(cacheModule);
        }
        @Override public InstallationDetails getInstallationDetails(){
            return provideInstallationDetailsProvider.get();
        }
        @Override public BrideniaConfig getBrideniaConfig(){
            return provideBrideniaConfigProvider.get();
        }
        /**
         * Cache level: holds one DiskCacheProvider and the two LRU caches built on it, all
         * configured from the enclosing config.
         */
        private final class CacheComponentImpl implements CacheComponent {
            private Provider<DiskCacheProvider> provideDiskCacheProvider;
            private Provider<RelatedStoriesDiskLruCache> provideRelatedStoriesDiskLruCacheProvider;
            private Provider<StoryDiskLruCache> provideStoryDiskLruCacheProvider;
            private final CacheModule cacheModule;
            private CacheComponentImpl(CacheModule cacheModule) {
                if (cacheModule == null) {
                    throw new NullPointerException();
                }
                this.cacheModule = cacheModule;
                initialize();
            }
            private void initialize() {
                // The disk-cache provider must be assigned first, because the two LRU cache
                // factories below capture this.provideDiskCacheProvider as it stands; reordering
                // would hand them null.
                this.provideDiskCacheProvider = ScopedProvider.create(CacheModule_ProvideDiskCacheProviderFactory.create(cacheModule, CommonConfigComponentImpl.this.provideBrideniaConfigProvider));
                // Both LRU caches are built from the same scoped DiskCacheProvider, config and
                // Gson.
                this.provideStoryDiskLruCacheProvider = ScopedProvider.create(CacheModule_ProvideStoryDiskLruCacheFactory.create(cacheModule, CommonConfigComponentImpl.this.provideBrideniaConfigProvider, DaggerSdkComponent.this.provideGsonProvider, this.provideDiskCacheProvider));
                this.provideRelatedStoriesDiskLruCacheProvider = ScopedProvider.create(CacheModule_ProvideRelatedStoriesDiskLruCacheFactory.create(cacheModule, CommonConfigComponentImpl.this.provideBrideniaConfigProvider, DaggerSdkComponent.this.provideGsonProvider, this.provideDiskCacheProvider));
            }
            @Override public DiskCacheProvider getDiskCacheProvider(){
                return provideDiskCacheProvider.get();
            }
            @Override public RelatedStoriesDiskLruCache getRelatedStoriesDiskLruCache(){
                return provideRelatedStoriesDiskLruCacheProvider.get();
            }
            @Override public StoryDiskLruCache getStoryDiskLruCache(){
                return provideStoryDiskLruCacheProvider.get();
            }
            /**
             * The API level sits under the cache level, so story requests further down can reach
             * the LRU caches through CacheComponentImpl.this.
             */
            @Override public ApiComponent plus(ApiModule apiModule){
                return new ApiComponentImpl(apiModule);
            }
            /**
             * API level: one OkHttpClient, converter factory and Retrofit.Builder per instance,
             * from which the config API, publisher config and analytics service are built, and
             * which every feature level below reuses.
             */
            private final class ApiComponentImpl implements ApiComponent {
                private Provider<OkHttpClient> provideOkHttpClientProvider;
                private Provider<PublisherConfig> providePublisherConfigProvider;
                private Provider<IBrideniaAnalyticsNotifier> provideBrideniaAnalyticsNotifierProvider;
                private Provider<BrideniaAnalyticsService> provideBrideniaAnalyticsServiceProvider;
                private Provider<BrideniaConfigApi> provideBrideniaConfigApiProvider;
                private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;
                private Provider<Converter.Factory> provideRetrofitConverterFactoryProvider;
                private final ApiModule apiModule;
                private ApiComponentImpl(ApiModule apiModule) {
                    if (apiModule == null) {
                        throw new NullPointerException();
                    }
                    this.apiModule = apiModule;
                    initialize();
                }
                private void initialize() {
                    // The client and converter come first, because the Retrofit builder factory in
                    // the next step but one captures both providers.
                    this.provideOkHttpClientProvider = ScopedProvider.create(ApiModule_ProvideOkHttpClientFactory.create(apiModule));
                    this.provideRetrofitConverterFactoryProvider = ScopedProvider.create(ApiModule_ProvideRetrofitConverterFactoryFactory.create(apiModule));
                    // Scoped, so every feature API under this level receives the same
                    // Retrofit.Builder object rather than a fresh one.
                    this.provideRetrofitBuilderProvider = ScopedProvider.create(ApiModule_ProvideRetrofitBuilderFactory.create(apiModule, this.provideOkHttpClientProvider, this.provideRetrofitConverterFactoryProvider));
                    // The config API needs the config from the enclosing config level and the
                    // builder provider assigned just above.
                    this.provideBrideniaConfigApiProvider = ScopedProvider.create(ApiModule_ProvideBrideniaConfigApiFactory.create(apiModule, CommonConfigComponentImpl.this.provideBrideniaConfigProvider, this.provideRetrofitBuilderProvider));
                    // The analytics notifier depends only on InstallationDetails from the config
                    // level, so its position only has to precede the analytics service.
                    this.provideBrideniaAnalyticsNotifierProvider = ScopedProvider.create(ApiModule_ProvideBrideniaAnalyticsNotifierFactory.create(apiModule, CommonConfigComponentImpl.this.provideInstallationDetailsProvider));
                    // Publisher config is obtained through the config API provider assigned two
                    // steps above, so it must follow it.
                    this.providePublisherConfigProvider = ScopedProvider.create(ApiModule_ProvidePublisherConfigFactory.create(apiModule, DaggerSdkComponent.this.provideGsonProvider, this.provideBrideniaConfigApiProvider));
                    // Assigned last because it draws on six providers from the root, config and
                    // API levels, including the notifier and publisher config set just above.
                    this.provideBrideniaAnalyticsServiceProvider = ScopedProvider.create(ApiModule_ProvideBrideniaAnalyticsServiceFactory.create(apiModule, DaggerSdkComponent.this.provideApplicationProvider, this.provideRetrofitBuilderProvider, DaggerSdkComponent.this.provideGsonProvider, this.provideBrideniaAnalyticsNotifierProvider, CommonConfigComponentImpl.this.provideInstallationDetailsProvider, this.providePublisherConfigProvider));
                }
                /**
                 * Each plus call here creates a new feature level whose scoped service is separate
                 * from any sibling's, but all of them share this level's Retrofit.Builder and the
                 * enclosing BrideniaConfig.
                 */
                @Override public AuthorComponent plus(AuthorModule authorModule){
                    return new AuthorComponentImpl(authorModule);
                }
                @Override public CollectionComponent plus(CollectionModule collectionModule){
                    return new CollectionComponentImpl(collectionModule);
                }
                @Override public EntitiesComponent plus(EntitiesModule entitiesModule){
                    return new EntitiesComponentImpl(entitiesModule);
                }
                /**
                 * Returns the one publisher config cached for this API level.
                 */
                @Override public PublisherConfig getPublisherConfig(){
                    return providePublisherConfigProvider.get();
                }
                @Override public BrideniaAnalyticsService getBrideniaAnalyticsService(){
                    return provideBrideniaAnalyticsServiceProvider.get();
                }
                @Override public BrideniaConfigApi getBrideniaConfigApi(){
                    return provideBrideniaConfigApiProvider.get();
                }
                @Override public LoginApiComponent plus(LoginApiModule loginApiModule){
                    return new LoginApiComponentImpl(loginApiModule);
                }
                @Override public SectionComponent plus(SectionModule sectionModule){
                    return new SectionComponentImpl(sectionModule);
                }
                @Override public SocialComponent plus(SocialModule socialModule){
                    return new SocialComponentImpl(socialModule);
                }
                @Override public StoryComponent plus(StoryModule storyModule){
                    return new StoryComponentImpl(storyModule);
                }
                /**
                 * Author feature: one scoped author API per instance, and a fresh request object
                 * on each accessor call.
                 */
                private final class AuthorComponentImpl implements AuthorComponent {
                    private Provider<AllAuthorRequest> provideAllAuthorRequestProvider;
                    private Provider<AuthorRequest> provideAuthorRequestProvider;
                    private Provider<BrideniaAuthorApi> provideBrideniaAuthorApiServiceProvider;
                    private final AuthorModule authorModule;
                    private AuthorComponentImpl(AuthorModule authorModule) {
                        if (authorModule == null) {
                            throw new NullPointerException();
                        }
                        this.authorModule = authorModule;
                        initialize();
                    }
                    private void initialize() {
                        // The service must be assigned before the two request factories that
                        // capture it; the requests are not wrapped in ScopedProvider, so each
                        // allAuthorRequest or authorRequest call builds a new object around the
                        // same service.
                        this.provideBrideniaAuthorApiServiceProvider = ScopedProvider.create(AuthorModule_ProvideBrideniaAuthorApiServiceFactory.create(authorModule, CommonConfigComponentImpl.this.provideBrideniaConfigProvider, ApiComponentImpl.this.provideRetrofitBuilderProvider));
                        this.provideAuthorRequestProvider = AuthorModule_ProvideAuthorRequestFactory.create(authorModule, this.provideBrideniaAuthorApiServiceProvider);
                        this.provideAllAuthorRequestProvider = AuthorModule_ProvideAllAuthorRequestFactory.create(authorModule, this.provideBrideniaAuthorApiServiceProvider);
                    }
                    @Override public AllAuthorRequest allAuthorRequest(){
                        return provideAllAuthorRequestProvider.get();
                    }
                    @Override public AuthorRequest authorRequest(){
                        return provideAuthorRequestProvider.get();
                    }
                }
                private final class CollectionComponentImpl implements CollectionComponent {
                    private Provider<CollectionRequest> provideCollectionRequestProvider;
                    private Provider<BrideniaCollectionApi> provideBrideniaCollectionApiServiceProvider;
                    private Provider<BrideniaStoryCollectionApi> provideBrideniaStoryCollectionApiServiceProvider;
                    private Provider<StoryCollectionCalls> provideStoryCollectionCallsProvider;
                    private final CollectionModule collectionModule;
                    private CollectionComponentImpl(CollectionModule collectionModule) {
                        if (collectionModule == null) {
                            throw new NullPointerException();
                        }
                        this.collectionModule = collectionModule;
                        initialize();
                    }
                    private void initialize() {
                        // Two independent chains: the story-collection API feeds
                        // StoryCollectionCalls and the collection API feeds CollectionRequest;
                        // each chain must keep its service-then-wrapper order, but the two chains
                        // could be swapped.
                        this.provideBrideniaStoryCollectionApiServiceProvider = ScopedProvider.create(CollectionModule_ProvideBrideniaStoryCollectionApiServiceFactory.create(collectionModule, CommonConfigComponentImpl.this.provideBrideniaConfigProvider, ApiComponentImpl.this.provideRetrofitBuilderProvider));
                        this.provideStoryCollectionCallsProvider = CollectionModule_ProvideStoryCollectionCallsFactory.create(collectionModule, this.provideBrideniaStoryCollectionApiServiceProvider);
                        this.provideBrideniaCollectionApiServiceProvider = ScopedProvider.create(CollectionModule_ProvideBrideniaCollectionApiServiceFactory.create(collectionModule, CommonConfigComponentImpl.this.provideBrideniaConfigProvider, ApiComponentImpl.this.provideRetrofitBuilderProvider));
                        this.provideCollectionRequestProvider = CollectionModule_ProvideCollectionRequestFactory.create(collectionModule, this.provideBrideniaCollectionApiServiceProvider);
                    }
                    @Override public CollectionRequest collectionRequest(){
                        return provideCollectionRequestProvider.get();
                    }
                    @Override public StoryCollectionCalls storyCollectionCalls(){
                        return provideStoryCollectionCallsProvider.get();
                    }
                }
                /**
                 * Feature component for entities. entityCalls() returns a new EntityCalls on every
                 * call, all backed by one scoped BrideniaEntitiesApi.
                 */
                private final class EntitiesComponentImpl implements EntitiesComponent {
                    private Provider<EntityCalls> provideEntityCallsProvider;
                    private Provider<BrideniaEntitiesApi> provideBrideniaEntitiesApiProvider;
                    private final EntitiesModule entitiesModule;
                    private EntitiesComponentImpl(EntitiesModule entitiesModule) {
                        if (entitiesModule == null) {
                            throw new NullPointerException();
                        }
                        this.entitiesModule = entitiesModule;
                        initialize();
                    }
                    private void initialize() {
                        // The API is built from the config level's BrideniaConfig and this API
                        // level's shared Retrofit.Builder, and it is assigned before the calls
                        // factory that captures it.
                        this.provideBrideniaEntitiesApiProvider = ScopedProvider.create(EntitiesModule_ProvideBrideniaEntitiesApiFactory.create(entitiesModule, CommonConfigComponentImpl.this.provideBrideniaConfigProvider, ApiComponentImpl.this.provideRetrofitBuilderProvider));
                        this.provideEntityCallsProvider = EntitiesModule_ProvideEntityCallsFactory.create(entitiesModule, this.provideBrideniaEntitiesApiProvider);
                    }
                    @Override public EntityCalls entityCalls(){
                        return provideEntityCallsProvider.get();
                    }
                }
                private final class LoginApiComponentImpl implements LoginApiComponent {
                    private Provider<LoginCalls> provideLoginCallsProvider;
                    private Provider<BrideniaFormLoginApi> provideBrideniaFormLoginApiProvider;
                    private final LoginApiModule loginApiModule;
                    private LoginApiComponentImpl(LoginApiModule loginApiModule) {
                        if (loginApiModule == null) {
                            throw new NullPointerException();
                        }
                        this.loginApiModule = loginApiModule;
                        initialize();
                    }
                    private void initialize() {
                        // Same service-then-wrapper order as the other features; LoginCalls is
                        // unscoped, so each loginCalls call returns a new object around the one
                        // login API.
                        this.provideBrideniaFormLoginApiProvider = ScopedProvider.create(LoginApiModule_ProvideBrideniaFormLoginApiFactory.create(loginApiModule, CommonConfigComponentImpl.this.provideBrideniaConfigProvider, ApiComponentImpl.this.provideRetrofitBuilderProvider));
                        this.provideLoginCallsProvider = LoginApiModule_ProvideLoginCallsFactory.create(loginApiModule, this.provideBrideniaFormLoginApiProvider);
                    }
                    @Override public LoginCalls loginCalls(){
                        return provideLoginCallsProvider.get();
                    }
                }
                private final class SectionComponentImpl implements SectionComponent {
                    private Provider<BrideniaSectionApi> provideBrideniaSectionApiServiceProvider;
                    private Provider<SectionRequest> provideSectionRequestProvider;
                    private final SectionModule sectionModule;
                    private SectionComponentImpl(SectionModule sectionModule) {
                        if (sectionModule == null) {
                            throw new NullPointerException();
                        }
                        this.sectionModule = sectionModule;
                        initialize();
                    }
                    private void initialize() {
                        // SectionRequest is unscoped and is built anew on each sectionRequest call
                        // around the one scoped section API.
                        this.provideBrideniaSectionApiServiceProvider = ScopedProvider.create(SectionModule_ProvideBrideniaSectionApiServiceFactory.create(sectionModule, CommonConfigComponentImpl.this.provideBrideniaConfigProvider, ApiComponentImpl.this.provideRetrofitBuilderProvider));
                        this.provideSectionRequestProvider = SectionModule_ProvideSectionRequestFactory.create(sectionModule, this.provideBrideniaSectionApiServiceProvider);
                    }
                    @Override public SectionRequest sectionRequest(){
                        return provideSectionRequestProvider.get();
                    }
                }
                private final class SocialComponentImpl implements SocialComponent {
                    private Provider<BrideniaSocialApi> provideBrideniaSocialApiServiceProvider;
                    private Provider<SocialRequest> provideSocialRequestProvider;
                    private final SocialModule socialModule;
                    private SocialComponentImpl(SocialModule socialModule) {
                        if (socialModule == null) {
                            throw new NullPointerException();
                        }
                        this.socialModule = socialModule;
                        initialize();
                    }
                    private void initialize() {
                        // One scoped social API per SocialComponentImpl; each socialRequest call
                        // wraps it in a new SocialRequest.
                        this.provideBrideniaSocialApiServiceProvider = ScopedProvider.create(SocialModule_ProvideBrideniaSocialApiServiceFactory.create(socialModule, CommonConfigComponentImpl.this.provideBrideniaConfigProvider, ApiComponentImpl.this.provideRetrofitBuilderProvider));
                        this.provideSocialRequestProvider = SocialModule_ProvideSocialRequestFactory.create(socialModule, this.provideBrideniaSocialApiServiceProvider);
                    }
                    @Override public SocialRequest socialRequest(){
                        return provideSocialRequestProvider.get();
                    }
                }
                /**
                 * Story is the only feature level that reads providers of the cache level as well
                 * as the config and API levels.
                 */
                private final class StoryComponentImpl implements StoryComponent {
                    private Provider<BrideniaStoryApi> provideBrideniaStoryApiServiceProvider;
                    private Provider<StoryRequest> provideStoryRequestProvider;
                    private final StoryModule storyModule;
                    private StoryComponentImpl(StoryModule storyModule) {
                        if (storyModule == null) {
                            throw new NullPointerException();
                        }
                        this.storyModule = storyModule;
                        initialize();
                    }
                    private void initialize() {
                        this.provideBrideniaStoryApiServiceProvider = ScopedProvider.create(StoryModule_ProvideBrideniaStoryApiServiceFactory.create(storyModule, CommonConfigComponentImpl.this.provideBrideniaConfigProvider, ApiComponentImpl.this.provideRetrofitBuilderProvider));
                        // Each StoryRequest gets the scoped story API plus the story and
                        // related-stories LRU caches of the enclosing cache level, so requests
                        // from any story level under one cache level share those two caches.
                        this.provideStoryRequestProvider = StoryModule_ProvideStoryRequestFactory.create(storyModule, this.provideBrideniaStoryApiServiceProvider, CacheComponentImpl.this.provideStoryDiskLruCacheProvider, CacheComponentImpl.this.provideRelatedStoriesDiskLruCacheProvider);
                    }
                    @Override public StoryRequest storyRequest(){
                        return provideStoryRequestProvider.get();
                    }
                }
            }
        }
    }
    /**
     * File level: one JsonFilePersistenceManager per instance, built from the root's Application.
     */
    private final class FileComponentImpl implements FileComponent {
        private Provider<JsonFilePersistenceManager> getJsonFilePersistenceManagerProvider;
        private final FileModule fileModule;

        private FileComponentImpl(FileModule fileModule) {
            if (fileModule == null) {
                throw new NullPointerException();
            }
            this.fileModule = fileModule;
            initialize();
        }

        private void initialize() {
            // provideApplicationProvider is the root field, read here through the implicit outer
            // reference; it is already set because the root's initialize runs in its constructor,
            // before any plus call.
            this.getJsonFilePersistenceManagerProvider = ScopedProvider.create(FileModule_GetJsonFilePersistenceManagerFactory.create(fileModule, provideApplicationProvider));
        }

        @Override public JsonFilePersistenceManager getJsonFilePersistenceManager(){
            return getJsonFilePersistenceManagerProvider.get();
        }
    }
}
