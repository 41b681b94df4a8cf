package com.bridenia.core.collections;

/**
 * A collection configured in the CMS; none of its keys is read.
 */
public class CollectionResponse {
}
