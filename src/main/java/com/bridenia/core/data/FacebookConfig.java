package com.bridenia.core.data;

/**
 * The publisher config's "facebook" entry; none of its keys is read.
 */
public class FacebookConfig {
}
