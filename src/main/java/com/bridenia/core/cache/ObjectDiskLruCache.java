/*
 * Caches objects of type T in two tiers: a bounded in-memory LruCache of Cacheable wrappers sits
 * in front of a DiskLruCache, which stores each wrapper as Gson JSON under the MD5 hex of the key.
 * A concrete subclass supplies the wrapper and the Gson type, and its Builder supplies the class
 * and a blank instance. build checks the path and version, opens the disk cache in a per-class
 * folder and fills the fields. Reads try memory, then disk, treating any wrapper whose age reaches
 * mDefaultExpiryTime as a miss, and disk access runs under mDiskCacheLock.
 */
package com.bridenia.core.cache;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonWriter;
import com.jakewharton.disklrucache.DiskLruCache;
import com.bridenia.core.logger.CacheLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import rx.Observable;
import rx.Subscriber;

/**
 * Disk and memory object cache.
 *
 */
public abstract class ObjectDiskLruCache<T> {
    public static final String UTF_8 = "UTF-8";
    /**
     * build opens the disk cache with one value per entry, so index 0 is the only slot.
     */
    private static final int DISK_CACHE_INDEX = 0;
    /// Object class that is being cached
    protected Class<T> mClassType;
    /**
     * Milliseconds; an entry whose age is at least this is expired in both tiers.
     */
    protected long mDefaultExpiryTime;
    protected long mMaxCacheSizeOnDisk;
    /// the maximum entries elements that can be stored in the cache.
    protected long mMaxMemCacheEntries;
    protected Gson mGson;
    protected File mDiskPath;
    protected int mCacheVersion;
    protected DiskLruCache mDiskLruCache;
    /**
     * Keyed by the caller's raw key, while the disk tier uses hashKey of it.
     */
    protected LruCache<String, Cacheable> mMemoryCache;
    /**
     * Serializes get, put and remove on the disk cache; the memory tier is touched outside it.
     */
    protected final Object mDiskCacheLock = new Object();
    /**
     * Set false by build when the per-class folder can't be created or the disk cache fails to
     * open; get and put then use memory only.
     */
    protected boolean mDidDiskCreationSucceed = true;
    /**
     * Assigned by build; the log helpers below need it set.
     */
    protected CacheLogger mCacheLogger = null;

    protected ObjectDiskLruCache() { }

