package com.bridenia.core.story;

/**
 * Stories related to one story, as kept by RelatedStoriesDiskLruCache; none of its keys is read.
 */
public class RelatedStories {
}
