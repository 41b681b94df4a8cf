// Stand-in for Ably's realtime client (io.ably:ably-android; Maven Central serves it, but it speaks Ably's own protocol to Ably's hosts, which can't be reached here): told each change of the
// connection's state, on the main thread.
package io.ably.lib.realtime;

public interface ConnectionStateListener {
    void onConnectionStateChanged(ConnectionStateChange stateChange);

    class ConnectionStateChange {
        public final ConnectionState previous;
        public final ConnectionState current;

        public ConnectionStateChange(ConnectionState previous, ConnectionState current) {
            this.previous = previous;
            this.current = current;
        }
    }
}