    /**
     * 0xFF & reads each byte as unsigned and single digits get a leading zero, so -1 becomes "ff"
     * and 10 becomes "0a"; the output is always two characters per byte.
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * A hashing method that changes a string (like a URL) into a hash suitable for using as a
     * disk filename.
     *
     * @param key The key used to store the file.
     */
    public static String hashKey(final String key) {
        String cacheKey;
        try {
            // MD5 yields 16 bytes, so keys become 32 hex characters regardless of input length.
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            cacheKey = bytesToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // The fallback is the decimal String.hashCode, which may carry a minus sign.
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private void logD(final String message, final String key) {
        mCacheLogger.log("%s - %s - %s", this.getClass().getSimpleName(), key, message);
    }

    private void logDiskCache(final String key, boolean didGet) {
        if (didGet) {
            mCacheLogger.logDiskHit(key);
        } else {
            mCacheLogger.logDiskMiss(key);
        }
    }

    private void logE(final Throwable ex, final String message, final String key) {
        mCacheLogger.logError(ex, "%s - %s - %s", this.getClass().getSimpleName(), key, message);
    }

    private void logMemoryCache(final String key, boolean didGet) {
        if (didGet) {
            mCacheLogger.logMemoryHit(key);
        } else {
            mCacheLogger.logMemoryMiss(key);
        }
    }

    public void clearMemory() {
        mMemoryCache.evictAll();
    }

    /**
     * Memory first, then disk; null covers a miss, an expired entry, an unreadable entry and an
     * unavailable disk tier.
     */
    public T get(final String key) {
        Cacheable<T> object = mMemoryCache.get(key);

        if (object != null) {
            // Expired entries are dropped without consulting the disk cache
            if ((System.currentTimeMillis() - object.getCreatedTimestamp()) >= mDefaultExpiryTime) {
                logD("Entry expired", key);

                mMemoryCache.remove(key);
                logMemoryCache(key, false);
                return null;
            } else {
                T ret = object.getCachedObject();
                logMemoryCache(key, true);
                return ret;
            }
        }

        // With no disk tier, the memory miss is not logged on this path.
        if (!mDidDiskCreationSucceed) {
            mCacheLogger.log("Disk path not created, returning");
            return null;
        }

        logMemoryCache(key, false);
        logD("Attempt disk cache", key);

        final String cacheKey = hashKey(key);
        // Look in disk cache
        synchronized (mDiskCacheLock) {
            if (mDiskLruCache != null) {
                InputStream snapshotInputStream = null;
                boolean removeFromCache = false;
                try {
                    // Fetch, parse and expiry check all happen under the lock, so a put or remove
                    // of the same hash cannot interleave.
                    final DiskLruCache.Snapshot snapshot = mDiskLruCache.get(cacheKey);
                    if (snapshot != null) {
                        snapshotInputStream = snapshot.getInputStream(DISK_CACHE_INDEX);
                        if (snapshotInputStream != null) {
                            final BufferedReader reader = new BufferedReader(new InputStreamReader(snapshotInputStream, UTF_8));
                            final Cacheable<T> item = mGson.fromJson(reader, getSerializationType());
                            // An empty entry parses to null and counts as a miss.
                            if (item == null) {
                                logDiskCache(key, false);
                                return null;
                            }

                            long now = System.currentTimeMillis();
                            long then = item.getCreatedTimestamp();
                            mCacheLogger.log("Now is %d, then is %d and default expiry is %d", now, then, mDefaultExpiryTime);

                            // Expired entry. Hence remove
                            if ((now - then) >= mDefaultExpiryTime) {
                                logD("Entry expired", key);
                                // Removal waits until the finally block has closed the stream.
                                removeFromCache = true;
                                logDiskCache(key, false);
                            } else {
                                logDiskCache(key, true);
                                // A disk hit is not copied into memory, so later gets for this key
                                // read the disk again.
                                return item.getCachedObject();
                            }
                        }
                    } else {
                        logDiskCache(key, false);
                    }
                } catch (final IOException | JsonParseException e) {
                    // Something went wrong. Return null
                    logE(e, "Reading from cache failed", key);
                    logDiskCache(key, false);
                } finally {
                    if (snapshotInputStream != null) {
                        try {
                            snapshotInputStream.close();
                        } catch (final IOException e) {
                            // Ignore
                        }
                    }
                }
                // Runs while still holding the lock, so other disk reads and writes wait for the
                // removal.
                if (removeFromCache) {
                    try {
                        // TODO: add a queue instead of blocking here
                        logD("Removing entry from disk because it expired", key);
                        mDiskLruCache.remove(cacheKey);
                    } catch (final IOException e) {
                        logE(e, "Failed removing entry from disk cache", key);
                    }
                }
            }
        }

        return null;
    }

    protected abstract Cacheable<T> getCacheable(T object);

    /**
     * Memory-only lookup with the same expiry rule as get; an expired entry is removed and null is
     * returned without reading disk.
     */
    public T getFromMemory(final String key) {
        Cacheable<T> object = mMemoryCache.get(key);

        if (object != null) {
            if ((System.currentTimeMillis() - object.getCreatedTimestamp()) >= mDefaultExpiryTime) {
                logD("Entry expired", key);

                mMemoryCache.remove(key);
                logMemoryCache(key, false);
            } else {
                T ret = object.getCachedObject();
                logMemoryCache(key, true);
                return ret;
            }
        }

        return null;
    }

    public abstract Type getSerializationType();

    /**
     * One wrapper, and so one timestamp, is used for both tiers.
     */
    public void put(final String key, final T object) {
        final Cacheable<T> cacheableObject = getCacheable(object);
        // Memory is always replaced, even when the disk write below is skipped.
        mMemoryCache.put(key, cacheableObject);

        if (!mDidDiskCreationSucceed) {
            mCacheLogger.log("Disk path not created, returning");
            return;
        }

        synchronized (mDiskCacheLock) {
            if (mDiskLruCache != null) {
                final String cacheKey = hashKey(key);

                JsonWriter writer = null;

                try {
                    DiskLruCache.Snapshot snapshot = mDiskLruCache.get(cacheKey);
                    // An existing disk entry is kept and the new value is not written, so the disk
                    // copy can hold an older object than memory.
                    if (snapshot != null) {
                        logD("Already in cache", key);
                        // Closes the snapshot's only stream before leaving.
                        snapshot.getInputStream(DISK_CACHE_INDEX).close();
                        return;
                    }

                    DiskLruCache.Editor editor = mDiskLruCache.edit(cacheKey);
                    // DiskLruCache returns null while another edit of the same key is open; the
                    // value then stays in memory only.
                    if (editor == null) {
                        return;
                    }

                    final OutputStream outputStream = editor.newOutputStream(DISK_CACHE_INDEX);
                    writer = new JsonWriter(new OutputStreamWriter(outputStream, UTF_8));

                    try {
                        mGson.toJson(cacheableObject, getSerializationType(), writer);
                        // Closing flushes the JSON into the editor's stream, which commit needs
                        // before it publishes the entry.
                        writer.close();
                        editor.commit();

                        logD("Added to disk cache", key);
                    } catch (final IOException e) {
                        logE(e, "Failed adding to cache", key);
                    } catch (final Exception e) {
                        logE(e, "Failed adding to cache", key);
                    }
                } catch (final IOException e) {
                    logE(e, "Failed adding to cache", key);
                } catch (final Exception e) {
                    logE(e, "Failed adding to cache", key);
                } finally {
                    try {
                        if (writer != null)
                            writer.close();
                    } catch (final IOException e) {
                        // Ignore
                    }
                }
            }
        }
    }

    /**
     * Removes from both tiers; any exception from the disk step is logged, not thrown.
     */
    public void remove(final String key) {
        logD("Removing cache entry for key", key);

        mMemoryCache.remove(key);

        synchronized (mDiskCacheLock) {
            try {
                logD("Removing entry from disk", key);
                final String cacheKey = hashKey(key);
                mDiskLruCache.remove(cacheKey);
            } catch (final Exception e) {
                logE(e, "Failed removing entry from disk cache", key);
            }
        }
    }

    /**
     * get runs at subscription time on the subscribing thread, so disk I/O happens wherever this
     * is subscribed; a miss emits null. The single value is followed by completion.
     */
    public Observable<T> rxGet(final String objKey) {
        // Each subscription runs its own get, so the value is read anew per subscriber.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                subscriber.onNext(get(objKey));
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public String toString() {
        return "ObjectDiskLruCache{" +
                "mClassType=" + mClassType +
                ", mDefaultExpiryTime=" + mDefaultExpiryTime +
                ", mMaxCacheSizeOnDisk=" + mMaxCacheSizeOnDisk +
                ", mMaxMemCacheEntries=" + mMaxMemCacheEntries +
                ", mGson=" + mGson +
                ", mDiskPath=" + mDiskPath +
                ", mCacheVersion=" + mCacheVersion +
                ", mDiskLruCache=" + mDiskLruCache +
                ", mMemoryCache=" + mMemoryCache +
                ", mDiskCacheLock=" + mDiskCacheLock +
                ", mDidDiskCreationSucceed=" + mDidDiskCreationSucceed +
                '}';
    }

    /**
     * Setters return this for chaining; inPath and withVersion must be called before build, which
     * rejects the defaults of both.
     */
    public static abstract class Builder {
        private static final long DEFAULT_MEM_CACHE_ENTRY_SIZE = 20L;
        /**
         * 4 * 1024 * 1024 = 4,194,304 bytes.
         */
        private static final long DEFAULT_DISK_CACHE_SIZE = 4L * 1024L * 1024L;
        /**
         * 10 * 60 * 1000 = 600,000 ms, ten minutes.
         */
        private static final long DEFAULT_EXPIRY = 10L * 60L * 1000L;
        private static final Gson DEFAULT_GSON = new Gson();
        private long mMemCacheEntrySize = DEFAULT_MEM_CACHE_ENTRY_SIZE;
        private long mDiskCapacityInBytes = DEFAULT_DISK_CACHE_SIZE;
        private long mMaxAgeInMillis = DEFAULT_EXPIRY;
        private Gson mGson = DEFAULT_GSON;
        private String mDiskPath = null;
        /**
         * -1 cannot pass build's check, so a version must be given.
         */
        private int mVersion = -1;

        public ObjectDiskLruCache build() {
            if (TextUtils.isEmpty(mDiskPath)) {
                throw new IllegalArgumentException("Disk path cannot be empty");
            }

            if (mVersion <= 0) {
                throw new IllegalArgumentException("Version should be greater than 0");
            }

            File path = new File(mDiskPath);
            // Each cached class gets its own folder named by the MD5 hex of its fully qualified
            // name, so classes sharing one inPath stay apart.
            File classPath = new File(path, hashKey(getClassType().getName()));

            boolean didDiskCreationSucceed = true;
            // An existing folder counts as success; a failed mkdirs disables the disk tier, but
            // the disk cache is still opened below.
            if (!classPath.exists()) {
                didDiskCreationSucceed = classPath.mkdirs();
            }

            final ObjectDiskLruCache instance = getNewInstance();

            instance.mClassType = getClassType();
            instance.mDefaultExpiryTime = mMaxAgeInMillis;
            instance.mMaxMemCacheEntries = mMemCacheEntrySize;
            instance.mMaxCacheSizeOnDisk = mDiskCapacityInBytes;
            instance.mDiskPath = classPath;
            instance.mCacheVersion = mVersion;
            instance.mGson = mGson;
            instance.mDidDiskCreationSucceed = didDiskCreationSucceed;
            instance.mCacheLogger = new CacheLogger(instance.mClassType.getSimpleName());

            try {
                // A version other than the one recorded in an existing journal makes DiskLruCache
                // discard stored entries; a capacity of zero or less throws
                // IllegalArgumentException, which is not caught here.
                instance.mDiskLruCache = DiskLruCache.open(instance.mDiskPath, instance.mCacheVersion, 1, instance.mMaxCacheSizeOnDisk);
            } catch (final IOException e) {
                instance.mCacheLogger.logError(e, "Failed creating disk cache at path %s", classPath.getAbsolutePath());
                // mDiskLruCache stays null, and get and put skip the disk tier.
                instance.mDidDiskCreationSucceed = false;
            }

            // Each entry counts as one unit, so capacity is an entry count; LruCache rejects a
            // value of zero or less.
            instance.mMemoryCache = new LruCache<>((int)mMemCacheEntrySize);
            return instance;
        }

        protected abstract Class getClassType();

        protected abstract ObjectDiskLruCache getNewInstance();

        public Builder inPath(final String diskPath) {
            mDiskPath = diskPath;
            return this;
        }

        public Builder withDiskCapacity(final long bytes) {
            mDiskCapacityInBytes = bytes;
            return this;
        }

        public Builder withGson(final Gson gson) {
            mGson = gson;
            return this;
        }

        /**
         * Milliseconds; 0 makes every entry expired on its first read, since any age is at least
         * 0.
         */
        public Builder withMaxAge(final long maxAgeInMillis) {
            mMaxAgeInMillis = maxAgeInMillis;
            return this;
        }

        public Builder withMemoryCapacityEntry(final long numEntries) {
            mMemCacheEntrySize = numEntries;
            return this;
        }

        public Builder withVersion(final int version) {
            mVersion = version;
            return this;
        }
    }
}
