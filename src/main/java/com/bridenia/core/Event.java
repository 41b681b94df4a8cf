package com.bridenia.core;

/**
 * Marker for listeners kept by the EventBus (see Bridenia.subscribeEvent).
 */
public interface Event {
}
