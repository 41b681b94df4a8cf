/*
 * Holds the settings a BrideniaSdk is built from: base and auth URLs, an entity type to model
 * class map, cache configuration, a private SharedPreferences file and the ads delegate. Callers
 * fill it through Builder. Its build() checks the required fields, opens the preferences and
 * supplies a default cache config before returning the object.
 */
package com.bridenia.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bridenia.core.analytics.GoogleAdsDelegate;
import com.bridenia.core.cache.CacheConfig;
import com.bridenia.core.cache.CacheSettings;

import java.util.Map;

public final class BrideniaConfig {
private static final String SHARED_PREFS_NAME = "bridenia-core.xml";
private Context context;
private String baseUrl;
private String authUrl;
private Map<String, Class> entityTypeModelMap;
private CacheConfig cacheConfig;
private SharedPreferences sharedPreferences;
private GoogleAdsDelegate googleAdsDelegate;
protected BrideniaConfig(Context context) {
// Only the application context is kept, so the config never holds an Activity; context() later
// casts this stored value to Application.
this.context = context.getApplicationContext();
}
public static Builder builder(Context context) {
return new Builder(context);
}
/**
 * Runs from build() after validation, so sharedPreferences() stays null on a config that never
 * went through build().
 */
private void init() {
sharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
}
/**
* @return baseUrl
*/
public String baseUrl() {
return baseUrl;
}
/**
* Authentication server base url
* @return authUrl
*/
public String authUrl() {
return authUrl;
}
public Application context() {
return ((Application)context);
}
public CacheConfig cacheConfig() {
return cacheConfig;
}
public Map<String, Class> entityTypeModelMap() {
return entityTypeModelMap;
}
public SharedPreferences sharedPreferences() {
return sharedPreferences;
}
public GoogleAdsDelegate googleAdsDelegate() {
return googleAdsDelegate;
}
public static class Builder {
private BrideniaConfig config;
public Builder(Context context) {
config = new BrideniaConfig(context);
}
/**
 * Only baseUrl and googleAdsDelegate are required here; authUrl, entityTypeModelMap and
 * cacheConfig may stay unset.
 */
private void validate() {
if (config == null) {
throw new RuntimeException();
}
if (config.context == null) {
throw new RuntimeException("Context should be initialized use withContext()");
}
if (TextUtils.isEmpty(config.baseUrl)) {
throw new RuntimeException("Base url should be present use baseUrl()");
}
if(config.googleAdsDelegate == null)
{
throw new RuntimeException("Add Delegate should be present");
}
}
public Builder baseUrl(String baseUrl) {
config.baseUrl = baseUrl;
return this;
}
/**
* Set base url for authentication server
* @param authUrl
* @return Builder
*/
public Builder authUrl(String authUrl) {
config.authUrl = authUrl;
return this;
}
public Builder entityTypeModels(Map<String, Class> entityTypeModelMap) {
config.entityTypeModelMap = entityTypeModelMap;
return this;
}
public Builder cacheConfig(String cachePath, Map<CacheConfig.Type, CacheSettings> settings) {
// Uses the context already stored in the config, so the cache is created from the application
// context.
CacheConfig cacheConfig = new CacheConfig(config.context, cachePath);
cacheConfig.addSettings(settings);
config.cacheConfig = cacheConfig;
return this;
}
public Builder googleAdsDelegate(GoogleAdsDelegate googleAdsDelegate) {
config.googleAdsDelegate = googleAdsDelegate;
return this;
}
/**
 * Returns the Builder's own instance rather than a copy, so setters called on the same Builder
 * afterwards still change the returned config.
 */
public BrideniaConfig build() {
validate();
config.init();
// Fall back to a default cache config if none was set.
if (config.cacheConfig == null) {
config.cacheConfig = new CacheConfig(config.context, null);
}
return config;
}
}
}
