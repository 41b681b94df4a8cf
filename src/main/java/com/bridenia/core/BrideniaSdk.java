/*
 * Owns one SDK instance: it builds a tree of Dagger components from a BrideniaConfig, tracks a
 * connection status, and hands out request objects and caches from those components. The object
 * subscribes itself to the EventBus as a StatusEvent, and its status changes only through
 * onStatusChanged and onFailed. Most public accessors call checkLoaded() first, so they throw
 * SdkNotLoadedException until a CONNECTED status has arrived; config(), status() and the
 * package-private component getters skip that check. load() starts an SdkPreRequisitesLoader with
 * this instance, and destroy() only removes the subscription.
 */
package com.bridenia.core;

import android.util.Log;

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
import com.bridenia.core.login.LoginCalls;
import com.bridenia.core.section.SectionRequest;
import com.bridenia.core.social.SocialRequest;
import com.bridenia.core.story.StoryRequest;

import timber.log.Timber;

final class BrideniaSdk implements Bridenia.StatusEvent {
private final BrideniaConfig config;
private SdkModule sdkModule;
private SdkComponent sdkComponent;
private CommonConfigComponent commonConfigComponent;
private FileComponent fileComponent;
private CacheComponent cacheComponent;
private ApiComponent apiComponent;
private StoryComponent storyComponent;
private SectionComponent sectionComponent;
private SocialComponent socialComponent;
private AuthorComponent authorComponent;
private LoginApiComponent loginApiComponent;
private CollectionComponent collectionComponent;
private EntitiesComponent entitiesComponent;
private SdkPreRequisitesLoader preRequisitesLoader;
/**
 * Starts DISCONNECTED, so every checked accessor throws until onStatusChanged(CONNECTED) arrives.
 */
private int status = Bridenia.DISCONNECTED;
BrideniaSdk(BrideniaConfig config) {
this.config = config;
sdkModule = new SdkModule(config.context());
// Subcomponents form a chain: common config on the root, cache on common config, API on cache, and
// every feature component on API, so each feature sees the config, cache and API bindings; the
// file component hangs directly off the root and sees none of them.
sdkComponent = DaggerSdkComponent.builder().sdkModule(sdkModule).build();
commonConfigComponent = sdkComponent.plus(new CommonConfigModule(config));
fileComponent = sdkComponent.plus(new FileModule());
cacheComponent = commonConfigComponent.plus(new CacheModule());
apiComponent = cacheComponent.plus(new ApiModule());
storyComponent = apiComponent.plus(new StoryModule());
sectionComponent = apiComponent.plus(new SectionModule());
socialComponent = apiComponent.plus(new SocialModule());
authorComponent = apiComponent.plus(new AuthorModule());
loginApiComponent = apiComponent.plus(new LoginApiModule());
collectionComponent = apiComponent.plus(new CollectionModule());
entitiesComponent = apiComponent.plus(new EntitiesModule());
Timber.plant(new Timber.DebugTree());
// Subscribing here means status updates can reach the instance as soon as it exists, before load()
// is called.
Bridenia.subscribeEvent(this);
}
private void checkLoaded() {
if (status != Bridenia.CONNECTED) {
throw new SdkNotLoadedException(
"Sdk is still not ready for usage. Use listener to know the status of the sdk");
}
}
public AllAuthorRequest allAuthorRequest() {
checkLoaded();
return authorComponent.allAuthorRequest();
}
ApiComponent apiComponent() {
return apiComponent;
}
public AuthorRequest author() {
checkLoaded();
return authorComponent.authorRequest();
}
CacheComponent cacheComponent() {
return cacheComponent;
}
public CollectionRequest collectionRequest() {
checkLoaded();
return collectionComponent.collectionRequest();
}
CommonConfigComponent commonConfigComponent() {
return commonConfigComponent;
}
/**
 * Reads the config back from the common config component rather than from the field that
 * brideniaConfig() returns.
 */
public BrideniaConfig config() {
return commonConfigComponent.getBrideniaConfig();
}
/**
 * Leaves the components and the current status untouched; only event delivery to this instance
 * stops.
 */
void destroy() {
Bridenia.unsubscribeEvent(this);
}
public DiskCacheProvider diskCache() {
checkLoaded();
return cacheComponent.getDiskCacheProvider();
}
public EntityByIdRequest entityByIdRequest() {
checkLoaded();
return entitiesComponent.entityCalls().getEntityById();
}
public EntityListRequest entityListRequest() {
checkLoaded();
return entitiesComponent.entityCalls().getEntityList();
}
FileComponent fileComponent() {
return fileComponent;
}
public InstallationDetails installationDetails() {
checkLoaded();
return commonConfigComponent.getInstallationDetails();
}
JsonFilePersistenceManager jsonFilePersistenceManager() {
return fileComponent.getJsonFilePersistenceManager();
}
void load(boolean temp) {
// Each call creates a new loader and replaces the previous reference; the temp flag is passed
// through unchanged.
preRequisitesLoader = new SdkPreRequisitesLoader(this);
preRequisitesLoader.load(temp);
}
public LoginCalls loginCalls() {
checkLoaded();
return loginApiComponent.loginCalls();
}
@Override
public void onFailed(Throwable t) {
Log.d("BrideniaSdk", "FAILED ");
// The throwable is neither logged nor kept; only the status drops back to DISCONNECTED.
status = Bridenia.DISCONNECTED;
}
@Override
public void onStatusChanged(int status) {
Log.d("BrideniaSdk", "SUCCESS " + status);
// Must be set before the analytics call, because brideniaAnalyticsService() runs checkLoaded() and
// would throw while status is not CONNECTED.
this.status = status;
// Any other value, such as CONNECTING, is stored without further work and makes checked accessors
// throw again.
if (status == Bridenia.CONNECTED) {
// Goes through the static facade, so it uses whichever SDK Bridenia currently holds.
Bridenia.brideniaAnalyticsService().build();
}
}
public PublisherConfig publisherConfig() {
checkLoaded();
return apiComponent().getPublisherConfig();
}
BrideniaAnalyticsService brideniaAnalyticsService() {
checkLoaded();
return apiComponent.getBrideniaAnalyticsService();
}
BrideniaConfig brideniaConfig() {
return config;
}
public RelatedStoriesDiskLruCache relatedStoriesCache() {
checkLoaded();
return cacheComponent.getRelatedStoriesDiskLruCache();
}
SdkComponent sdkComponent() {
return sdkComponent;
}
public SectionRequest section() {
checkLoaded();
return sectionComponent.sectionRequest();
}
SectionComponent sectionComponent() {
return sectionComponent;
}
public SocialRequest social() {
checkLoaded();
return socialComponent.socialRequest();
}
public int status() {
return status;
}
public StoryRequest story() {
checkLoaded();
return storyComponent.storyRequest();
}
public StoryDiskLruCache storyCache() {
checkLoaded();
return cacheComponent.getStoryDiskLruCache();
}
public StoryCollectionCalls storyCollectionCalls() {
checkLoaded();
return collectionComponent.storyCollectionCalls();
}
StoryComponent storyComponent() {
return storyComponent;
}
}
