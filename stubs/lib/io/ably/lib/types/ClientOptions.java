// Stand-in for Ably's realtime client (io.ably:ably-android; Maven Central serves it, but it speaks Ably's own protocol to Ably's hosts, which can't be reached here): how a client connects.
package io.ably.lib.types;

public class ClientOptions {
    /** The key (a token the stand-in server issued through the poll API) every request carries. */
    public String key;
    /** Kept for the caller; the stand-in logs nothing. */
    public int logLevel;
}
