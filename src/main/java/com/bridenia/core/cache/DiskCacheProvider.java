/*
 * Lays out the on-disk cache tree under the root chosen by CacheConfig: a disk-cache folder
 * holding http-cache and object-cache, created when the provider is built. It also records the
 * app's versionCode and hands out those folders, plus an OkHttp Cache sized from CacheConfig. It
 * reports how much space the tree uses and can clean the tree while keeping the known subfolders
 * in place.
 */
package com.bridenia.core.cache;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.bridenia.commons.FileUtils;
import com.bridenia.core.BrideniaConfig;
import com.bridenia.core.logger.CacheLogger;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;

public final class DiskCacheProvider {
    private static final String HTTP_DIRECTORY_NAME = "http-cache";
    private static final String OBJECT_DIRECTORY_NAME = "object-cache";
    private static final String IMAGE_DIRECTORY_NAME = "image-cache";
    private static final String ROOT_DIRECTORY_NAME = "disk-cache";

    private final String mCachePath;
    private BrideniaConfig brideniaConfig;
    private File mRootDirectory, mHttpDirectory, mObjectDirectory;
    /**
     * Stays 0 when the package lookup below fails.
     */
    private int mAppVersion;
    private CacheLogger mLogger = new CacheLogger("DiskCacheProvider");

    public DiskCacheProvider(final BrideniaConfig brideniaConfig) {
        this.brideniaConfig = brideniaConfig;
        // Resolved once; init builds every folder from this path.
        this.mCachePath = brideniaConfig.cacheConfig().cacheRootDirectory().getAbsolutePath();

        try {
            PackageInfo packageInfo = brideniaConfig.context().getPackageManager()
                .getPackageInfo(brideniaConfig.context().getPackageName(), 0);
            mAppVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            mLogger.logError(e, "Package could not be found. How is that possible?");
        }

        // Runs after mCachePath is set because init derives all folders from it.
        init();
    }

    /**
     * Deletes the entries inside dir but keeps dir itself; a null listing (missing folder or I/O
     * error) deletes nothing.
     */
    private void cleanDirContents(final File dir) {
        final File[] files = dir.listFiles();

        if (files == null) {
            return;
        }
        for (File entry : files) {
            boolean isDeleted = FileUtils.deleteQuietly(entry);
            mLogger.log("Deleted %s - %s", entry.getAbsolutePath(), isDeleted);
        }
    }

    private void createIfNeeded(final File dir) {
        if (!dir.exists()) {
            // A failed mkdirs is only logged; the File is still stored and returned by the
            // getters.
            boolean creationPassed = dir.mkdirs();
            mLogger.log("creating %s - %s", dir.getAbsolutePath(), creationPassed ? "created" : "failed");
        } else {
            mLogger.log("%s exists", dir.getAbsolutePath());
        }
    }

    private void init() {
        final File rootCacheDir = new File(mCachePath);

        // Yields disk-cache/http-cache and disk-cache/object-cache beneath the configured root.
        mRootDirectory = new File(rootCacheDir, ROOT_DIRECTORY_NAME);
        createIfNeeded(mRootDirectory);
        mHttpDirectory = new File(mRootDirectory, HTTP_DIRECTORY_NAME);
        createIfNeeded(mHttpDirectory);
        mObjectDirectory = new File(mRootDirectory, OBJECT_DIRECTORY_NAME);
        createIfNeeded(mObjectDirectory);
    }

    private boolean isExternalStorageReadable() {
        final String state = Environment.getExternalStorageState();
        return (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    private boolean isExternalStorageWritable() {
        final String state = Environment.getExternalStorageState();
        return (Environment.MEDIA_MOUNTED.equals(state));
    }

    /**
     * Sums file lengths recursively, skipping symlinks and entries that vanish mid-scan; for
     * example, a 1,000-byte file plus a subfolder holding a 500-byte file gives 1,500.
     */
    private long sizeOfDirectory(final File directory) {
        if (!directory.exists() && directory.isFile()) {
            return 0L;
        }
        final File[] files = directory.listFiles();

        if (files == null) {
            return 0L;
        }

        long size = 0L;
        for (final File file : files) {
            try {
                // Skipping links keeps the scan from following a link into another tree or around
                // a loop.
                if (FileUtils.isSymlink(file) || !file.exists()) {
                    continue;
                }
            } catch (final IOException ex) {
                // Skip entries whose symlink state cannot be determined
                continue;
            }

            if (file.isDirectory()) {
                size += sizeOfDirectory(file);
            } else {
                size += file.length();
            }

            // A negative sum means the long overflowed; the scan stops there.
            if (size < 0) break;
        }

        return size;
    }

    /**
     * Empties the tree without removing the known subfolders: stray entries in the root go first,
     * then the contents of http-cache and object-cache.
     */
    public void clean() {
        final File[] entries = mRootDirectory.listFiles();

        // listFiles gives null when the root is missing; the subfolders are then handled below.
        if (entries != null) {
            for (File entry : entries) {
                // An image-cache folder, if present, is spared here, and its contents are not
                // emptied below.
                if (!entry.getName().equals(HTTP_DIRECTORY_NAME) &&
                    !entry.getName().equals(IMAGE_DIRECTORY_NAME) &&
                    !entry.getName().equals(OBJECT_DIRECTORY_NAME)) {
                    boolean isDeleted = FileUtils.deleteQuietly(entry);
                    mLogger.log("Deleted %s - %s", entry.getAbsolutePath(), isDeleted);
                }
            }
        }

        mLogger.log("Cleaning http cache dir contents");
        cleanDirContents(mHttpDirectory);

        mLogger.log("Cleaning object cache dir contents");
        cleanDirContents(mObjectDirectory);
    }

    public int getAppVersion() { return this.mAppVersion; }

    public File getHttpDirectory() {
        return this.mHttpDirectory;
    }

    public File getObjectDirectory() {
        return this.mObjectDirectory;
    }

    public Cache getOkHttpCache() {
        // A new Cache object is built on each call, each on the same directory.
        return new Cache(getHttpDirectory(), brideniaConfig.cacheConfig().httpCacheSize());
    }

    public int getUsedSizeInKB() {
        final long size = sizeOfDirectory(mRootDirectory);
        final float kbSize = 1024F;
        // Float division, then rounding: 1,536 bytes is 1.5 KB and returns 2.
        return Math.round(size / kbSize);
    }

    public int getUsedSizeInMB() {
        final long size = sizeOfDirectory(mRootDirectory);
        final float mbSize = 1024F * 1024F;
        // Same rounding per MiB: 3,670,016 bytes returns 4, and anything under 524,288 bytes
        // returns 0.
        return Math.round(size / mbSize);
    }

    public File rootDirectory() {
        return this.mRootDirectory;
    }

    @Override
    public String toString() {
        return "DiskCacheProvider{" +
                "mCachePath='" + mCachePath + '\'' +
                ", brideniaConfig=" + brideniaConfig +
                ", mRootDirectory=" + mRootDirectory +
                ", mHttpDirectory=" + mHttpDirectory +
                ", mObjectDirectory=" + mObjectDirectory +
                ", mAppVersion=" + mAppVersion +
                ", mLogger=" + mLogger +
                '}';
    }
}
