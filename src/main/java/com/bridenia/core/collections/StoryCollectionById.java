package com.bridenia.core.collections;

/**
 * One story collection fetched by its id, stories included.
 */
public class StoryCollectionById extends StoryCollection {
}
