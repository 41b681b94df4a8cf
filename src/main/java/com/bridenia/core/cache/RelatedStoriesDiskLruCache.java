/*
 * Adapts the generic object disk LRU cache to RelatedStories by turning each value into a
 * CachedRelatedStories before it is cached, and reporting that wrapper class as the serialization
 * type. Instances come only from the nested Builder. Its overrides narrow each setter's return
 * type so chained calls keep the subclass, and its build() casts the parent's result to this
 * class.
 */
package com.bridenia.core.cache;

import com.google.gson.Gson;
import com.bridenia.core.story.RelatedStories;

import java.lang.reflect.Type;

public final class RelatedStoriesDiskLruCache extends ObjectDiskLruCache<RelatedStories>{

    /**
     * Private, so the Builder's getNewInstance is the only way to create one.
     */
    private RelatedStoriesDiskLruCache(){

    }

    @Override
    protected Cacheable<RelatedStories> getCacheable(RelatedStories response) {
        return CachedRelatedStories.fromRelatedStories(response);
    }

    /**
     * Returns the wrapper class, not RelatedStories, so that it matches what getCacheable
     * produces; keep the two in step.
     */
    @Override
    public Type getSerializationType() {
        return CachedRelatedStories.class;
    }

    public static class Builder extends ObjectDiskLruCache.Builder{

        @Override
        protected Class getClassType() {
            return RelatedStories.class;
        }

        @Override
        protected RelatedStoriesDiskLruCache getNewInstance() {
            return new RelatedStoriesDiskLruCache();
        }

        @Override
        public Builder inPath(String path) {
            return (Builder) super.inPath(path);
        }

        @Override
        public Builder withDiskCapacity(long capacity) {
            return (Builder) super.withDiskCapacity(capacity);
        }

        @Override
        public Builder withGson(Gson gson) {
            return (Builder) super.withGson(gson);
        }

        @Override
        public Builder withMaxAge(long maxAge) {
            return (Builder) super.withMaxAge(maxAge);
        }

        @Override
        public Builder withMemoryCapacityEntry(long memoryCapacityInEntries) {
            return (Builder) super.withMemoryCapacityEntry(memoryCapacityInEntries);
        }

        @Override
        public Builder withVersion(int version) {
            return (Builder) super.withVersion(version);
        }

        /**
         * The cast throws ClassCastException if super.build() returns anything other than a
         * RelatedStoriesDiskLruCache.
         */
        @Override
        public RelatedStoriesDiskLruCache build() {
            return (RelatedStoriesDiskLruCache) super.build();
        }
    }
}
