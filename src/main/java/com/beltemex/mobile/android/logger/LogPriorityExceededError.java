/*
 * An Error whose message compares a log priority with a minimum, optionally wrapping a cause.
 */
package com.beltemex.mobile.android.logger;

class LogPriorityExceededError extends Error {
  /**
   * For example, priority 6 and minimum 5 give "Log priority exceeded: actual:6 >= minimum:5".
   */
  private static final String LOG_FORMAT = "Log priority exceeded: actual:%d >= minimum:%d";

  LogPriorityExceededError(int priority, int logPriority) {
    super(String.format(LOG_FORMAT, priority, logPriority));
  }

  LogPriorityExceededError(int priority, int logPriority, Throwable cause) {
    super(String.format(LOG_FORMAT, priority, logPriority), cause);
  }
}
