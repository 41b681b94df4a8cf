package com.bridenia.core.logger;

/**
 * Logger of the JSON file reads and writes.
 */
public class FileLogger extends GenericLogger {

    public FileLogger(String tag) {
        super(tag);
    }
}
