/*
 * Decides for each log call whether a tree should drop it; returning true skips it.
 */
package com.beltemex.mobile.android.logger;

public interface LogExclusionStrategy {
  boolean shouldSkipLog(int priority, String tag, String message, Throwable t);
}
