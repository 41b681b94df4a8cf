package com.bridenia.commons;

import java.io.Closeable;

/**
 * Stream helpers of the SDK; each hands on to commons-io.
 */
public final class IOUtils {

    private IOUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        org.apache.commons.io.IOUtils.closeQuietly(closeable);
    }
}
