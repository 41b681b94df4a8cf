package com.beltemex.mobile.android.logger;

/**
 * Formats a log entry as logcat shows it: "W/tag: message".
 */
final class LogMessageHelper {
  /** The letters of android.util.Log's priorities, VERBOSE (2) to ASSERT (7), by priority. */
  private static final String PRIORITY_LETTERS = "??VDIWEA";

  private LogMessageHelper() {
  }

  static String format(int priority, String tag, String message) {
    return PRIORITY_LETTERS.charAt(priority) + "/" + tag + ": " + message;
  }
}
