// Stand-in for Ably's realtime client (io.ably:ably-android; Maven Central serves it, but it speaks Ably's own protocol to Ably's hosts, which can't be reached here): a message published on a channel.
package io.ably.lib.types;

public class Message {
    public Object data;
}
