package com.bridenia.commons;

/**
 * Array helpers of the SDK; each hands on to commons-lang3.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static <T> boolean isNotEmpty(T[] array) {
        return org.apache.commons.lang3.ArrayUtils.isNotEmpty(array);
    }
}
