/*
 * String helpers for the SDK. Every method except equalsAnyIgnoreCase passes straight to
 * commons-lang3 StringUtils and inherits its null handling.
 */
package com.bridenia.commons;

/**
 * String helpers of the SDK; each hands on to commons-lang3.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean containsIgnoreCase(CharSequence str, CharSequence searchStr) {
        return org.apache.commons.lang3.StringUtils.containsIgnoreCase(str, searchStr);
    }

    public static boolean equals(CharSequence cs1, CharSequence cs2) {
        return org.apache.commons.lang3.StringUtils.equals(cs1, cs2);
    }

    /**
     * True when string equals any of the candidates, ignoring case.
     */
    public static boolean equalsAnyIgnoreCase(CharSequence string, CharSequence... searchStrings) {
        // A null or empty candidate list gives false. A null candidate matches only a null string,
        // because equalsIgnoreCase treats two nulls as equal.
        if (searchStrings != null) {
            for (CharSequence next : searchStrings) {
                if (equalsIgnoreCase(string, next)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean equalsIgnoreCase(CharSequence cs1, CharSequence cs2) {
        return org.apache.commons.lang3.StringUtils.equalsIgnoreCase(cs1, cs2);
    }

    public static boolean isEmpty(CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isEmpty(cs);
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isNotEmpty(cs);
    }

    /**
     * A null array gives null, and null elements become empty text between separators.
     */
    public static String join(Object[] array, String separator) {
        return org.apache.commons.lang3.StringUtils.join(array, separator);
    }

    /**
     * Empty tokens are dropped, so "/a//b/" gives ["a", "b"].
     */
    public static String[] split(String str, char separatorChar) {
        // A null str gives null, and an empty str gives an empty array.
        return org.apache.commons.lang3.StringUtils.split(str, separatorChar);
    }
}
