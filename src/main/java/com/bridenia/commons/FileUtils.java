package com.bridenia.commons;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the SDK; each hands on to commons-io.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean deleteQuietly(File file) {
        return org.apache.commons.io.FileUtils.deleteQuietly(file);
    }

    public static boolean isSymlink(File file) throws IOException {
        return org.apache.commons.io.FileUtils.isSymlink(file);
    }
}
