/*
 * Forwards Timber log calls at or above a minimum priority to Crashlytics as formatted text,
 * unless an exclusion strategy asks to skip them. The constructors chain down to the
 * three-argument one, which fixes the threshold and puts NullLogExclusionStrategy.INSTANCE in
 * place of a null strategy so that log never dereferences null.
 */
package com.beltemex.mobile.android.logger;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

public class CrashlyticsLogTree extends Timber.Tree {
  private final int mLogPriority;
  private final LogExclusionStrategy mLogExclusionStrategy;

  /**
   * Defaults to Log.WARN, so only warnings, errors and asserts reach Crashlytics.
   */
  public CrashlyticsLogTree() {
    this(Log.WARN);
  }

  public CrashlyticsLogTree(int logPriority) {
    this(logPriority, null);
  }

  public CrashlyticsLogTree(int logPriority, LogExclusionStrategy logExclusionStrategy) {
    // Fails fast if Crashlytics is missing from the classpath.
    Crashlytics.class.getCanonicalName();

    mLogPriority = logPriority;
    mLogExclusionStrategy = logExclusionStrategy == null
        ? NullLogExclusionStrategy.INSTANCE
        : logExclusionStrategy;
  }

  @Override protected boolean isLoggable(int priority) {
    // With the default threshold Log.WARN (5), Log.DEBUG (3) is rejected and Log.ERROR (6) passes.
    return priority >= mLogPriority;
  }

  @Override
  protected void log(int priority, String tag, String message, Throwable t) {
    if (mLogExclusionStrategy.shouldSkipLog(priority, tag, message, t)) {
      return;
    }

    Crashlytics.log(LogMessageHelper.format(priority, tag, message));
  }
}
