/*
 * Decides where the cache lives on disk and holds the HTTP cache byte limit plus one CacheSettings
 * per Type. The constructor resolves the root directory first, then installs default settings for
 * both types; addSettings can replace them afterwards, and the getters return the stored values.
 */
package com.bridenia.core.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.bridenia.commons.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class CacheConfig {
    public enum Type { STORY, RELATED_STORIES };

    private File cacheRootDirectory;
    private final Context mApp;
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes; nothing shown changes it, so httpCacheSize returns this
     * for every instance.
     */
    private long httpCacheSize = 50 * 1024 * 1024;
    private Map<Type, CacheSettings> cacheSettings = new HashMap<Type, CacheSettings>();

    public CacheConfig(final Context context, final String cacheRootDirectory) {
        this.mApp = context;
        // If they haven't set a root directory, then we provide one
        // by default
        if (StringUtils.isEmpty(cacheRootDirectory)) {
            // Both checks read the same state, so the combined test holds only for MEDIA_MOUNTED;
            // read-only media falls through to internal storage.
            if (isExternalStorageReadable() && isExternalStorageWritable()) {
                // From API 19 the app's own external cache directory is used; before that, the
                // shared external storage root.
                this.cacheRootDirectory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new File(mApp.getExternalCacheDir(), "bridenia-sdk") : new File(Environment.getExternalStorageDirectory(), "bridenia-sdk");
            } else {
                this.cacheRootDirectory = new File(mApp.getCacheDir(), "bridenia-sdk");
            }
        } else {
            // A caller-supplied path is used as given, without the "bridenia-sdk" subfolder.
            this.cacheRootDirectory = new File(cacheRootDirectory);
        }

        addDefaultCaches();
    }

    private void addDefaultCaches() {
        // 1 * 60 * 60 * 1000 = 3,600,000 and 10 * 1024 * 1024 = 10,485,760; what each argument
        // governs is defined by CacheSettings.
        CacheSettings storySettings = new CacheSettings(1 * 60 * 60 * 1000,
                10 * 1024 * 1024, 20);
        this.cacheSettings.put(Type.STORY, storySettings);

        // Same first and third arguments as STORY; the second is 2 * 1024 * 1024 = 2,097,152.
        CacheSettings relatedStorySettings = new CacheSettings(1 * 60 * 60 * 1000,
                2 * 1024 * 1024, 20);
        this.cacheSettings.put(Type.RELATED_STORIES, relatedStorySettings);
    }

    private boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();

        return (Environment.MEDIA_MOUNTED.equals(state) ||
                    Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return (Environment.MEDIA_MOUNTED.equals(state));
    }

    /**
     * putAll replaces entries key by key, so types missing from the given map keep their defaults.
     */
    public void addSettings(Map<Type, CacheSettings> settings) {
        this.cacheSettings.putAll(settings);
    }

    public File cacheRootDirectory() {
        return this.cacheRootDirectory;
    }

    public CacheSettings cacheSetting(Type type) {
        return this.cacheSettings.get(type);
    }

    public long httpCacheSize() { return this.httpCacheSize; }
}
