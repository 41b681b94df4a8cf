package com.bridenia.core.data;

/**
 * Answer to VersionUpdateRequest; no part of its body is read.
 */
public class VersionPostResult {
}
