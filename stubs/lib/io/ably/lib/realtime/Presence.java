// Stand-in for Ably's realtime client (io.ably:ably-android; Maven Central serves it, but it speaks Ably's own protocol to Ably's hosts, which can't be reached here): a channel's presence set. The
// stand-in server has no presence feed and the app subscribes no presence listener.
package io.ably.lib.realtime;

public class Presence {
    public interface PresenceListener {
    }

    public void unsubscribe(PresenceListener listener) {
    }
}
