// Stand-in for Ably's realtime client (io.ably:ably-android; Maven Central serves it, but it speaks Ably's own protocol to Ably's hosts, which can't be reached here): the connection's states. The
// stand-in retries while disconnected and never suspends.
package io.ably.lib.realtime;

public enum ConnectionState {
    initialized,
    connecting,
    connected,
    disconnected,
    suspended,
    closing,
    closed,
    failed
}
