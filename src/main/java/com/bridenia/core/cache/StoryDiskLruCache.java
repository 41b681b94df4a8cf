/*
 * Specializes the generic object disk LRU cache for Story values, wrapping each in a CachedStory
 * through getCacheable and declaring CachedStory as the type to serialize. A nested Builder is the
 * only way to create one, since the constructor is private. The Builder's setters re-declare the
 * parent's methods only to cast the returned builder, so a chain such as
 * inPath(...).withMaxAge(...).build() yields a StoryDiskLruCache without casts at the call site.
 */
package com.bridenia.core.cache;

import com.google.gson.Gson;
import com.bridenia.core.story.Story;

import java.lang.reflect.Type;

public final class StoryDiskLruCache extends ObjectDiskLruCache<Story> {

    private StoryDiskLruCache(){

    }

    @Override
    protected Cacheable<Story> getCacheable(Story response) {
        return CachedStory.fromStory(response);
    }

    @Override
    public Type getSerializationType() {
        return CachedStory.class;
    }

    public static class Builder extends ObjectDiskLruCache.Builder{

        /**
         * The domain type is Story, while getSerializationType reports CachedStory; the two
         * differ.
         */
        @Override
        protected Class getClassType() {
            return Story.class;
        }

        @Override
        protected StoryDiskLruCache getNewInstance() {
            return new StoryDiskLruCache();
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
         * Throws ClassCastException if the parent's build returns another cache type.
         */
        @Override
        public StoryDiskLruCache build() {
            return (StoryDiskLruCache) super.build();
        }
    }
}
