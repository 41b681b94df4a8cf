package com.beltemex.mobile.android.logger;

/**
 * The strategy CrashlyticsLogTree uses when it is given none: it skips no entry.
 */
public enum NullLogExclusionStrategy implements LogExclusionStrategy {
  INSTANCE;

  @Override public boolean shouldSkipLog(int priority, String tag, String message, Throwable t) {
    return false;
  }
}
