package com.bridenia.core.file;

/**
 * An object that JsonFilePersistenceManager keeps as a JSON file.
 */
public interface JsonFilePersistable {
    String getFileName();

    String getJson();

    /**
     * @return whether the JSON was read into this object
     */
    boolean loadFromJson(String json);
}
